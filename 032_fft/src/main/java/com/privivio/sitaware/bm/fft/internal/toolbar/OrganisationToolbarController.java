/*
 * Opens a side panel for a selected unit on the map, with buttons to edit its status, toggle the
 * display of its subordinates and, where the map offers one, declutter its group. openMenu creates
 * the panel on the Swing thread, opens it there, and fills its buttons later on the JavaFX thread;
 * closing the panel puts the map back into default interaction mode. The subordinates toggle
 * writes the button's selected state back to the unit's model object and pushes that object to the
 * model as an update.
 */
package com.privivio.sitaware.bm.fft.internal.toolbar;

import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.fft.internal.R;
import com.privivio.sitaware.bm.fft.internal.gislayer.UnitGisModel;
import com.privivio.sitaware.bm.fft.internal.gislayer.UnitGisObject;
import com.privivio.sitaware.bm.fft.internal.manager.SubordinatesController;
import com.privivio.sitaware.bm.fft.internal.sidepanel.FFTButtonsSidePanel;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.SelectableMenuElement;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.element.DeclutterElementFactory;
import com.privivio.sitaware.bm.unitclientapi.EditStatusController;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.MenuButton;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javafx.application.Platform;

import javax.swing.SwingUtilities;

/**
 * Creates organisation toolbar buttons.
 */
public class OrganisationToolbarController {
    private final UnitGisModel gisModel;
    private final EditStatusController editStatusController;
    private final SubordinatesController subordinatesController;
    private final GisComponent gis;
    private final SidePanel sidePanel;
    private final OnScreenKeyboardController osk;
    
    public OrganisationToolbarController(
           UnitGisModel gisModel,
            EditStatusController editStatusController,
            SubordinatesController subordinatesController,
            GisComponent gis,
            SidePanel sidePanel,
            OnScreenKeyboardController osk) {
        
        this.gisModel = gisModel;
        this.editStatusController = editStatusController;
        this.subordinatesController = subordinatesController;
        this.gis = gis;
        this.sidePanel = sidePanel;
        this.osk = osk;
    }
    
    /**
     * Delegates entirely to the edit status controller; a null result is dropped by removeIf in
     * getSidePanelMenuElements.
     */
    private MenuButton createEditStatusSidePanelMenuElement(UnitGisObject selectedObject) {
        Unit unit = selectedObject.getObject();
        return editStatusController.getDialogMenuButton(unit);
    }
    
    /**
     * The button starts selected when the unit already shows subordinates. It is disabled when the
     * subordinates controller says this unit's immediate subordinates are always shown, so that
     * state cannot be toggled off. The action and the button refer to each other, and
     * setSelectableMenuElement must be called before the action runs, as done here.
     */
    private MenuButton createShowSubordinateSidePanelMenuElement(UnitGisObject selectedObject) {
        ShowSubordinatesMenuAction showSubordinatesMenuAction = new ShowSubordinatesMenuAction(selectedObject);
        SelectableMenuElement showSybordinatesSelectableButton = new SelectableMenuElement("show_subordinates",
                R.R.getString("ShowSubordinates.Button.Label"), 0, GlyphReader.instance().getGlyph('\ue947'), SidePanelWidth.SIXTH);
        showSybordinatesSelectableButton.setMenuElementAction(showSubordinatesMenuAction);
        showSybordinatesSelectableButton.setSelected(selectedObject.shouldShowSubordinates());
        showSybordinatesSelectableButton.setDisable(subordinatesController.shouldAlwaysShowImmediateSubordinatesForUnit(selectedObject));
        showSubordinatesMenuAction.setSelectableMenuElement(showSybordinatesSelectableButton);
        return showSybordinatesSelectableButton;
    }
    
    /**
     * Panel creation and opening run on the Swing thread, while the buttons are set in a later
     * JavaFX task, so the panel can open before its buttons appear.
     */
    public void openMenu(RealtimeGisObject selectedObject) {
        SwingUtilities.invokeLater(() -> {
            FFTButtonsSidePanel fftButtonsSidePanel = new FFTButtonsSidePanel(sidePanel, R.R.getString("ObjectInfo.UnitTitle"), osk);
            fftButtonsSidePanel.setCloseAction(this::setDefaultInteractionMode);
            Platform.runLater(() -> fftButtonsSidePanel.setMenuElements(getSidePanelMenuElements(selectedObject)));
            sidePanel.openPanel(fftButtonsSidePanel);
        });
    }
    
    private void setDefaultInteractionMode() {
        // Called as the panel's close action; the second argument is passed as null.
        gis.getInteractionControl().setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);
    }
    
    private List<MenuButton> getSidePanelMenuElements(RealtimeGisObject selectedObject) {
        List<MenuButton> elements = new ArrayList<>();
        // Only the id of the passed object is used to find the unit; the current model object for
        // that id supplies the status and subordinates buttons.
        UnitGisObject selectedUnit = gisModel.getModelObjectFromId(selectedObject.getId());
        elements.add(createEditStatusSidePanelMenuElement(selectedUnit));
        elements.add(createShowSubordinateSidePanelMenuElement(selectedUnit));

        // The declutter button is added only when the factory returns one for this object.
        DeclutterElementFactory.createClutterGroupMenuElement(gis, selectedObject).ifPresent(elements::add);

        elements.removeIf(Objects::isNull);
        return elements;
    }
    
    private class ShowSubordinatesMenuAction implements MenuElementAction {

        // only the id is kept; the current model object is looked up on each action
        private final String selectedObjectId;
        private SelectableMenuElement selectableMenuElement;
                
        private ShowSubordinatesMenuAction(UnitGisObject selectedObject) {
            this.selectedObjectId = selectedObject.getId();
        }

        @Override
        public void doAction() {
            // Looks the unit up again by id so the flag is set on whichever object the model holds
            // now, then sends just that one object to updateObjects.
            UnitGisObject selectedObject = gisModel.getModelObjectFromId(selectedObjectId);
            selectedObject.setShowSubordinates(selectableMenuElement.isSelected());
            gisModel.updateObjects(Collections.singleton(selectedObject));
        }

        /**
         * Must be called before doAction, which reads this button's selected state.
         */
        public void setSelectableMenuElement(SelectableMenuElement menuElement) {
            this.selectableMenuElement = menuElement;
        }
    }
}
