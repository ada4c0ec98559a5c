package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;

import java.util.List;

/**
 * Interface for adapter between a {@link ShapeModelObject} and the corresponding
 * Luciad Application Framework object.
 *
 */
public interface SymbolObjectToLuciadObjectAdapter extends ModelObjectToLuciadObjectAdapter<ShapeModelObject> {

    /**
     * Set the updated ShapeModelObject. This is used to keep the reference
     * to gisObject inside the luciad object.
     *
     * @param updatedGisObject the updated object
     */
    public void setUpdatedGisObject(ShapeModelObject updatedGisObject);

    /**
     * Returns the underlying {@link ShapeModelObject}.
     *
     */
    @Override
    public ShapeModelObject getGisObject();

    /*
     * Returns the list of translation points for editing symbols.
     */
    public List<GisPoint> getTranslationPoints();

    /**
     * This interface declares no arguments or result for the editor callback.
     */
    public void objectModifiedByEditor();

    public boolean isSymbolSupported();

    /**
     * Support is writable, so isSymbolSupported can change after the adapter is created.
     */
    public void setSymbolSupported(boolean symbolSupported);

}
