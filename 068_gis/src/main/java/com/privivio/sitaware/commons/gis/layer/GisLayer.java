package com.privivio.sitaware.commons.gis.layer;

import com.privivio.sitaware.commons.gis.GisSelectionListener;
import com.privivio.sitaware.commons.gis.ObjectInfoProvider;
import com.privivio.sitaware.commons.gis.ObjectRepresentationProvider;

/**
 * <p>
 * A GisLayer is used for grouping {@link GisObject}s. The intension is that normally similar objects are grouped together so it is easier to manipulate these
 * objects like setting the visibility etc. Each {@link GisLayer} is also able to handle children.
 * </p>
 * <p>
 * It is important to note that a layer or child layer added to the GIS may be shown on mini map or main map depending on their {@link #isMiniMapLayerVisible()}
 * property.
 * </p>
 * <p>
 * Every implementation of this interface is required to manage the {@link GisObject} attached to it on the map - this means called GIS controllers must be
 * registered on the layer. <b>However</b> if the implementation requires a custom controller, the custom controller must not be part of the reserved controller
 * types that is responsible for handling generic interactions on GisLayerNodes:
 * <ul>
 * <li>GisLayerSelectionController</li>
 * <li>GisLayerSelectionRectangleController</li>
 * <li>GisLayerPanController</li>
 * <li>GisLayerPopupController</li>
 * <li>GisLayerZoomByDoubleClickController</li>
 * <li>GisMovableObjectController</li>
 * </ul>
 *
 *
 * </p>
 *
 * @param <T> The type of {@link GisModelObject} that is stored in the GisLayer
 */
public interface GisLayer<T extends GisModelObject> {

    /**
     * Get name of the layer.
     *
     * @return the name of the layer
     */
    String getName();

    /**
     * Set name of the layer.
     *
     * @param name of the layer
     */
    void setName(String name);

    /**
     * All layers should have the type be implementing layers create children as same type. As an example, gis model will
     * create multiple tracking layers for grouping tracking objects by country. In some cases there will be business logic
     * which is only relevant for one type of layer but not for all, in those cases, type comparison will allow distinguishing
     * between regular layers and sub-layers easily.
     *
     * @return type of the layer
     */
    String getType();

    /**
     * @return the {@link GisLayerModel}
     */
    GisLayerModel<T> getGisLayerModel();

    /**
     * If a layer <b>currently</b> is not visible, it will not be shown on the main map nor mini map regardless of any visibility properties. However, when the
     * layers visibility changes, the map objects contained will be based on {@link #isMiniMapLayerVisible()} is the layers will be shown on the main map and/or
     * mini map.
     *
     * @param visible to set
     */
    void setVisible(boolean visible);

    /**
     * @return true if the visible state is set <b>EITHER</b> on this layer <b>OR</b> one of the parents of this layer
     */
    boolean isVisible();

    /**
     * <p>
     * By setting the layer on the mini map visible, all children like {@link GisObject}'s can be reused from the main map.
     * </p>
     * <p>
     * When the layers visibility is false this property has no relevance on whether the layer will be visible or not.
     * </p>
     */
    void setMiniMapLayerVisible(boolean visible);

    /**
    * @return true if the visible state is set <b>EITHER</b> on this minimap layer <b>OR</b> one of the parents of this layer
    */
    boolean isMiniMapLayerVisible();

    /**
     * Should a label be shows for the GIS objects in the layer. This is an indication to implementations and implementations of GIS object may or may not follow
     * this.
     *
     * @return true if the labels for a line should be shown
     */
    boolean isLabelsDisplayed();

    /**
     * Should a label be shows for the GIS objects in the layer. This is an indication to implementations and implementations of GIS object may or may not follow
     * this.
     *
     * @param labelsDisplayed true if the labels for a line should be shown
     */
    void setLabelsDisplayed(boolean labelsDisplayed);

    /**
     * @return the layer priority, with 0 being the highest within immediate siblings
     */
    int getPriority();

    /**
     * Priority works as follows
     * * All parent layers are ordered
     * * Priority only works on immediate siblings
     * * The lower the priority number is, the higher the layer is located compared to all its siblings
     * Every time a priority is set in a layer, all it's siblings priorities are updated, with the parents priorities updated as well.
     *
     * @param priority layer priority for ordering. 0 (highest priority)
     */
    void setPriority(int priority);

    /**
     * Add a listener to listen to selection changes
     *
     * @param gisSelectionListener the listener to add
     */
    void addGisSelectionListener(GisSelectionListener<T> gisSelectionListener);

    /**
     * Remove a listener to listen to selection changes
     *
     * @param gisSelectionListener the listener to remove
     */
    void removeGisSelectionListener(GisSelectionListener<T> gisSelectionListener);

    /**
     * Add an object info provider for this layer
     *
     * @param objectInfoProvider the object info provider
     */
    void addObjectInfoProvider(ObjectInfoProvider objectInfoProvider);

    /**
     * Gets the currently set object info provider
     *
     * @return Current object info provider, or <code>null</code> if no provider is set
     */
    ObjectInfoProvider getObjectInfoProvider();

    /**
     * Set the object representation provider. This class is responsible for generating images of the objects stored in this layer for viewing purposes.
     *
     * @param objectRepresentationProvider the objectRepresentationProvider
     */
    void addObjectRepresentationProvider(ObjectRepresentationProvider<T> objectRepresentationProvider);

    /**
     * @return the currently set object representation provider, or <code>null</code> if no provider is set
     */
    ObjectRepresentationProvider<T> getObjectRepresentationProvider();
}
