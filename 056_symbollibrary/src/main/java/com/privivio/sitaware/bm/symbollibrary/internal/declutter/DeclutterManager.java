/*
 * Reacts to long-press group selections on the map by opening a side panel that lists objects
 * sharing one location. From there the user can select one object, toggle decluttering or request
 * a location report. groupSelected stores the group and its event, and the later clutter,
 * declutter, selectObject and locationReport calls read them, so those calls work only after a
 * group has been selected. Map-side work is posted to the Swing event thread, and one lazily
 * created DeclutterSidePanel is reused for every group.
 */
package com.privivio.sitaware.bm.symbollibrary.internal.declutter;

import com.privivio.sitaware.commons.gis.GisGroupSelectionListener;
import com.privivio.sitaware.commons.gis.GisLayerControl;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisModelObjectLayerPair;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.layer.GisLayerModel;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelComponent;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Collection;

import javax.swing.SwingUtilities;

/**
 * Manages the side panel which allows user to declutter the multiple symbols with same location.
 */
public class DeclutterManager implements GisGroupSelectionListener {
    private static final ResourceManager RM = new ResourceManager(DeclutterManager.class);

    private final SidePanel sidePanel;
    private final GisLayerControl layerControl;
    private final GisDeclutterObjectConverter objectConverter;

    /**
     * Last selected group and its long-press event; both are replaced on each groupSelected call
     * and read by the later actions.
     */
    private Collection<GisModelObjectLayerPair> selectedGroup;
    private GisLongPressEvent groupSelectionEvent;
    private DeclutterSidePanel declutterSidePanel;

    /**
     * Construct a side panel with declutter functionality.
     *
     * @param sidePanel       side panel this component is bind to
     * @param gisLayerControl Gis layer control instance
     */
    public DeclutterManager(SidePanel sidePanel, GisLayerControl gisLayerControl) {
        // The public constructor uses the default converter; the package-private one lets a
        // different converter be supplied.
        this(sidePanel, gisLayerControl, new GisDeclutterObjectConverter());
    }

    /**
     * Construct a side panel with declutter functionality.
     *
     * @param sidePanel       side panel this component is bind to
     * @param gisLayerControl Gis layer control instance
     * @param converter       converter of gis objects into declutter objects
     */
    DeclutterManager(SidePanel sidePanel, GisLayerControl gisLayerControl, GisDeclutterObjectConverter converter) {
        this.sidePanel = sidePanel;
        this.layerControl = gisLayerControl;
        this.objectConverter = converter;
    }

    /**
     * Injects a ready-made panel so that getOrCreateDeclutterSidePanel reuses it instead of
     * creating one.
     */
    void setDeclutterSidePanel(DeclutterSidePanel declutterSidePanel) {
        this.declutterSidePanel = declutterSidePanel;
    }

    @Override
    public void groupSelected(Collection<GisModelObjectLayerPair> selectedGroup, GisLongPressEvent event) {
        this.selectedGroup = selectedGroup;
        groupSelectionEvent = event;

        // Consuming the long press claims it for the declutter panel; the stored event is the same
        // object, so it is consumed too, which is why locationReport rebuilds it.
        event.consume();

        // The panel is opened later on the Swing event thread, using the group captured in this
        // call.
        SwingUtilities.invokeLater(() -> openDeclutterSidePanel(selectedGroup));
    }

    void selectObject(DeclutteredObject selectedItem) {
        SwingUtilities.invokeLater(() -> {
            // The object may have been removed after the panel was filled, so it is checked first;
            // if it is gone, an alert is shown instead of selecting it.
            if (isObjectExist(selectedItem.getGisModelObject())) {
                layerControl.selectObject(selectedItem.getGisModelObject());
            } else {
                UIAlerts.showAlert(RM.getString("Symbol.Deleted.Message"));
            }
        });
    }

    void clutter() {
        // Both toggle actions apply to whatever group was selected last, read when the posted task
        // runs.
        SwingUtilities.invokeLater(() -> layerControl.getDeclutterManager().clutter(selectedGroup));
    }

    void declutter() {
        SwingUtilities.invokeLater(() -> layerControl.getDeclutterManager().declutter(selectedGroup));
    }

    void locationReport() {
        // Builds a new event from the stored event's mouse event and coordinates instead of
        // passing the consumed original to reportLocation.
        GisLongPressEvent notConsumedEvent = copyMouseEvent(groupSelectionEvent);
        SwingUtilities.invokeLater(() -> layerControl.reportLocation(notConsumedEvent));
    }

    private GisLongPressEvent copyMouseEvent(GisLongPressEvent mouseEvent) {
        return new GisLongPressEvent(
                mouseEvent.getMouseEvent(),
                mouseEvent.getLon(),
                mouseEvent.getLat()
        );
    }

    private void openDeclutterSidePanel(Collection<GisModelObjectLayerPair> selectedGroup) {
        DeclutterSidePanel declutterSidePanel = getOrCreateDeclutterSidePanel();
        // The supplier defers conversion until the panel asks for its items, and it captures this
        // group rather than the field.
        declutterSidePanel.setSymbolsSupplier(() -> objectConverter.convertToDeclutterObjects(selectedGroup));
        // Enabled state and selected state are computed now, on the Swing thread, and handed to
        // the panel.
        declutterSidePanel.setDeclutterToggleButtonEnabled(groupContainsDeclutterableObject(selectedGroup));
        declutterSidePanel.setDeclutterToggleButtonState(isGroupDecluttered(selectedGroup));

        SidePanelComponent currentlyOpenedPanel = sidePanel.getOpenedPanel();

        // Remembering the panel that was open lets the declutter panel return to it on close. When
        // the declutter panel is already open, the earlier remembered panel is kept, so repeated
        // long presses never make it point to itself.
        if (currentlyOpenedPanel != declutterSidePanel) {
            declutterSidePanel.setPreviouslyOpenedPanel(currentlyOpenedPanel);
        }

        sidePanel.openPanel(declutterSidePanel);
    }

    private boolean isGroupDecluttered(Collection<GisModelObjectLayerPair> selectedGroup) {
        return layerControl.getDeclutterManager()
                .isDecluttered(selectedGroup);
    }

    private boolean groupContainsDeclutterableObject(Collection<GisModelObjectLayerPair> selectedGroup) {
        return layerControl.getDeclutterManager()
                .isDeclutterable(selectedGroup);
    }

    private DeclutterSidePanel getOrCreateDeclutterSidePanel() {
        if (declutterSidePanel == null) {
            declutterSidePanel = new DeclutterSidePanel(sidePanel, this);
        }
        return declutterSidePanel;
    }

    /**
     * An object counts as existing when its layer is found in the last selected group and either
     * that layer has no model or the model still returns an object for its id. Example: the layer
     * model returns null for the id, so the result is false and the alert is shown.
     */
    private boolean isObjectExist(GisModelObject modelObject) {
        GisLayer<GisModelObject> layer = findObjectLayer(modelObject);
        if (layer == null) {
            return false;
        }
        GisLayerModel<GisModelObject> layerModel = layer.getGisLayerModel();
        return layerModel == null || layerModel.getModelObjectFromId(modelObject.getId()) != null;
    }

    /**
     * Returns the layer of the first pair in the last selected group whose model object equals the
     * given one, or null if no pair matches.
     */
    private GisLayer<GisModelObject> findObjectLayer(GisModelObject modelObject) {
        return selectedGroup.stream()
                .filter(object -> object.getModelObject()
                        .equals(modelObject))
                .findFirst()
                .map(GisModelObjectLayerPair::getLayer)
                .orElse(null);
    }
}
