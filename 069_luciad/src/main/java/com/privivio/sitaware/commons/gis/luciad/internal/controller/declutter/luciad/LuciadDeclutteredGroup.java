/*
 * Holds a set of map objects that are decluttered together and applies the group's decluttering
 * state to them and to the layers they sit on. The layer set is computed once, at construction,
 * from the initial objects; update later drops objects that no longer exist without recomputing
 * it. Each state change sets label stickiness on the objects and paint-from-overlaps on the
 * layers. It then invalidates those layers and fires the collected label location changes on the
 * map panel.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.luciad;

import com.luciad.view.gxy.ILcdGXYEditableLabelsLayer;
import com.luciad.view.gxy.ILcdGXYLayer;
import com.luciad.view.gxy.TLcdGXYLayer;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.DeclutteredGroup;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.DeclutteringState;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class LuciadDeclutteredGroup implements DeclutteredGroup {

    private final TLcdMapJPanel mapPanel;
    private final Collection<LuciadDeclutteredObject> objects;
    private final Collection<TLcdGXYLayer> objectLayers;

    /**
     * This is null until setState is first called, and getState returns whatever was last set.
     */
    private DeclutteringState state;

    /* **********************************************************************
     * Package private methods
     * **********************************************************************/

    LuciadDeclutteredGroup(Collection<LuciadDeclutteredObject> objects, TLcdMapJPanel mapPanel) {
        this.mapPanel = mapPanel;
        // The objects are copied into a HashSet so that update can remove members without changing
        // the caller's collection.
        this.objects = new HashSet<>(objects);
        // This must run after objects is assigned, because getObjectLayers reads that field.
        this.objectLayers = getObjectLayers();
    }

    /* **********************************************************************
     * Overridden methods
     * **********************************************************************/

    @Override
    public boolean contains(GisModelObject object) {
        // Membership is decided by equals on the wrapped GIS object, through a linear scan over
        // every member.
        return objects.stream()
                      .map(LuciadDeclutteredObject::getGisObject)
                      .anyMatch(gisObjectEqualsTo(object));
    }

    @Override
    public void update() {
        // Objects reporting isNotExist are removed first, so the update pass only reaches the
        // remaining ones.
        objects.removeIf(LuciadDeclutteredObject::isNotExist);
        objects.forEach(LuciadDeclutteredObject::update);
    }

    @Override
    public DeclutteringState getState() {
        return state;
    }

    @Override
    public void setState(DeclutteringState state) {
        this.state = state;
        // Labels are sticky only in DECLUTTERING_STABILIZED, and paint-from-overlaps is off only
        // in DECLUTTERING. For example, STATIC makes labels non-sticky and turns overlap painting
        // on.
        objects.forEach(setObjectSticky(isStabilized(state)));
        objectLayers.forEach(setLayerPaintFromOverlaps(!isDecluttering(state)));
        // The layers are invalidated only after the new stickiness and paint flags are set, and
        // before the label changes are fired.
        invalidateLabeledLayers("Labels set sticky");
        fireLabelLocationsChanged();
    }

    /* **********************************************************************
     * Package private methods
     * **********************************************************************/

    Collection<LuciadDeclutteredObject> getObjects() {
        // This is a read-only view backed by the live set, so it reflects later removals made by
        // update.
        return Collections.unmodifiableCollection(objects);
    }

    /* **********************************************************************
     * Private methods
     * **********************************************************************/

    private Collection<TLcdGXYLayer> getObjectLayers() {
        // The layers are collected into a set so that a layer shared by several objects appears
        // once and is invalidated once.
        return objects.stream()
                      .map(LuciadDeclutteredObject::getLayer)
                      .collect(Collectors.toSet());
    }

    private Predicate<GisModelObject> gisObjectEqualsTo(GisModelObject object) {
        return gisObject -> gisObject.equals(object);
    }

    private Consumer<LuciadDeclutteredObject> setObjectSticky(boolean sticky) {
        return object -> object.setLabelsSticky(sticky);
    }

    private Consumer<TLcdGXYLayer> setLayerPaintFromOverlaps(boolean paintFromOverlaps) {
        return layer -> layer.setPaintFromOverlaps(paintFromOverlaps);
    }

    private boolean isStabilized(DeclutteringState state) {
        return DeclutteringState.DECLUTTERING_STABILIZED.equals(state);
    }

    private boolean isDecluttering(DeclutteringState state) {
        return DeclutteringState.DECLUTTERING.equals(state);
    }

    private void invalidateLabeledLayers(String message) {
        for (ILcdGXYLayer layer : objectLayers) {
            mapPanel.invalidateGXYLayer(layer, true, this, message);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fireLabelLocationsChanged() {
        // Every object layer must implement ILcdGXYEditableLabelsLayer, because the unchecked cast
        // is only checked as each element is used.
        for (ILcdGXYEditableLabelsLayer layer : (Collection<ILcdGXYEditableLabelsLayer>) (Collection) objectLayers) {
            layer.getLabelLocations().fireCollectedChanges(mapPanel);
        }
    }
}
