/*
 * Implements the forward observer REST interface by handing each call to an injected store,
 * controller or name provider. The class keeps no state of its own beyond those final references.
 * Reads go to TargetStore or FireMissionStore, and an empty Optional becomes null for the caller.
 * Changes go to the target, fire mission execution and fire plan controllers tagged with the USER
 * update source. Workflow actions go to the state change processor. Fire mission items sent by the
 * client first have their id set from their UUID. Actions that take only an ID look the mission up
 * first and do nothing when it is absent.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo;

import static com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.ModelUpdateSource.USER;

import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller.FireMissionExecutionController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller.FireMissionStateChangeProcessor;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller.FirePlanTransactionController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller.FoController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller.TargetController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.model.TargetItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.provider.NatoTargetNameProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.store.FireMissionStore;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.store.TargetStore;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.templates.FmTemplate;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.templates.TemplateController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.FireSupportUtil;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.FireMissionItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.fireplan.FirePlanItem;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;

import java.util.Arrays;
import java.util.Collection;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * See the interface for description.
 *
 */
@Singleton
public class ForwardObserverClientServiceImpl implements ForwardObserverClientService {
    private final TargetController targetController;
    /**
     * Read side for targets: it lists them, finds one by UUID, and finds one by target number for
     * the vacancy check.
     */
    private final TargetStore targetStore;
    private final FireMissionStore fireMissionStore;
    /**
     * Answers name validity, the next target name and the target count limit; whether a name is
     * already taken is answered by targetStore instead.
     */
    private final NatoTargetNameProvider nameProvider;

    private final FireMissionExecutionController fireMissionExecutionController;
    /**
     * Receives the fire mission workflow actions (execute, state change, move, adjust, clear to
     * adjust, repeat); none of its calls here pass an update source.
     */
    private final FireMissionStateChangeProcessor fireMissionStateChangeProcessor;
    private final TemplateController templateController;
    private final FoController foController;

    private final FirePlanTransactionController firePlanTransactionController;

    /**
     * Parameter order puts foController before templateController, unlike the field order; callers
     * that construct positionally, such as the factory's newInstance, must follow this signature.
     */
    @Inject
    public ForwardObserverClientServiceImpl(TargetController targetController,
            TargetStore targetStore,
            FireMissionStore fireMissionStore,
            NatoTargetNameProvider nameProvider,
            FireMissionExecutionController fireMissionExecutionController,
            FireMissionStateChangeProcessor fireMissionStateChangeProcessor,
            FoController foController,
            TemplateController templateController,
            FirePlanTransactionController firePlanTransactionController) {
        this.targetController = targetController;
        this.targetStore = targetStore;
        this.fireMissionStore = fireMissionStore;
        this.nameProvider = nameProvider;

        this.fireMissionExecutionController = fireMissionExecutionController;
        this.fireMissionStateChangeProcessor = fireMissionStateChangeProcessor;
        this.foController = foController;
        this.templateController = templateController;

        this.firePlanTransactionController = firePlanTransactionController;
    }

    @Override
    public Collection<TargetItem> getTargets() {
        return targetStore.getAllTargets();
    }

    @Override
    public TargetItem getTargetById(UUID targetId) {
        // An unknown ID gives an empty Optional, which is returned as null as the interface
        // documents.
        return targetStore.getTarget(targetId).orElse(null);
    }

    @Override
    public void createTarget(TargetItem targetItem) {
        // USER marks the change as user-originated; every controller call in this class that takes
        // an update source passes USER.
        targetController.createTarget(targetItem, USER);
    }

    @Override
    public void deleteTarget(UUID targetId) {
        targetController.deleteTarget(targetId, USER);
    }

    @Override
    public void updateTarget(TargetItem updatedTargetItem) {
        targetController.updateTarget(updatedTargetItem, USER);
    }

    @Override
    public boolean targetNameIsValid(String targetName) {
        return nameProvider.isValid(targetName);
    }

    @Override
    public boolean targetNameVacant(String targetName) {
        // A name is vacant when no stored target has it as its target number. Its format is not
        // checked here, because validity is the separate targetNameIsValid call.
        return !targetStore.getTargetByTargetNumber(targetName).isPresent();
    }

    @Override
    public String getNewTargetName() {
        return nameProvider.getNextTargetName();
    }

    @Override
    public boolean isMaxNumberOfTargetsReached() {
        return nameProvider.isMaxNumberOfTargetsReached();
    }

    @Override
    public Collection<FireMissionItem> getFireMissions() {
        return fireMissionStore.getAllFireMissions();
    }

    @Override
    public FireMissionItem getFireMissionByID(UUID fireMissionId) {
        return fireMissionStore.getFireMission(fireMissionId).orElse(null);
    }

    @Override
    public void createFireMission(FireMissionItem fireMissionItem) {
        // The id is derived from the UUID before the controller sees the item, so the controller
        // receives it with that id already set.
        applyStcIdFromUuid(fireMissionItem);
        fireMissionExecutionController.addFireMission(fireMissionItem, USER);
    }

    @Override
    public void deleteFireMission(UUID fireMissionId) {
        fireMissionExecutionController.deleteFireMission(fireMissionId, USER);
    }

    @Override
    public void updateFireMission(FireMissionItem updatedFireMissionItem) {
        applyStcIdFromUuid(updatedFireMissionItem);
        fireMissionExecutionController.updateFireMission(updatedFireMissionItem, USER);
    }

    /**
     * Mutates the given item in place and overwrites any id the client sent with one derived from
     * its UUID. A null item throws NullPointerException when getUUID is called.
     */
    private void applyStcIdFromUuid(FireMissionItem fm) {
        fm.setId(FireSupportUtil.toStcIdFromUuid(fm.getUUID()));
    }

    @Override
    public void executeFireMission(UUID fireMissionId) {
        // For an unknown ID the Optional is empty, so nothing runs and the caller gets no error or
        // feedback.
        fireMissionStore.getFireMission(fireMissionId).ifPresent(fireMissionStateChangeProcessor::executeFm);
    }

    @Override
    public void requestFmStateChange(UUID fireMissionId, FireMissionState state) {
        // The mission is looked up by ID and passed with the requested state; an unknown ID is
        // ignored silently, as in executeFireMission.
        fireMissionStore.getFireMission(fireMissionId).ifPresent(fireMission -> fireMissionStateChangeProcessor.processStateChange(fireMission, state));
    }

    @Override
    public void requestMoveFm(FireMissionItem movedFireMission) {
        applyStcIdFromUuid(movedFireMission);
        // As with create and update, the id is set from the UUID first, so the processor receives
        // the derived id; the same holds for the adjust, clear to adjust and move variants below.
        fireMissionStateChangeProcessor.move(movedFireMission);
    }

    @Override
    public void requestAdjustShot(FireMissionItem adjustedFireMission) {
        applyStcIdFromUuid(adjustedFireMission);
        fireMissionStateChangeProcessor.requestAdjustShot(adjustedFireMission);
    }

    @Override
    public void requestClearToAdjust(FireMissionItem adjustedFireMission) {
        applyStcIdFromUuid(adjustedFireMission);
        fireMissionStateChangeProcessor.requestClearToAdjust(adjustedFireMission);
    }

    @Override
    public void requestMoveAndCTF(FireMissionItem fireMission) {
        applyStcIdFromUuid(fireMission);
        fireMissionStateChangeProcessor.moveAndClearToFire(fireMission);
    }

    @Override
    public void requestMoveAndFFE(FireMissionItem fireMission) {
        applyStcIdFromUuid(fireMission);
        fireMissionStateChangeProcessor.moveAndFFE(fireMission);
    }

    @Override
    public void takeOwnership(UUID fireMissionId) {
        // Ownership is taken on the stored mission, not a client copy, and an unknown ID does
        // nothing.
        fireMissionStore.getFireMission(fireMissionId).ifPresent(fireMission -> fireMissionExecutionController.takeOwnership(fireMission, USER));
    }

    @Override
    public void requestRepeat(UUID fireMissionId) {
        fireMissionStore.getFireMission(fireMissionId).ifPresent(fireMissionStateChangeProcessor::repeat);
    }

    @Override
    public boolean saveTemplates(FmTemplate[] newTemplates) {
        // Arrays.asList wraps the array as a fixed-size list backed by it, and a null array throws
        // NullPointerException. The success flag is whatever the template controller returns.
        return templateController.saveFireMissionTemplates(Arrays.asList(newTemplates));
    }

    @Override
    public Collection<FmTemplate> getTemplates() {
        return templateController.readFmTemplates();
    }

    @Override
    public Collection<String> getFoList() {
        return foController.generateFoList();
    }

    @Override
    public void createFirePlan(FirePlanItem firePlanItem) {
        firePlanTransactionController.createFirePlan(firePlanItem, USER);
    }

    @Override
    public void deleteFirePlan(UUID firePlanId) {
        // The interface's delete is carried out by the controller's discardFirePlan, with the USER
        // source.
        firePlanTransactionController.discardFirePlan(firePlanId, USER);
    }

    @Override
    public void updateFirePlan(FirePlanItem updatedFirePlanItem) {
        firePlanTransactionController.updateFirePlan(updatedFirePlanItem, USER);
    }
}
