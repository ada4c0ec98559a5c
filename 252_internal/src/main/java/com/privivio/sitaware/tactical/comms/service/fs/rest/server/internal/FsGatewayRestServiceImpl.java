/*
 * REST service implementation that moves fire support objects between JSON DTOs and the DCS. It
 * reads the DCS QoS priority once from configuration at construction and stamps it onto every
 * object it writes. Each call first obtains the DCS through FireServiceUtil.tryGetDcs, keeps the
 * result in the dcs field for the next call, and throws IllegalStateException when none is
 * available. getFireSupportDCSModelsChanges pages through changes by a numeric token and a limit,
 * turning created and updated objects into one DTO list. saveFireSupportModelsToDCS converts each
 * posted DTO through FsModelConverter and waits for the DCS write.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.privivio.sitaware.bm.admin.stc.fs.settings.FireSupportSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsChanges;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireServiceUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObject;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectPayload;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.api.FsgatewayApi;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter.FsModelConverter;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FsGatewayRestServiceImpl implements FsgatewayApi {
    private static final Logger logger = LoggerFactory.getLogger(FsGatewayRestServiceImpl.class);
    /**
     * Page size used when the request gives no limit.
     */
    private static final int FS_DEFAULT_SYMBOL_LIMITATION = 1000;
    private static final String DCS_NOT_AVAILABLE = "DCS not available.";

    private final NetworkServiceFactory networkServiceFactory;
    private final int qosPriority;
    /**
     * Starts null and is filled lazily: it is passed back into tryGetDcs on each call and
     * overwritten with the result, so both REST methods share the one instance.
     */
    private Dcs<FireDcsObject, FireDcsObjectId> dcs = null;

    public FsGatewayRestServiceImpl(ConfigurationService configurationService,
                                    NetworkServiceFactory networkServiceFactory) {
        qosPriority = configurationService.readSetting(FireSupportSettings.DCS_QOS_PRIORITY);
        this.networkServiceFactory = networkServiceFactory;
    }

    @Override
    public FSModelChangeSetDto getFireSupportDCSModelsChanges(ChangeRequestDto body) {
        logger.debug("getFireSupportDCSModelsChanges called with [changeToken={}]", body.getToken());
        // Example: a null limit gives 1000 and a limit of 50 gives 50. A null token starts from 0,
        // and a token such as "12x" fails in convertToken with IllegalArgumentException.
        final int limit = body.getLimit() == null ? FS_DEFAULT_SYMBOL_LIMITATION : body.getLimit();
        long token = body.getToken() == null ? 0L : convertToken(body.getToken());
        dcs = FireServiceUtil.tryGetDcs(dcs, networkServiceFactory, qosPriority);
        if (dcs == null) {
            throw new IllegalStateException(DCS_NOT_AVAILABLE);
        }
        // The DCS is looked up only after the token is parsed, so a bad token fails before any DCS
        // lookup.
        return getFsModelChangeSetDto(dcs.getChangeSet(token, limit));
    }

    @Override
    public void saveFireSupportModelsToDCS(FSModelSetDto fsModelSetDto) {
        dcs = FireServiceUtil.tryGetDcs(dcs, networkServiceFactory, qosPriority);
        if (dcs == null) {
            throw new IllegalStateException(DCS_NOT_AVAILABLE);
        }
        try {
            // Blocks until the DCS write completes. On interruption the error is only logged and the
            // method returns normally; an execution failure is logged and rethrown.
            dcs.set(convertFsModelsToDcs(fsModelSetDto), Dcs.SetAction.DISCARD_SAME_VERSION).get();
        } catch (InterruptedException e) {
            logger.error("Failed waiting for set Fire Support objects in dcs ", e);
            // Restores the interrupt flag, which catching InterruptedException clears, so code
            // further up the thread can still see it.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            logger.error("Failed waiting for set Fire Support objects in dcs ", e);
            // The original ExecutionException is kept as the cause of the thrown exception.
            throw new IllegalStateException("Failed to set Fire Support objects in DCS.", e);
        }
    }

    private FSModelChangeSetDto getFsModelChangeSetDto(DcsChanges<Set<FireDcsObject>, FireDcsObjectId> changeSet) {
        FSModelChangeSetDto fsModelChangeSetDto = new FSModelChangeSetDto();
        List<FireDcsObjectDto> fireDcsObjectIdDtos = new ArrayList<>();
        // Created objects are added first and without condition, then updated objects follow and
        // may be filtered out, so the list holds created objects before updated ones.
        setCreatedFireDcsObjectDtos(changeSet.getCreatedObjects(), fireDcsObjectIdDtos);
        setUpdatedFireDcsObjectDtos(changeSet.getUpdatedObjects(), fireDcsObjectIdDtos);
        fsModelChangeSetDto.setObjects(fireDcsObjectIdDtos);
        // The change time becomes the next token; when a client sends it back as its token,
        // convertToken parses it again.
        fsModelChangeSetDto.setToken(Long.toString(changeSet.getChangeTime()));
        fsModelChangeSetDto.setHasMoreData(changeSet.hasMoreData());
        return fsModelChangeSetDto;
    }

    private long convertToken(String token) {
        try {
            return Long.parseLong(token);
        } catch (NumberFormatException e) {
            // The NumberFormatException is not attached, so only the fixed message reaches the
            // caller.
            throw new IllegalArgumentException("Invalid token supplied");
        }
    }

    private void setCreatedFireDcsObjectDtos(Set<FireDcsObject> fireDcsObjects,
                                             List<FireDcsObjectDto> fireDcsObjectDtos) {
        fireDcsObjects.forEach(fireDcsObject -> {
            FireDcsObjectDto fireDcsObjectDto = new FireDcsObjectDto();
            FireDcsObjectIdDto fireDcsObjectIdDto = FsModelConverter.convertFireDcsObjectIdToDto(
                    fireDcsObject.getId());
            OffsetDateTime offsetDateTime = FsModelConverter.getDateTime(fireDcsObject.getVersion());
            FireDcsObjectPayloadDto fireDcsObjectPayloadDto = FsModelConverter.convertPayloadToDto(
                    fireDcsObject.getPayload());
            fireDcsObjectDto.setId(fireDcsObjectIdDto);
            fireDcsObjectDto.setTimestamp(offsetDateTime);
            fireDcsObjectDto.setPayload(fireDcsObjectPayloadDto);
            fireDcsObjectDtos.add(fireDcsObjectDto);
        });
    }

    private void setUpdatedFireDcsObjectDtos(Set<FireDcsObject> fireDcsObjects,
                                             List<FireDcsObjectDto> fireDcsObjectDtos) {
        fireDcsObjects.forEach(fireDcsObject -> {
            FireDcsObjectDto fireDcsObjectDto = new FireDcsObjectDto();
            FireDcsObjectIdDto fireDcsObjectIdDto = FsModelConverter.convertFireDcsObjectIdToDto(
                    fireDcsObject.getId());
            OffsetDateTime offsetDateTime = FsModelConverter.getDateTime(fireDcsObject.getVersion());
            FireDcsObjectPayloadDto fireDcsObjectPayloadDto = FsModelConverter.convertPayloadToDto(
                    fireDcsObject.getPayload());
            // An updated object whose payload converts to null is left out, whereas created
            // objects are added without this check.
            if (fireDcsObjectPayloadDto != null) {
                fireDcsObjectDto.setId(fireDcsObjectIdDto);
                fireDcsObjectDto.setTimestamp(offsetDateTime);
                fireDcsObjectDto.setPayload(fireDcsObjectPayloadDto);
                // Skips an entry equal, by FireDcsObjectDto.equals, to one already collected, so
                // an object in both sets with the same id, timestamp and payload is listed once.
                if (!fireDcsObjectDtos.contains(fireDcsObjectDto)) {
                    fireDcsObjectDtos.add(fireDcsObjectDto);
                }
            }
        });
    }

    private Collection<FireDcsObject> convertFsModelsToDcs(FSModelSetDto fsModelSetDto) {
        // Keeps the request's object order, and each element is converted on its own by
        // convertFsModelToDcs.
        return fsModelSetDto.getObjects().stream().map(this::convertFsModelToDcs).collect(Collectors.toList());
    }

    private FireDcsObject convertFsModelToDcs(FireDcsObjectDto fireDcsObjectDto) {
        FireDcsObjectId fireDcsObjectId = FsModelConverter.convertFireDtoObjectIdToDcs(
                fireDcsObjectDto.getId());
        long timestamp = FsModelConverter.getTimeStamp(fireDcsObjectDto.getTimestamp());
        FireDcsObjectPayload fireDcsObjectPayload = FsModelConverter.convertPayloadToDcs(
                fireDcsObjectDto.getPayload());
        // The timestamp is turned back into a long with getTimeStamp, the mirror of getDateTime
        // applied to getVersion on the read path. qosPriority comes from configuration rather than
        // from the request.
        return new FireDcsObject(fireDcsObjectId, timestamp, fireDcsObjectPayload, qosPriority);
    }
}
