/*
 * Connects the fire-support REST calls to the FCS integration service and the MET file service.
 * Fire mission commands and the execution state pass straight to the integration service, and any
 * failure there is only logged; the state is rewrapped into client model items. A MET transfer
 * first passes a chain of checks, each of which shows a banner on failure. The file is then read
 * from disk and sent, and the HTTP status is mapped to at most one banner. The integration service
 * is fetched once at construction and can be null, which the MET path checks before sending.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;
import com.privivio.sitaware.mobile.common.framework.notification.banner.BannerNotification;
import com.privivio.sitaware.mobile.common.framework.notification.banner.BannerNotificationData;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.internal.api.FcsIntegrationServiceApi;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.notification.FcsNotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.met.MetFileItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.met.service.MetFileService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models.ActiveFireMissionStateItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models.GunFireMissionExecutionState;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models.LastFireOrderRejectItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models.LastTimedOutPendingCommandItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.FcsIntegrationServiceProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.FireSupportUtil;
import com.privivio.sitaware.tactical.comms.service.fcs.model.MetFile;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.FmExecutionState;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.File;
import java.io.IOException;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.Collection;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class FcsClientServiceImpl implements FcsClientService {
    private static final Logger LOGGER = LoggerFactory.getLogger(FcsClientServiceImpl.class);

    private final MetFileService metFileService;

    private final FcsIntegrationServiceApi fcsIntegrationService;

    private final NotificationService notificationService;
    private final FcsNotificationService fcsNotificationService;

    @Inject
    public FcsClientServiceImpl(MetFileService metFileService, FcsIntegrationServiceProvider fcsIntegrationServiceProvider, NotificationService notificationService, FcsNotificationService fcsNotificationService) {
        // The service is read from the provider only here and kept for the life of this instance,
        // so it may be null; fcsServiceNotNull guards that case for MET transfers.
        this.fcsIntegrationService = fcsIntegrationServiceProvider.getFcsIntegrationService();
        this.metFileService = metFileService;
        this.notificationService = notificationService;
        this.fcsNotificationService = fcsNotificationService;
    }

    @Override
    public void activateFireMission(String effectUuid) {
        try {
            // The UUID string is parsed and split into the two longs of an STC id. A malformed
            // string makes UUID.fromString throw IllegalArgumentException, which the catch below
            // logs, so the caller gets neither an error nor a banner.
            Id stcId = FireSupportUtil.toStcIdFromUuid(UUID.fromString(effectUuid));
            fcsIntegrationService.activateFireMission(stcId.getFirstLong(), stcId.getSecondLong());
        } catch (Exception e) {
            LOGGER.error("Cannot activate Fire Mission.", e);
        }
    }

    @Override
    public void resendActiveFireMission() {
        try {
            fcsIntegrationService.resendActiveFireMission();
        } catch (Exception e) {
            LOGGER.error("Cannot resend active Fire Mission.", e);
        }
    }

    @Override
    public GunFireMissionExecutionState getFmExecutionState() {
        try {
            FmExecutionState fmExecutionState = fcsIntegrationService.getFmExecutionState();

            // A null state from the integration service yields this empty object rather than null.
            // Null is returned only when an exception is thrown.
            GunFireMissionExecutionState executionState = new GunFireMissionExecutionState();
            // Each part is wrapped in its client item type only when present, so any absent part
            // stays null in the result.
            if (fmExecutionState != null) {
                if (fmExecutionState.getActiveFireMissionState() != null) {
                    executionState.setActiveFireMissionState(new ActiveFireMissionStateItem(fmExecutionState.getActiveFireMissionState()));
                } else {
                    executionState.setActiveFireMissionState(null);
                }

                if (fmExecutionState.getPendingCommands() != null) {
                    // Unlike the other parts, pending commands are converted by
                    // FcsNotificationService rather than by an item constructor.
                    executionState.setPendingCommandItems(fcsNotificationService.mapPendingCommands(fmExecutionState.getPendingCommands()));
                } else {
                    executionState.setPendingCommandItems(null);
                }

                if (fmExecutionState.getLastTimedOutPendingCommand() != null) {
                    executionState.setLastTimedOutPendingCommandItem(new LastTimedOutPendingCommandItem(fmExecutionState.getLastTimedOutPendingCommand()));
                } else {
                    executionState.setLastTimedOutPendingCommandItem(null);
                }

                if (fmExecutionState.getLastFireOrderReject() != null) {
                    executionState.setLastFireOrderRejectItem(new LastFireOrderRejectItem(fmExecutionState.getLastFireOrderReject()));
                } else {
                    executionState.setLastFireOrderRejectItem(null);
                }

                if (fmExecutionState.getLastInvalidMessageContentError() != null) {
                    // The error value is copied as is, without wrapping.
                    executionState.setLastInvalidMessageContentError(fmExecutionState.getLastInvalidMessageContentError());
                } else {
                    executionState.setLastInvalidMessageContentError(null);
                }
            }

            return executionState;
        } catch (Exception e) {
            LOGGER.error("Error while trying to retrieve Fire Mission execution state." , e);
            // Callers must tell this null apart from the empty state that is returned when the
            // service reports nothing.
            return null;
        }
    }

    @Override
    public Collection<MetFileItem> getAvailableMetFiles() {
        // This is the same list that isAvailableMetFile checks transfer paths against, so a
        // transfer is accepted only for a file listed here.
        return metFileService.getMetFilesAsMetFileItem();
    }

    @Override
    public void transferMetFile(MetFileItem metFileItem) {
        // The && order matters. Validation runs first, so an invalid item shows only its own
        // banner and the service check is skipped.
        if (isMetFileValid(metFileItem) && fcsServiceNotNull()) {
            File metFile = new File(metFileItem.getFilePath());
            try {
                byte[] metData = metFileService.readFile(metFile);
                // An empty file is skipped silently, with no log and no banner.
                if (metData.length > 0) {
                    Response response = fcsIntegrationService.transferMetFile(new MetFile(metFileItem.getDisplayName(), metData));
                    verifyResponse(response, metFileItem);
                }
            } catch (IOException e) {
                // IOException is caught before the general Exception so that read failures get
                // their own banner. Any other failure, such as a runtime error in the integration
                // call, shows the send-failure banner.
                LOGGER.error("Error loading file when sending to FCS {}", metFileItem.getDisplayName());
                showUrgentBanner("FM_FCS_MET_ERROR_WHEN_READING");
            } catch (Exception e) {
                LOGGER.error("Error sending MET file {} to FCS", metFileItem.getDisplayName());
                showUrgentBanner("FM_FCS_MET_UNABLE_TO_SEND_FILE");
            }
        }
    }

    private boolean fcsServiceNotNull() {
        if (fcsIntegrationService == null) {
            LOGGER.error("FCS proxy service not available");
            showUrgentBanner("FM_FCS_MET_SERVICE_UNAVAILABLE");
            return false;
        }
        return true;
    }

    /**
     * Maps the reply to at most one banner. A null reply and statuses 415, 406 and 503 each have
     * their own key. Any other status except 200 falls to the generic key, so both 500 and 204
     * show FM_FCS_MET_UNABLE_TO_PROCESS_FILE. Only 200 is logged as success.
     */
    private void verifyResponse(Response response, MetFileItem metFileItem) {
        if (response == null) {
            LOGGER.error("Response when sending MET file to FCS is null. Something went wrong.");
            showUrgentBanner("FM_FCS_MET_UNABLE_TO_SEND_FILE");
        } else if (response.getStatus() == Response.Status.UNSUPPORTED_MEDIA_TYPE.getStatusCode()) {
            LOGGER.error("Unsupported media type for MET file {}", metFileItem.getDisplayName());
            showUrgentBanner("FM_FCS_MET_UNSUPPORTED_MEDIA_TYPE");
        } else if (response.getStatus() == Response.Status.NOT_ACCEPTABLE.getStatusCode()) {
            LOGGER.error("MET file is not valid {}", metFileItem.getDisplayName());
            showUrgentBanner("FM_FCS_MET_FILE_NOT_ACCEPTABLE");
        } else if (response.getStatus() == Response.Status.SERVICE_UNAVAILABLE.getStatusCode()) {
            LOGGER.error("FCS-System offline");
            showUrgentBanner("FM_FCS_MET_SERVICE_UNAVAILABLE");
        } else if (response.getStatus() != Response.Status.OK.getStatusCode()){
            LOGGER.error("MET file not processable, status code {}", response.getStatus());
            showUrgentBanner("FM_FCS_MET_UNABLE_TO_PROCESS_FILE");
        } else {
            LOGGER.info("MET File sent to FCS proxy: {}", metFileItem.getDisplayName());
        }
    }

    /**
     * The checks run in order and stop at the first failure, each showing one banner. A missing
     * path and a path that is not in the available list share the same key.
     */
    private boolean isMetFileValid(MetFileItem metFileItem) {
        if (metFileItem == null) {
            LOGGER.error("No MET data provided");
            showUrgentBanner("FM_FCS_MET_NO_MET_DATA_PROVIDED");
            return false;
        } else if (metFileItem.getDisplayName() == null) {
            LOGGER.error("Error sending MET data to FCS proxy, invalid fileName");
            showUrgentBanner("FM_FCS_MET_INVALID_NAME");
            return false;
        } else if (metFileItem.getFilePath() == null) {
            LOGGER.error("Error sending MET data to FCS proxy, invalid file path");
            showUrgentBanner("FM_FCS_MET_INVALID_FILE_PATH");
            return false;
        } else if (!isAvailableMetFile(metFileItem.getFilePath())) {
            LOGGER.error("Error sending MET data to FCS proxy, file is not an available MET file");
            showUrgentBanner("FM_FCS_MET_INVALID_FILE_PATH");
            return false;
        } else {
            return true;
        }
    }

    /**
     * The request and each listed item are both made absolute and normalized before comparing. For
     * example, a request for met/sub/../a.dat matches a listed met/a.dat, and relative paths
     * resolve against the working directory. A null list, null items and items without a path
     * never match.
     */
    private boolean isAvailableMetFile(String filePath) {
        try {
            Path requested = new File(filePath).getAbsoluteFile().toPath().normalize();
            Collection<MetFileItem> available = metFileService.getMetFilesAsMetFileItem();
            if (available != null) {
                for (MetFileItem item : available) {
                    if (item != null && item.getFilePath() != null
                            && new File(item.getFilePath()).getAbsoluteFile().toPath().normalize().equals(requested)) {
                        return true;
                    }
                }
            }
        } catch (InvalidPathException e) {
            // A path the file system cannot convert ends here and counts as not available; the
            // exception is logged without its stack trace.
            LOGGER.error("Invalid MET file path {}", filePath);
        }
        return false;
    }

    /**
     * Every banner from this class has importance 4 and carries only the translation key as its
     * message.
     */
    private void showUrgentBanner(String translateKey) {
        notificationService.publish((NotificationUpdate) createNotification(4, translateKey));
    }

    /**
     * Builds the data from the given importance and key plus the fixed arguments true and
     * fire-support, then wraps it with the fixed banner string. The caller casts the result to
     * NotificationUpdate for publish.
     */
    private BannerNotification createNotification(int importance, String messageKey) {
        BannerNotificationData data = new BannerNotificationData(importance, messageKey, true, "fire-support");
        return new BannerNotification(data, "banner");
    }
}
