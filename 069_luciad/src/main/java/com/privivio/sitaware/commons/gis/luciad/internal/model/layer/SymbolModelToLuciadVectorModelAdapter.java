/*
 * Mirrors the ShapeModelObjects of a SymbolLayerModel into a Luciad ILcdModel, wrapping each in an
 * adapter built by SymbolObjectToLuciadObjectAdapterFactory and recording it in a map keyed by the
 * object's id. The constructor loads the current objects and then registers a change listener that
 * keeps the Luciad model in step with additions, removals and updates until dispose removes it.
 * Model changes are queued with FIRE_LATER and sent in batches through fireCollectedModelChanges.
 * Adapters handled by the listener are also marked for alert or no alert according to whether
 * their object was edited locally.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.model.ILcdModel;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisLayerControl;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.GisModelChangeListener;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeGeosymbol;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Adapts a symbol layer model to a Luciad vector model
 */
public class SymbolModelToLuciadVectorModelAdapter {

    private final ILcdModel vectorModel;
    private final SymbolLayerModel layerModel;
    private final MyGisModelChangeListener changeListener;
    private final GisLayerControl gisLayerControl;
    private GisViewControl gisViewControl;
    /**
     * Keyed by ShapeModelObject id; createGisObjectAdapter overwrites any entry already held for
     * the same id.
     */
    private final Map<Object, SymbolObjectToLuciadObjectAdapter> objectAdapterMap;
    private ApplicationSettingsComponent applicationSettingsComponent;

    /**
     * Creates a new model adapter
     *
     * @param vectorModel                 the vector model
     * @param layerModel                  the layer model
     * @param gisLayerControl             an interface for controlling the layers
     * @param gisViewControl              an interface for retrieving information about the
     *                                    view
     * @param applicationSettingsComponent access to application settings
     */
    public SymbolModelToLuciadVectorModelAdapter(ILcdModel vectorModel, SymbolLayerModel layerModel,
                                                 GisLayerControl gisLayerControl, GisViewControl gisViewControl, ApplicationSettingsComponent applicationSettingsComponent) {
        this.vectorModel = vectorModel;
        this.layerModel = layerModel;
        this.gisLayerControl = gisLayerControl;
        this.gisViewControl = gisViewControl;
        this.applicationSettingsComponent = applicationSettingsComponent;

        Collection<ShapeModelObject> gisObjects = layerModel.getObjects();
        // Sized to the initial object count.
        objectAdapterMap = new HashMap<>(gisObjects.size());

        for (ShapeModelObject gisObject : gisObjects) {
            // Unlike objectsAdded, this initial load applies no geosymbol or existing-element
            // checks and sets no alert marks; adapters are queued and sent in one batch below.
            vectorModel.addElement(createGisObjectAdapter(gisObject), ILcdModel.FIRE_LATER);
        }

        vectorModel.fireCollectedModelChanges();

        changeListener = new MyGisModelChangeListener();

        // Registered after the initial load, so the listener only sees later changes.
        layerModel.addModelChangeListener(changeListener);
    }

    /*
     * Create a GisObjectAdapter for a given Symbol
     */
    private SymbolObjectToLuciadObjectAdapter createGisObjectAdapter(ShapeModelObject gisObject) {
        SymbolObjectToLuciadObjectAdapter objectAdapter = SymbolObjectToLuciadObjectAdapterFactory.createObjectAdapter(gisObject,
                layerModel, gisLayerControl, gisViewControl, applicationSettingsComponent);

        // The factory returns null for object kinds it cannot adapt; the object is then rejected
        // with an exception before any map change.
        if (objectAdapter == null) {
            throw new IllegalArgumentException("Unsupported GIS object : " + gisObject);
        }

        // Stores the adapter even when the caller later decides not to add it to the Luciad model.
        getObjectAdapterMap().put(gisObject.getId(), objectAdapter);
        return objectAdapter;
    }

    /**
     * Return the adapter for a GIS object
     *
     * @param gisObject the domain object
     * @return the corresponding luciad object adapter
     */
    public SymbolObjectToLuciadObjectAdapter getAdapterFromGisObject(ShapeModelObject gisObject) {
        // Returns null when no adapter is stored for the object's id.
        return getObjectAdapterMap().get(gisObject.getId());
    }

    /**
     * disposes this objects resources
     */
    public void dispose() {
        // Only detaches the listener; the Luciad model keeps its elements and the map keeps its
        // entries.
        layerModel.removeModelChangeListener(changeListener);
    }

    /**
     * @return object to object adapter map
     */
    public Map<Object, SymbolObjectToLuciadObjectAdapter> getObjectAdapterMap() {
        // Returns the live map, so changes made through it affect later lookups.
        return objectAdapterMap;
    }

    /*
     * Listener that listens to GIS model changes
     */
    private class MyGisModelChangeListener implements GisModelChangeListener<ShapeModelObject> {

        public void objectsAdded(Collection<ShapeModelObject> objects) {

            boolean fireCollectedModelChanges = false;
            for (ShapeModelObject gisObject : objects) {
                // Saved before createGisObjectAdapter replaces the map entry for this id, so it
                // can be put back below.
                SymbolObjectToLuciadObjectAdapter previousAdapter = getObjectAdapterMap().get(gisObject.getId());
                // Create a new adapter.
                SymbolObjectToLuciadObjectAdapter luciadObject = createGisObjectAdapter(gisObject);
                updateSymbolAoiState(luciadObject);

                if (gisObject instanceof ShapeGeosymbol) {

                    ShapeGeosymbol geosymbol = (ShapeGeosymbol) gisObject;
                    //Geosymbols that are not cancelled are not added to the model here
                    if (geosymbol.isGeosymbol() && !geosymbol.isCancelled()) {
                        // Active geosymbols that are not cancelled are left out of the Luciad
                        // model, although their new adapter stays in the map.
                        continue;
                    }
                    //Change color if it is a cancelled geosymbol
                    if (geosymbol.isCancelled()) {
                        // Greys out a cancelled geosymbol by setting properties on the domain
                        // object itself: black colour at 0.3 fill opacity.
                        geosymbol.setSymbolProperty(SymbolProperty.COLOR, Color.BLACK);
                        geosymbol.setSymbolProperty(SymbolProperty.FILL_OPACITY, 0.3f);
                    }

                }

                // Matches by id across all elements, so an object reported as added twice enters
                // the model only once.
                boolean elementExistsInModel = isElementExistsInModel(luciadObject);
                if (!elementExistsInModel) {
                    vectorModel.addElement(luciadObject, ILcdModel.FIRE_LATER);
                    fireCollectedModelChanges = true;
                } else if (previousAdapter != null) {
                    // The id is already in the model, so the map entry overwritten above goes back
                    // to the adapter it held before; with no earlier entry the new adapter stays.
                    getObjectAdapterMap().put(gisObject.getId(), previousAdapter);
                }
            }

            // Fires only when at least one element was queued.
            if (fireCollectedModelChanges) {
                vectorModel.fireCollectedModelChanges();
            }

        }

        public void objectsRemoved(Collection<ShapeModelObject> gisObjects) {
            for (ShapeModelObject gisObject : gisObjects) {
                // The adapter is looked up before its map entry is removed; reversing the two
                // would pass null to removeElement.
                vectorModel.removeElement(getAdapterFromGisObject(gisObject), ILcdModel.FIRE_LATER);
                getObjectAdapterMap().remove(gisObject.getId());
            }

            // Fires even when the collection is empty.
            vectorModel.fireCollectedModelChanges();
        }

        public void objectsUpdated(Collection<ShapeModelObject> objects) {
            List<ShapeModelObject> objectsToReCreate = new ArrayList<>();
            for (ShapeModelObject gisObject : objects) {
                // Null entries and objects without a stored adapter are skipped.
                if (gisObject != null) {
                    SymbolObjectToLuciadObjectAdapter luciadObject = getAdapterFromGisObject(gisObject);
                    if (luciadObject != null) {
                        // Base codes are compared after normalizeSymbolCode and subtype codes as
                        // given with the null-safe StringUtils.equals; a subtype changing from
                        // null to any value, for example, forces recreation.
                        String currentSymbolCode = GisSymbolsUtil.normalizeSymbolCode(luciadObject.getGisObject().getSymbolCode()
                                .getSymbolCode());
                        String newSymbolCode = GisSymbolsUtil.normalizeSymbolCode(gisObject.getSymbolCode().getSymbolCode());

                        String currentSubtypeSymbolCode = luciadObject.getGisObject().getSymbolCode().getSubtypeSymbolCode();
                        String newSubtypeSymbolCode = gisObject.getSymbolCode().getSubtypeSymbolCode();

                        //Basecode or subtypeSymbolCode are not updated -> Just update other properties
                        if (currentSymbolCode.equals(newSymbolCode) && StringUtils.equals(currentSubtypeSymbolCode, newSubtypeSymbolCode)) {
                            // Same codes: the existing adapter keeps its place in the model and
                            // just takes the new object.
                            luciadObject.setUpdatedGisObject(gisObject);
                            updateSymbolAoiState(luciadObject);
                            vectorModel.elementChanged(luciadObject, ILcdModel.FIRE_LATER);
                        }
                        //Basecode or subtypeSymbolCode changed -> Need to recreate symbol
                        else {
                            objectsToReCreate.add(gisObject);
                        }
                    }
                }
            }

            // Property updates are sent before any recreation, which removes and re-adds each
            // changed object through the handlers above, each firing its own batch, so the factory
            // builds a fresh adapter for the new code.
            vectorModel.fireCollectedModelChanges();

            if (!objectsToReCreate.isEmpty()) {
                objectsRemoved(objectsToReCreate);
                objectsAdded(objectsToReCreate);
            }
        }

    }

    private boolean isElementExistsInModel(SymbolObjectToLuciadObjectAdapter luciadObject) {
        // Scans every element without stopping at the first match, so the cost grows with the
        // model's size; each element is treated as a SymbolObjectToLuciadObjectAdapter.
        Enumeration<SymbolObjectToLuciadObjectAdapter> elements = vectorModel.elements();
        Object id = luciadObject.getGisObject().getId();
        boolean elementExistsInModel = false;
        while (elements.hasMoreElements()) {
            if (id.equals(elements.nextElement().getGisObject().getId())) {
                elementExistsInModel = true;
            }
        }
        return elementExistsInModel;
    }

    private void updateSymbolAoiState(SymbolObjectToLuciadObjectAdapter adapter) {
        ShapeModelObject gisObject = adapter.getGisObject();
        // Locally edited objects are marked for no alert, all others for alert.
        if (gisObject.isLocallyEdited()) {
            AoiUtil.markObjectForNoAlert(adapter);
        } else {
            AoiUtil.markObjectForAlert(adapter);
        }
    }
}
