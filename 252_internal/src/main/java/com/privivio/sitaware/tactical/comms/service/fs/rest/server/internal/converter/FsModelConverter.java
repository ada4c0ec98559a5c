/*
 * Translates fire-support objects between the internal domain model and the REST DTOs, in both
 * directions, through static methods that hold no state. The two payload entry points dispatch on
 * the runtime type of a payload or DTO. They hand the nested object to a dedicated converter class
 * and wrap the result with its content or track id. The remaining helpers convert the smaller
 * pieces in matching ToDto/ToDcs pairs: ids, methods of control, gun fire missions, ammunition,
 * locations, altitudes, custom attributes and epoch-millisecond timestamps. Each call builds fresh
 * target objects, so calls can come in any order, and enum values cross over by their string
 * forms.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter;

import com.privivio.sitaware.framework.utility.internalapi.Optional;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.AscaAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.AscaFuzeType;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.AscaProjectileType;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.AtMyCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.DesiredEffect;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ExternalGunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FftGunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionEffectFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionRoundsFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FmEffect;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FoAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FuzeMode;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GlobalFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionExtensionPoint1;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionRejectReason;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunStatus;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.InternalAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.MessageToObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.MethodOfControl;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.RecordedTarget;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.RestrictedWhenReady;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TimeOnTarget;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TimeToFire;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.WhenReady;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectPayloadType;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.id.GlobalFieldsId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.id.HashFireId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.id.StcFireId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.CommandPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.FireMissionPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.FirePlanPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.ForwardObserverPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.GlobalFieldsPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.GunStatusPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.JointFireCellPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.RecordedTargetPayload;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.AltitudeDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.AscaAmmoFieldsDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.AscaFuzeTypeDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.AscaProjectileTypeDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.AtMyCommandDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.CommandPayloadDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.DesiredEffectDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.ExternalGunIdDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.FftGunIdDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.FireDcsObjectIdDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.FireDcsObjectPayloadDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.FireDcsObjectPayloadTypeDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.FireMissionEffectFieldsDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.FireMissionPayloadDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.FireMissionRoundsFieldsDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.FirePlanPayloadDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.FmEffectDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.FoAmmoFieldsDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.ForwardObserverPayloadDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.FuzeModeDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.GlobalFieldsIdDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.GlobalFieldsPayloadDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.GunAmmoFieldsDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.GunFireMissionDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.GunFireMissionRejectReasonDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.GunFireMissionStateDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.GunIdDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.GunStatusPayloadDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.HashFireIdDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.InternalAmmoFieldsDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.JointFireCellPayloadDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.MessageToObserverDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.MethodOfControlDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.PointDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.RecordedTargetPayloadDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.RestrictedWhenReadyDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.StcFireIdDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.TimeOnTargetDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.TimeToFireDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.WhenReadyDto;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AltitudeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CustomAttributeEntry;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Methods come in pairs: the ToDto form goes from the domain model to the REST form and the ToDcs
 * form goes back. A field added to one side of a pair needs the matching change on the other, or a
 * round trip loses it.
 */
public class FsModelConverter {

    /**
     * Private so no instance is ever created; every member is static.
     */
    private FsModelConverter() {
    }
    
    //Convert FS internal model (FS API) into SitaWare Common REST (FS implementation)
    public static FireDcsObjectPayloadDto convertPayloadToDto(FireDcsObjectPayload payload) {        

        // The instanceof checks run in this order and the first match wins. A null payload fails
        // every test, as does a payload of any unlisted type, and both fall through to the final
        // null.
        if (payload instanceof FireMissionPayload) {
            // Each branch casts to the matched type and delegates to a private builder. Each
            // builder converts only the fields that type carries.
            return getFireMissionPayloadDto((FireMissionPayload) payload);
            
        } else if (payload instanceof RecordedTargetPayload) {                
            return getRecordedTargetPayloadDto((RecordedTargetPayload) payload);
            
        } else if (payload instanceof GlobalFieldsPayload) {
            return getGlobalFieldsPayloadDto((GlobalFieldsPayload) payload);
            
        } else if (payload instanceof GunStatusPayload) {
            return getGunStatusPayloadDto((GunStatusPayload) payload);

        } else if (payload instanceof JointFireCellPayload) {
            return getJointFireCellPayloadDto((JointFireCellPayload) payload);

        } else if (payload instanceof ForwardObserverPayload) {
            return getForwardObserverPayloadDto((ForwardObserverPayload) payload);

        } else if (payload instanceof FirePlanPayload) {
            return getFirePlanPayloadDto((FirePlanPayload) payload);

        } else if(payload instanceof CommandPayload) {
            return getCommandPayloadDto((CommandPayload) payload);
        }

        return null;
    }

    /**
     * Copies the command id as is and converts the content id only when it is set. It hands the
     * command list to CommandConverter even when that list is null.
     */
    private static CommandPayloadDto getCommandPayloadDto(CommandPayload payload) {
        CommandPayloadDto payloadDto= new CommandPayloadDto();

        payloadDto.setCmdId(payload.getCmdId());
        // A missing content id stays null in the DTO instead of being turned into a UUID.
        payloadDto.setContentId(payload.getContentId() != null ? SymbolUtils.convertToUUID(payload.getContentId()) : null);
        payloadDto.setCommands(CommandConverter.convertCommandsToDtos(payload.getCommands()));

        return payloadDto;
    }

    /**
     * Both the content id and the fire plan are optional here. Each is converted independently, so
     * either can be null in the DTO.
     */
    private static FirePlanPayloadDto getFirePlanPayloadDto(FirePlanPayload payload) {
        FirePlanPayloadDto payloadDto= new FirePlanPayloadDto();

        payloadDto.setContentId(payload.getContentId() != null ? SymbolUtils.convertToUUID(payload.getContentId()) : null);
        payloadDto.setFirePlanDto(payload.getFirePlanDto() != null ? FirePlanConverter.convertFirePlanToDto(payload.getFirePlanDto()): null);

        return payloadDto;
    }

    /**
     * A forward observer payload carries no content id, only the observer, which is converted when
     * present.
     */
    private static ForwardObserverPayloadDto getForwardObserverPayloadDto(ForwardObserverPayload payload) {
        ForwardObserverPayloadDto payloadDto= new ForwardObserverPayloadDto();

        payloadDto.setForwardObserver(payload.getForwardObserver() != null ?
                ForwardObserverConverter.convertForwardObserverToDto(payload.getForwardObserver()) : null);

        return payloadDto;
    }

    /**
     * Like the forward observer payload, this carries a single optional object and no id.
     */
    private static JointFireCellPayloadDto getJointFireCellPayloadDto(JointFireCellPayload payload) {
        JointFireCellPayloadDto payloadDto= new JointFireCellPayloadDto();

        payloadDto.setJointFireCell(payload.getJointFireCell() != null ?
                JointFireCellConverter.convertJointFireCellToDto(payload.getJointFireCell()) : null);

        return payloadDto;
    }

    /**
     * A gun status payload is keyed by a track id rather than a content id. The id and the status
     * are converted independently, so either may be null in the result.
     */
    private static GunStatusPayloadDto getGunStatusPayloadDto(GunStatusPayload payload){
        GunStatusPayloadDto payloadDto= new GunStatusPayloadDto();

        payloadDto.setTrackId(payload.getTrackId() != null ? SymbolUtils.convertToUUID(payload.getTrackId()) : null);
        payloadDto.setGunStatus(payload.getGunStatus() != null ? GunStatusConverter.convertGunStatusToDto(payload.getGunStatus()) : null);
        
        return payloadDto;
    }
    /**
     * The only field is the global fields object, converted when present.
     */
    private static GlobalFieldsPayloadDto getGlobalFieldsPayloadDto(GlobalFieldsPayload payload){
        GlobalFieldsPayloadDto payloadDto= new GlobalFieldsPayloadDto();

        payloadDto.setGlobalFields(payload.getGlobalFields() != null ?
                GlobalFieldsConverter.convertGlobalFieldsToDto(payload.getGlobalFields()) : null);
        
        return payloadDto;
    }
    /**
     * Same shape as the fire mission builder: an optional content id plus an optional target
     * converted by TargetConverter.
     */
    private static RecordedTargetPayloadDto getRecordedTargetPayloadDto(RecordedTargetPayload payload){
        RecordedTargetPayloadDto payloadDto= new RecordedTargetPayloadDto();
        
        payloadDto.setContentId(payload.getContentId() != null ? SymbolUtils.convertToUUID(payload.getContentId()) : null);
        payloadDto.setRecordedTarget(payload.getRecordedTarget() != null ? 
                TargetConverter.convertTargetToDto(payload.getRecordedTarget()) : null);
        
        return payloadDto;
    }
    /**
     * The content id becomes a UUID and the fire mission goes through FireMissionConverter, each
     * only when non-null.
     */
    private static FireMissionPayloadDto getFireMissionPayloadDto(FireMissionPayload payload){
        FireMissionPayloadDto payloadDto = new FireMissionPayloadDto();
        
        payloadDto.setContentId(payload.getContentId() != null ? SymbolUtils.convertToUUID(payload.getContentId()) : null);
        payloadDto.setFireMission(payload.getFireMission() != null ? 
                FireMissionConverter.convertFireMissionToDto(payload.getFireMission()) : null);
        
        return payloadDto;
    }

    //Convert SitaWare Common REST (FS implementation) into FS internal model (FS API)
    public static FireDcsObjectPayload convertPayloadToDcs(FireDcsObjectPayloadDto payloadDto) {
        
        // Checks the same eight DTO types in the same order as convertPayloadToDto. A null DTO or
        // an unlisted type ends at the final null.
        if (payloadDto instanceof FireMissionPayloadDto) {
            FireMissionPayloadDto fireMissionPayloadDto = (FireMissionPayloadDto) payloadDto;
            
            // The content id is converted without a presence check, while the fire mission below
            // is converted only when present and otherwise left null.
            Id id = SymbolUtils.convertUUIDToId(fireMissionPayloadDto.getContentId());
            
            FireMission fireMission = (fireMissionPayloadDto.getFireMission() != null) ? 
                    FireMissionConverter.convertFireMissionToDcs(fireMissionPayloadDto.getFireMission()) : null;
            
            // Every payload built in this method gets null as its last constructor argument. Only
            // ids and converted content are taken from the DTO.
            return new FireMissionPayload(id, fireMission, null);
    
        } else if (payloadDto instanceof RecordedTargetPayloadDto) {
            RecordedTargetPayloadDto recordedTargetPayloadDto = (RecordedTargetPayloadDto) payloadDto;
            
            Id id = SymbolUtils.convertUUIDToId(recordedTargetPayloadDto.getContentId());
            
            RecordedTarget recordedTarget = (recordedTargetPayloadDto.getRecordedTarget() != null) ? 
                    TargetConverter.convertTargetToDcs(recordedTargetPayloadDto.getRecordedTarget()) : null;
            
            // The argument order differs from the fire mission payload: the target comes first,
            // then the id.
            return new RecordedTargetPayload(recordedTarget, id, null);
        
        } else if (payloadDto instanceof GlobalFieldsPayloadDto) {
            GlobalFieldsPayloadDto globalFieldsPayloadDto = (GlobalFieldsPayloadDto) payloadDto;
            
            // The global fields are converted with no presence check, unlike the fire mission and
            // target branches above.
            GlobalFields globalfields = GlobalFieldsConverter.convertGlobalFieldsToDcs(globalFieldsPayloadDto.getGlobalFields());
            
            return new GlobalFieldsPayload(globalfields, null);
            
        } else if (payloadDto instanceof  GunStatusPayloadDto) {
            GunStatusPayloadDto gunStatusPayloadDto = (GunStatusPayloadDto) payloadDto;
    
            // trackID stays null when the DTO has no track id. Otherwise it wraps the converted
            // Id, which getObject() hands back untyped, so it is cast to Id below.
            Optional trackID = gunStatusPayloadDto.getTrackId() != null ?
                    new Optional(SymbolUtils.convertUUIDToId(gunStatusPayloadDto.getTrackId())) : null;
    
            GunStatus gunStatus = GunStatusConverter.convertGunStatusToDcs(gunStatusPayloadDto.getGunStatus());
    
            // For example, a DTO with a track id yields GunStatusPayload(status, thatId, null),
            // and one without yields GunStatusPayload(status, null, null).
            return new GunStatusPayload(gunStatus, trackID != null ? (Id) trackID.getObject() : null, null);
            
        } else if (payloadDto instanceof JointFireCellPayloadDto) {
            JointFireCellPayloadDto jointFireCellPayloadDto = (JointFireCellPayloadDto) payloadDto;

            // The joint fire cell is converted whether or not it is present, while the forward
            // observer branch below guards its value first.
            return new JointFireCellPayload(
                    JointFireCellConverter.convertJointFireCellToDcs(jointFireCellPayloadDto.getJointFireCell()), null);

        } else if (payloadDto instanceof ForwardObserverPayloadDto) {
            ForwardObserverPayloadDto forwardObserverPayloadDto = (ForwardObserverPayloadDto) payloadDto;

            return new ForwardObserverPayload(forwardObserverPayloadDto.getForwardObserver() != null ?
                    ForwardObserverConverter.convertForwardObserverToDcs(forwardObserverPayloadDto. getForwardObserver()) : null, null);

        } else if (payloadDto instanceof FirePlanPayloadDto) {
            FirePlanPayloadDto firePlanPayloadDto = (FirePlanPayloadDto) payloadDto;

            // The fire plan payload takes the content id first and then the plan, which is
            // converted only when the DTO has one.
            return new FirePlanPayload(SymbolUtils.convertUUIDToId(firePlanPayloadDto.getContentId() ),
                    firePlanPayloadDto.getFirePlanDto() != null ?
                    FirePlanConverter.convertFirePlanToDcs(firePlanPayloadDto. getFirePlanDto()) : null, null);

        } else if (payloadDto instanceof CommandPayloadDto) {
            CommandPayloadDto commandPayloadDto = (CommandPayloadDto) payloadDto;

            // The order is content id, command id, then the command list. The list is converted
            // only when non-null, and the command id is copied unchanged.
            return new CommandPayload(SymbolUtils.convertUUIDToId(commandPayloadDto.getContentId() ), commandPayloadDto.getCmdId(),
                    commandPayloadDto.getCommands() != null ?
                            CommandConverter.convertCommandsToDcs(commandPayloadDto.getCommands()) : null, null);
        }
    
        return null;
    }
    
    //Convert fireDcsItemId to SitaWare Common REST FireObjectIdDto
    public static FireDcsObjectIdDto convertFireDcsObjectIdToDto(FireDcsObjectId fireDcsObjectId) {
        FireDcsObjectIdDto fireDcsObjectIdDto;
                
        // Dispatches on the id subtype. In all three branches the payload type crosses over by its
        // enum name(), so the DTO enum's fromValue must accept every domain constant name.
        if (fireDcsObjectId instanceof GlobalFieldsId) {
            fireDcsObjectIdDto = new GlobalFieldsIdDto();
            // A global fields id carries nothing beyond its payload type, so only the type is set.
            fireDcsObjectIdDto.setType(FireDcsObjectPayloadTypeDto.fromValue(fireDcsObjectId.getPayloadType().name()));
    
        } else if (fireDcsObjectId instanceof StcFireId) {
            // An STC id carries its own stc id value, which is copied unchanged next to the type.
            fireDcsObjectIdDto = new StcFireIdDto();
            ((StcFireIdDto) fireDcsObjectIdDto).setStcId(((StcFireId) fireDcsObjectId).getStcId());
            fireDcsObjectIdDto.setType(FireDcsObjectPayloadTypeDto.fromValue(fireDcsObjectId.getPayloadType().name()));
    
        } else {
            // Every id that is neither a GlobalFieldsId nor an StcFireId is cast to HashFireId.
            // Callers must therefore pass a non-null id of one of these three kinds: another
            // subtype throws ClassCastException, and null throws NullPointerException at getId().
            fireDcsObjectIdDto = new HashFireIdDto();
            ((HashFireIdDto) fireDcsObjectIdDto).setId(((HashFireId) fireDcsObjectId).getId());
            fireDcsObjectIdDto.setType(FireDcsObjectPayloadTypeDto.fromValue(fireDcsObjectId.getPayloadType().name()));
        }
        
        return fireDcsObjectIdDto;
    }
    
    //Convert SitaWare Common REST FireObjectIdDto to fireDcsItemId
    public static FireDcsObjectId convertFireDtoObjectIdToDcs(FireDcsObjectIdDto fireDcsObjectIdDto) {
        FireDcsObjectId fireDcsObjectId;
    
        // The type is read before the subtype dispatch, so it must be set. Enum.valueOf needs the
        // DTO's toString() to equal a constant name exactly and throws IllegalArgumentException
        // otherwise.
        FireDcsObjectPayloadType payloadType =
                FireDcsObjectPayloadType.valueOf(fireDcsObjectIdDto.getType().toString());
        
        if (fireDcsObjectIdDto instanceof GlobalFieldsIdDto) {
            fireDcsObjectId = new GlobalFieldsId(payloadType);
    
        } else if (fireDcsObjectIdDto instanceof StcFireIdDto) {
            fireDcsObjectId = new StcFireId(((StcFireIdDto) fireDcsObjectIdDto).getStcId(), payloadType);
    
        } else {
            // As in the forward direction, any DTO that is not one of the first two kinds is taken
            // to be a HashFireIdDto, and its id is copied along with the payload type.
            fireDcsObjectId = new HashFireId(((HashFireIdDto) fireDcsObjectIdDto).getId(), payloadType);
        }
        
        return fireDcsObjectId;
    }
    
    //Convert FS model (FS API) objects into Common REST (FS implementation)
    public static MethodOfControlDto convertMethodOfControlToDto(MethodOfControl methodOfControl) {
        MethodOfControlDto methodOfControlDto;
    
        // The first matching kind wins. Only RestrictedWhenReady copies two fields, TimeToFire and
        // TimeOnTarget copy one time value each, and WhenReady and AtMyCommand carry none.
        if (methodOfControl instanceof RestrictedWhenReady) {
            methodOfControlDto = new RestrictedWhenReadyDto();
            
            ((RestrictedWhenReadyDto) methodOfControlDto)
                    .setDuration(((RestrictedWhenReady) methodOfControl).getDuration());
            ((RestrictedWhenReadyDto) methodOfControlDto)
                    .setFromTime(((RestrictedWhenReady) methodOfControl).getFromTime());
                    
        } else if (methodOfControl instanceof WhenReady) {
            methodOfControlDto = new WhenReadyDto();
            
        } else if (methodOfControl instanceof AtMyCommand) {
            methodOfControlDto = new AtMyCommandDto();
            
        } else if (methodOfControl instanceof TimeToFire) {
            methodOfControlDto = new TimeToFireDto();
            ((TimeToFireDto) methodOfControlDto)
                    .setTimeToFire(((TimeToFire) methodOfControl).getTimeToFire());
            
        } else if (methodOfControl instanceof TimeOnTarget) {
            methodOfControlDto = new TimeOnTargetDto();
            ((TimeOnTargetDto) methodOfControlDto)
                    .setTimeOnTarget(((TimeOnTarget) methodOfControl).getTimeOnTarget());
            
        } else {
            // A null method of control, or one of an unlisted kind, produces a null DTO.
            methodOfControlDto = null;
        }
        
        return methodOfControlDto;
    }
    
    //Convert Common REST (FS implementation) into FS model (FS API) objects
    public static MethodOfControl convertMethodOfControlToDcs(MethodOfControlDto methodOfControlDto) {
        MethodOfControl methodOfControl;
    
        if (methodOfControlDto instanceof RestrictedWhenReadyDto) {
            // Only from time and duration cross over from the DTO; the first two constructor
            // arguments are passed as null.
            methodOfControl = new RestrictedWhenReady(null, null,
                    ((RestrictedWhenReadyDto) methodOfControlDto).getFromTime(),
                    ((RestrictedWhenReadyDto) methodOfControlDto).getDuration());
        
        } else if (methodOfControlDto instanceof AtMyCommandDto) {
            // AtMyCommand and WhenReady carry no data, so a fresh instance is enough.
            methodOfControl = new AtMyCommand();
        
        } else if (methodOfControlDto instanceof TimeOnTargetDto) {
            // TimeOnTarget and TimeToFire are likewise rebuilt with two null leading arguments and
            // their single time value.
            methodOfControl = new TimeOnTarget(null, null,
                    ((TimeOnTargetDto) methodOfControlDto).getTimeOnTarget());
        
        } else if (methodOfControlDto instanceof TimeToFireDto) {
            methodOfControl = new TimeToFire(null, null,
                    ((TimeToFireDto) methodOfControlDto).getTimeToFire());
        
        } else if (methodOfControlDto instanceof WhenReadyDto) {
            methodOfControl = new WhenReady();
            
        } else {
            // A null DTO or an unlisted kind maps to a null method of control.
            methodOfControl = null;
        }
        
        return methodOfControl;
    }
    
    //Get OffsetDateTime of a Long time
    public static OffsetDateTime getDateTime(Long millis){
        // Reads millis as epoch milliseconds and fixes the result at the UTC offset. For example,
        // 1500 becomes 1970-01-01T00:00:01.500Z, and null stays null.
        return millis != null ? OffsetDateTime.ofInstant(Instant.ofEpochMilli(millis),ZoneOffset.UTC) : null;
    }

    //Get Long time of a OffsetDateTime
    public static Long getTimeStamp(OffsetDateTime time){
        // The offset drops out once the value becomes an Instant, so 1970-01-01T02:00+02:00 gives
        // 0. toEpochMilli truncates sub-millisecond digits, so a time with nanoseconds comes back
        // coarser after getDateTime.
        return time != null ? time.toInstant().toEpochMilli() : null;
    }
    
    /**
     * Returns null for a null mission. Otherwise it builds a new DTO field by field, converting
     * nested objects with the helpers in this class.
     */
    public static GunFireMissionDto convertGunFireMissionToDto(GunFireMission gunFireMission) {
        GunFireMissionDto gunFireMissionDto = null;
        if(gunFireMission != null) {
            gunFireMissionDto = new GunFireMissionDto();
            // The gun id, custom attributes, message, aim point and both times go through helpers
            // that return null for null input, so those DTO fields can be absent.
            gunFireMissionDto.setGunId(convertGunIdToDto(gunFireMission.getGunId()));
            gunFireMissionDto.setCustomAttributes(convertCustomAttributesToDto(gunFireMission.getCustomAttributes()));
            gunFireMissionDto.setLastModified(getDateTime(gunFireMission.getLastModified()));
            gunFireMissionDto.setLastModifiedBy(gunFireMission.getLastModifiedBy());
            // The state is read without a null check, so the mission must have one. Its value()
            // string picks the DTO constant through fromValue.
            gunFireMissionDto.setState(GunFireMissionStateDto.fromValue(gunFireMission.getState().value()));
            gunFireMissionDto.setCarrierShellImpactLength(gunFireMission.getCarrierShellImpactLength());
            gunFireMissionDto.setIsAdjustingGun(gunFireMission.isIsAdjustingGun());
            gunFireMissionDto.setMessageToObserver(convertMessageToObserverToDto(gunFireMission.getMessageToObserver()));
            gunFireMissionDto.setAimPoint(convertLocationToDto(gunFireMission.getAimPoint()));
            // The reject reason is optional and crosses by its value() string only when set.
            gunFireMissionDto.setRejectReason(gunFireMission.getRejectReason() != null ? 
                    GunFireMissionRejectReasonDto.fromValue(gunFireMission.getRejectReason().value()) : null);
            gunFireMissionDto.setTimeOfFirstShot(getDateTime(gunFireMission.getTimeOfFirstShot()));
            // The track id lives in the mission's extension. A UUID is set only when both the
            // extension and its track id are present; otherwise the DTO's track id is null.
            gunFireMissionDto.setTrackId(gunFireMission.getExtension() != null && 
                    gunFireMission.getExtension().getTrackId() != null ? 
                    SymbolUtils.convertToUUID(gunFireMission.getExtension().getTrackId()) : null);
        }
        return gunFireMissionDto;
    }

    /**
     * Mirror of convertGunFireMissionToDto. Each nested object is converted back with the matching
     * ToDcs helper, and null input gives null.
     */
    public static GunFireMission convertGunFireMissionToDcs(GunFireMissionDto gunFireMissionDto) {
        GunFireMission gunFireMission = null;
        if(gunFireMissionDto != null) {
            gunFireMission = new GunFireMission();
            gunFireMission.setGunId(convertGunIdToDcs(gunFireMissionDto.getGunId()));
            gunFireMission.setCustomAttributes(convertCustomAttributesToDcs(gunFireMissionDto.getCustomAttributes()));
            gunFireMission.setLastModified(getTimeStamp(gunFireMissionDto.getLastModified()));
            gunFireMission.setLastModifiedBy(gunFireMissionDto.getLastModifiedBy());
            // The state must be set on the DTO. Its toString() must equal the domain enum's value
            // string for fromValue to find it.
            gunFireMission.setState(GunFireMissionState.fromValue(gunFireMissionDto.getState().toString()));
            gunFireMission.setCarrierShellImpactLength(gunFireMissionDto.getCarrierShellImpactLength());
            gunFireMission.setIsAdjustingGun(gunFireMissionDto.getIsAdjustingGun());
            gunFireMission.setMessageToObserver(convertMessageToObserverToDcs(gunFireMissionDto.getMessageToObserver()));
            gunFireMission.setAimPoint(convertLocationToDcs(gunFireMissionDto.getAimPoint()));
            // A null reject reason stays null; otherwise the DTO constant's string selects the
            // domain constant.
            gunFireMission.setRejectReason(gunFireMissionDto.getRejectReason() != null ? 
                    GunFireMissionRejectReason.fromValue(gunFireMissionDto.getRejectReason().toString()) : null);
            gunFireMission.setTimeOfFirstShot(getTimeStamp(gunFireMissionDto.getTimeOfFirstShot()));
            // When the DTO has a track id, the extension is rebuilt with only that id and nulls
            // for its other two constructor arguments. Whatever else the original extension held
            // does not come back.
            gunFireMission.setExtension(gunFireMissionDto.getTrackId() != null ? 
                    new GunFireMissionExtensionPoint1(SymbolUtils.convertUUIDToId(gunFireMissionDto.getTrackId()), null, null) : null);
        }
        return gunFireMission;
    }

    /**
     * Copies direction, distance and probable error range unchanged. The maximum ordinate is
     * converted as an altitude.
     */
    public static MessageToObserverDto convertMessageToObserverToDto(MessageToObserver messageToObserver) {
        MessageToObserverDto messageToObserverDto = null;
        if(messageToObserver != null) {
            messageToObserverDto = new MessageToObserverDto();
            messageToObserverDto.setGtlDirection(messageToObserver.getGtlDirection());
            messageToObserverDto.setGtlDistance(messageToObserver.getGtlDistance());
            messageToObserverDto.setMaximumOrdinate(convertAltitudeToDto(messageToObserver.getMaximumOrdinate()));
            messageToObserverDto.setProbableErrorRange(messageToObserver.getProbableErrorRange());
            // Time of flight goes through the same epoch-millisecond rule as the timestamps, so a
            // value of 2000 becomes 1970-01-01T00:00:02Z.
            messageToObserverDto.setTimeOfFlight(getDateTime(messageToObserver.getTimeOfFlight()));
        }
        return messageToObserverDto;
    }

    /**
     * Mirror of the forward conversion. Time of flight goes back to epoch milliseconds through
     * getTimeStamp, and null input gives null.
     */
    public static MessageToObserver convertMessageToObserverToDcs(MessageToObserverDto messageToObserverDto) {
        MessageToObserver messageToObserver = null;
        if(messageToObserverDto != null) {
            messageToObserver = new MessageToObserver();
            messageToObserver.setGtlDirection(messageToObserverDto.getGtlDirection());
            messageToObserver.setGtlDistance(messageToObserverDto.getGtlDistance());
            messageToObserver.setMaximumOrdinate(convertAltitudeToDcs(messageToObserverDto.getMaximumOrdinate()));
            messageToObserver.setProbableErrorRange(messageToObserverDto.getProbableErrorRange());
            messageToObserver.setTimeOfFlight(getTimeStamp(messageToObserverDto.getTimeOfFlight()));
        }
        return messageToObserver;
    }

    public static GunIdDto convertGunIdToDto(GunId gunId) {
        GunIdDto gunIdDto = null;
        // Only the two known gun id kinds are mapped, with the id value copied unchanged. A null
        // id or any other subtype leaves the result null.
        if(gunId instanceof FftGunId) {
            gunIdDto = new FftGunIdDto();
            ((FftGunIdDto) gunIdDto).setGunId((((FftGunId)gunId).getGunId()));
        } else if (gunId instanceof ExternalGunId ) {
            gunIdDto = new ExternalGunIdDto();
            ((ExternalGunIdDto) gunIdDto).setGunId(((ExternalGunId) gunId).getGunId());
        }
        return gunIdDto;
    }

    public static GunId convertGunIdToDcs(GunIdDto gunIdDto) {
        GunId gunId = null;
        // As in the forward direction, a null DTO or an unlisted kind returns null.
        if(gunIdDto instanceof FftGunIdDto) {
            gunId = new FftGunId(((FftGunIdDto) gunIdDto).getGunId());
        } else if (gunIdDto instanceof ExternalGunIdDto) {
            gunId = new ExternalGunId(((ExternalGunIdDto) gunIdDto).getGunId());
        }
        return gunId;
    }

    /**
     * The asca effect and rounds go through their dedicated helpers, the fuze mode crosses by its
     * value() string when set, and the model names and use-in-calculation flag are copied as is.
     */
    public static GunAmmoFieldsDto convertAmmoToGunToDto(GunAmmoFields gunAmmoFields) {
        GunAmmoFieldsDto gunAmmoFieldsDto = null;
        if(gunAmmoFields != null) {
            gunAmmoFieldsDto = new GunAmmoFieldsDto();
            gunAmmoFieldsDto.setAscaEffect(convertFireMissionEffectFieldsToDto(gunAmmoFields.getAscaEffect()));
            gunAmmoFieldsDto.setChargeModel(gunAmmoFields.getChargeModel());
            gunAmmoFieldsDto.setCustomAttributes(convertCustomAttributesToDto(gunAmmoFields.getCustomAttributes()));
            gunAmmoFieldsDto.setFuzeMode(gunAmmoFields.getFuzeMode() != null ? 
                    FuzeModeDto.fromValue(gunAmmoFields.getFuzeMode().value()) : null);
            gunAmmoFieldsDto.setRoundsField(convertFireMissionRoundsFieldToDto(gunAmmoFields.getRoundsField()));
            gunAmmoFieldsDto.setProjectileModel(gunAmmoFields.getProjectileModel());
            gunAmmoFieldsDto.setPropellantModel(gunAmmoFields.getPropellantModel());
            gunAmmoFieldsDto.setUseInCalculation(gunAmmoFields.isUseInCalculation());
            gunAmmoFieldsDto.setFuzeModel(gunAmmoFields.getFuzeModel());
        }
        return gunAmmoFieldsDto;
    }

    /**
     * Mirror of convertAmmoToGunToDto. Here the fuze mode is rebuilt from the DTO constant's
     * toString(), which must match a domain value string.
     */
    public static GunAmmoFields convertAmmoToGunToDcs(GunAmmoFieldsDto gunAmmoFieldsDto) {
        GunAmmoFields gunAmmoFields = null;
        if(gunAmmoFieldsDto != null) {
            gunAmmoFields = new GunAmmoFields();
            gunAmmoFields.setAscaEffect(convertFireMissionEffectFieldsToDcs(gunAmmoFieldsDto.getAscaEffect()));
            gunAmmoFields.setChargeModel(gunAmmoFieldsDto.getChargeModel());
            gunAmmoFields.setCustomAttributes(convertCustomAttributesToDcs(gunAmmoFieldsDto.getCustomAttributes()));
            gunAmmoFields.setFuzeMode(gunAmmoFieldsDto.getFuzeMode() != null ? 
                    FuzeMode.fromValue(gunAmmoFieldsDto.getFuzeMode().toString()) : null);
            gunAmmoFields.setRoundsField(convertFireMissionRoundsFieldToDcs(gunAmmoFieldsDto.getRoundsField()));
            gunAmmoFields.setProjectileModel(gunAmmoFieldsDto.getProjectileModel());
            gunAmmoFields.setPropellantModel(gunAmmoFieldsDto.getPropellantModel());
            gunAmmoFields.setUseInCalculation(gunAmmoFieldsDto.getUseInCalculation());
            gunAmmoFields.setFuzeModel(gunAmmoFieldsDto.getFuzeModel());
        }
        return gunAmmoFields;
    }

    private static FireMissionRoundsFieldsDto convertFireMissionRoundsFieldToDto(FireMissionRoundsFields roundsField){
        FireMissionRoundsFieldsDto fireMissionRoundsFieldsDto = null;
        if(roundsField != null){
            fireMissionRoundsFieldsDto = new FireMissionRoundsFieldsDto();
            // A null count stays null and any other value is copied unchanged; the fire interval
            // is handled the same way below.
            fireMissionRoundsFieldsDto.setRounds(roundsField.getRounds() != null ? roundsField.getRounds() : null);
            fireMissionRoundsFieldsDto.setFireInterval(
                    roundsField.getFireInterval() != null ? roundsField.getFireInterval() : null);
        }
        return fireMissionRoundsFieldsDto;
    }

    private static FireMissionRoundsFields convertFireMissionRoundsFieldToDcs(FireMissionRoundsFieldsDto roundsFieldsDto){
        FireMissionRoundsFields fireMissionRoundsFields = null;
        if(roundsFieldsDto != null){
            fireMissionRoundsFields = new FireMissionRoundsFields();
            // Mirror of the forward copy: rounds and fire interval move across unchanged, nulls
            // included.
            fireMissionRoundsFields.setRounds(roundsFieldsDto.getRounds() != null ? roundsFieldsDto.getRounds() : null);
            fireMissionRoundsFields.setFireInterval(
                    roundsFieldsDto.getFireInterval() != null ? roundsFieldsDto.getFireInterval() : null);
        }
        return fireMissionRoundsFields;
    }

    private static FireMissionEffectFieldsDto convertFireMissionEffectFieldsToDto(FireMissionEffectFields ascaEffect) {
        FireMissionEffectFieldsDto fireMissionEffectFieldsDto = null;
        if(ascaEffect != null){
            fireMissionEffectFieldsDto = new FireMissionEffectFieldsDto();
            // The desired effect crosses by its value() string when set, and the duration is
            // copied unchanged.
            fireMissionEffectFieldsDto.setDesiredEffect(ascaEffect.getDesiredEffect() != null ?
                    DesiredEffectDto.fromValue(ascaEffect.getDesiredEffect().value()) : null);
            fireMissionEffectFieldsDto.setDuration(ascaEffect.getDuration() != null ? ascaEffect.getDuration() : null);
        }
        return fireMissionEffectFieldsDto;
    }

    private static FireMissionEffectFields convertFireMissionEffectFieldsToDcs(FireMissionEffectFieldsDto ascaEffectDto) {
        FireMissionEffectFields fireMissionEffectFields = null;
        if(ascaEffectDto != null){
            fireMissionEffectFields = new FireMissionEffectFields();
            // The DTO constant's toString() feeds DesiredEffect.fromValue, so both enums must
            // share their strings.
            fireMissionEffectFields.setDesiredEffect(ascaEffectDto.getDesiredEffect() != null ?
                    DesiredEffect.fromValue(ascaEffectDto.getDesiredEffect().toString()) : null);
            fireMissionEffectFields.setDuration(ascaEffectDto.getDuration() != null ? 
                    ascaEffectDto.getDuration() : null);
        }
        return fireMissionEffectFields;
    }

    public static FoAmmoFieldsDto convertAmmoFromFoToDto(FoAmmoFields ammoFromFO){
        FoAmmoFieldsDto foAmmoFieldsDto = null;
        // Dispatches on the kind of forward observer ammunition. The Asca form maps two optional
        // enums and an effect. The internal form copies its fuze and projectile families unchanged
        // and converts its effect. A null or unlisted kind gives null.
        if(ammoFromFO instanceof AscaAmmoFields){
            foAmmoFieldsDto = new AscaAmmoFieldsDto();
            ((AscaAmmoFieldsDto) foAmmoFieldsDto).setAscaFuzeType(((AscaAmmoFields) ammoFromFO).getAscaFuzeType() !=
                    null ? AscaFuzeTypeDto.fromValue(((AscaAmmoFields) ammoFromFO).getAscaFuzeType().value()) : null);
            ((AscaAmmoFieldsDto) foAmmoFieldsDto)
                    .setAscaProjectileType(((AscaAmmoFields) ammoFromFO).getAscaProjectileType() != null ?
                            AscaProjectileTypeDto.fromValue(
                                    ((AscaAmmoFields) ammoFromFO).getAscaProjectileType().value()) : null);
            ((AscaAmmoFieldsDto) foAmmoFieldsDto)
                    .setFmEffectFromFO(convertFmEffectToDto(((AscaAmmoFields) ammoFromFO).getFmEffectFromFO()));
        } else if (ammoFromFO instanceof InternalAmmoFields){
            foAmmoFieldsDto = new InternalAmmoFieldsDto();
            ((InternalAmmoFieldsDto) foAmmoFieldsDto)
                    .setFuzeFamily(((InternalAmmoFields) ammoFromFO).getFuzeFamily());
            ((InternalAmmoFieldsDto) foAmmoFieldsDto)
                    .setProjectileFamily(((InternalAmmoFields) ammoFromFO).getProjectileFamily());
            ((InternalAmmoFieldsDto) foAmmoFieldsDto)
                    .setFmEffectFromFO(convertFmEffectToDto(((InternalAmmoFields) ammoFromFO).getFmEffectFromFO()));
        }
        return foAmmoFieldsDto;
    }

    /**
     * Mirror of convertAmmoFromFoToDto. The Asca branch rebuilds both enums from the DTO
     * constants' toString() values, so those strings must match the domain values.
     */
    public static FoAmmoFields convertAmmoFromFoToDcs(FoAmmoFieldsDto ammoFromFODto){
        FoAmmoFields foAmmoFields = null;
        if(ammoFromFODto instanceof AscaAmmoFieldsDto){
            // As in the forward direction, a missing fuze or projectile type stays null.
            foAmmoFields = new AscaAmmoFields();
            ((AscaAmmoFields) foAmmoFields)
                    .setAscaFuzeType(((AscaAmmoFieldsDto) ammoFromFODto).getAscaFuzeType() != null ?
                            AscaFuzeType.fromValue(((AscaAmmoFieldsDto) ammoFromFODto).getAscaFuzeType()
                            .toString()) : null);
            ((AscaAmmoFields) foAmmoFields)
                    .setAscaProjectileType(((AscaAmmoFieldsDto) ammoFromFODto).getAscaProjectileType() != null ?
                            AscaProjectileType.fromValue(((AscaAmmoFieldsDto) ammoFromFODto).getAscaProjectileType()
                            .toString()) : null);
            ((AscaAmmoFields) foAmmoFields)
                    .setFmEffectFromFO(convertFmEffectToDcs(((AscaAmmoFieldsDto) ammoFromFODto).getFmEffectFromFO()));
        } else if (ammoFromFODto instanceof InternalAmmoFieldsDto){
            // The internal form copies both family values unchanged and converts its effect by
            // runtime type.
            foAmmoFields = new InternalAmmoFields();
            ((InternalAmmoFields)foAmmoFields).setFuzeFamily(((InternalAmmoFieldsDto) ammoFromFODto).getFuzeFamily());
            ((InternalAmmoFields)foAmmoFields)
                    .setProjectileFamily(((InternalAmmoFieldsDto) ammoFromFODto).getProjectileFamily());
            ((InternalAmmoFields)foAmmoFields)
                    .setFmEffectFromFO(convertFmEffectToDcs(((InternalAmmoFieldsDto) ammoFromFODto).getFmEffectFromFO()));
        }
        return foAmmoFields;
    }

    private static FmEffectDto convertFmEffectToDto(FmEffect fmEffectFromFO) {
        FmEffectDto fmEffectDto = null;
        // Same conversions as the two dedicated helpers above, but chosen by runtime type because
        // an observer's effect can be either rounds or a desired effect. Rounds are checked first,
        // and a null or unlisted kind gives null.
        if(fmEffectFromFO instanceof FireMissionRoundsFields){
            fmEffectDto = new FireMissionRoundsFieldsDto();
            ((FireMissionRoundsFieldsDto)fmEffectDto)
                    .setFireInterval(((FireMissionRoundsFields)fmEffectFromFO).getFireInterval());
            ((FireMissionRoundsFieldsDto)fmEffectDto).setRounds(((FireMissionRoundsFields)fmEffectFromFO).getRounds());
        } else if (fmEffectFromFO instanceof FireMissionEffectFields){
            fmEffectDto = new FireMissionEffectFieldsDto();
            // The desired effect is pulled out once so it can be null-checked before its value()
            // string is read.
            DesiredEffect desiredEffect = ((FireMissionEffectFields)fmEffectFromFO).getDesiredEffect();
            ((FireMissionEffectFieldsDto)fmEffectDto)
                    .setDesiredEffect(desiredEffect != null ? DesiredEffectDto.fromValue(desiredEffect.value()) : null);
            ((FireMissionEffectFieldsDto)fmEffectDto)
                    .setDuration(((FireMissionEffectFields)fmEffectFromFO).getDuration());
        }
        return fmEffectDto;
    }

    private static FmEffect convertFmEffectToDcs(FmEffectDto fmEffectDto) {
        FmEffect fmEffect = null;
        // Mirrors convertFmEffectToDto, with the rounds DTO checked first and null or unlisted
        // kinds giving null.
        if(fmEffectDto instanceof FireMissionRoundsFieldsDto){
            fmEffect = new FireMissionRoundsFields();
            ((FireMissionRoundsFields)fmEffect)
                    .setFireInterval(((FireMissionRoundsFieldsDto)fmEffectDto).getFireInterval());
            ((FireMissionRoundsFields)fmEffect).setRounds(((FireMissionRoundsFieldsDto)fmEffectDto).getRounds());
        } else if (fmEffectDto instanceof FireMissionEffectFieldsDto){
            fmEffect = new FireMissionEffectFields();
            // The DTO enum's toString() feeds DesiredEffect.fromValue, matching the value() string
            // written on the way out.
            DesiredEffectDto desiredEffectDto = ((FireMissionEffectFieldsDto)fmEffectDto).getDesiredEffect();
            ((FireMissionEffectFields)fmEffect)
                    .setDesiredEffect(desiredEffectDto != null ? DesiredEffect.fromValue(desiredEffectDto.toString()) : null);
            ((FireMissionEffectFields)fmEffect)
                    .setDuration(((FireMissionEffectFieldsDto)fmEffectDto).getDuration());
        }
        return fmEffect;
    }

    /**
     * Latitude and longitude are copied unchanged, and the optional altitude is converted
     * separately, so a point without altitude keeps a null one.
     */
    public static PointDto convertLocationToDto(Point point) {
        PointDto pointDto = null;
        if(point != null){
            pointDto = new PointDto();
            pointDto.setLatitude(point.getLatitude());
            pointDto.setLongitude(point.getLongitude());
            pointDto.setAltitude(convertAltitudeToDto(point.getAltitude()));
        }
        return pointDto;
    }

    /**
     * Mirror of convertLocationToDto; a null point DTO maps to a null point.
     */
    public static Point convertLocationToDcs(PointDto pointDto) {
        Point point = null;
        if(pointDto != null){
            point = new Point();
            point.setLatitude(pointDto.getLatitude());
            point.setLongitude(pointDto.getLongitude());
            point.setAltitude(convertAltitudeToDcs(pointDto.getAltitude()));
        }
        return point;
    }

    private static AltitudeDto convertAltitudeToDto(Altitude altitude){
        AltitudeDto altitudeDto = null;
        if (altitude != null){
            altitudeDto = new AltitudeDto();
            // The altitude type is optional and maps by string onto the DTO's nested enum; the
            // numeric value is copied as is.
            altitudeDto.setAltitudeType(
                    altitude.getType() != null ? AltitudeDto.AltitudeTypeEnum.fromValue(altitude.getType().value()) : null);
            altitudeDto.setValue(altitude.getValue());
        }
        return altitudeDto;
    }

    private static Altitude convertAltitudeToDcs(AltitudeDto altitudeDto) {
        Altitude altitude = null;
        if(altitudeDto != null){
            altitude = new Altitude();
            altitude.setType(
                    altitudeDto.getAltitudeType() != null ? AltitudeType.fromValue(altitudeDto.getAltitudeType().toString()) : null);
            altitude.setValue(altitudeDto.getValue());
        }
        return altitude;
    }

    public static Map<String, String> convertCustomAttributesToDto(ArrayOfCustomAttributes arrayOfCustomAttributes){
        Map<String, String> customAttributesMap = null;
        if(arrayOfCustomAttributes != null) {
            // The entry list must be non-null. Keys must be unique, since Collectors.toMap throws
            // IllegalStateException on a duplicate, and values must be non-null, since toMap
            // rejects a null value. For example, entries (a,1) and (b,2) become {a=1, b=2}.
            customAttributesMap = arrayOfCustomAttributes.getCustomAttributeEntry().stream().collect(Collectors.
                    toMap(CustomAttributeEntry::getKey, CustomAttributeEntry::getValue));
        }
        return customAttributesMap;
    }

    public static ArrayOfCustomAttributes convertCustomAttributesToDcs(Map<String, String> customAttributes){
        ArrayOfCustomAttributes arrayOfCustomAttributes = null;
        if(customAttributes != null){
            // Entries are rebuilt in the map's iteration order, so the original list order may not
            // survive a round trip. An empty map yields an empty entry list rather than null.
            arrayOfCustomAttributes = new ArrayOfCustomAttributes(customAttributes.entrySet().stream().
                    map((e) -> new CustomAttributeEntry(e.getKey(), e.getValue())).
                    collect(Collectors.toList()));
        }
        return arrayOfCustomAttributes;
    }
}
