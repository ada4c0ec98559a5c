/*
 * Lets users attach plans to messages, open received plan attachments, and store downloaded ones.
 * Outgoing attachments are built from the plan service's list, each with a generated plan file. On
 * confirmation, LockConfirmationDialog sorts the chosen plans and may turn editable drafts into
 * orders before handing them on. Incoming files are stored through the plan service, and their
 * layers are then looked up, and optionally selected and zoomed to. The file-to-plan-id map is
 * filled from the plan manager's list at construction and updated after every successful store, so
 * later opens can find a plan by id before falling back to its metadata file.
 */
package com.privivio.sitaware.bm.plans.manager.internal;

import com.privivio.sitaware.bm.messaging.AttachmentElement;
import com.privivio.sitaware.bm.messaging.AttachmentPlugin;
import com.privivio.sitaware.bm.plans.R;
import com.privivio.sitaware.bm.plans.manager.PlanManager;
import com.privivio.sitaware.bm.plans.service.PlanInfo;
import com.privivio.sitaware.bm.plans.service.PlanLayerId;
import com.privivio.sitaware.bm.plans.service.PlanLayerInfo;
import com.privivio.sitaware.bm.plans.service.PlanService;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ButtonListener;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.util.SidePanelLayerUtil;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanV2;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.scene.Node;

import javax.swing.ImageIcon;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An implementation of AttachmentPlugin for providing the capability to attach plans to a message.
 */

public class PlanAttachmentPlugin implements AttachmentPlugin {

    private static final Logger logger = LoggerFactory.getLogger(PlanAttachmentPlugin.class);

    private final ImageIcon attachmentIcon = R.R.getImageIcon("message_plan");
    private final ImageIcon toolbarIcon = R.R.getImageIcon("plan_new");
    private final PlanService planService;
    private final PlanManager planManager;
    private final GisComponent gisComponent;
    private final SidePanel sidePanel;
    /**
     * Keyed by plan file, valued by plan id, despite the name; read only by initializePlanLayers.
     */
    private Map<File, Id> planIdToFileMap = new HashMap<>();
    private List<PlanInfo> allPlans = new ArrayList<>();

    public PlanAttachmentPlugin(PlanService planService, PlanManager planManager, GisComponent gisComponent, SidePanel sidePanel) {
        this.planService = planService;
        this.planManager = planManager;
        this.gisComponent = gisComponent;
        this.sidePanel = sidePanel;

        // If two plans report the same file, HashMap.put keeps the later plan's id.
        allPlans = planManager.getListOfPlans();
        for(PlanInfo plan : allPlans) {
            planIdToFileMap.put(plan.getFile(), plan.getNewPlan().getId());
        }
    }

    @Override
    public String getSupportedAttachmentType() {
        // Type string that marks an attachment as a plan, so it is routed to this plugin.
        return "application/x-sw-fl-plan";
    }

    @Override
    public List<AttachmentElement> getAvailableAttachments() {
        List<AttachmentElement> attachments = new ArrayList<>();
        // A plan whose file cannot be created is logged and skipped, so the result can be shorter
        // than the plan list, and is empty when there are no plans.
        for (PlanInfo info : planService.getListOfPlans()) {
            try {
                attachments.add(new PlanAttachmentElement(info.getName(), planService.createPlanFile(info), info));
            } catch (Exception e) {
                logger.error("Could not add plan with name: " + info.getName() + " as attachment", e);
            }
        }
        return attachments;
    }

    @Override
    public void confirmAttachments(List<AttachmentElement> attachments, AttachmentConfirmation attachmentConfirmation) {
        // The constructor sorts the attachments; showConfirmation then either shows the lock
        // dialog or confirms directly.
        LockConfirmationDialog confirm = new LockConfirmationDialog(attachments, attachmentConfirmation);
        confirm.showConfirmation();
    }

    @Override
    public void openAttachment(File file, boolean readOnly) {
        // Passing true also selects every layer of the plan.
        List<GisLayer> layers = initializePlanLayers(file, true);

        // Null means the plan could not be resolved and an error dialog is already queued; an
        // empty list means no layers were found; in both cases the map view is left unchanged.
        if (layers != null && !layers.isEmpty()) {
            gisComponent.getInteractionControl().setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);
            SidePanelLayerUtil.fitToLayer(sidePanel, gisComponent, layers);
        }
    }

    @Override
    public void attachmentDownloaded(File file, String originalFilename) {
        // Storing first records the file in the map and creates the plan info, so the lookup below
        // finds it; layers are resolved but not selected, and the result is discarded.
        attachmentDownloadedInternal(file, originalFilename, false);
        initializePlanLayers(file, false);
    }

    /**
     * Tries the map's plan id first, then the metadata file; returns null if neither resolves,
     * otherwise the layers gathered, which may be partial if an exception interrupts the loop.
     */
    private List<GisLayer> initializePlanLayers(File file, boolean makeLayersSelected) {
        PlanInfo planInfo = null;

        if (planIdToFileMap.containsKey(file)) {
            planInfo = planService.getPlanInfoById(planIdToFileMap.get(file));
        }

        // Fallback covers files never stored in this session and ids that no longer resolve in the
        // plan service.
        if (!planIdToFileMap.containsKey(file) || planInfo == null) {
            File metadataFile = planService.getMetadataFile(file);
            // With no metadata, an existing plan file is stored with forceRestore true, which also
            // adds it to the map; the metadata path is then fetched again after that store.
            if (!metadataFile.exists()) {
                if (file.exists()) {
                    attachmentDownloadedInternal(file, file.getName(), true);
                }
                metadataFile = planService.getMetadataFile(file);
            }

            planInfo = planService.getPlanInfoByFile(metadataFile);
        }

        if (planInfo == null) {
            logger.error("PlanInfo was null");
            // The dialog is created on the JavaFX thread through runLater, while the caller
            // receives null at once.
            Platform.runLater(() -> ConfirmDialogFactory.getInstance().createConfirmDialog(
                    R.R.getString("Plan.Open.Title"),
                    R.R.getString("Plan.Open.Failure.Message"), true, false,
                    ConfirmDialogFactory.ConfirmDialogType.error).show());
            return null;
        }

        List<GisLayer> layers = new LinkedList<>();
        // Ids are kept for every plan layer, even those for which getLayer returns null, so the
        // selection step below covers all of them.
        List<PlanLayerId> planLayerIds = new LinkedList<>();

        try {
            for (PlanLayerInfo planLayerInfo : planInfo.getLayers()) {
                planLayerIds.add(planLayerInfo.getId());

                GisLayer layer = planManager.getLayer(planLayerInfo);
                if (layer != null) {
                    layers.add(layer);
                }
            }

            if (makeLayersSelected) {
                planManager.setAllPlanLayersSelected(planInfo);
            }

        } catch (RuntimeException e) {
            logger.error("Could not open plan.", e);
            Platform.runLater(() -> ConfirmDialogFactory.getInstance().createConfirmDialog(R.R.getString("Plan.Open.Title"),
                    R.R.getString("Plan.Open.Failure.Message"), true, false,
                    ConfirmDialogFactory.ConfirmDialogType.error).show());
        }

        if (makeLayersSelected) {
            planLayerIds.forEach(planLayerId -> planManager.selectLayer(planLayerId, false));
        }

        return layers;
    }

    /**
     * forceRestore goes straight to storePlan. A null result stores nothing and shows nothing. On
     * success the plan tree is refreshed, the file is mapped to the plan id, and an info alert
     * names the plan and its owner. Only IllegalArgumentException and IOException are caught;
     * other exceptions reach the caller.
     */
    private void attachmentDownloadedInternal(File file, String originalFilename, boolean forceRestore) {
        try {
            PlanV2 savedPlan = planService.storePlan(file, originalFilename, forceRestore);
            if (savedPlan != null) {
                planManager.refreshPlanTree(planService.getPlanInfoById(savedPlan.getId()));
                planIdToFileMap.put(file, savedPlan.getId());
                String originator = savedPlan.getOwner().getName();
                String message = R.R.format("Plan.Download.Success.Message", savedPlan.getName(), originator);
                UIAlerts.showAlert(message, UIAlerts.ALERT_TYPE.INFO);
            }
        } catch (IllegalArgumentException | IOException ignored) {
            logger.error("Error storing plan", ignored);
            Platform.runLater(() -> ConfirmDialogFactory.getInstance().createConfirmDialog(R.R.getString("ErrorStoringPlan"),
                    R.R.getString("ErrorOnDownloaded"), true, false,
                    ConfirmDialogFactory.ConfirmDialogType.error).show());
        }
    }

    @Override
    public String getDisplayName() {
        // "Plans" is used when the resource key has no text.
        return R.R.getString("PlanAttachments", "Plans");
    }

    @Override
    public ImageIcon getAttachmentIcon() {
        return attachmentIcon;
    }

    @Override
    public Node getGraphic() {
        // JavaFX graphic from the shared glyph set, kept separate from the Swing icons above.
        return GlyphReader.instance().getGlyph('\uE69A');
    }

    @Override
    public ImageIcon getToolbarIcon() {
        return toolbarIcon;
    }

    @Override
    public boolean isCreateToolbarButton() {
        return false;
    }

    /**
     * Extension of AttachmentElement for carrying plan information.
     */
    public class PlanAttachmentElement extends AttachmentElement {

        /**
         * Contains information from the plan.
         */
        private final PlanInfo planInfo;

        /**
         * Keeps the PlanInfo so the lock dialog can sort and lock plans without looking them up
         * again.
         */
        public PlanAttachmentElement(String name, File file, PlanInfo planInfo) {
            super(name, file);
            this.planInfo = planInfo;
        }
    }

    /**
     * Sorts plan attachments at construction, so showConfirmation must be called afterwards.
     * Example: attachments [A editable draft, B order] give plansToLock [A] and plans [B];
     * pressing Lock turns A into an order and confirms [A, B].
     */
    private class LockConfirmationDialog {
        /**
         * Plans that should be locked if confirmed.
         */
        private final List<AttachmentElement> plansToLock = new LinkedList<>();
        /**
         * Plans attached as they are: orders, and plans that cannot be edited.
         */
        private final List<AttachmentElement> plans = new LinkedList<>();
        private List<AttachmentElement> attachments;
        private AttachmentConfirmation attachmentConfirmation;

        public LockConfirmationDialog(List<AttachmentElement> attachments, AttachmentConfirmation attachmentConfirmation) {
            this.attachments = attachments;
            this.attachmentConfirmation = attachmentConfirmation;
            handleAttachedPlans();
        }

        public void showConfirmation() {
            final boolean[] attachmentToLockConfirmed = {false};

            // The dialog appears only when at least one editable, non-order plan is attached.
            if (!plansToLock.isEmpty()) {
                ButtonListener buttonListener = new ButtonListener() {
                    @Override
                    public void handleCustom() {
                        // Lock pressed
                        lock();
                        // Locking runs first, so the plans are already orders when the
                        // confirmation is made.
                        confirmAttachments();
                    }

                    @Override
                    public void handleConfirm() {
                        // Attach without locking pressed
                        confirmAttachments();
                    }

                    @Override
                    public void handleCancel() {
                        // Attachment has been cancelled.
                        attachmentConfirmation.preemptAttachments();
                    }

                    private void confirmAttachments() {
                        // Appends the plans that need no lock, so one list holds every plan
                        // attachment; attachments that are not PlanAttachmentElement are in
                        // neither list and are not passed on here.
                        plansToLock.addAll(plans);
                        attachmentConfirmation.confirmAttachments(plansToLock);
                        attachmentToLockConfirmed[0] = true;
                    }
                };

                //Plan title
                List<String> names = attachments.stream().map(AttachmentElement::getName).collect(Collectors.toList());

                //Create dialog
                ModalDialogFrame lockDialog = ConfirmDialogFactory.getInstance().createConfirmDialog(
                        buttonListener, R.R.getString("AttachPlanConfirmation.Title"),
                        MessageFormat.format(R.R.getString("AttachPlanConfirmation"), String.join(",", names)).concat("\n")
                                .concat(R.R.getString("AttachPlanDescribe")),
                        R.R.getString("AttachPlanConfirmation.NoLock").toUpperCase(),
                        R.R.getString("AttachPlanConfirmation.Lock").toUpperCase(),
                        ConfirmDialogFactory.ConfirmDialogType.message);
                lockDialog.show();
            }

            // Checked again after the dialog: confirming adds to plansToLock and nothing removes
            // from it, so the original list is confirmed here only when no plan needed locking.
            if (plansToLock.isEmpty()) {
                attachmentConfirmation.confirmAttachments(attachments);
            }

        }

        /**
         * Function that locks a plan. As soon as a plan is locked it becomes an order.
         */
        private void lock() {
            // If a plan being locked owns the currently editable layer, that layer is cleared
            // before the plan becomes an order.
            final PlanLayerId currentLayerId = planManager.getCurrentlyEditablePlanLayerId();
            PlanInfo currentPlanInfo = null;

            if (currentLayerId != null) {
                currentPlanInfo = planService.getPlanFromLayerId(currentLayerId);
            }

            for (AttachmentElement item : plansToLock) {
                // plansToLock only receives PlanAttachmentElement instances, so this cast holds.
                PlanInfo plan = ((PlanAttachmentElement) item).planInfo;
                // currentPlanInfo is null when no layer is editable, and then no plan matches.
                if (plan.equals(currentPlanInfo)) {
                    planManager.setCurrentlyEditablePlanLayer(null);
                }
                planManager.transitionPlanToOrder(plan);
            }
        }

        /**
         * Builds a list of all editable plans that should be locked, if the send of a message is confirmed.
         */
        private void handleAttachedPlans() {
            attachments.forEach(attachment -> {
                if (attachment instanceof PlanAttachmentElement) {
                    PlanAttachmentElement pae = (PlanAttachmentElement) attachment;
                    // Orders and non-editable plans cannot be locked; only editable drafts are
                    // offered for locking.
                    if (pae.planInfo.isOrder() || !pae.planInfo.isEditable()) {
                        plans.add(attachment);
                    } else {
                        plansToLock.add(attachment);
                    }
                }
            });
        }
    }
}
