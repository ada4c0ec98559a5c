/*
 * Converts fire-support command objects between the domain model and the REST DTO model, in both
 * directions. Each public list method walks its input and hands every element to a dispatcher,
 * which tests the element's concrete type with an instanceof chain and calls a per-type builder.
 * Each builder creates the target object, copies the shared id and last-modified fields through
 * one of two common-field helpers, and then copies its own fields. Nested values are handed to
 * FsModelConverter, FireMissionConverter, FirePlanConverter and the private assumption and
 * parameter helpers at the bottom. Enums are mapped by their value strings, and an element of
 * unhandled type is dropped from the result. The class holds no state, so calls need no particular
 * order.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter;

import com.privivio.sitaware.framework.utility.internalapi.Optional;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.CoFState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionRejectReason;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FoAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionRejectReason;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TargetShape;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TrajectoryType;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.Command;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireMissionField;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.CommandAccepted;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.CommandRejected;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.CommandTimedOut;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.assumptions.AdjustAssumptions;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.assumptions.FireForEffectAssumptions;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.assumptions.GunStateAndFireCountAssumptions;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.assumptions.UpdateGfmAssumptions;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.AddGfm;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.AssignJfcOwnership;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.ChangePriority;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.GunResume;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.Move;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.RejectFm;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.RemoveGfm;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.Repeat;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.RequestOwnership;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.UpdateFmCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.BeingPreparedCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.CeaseLoadingCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.CheckFireCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.ClearToAdjust;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.ClearToFireCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.EOM;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.Execute;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.FfeCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.InitFmCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.MoveAdjustShot;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.MoveAndCTF;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.MoveAndFFE;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fp.DiscardFirePlan;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fp.RequestFpOwnership;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fp.UpdateFirePlan;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.ReportMTO;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.UpdateGfmFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.AcceptGfm;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.PreparationReady;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReadyAdj;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReadyFfe;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.RejectGfm;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportAdjustShotFired;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportCannotComply;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportCeaseLoading;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportCheckFire;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportEOM;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportFfeShotFired;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportInit;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportReadyToResume;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportRoundsComplete;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportSuspend;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.params.AdjustmentParams;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.params.UpdateFmValues;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.params.UpdateGfmParams;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.AcceptGfmDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.AddGfmDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.AdjustAssumptionsDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.AdjustmentParamsDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.AssignJfcOwnershipDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.BeingPreparedCommandDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.CeaseLoadingCommandDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.ChangePriorityDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.CheckFireCommandDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.ClearToAdjustDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.ClearToFireCommandDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.CoFStateDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.CommandAcceptedDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.CommandDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.CommandRejectedDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.CommandTimedOutDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.DiscardFirePlanDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.EOMDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.ExecuteDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.FfeCommandDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.FireForEffectAssumptionsDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.FireMissionDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.FireMissionFieldDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.FireMissionRejectReasonDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.FireMissionStateDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.GunFireMissionRejectReasonDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.GunFireMissionStateDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.GunResumeDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.GunStateAndFireCountAssumptionsDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.InitFmCommandDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.MoveAdjustShotDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.MoveAndCTFDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.MoveAndFFEDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.MoveDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.PointDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.PreparationReadyDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.ReadyAdjDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.ReadyFfeDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.RejectFmDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.RejectGfmDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.RemoveGfmDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.RepeatDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.ReportAdjustShotFiredDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.ReportCannotComplyDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.ReportCeaseLoadingDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.ReportCheckFireDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.ReportEOMDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.ReportFfeShotFiredDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.ReportInitDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.ReportMTODto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.ReportReadyToResumeDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.ReportRoundsCompleteDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.ReportSuspendDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.RequestFpOwnershipDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.RequestOwnershipDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.TargetShapeDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.TrajectoryTypeDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.UpdateFirePlanDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.UpdateFmCommandDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.UpdateFmValuesDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.UpdateGfmAssumptionsDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.UpdateGfmFieldsDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.UpdateGfmParamsDto;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter.FireMissionConverter.convertFireMissionToDcs;
import static com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter.FireMissionConverter.convertFireMissionToDto;
import static com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter.FsModelConverter.convertAmmoFromFoToDcs;
import static com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter.FsModelConverter.convertAmmoFromFoToDto;
import static com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter.FsModelConverter.convertAmmoToGunToDcs;
import static com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter.FsModelConverter.convertAmmoToGunToDto;
import static com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter.FsModelConverter.convertCustomAttributesToDcs;
import static com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter.FsModelConverter.convertCustomAttributesToDto;
import static com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter.FsModelConverter.convertGunFireMissionToDcs;
import static com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter.FsModelConverter.convertGunFireMissionToDto;
import static com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter.FsModelConverter.convertGunIdToDcs;
import static com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter.FsModelConverter.convertGunIdToDto;
import static com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter.FsModelConverter.convertLocationToDcs;
import static com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter.FsModelConverter.convertLocationToDto;
import static com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter.FsModelConverter.convertMessageToObserverToDcs;
import static com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter.FsModelConverter.convertMessageToObserverToDto;
import static com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter.FsModelConverter.convertMethodOfControlToDcs;
import static com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter.FsModelConverter.convertMethodOfControlToDto;
import static com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter.FsModelConverter.getDateTime;
import static com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter.FsModelConverter.getTimeStamp;

/**
 * Converter class for commands.
 */
public class CommandConverter {

    // Hide constructor
    private CommandConverter() {
    }

    /**
     * Builds a new list in input order, converting each domain command with convertCommandToDto
     * and keeping it only when the result is non-null. An element of an unhandled type is dropped
     * rather than failing the batch, and so is a null element, because instanceof is false for
     * null. For example, [AcceptGfm, an unlisted Command subtype, Repeat] gives a two-element list
     * of AcceptGfmDto and RepeatDto. A null input list throws NullPointerException at forEach.
     */
    public static List<CommandDto> convertCommandsToDtos(List<Command> commands) {
        List<CommandDto> commandDtos = new ArrayList<>();
        commands.forEach(command -> {
            CommandDto commandDto = convertCommandToDto(command);
            // This null check is what drops unhandled command types. Without it, null entries
            // would appear in the list returned to the REST layer.
            if (commandDto != null) {
                commandDtos.add(commandDto);
            }
        });

        // The result is a fresh ArrayList owned by the caller, so the caller can change it without
        // affecting the input list.
        return commandDtos;
    }

    /**
     * Inbound counterpart of convertCommandsToDtos, with the same rules. Order is kept, DTOs of
     * unhandled type or null elements are silently left out, and a null input list throws
     * NullPointerException. For example, three DTOs of which one is an unlisted CommandDto subtype
     * give a two-element list of domain commands.
     */
    public static List<Command> convertCommandsToDcs(List<CommandDto> commandDtos) {
        List<Command> commands = new ArrayList<>();
        commandDtos.forEach(commandDto -> {
            Command command = convertCommandToDcs(commandDto);
            // Filtering nulls here means an unknown DTO subtype sent by a client is ignored
            // instead of reaching the domain layer as a null command.
            if (command != null) {
                commands.add(command);
            }
        });

        return commands;
    }

    /**
     * Picks the builder from the first instanceof test that matches, so the order of the branches
     * matters whenever one command class extends another. A subtype listed after its supertype
     * would be built as the supertype and lose its own fields. A new command type needs a branch
     * here, a branch in convertCommandToDcs and a pair of builders. Without them it is dropped
     * silently, because the final else returns null.
     */
    private static CommandDto convertCommandToDto(Command command) {
        if (command instanceof AcceptGfm) {
            return getAcceptGfmDto((AcceptGfm) command);
        } else if (command instanceof AddGfm) {
            return getAddGfmDto((AddGfm) command);
        } else if (command instanceof AssignJfcOwnership) {
            return getAssignJfcOwnershipDto((AssignJfcOwnership) command);
        } else if (command instanceof BeingPreparedCommand) {
            return getBeingPreparedCommandDto((BeingPreparedCommand) command);
        } else if (command instanceof CeaseLoadingCommand) {
            return getCeaseLoadingCommandDto((CeaseLoadingCommand) command);
        } else if (command instanceof ChangePriority) {
            return getChangePriorityDto((ChangePriority) command);
        } else if (command instanceof CheckFireCommand) {
            return getCheckFireCommandDto((CheckFireCommand) command);
        } else if (command instanceof ClearToAdjust) {
            return getClearToAdjustDto((ClearToAdjust) command);
        } else if (command instanceof ClearToFireCommand) {
            return getClearToFireCommandDto((ClearToFireCommand) command);
        } else if (command instanceof CommandAccepted) {
            return getCommandAcceptedDto((CommandAccepted) command);
        } else if (command instanceof CommandRejected) {
            // This inner test is reached only after the CommandRejected test has passed. It sends
            // a CommandTimedOut to its own builder and everything else in this branch to the plain
            // rejected builder, so the more specific type is checked first.
            if (command instanceof CommandTimedOut) {
                return getCommandTimedOutDto((CommandTimedOut) command);
            } else {
                return getCommandRejectedDto((CommandRejected) command);
            }
        } else if (command instanceof DiscardFirePlan) {
            return getDiscardFirePlanDto((DiscardFirePlan) command);
        } else if (command instanceof EOM) {
            return getEomDto((EOM) command);
        } else if (command instanceof Execute) {
            return getExecuteDto((Execute) command);
        } else if (command instanceof FfeCommand) {
            return getFfeCommandDto((FfeCommand) command);
        } else if (command instanceof GunResume) {
            return getGunResumeDto((GunResume) command);
        } else if (command instanceof InitFmCommand) {
            return getInitFmCommandDto((InitFmCommand) command);
        } else if (command instanceof Move) {
            return getMoveDto((Move) command);
        } else if (command instanceof MoveAdjustShot) {
            return getMoveAdjustShotDto((MoveAdjustShot) command);
        } else if (command instanceof MoveAndCTF) {
            return getMoveAndCTFDto((MoveAndCTF) command);
        } else if (command instanceof MoveAndFFE) {
            return getMoveAndFFEDto((MoveAndFFE) command);
        } else if (command instanceof PreparationReady) {
            return getPreparationReadyDto((PreparationReady) command);
        } else if (command instanceof ReadyAdj) {
            return getReadyAdjDto((ReadyAdj) command);
        } else if (command instanceof ReadyFfe) {
            return getReadyFfeDto((ReadyFfe) command);
        } else if (command instanceof RejectFm) {
            return getRejectFmDto((RejectFm) command);
        } else if (command instanceof RejectGfm) {
            return getRejectGfmDto((RejectGfm) command);
        } else if (command instanceof RemoveGfm) {
            return getRemoveGfmDto((RemoveGfm) command);
        } else if (command instanceof Repeat) {
            return getRepeatDto((Repeat) command);
        } else if (command instanceof ReportAdjustShotFired) {
            return getReportAdjustShotFiredDto((ReportAdjustShotFired) command);
        } else if (command instanceof ReportCannotComply) {
            return getReportCannotComplyDto((ReportCannotComply) command);
        } else if (command instanceof ReportCeaseLoading) {
            return getReportCeaseLoadingDto((ReportCeaseLoading) command);
        } else if (command instanceof ReportCheckFire) {
            return getReportCheckFireDto((ReportCheckFire) command);
        } else if (command instanceof ReportEOM) {
            return getReportEOMDto((ReportEOM) command);
        } else if (command instanceof ReportFfeShotFired) {
            return getReportFfeShotFiredDto((ReportFfeShotFired) command);
        } else if (command instanceof ReportInit) {
            return getReportInitDto((ReportInit) command);
        } else if (command instanceof ReportMTO) {
            return getReportMTODto((ReportMTO) command);
        } else if (command instanceof ReportReadyToResume) {
            return getReportReadyToResumeDto((ReportReadyToResume) command);
        } else if (command instanceof ReportRoundsComplete) {
            return getReportRoundsCompleteDto((ReportRoundsComplete) command);
        } else if (command instanceof ReportSuspend) {
            return getReportSuspendDto((ReportSuspend) command);
        } else if (command instanceof RequestFpOwnership) {
            return getRequestFpOwnershipDto((RequestFpOwnership) command);
        } else if (command instanceof RequestOwnership) {
            return getRequestOwnershipDto((RequestOwnership) command);
        } else if (command instanceof UpdateFirePlan) {
            return getUpdateFirePlanDto((UpdateFirePlan) command);
        } else if (command instanceof UpdateFmCommand) {
            return getUpdateFmCommandDto((UpdateFmCommand) command);
        } else if (command instanceof UpdateGfmFields) {
            return getUpdateGfmFieldsDto((UpdateGfmFields) command);
        } else {
            // Null tells convertCommandsToDtos that the type is unhandled, and the caller filters
            // it out. No exception is raised.
            return null;
        }
    }

    /**
     * Converts a DTO command to a DCS command.
     *
     * @param commandDto command DTO
     * @return command DCS
     */
    private static Command convertCommandToDcs(CommandDto commandDto) {
        // Mirrors the domain-side dispatch branch for branch, so a command that goes out as a
        // given DTO type comes back as the same domain type. Keep the two chains in the same
        // order, and place any DTO subtype before its supertype for the same first-match reason.
        if (commandDto instanceof AcceptGfmDto) {
            return getAcceptGfmDcs((AcceptGfmDto) commandDto);
        } else if (commandDto instanceof AddGfmDto) {
            return getAddGfmDcs((AddGfmDto) commandDto);
        } else if (commandDto instanceof AssignJfcOwnershipDto) {
            return getAssignJfcOwnershipDcs((AssignJfcOwnershipDto) commandDto);
        } else if (commandDto instanceof BeingPreparedCommandDto) {
            return getBeingPreparedCommandDcs((BeingPreparedCommandDto) commandDto);
        } else if (commandDto instanceof CeaseLoadingCommandDto) {
            return getCeaseLoadingCommandDcs((CeaseLoadingCommandDto) commandDto);
        } else if (commandDto instanceof ChangePriorityDto) {
            return getChangePriorityDcs((ChangePriorityDto) commandDto);
        } else if (commandDto instanceof CheckFireCommandDto) {
            return getCheckFireCommandDcs((CheckFireCommandDto) commandDto);
        } else if (commandDto instanceof ClearToAdjustDto) {
            return getClearToAdjustDcs((ClearToAdjustDto) commandDto);
        } else if (commandDto instanceof ClearToFireCommandDto) {
            return getClearToFireCommandDcs((ClearToFireCommandDto) commandDto);
        } else if (commandDto instanceof CommandAcceptedDto) {
            return getCommandAcceptedDcs((CommandAcceptedDto) commandDto);
        } else if (commandDto instanceof CommandRejectedDto) {
            // Same nesting as the outbound side: the timed-out DTO is told apart only inside the
            // rejected branch and gets its own domain object.
            if (commandDto instanceof CommandTimedOutDto) {
                return getCommandTimedOutDcs((CommandTimedOutDto) commandDto);
            } else {
                return getCommandRejectedDcs((CommandRejectedDto) commandDto);
            }
        } else if (commandDto instanceof DiscardFirePlanDto) {
            return getDiscardFirePlanDcs((DiscardFirePlanDto) commandDto);
        } else if (commandDto instanceof EOMDto) {
            return getEomDcs((EOMDto) commandDto);
        } else if (commandDto instanceof ExecuteDto) {
            return getExecuteDcs((ExecuteDto) commandDto);
        } else if (commandDto instanceof FfeCommandDto) {
            return getFfeCommandDcs((FfeCommandDto) commandDto);
        } else if (commandDto instanceof GunResumeDto) {
            return getGunResumeDcs((GunResumeDto) commandDto);
        } else if (commandDto instanceof InitFmCommandDto) {
            return getInitFmCommandDcs((InitFmCommandDto) commandDto);
        } else if (commandDto instanceof MoveDto) {
            return getMoveDcs((MoveDto) commandDto);
        } else if (commandDto instanceof MoveAdjustShotDto) {
            return getMoveAdjustShotDcs((MoveAdjustShotDto) commandDto);
        } else if (commandDto instanceof MoveAndCTFDto) {
            return getMoveAndCTFDcs((MoveAndCTFDto) commandDto);
        } else if (commandDto instanceof MoveAndFFEDto) {
            return getMoveAndFFEDcs((MoveAndFFEDto) commandDto);
        } else if (commandDto instanceof PreparationReadyDto) {
            return getPreparationReadyDcs((PreparationReadyDto) commandDto);
        } else if (commandDto instanceof ReadyAdjDto) {
            return getReadyAdjDcs((ReadyAdjDto) commandDto);
        } else if (commandDto instanceof ReadyFfeDto) {
            return getReadyFfeDcs((ReadyFfeDto) commandDto);
        } else if (commandDto instanceof RejectFmDto) {
            return getRejectFmDcs((RejectFmDto) commandDto);
        } else if (commandDto instanceof RejectGfmDto) {
            return getRejectGfmDcs((RejectGfmDto) commandDto);
        } else if (commandDto instanceof RemoveGfmDto) {
            return getRemoveGfmDcs((RemoveGfmDto) commandDto);
        } else if (commandDto instanceof RepeatDto) {
            return getRepeatDcs((RepeatDto) commandDto);
        } else if (commandDto instanceof ReportAdjustShotFiredDto) {
            return getReportAdjustShotFiredDcs((ReportAdjustShotFiredDto) commandDto);
        } else if (commandDto instanceof ReportCannotComplyDto) {
            return getReportCannotComplyDcs((ReportCannotComplyDto) commandDto);
        } else if (commandDto instanceof ReportCeaseLoadingDto) {
            return getReportCeaseLoadingDcs((ReportCeaseLoadingDto) commandDto);
        } else if (commandDto instanceof ReportCheckFireDto) {
            return getReportCheckFireDcs((ReportCheckFireDto) commandDto);
        } else if (commandDto instanceof ReportEOMDto) {
            return getReportEOMDcs((ReportEOMDto) commandDto);
        } else if (commandDto instanceof ReportFfeShotFiredDto) {
            return getReportFfeShotFiredDcs((ReportFfeShotFiredDto) commandDto);
        } else if (commandDto instanceof ReportInitDto) {
            return getReportInitDcs((ReportInitDto) commandDto);
        } else if (commandDto instanceof ReportMTODto) {
            return getReportMTODcs((ReportMTODto) commandDto);
        } else if (commandDto instanceof ReportReadyToResumeDto) {
            return getReportReadyToResumeDcs((ReportReadyToResumeDto) commandDto);
        } else if (commandDto instanceof ReportRoundsCompleteDto) {
            return getReportRoundsCompleteDcs((ReportRoundsCompleteDto) commandDto);
        } else if (commandDto instanceof ReportSuspendDto) {
            return getReportSuspendDcs((ReportSuspendDto) commandDto);
        } else if (commandDto instanceof RequestFpOwnershipDto) {
            return getRequestFpOwnershipDcs((RequestFpOwnershipDto) commandDto);
        } else if (commandDto instanceof RequestOwnershipDto) {
            return getRequestOwnershipDcs((RequestOwnershipDto) commandDto);
        } else if (commandDto instanceof UpdateFirePlanDto) {
            return getUpdateFirePlanDcs((UpdateFirePlanDto) commandDto);
        } else if (commandDto instanceof UpdateFmCommandDto) {
            return getUpdateFmCommandDcs((UpdateFmCommandDto) commandDto);
        } else if (commandDto instanceof UpdateGfmFieldsDto) {
            return getUpdateGfmFieldsDcs((UpdateGfmFieldsDto) commandDto);
        } else {
            // Null lets convertCommandsToDcs drop a DTO subtype that has no builder.
            return null;
        }
    }

    /**
     * Copies the shared fields first, then the accept-specific ones. Aimpoint, ammo and gun id go
     * through FsModelConverter. The state is a gun-fire-mission state, mapped by handing the
     * domain enum's value() string to the DTO enum's fromValue. That only works while both enum
     * families use the same value strings.
     */
    private static AcceptGfmDto getAcceptGfmDto(AcceptGfm command) {
        AcceptGfmDto acceptGfmDto = new AcceptGfmDto();
        setCommandCommonFieldsDto(command, acceptGfmDto);
        acceptGfmDto.setOriginator(command.getOriginator());
        // The guard keeps an absent track id as null in the DTO instead of passing null to
        // SymbolUtils. The same pattern is used for every track id in this class.
        acceptGfmDto.setGunTrackId(command.getGunTrackId() != null ? SymbolUtils.convertToUUID(command.getGunTrackId())
                : null);
        acceptGfmDto.setAimpoint(convertLocationToDto(command.getAimpoint()));
        // First and second ammo are converted independently, so one may be filled while the other
        // holds whatever FsModelConverter returns for an absent value.
        acceptGfmDto.setFirstAmmoToGun(convertAmmoToGunToDto(command.getFirstAmmoToGun()));
        acceptGfmDto.setSecondAmmoToGun(convertAmmoToGunToDto(command.getSecondAmmoToGun()));
        acceptGfmDto.setGunId(convertGunIdToDto(command.getGunId()));
        acceptGfmDto.setState(command.getState() != null
                ? GunFireMissionStateDto.fromValue(command.getState().value()) : null);
        acceptGfmDto.setReportTime(getDateTime(command.getReportTime()));
        return acceptGfmDto;
    }

    /**
     * The nested gun fire mission is converted whole by
     * FsModelConverter.convertGunFireMissionToDto. Unlike AcceptGfm, the state here is a
     * fire-mission state (FireMissionStateDto), not a gun state.
     */
    private static AddGfmDto getAddGfmDto(AddGfm command) {
        AddGfmDto addGfmDto = new AddGfmDto();
        setCommandCommonFieldsDto(command, addGfmDto);
        addGfmDto.setCustomAttributes(convertCustomAttributesToDto(command.getCustomAttributes()));
        addGfmDto.setOriginator(command.getOriginator());
        // Null-guarded enum mapping: a missing state gives a null DTO state, otherwise the value
        // string selects the DTO constant.
        addGfmDto.setState(command.getState() != null ? FireMissionStateDto.fromValue(command.getState().value()) : null);
        addGfmDto.setGfm(convertGunFireMissionToDto(command.getGfm()));
        return addGfmDto;
    }

    /**
     * Ownership assignment copies the owner and STC-id assumption/param pairs unchanged, since
     * both sides accept the same values. Only the JFC track id needs a type change, from the
     * domain Id to a UUID, and only when present.
     */
    private static AssignJfcOwnershipDto getAssignJfcOwnershipDto(AssignJfcOwnership command) {
        AssignJfcOwnershipDto assignJfcOwnershipDto = new AssignJfcOwnershipDto();
        setCommandCommonFieldsDto(command, assignJfcOwnershipDto);
        assignJfcOwnershipDto.setJfcOwnerAssumption(command.getJfcOwnerAssumption());
        assignJfcOwnershipDto.setJfcOwnerParam(command.getJfcOwnerParam());
        assignJfcOwnershipDto.setJfcTrackId(command.getJfcTrackId() != null
                ? SymbolUtils.convertToUUID(command.getJfcTrackId()) : null);
        assignJfcOwnershipDto.setCustomAttributes(convertCustomAttributesToDto(command.getCustomAttributes()));
        assignJfcOwnershipDto.setStcIdAssumption(command.getStcIdAssumption());
        assignJfcOwnershipDto.setStcIdParam(command.getStcIdParam());
        assignJfcOwnershipDto.setOriginator(command.getOriginator());
        return assignJfcOwnershipDto;
    }

    /**
     * Carries only the common fields and the originator. On the way back,
     * getBeingPreparedCommandDcs rebuilds the command around a fire mission that holds just this
     * id.
     */
    private static BeingPreparedCommandDto getBeingPreparedCommandDto(BeingPreparedCommand command) {
        BeingPreparedCommandDto beingPreparedCommandDto = new BeingPreparedCommandDto();
        setCommandCommonFieldsDto(command, beingPreparedCommandDto);
        beingPreparedCommandDto.setOriginator(command.getOriginator());
        return beingPreparedCommandDto;
    }

    /**
     * The fire count is copied unchanged. The state is mapped into the fire-mission state enum
     * through its value string, with null kept as null.
     */
    private static CeaseLoadingCommandDto getCeaseLoadingCommandDto(CeaseLoadingCommand command) {
        CeaseLoadingCommandDto ceaseLoadingCommandDto = new CeaseLoadingCommandDto();
        setCommandCommonFieldsDto(command, ceaseLoadingCommandDto);
        ceaseLoadingCommandDto.setCustomAttributes(convertCustomAttributesToDto(command.getCustomAttributes()));
        ceaseLoadingCommandDto.setOriginator(command.getOriginator());
        ceaseLoadingCommandDto.setFireCount(command.getFireCount());
        ceaseLoadingCommandDto.setState(command.getState() != null
                ? FireMissionStateDto.fromValue(command.getState().value()) : null);
        return ceaseLoadingCommandDto;
    }

    /**
     * Priority param and assumption pass straight through without conversion, so the DTO and
     * domain fields share compatible types.
     */
    private static ChangePriorityDto getChangePriorityDto(ChangePriority command) {
        ChangePriorityDto changePriorityDto = new ChangePriorityDto();
        setCommandCommonFieldsDto(command, changePriorityDto);
        changePriorityDto.setPriorityParam(command.getPriorityParam());
        changePriorityDto.setPriorityAssumption(command.getPriorityAssumption());
        changePriorityDto.setOriginator(command.getOriginator());
        changePriorityDto.setCustomAttributes(convertCustomAttributesToDto(command.getCustomAttributes()));
        return changePriorityDto;
    }

    /**
     * Beyond the common fields, only originator and custom attributes are carried.
     */
    private static CheckFireCommandDto getCheckFireCommandDto(CheckFireCommand command) {
        CheckFireCommandDto checkFireCommandDto = new CheckFireCommandDto();
        setCommandCommonFieldsDto(command, checkFireCommandDto);
        checkFireCommandDto.setOriginator(command.getOriginator());
        checkFireCommandDto.setCustomAttributes(convertCustomAttributesToDto(command.getCustomAttributes()));
        return checkFireCommandDto;
    }

    /**
     * Assumptions go through convertAssumptionsToDto and params through convertParamsToDto. Both
     * return null for null input, so a ClearToAdjust without one of these parts produces a DTO
     * with that part absent.
     */
    private static ClearToAdjustDto getClearToAdjustDto(ClearToAdjust command) {
        ClearToAdjustDto clearToAdjustDto = new ClearToAdjustDto();
        setCommandCommonFieldsDto(command, clearToAdjustDto);
        clearToAdjustDto.setOriginator(command.getOriginator());
        clearToAdjustDto.setCustomAttributes(convertCustomAttributesToDto(command.getCustomAttributes()));
        clearToAdjustDto.setAssumptions(convertAssumptionsToDto(command.getAssumptions()));
        clearToAdjustDto.setParams(convertParamsToDto(command.getParams()));
        return clearToAdjustDto;
    }

    /**
     * Carries the widest flat field set of any command. The two forward-observer ammo values are
     * converted separately by FsModelConverter. Target azimuth, length and width are copied raw,
     * the location is converted as a point, and the shape is mapped by value string. Weapon type
     * and forward observer are copied unchanged.
     */
    private static ClearToFireCommandDto getClearToFireCommandDto(ClearToFireCommand command) {
        ClearToFireCommandDto clearToFireCommandDto = new ClearToFireCommandDto();
        setCommandCommonFieldsDto(command, clearToFireCommandDto);
        clearToFireCommandDto.setFireCount(command.getFireCount());
        clearToFireCommandDto.setCustomAttributes(convertCustomAttributesToDto(command.getCustomAttributes()));
        clearToFireCommandDto.setState(command.getState() != null
                ? FireMissionStateDto.fromValue(command.getState().value()) : null);
        clearToFireCommandDto.setFirstAmmoFromFo(convertAmmoFromFoToDto(command.getFirstAmmoFromFo()));
        clearToFireCommandDto.setSecondAmmoFromFo(convertAmmoFromFoToDto(command.getSecondAmmoFromFo()));
        clearToFireCommandDto.setForwardObserver(command.getForwardObserver());
        clearToFireCommandDto.setTargetAzimuth(command.getTargetAzimuth());
        clearToFireCommandDto.setTargetLength(command.getTargetLength());
        clearToFireCommandDto.setTargetLocation(convertLocationToDto(command.getTargetLocation()));
        // Target shape uses the same null-guarded value-string mapping as state, so an absent
        // shape stays absent in the DTO.
        clearToFireCommandDto.setTargetShape(command.getTargetShape() != null
                ? TargetShapeDto.fromValue(command.getTargetShape().value()) : null);
        clearToFireCommandDto.setTargetWidth(command.getTargetWidth());
        clearToFireCommandDto.setOriginator(command.getOriginator());
        clearToFireCommandDto.setWeaponType(command.getWeaponType());
        return clearToFireCommandDto;
    }

    /**
     * The accepted-in-version value is copied unchanged next to the common fields and custom
     * attributes.
     */
    private static CommandAcceptedDto getCommandAcceptedDto(CommandAccepted command) {
        CommandAcceptedDto commandAcceptedDto = new CommandAcceptedDto();
        setCommandCommonFieldsDto(command, commandAcceptedDto);
        commandAcceptedDto.setAcceptedInVersion(command.getAcceptedInVersion());
        commandAcceptedDto.setCustomAttributes(convertCustomAttributesToDto(command.getCustomAttributes()));
        return commandAcceptedDto;
    }

    /**
     * Beyond the common fields, only custom attributes are copied into the rejected DTO.
     */
    private static CommandRejectedDto getCommandRejectedDto(CommandRejected command) {
        CommandRejectedDto commandRejectedDto = new CommandRejectedDto();
        setCommandCommonFieldsDto(command, commandRejectedDto);
        commandRejectedDto.setCustomAttributes(convertCustomAttributesToDto(command.getCustomAttributes()));
        return commandRejectedDto;
    }

    private static CommandTimedOutDto getCommandTimedOutDto(CommandTimedOut command) {
        CommandTimedOutDto commandTimedOutDto = new CommandTimedOutDto();
        commandTimedOutDto.setCustomAttributes(convertCustomAttributesToDto(command.getCustomAttributes()));
        return commandTimedOutDto;
    }

    /**
     * The state is passed straight across with no enum mapping. The DTO and domain state fields
     * are therefore assignment-compatible, and no value-string agreement is involved for this
     * command.
     */
    private static DiscardFirePlanDto getDiscardFirePlanDto(DiscardFirePlan command) {
        DiscardFirePlanDto discardFirePlanDto = new DiscardFirePlanDto();
        setCommandCommonFieldsDto(command, discardFirePlanDto);
        discardFirePlanDto.setState(command.getState());
        return discardFirePlanDto;
    }

    /**
     * End-of-mission carries custom attributes and originator on top of the common fields.
     */
    private static EOMDto getEomDto(EOM command) {
        EOMDto eomDto = new EOMDto();
        setCommandCommonFieldsDto(command, eomDto);
        eomDto.setCustomAttributes(convertCustomAttributesToDto(command.getCustomAttributes()));
        eomDto.setOriginator(command.getOriginator());
        return eomDto;
    }

    /**
     * The fire-for-effect assumptions are converted by convertFireForEffectAssumptionsToDto, which
     * returns null for absent assumptions.
     */
    private static ExecuteDto getExecuteDto(Execute command) {
        ExecuteDto executeDto = new ExecuteDto();
        setCommandCommonFieldsDto(command, executeDto);
        executeDto.setAssumptions(convertFireForEffectAssumptionsToDto(command.getAssumptions()));
        executeDto.setCustomAttributes(convertCustomAttributesToDto(command.getCustomAttributes()));
        executeDto.setOriginator(command.getOriginator());
        return executeDto;
    }

    /**
     * Same field set as Execute. Only the concrete DTO type, chosen by the dispatcher, tells the
     * two commands apart on the wire.
     */
    private static FfeCommandDto getFfeCommandDto(FfeCommand command) {
        FfeCommandDto ffeCommandDto = new FfeCommandDto();
        setCommandCommonFieldsDto(command, ffeCommandDto);
        ffeCommandDto.setAssumptions(convertFireForEffectAssumptionsToDto(command.getAssumptions()));
        ffeCommandDto.setCustomAttributes(convertCustomAttributesToDto(command.getCustomAttributes()));
        ffeCommandDto.setOriginator(command.getOriginator());
        return ffeCommandDto;
    }

    /**
     * Gun id goes through FsModelConverter, and the track id becomes a UUID only when present.
     * State is a fire-mission state rather than a gun state, and the fire count is copied
     * unchanged.
     */
    private static GunResumeDto getGunResumeDto(GunResume command) {
        GunResumeDto gunResumeDto = new GunResumeDto();
        setCommandCommonFieldsDto(command, gunResumeDto);
        gunResumeDto.setGunId(convertGunIdToDto(command.getGunId()));
        gunResumeDto.setCustomAttributes(convertCustomAttributesToDto(command.getCustomAttributes()));
        gunResumeDto.setGunTrackId(command.getGunTrackId() != null ? SymbolUtils.convertToUUID(command.getGunTrackId())
                : null);
        gunResumeDto.setState(command.getState() != null
                ? FireMissionStateDto.fromValue(command.getState().value()) : null);
        gunResumeDto.setFireCount(command.getFireCount());
        gunResumeDto.setOriginator(command.getOriginator());
        return gunResumeDto;
    }

    /**
     * Like BeingPreparedCommandDto, it carries only the common fields and originator. The inbound
     * builder rebuilds a fire mission holding just the id.
     */
    private static InitFmCommandDto getInitFmCommandDto(InitFmCommand command) {
        InitFmCommandDto initFmCommandDto = new InitFmCommandDto();
        setCommandCommonFieldsDto(command, initFmCommandDto);
        initFmCommandDto.setOriginator(command.getOriginator());
        return initFmCommandDto;
    }

    /**
     * Move mixes several kinds of data. Fire-for-effect assumptions go through their helper, and
     * target geometry is copied or converted as in ClearToFire. Adjustment params are unwrapped
     * from an Optional holder, and old and new aimpoint lists are converted point by point. Both
     * aimpoint lists must be non-null, because convertLocationListToDto streams them directly.
     */
    private static MoveDto getMoveDto(Move command) {
        MoveDto moveDto = new MoveDto();
        setCommandCommonFieldsDto(command, moveDto);
        moveDto.setAssumptions(convertFireForEffectAssumptionsToDto(command.getAssumptions()));
        moveDto.setCustomAttributes(convertCustomAttributesToDto(command.getCustomAttributes()));
        moveDto.setTargetAzimuth(command.getTargetAzimuth());
        moveDto.setTargetLocation(convertLocationToDto(command.getTargetLocation()));
        moveDto.setTargetLength(command.getTargetLength());
        // A missing Optional holder and a holder with a null object both give a null DTO field.
        // Otherwise the held object is cast to AdjustmentParams, which throws ClassCastException
        // if it holds another type, and then converted.
        moveDto.setAdjustmentParams(command.getAdjustmentParams() != null
                && command.getAdjustmentParams().getObject() != null
                ? convertAdjustmentParamsToDto((AdjustmentParams) command.getAdjustmentParams().getObject()) : null);
        // Point order is kept, so index i of the DTO list corresponds to index i of the domain
        // list.
        moveDto.setNewAimpoints(convertLocationListToDto(command.getNewAimpoints()));
        moveDto.setOldAimpoints(convertLocationListToDto(command.getOldAimpoints()));
        moveDto.setOriginator(command.getOriginator());
        moveDto.setTargetShape(command.getTargetShape() != null
                ? TargetShapeDto.fromValue(command.getTargetShape().value()) : null);
        moveDto.setTargetWidth(command.getTargetWidth());
        return moveDto;
    }

    /**
     * The domain command calls its parameters params, while the DTO calls them adjustmentParams.
     * The assumptions are adjust assumptions, not fire-for-effect assumptions, so they go through
     * convertAssumptionsToDto.
     */
    private static MoveAdjustShotDto getMoveAdjustShotDto(MoveAdjustShot command) {
        MoveAdjustShotDto moveAdjustShotDto = new MoveAdjustShotDto();
        setCommandCommonFieldsDto(command, moveAdjustShotDto);
        moveAdjustShotDto.setAdjustmentParams(convertAdjustmentParamsToDto(command.getParams()));
        moveAdjustShotDto.setAssumptions(convertAssumptionsToDto(command.getAssumptions()));
        moveAdjustShotDto.setCustomAttributes(convertCustomAttributesToDto(command.getCustomAttributes()));
        moveAdjustShotDto.setOriginator(command.getOriginator());
        return moveAdjustShotDto;
    }

    /**
     * Aimpoints, fire-for-effect assumptions and adjustment params are each converted by their own
     * helper. The aimpoint list must be non-null, while assumptions and params may be null.
     */
    private static MoveAndCTFDto getMoveAndCTFDto(MoveAndCTF command) {
        MoveAndCTFDto moveAndCTFDto = new MoveAndCTFDto();
        setCommandCommonFieldsDto(command, moveAndCTFDto);
        moveAndCTFDto.setAimpoints(convertLocationListToDto(command.getAimpoints()));
        moveAndCTFDto.setAssumptions(convertFireForEffectAssumptionsToDto(command.getAssumptions()));
        moveAndCTFDto.setCustomAttributes(convertCustomAttributesToDto(command.getCustomAttributes()));
        moveAndCTFDto.setParams(convertAdjustmentParamsToDto(command.getParams()));
        moveAndCTFDto.setOriginator(command.getOriginator());
        return moveAndCTFDto;
    }

    /**
     * Same field set and helpers as MoveAndCTF. The dispatcher's choice of DTO type is what
     * distinguishes them.
     */
    private static MoveAndFFEDto getMoveAndFFEDto(MoveAndFFE command) {
        MoveAndFFEDto moveAndFFEDto = new MoveAndFFEDto();
        setCommandCommonFieldsDto(command, moveAndFFEDto);
        moveAndFFEDto.setAimpoints(convertLocationListToDto(command.getAimpoints()));
        moveAndFFEDto.setAssumptions(convertFireForEffectAssumptionsToDto(command.getAssumptions()));
        moveAndFFEDto.setCustomAttributes(convertCustomAttributesToDto(command.getCustomAttributes()));
        moveAndFFEDto.setParams(convertAdjustmentParamsToDto(command.getParams()));
        moveAndFFEDto.setOriginator(command.getOriginator());
        return moveAndFFEDto;
    }

    /**
     * The gun state is mapped into GunFireMissionStateDto, the report time goes through
     * getDateTime, and the method of control and both ammo values are converted by
     * FsModelConverter.
     */
    private static PreparationReadyDto getPreparationReadyDto(PreparationReady command) {
        PreparationReadyDto preparationReadyDto = new PreparationReadyDto();
        setCommandCommonFieldsDto(command, preparationReadyDto);
        preparationReadyDto.setFirstAmmoToGun(convertAmmoToGunToDto(command.getFirstAmmoToGun()));
        preparationReadyDto.setSecondAmmoToGun(convertAmmoToGunToDto(command.getSecondAmmoToGun()));
        preparationReadyDto.setOriginator(command.getOriginator());
        preparationReadyDto.setGunId(convertGunIdToDto(command.getGunId()));
        preparationReadyDto.setGunState(command.getGunState() != null
                ? GunFireMissionStateDto.fromValue(command.getGunState().value()) : null);
        preparationReadyDto.setReportTime(getDateTime(command.getReportTime()));
        preparationReadyDto.setMethodOfControl(convertMethodOfControlToDto(command.getMethodOfControl()));
        preparationReadyDto.setGunTrackId(command.getGunTrackId() != null
                ? SymbolUtils.convertToUUID(command.getGunTrackId()) : null);
        return preparationReadyDto;
    }

    /**
     * Only the first ammo-to-gun value is carried; ReadyFfe adds the second. Trajectory is mapped
     * by value string with null kept. Detonation height and fire count are copied unchanged.
     */
    private static ReadyAdjDto getReadyAdjDto(ReadyAdj command) {
        ReadyAdjDto readyAdjDto = new ReadyAdjDto();
        setCommandCommonFieldsDto(command, readyAdjDto);
        readyAdjDto.setReportTime(getDateTime(command.getReportTime()));
        readyAdjDto.setDetonationHeight(command.getDetonationHeight());
        readyAdjDto.setState(command.getState() != null ? GunFireMissionStateDto.fromValue(command.getState().value())
                : null);
        readyAdjDto.setFireCount(command.getFireCount());
        readyAdjDto.setFirstAmmoToGun(convertAmmoToGunToDto(command.getFirstAmmoToGun()));
        readyAdjDto.setGunId(convertGunIdToDto(command.getGunId()));
        readyAdjDto.setTargetLocation(convertLocationToDto(command.getTargetLocation()));
        readyAdjDto.setOriginator(command.getOriginator());
        readyAdjDto.setTrajectory(command.getTrajectory() != null
                ? TrajectoryTypeDto.fromValue(command.getTrajectory().value()) : null);
        readyAdjDto.setGunTrackId(command.getGunTrackId() != null ? SymbolUtils.convertToUUID(command.getGunTrackId())
                : null);
        return readyAdjDto;
    }

    /**
     * Same fields as ReadyAdj plus the second ammo-to-gun value, which is set last.
     */
    private static ReadyFfeDto getReadyFfeDto(ReadyFfe command) {
        ReadyFfeDto readyFfeDto = new ReadyFfeDto();
        setCommandCommonFieldsDto(command, readyFfeDto);
        readyFfeDto.setReportTime(getDateTime(command.getReportTime()));
        readyFfeDto.setDetonationHeight(command.getDetonationHeight());
        readyFfeDto.setState(command.getState() != null ? GunFireMissionStateDto.fromValue(command.getState().value())
                : null);
        readyFfeDto.setFireCount(command.getFireCount());
        readyFfeDto.setFirstAmmoToGun(convertAmmoToGunToDto(command.getFirstAmmoToGun()));
        readyFfeDto.setGunId(convertGunIdToDto(command.getGunId()));
        readyFfeDto.setTargetLocation(convertLocationToDto(command.getTargetLocation()));
        readyFfeDto.setOriginator(command.getOriginator());
        readyFfeDto.setTrajectory(command.getTrajectory() != null
                ? TrajectoryTypeDto.fromValue(command.getTrajectory().value()) : null);
        readyFfeDto.setGunTrackId(command.getGunTrackId() != null ? SymbolUtils.convertToUUID(command.getGunTrackId())
                : null);
        readyFfeDto.setSecondAmmoToGun(convertAmmoToGunToDto(command.getSecondAmmoToGun()));
        return readyFfeDto;
    }

    /**
     * State and reject reason are separate enum families, both mapped by value string and both
     * null-guarded, so a rejection without a reason still converts.
     */
    private static RejectFmDto getRejectFmDto(RejectFm command) {
        RejectFmDto rejectFmDto = new RejectFmDto();
        setCommandCommonFieldsDto(command, rejectFmDto);
        rejectFmDto.setOriginator(command.getOriginator());
        rejectFmDto.setState(command.getState() != null ? FireMissionStateDto.fromValue(command.getState().value())
                : null);
        rejectFmDto.setReason(command.getReason() != null
                ? FireMissionRejectReasonDto.fromValue(command.getReason().value()) : null);
        rejectFmDto.setCustomAttributes(convertCustomAttributesToDto(command.getCustomAttributes()));
        return rejectFmDto;
    }

    /**
     * Uses the gun-level reject reason and gun state enums, not the fire-mission ones used by
     * RejectFm. Each is null-guarded.
     */
    private static RejectGfmDto getRejectGfmDto(RejectGfm command) {
        RejectGfmDto rejectGfmDto = new RejectGfmDto();
        setCommandCommonFieldsDto(command, rejectGfmDto);
        rejectGfmDto.setRejectReason(command.getRejectReason() != null
                ? GunFireMissionRejectReasonDto.fromValue(command.getRejectReason().value()) : null);
        rejectGfmDto.setOriginator(command.getOriginator());
        rejectGfmDto.setState(command.getState() != null
                ? GunFireMissionStateDto.fromValue(command.getState().value()) : null);
        rejectGfmDto.setGunId(convertGunIdToDto(command.getGunId()));
        rejectGfmDto.setReportTime(getDateTime(command.getReportTime()));
        rejectGfmDto.setGunTrackId(command.getGunTrackId() != null
                ? SymbolUtils.convertToUUID(command.getGunTrackId()) : null);
        return rejectGfmDto;
    }

    /**
     * Identifies the gun by both gun id and track id. The track id is converted only when present.
     */
    private static RemoveGfmDto getRemoveGfmDto(RemoveGfm command) {
        RemoveGfmDto removeGfmDto = new RemoveGfmDto();
        setCommandCommonFieldsDto(command, removeGfmDto);
        removeGfmDto.setOriginator(command.getOriginator());
        removeGfmDto.setCustomAttributes(convertCustomAttributesToDto(command.getCustomAttributes()));
        removeGfmDto.setGunId(convertGunIdToDto(command.getGunId()));
        removeGfmDto.setGunTrackId(command.getGunTrackId() != null
                ? SymbolUtils.convertToUUID(command.getGunTrackId()) : null);
        return removeGfmDto;
    }

    /**
     * Carries fire-for-effect assumptions, converted by the shared helper, with originator and
     * custom attributes.
     */
    private static RepeatDto getRepeatDto(Repeat command) {
        RepeatDto repeatDto = new RepeatDto();
        setCommandCommonFieldsDto(command, repeatDto);
        repeatDto.setAssumptions(convertFireForEffectAssumptionsToDto(command.getAssumptions()));
        repeatDto.setOriginator(command.getOriginator());
        repeatDto.setCustomAttributes(convertCustomAttributesToDto(command.getCustomAttributes()));
        return repeatDto;
    }

    /**
     * Like the other gun report commands, carries report time, originator, gun id, track id and
     * gun-state-and-fire-count assumptions. This one adds the target location, converted as a
     * point.
     */
    private static ReportAdjustShotFiredDto getReportAdjustShotFiredDto(ReportAdjustShotFired command) {
        ReportAdjustShotFiredDto reportAdjustShotFiredDto = new ReportAdjustShotFiredDto();
        setCommandCommonFieldsDto(command, reportAdjustShotFiredDto);
        reportAdjustShotFiredDto.setOriginator(command.getOriginator());
        reportAdjustShotFiredDto.setReportTime(getDateTime(command.getReportTime()));
        // The assumption helper null-guards the object but not its state, so non-null assumptions
        // must hold a state.
        reportAdjustShotFiredDto.setAssumptions(
                convertGunStateAndFireCountAssumptionsToDto(command.getAssumptions()));
        reportAdjustShotFiredDto.setGunId(convertGunIdToDto(command.getGunId()));
        reportAdjustShotFiredDto.setTargetLocation(convertLocationToDto(command.getTargetLocation()));
        reportAdjustShotFiredDto.setGunTrackId(command.getGunTrackId() != null
                ? SymbolUtils.convertToUUID(command.getGunTrackId()) : null);
        return reportAdjustShotFiredDto;
    }

    /**
     * Cannot-comply carries the standard gun report fields and nothing else.
     */
    private static ReportCannotComplyDto getReportCannotComplyDto(ReportCannotComply command) {
        ReportCannotComplyDto reportCannotComplyDto = new ReportCannotComplyDto();
        setCommandCommonFieldsDto(command, reportCannotComplyDto);
        reportCannotComplyDto.setReportTime(getDateTime(command.getReportTime()));
        reportCannotComplyDto.setOriginator(command.getOriginator());
        reportCannotComplyDto.setAssumptions(
                convertGunStateAndFireCountAssumptionsToDto(command.getAssumptions()));
        reportCannotComplyDto.setGunId(convertGunIdToDto(command.getGunId()));
        reportCannotComplyDto.setGunTrackId(command.getGunTrackId() != null
                ? SymbolUtils.convertToUUID(command.getGunTrackId()) : null);
        return reportCannotComplyDto;
    }

    /**
     * Cease-loading report carries the standard gun report fields.
     */
    private static ReportCeaseLoadingDto getReportCeaseLoadingDto(ReportCeaseLoading command) {
        ReportCeaseLoadingDto reportCeaseLoadingDto = new ReportCeaseLoadingDto();
        setCommandCommonFieldsDto(command, reportCeaseLoadingDto);
        reportCeaseLoadingDto.setAssumptions(
                convertGunStateAndFireCountAssumptionsToDto(command.getAssumptions()));
        reportCeaseLoadingDto.setReportTime(getDateTime(command.getReportTime()));
        reportCeaseLoadingDto.setOriginator(command.getOriginator());
        reportCeaseLoadingDto.setGunId(convertGunIdToDto(command.getGunId()));
        reportCeaseLoadingDto.setGunTrackId(command.getGunTrackId() != null
                ? SymbolUtils.convertToUUID(command.getGunTrackId()) : null);
        return reportCeaseLoadingDto;
    }

    /**
     * Check-fire report carries the standard gun report fields.
     */
    private static ReportCheckFireDto getReportCheckFireDto(ReportCheckFire command) {
        ReportCheckFireDto reportCheckFireDto = new ReportCheckFireDto();
        setCommandCommonFieldsDto(command, reportCheckFireDto);
        reportCheckFireDto.setReportTime(getDateTime(command.getReportTime()));
        reportCheckFireDto.setOriginator(command.getOriginator());
        reportCheckFireDto.setAssumptions(
                convertGunStateAndFireCountAssumptionsToDto(command.getAssumptions()));
        reportCheckFireDto.setGunId(convertGunIdToDto(command.getGunId()));
        reportCheckFireDto.setGunTrackId(command.getGunTrackId() != null
                ? SymbolUtils.convertToUUID(command.getGunTrackId()) : null);
        return reportCheckFireDto;
    }

    /**
     * The end-of-mission report carries no assumptions, unlike the other gun reports; only report
     * time, originator, gun id and track id are set.
     */
    private static ReportEOMDto getReportEOMDto(ReportEOM command) {
        ReportEOMDto reportEOMDto = new ReportEOMDto();
        setCommandCommonFieldsDto(command, reportEOMDto);
        reportEOMDto.setReportTime(getDateTime(command.getReportTime()));
        reportEOMDto.setOriginator(command.getOriginator());
        reportEOMDto.setGunId(convertGunIdToDto(command.getGunId()));
        reportEOMDto.setGunTrackId(command.getGunTrackId() != null
                ? SymbolUtils.convertToUUID(command.getGunTrackId()) : null);
        return reportEOMDto;
    }

    /**
     * Adds aimpoint and time of first shot to the standard gun report fields.
     */
    private static ReportFfeShotFiredDto getReportFfeShotFiredDto(ReportFfeShotFired command) {
        ReportFfeShotFiredDto reportFfeShotFiredDto = new ReportFfeShotFiredDto();
        setCommandCommonFieldsDto(command, reportFfeShotFiredDto);
        reportFfeShotFiredDto.setReportTime(getDateTime(command.getReportTime()));
        reportFfeShotFiredDto.setAssumptions(
                convertGunStateAndFireCountAssumptionsToDto(command.getAssumptions()));
        reportFfeShotFiredDto.setOriginator(command.getOriginator());
        reportFfeShotFiredDto.setAimpoint(convertLocationToDto(command.getAimpoint()));
        // Time of first shot passes through unchanged, while report time goes through getDateTime.
        // The two time fields therefore may hold different forms on the DTO.
        reportFfeShotFiredDto.setTimeOfFirstShot(command.getTimeOfFirstShot());
        reportFfeShotFiredDto.setGunId(convertGunIdToDto(command.getGunId()));
        reportFfeShotFiredDto.setGunTrackId(command.getGunTrackId() != null
                ? SymbolUtils.convertToUUID(command.getGunTrackId()) : null);
        return reportFfeShotFiredDto;
    }

    /**
     * Init report carries the standard gun report fields.
     */
    private static ReportInitDto getReportInitDto(ReportInit command) {
        ReportInitDto reportInitDto = new ReportInitDto();
        setCommandCommonFieldsDto(command, reportInitDto);
        reportInitDto.setReportTime(getDateTime(command.getReportTime()));
        reportInitDto.setOriginator(command.getOriginator());
        reportInitDto.setAssumptions(
                convertGunStateAndFireCountAssumptionsToDto(command.getAssumptions()));
        reportInitDto.setGunId(convertGunIdToDto(command.getGunId()));
        reportInitDto.setGunTrackId(command.getGunTrackId() != null
                ? SymbolUtils.convertToUUID(command.getGunTrackId()) : null);
        return reportInitDto;
    }

    /**
     * Adds aimpoint, target location, the message to observer (converted by FsModelConverter) and
     * the carrier shell impact length, which the domain keeps inside an Optional holder.
     */
    private static ReportMTODto getReportMTODto(ReportMTO command) {
        ReportMTODto reportMTODto = new ReportMTODto();
        setCommandCommonFieldsDto(command, reportMTODto);
        reportMTODto.setAimpoint(convertLocationToDto(command.getAimpoint()));
        reportMTODto.setReportTime(getDateTime(command.getReportTime()));
        reportMTODto.setOriginator(command.getOriginator());
        reportMTODto.setAssumptions(
                convertGunStateAndFireCountAssumptionsToDto(command.getAssumptions()));
        reportMTODto.setGunId(convertGunIdToDto(command.getGunId()));
        // A null holder gives null. A holder wrapping null also gives null, since casting null to
        // Long succeeds. Any other held type would throw ClassCastException.
        reportMTODto.setCarrierShellImpactLength(command.getCarrierShellImpactLengthOptional() != null
                ? (Long) command.getCarrierShellImpactLengthOptional().getObject() : null);
        reportMTODto.setMessageToObserver(convertMessageToObserverToDto(command.getMessageToObserver()));
        reportMTODto.setTargetLocation(convertLocationToDto(command.getTargetLocation()));
        reportMTODto.setGunTrackId(command.getGunTrackId() != null
                ? SymbolUtils.convertToUUID(command.getGunTrackId()) : null);
        return reportMTODto;
    }

    /**
     * Ready-to-resume report carries the standard gun report fields.
     */
    private static ReportReadyToResumeDto getReportReadyToResumeDto(ReportReadyToResume command) {
        ReportReadyToResumeDto reportReadyToResumeDto = new ReportReadyToResumeDto();
        setCommandCommonFieldsDto(command, reportReadyToResumeDto);
        reportReadyToResumeDto.setReportTime(getDateTime(command.getReportTime()));
        reportReadyToResumeDto.setGunId(convertGunIdToDto(command.getGunId()));
        reportReadyToResumeDto.setAssumptions(
                convertGunStateAndFireCountAssumptionsToDto(command.getAssumptions()));
        reportReadyToResumeDto.setOriginator(command.getOriginator());
        reportReadyToResumeDto.setGunTrackId(command.getGunTrackId() != null
                ? SymbolUtils.convertToUUID(command.getGunTrackId()) : null);
        return reportReadyToResumeDto;
    }

    /**
     * Adds the aimpoint to the standard gun report fields.
     */
    private static ReportRoundsCompleteDto getReportRoundsCompleteDto(ReportRoundsComplete command) {
        ReportRoundsCompleteDto reportRoundsCompleteDto = new ReportRoundsCompleteDto();
        setCommandCommonFieldsDto(command, reportRoundsCompleteDto);
        reportRoundsCompleteDto.setReportTime(getDateTime(command.getReportTime()));
        reportRoundsCompleteDto.setOriginator(command.getOriginator());
        reportRoundsCompleteDto.setGunId(convertGunIdToDto(command.getGunId()));
        reportRoundsCompleteDto.setAssumptions(
                convertGunStateAndFireCountAssumptionsToDto(command.getAssumptions()));
        reportRoundsCompleteDto.setAimpoint(convertLocationToDto(command.getAimpoint()));
        reportRoundsCompleteDto.setGunTrackId(command.getGunTrackId() != null
                ? SymbolUtils.convertToUUID(command.getGunTrackId()) : null);
        return reportRoundsCompleteDto;
    }

    /**
     * Suspend report carries the standard gun report fields.
     */
    private static ReportSuspendDto getReportSuspendDto(ReportSuspend command) {
        ReportSuspendDto reportSuspendDto = new ReportSuspendDto();
        setCommandCommonFieldsDto(command, reportSuspendDto);
        reportSuspendDto.setReportTime(getDateTime(command.getReportTime()));
        reportSuspendDto.setAssumptions(
                convertGunStateAndFireCountAssumptionsToDto(command.getAssumptions()));
        reportSuspendDto.setGunId(convertGunIdToDto(command.getGunId()));
        reportSuspendDto.setOriginator(command.getOriginator());
        reportSuspendDto.setGunTrackId(command.getGunTrackId() != null
                ? SymbolUtils.convertToUUID(command.getGunTrackId()) : null);
        return reportSuspendDto;
    }

    /**
     * The fire-plan ownership request uses an owner track id, converted to UUID when present. The
     * FFT id is copied unchanged.
     */
    private static RequestFpOwnershipDto getRequestFpOwnershipDto(RequestFpOwnership command) {
        RequestFpOwnershipDto requestFpOwnershipDto = new RequestFpOwnershipDto();
        setCommandCommonFieldsDto(command, requestFpOwnershipDto);
        requestFpOwnershipDto.setOriginator(command.getOriginator());
        requestFpOwnershipDto.setFftId(command.getFftId());
        requestFpOwnershipDto.setCustomAttributes(convertCustomAttributesToDto(command.getCustomAttributes()));
        requestFpOwnershipDto.setOwnerTrackId(command.getOwnerTrackId() != null
                ? SymbolUtils.convertToUUID(command.getOwnerTrackId()) : null);
        return requestFpOwnershipDto;
    }

    /**
     * The fire-mission ownership request names its track id trackId, not ownerTrackId. Otherwise
     * it mirrors the fire-plan request.
     */
    private static RequestOwnershipDto getRequestOwnershipDto(RequestOwnership command) {
        RequestOwnershipDto requestOwnershipDto = new RequestOwnershipDto();
        setCommandCommonFieldsDto(command, requestOwnershipDto);
        requestOwnershipDto.setCustomAttributes(convertCustomAttributesToDto(command.getCustomAttributes()));
        requestOwnershipDto.setFftId(command.getFftId());
        requestOwnershipDto.setTrackId(command.getTrackId() != null
                ? SymbolUtils.convertToUUID(command.getTrackId()) : null);
        requestOwnershipDto.setOriginator(command.getOriginator());
        return requestOwnershipDto;
    }

    /**
     * The fire plan is converted by FirePlanConverter only when present. The fire missions to add
     * are converted one by one through FireMissionConverter, so that list must be non-null. State
     * is copied without mapping, as for DiscardFirePlan.
     */
    private static UpdateFirePlanDto getUpdateFirePlanDto(UpdateFirePlan command) {
        UpdateFirePlanDto updateFirePlanDto = new UpdateFirePlanDto();
        setCommandCommonFieldsDto(command, updateFirePlanDto);
        updateFirePlanDto.setFirePlanDto(command.getFirePlanDto() != null
                ? FirePlanConverter.convertFirePlanToDto(command.getFirePlanDto()) : null);
        updateFirePlanDto.setState(command.getState());
        updateFirePlanDto.setOriginator(command.getOriginator());
        updateFirePlanDto.setFireMissionsToAdd(convertFireMissionsToDtos(command.getFireMissionsToAdd()));
        return updateFirePlanDto;
    }

    /**
     * State and fire count are handled as in the other fire-mission commands. The values bundle
     * goes through convertUpdateFmValuesToDto, which turns its assumption and param fire missions
     * and its field list into DTO form.
     */
    private static UpdateFmCommandDto getUpdateFmCommandDto(UpdateFmCommand command) {
        UpdateFmCommandDto updateFmCommandDto = new UpdateFmCommandDto();
        setCommandCommonFieldsDto(command, updateFmCommandDto);
        updateFmCommandDto.setState(command.getState() != null
                ? FireMissionStateDto.fromValue(command.getState().value()) : null);
        updateFmCommandDto.setFireCount(command.getFireCount());
        updateFmCommandDto.setCustomAttributes(convertCustomAttributesToDto(command.getCustomAttributes()));
        updateFmCommandDto.setOriginator(command.getOriginator());
        updateFmCommandDto.setValues(convertUpdateFmValuesToDto(command.getValues()));
        return updateFmCommandDto;
    }

    /**
     * Uses the update-gfm assumption and param helpers, each returning null for null input,
     * together with the usual gun id, track id and report time conversions.
     */
    private static UpdateGfmFieldsDto getUpdateGfmFieldsDto(UpdateGfmFields command) {
        UpdateGfmFieldsDto updateGfmFieldsDto = new UpdateGfmFieldsDto();
        setCommandCommonFieldsDto(command, updateGfmFieldsDto);
        updateGfmFieldsDto.setOriginator(command.getOriginator());
        updateGfmFieldsDto.setAssumptions(convertUpdateGfmAssumptionsToDto(command.getAssumptions()));
        updateGfmFieldsDto.setGunId(convertGunIdToDto(command.getGunId()));
        updateGfmFieldsDto.setParams(convertUpdateGfmParamsToDto(command.getParams()));
        updateGfmFieldsDto.setReportTime(getDateTime(command.getReportTime()));
        updateGfmFieldsDto.setGunTrackId(command.getGunTrackId() != null
                ? SymbolUtils.convertToUUID(command.getGunTrackId()) : null);
        return updateGfmFieldsDto;
    }

    /**
     * Inbound mirror of getAcceptGfmDto. Each enum is rebuilt by passing the DTO enum's toString()
     * to the domain fromValue, so the DTO's toString must yield the same value string that value()
     * produced on the way out. Track id goes from UUID back to Id, and report time goes through
     * getTimeStamp.
     */
    private static AcceptGfm getAcceptGfmDcs(AcceptGfmDto acceptGfmDto) {
        AcceptGfm acceptGfm = new AcceptGfm();
        setCommandCommonFieldsDcs(acceptGfm, acceptGfmDto);
        acceptGfm.setOriginator(acceptGfmDto.getOriginator());
        acceptGfm.setGunTrackId(acceptGfmDto.getGunTrackId() != null
                ? SymbolUtils.convertUUIDToId(acceptGfmDto.getGunTrackId())
                : null);
        acceptGfm.setAimpoint(convertLocationToDcs(acceptGfmDto.getAimpoint()));
        acceptGfm.setFirstAmmoToGun(convertAmmoToGunToDcs(acceptGfmDto.getFirstAmmoToGun()));
        acceptGfm.setSecondAmmoToGun(convertAmmoToGunToDcs(acceptGfmDto.getSecondAmmoToGun()));
        acceptGfm.setGunId(convertGunIdToDcs(acceptGfmDto.getGunId()));
        // Gun state is null-guarded. A DTO state whose string has no domain counterpart fails
        // inside GunFireMissionState.fromValue.
        acceptGfm.setState(acceptGfmDto.getState() != null
                ? GunFireMissionState.fromValue(acceptGfmDto.getState().toString())
                : null);
        acceptGfm.setReportTime(getTimeStamp(acceptGfmDto.getReportTime()));
        return acceptGfm;
    }

    /**
     * Rebuilds the nested gun fire mission with FsModelConverter.convertGunFireMissionToDcs and
     * maps the fire-mission state back by string.
     */
    private static AddGfm getAddGfmDcs(AddGfmDto addGfmDto) {
        AddGfm addGfm = new AddGfm();
        setCommandCommonFieldsDcs(addGfm, addGfmDto);
        addGfm.setCustomAttributes(convertCustomAttributesToDcs(addGfmDto.getCustomAttributes()));
        addGfm.setOriginator(addGfmDto.getOriginator());
        addGfm.setState(
                addGfmDto.getState() != null ? FireMissionState.fromValue(addGfmDto.getState().toString())
                        : null);
        addGfm.setGfm(convertGunFireMissionToDcs(addGfmDto.getGfm()));
        return addGfm;
    }

    /**
     * The ownership assumption/param pairs are copied back unchanged. Only the JFC track id is
     * converted, from UUID to Id, when present.
     */
    private static AssignJfcOwnership getAssignJfcOwnershipDcs(AssignJfcOwnershipDto commandDto) {
        AssignJfcOwnership assignJfcOwnership = new AssignJfcOwnership();
        setCommandCommonFieldsDcs(assignJfcOwnership, commandDto);
        assignJfcOwnership.setJfcOwnerAssumption(commandDto.getJfcOwnerAssumption());
        assignJfcOwnership.setJfcOwnerParam(commandDto.getJfcOwnerParam());
        assignJfcOwnership.setJfcTrackId(commandDto.getJfcTrackId() != null
                ? SymbolUtils.convertUUIDToId(commandDto.getJfcTrackId()) : null);
        assignJfcOwnership.setCustomAttributes(convertCustomAttributesToDcs(commandDto.getCustomAttributes()));
        assignJfcOwnership.setStcIdAssumption(commandDto.getStcIdAssumption());
        assignJfcOwnership.setStcIdParam(commandDto.getStcIdParam());
        assignJfcOwnership.setOriginator(commandDto.getOriginator());
        return assignJfcOwnership;
    }

    /**
     * Does not call setCommandCommonFieldsDcs. The DTO id is converted and placed on a new
     * FireMission whose other fields are left as the no-argument constructor leaves them. That
     * fire mission and the originator go to the command constructor, and last-modified is set
     * separately afterwards.
     */
    private static BeingPreparedCommand getBeingPreparedCommandDcs(BeingPreparedCommandDto commandDto) {
        FireMission fireMission = new FireMission();
        // A missing DTO id leaves the fire mission id null instead of calling SymbolUtils with
        // null.
        fireMission.setId(commandDto.getId() != null ? SymbolUtils.convertUUIDToId(commandDto.getId()) : null);
        BeingPreparedCommand beingPreparedCommand = new BeingPreparedCommand(fireMission,
                commandDto.getOriginator());
        // The constructor takes only the fire mission and originator, so last-modified has to be
        // applied after construction.
        beingPreparedCommand.setLastModified(getTimeStamp(commandDto.getLastModified()));
        return beingPreparedCommand;
    }

    /**
     * Fire count is copied back unchanged, and the state is rebuilt from the DTO value string with
     * null kept.
     */
    private static CeaseLoadingCommand getCeaseLoadingCommandDcs(CeaseLoadingCommandDto commandDto) {
        CeaseLoadingCommand ceaseLoadingCommand = new CeaseLoadingCommand();
        setCommandCommonFieldsDcs(ceaseLoadingCommand, commandDto);
        ceaseLoadingCommand.setCustomAttributes(convertCustomAttributesToDcs(commandDto.getCustomAttributes()));
        ceaseLoadingCommand.setOriginator(commandDto.getOriginator());
        ceaseLoadingCommand.setFireCount(commandDto.getFireCount());
        ceaseLoadingCommand.setState(commandDto.getState() != null ? FireMissionState.fromValue(
                commandDto.getState().toString()) : null);
        return ceaseLoadingCommand;
    }

    /**
     * Priority param and assumption return unchanged.
     */
    private static ChangePriority getChangePriorityDcs(ChangePriorityDto commandDto) {
        ChangePriority changePriority = new ChangePriority();
        setCommandCommonFieldsDcs(changePriority, commandDto);
        changePriority.setPriorityParam(commandDto.getPriorityParam());
        changePriority.setPriorityAssumption(commandDto.getPriorityAssumption());
        changePriority.setOriginator(commandDto.getOriginator());
        changePriority.setCustomAttributes(convertCustomAttributesToDcs(commandDto.getCustomAttributes()));
        return changePriority;
    }

    /**
     * Restores originator and custom attributes on top of the common fields.
     */
    private static CheckFireCommand getCheckFireCommandDcs(CheckFireCommandDto commandDto) {
        CheckFireCommand checkFireCommand = new CheckFireCommand();
        setCommandCommonFieldsDcs(checkFireCommand, commandDto);
        checkFireCommand.setOriginator(commandDto.getOriginator());
        checkFireCommand.setCustomAttributes(convertCustomAttributesToDcs(commandDto.getCustomAttributes()));
        return checkFireCommand;
    }

    /**
     * Assumptions and params are rebuilt by the constructor-based helpers convertAssumptionsToDcs
     * and convertParamsToDcs. Either part may be null.
     */
    private static ClearToAdjust getClearToAdjustDcs(ClearToAdjustDto commandDto) {
        ClearToAdjust clearToAdjust = new ClearToAdjust();
        setCommandCommonFieldsDcs(clearToAdjust, commandDto);
        clearToAdjust.setOriginator(commandDto.getOriginator());
        clearToAdjust.setCustomAttributes(convertCustomAttributesToDcs(commandDto.getCustomAttributes()));
        clearToAdjust.setAssumptions(convertAssumptionsToDcs(commandDto.getAssumptions()));
        clearToAdjust.setParams(convertParamsToDcs(commandDto.getParams()));
        return clearToAdjust;
    }

    /**
     * Mirrors getClearToFireCommandDto. State and shape are rebuilt from their value strings, the
     * two ammo values and the location are converted back by FsModelConverter, and the remaining
     * target and weapon fields are copied unchanged.
     */
    private static ClearToFireCommand getClearToFireCommandDcs(ClearToFireCommandDto commandDto) {
        ClearToFireCommand clearToFireCommand = new ClearToFireCommand();
        setCommandCommonFieldsDcs(clearToFireCommand, commandDto);
        clearToFireCommand.setFireCount(commandDto.getFireCount());
        clearToFireCommand.setCustomAttributes(convertCustomAttributesToDcs(commandDto.getCustomAttributes()));
        clearToFireCommand.setState(commandDto.getState() != null ? FireMissionState.fromValue(
                commandDto.getState().toString()) : null);
        clearToFireCommand.setFirstAmmoFromFo(convertAmmoFromFoToDcs(commandDto.getFirstAmmoFromFo()));
        clearToFireCommand.setSecondAmmoFromFo(convertAmmoFromFoToDcs(commandDto.getSecondAmmoFromFo()));
        clearToFireCommand.setForwardObserver(commandDto.getForwardObserver());
        clearToFireCommand.setTargetAzimuth(commandDto.getTargetAzimuth());
        clearToFireCommand.setTargetLength(commandDto.getTargetLength());
        clearToFireCommand.setTargetLocation(convertLocationToDcs(commandDto.getTargetLocation()));
        clearToFireCommand.setTargetShape(commandDto.getTargetShape() != null ? TargetShape.fromValue(
                commandDto.getTargetShape().toString()) : null);
        clearToFireCommand.setTargetWidth(commandDto.getTargetWidth());
        clearToFireCommand.setOriginator(commandDto.getOriginator());
        clearToFireCommand.setWeaponType(commandDto.getWeaponType());
        return clearToFireCommand;
    }

    /**
     * Restores the accepted-in-version value with the common fields and custom attributes.
     */
    private static CommandAccepted getCommandAcceptedDcs(CommandAcceptedDto commandDto) {
        CommandAccepted commandAccepted = new CommandAccepted();
        setCommandCommonFieldsDcs(commandAccepted, commandDto);
        commandAccepted.setAcceptedInVersion(commandDto.getAcceptedInVersion());
        commandAccepted.setCustomAttributes(convertCustomAttributesToDcs(commandDto.getCustomAttributes()));
        return commandAccepted;
    }

    /**
     * Restores only common fields and custom attributes for a plain rejection.
     */
    private static CommandRejected getCommandRejectedDcs(CommandRejectedDto commandDto) {
        CommandRejected commandRejected = new CommandRejected();
        setCommandCommonFieldsDcs(commandRejected, commandDto);
        commandRejected.setCustomAttributes(convertCustomAttributesToDcs(commandDto.getCustomAttributes()));
        return commandRejected;
    }

    private static CommandTimedOut getCommandTimedOutDcs(CommandTimedOutDto commandDto) {
        CommandTimedOut commandTimedOut = new CommandTimedOut();
        commandTimedOut.setCustomAttributes(convertCustomAttributesToDcs(commandDto.getCustomAttributes()));
        return commandTimedOut;
    }

    /**
     * State is copied back directly, matching the unmapped outbound copy.
     */
    private static DiscardFirePlan getDiscardFirePlanDcs(DiscardFirePlanDto commandDto) {
        DiscardFirePlan discardFirePlan = new DiscardFirePlan();
        setCommandCommonFieldsDcs(discardFirePlan, commandDto);
        discardFirePlan.setState(commandDto.getState());
        return discardFirePlan;
    }

    /**
     * Restores custom attributes and originator.
     */
    private static EOM getEomDcs(EOMDto commandDto) {
        EOM eom = new EOM();
        setCommandCommonFieldsDcs(eom, commandDto);
        eom.setCustomAttributes(convertCustomAttributesToDcs(commandDto.getCustomAttributes()));
        eom.setOriginator(commandDto.getOriginator());
        return eom;
    }

    /**
     * Fire-for-effect assumptions are rebuilt by convertFireForEffectAssumptionsToDcs, which
     * returns null for a null DTO.
     */
    private static Execute getExecuteDcs(ExecuteDto commandDto) {
        Execute execute = new Execute();
        setCommandCommonFieldsDcs(execute, commandDto);
        execute.setAssumptions(convertFireForEffectAssumptionsToDcs(commandDto.getAssumptions()));
        execute.setCustomAttributes(convertCustomAttributesToDcs(commandDto.getCustomAttributes()));
        execute.setOriginator(commandDto.getOriginator());
        return execute;
    }

    /**
     * Same fields and helper as the Execute builder.
     */
    private static FfeCommand getFfeCommandDcs(FfeCommandDto commandDto) {
        FfeCommand ffeCommand = new FfeCommand();
        setCommandCommonFieldsDcs(ffeCommand, commandDto);
        ffeCommand.setAssumptions(convertFireForEffectAssumptionsToDcs(commandDto.getAssumptions()));
        ffeCommand.setCustomAttributes(convertCustomAttributesToDcs(commandDto.getCustomAttributes()));
        ffeCommand.setOriginator(commandDto.getOriginator());
        return ffeCommand;
    }

    /**
     * Gun id and track id are converted back. The fire-mission state is rebuilt by string, and the
     * fire count is copied unchanged.
     */
    private static GunResume getGunResumeDcs(GunResumeDto commandDto) {
        GunResume gunResume = new GunResume();
        setCommandCommonFieldsDcs(gunResume, commandDto);
        gunResume.setGunId(convertGunIdToDcs(commandDto.getGunId()));
        gunResume.setCustomAttributes(convertCustomAttributesToDcs(commandDto.getCustomAttributes()));
        gunResume.setGunTrackId(commandDto.getGunTrackId() != null
                ? SymbolUtils.convertUUIDToId(commandDto.getGunTrackId()) : null);
        gunResume.setState(
                commandDto.getState() != null ? FireMissionState.fromValue(commandDto.getState().toString())
                        : null);
        gunResume.setFireCount(commandDto.getFireCount());
        gunResume.setOriginator(commandDto.getOriginator());
        return gunResume;
    }

    /**
     * Same construction as getBeingPreparedCommandDcs: the DTO id lands on a fresh FireMission
     * passed to the constructor, and last-modified is applied afterwards.
     */
    private static InitFmCommand getInitFmCommandDcs(InitFmCommandDto commandDto) {
        FireMission fireMission = new FireMission();
        fireMission.setId(commandDto.getId() != null ? SymbolUtils.convertUUIDToId(commandDto.getId()) : null);
        InitFmCommand initFmCommand = new InitFmCommand(fireMission, commandDto.getOriginator());
        initFmCommand.setLastModified(getTimeStamp(commandDto.getLastModified()));
        return initFmCommand;
    }

    /**
     * Rebuilds a Move. Adjustment params are re-wrapped in an Optional, and the aimpoint lists are
     * appended into the command's own lists instead of being replaced, so those getters must
     * return modifiable lists. The DTO aimpoint lists must be non-null.
     */
    private static Move getMoveDcs(MoveDto commandDto) {
        Move move = new Move();
        setCommandCommonFieldsDcs(move, commandDto);
        move.setAssumptions(convertFireForEffectAssumptionsToDcs(commandDto.getAssumptions()));
        move.setCustomAttributes(convertCustomAttributesToDcs(commandDto.getCustomAttributes()));
        move.setTargetAzimuth(commandDto.getTargetAzimuth());
        move.setTargetLocation(convertLocationToDcs(commandDto.getTargetLocation()));
        move.setTargetLength(commandDto.getTargetLength());
        // A null DTO value gives a null holder, not an empty Optional. A Move that went out with
        // an empty holder therefore comes back with none, and getMoveDto treats both cases the
        // same.
        move.setAdjustmentParams(commandDto.getAdjustmentParams() != null
                ? new Optional(convertAdjustmentParamsToDcs(commandDto.getAdjustmentParams())) : null);
        // New and old aimpoints keep their order, since each DTO list is converted in sequence
        // before being appended.
        move.getNewAimpoints().addAll(convertLocationListToDcs(commandDto.getNewAimpoints()));
        move.getOldAimpoints().addAll(convertLocationListToDcs(commandDto.getOldAimpoints()));
        move.setOriginator(commandDto.getOriginator());
        move.setTargetShape(commandDto.getTargetShape() != null
                ? TargetShape.fromValue(commandDto.getTargetShape().toString()) : null);
        move.setTargetWidth(commandDto.getTargetWidth());
        return move;
    }

    /**
     * Reads the DTO's adjustmentParams into the domain params field, reversing the naming
     * difference on the outbound side. Assumptions are adjust assumptions.
     */
    private static MoveAdjustShot getMoveAdjustShotDcs(MoveAdjustShotDto commandDto) {
        MoveAdjustShot moveAdjustShot = new MoveAdjustShot();
        setCommandCommonFieldsDcs(moveAdjustShot, commandDto);
        moveAdjustShot.setParams(convertAdjustmentParamsToDcs(commandDto.getAdjustmentParams()));
        moveAdjustShot.setAssumptions(convertAssumptionsToDcs(commandDto.getAssumptions()));
        moveAdjustShot.setCustomAttributes(convertCustomAttributesToDcs(commandDto.getCustomAttributes()));
        moveAdjustShot.setOriginator(commandDto.getOriginator());
        return moveAdjustShot;
    }

    /**
     * Aimpoints are appended into the domain object's list. Assumptions and params are rebuilt by
     * their helpers and may be null.
     */
    private static MoveAndCTF getMoveAndCTFDcs(MoveAndCTFDto commandDto) {
        MoveAndCTF moveAndCTF = new MoveAndCTF();
        setCommandCommonFieldsDcs(moveAndCTF, commandDto);
        moveAndCTF.getAimpoints().addAll(convertLocationListToDcs(commandDto.getAimpoints()));
        moveAndCTF.setAssumptions(convertFireForEffectAssumptionsToDcs(commandDto.getAssumptions()));
        moveAndCTF.setCustomAttributes(convertCustomAttributesToDcs(commandDto.getCustomAttributes()));
        moveAndCTF.setParams(convertAdjustmentParamsToDcs(commandDto.getParams()));
        moveAndCTF.setOriginator(commandDto.getOriginator());
        return moveAndCTF;
    }

    /**
     * Same construction as MoveAndCTF, with aimpoints appended into the command's own list.
     */
    private static MoveAndFFE getMoveAndFFEDcs(MoveAndFFEDto commandDto) {
        MoveAndFFE moveAndFFE = new MoveAndFFE();
        setCommandCommonFieldsDcs(moveAndFFE, commandDto);
        moveAndFFE.getAimpoints().addAll(convertLocationListToDcs(commandDto.getAimpoints()));
        moveAndFFE.setAssumptions(convertFireForEffectAssumptionsToDcs(commandDto.getAssumptions()));
        moveAndFFE.setCustomAttributes(convertCustomAttributesToDcs(commandDto.getCustomAttributes()));
        moveAndFFE.setParams(convertAdjustmentParamsToDcs(commandDto.getParams()));
        moveAndFFE.setOriginator(commandDto.getOriginator());
        return moveAndFFE;
    }

    /**
     * Gun state is rebuilt by string, method of control and ammo go through FsModelConverter, and
     * report time goes through getTimeStamp.
     */
    private static PreparationReady getPreparationReadyDcs(PreparationReadyDto commandDto) {
        PreparationReady preparationReady = new PreparationReady();
        setCommandCommonFieldsDcs(preparationReady, commandDto);
        preparationReady.setFirstAmmoToGun(convertAmmoToGunToDcs(commandDto.getFirstAmmoToGun()));
        preparationReady.setSecondAmmoToGun(convertAmmoToGunToDcs(commandDto.getSecondAmmoToGun()));
        preparationReady.setOriginator(commandDto.getOriginator());
        preparationReady.setGunId(convertGunIdToDcs(commandDto.getGunId()));
        preparationReady.setGunState(commandDto.getGunState() != null ? GunFireMissionState.fromValue(
                commandDto.getGunState().toString()) : null);
        preparationReady.setReportTime(getTimeStamp(commandDto.getReportTime()));
        preparationReady.setMethodOfControl(convertMethodOfControlToDcs(commandDto.getMethodOfControl()));
        preparationReady.setGunTrackId(commandDto.getGunTrackId() != null
                ? SymbolUtils.convertUUIDToId(commandDto.getGunTrackId()) : null);
        return preparationReady;
    }

    /**
     * Restores the ReadyAdj fields, including trajectory rebuilt from its value string and the
     * single first-ammo value.
     */
    private static ReadyAdj getReadyAdjDcs(ReadyAdjDto commandDto) {
        ReadyAdj readyAdj = new ReadyAdj();
        setCommandCommonFieldsDcs(readyAdj, commandDto);
        readyAdj.setReportTime(getTimeStamp(commandDto.getReportTime()));
        readyAdj.setDetonationHeight(commandDto.getDetonationHeight());
        readyAdj.setState(commandDto.getState() != null ? GunFireMissionState.fromValue(
                commandDto.getState().toString()) : null);
        readyAdj.setFireCount(commandDto.getFireCount());
        readyAdj.setFirstAmmoToGun(convertAmmoToGunToDcs(commandDto.getFirstAmmoToGun()));
        readyAdj.setGunId(convertGunIdToDcs(commandDto.getGunId()));
        readyAdj.setTargetLocation(convertLocationToDcs(commandDto.getTargetLocation()));
        readyAdj.setOriginator(commandDto.getOriginator());
        readyAdj.setTrajectory(commandDto.getTrajectory() != null ? TrajectoryType.fromValue(
                commandDto.getTrajectory().toString()) : null);
        readyAdj.setGunTrackId(commandDto.getGunTrackId() != null
                ? SymbolUtils.convertUUIDToId(commandDto.getGunTrackId()) : null);
        return readyAdj;
    }

    /**
     * Same as ReadyAdj plus the second ammo-to-gun value.
     */
    private static ReadyFfe getReadyFfeDcs(ReadyFfeDto commandDto) {
        ReadyFfe readyFfe = new ReadyFfe();
        setCommandCommonFieldsDcs(readyFfe, commandDto);
        readyFfe.setReportTime(getTimeStamp(commandDto.getReportTime()));
        readyFfe.setDetonationHeight(commandDto.getDetonationHeight());
        readyFfe.setState(commandDto.getState() != null ? GunFireMissionState.fromValue(
                commandDto.getState().toString()) : null);
        readyFfe.setFireCount(commandDto.getFireCount());
        readyFfe.setFirstAmmoToGun(convertAmmoToGunToDcs(commandDto.getFirstAmmoToGun()));
        readyFfe.setGunId(convertGunIdToDcs(commandDto.getGunId()));
        readyFfe.setTargetLocation(convertLocationToDcs(commandDto.getTargetLocation()));
        readyFfe.setOriginator(commandDto.getOriginator());
        readyFfe.setTrajectory(commandDto.getTrajectory() != null ? TrajectoryType.fromValue(
                commandDto.getTrajectory().toString()) : null);
        readyFfe.setGunTrackId(commandDto.getGunTrackId() != null
                ? SymbolUtils.convertUUIDToId(commandDto.getGunTrackId()) : null);
        readyFfe.setSecondAmmoToGun(convertAmmoToGunToDcs(commandDto.getSecondAmmoToGun()));
        return readyFfe;
    }

    /**
     * Builds through RejectFm's six-argument constructor instead of setters. The id and
     * last-modified values are therefore computed here by hand, the same way
     * setCommandCommonFieldsDcs would compute them.
     */
    private static RejectFm getRejectFmDcs(RejectFmDto commandDto) {
        Id id = commandDto.getId() != null ? SymbolUtils.convertUUIDToId(commandDto.getId()) : null;
        // Last-modified is held as a primitive long, so whatever getTimeStamp returns is taken as
        // a long value before construction.
        long lastModified = getTimeStamp(commandDto.getLastModified());
        String originator = commandDto.getOriginator();
        FireMissionState state =
                commandDto.getState() != null ? FireMissionState.fromValue(commandDto.getState().toString())
                        : null;
        FireMissionRejectReason reason = commandDto.getReason() != null ? FireMissionRejectReason.fromValue(
                commandDto.getReason().toString()) : null;
        ArrayOfCustomAttributes customAttributes = convertCustomAttributesToDcs(commandDto.getCustomAttributes());
        // The constructor takes its arguments in this fixed order: id, last-modified, originator,
        // state, reason, custom attributes. Reordering these locals would pass the wrong values.
        return new RejectFm(id, lastModified, originator, state, reason, customAttributes);
    }

    /**
     * Reject reason and state are rebuilt into the gun-level enums by string, each null-guarded.
     * Gun id, report time and track id are converted back.
     */
    private static RejectGfm getRejectGfmDcs(RejectGfmDto commandDto) {
        RejectGfm rejectGfm = new RejectGfm();
        setCommandCommonFieldsDcs(rejectGfm, commandDto);
        rejectGfm.setRejectReason(commandDto.getRejectReason() != null ? GunFireMissionRejectReason.fromValue(
                commandDto.getRejectReason().toString()) : null);
        rejectGfm.setOriginator(commandDto.getOriginator());
        rejectGfm.setState(commandDto.getState() != null ? GunFireMissionState.fromValue(
                commandDto.getState().toString()) : null);
        rejectGfm.setGunId(convertGunIdToDcs(commandDto.getGunId()));
        rejectGfm.setReportTime(getTimeStamp(commandDto.getReportTime()));
        rejectGfm.setGunTrackId(commandDto.getGunTrackId() != null
                ? SymbolUtils.convertUUIDToId(commandDto.getGunTrackId()) : null);
        return rejectGfm;
    }

    /**
     * Restores gun id, track id, originator and custom attributes.
     */
    private static RemoveGfm getRemoveGfmDcs(RemoveGfmDto commandDto) {
        RemoveGfm removeGfm = new RemoveGfm();
        setCommandCommonFieldsDcs(removeGfm, commandDto);
        removeGfm.setOriginator(commandDto.getOriginator());
        removeGfm.setCustomAttributes(convertCustomAttributesToDcs(commandDto.getCustomAttributes()));
        removeGfm.setGunId(convertGunIdToDcs(commandDto.getGunId()));
        removeGfm.setGunTrackId(commandDto.getGunTrackId() != null
                ? SymbolUtils.convertUUIDToId(commandDto.getGunTrackId()) : null);
        return removeGfm;
    }

    /**
     * Fire-for-effect assumptions are rebuilt by the shared helper.
     */
    private static Repeat getRepeatDcs(RepeatDto commandDto) {
        Repeat repeat = new Repeat();
        setCommandCommonFieldsDcs(repeat, commandDto);
        repeat.setAssumptions(convertFireForEffectAssumptionsToDcs(commandDto.getAssumptions()));
        repeat.setOriginator(commandDto.getOriginator());
        repeat.setCustomAttributes(convertCustomAttributesToDcs(commandDto.getCustomAttributes()));
        return repeat;
    }

    /**
     * Restores the standard gun report fields plus the target location. The assumptions helper
     * requires a state inside any non-null assumptions.
     */
    private static ReportAdjustShotFired getReportAdjustShotFiredDcs(ReportAdjustShotFiredDto commandDto) {
        ReportAdjustShotFired reportAdjustShotFired = new ReportAdjustShotFired();
        setCommandCommonFieldsDcs(reportAdjustShotFired, commandDto);
        reportAdjustShotFired.setOriginator(commandDto.getOriginator());
        reportAdjustShotFired.setReportTime(getTimeStamp(commandDto.getReportTime()));
        reportAdjustShotFired.setAssumptions(
                convertGunStateAndFireCountAssumptionsToDcs(commandDto.getAssumptions()));
        reportAdjustShotFired.setGunId(convertGunIdToDcs(commandDto.getGunId()));
        reportAdjustShotFired.setTargetLocation(convertLocationToDcs(commandDto.getTargetLocation()));
        reportAdjustShotFired.setGunTrackId(commandDto.getGunTrackId() != null
                ? SymbolUtils.convertUUIDToId(commandDto.getGunTrackId()) : null);
        return reportAdjustShotFired;
    }

    /**
     * Restores the standard gun report fields.
     */
    private static ReportCannotComply getReportCannotComplyDcs(ReportCannotComplyDto commandDto) {
        ReportCannotComply reportCannotComply = new ReportCannotComply();
        setCommandCommonFieldsDcs(reportCannotComply, commandDto);
        reportCannotComply.setReportTime(getTimeStamp(commandDto.getReportTime()));
        reportCannotComply.setOriginator(commandDto.getOriginator());
        reportCannotComply.setAssumptions(
                convertGunStateAndFireCountAssumptionsToDcs(commandDto.getAssumptions()));
        reportCannotComply.setGunId(convertGunIdToDcs(commandDto.getGunId()));
        reportCannotComply.setGunTrackId(commandDto.getGunTrackId() != null
                ? SymbolUtils.convertUUIDToId(commandDto.getGunTrackId()) : null);
        return reportCannotComply;
    }

    /**
     * Restores the standard gun report fields.
     */
    private static ReportCeaseLoading getReportCeaseLoadingDcs(ReportCeaseLoadingDto commandDto) {
        ReportCeaseLoading reportCeaseLoading = new ReportCeaseLoading();
        setCommandCommonFieldsDcs(reportCeaseLoading, commandDto);
        reportCeaseLoading.setAssumptions(
                convertGunStateAndFireCountAssumptionsToDcs(commandDto.getAssumptions()));
        reportCeaseLoading.setReportTime(getTimeStamp(commandDto.getReportTime()));
        reportCeaseLoading.setOriginator(commandDto.getOriginator());
        reportCeaseLoading.setGunId(convertGunIdToDcs(commandDto.getGunId()));
        reportCeaseLoading.setGunTrackId(commandDto.getGunTrackId() != null
                ? SymbolUtils.convertUUIDToId(commandDto.getGunTrackId()) : null);
        return reportCeaseLoading;
    }

    /**
     * Restores the standard gun report fields.
     */
    private static ReportCheckFire getReportCheckFireDcs(ReportCheckFireDto commandDto) {
        ReportCheckFire reportCheckFire = new ReportCheckFire();
        setCommandCommonFieldsDcs(reportCheckFire, commandDto);
        reportCheckFire.setReportTime(getTimeStamp(commandDto.getReportTime()));
        reportCheckFire.setOriginator(commandDto.getOriginator());
        reportCheckFire.setAssumptions(
                convertGunStateAndFireCountAssumptionsToDcs(commandDto.getAssumptions()));
        reportCheckFire.setGunId(convertGunIdToDcs(commandDto.getGunId()));
        reportCheckFire.setGunTrackId(commandDto.getGunTrackId() != null
                ? SymbolUtils.convertUUIDToId(commandDto.getGunTrackId()) : null);
        return reportCheckFire;
    }

    /**
     * Restores report time, originator, gun id and track id; no assumptions, matching the outbound
     * builder.
     */
    private static ReportEOM getReportEOMDcs(ReportEOMDto commandDto) {
        ReportEOM reportEOMDto = new ReportEOM();
        setCommandCommonFieldsDcs(reportEOMDto, commandDto);
        reportEOMDto.setReportTime(getTimeStamp(commandDto.getReportTime()));
        reportEOMDto.setOriginator(commandDto.getOriginator());
        reportEOMDto.setGunId(convertGunIdToDcs(commandDto.getGunId()));
        reportEOMDto.setGunTrackId(commandDto.getGunTrackId() != null
                ? SymbolUtils.convertUUIDToId(commandDto.getGunTrackId()) : null);
        return reportEOMDto;
    }

    /**
     * Restores the standard gun report fields plus the aimpoint and the time of first shot, which
     * is copied unchanged.
     */
    private static ReportFfeShotFired getReportFfeShotFiredDcs(ReportFfeShotFiredDto commandDto) {
        ReportFfeShotFired reportFfeShotFired = new ReportFfeShotFired();
        setCommandCommonFieldsDcs(reportFfeShotFired, commandDto);
        reportFfeShotFired.setReportTime(getTimeStamp(commandDto.getReportTime()));
        reportFfeShotFired.setAssumptions(
                convertGunStateAndFireCountAssumptionsToDcs(commandDto.getAssumptions()));
        reportFfeShotFired.setOriginator(commandDto.getOriginator());
        reportFfeShotFired.setAimpoint(convertLocationToDcs(commandDto.getAimpoint()));
        reportFfeShotFired.setTimeOfFirstShot(commandDto.getTimeOfFirstShot());
        reportFfeShotFired.setGunId(convertGunIdToDcs(commandDto.getGunId()));
        reportFfeShotFired.setGunTrackId(commandDto.getGunTrackId() != null
                ? SymbolUtils.convertUUIDToId(commandDto.getGunTrackId()) : null);
        return reportFfeShotFired;
    }

    /**
     * Restores the standard gun report fields.
     */
    private static ReportInit getReportInitDcs(ReportInitDto commandDto) {
        ReportInit reportInit = new ReportInit();
        setCommandCommonFieldsDcs(reportInit, commandDto);
        reportInit.setReportTime(getTimeStamp(commandDto.getReportTime()));
        reportInit.setOriginator(commandDto.getOriginator());
        reportInit.setAssumptions(
                convertGunStateAndFireCountAssumptionsToDcs(commandDto.getAssumptions()));
        reportInit.setGunId(convertGunIdToDcs(commandDto.getGunId()));
        reportInit.setGunTrackId(commandDto.getGunTrackId() != null
                ? SymbolUtils.convertUUIDToId(commandDto.getGunTrackId()) : null);
        return reportInit;
    }

    /**
     * Restores the MTO report, including aimpoint, target location, the message to observer
     * converted back by FsModelConverter, and the carrier shell impact length.
     */
    private static ReportMTO getReportMTODcs(ReportMTODto commandDto) {
        ReportMTO reportMTO = new ReportMTO();
        setCommandCommonFieldsDcs(reportMTO, commandDto);
        reportMTO.setAimpoint(convertLocationToDcs(commandDto.getAimpoint()));
        reportMTO.setReportTime(getTimeStamp(commandDto.getReportTime()));
        reportMTO.setOriginator(commandDto.getOriginator());
        reportMTO.setAssumptions(
                convertGunStateAndFireCountAssumptionsToDcs(commandDto.getAssumptions()));
        reportMTO.setGunId(convertGunIdToDcs(commandDto.getGunId()));
        reportMTO.setCarrierShellImpactLength(commandDto.getCarrierShellImpactLength());
        reportMTO.setMessageToObserver(convertMessageToObserverToDcs(commandDto.getMessageToObserver()));
        reportMTO.setTargetLocation(convertLocationToDcs(commandDto.getTargetLocation()));
        reportMTO.setGunTrackId(commandDto.getGunTrackId() != null
                ? SymbolUtils.convertUUIDToId(commandDto.getGunTrackId()) : null);
        return reportMTO;
    }

    /**
     * Restores the standard gun report fields.
     */
    private static ReportReadyToResume getReportReadyToResumeDcs(ReportReadyToResumeDto commandDto) {
        ReportReadyToResume reportReadyToResume = new ReportReadyToResume();
        setCommandCommonFieldsDcs(reportReadyToResume, commandDto);
        reportReadyToResume.setReportTime(getTimeStamp(commandDto.getReportTime()));
        reportReadyToResume.setGunId(convertGunIdToDcs(commandDto.getGunId()));
        reportReadyToResume.setAssumptions(
                convertGunStateAndFireCountAssumptionsToDcs(commandDto.getAssumptions()));
        reportReadyToResume.setOriginator(commandDto.getOriginator());
        reportReadyToResume.setGunTrackId(commandDto.getGunTrackId() != null
                ? SymbolUtils.convertUUIDToId(commandDto.getGunTrackId()) : null);
        return reportReadyToResume;
    }

    /**
     * Restores the standard gun report fields plus the aimpoint.
     */
    private static ReportRoundsComplete getReportRoundsCompleteDcs(ReportRoundsCompleteDto commandDto) {
        ReportRoundsComplete reportRoundsComplete = new ReportRoundsComplete();
        setCommandCommonFieldsDcs(reportRoundsComplete, commandDto);
        reportRoundsComplete.setReportTime(getTimeStamp(commandDto.getReportTime()));
        reportRoundsComplete.setOriginator(commandDto.getOriginator());
        reportRoundsComplete.setGunId(convertGunIdToDcs(commandDto.getGunId()));
        reportRoundsComplete.setAssumptions(
                convertGunStateAndFireCountAssumptionsToDcs(commandDto.getAssumptions()));
        reportRoundsComplete.setAimpoint(convertLocationToDcs(commandDto.getAimpoint()));
        reportRoundsComplete.setGunTrackId(commandDto.getGunTrackId() != null
                ? SymbolUtils.convertUUIDToId(commandDto.getGunTrackId()) : null);
        return reportRoundsComplete;
    }

    /**
     * Restores the standard gun report fields.
     */
    private static ReportSuspend getReportSuspendDcs(ReportSuspendDto commandDto) {
        ReportSuspend reportSuspend = new ReportSuspend();
        setCommandCommonFieldsDcs(reportSuspend, commandDto);
        reportSuspend.setReportTime(getTimeStamp(commandDto.getReportTime()));
        reportSuspend.setAssumptions(
                convertGunStateAndFireCountAssumptionsToDcs(commandDto.getAssumptions()));
        reportSuspend.setGunId(convertGunIdToDcs(commandDto.getGunId()));
        reportSuspend.setOriginator(commandDto.getOriginator());
        reportSuspend.setGunTrackId(commandDto.getGunTrackId() != null
                ? SymbolUtils.convertUUIDToId(commandDto.getGunTrackId()) : null);
        return reportSuspend;
    }

    /**
     * The owner track id goes back to an Id only when present, and the FFT id is copied unchanged.
     */
    private static RequestFpOwnership getRequestFpOwnershipDcs(RequestFpOwnershipDto commandDto) {
        RequestFpOwnership requestFpOwnership = new RequestFpOwnership();
        setCommandCommonFieldsDcs(requestFpOwnership, commandDto);
        requestFpOwnership.setOriginator(commandDto.getOriginator());
        requestFpOwnership.setFftId(commandDto.getFftId());
        requestFpOwnership.setCustomAttributes(convertCustomAttributesToDcs(commandDto.getCustomAttributes()));
        requestFpOwnership.setOwnerTrackId(commandDto.getOwnerTrackId() != null
                ? SymbolUtils.convertUUIDToId(commandDto.getOwnerTrackId()) : null);
        return requestFpOwnership;
    }

    /**
     * Same as the fire-plan request, with the track id in trackId.
     */
    private static RequestOwnership getRequestOwnershipDcs(RequestOwnershipDto commandDto) {
        RequestOwnership requestOwnership = new RequestOwnership();
        setCommandCommonFieldsDcs(requestOwnership, commandDto);
        requestOwnership.setCustomAttributes(convertCustomAttributesToDcs(commandDto.getCustomAttributes()));
        requestOwnership.setFftId(commandDto.getFftId());
        requestOwnership.setTrackId(commandDto.getTrackId() != null
                ? SymbolUtils.convertUUIDToId(commandDto.getTrackId()) : null);
        requestOwnership.setOriginator(commandDto.getOriginator());
        return requestOwnership;
    }

    /**
     * The fire plan is rebuilt by FirePlanConverter when present. Fire missions are converted and
     * appended into the command's own list, and state is copied unchanged.
     */
    private static UpdateFirePlan getUpdateFirePlanDcs(UpdateFirePlanDto commandDto) {
        UpdateFirePlan updateFirePlan = new UpdateFirePlan();
        setCommandCommonFieldsDcs(updateFirePlan, commandDto);
        updateFirePlan.setFirePlanDto(commandDto.getFirePlanDto() != null
                ? FirePlanConverter.convertFirePlanToDcs(commandDto.getFirePlanDto()) : null);
        updateFirePlan.setState(commandDto.getState());
        updateFirePlan.setOriginator(commandDto.getOriginator());
        // The DTO list must be non-null, because convertFireMissionsToDcs streams it directly. The
        // getter's list must be modifiable for addAll.
        updateFirePlan.getFireMissionsToAdd().addAll(convertFireMissionsToDcs(commandDto.getFireMissionsToAdd()));
        return updateFirePlan;
    }

    /**
     * State is rebuilt by string with null kept, fire count is copied, and the values bundle is
     * rebuilt by convertUpdateFmValuesToDcs.
     */
    private static UpdateFmCommand getUpdateFmCommandDcs(UpdateFmCommandDto commandDto) {
        UpdateFmCommand updateFmCommandDcs = new UpdateFmCommand();
        setCommandCommonFieldsDcs(updateFmCommandDcs, commandDto);
        updateFmCommandDcs.setState(commandDto.getState() != null
                ? FireMissionState.fromValue(commandDto.getState().toString()) : null);
        updateFmCommandDcs.setFireCount(commandDto.getFireCount());
        updateFmCommandDcs.setCustomAttributes(convertCustomAttributesToDcs(commandDto.getCustomAttributes()));
        updateFmCommandDcs.setOriginator(commandDto.getOriginator());
        updateFmCommandDcs.setValues(convertUpdateFmValuesToDcs(commandDto.getValues()));
        return updateFmCommandDcs;
    }

    /**
     * Assumptions and params go through the update-gfm helpers, which both return null for null
     * input. Report time and track id are converted back.
     */
    private static UpdateGfmFields getUpdateGfmFieldsDcs(UpdateGfmFieldsDto commandDto) {
        UpdateGfmFields updateGfmFields = new UpdateGfmFields();
        setCommandCommonFieldsDcs(updateGfmFields, commandDto);
        updateGfmFields.setOriginator(commandDto.getOriginator());
        updateGfmFields.setAssumptions(convertUpdateGfmAssumptionsToDcs(commandDto.getAssumptions()));
        updateGfmFields.setGunId(convertGunIdToDcs(commandDto.getGunId()));
        updateGfmFields.setParams(convertUpdateGfmParamsToDcs(commandDto.getParams()));
        updateGfmFields.setReportTime(getTimeStamp(commandDto.getReportTime()));
        updateGfmFields.setGunTrackId(commandDto.getGunTrackId() != null
                ? SymbolUtils.convertUUIDToId(commandDto.getGunTrackId()) : null);
        return updateGfmFields;
    }

    /**
     * Used by the outbound builders to copy the fields every command shares. The object id becomes
     * a UUID only when present, and last-modified goes through getDateTime. Note the argument
     * order: source command first, target DTO second.
     */
    private static void setCommandCommonFieldsDto(Command command, CommandDto commandDto) {
        commandDto.setId(command.getObjectId() != null ? SymbolUtils.convertToUUID(command.getObjectId()) : null);
        commandDto.setLastModified(getDateTime(command.getLastModified()));
    }

    /**
     * Inbound counterpart. Here the target domain command is the first argument and the source DTO
     * the second, the same parameter order as the outbound helper even though the copy runs the
     * other way, so a call with swapped intent still compiles.
     */
    private static void setCommandCommonFieldsDcs(Command command, CommandDto commandDto) {
        command.setObjectId(commandDto.getId() != null ? SymbolUtils.convertUUIDToId(commandDto.getId()) : null);
        command.setLastModified(getTimeStamp(commandDto.getLastModified()));
    }

    /**
     * Converts adjust assumptions for ClearToAdjust and MoveAdjustShot, returning null for null
     * input. State is null-guarded, but the aimpoint list is streamed directly, so non-null
     * assumptions must carry a non-null aimpoint list. Ammo uses only the first forward-observer
     * value.
     */
    private static AdjustAssumptionsDto convertAssumptionsToDto(AdjustAssumptions assumptions) {
        if (assumptions != null) {
            AdjustAssumptionsDto adjustAssumptionsDto = new AdjustAssumptionsDto();
            adjustAssumptionsDto.setAimpoints(convertLocationListToDto(assumptions.getAimpoints()));
            adjustAssumptionsDto.setCustomAttributes(convertCustomAttributesToDto(assumptions.getCustomAttributes()));
            adjustAssumptionsDto.setState(assumptions.getState() != null ? FireMissionStateDto.fromValue(
                    assumptions.getState().value()) : null);
            adjustAssumptionsDto.setFireCount(assumptions.getFireCount());
            adjustAssumptionsDto.setDetonationHeight(assumptions.getDetonationHeight());
            adjustAssumptionsDto.setForwardObserver(assumptions.getForwardObserver());
            adjustAssumptionsDto.setTargetLocation(convertLocationToDto(assumptions.getTargetLocation()));
            adjustAssumptionsDto.setWeaponType(assumptions.getWeaponType());
            adjustAssumptionsDto.setFirstAmmoFromFo(convertAmmoFromFoToDto(assumptions.getFirstAmmoFromFO()));
            return adjustAssumptionsDto;
        } else {
            return null;
        }
    }

    /**
     * Rebuilds adjust assumptions through their nine-argument constructor. Each value is read and
     * converted into a local first, so the constructor call can list them in its own order.
     */
    private static AdjustAssumptions convertAssumptionsToDcs(AdjustAssumptionsDto assumptionsDto) {
        if (assumptionsDto != null) {
            List<Point> aimpoints = convertLocationListToDcs(assumptionsDto.getAimpoints());
            ArrayOfCustomAttributes customAttributes =
                    convertCustomAttributesToDcs(assumptionsDto.getCustomAttributes());
            FireMissionState fireMissionState = assumptionsDto.getState() != null
                    ? FireMissionState.fromValue(assumptionsDto.getState().toString())
                    : null;
            Long fireCount = assumptionsDto.getFireCount();
            Long detonationHeight = assumptionsDto.getDetonationHeight();
            String forwardObserver = assumptionsDto.getForwardObserver();
            Point targetLocation = convertLocationToDcs(assumptionsDto.getTargetLocation());
            Long weaponType = assumptionsDto.getWeaponType();
            FoAmmoFields firstAmmoFromFO = convertAmmoFromFoToDcs(assumptionsDto.getFirstAmmoFromFo());

            // Argument order is state, forward observer, fire count, target location, ammo, weapon
            // type, detonation height, custom attributes, aimpoints. Fire count, weapon type and
            // detonation height are all Long, so swapping any two of them still compiles but
            // silently exchanges their values.
            return new AdjustAssumptions(fireMissionState, forwardObserver, fireCount, targetLocation,
                    firstAmmoFromFO, weaponType, detonationHeight, customAttributes, aimpoints);
        } else {
            return null;
        }
    }

    /**
     * Used by ClearToAdjust. It sets the same six fields as convertAdjustmentParamsToDto, which
     * the move commands use, so a field added to AdjustmentParams must be copied in both to keep
     * the commands consistent. Null input gives null, and the aimpoint list must be non-null.
     */
    private static AdjustmentParamsDto convertParamsToDto(AdjustmentParams params) {
        if (params != null) {
            AdjustmentParamsDto adjustmentParamsDto = new AdjustmentParamsDto();
            adjustmentParamsDto.setAimpoints(convertLocationListToDto(params.getAimpoints()));
            adjustmentParamsDto.setCalculateAimpoints(params.getCalculateAimpoints());
            adjustmentParamsDto.setDetonationHeight(params.getDetonationHeight());
            adjustmentParamsDto.setTargetLocation(convertLocationToDto(params.getTargetLocation()));
            adjustmentParamsDto.setForwardObserverDirection(params.getForwardObserverDirection());
            adjustmentParamsDto.setForwardObserverDistance(params.getForwardObserverDistance());
            return adjustmentParamsDto;
        } else {
            return null;
        }
    }

    /**
     * Rebuilds AdjustmentParams through its constructor for ClearToAdjust, with the same call as
     * convertAdjustmentParamsToDcs. Null DTO gives null.
     */
    private static AdjustmentParams convertParamsToDcs(AdjustmentParamsDto paramsDto) {
        if (paramsDto != null) {
            List<Point> aimpoints = convertLocationListToDcs(paramsDto.getAimpoints());
            Long detonationHeight = paramsDto.getDetonationHeight();
            Point targetLocation = convertLocationToDcs(paramsDto.getTargetLocation());
            Boolean calculateAimpoints = paramsDto.getCalculateAimpoints();
            Double forwardObserverDirection = paramsDto.getForwardObserverDirection();
            Long forwardObserverDistance = paramsDto.getForwardObserverDistance();

            // Argument order is target location, observer direction (Double), observer distance
            // (Long), detonation height (Long), calculate-aimpoints flag, aimpoints. Distance and
            // height share a type, so exchanging them compiles without error.
            return new AdjustmentParams(targetLocation, forwardObserverDirection, forwardObserverDistance,
                    detonationHeight, calculateAimpoints, aimpoints);
        } else {
            return null;
        }
    }

    /**
     * A null input gives null. Clearance of fire, state, target shape and trajectory are
     * null-guarded.
     */
    private static FireForEffectAssumptionsDto convertFireForEffectAssumptionsToDto(FireForEffectAssumptions assumptions) {
        if (assumptions != null) {
            FireForEffectAssumptionsDto fireForEffectAssumptionsDto = new FireForEffectAssumptionsDto();
            fireForEffectAssumptionsDto.setFireCount(assumptions.getFireCount());
            fireForEffectAssumptionsDto.setCustomAttributes(convertCustomAttributesToDto(assumptions.getCustomAttributes()));
            fireForEffectAssumptionsDto.setClearanceOfFire(assumptions.getClearanceOfFire() != null
                    ? CoFStateDto.fromValue(assumptions.getClearanceOfFire().value())
                    : null);
            // The two forward-observer ammo values are converted separately by FsModelConverter.
            // Danger close, detonation height, forward observer and weapon type are copied
            // unchanged.
            fireForEffectAssumptionsDto.setFirstAmmoFromFo(convertAmmoFromFoToDto(assumptions.getFirstAmmoFromFO()));
            fireForEffectAssumptionsDto.setSecondAmmoFromFo(convertAmmoFromFoToDto(assumptions.getSecondAmmoFromFO()));
            fireForEffectAssumptionsDto.setDangerClose(assumptions.isDangerClose());
            fireForEffectAssumptionsDto.setDetonationHeight(assumptions.getDetonationHeight());
            fireForEffectAssumptionsDto.setForwardObserver(assumptions.getForwardObserver());
            // Method of control is converted by FsModelConverter, while the target geometry that
            // follows is copied raw apart from the location.
            fireForEffectAssumptionsDto.setMethodOfControl(convertMethodOfControlToDto(assumptions.getMethodOfControl()));
            // Like the neighbouring enum fields, a missing state gives a null DTO field.
            fireForEffectAssumptionsDto.setState(assumptions.getState() != null
                    ? FireMissionStateDto.fromValue(assumptions.getState().value()) : null);
            fireForEffectAssumptionsDto.setTargetAzimuth(assumptions.getTargetAzimuth());
            fireForEffectAssumptionsDto.setTargetLength(assumptions.getTargetLength());
            fireForEffectAssumptionsDto.setTargetLocation(convertLocationToDto(assumptions.getTargetLocation()));
            fireForEffectAssumptionsDto.setTargetShape(assumptions.getTargetShape() != null
                    ? TargetShapeDto.fromValue(assumptions.getTargetShape().value()) : null);
            fireForEffectAssumptionsDto.setTargetWidth(assumptions.getTargetWidth());
            fireForEffectAssumptionsDto.setTrajectory(assumptions.getTrajectory() != null
                    ? TrajectoryTypeDto.fromValue(assumptions.getTrajectory().value())
                    : null);
            fireForEffectAssumptionsDto.setWeaponType(assumptions.getWeaponType());
            return fireForEffectAssumptionsDto;
        } else {
            return null;
        }
    }

    /**
     * A null DTO gives null. State and target shape are guarded, as in the other direction.
     */
    private static FireForEffectAssumptions convertFireForEffectAssumptionsToDcs(FireForEffectAssumptionsDto assumptionsDto) {
        if (assumptionsDto != null) {
            FireForEffectAssumptions fireForEffectAssumptions = new FireForEffectAssumptions();
            fireForEffectAssumptions.setFireCount(assumptionsDto.getFireCount());
            fireForEffectAssumptions.setCustomAttributes(
                    convertCustomAttributesToDcs(assumptionsDto.getCustomAttributes()));
            // Clearance of fire is rebuilt by passing the DTO enum's toString to
            // CoFState.fromValue. The outbound side used value(), so a round trip depends on the
            // two strings agreeing.
            fireForEffectAssumptions.setClearanceOfFire(assumptionsDto.getClearanceOfFire() != null
                    ? CoFState.fromValue(assumptionsDto.getClearanceOfFire().toString())
                    : null);
            fireForEffectAssumptions.setFirstAmmoFromFO(
                    convertAmmoFromFoToDcs(assumptionsDto.getFirstAmmoFromFo()));
            fireForEffectAssumptions.setSecondAmmoFromFO(
                    convertAmmoFromFoToDcs(assumptionsDto.getSecondAmmoFromFo()));
            // Danger close is read through getDangerClose here and written on the outbound side
            // from isDangerClose, so the two models name this accessor differently.
            fireForEffectAssumptions.setDangerClose(assumptionsDto.getDangerClose());
            fireForEffectAssumptions.setDetonationHeight(assumptionsDto.getDetonationHeight());
            fireForEffectAssumptions.setForwardObserver(assumptionsDto.getForwardObserver());
            fireForEffectAssumptions.setMethodOfControl(
                    convertMethodOfControlToDcs(assumptionsDto.getMethodOfControl()));
            fireForEffectAssumptions.setState(assumptionsDto.getState() != null
                    ? FireMissionState.fromValue(assumptionsDto.getState().toString())
                    : null);
            fireForEffectAssumptions.setTargetAzimuth(assumptionsDto.getTargetAzimuth());
            fireForEffectAssumptions.setTargetLength(assumptionsDto.getTargetLength());
            fireForEffectAssumptions.setTargetLocation(
                    convertLocationToDcs(assumptionsDto.getTargetLocation()));
            // Like state, trajectory and clearance of fire just around it, a missing target shape
            // leaves the domain field null.
            fireForEffectAssumptions.setTargetShape(assumptionsDto.getTargetShape() != null
                    ? TargetShape.fromValue(assumptionsDto.getTargetShape().toString()) : null);
            fireForEffectAssumptions.setTargetWidth(assumptionsDto.getTargetWidth());
            fireForEffectAssumptions.setTrajectory(assumptionsDto.getTrajectory() != null
                    ? TrajectoryType.fromValue(assumptionsDto.getTrajectory().toString())
                    : null);
            fireForEffectAssumptions.setWeaponType(assumptionsDto.getWeaponType());
            return fireForEffectAssumptions;
        } else {
            return null;
        }
    }

    /**
     * Used by Move, MoveAdjustShot, MoveAndCTF and MoveAndFFE. Null input gives null. Otherwise
     * the six fields are copied, with location and aimpoints converted as points, which requires a
     * non-null aimpoint list.
     */
    private static AdjustmentParamsDto convertAdjustmentParamsToDto(AdjustmentParams adjustmentParams) {
        if (adjustmentParams != null) {
            AdjustmentParamsDto adjustmentParamsDto = new AdjustmentParamsDto();
            adjustmentParamsDto.setTargetLocation(convertLocationToDto(adjustmentParams.getTargetLocation()));
            adjustmentParamsDto.setDetonationHeight(adjustmentParams.getDetonationHeight());
            adjustmentParamsDto.setForwardObserverDistance(adjustmentParams.getForwardObserverDistance());
            adjustmentParamsDto.setAimpoints(convertLocationListToDto(adjustmentParams.getAimpoints()));
            adjustmentParamsDto.setForwardObserverDirection(adjustmentParams.getForwardObserverDirection());
            adjustmentParamsDto.setCalculateAimpoints(adjustmentParams.getCalculateAimpoints());
            return adjustmentParamsDto;
        } else {
            return null;
        }
    }

    /**
     * Inbound counterpart for the move commands, building through the same constructor and
     * argument order as convertParamsToDcs. A null DTO gives null, which getMoveDcs turns into a
     * null Optional holder.
     */
    private static AdjustmentParams convertAdjustmentParamsToDcs(AdjustmentParamsDto adjustmentParamsDto) {
        if (adjustmentParamsDto != null) {
            Point targetLocation = convertLocationToDcs(adjustmentParamsDto.getTargetLocation());
            Long detonationHeight = adjustmentParamsDto.getDetonationHeight();
            Long forwardObserverDistance = adjustmentParamsDto.getForwardObserverDistance();
            List<Point> aimpoints = convertLocationListToDcs(adjustmentParamsDto.getAimpoints());
            Double forwardObserverDirection = adjustmentParamsDto.getForwardObserverDirection();
            Boolean calculateAimpoints = adjustmentParamsDto.getCalculateAimpoints();

            return new AdjustmentParams(targetLocation, forwardObserverDirection, forwardObserverDistance,
                    detonationHeight, calculateAimpoints, aimpoints);
        } else {
            return null;
        }
    }

    /**
     * Shared by the gun report commands except ReportEOM. A null object gives null. The state
     * inside is not null-checked, unlike the command-level enums, so non-null assumptions with a
     * null state throw NullPointerException at value().
     */
    private static GunStateAndFireCountAssumptionsDto convertGunStateAndFireCountAssumptionsToDto(GunStateAndFireCountAssumptions assumptions) {
        if (assumptions != null) {
            GunStateAndFireCountAssumptionsDto gunStateAndFireCountAssumptionsDto =
                    new GunStateAndFireCountAssumptionsDto();
            gunStateAndFireCountAssumptionsDto.setFireCount(assumptions.getFireCount());
            // The gun state is mapped by value string into GunFireMissionStateDto. Fire count and
            // custom attributes follow.
            gunStateAndFireCountAssumptionsDto.setState(
                    GunFireMissionStateDto.fromValue(assumptions.getState().value()));
            gunStateAndFireCountAssumptionsDto.setCustomAttributes(convertCustomAttributesToDto(assumptions.getCustomAttributes()));
            return gunStateAndFireCountAssumptionsDto;
        } else {
            return null;
        }
    }

    /**
     * Inbound counterpart with the same precondition: a non-null DTO must carry a state, because
     * toString is called on it directly.
     */
    private static GunStateAndFireCountAssumptions convertGunStateAndFireCountAssumptionsToDcs(GunStateAndFireCountAssumptionsDto assumptionsDto) {
        if (assumptionsDto != null) {
            GunStateAndFireCountAssumptions gunStateAndFireCountAssumptions =
                    new GunStateAndFireCountAssumptions();
            gunStateAndFireCountAssumptions.setFireCount(assumptionsDto.getFireCount());
            gunStateAndFireCountAssumptions.setState(
                    GunFireMissionState.fromValue(assumptionsDto.getState().toString()));
            gunStateAndFireCountAssumptions.setCustomAttributes(
                    convertCustomAttributesToDcs(assumptionsDto.getCustomAttributes()));
            return gunStateAndFireCountAssumptions;
        } else {
            return null;
        }
    }

    /**
     * Converts each fire mission with FireMissionConverter, keeping order. The list itself must be
     * non-null, since stream() is called on it directly.
     */
    private static List<FireMissionDto> convertFireMissionsToDtos(List<FireMission> fireMissionsToAdd) {
        return fireMissionsToAdd.stream().map(FireMissionConverter::convertFireMissionToDto)
                .collect(Collectors.toList());
    }

    /**
     * Inbound mirror, with the same order and non-null list requirement.
     */
    private static List<FireMission> convertFireMissionsToDcs(List<FireMissionDto> fireMissionsToAddDtos) {
        return fireMissionsToAddDtos.stream().map(FireMissionConverter::convertFireMissionToDcs)
                .collect(Collectors.toList());
    }

    /**
     * Used by UpdateGfmFields. The DTO names the adjusting-gun flag isAdjustingGun and the domain
     * adjustingGun. Carrier shell impact length is copied raw here, whereas ReportMTO unwraps it
     * from an Optional.
     */
    private static UpdateGfmParamsDto convertUpdateGfmParamsToDto(UpdateGfmParams params) {
        if (params != null) {
            UpdateGfmParamsDto updateGfmParamsDto = new UpdateGfmParamsDto();
            updateGfmParamsDto.setAimpoint(convertLocationToDto(params.getAimpoint()));
            updateGfmParamsDto.setCustomAttributes(convertCustomAttributesToDto(params.getCustomAttributes()));
            updateGfmParamsDto.setIsAdjustingGun(params.getAdjustingGun());
            updateGfmParamsDto.setCarrierShellImpactLength(params.getCarrierShellImpactLength());
            return updateGfmParamsDto;
        } else {
            return null;
        }
    }

    /**
     * Inbound counterpart. Null DTO gives null. The aimpoint and custom attributes are converted
     * back, and the flag and length are copied.
     */
    private static UpdateGfmParams convertUpdateGfmParamsToDcs(UpdateGfmParamsDto paramsDto) {
        if (paramsDto != null) {
            UpdateGfmParams updateGfmParams = new UpdateGfmParams();
            updateGfmParams.setAimpoint(convertLocationToDcs(paramsDto.getAimpoint()));
            updateGfmParams.setCustomAttributes(convertCustomAttributesToDcs(paramsDto.getCustomAttributes()));
            updateGfmParams.setAdjustingGun(paramsDto.getIsAdjustingGun());
            updateGfmParams.setCarrierShellImpactLength(paramsDto.getCarrierShellImpactLength());
            return updateGfmParams;
        } else {
            return null;
        }
    }

    /**
     * Update-gfm assumptions carry a fire-mission state, not a gun state, even though the command
     * is gun-level. The state is not null-guarded, so non-null assumptions must hold one or
     * value() throws NullPointerException.
     */
    private static UpdateGfmAssumptionsDto convertUpdateGfmAssumptionsToDto(UpdateGfmAssumptions assumptions) {
        if (assumptions != null) {
            UpdateGfmAssumptionsDto updateGfmAssumptionsDto = new UpdateGfmAssumptionsDto();
            updateGfmAssumptionsDto.setCustomAttributes(convertCustomAttributesToDto(assumptions.getCustomAttributes()));
            updateGfmAssumptionsDto.setFireCount(assumptions.getFireCount());
            updateGfmAssumptionsDto.setTargetLocation(convertLocationToDto(assumptions.getTargetLocation()));
            updateGfmAssumptionsDto.setState(FireMissionStateDto.fromValue(assumptions.getState().value()));
            return updateGfmAssumptionsDto;
        } else {
            return null;
        }
    }

    /**
     * Inbound counterpart with the same requirement: toString is called on the DTO state without a
     * null check.
     */
    private static UpdateGfmAssumptions convertUpdateGfmAssumptionsToDcs(UpdateGfmAssumptionsDto assumptionsDto) {
        if (assumptionsDto != null) {
            UpdateGfmAssumptions updateGfmAssumptions = new UpdateGfmAssumptions();
            updateGfmAssumptions.setCustomAttributes(convertCustomAttributesToDcs(assumptionsDto.getCustomAttributes()));
            updateGfmAssumptions.setFireCount(assumptionsDto.getFireCount());
            updateGfmAssumptions.setTargetLocation(convertLocationToDcs(assumptionsDto.getTargetLocation()));
            updateGfmAssumptions.setState(FireMissionState.fromValue(assumptionsDto.getState().toString()));
            return updateGfmAssumptions;
        } else {
            return null;
        }
    }

    /**
     * Assumption and param are each a whole FireMission converted by FireMissionConverter. The
     * field list is converted by enum name and must be non-null. A null values bundle gives null.
     */
    private static UpdateFmValuesDto convertUpdateFmValuesToDto(UpdateFmValues values) {
        if (values != null) {
            UpdateFmValuesDto updateFmValuesDto = new UpdateFmValuesDto();
            updateFmValuesDto.setAssumption(convertFireMissionToDto(values.getAssumption()));
            updateFmValuesDto.setParam(convertFireMissionToDto(values.getParam()));
            updateFmValuesDto.setFields(convertFireMissionFieldsToDtos(values.getFields()));
            return updateFmValuesDto;
        } else {
            return null;
        }
    }

    /**
     * Inbound counterpart, rebuilding both fire missions and the field list.
     */
    private static UpdateFmValues convertUpdateFmValuesToDcs(UpdateFmValuesDto valuesDto) {
        if (valuesDto != null) {
            UpdateFmValues updateFmValues = new UpdateFmValues();
            updateFmValues.setAssumption(convertFireMissionToDcs(valuesDto.getAssumption()));
            updateFmValues.setParam(convertFireMissionToDcs(valuesDto.getParam()));
            updateFmValues.setFields(convertFireMissionFieldsToDcs(valuesDto.getFields()));
            return updateFmValues;
        } else {
            return null;
        }
    }

    /**
     * Unlike the other enums in this class, which use value strings, fire-mission fields are
     * mapped by constant name: the domain name() is passed to the DTO's fromValue. The DTO's
     * values must therefore equal the domain constant names. Order is kept, and a null list throws
     * NullPointerException.
     */
    private static List<FireMissionFieldDto> convertFireMissionFieldsToDtos(List<FireMissionField> fields) {
        return fields.stream()
                .map(fireMissionField -> FireMissionFieldDto.fromValue(fireMissionField.name()))
                .collect(Collectors.toList());
    }

    /**
     * Uses Enum.valueOf on the DTO's toString. If that string does not exactly equal a
     * FireMissionField constant name, valueOf throws IllegalArgumentException, which ends the
     * whole command conversion rather than skipping the one field.
     */
    private static List<FireMissionField> convertFireMissionFieldsToDcs(List<FireMissionFieldDto> fieldDtos) {
        return fieldDtos.stream()
                .map(fireMissionField -> FireMissionField.valueOf(fireMissionField.toString()))
                .collect(Collectors.toList());
    }

    /**
     * Converts each point with FsModelConverter in list order, so aimpoint positions are kept.
     * Callers pass lists straight from getters, so a null list throws NullPointerException here.
     */
    private static List<PointDto> convertLocationListToDto(List<Point> aimpoints) {
        return aimpoints.stream()
                .map(FsModelConverter::convertLocationToDto)
                .collect(Collectors.toList());
    }

    /**
     * Inbound counterpart, with the same order and non-null list requirement. The returned list is
     * new, and callers either store it or append it into a domain object's own list.
     */
    private static List<Point> convertLocationListToDcs(List<PointDto> aimpointsDtos) {
        return aimpointsDtos.stream()
                .map(FsModelConverter::convertLocationToDcs)
                .collect(Collectors.toList());
    }
}
