package com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.luciad;

import com.luciad.realtime.gxy.labeling.TLcdGXYContinuousLabelingAlgorithm;
import com.luciad.view.gxy.ILcdGXYContext;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.DeclutteredGroupsRepository;

import java.awt.Graphics;
import java.awt.Point;
import java.util.Optional;

class LuciadContinuousLabelingAlgorithm extends TLcdGXYContinuousLabelingAlgorithm {

	private final DeclutteredGroupsRepository repository;
	private final LuciadToGisObjectConverter converter;
	private final LuciadDeclutteredLabelLocationsCalculator calculator;

	LuciadContinuousLabelingAlgorithm(DeclutteredGroupsRepository repository, LuciadDeclutteredLabelLocationsCalculator calculator) {
		this.repository = repository;
		this.calculator = calculator;
		converter = new LuciadToGisObjectConverter();
	}

	@Override
	protected void retrieveDesiredLabelLocation(Graphics graphics, ILcdGXYContext gxyContext, Object object, int labelIndex, int subLabelIndex, Point relativeLocationSFCT) {
		
		Optional<LuciadDeclutteredGroup> declutteredGroup = findLuciadDeclutteredGroup(object);
		
		// Use the declutter position only if the object is in a decluttered group and the calculator provides one.
		if (!declutteredGroup.isPresent() || !calculator.calculateLabelLocationSFCT(declutteredGroup.get(), object, labelIndex, graphics, relativeLocationSFCT)) {
			/* Fall back to default positioning, and offset every further label relative to the
			 * first one so that multiple labels of the same object do not end up on top of each other. */
			super.retrieveDesiredLabelLocation(graphics, gxyContext, object, labelIndex, subLabelIndex, relativeLocationSFCT);
			// The multiplier is 1 + labelIndex + subLabelIndex. The first label (0, 0) keeps the
			// default offset. For example, a default offset of (4, -2) with labelIndex 2 and
			// subLabelIndex 0 becomes (12, -6).
			relativeLocationSFCT.setLocation(relativeLocationSFCT.getX() * (1 + labelIndex + subLabelIndex), relativeLocationSFCT.getY() * (1 + labelIndex + subLabelIndex));
		}
	}

	/**
	 * This maps the Luciad object to its GIS object before the lookup. The cast assumes every
	 * group in the repository is a LuciadDeclutteredGroup, and any other type throws
	 * ClassCastException.
	 */
	private Optional<LuciadDeclutteredGroup> findLuciadDeclutteredGroup(Object object) {
		GisModelObject gisObject = converter.convertToGisObject(object);
		return repository.findGroupByObject(gisObject)
				.map(LuciadDeclutteredGroup.class::cast);
	}

}
