/*
 * Presents one ShapeModelObject to Luciad as a longitude/latitude point that can also cache values
 * and expose label features. The point's coordinates come from the object's position, both at
 * construction and when setUpdatedGisObject swaps in a newer object. Data flows the other way in
 * objectModifiedByEditor, which writes the edited location back and hands the object to the layer
 * model. Caching goes to a private TLcdCache, and features are read from the object's label
 * feature array, which cannot be set.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.util.ILcdCache;
import com.luciad.util.ILcdFeatured;
import com.luciad.util.TLcdCache;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Adapter that wraps a {@link ShapeModelObject} and acts as a Luciad Point.
 */
public class PointObjectToLuciadObjectAdapter extends TLcdLonLatPoint implements ILcdCache, ILcdFeatured, SymbolObjectToLuciadObjectAdapter {

	private ShapeModelObject gisObject;
	/**
	 * Backs the four ILcdCache methods below; each call is passed straight through to it.
	 */
	private final TLcdCache cache = new TLcdCache();
	private final SymbolLayerModel layerModel;
	private boolean supported = true;

	/**
	 * Creates a point adapter
	 *
	 * @param gisObject  the Gis object that shall be adapted
	 * @param layerModel The layer model of the layer where this object is to be displayed
	 */
	public PointObjectToLuciadObjectAdapter(ShapeModelObject gisObject, SymbolLayerModel layerModel) {
		super(gisObject.getPosition().longitude, gisObject.getPosition().latitude);
		this.gisObject = gisObject;
		this.layerModel = layerModel;
	}

	@Override
	public ShapeModelObject getGisObject() {
		return gisObject;
	}
	@Override
	public List<GisPoint> getTranslationPoints() {
		return Collections.singletonList(gisObject.getPosition());
	}

	@Override
	public void objectModifiedByEditor() {
		// The cast requires the wrapped object to also be a SymbolModelObject; otherwise a
		// ClassCastException is thrown before anything is written.
		SymbolModelObject symbolObj = ((SymbolModelObject) gisObject);
		// GisPoint takes latitude first, the reverse of the Luciad point, and the edited location
		// replaces all of the object's points with this single one.
		symbolObj.setPoints(Collections.singletonList(new GisPoint(getLat(), getLon())));
		layerModel.updateObjects(Arrays.asList(gisObject));
	}

	@Override
	public boolean isSymbolSupported() {
		return supported;
	}

	@Override
	public void setSymbolSupported(boolean symbolSupported) {
		this.supported = symbolSupported;
	}

	@Override
	public void setUpdatedGisObject(ShapeModelObject gisObject) {
		this.gisObject = gisObject;
		// Moves this point to the new object's position, so the map shows the update without a new
		// adapter being built.
		this.move2D(gisObject.getPosition().longitude, gisObject.getPosition().latitude);
	}

	@Override
	public void insertIntoCache(Object key, Object value) {
		cache.insertIntoCache(key, value);
	}

	@Override
	public Object getCachedObject(Object key) {
		return cache.getCachedObject(key);
	}

	@Override
	public Object removeCachedObject(Object key) {
		return cache.removeCachedObject(key);
	}

	@Override
	public void clearCache() {
		cache.clearCache();
	}

	@Override
	public int getFeatureCount() {
		return gisObject.getLabelFeatures().length;
	}

	@Override
	public Object getFeature(int i) throws IndexOutOfBoundsException {
		// An index outside the label feature array throws ArrayIndexOutOfBoundsException, which
		// satisfies the declared IndexOutOfBoundsException.
		return gisObject.getLabelFeatures()[i];
	}

	@Override
	public void setFeature(int i, Object o) throws IllegalArgumentException {
		throw new UnsupportedOperationException("It is not possible to set the features on Symbol Point objects");
	}

	@Override
	public boolean canSetFeature(int i) {
		return false;
	}
}
