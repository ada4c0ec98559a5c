package com.privivio.sitaware.commons.gis.layer.symbol;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisSymbolCode;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;

/**
 * Represents a Shape which is not an actual FXD object
 *
 */
public interface ShapeModelObject extends GisModelObject {
    
    /**
     * @return true if this object have been editied locally
     */
    public boolean isLocallyEdited();

    /**
     * Sets the object to be local edited
     */
    public void setLocallyEdited(boolean locallyEdited);
    
    /**
     * Returns the type for the object
     *
     * @return type of the object
     */
    public SymbolModelObjectType getType();
    
    /**
     * Sets the type for the object
     *
     * @param type of the object
     */
    public void setType(SymbolModelObjectType type);
    
    /**
     * @param symbolProperty for which value should be returned
     * 
     * @return value of the {@code SymbolProperty}
     */
    public Object getSymbolProperty(SymbolProperty symbolProperty);
    
    /**
     * Add or override symbol property for the object
     * 
     * @param symbolProperty  for which value should be returned
     * @param value to add for the property
     */
    public void setSymbolProperty(SymbolProperty symbolProperty, Object value);
    
    /**
     * Gets the position for the symbol
     * 
     * @return the position of the symbol
     */
    public GisPoint getPosition();

    /**
     * Get labels for features.
     *
     * Four features can be displayed in different colors, the source can be
     * from a feature dictionary with matching key:
     * 
     * feature0, feature1, feature2, feature3
     *
     * @return the available features
     */
    public String[] getLabelFeatures();
    
    /**
     * @return the symbol code of the shape
     */
    public GisSymbolCode getSymbolCode();

}
