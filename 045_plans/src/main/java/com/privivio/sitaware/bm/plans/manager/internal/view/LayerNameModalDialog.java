/*
 * Dialog for naming a plan layer, with a single text field. A null layer info means create a new
 * layer, and a non-null one means rename that layer. Building the object loads the FXML and shows
 * the modal frame, because initialize does that. On a valid OK it saves the change through the
 * plan manager or the plan service. It then hides the frame and queues a refresh of the plan tree.
 */
package com.privivio.sitaware.bm.plans.manager.internal.view;

import com.privivio.sitaware.bm.plans.R;
import com.privivio.sitaware.bm.plans.manager.internal.PlanManagerImpl;
import com.privivio.sitaware.bm.plans.service.PlanInfo;
import com.privivio.sitaware.bm.plans.service.PlanLayerInfo;
import com.privivio.sitaware.bm.plans.service.internal.PlanServiceImpl;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.LabeledTextField;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogContent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.layout.VBox;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller class for the LayerNameModalDialog.fxml.
 *
 */
public class LayerNameModalDialog extends VBox implements ModalDialogContent {

    /**
     * Height and width of the modal frame, passed to the builder in initialize.
     */
    private static final int CONTENT_HEIGHT = 194;

    private static final int CONTENT_WIDTH = 400;

    private final Logger logger = LoggerFactory.getLogger(LayerNameModalDialog.class);
    
    private static final ResourceManager RM = new ResourceManager(LayerNameModalDialog.class);

    private ModalDialogFrame modalDialog;
    
    @FXML
    private LabeledTextField nameTextField;

    private final PlanLayerInfo planLayerInfo;
    
    private final PlanInfo plan;
    
    private final PlanManagerImpl planManager;

    private final PlanServiceImpl planServiceImpl;

    /**
     * Constructs an instance of the layer name dialog.
     *
     * @param planLayerInfo layer plan info
     * @param planManager plan manager
     */
    public LayerNameModalDialog(PlanLayerInfo planLayerInfo, PlanInfo plan, PlanManagerImpl planManager, PlanServiceImpl planServiceImpl) {
        // All four fields must be set before loadFx, because loading runs initialize, which reads
        // planLayerInfo.
        this.planLayerInfo = planLayerInfo;
        this.plan=plan;
        this.planManager = planManager;
        this.planServiceImpl = planServiceImpl;

        FXUtils.loadFx(this, "LayerNameModalDialog");
    }
    
    @FXML
    public void initialize() {
        // A name is valid only if it has 1 to 80 characters. An empty field fails isValid, so
        // okAction does nothing.
        nameTextField.setMaxLength(80);
        nameTextField.setMinLength(1);
        nameTextField.setValidationMessage(MessageFormat.format("Layer name must be between {0} and {1} characters long.",
                                                                1,80));
        
        if (planLayerInfo != null) {
            // When renaming, the field starts with the current name. When creating, it starts
            // empty.
            nameTextField.setValue(planLayerInfo.getName());
        }

        // Each change of the active state selects all the text. The work is queued with runLater
        // so it runs after the current event is handled.
        nameTextField.activeProperty().addListener((observable, oldValue, newValue) ->
                Platform.runLater(() -> nameTextField.selectAll()));

        String header = planLayerInfo == null ? RM.getString("LayerNameModalDialog.NewLayer")
                : RM.getString("LayerNameModalDialog.RenameLayer");

        // hideOnConfirm(false) keeps the frame open after OK, so okAction decides when to hide it.
        // This lets invalid input leave the dialog open for correction.
        modalDialog = new ModalDialogBuilder().
                content(this).
                header(header).
                height(CONTENT_HEIGHT).
                width(CONTENT_WIDTH).
        hideOnConfirm(false).showCancel(true).showOk(true).build();
        
        modalDialog.show();
    }

    @Override
    public void okAction() {

        if (nameTextField.isValid()) {
            if (planLayerInfo != null) {
                renameCurrentPlanLayer(nameTextField.getValue());
            } else {
                // Looks up the plan again by id to work out the subdirectory for the new layer,
                // and passes along the plan's classification.
                addNewPlanLayer(plan.getPlanId(), nameTextField.getValue(), planServiceImpl.getPlanFolderNameFromPlan(planServiceImpl.getPlanInfoById(plan.getPlanId()).getNewPlan()), plan.getClassification());
            }
            // Runs after both paths even if saving failed, because each helper catches its own
            // exceptions and shows an alert.
            modalDialog.hide();
            // Queued to run after okAction returns, so the tree is rebuilt from the saved state.
            Platform.runLater(()-> planManager.refreshPlanTree(plan));
        }
    }

    private void renameCurrentPlanLayer(String newName) {
        String oldName = planLayerInfo.getName();
        try {
            // The name is set on the layer object first, and renamePlanLayer then saves that same
            // object.
            planLayerInfo.getPlanLayer().setName(newName);
            planManager.renamePlanLayer(planLayerInfo);
        } catch (Exception e) {
            // Puts the old name back so the in-memory layer matches what was saved when the rename
            // fails.
            planLayerInfo.getPlanLayer().setName(oldName);
            logger.error("Error occurred while renaming plan layer", e);
            UIAlerts.showAlert(R.R.getString("SavePlanLayer.Error"), UIAlerts.ALERT_TYPE.ERROR);
        }
    }
    
    private void addNewPlanLayer(Id planId, String layerName, String planSubdirectory, String classification) {
        try {
            // Any exception is logged and shown as an alert, and it is not passed back to
            // okAction.
            planServiceImpl.addPlanLayer(planId, layerName, planSubdirectory, classification, true);
        } catch (Exception e) {
            logger.error("Error occurred while creating plan layer "+layerName, e);
            UIAlerts.showAlert(R.R.getString("CreatePlanLayer.Error"), UIAlerts.ALERT_TYPE.ERROR);
        }
    }

    @Override
    public List<ActionEvent> getActions() {
        // Returns no extra actions; the frame supplies only OK and Cancel, as set in the builder.
        return Collections.emptyList();
    }

    @Override
    public Node getPresentation() {
        return this;
    }

    @Override
    public void cancelAction() {
        modalDialog.hide();
    }

}
