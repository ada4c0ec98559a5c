/*
 * Lets the user copy layers from another plan into the plan passed to the constructor, using two
 * dialogs in turn. importLayers opens a plan list in which a click on one plan opens a
 * multi-select layer list for that plan. The layer dialog's event wraps each chosen layer, hands
 * the batch to the plan manager and then hides the plan dialog kept in a field. A static field
 * hands the application settings to the statically nested cell renderer, which the dialog builder
 * is given only as a class.
 */
package com.privivio.sitaware.bm.plans.manager.internal;

import com.privivio.sitaware.bm.plans.R;
import com.privivio.sitaware.bm.plans.manager.PlanManager;
import com.privivio.sitaware.bm.plans.manager.internal.layerwrapper.ImportedLayerWrapper;
import com.privivio.sitaware.bm.plans.manager.internal.view.PlanCellItem;
import com.privivio.sitaware.bm.plans.service.PlanInfo;
import com.privivio.sitaware.bm.plans.service.PlanLayerInfo;
import com.privivio.sitaware.bm.plans.service.PlanService;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalEvent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialog;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.listcells.SimpleTextListCell;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.ListCell;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportLayerController {

    /**
     * Target plan into which every selected layer is imported.
     */
    private PlanInfo currentPlan;
    private final PlanManager planManager;
    private final PlanService planService;
    private static ResourceManager RM = new ResourceManager(new Class[]{PlanManagerImpl.class});
    private final Logger logger = LoggerFactory.getLogger(PlanManagerImpl.class);

    private ModalListDialog planDialog;
    /**
     * Static because ListCellRenderer is a static nested class and cannot reach instance state;
     * each new controller overwrites it, so renderers use the settings of the most recently
     * constructed controller.
     */
    private static ApplicationSettingsComponent appSettings;

    public ImportLayerController(PlanInfo planInfo,
                                 PlanManagerImpl planManager,
                                 PlanService planService,
                                 ApplicationSettingsComponent appSettings) {
        this.currentPlan = planInfo;
        this.planManager = planManager;
        this.planService = planService;
        this.appSettings = appSettings;
    }

    /**
     * Opens a dialog listing all plans. Clicking a plan opens the layer selection dialog for that plan.
     */
    public void importLayers() {
        String styleSheet = FXUtils.getCssResource(this, "PlanCellItem");

        // Kept in a field because updateLayersToImportList hides it once the layer dialog reports
        // its selection; OK is hidden, so a plan is chosen only by clicking it.
        planDialog = new ModalListDialogBuilder()
                .listItems(getAllPlansObservableList())
                .rendererClass(ListCellRenderer.class)
                .itemClickEvent(createModalEvent())
                .width(DisplayUtils.getDefaultModalWidth())
                .header(RM.getString("PlansSidePanel.Plan.ImportLayerSelectPlan"))
                .styleSheet(styleSheet)
                .showOk(false)
                .build();

        planDialog.show();
    }

    private ModalEvent<ListItem> createModalEvent() {
        return selected -> {
            // Acts only when exactly one item is reported and it carries a plan, so an empty or
            // multiple selection opens nothing.
            if (selected.size() == 1 && selected.get(0).planInfo != null) {
                openLayersImportDialog(selected.get(0).planInfo);
            }
        };
    }

    /**
     * Open a dialog showing all layers in a plan. The dialog allows selecting one or more of these plan layers
     * to import to current plan. Pressing OK initiates the import of the selected plan layers.
     */
    private void openLayersImportDialog(PlanInfo planInfo) {
        // Multiple selection lets several layers be chosen at once; the selected LayerListItems
        // are passed to updateLayersToImportList.
        ModalListDialog layerDialog = new ModalListDialogBuilder()
                .listItems(getPlanLayersAsModalList(planInfo))
                .selectionMode(ModalListDialogBuilder.ListSelectionMode.MULTIPLE)
                .rendererClass(SimpleTextListCell.class)
                .modalEvent(this::updateLayersToImportList)
                .width(DisplayUtils.getDefaultModalWidth())
                .header(RM.getString("PlansSidePanel.Plan.ImportLayerSelectLayer"))
                .showOk(true)
                .build();

        layerDialog.show();
    }

    private void updateLayersToImportList(List<LayerListItem> selectedLayers) {
        // Gather all plan layers to import to list
        List<ImportedLayerWrapper> layers = new ArrayList<>();
        for (LayerListItem listItem : selectedLayers) {
            layers.add(new ImportedLayerWrapper(listItem.planLayerInfo));
        }

        // An empty selection skips the import but still falls through to hide the plan dialog, so
        // both dialogs close either way.
        if (layers.size() > 0) {
            importPlanLayers(layers);
        }

        planDialog.hide();
    }

    /**
     * Imports the given plan layers into the current plan.
     *
     * @param layers list of plan layer info to be added as imported layers
     */
    private void importPlanLayers(List<ImportedLayerWrapper> layers) {
        // Any exception from the manager is logged and shown as an error alert rather than
        // rethrown, so the caller still goes on to hide the plan dialog.
        try {
            planManager.importLayers(layers, currentPlan);
        } catch (Exception e) {
            logger.error("Error during import of plan layer", e);
            UIAlerts.showAlert(R.R.getString("SavePlanLayer.Error"), UIAlerts.ALERT_TYPE.ERROR);
        }
    }

    private ObservableList<ListItem> getAllPlansObservableList() {
        // One list item per plan, in the order the plan service returns them.
        List<ListItem> listItems = planService.getListOfPlans()
                .stream()
                .map(plan -> new ListItem(plan))
                .collect(Collectors.toList());

        return FXCollections.observableArrayList(listItems);
    }

    /**
     * Carries no display text of its own; the plan is drawn by ListCellRenderer from planInfo.
     */
    private static class ListItem extends ModalListItem {
        private final PlanInfo planInfo;

        ListItem(PlanInfo planInfo) {
            this.planInfo = planInfo;
        }
    }

    /**
     * List cell renderer that shows a plan cell item for each plan.
     */
    public static class ListCellRenderer extends ListCell<ListItem> {

        @Override
        protected void updateItem(ListItem item, boolean empty) {
            // The superclass call must come first so the cell's own item and empty state are
            // updated before the graphic is set.
            super.updateItem(item, empty);

            if (item != null) {
                FXUtils.addStyles(this, new String[]{"plan-item"});

                setGraphic(new PlanCellItem(item.planInfo, appSettings));
            } else {
                // Cells are reused while scrolling, so a cell that has lost its item must drop the
                // previous plan's graphic.
                setGraphic(null);
            }
        }
    }

    /**
     * Creates an {@code ObservableList} containing the layers in given {@code planInfo}.
     */
    private ObservableList<LayerListItem> getPlanLayersAsModalList(PlanInfo planInfo) {
        // The layers are copied into a new list first, so the stream runs over a snapshot rather
        // than over the plan's own collection.
        ObservableList<LayerListItem> planLayers = FXCollections.observableArrayList(
                new ArrayList<>(planInfo.getLayers())
                .stream()
                .map(this::convertToModalListItem)
                .collect(Collectors.toList()));

        return planLayers;
    }

    private LayerListItem convertToModalListItem(PlanLayerInfo layerInfo) {
        // The layer name becomes the row text and every row starts unselected.
        LayerListItem listItem = new LayerListItem(layerInfo.getName(), false);
        listItem.setPlanLayerInfo(layerInfo);
        return listItem;
    }

    /**
     * Set after construction by convertToModalListItem; updateLayersToImportList reads
     * planLayerInfo to build the import wrappers.
     */
    private static class LayerListItem extends ModalListItem {
        //Plan layer info for imported plan
        private PlanLayerInfo planLayerInfo = null;

        LayerListItem(String text, boolean selected) {
            super(text, null, selected);
        }

        void setPlanLayerInfo(PlanLayerInfo planLayerInfo) {
            this.planLayerInfo = planLayerInfo;
        }
    }
}
