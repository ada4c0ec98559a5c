/*
 * Checks an arc's center, two perimeter points that NanoMapGeometryHelper derives from the arc,
 * and its start, end and orientation angles. PointFactory turns the derived points back into
 * coordinate arrays, so they go through the same point checks as the center.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.geometry;

import com.privivio.sitaware.hq.services.symbol.Arc;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.NanoMapGeometryHelper;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.PointFactory;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidatorUtils;

import dk.geonome.nanomap.geometry.ArcGeometry;

/**
 * Validator for {@link C2Object} with {@link Arc}.
 */
public class ArcValidator implements Validator<C2Object> {

    /**
     * {@inheritDoc}
     */
    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {
        final Arc arc = (Arc) c2Object.getGeometry();
        final double[] center = arc.getCenter();
        ValidatorUtils.validatePoint(center, "center");

        // The axis endpoints are computed from the arc rather than read from it. The center is
        // checked first, so a bad center fails before any derived point is checked.
        final ArcGeometry arcGeometry = NanoMapGeometryHelper.createArcGeometry(arc);
        final double[] semiMinorAxis = PointFactory.createCoordinates(arcGeometry.getMinorPerimeterPoint());
        ValidatorUtils.validatePoint(semiMinorAxis, "semiMinorAxis");

        final double[] semiMajorAxis = PointFactory.createCoordinates(arcGeometry.getMajorPerimeterPoint());
        ValidatorUtils.validatePoint(semiMajorAxis, "semiMajorAxis");

        // All three pairs must differ; a minor perimeter point equal to the center would mean a
        // zero-length axis.
        ValidatorUtils.validatePointsNotAtSamePosition(center, semiMinorAxis, "center-semiMinorAxis");
        ValidatorUtils.validatePointsNotAtSamePosition(center, semiMajorAxis, "center-semiMajorAxis");
        ValidatorUtils.validatePointsNotAtSamePosition(semiMinorAxis, semiMajorAxis, "semiMinorAxis-semiMajorAxis");

        ValidatorUtils.validateDirection(arc.getStartAngle());
        ValidatorUtils.validateDirection(arc.getEndAngle());
        ValidatorUtils.validateDirection(arc.getOrientation());
    }
}
