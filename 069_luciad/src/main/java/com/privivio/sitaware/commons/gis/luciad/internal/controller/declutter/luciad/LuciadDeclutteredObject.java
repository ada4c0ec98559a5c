/*
 * Wraps one GIS model object, together with its layer and map panel, for a decluttered group, and
 * keeps the matching Luciad domain object and one label identifier per label and sub-label of that
 * object. The constructor resolves the Luciad object through the layer and then asks the layer's
 * label painter how many labels to track. setLabelsSticky rewrites each tracked label location in
 * the layer's label locations. update re-reads the object from the layer model by id and, when a
 * different instance comes back, moves every stored label location onto identifiers for the new
 * Luciad object.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.luciad;

import com.luciad.view.ALcdLabelLocations;
import com.luciad.view.TLcdLabelIdentifier;
import com.luciad.view.TLcdLabelLocation;
import com.luciad.view.gxy.ILcdGXYLabelPainter2;
import com.luciad.view.gxy.TLcdGXYContext;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisModelObjectLayerPair;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.BasicLayer;

import java.awt.Graphics;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * This class represents one Luciad object in the decluttered group. Each decluttered group wraps a set of objects which
 * are being decluttered together. This class has all the information needed for one object to work.
 */
class LuciadDeclutteredObject {

    private final TLcdMapJPanel mapPanel;
    private final GisLayer<GisModelObject> layer;
    private Object luciadObject;
    private GisModelObject gisObject;
    private final Set<TLcdLabelIdentifier> labels = new HashSet<>();

    /**
     * Creates the object.
     * @param gisObjectLayerPair object and layer pair.
     * @param mapPanel the map panel
     */
    LuciadDeclutteredObject(GisModelObjectLayerPair gisObjectLayerPair, TLcdMapJPanel mapPanel) {
        // The fields are assigned before retrieveLuciadObject and populateLabels run, because both
        // read the layer through getLayer and populateLabels also needs mapPanel and luciadObject.
        this.mapPanel = mapPanel;
        layer = gisObjectLayerPair.getLayer();
        gisObject = gisObjectLayerPair.getModelObject();
        luciadObject = retrieveLuciadObject(gisObject);
        populateLabels();
    }

    GisModelObject getGisObject() {
        return gisObject;
    }

    Object getLuciadObject() {
        return luciadObject;
    }

    /**
     * The unchecked cast assumes the pair's layer is a BasicLayer, and any other layer type fails
     * here with a ClassCastException.
     */
    BasicLayer<? super GisModelObject, ?> getLayer() {
        return (BasicLayer<? super GisModelObject, ?>) layer;
    }

    /**
     * Makes the labels of the object sticky or not.
     * @param sticky whether the label should be sticky.
     */
    void setLabelsSticky(boolean sticky) {
        // Each label's location is read, changed and written back, so edit-mode bits other than
        // the one toggled are kept.
        for (TLcdLabelIdentifier label : labels) {
            TLcdLabelLocation workLocation = getLabelLocation(label);
            setLabelLocationSticky(workLocation, sticky);

            saveLabelLocation(label, workLocation);
        }
    }

    /**
     * Updates the Luciad object and labels.
     */
    void update() {
        GisModelObject modelGisObject = findInModel(gisObject);

        // The check is by reference, so a model that returns the same instance leaves the Luciad
        // object and labels untouched, while a new instance with the same id triggers a full label
        // move.
        if (modelGisObject != gisObject) {
            gisObject = modelGisObject;
            luciadObject = retrieveLuciadObject(modelGisObject);
            updateLabels();
        }
    }

    boolean isNotExist() {
        return findInModel(gisObject) == null;
    }

    private GisModelObject findInModel(GisModelObject gisObject) {
        // The lookup goes by id in the layer model, so the result is the model's current instance,
        // or null once the id is gone, which isNotExist relies on.
        return getLayer().getGisLayerModel().getModelObjectFromId(gisObject.getId());
    }

    private Object retrieveLuciadObject(GisModelObject gisObject) {
        return getLayer().getLuciadObjectFromDomainObject(gisObject);
    }

    private void populateLabels() {
        TLcdGXYContext context = new TLcdGXYContext();
        // The context is reset to this layer and map panel so that the painter can count labels
        // for the view as it is now.
        context.resetFor(getLayer(), mapPanel);

        ILcdGXYLabelPainter2 labelPainter = (ILcdGXYLabelPainter2) ((BasicLayer) getLayer()).getGXYLabelPainter(luciadObject);
        // Graphics is disposed in the finally block even if getLabelCount throws, and the null
        // check covers a panel that returns no graphics.
        Graphics graphics = mapPanel.getGraphics();
        int labelCount;
        try {
            labelCount = labelPainter.getLabelCount(graphics, context);
        } finally {
            if (graphics != null) {
                graphics.dispose();
            }
        }

        // One identifier is added for each (label, sub-label) pair; for example, two labels with 1
        // and 3 sub-labels give 4 identifiers.
        for (int label = 0; label < labelCount; label++) {
            int subLabelCount = labelPainter.getSubLabelCount(label);
            for (int sublabel = 0; sublabel < subLabelCount; sublabel++) {
                labels.add(new TLcdLabelIdentifier(getLayer(), luciadObject, label, sublabel));
            }
        }
    }

    private TLcdLabelLocation getLabelLocation(TLcdLabelIdentifier label) {
        ALcdLabelLocations locations = getLayer().getLabelLocations();
        TLcdLabelLocation workLocation = locations.createLabelLocation();
        // The SFCT call fills the freshly created workLocation in place instead of returning a new
        // object.
        locations.getLabelLocationSFCT(label.getDomainObject(), label.getLabelIndex(), label.getSubLabelIndex(), mapPanel,
                workLocation);
        return workLocation;
    }

    private void saveLabelLocation(TLcdLabelIdentifier label, TLcdLabelLocation labelLocation) {
        ALcdLabelLocations locations = getLayer().getLabelLocations();
        locations.putLabelLocation(label.getDomainObject(), label.getLabelIndex(), label.getSubLabelIndex(),
                mapPanel, labelLocation, 1);
    }

    private void setLabelLocationSticky(TLcdLabelLocation labelLocation, boolean sticky) {
        if (sticky) {
            // Only the bit with value 4 is set or cleared, and the other bits of the edit mode
            // stay as they were.
            labelLocation.setLabelEditMode(labelLocation.getLabelEditMode() | 4);
        } else {
            labelLocation.setLabelEditMode(labelLocation.getLabelEditMode() & ~4);
        }
    }

    private void updateLabels() {
        // The loop runs over a copy because it removes from and adds to labels, and changing a
        // HashSet while iterating it directly would throw ConcurrentModificationException.
        Set<TLcdLabelIdentifier> labelsCopy = new HashSet<>(labels);
        for (TLcdLabelIdentifier oldLabel : labelsCopy) {
            // The location is read under the old domain object and saved under the new identifier,
            // so the label keeps its placement after the Luciad object changes.
            TLcdLabelLocation workLocation = getLabelLocation(oldLabel);

            TLcdLabelIdentifier newLabel = cloneLabel(oldLabel);
            saveLabelLocation(newLabel, workLocation);

            labels.remove(oldLabel);
            labels.add(newLabel);
        }
    }

    private TLcdLabelIdentifier cloneLabel(TLcdLabelIdentifier labelInfo) {
        // The new identifier takes the current luciadObject, so update must assign luciadObject
        // before it calls updateLabels.
        return new TLcdLabelIdentifier(getLayer(), luciadObject, labelInfo.getLabelIndex(), labelInfo.getSubLabelIndex());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LuciadDeclutteredObject that = (LuciadDeclutteredObject) o;
        // Equality depends only on the current GIS object and ignores layer and labels, and update
        // may replace that object.
        return Objects.equals(gisObject, that.gisObject);
    }

    @Override
    public int hashCode() {
        return Objects.hash(gisObject);
    }
}
