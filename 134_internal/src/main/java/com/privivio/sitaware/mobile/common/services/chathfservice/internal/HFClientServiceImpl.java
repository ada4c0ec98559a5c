/*
 * Implements the HF client API by passing each call on to one collaborator. Connection and
 * transfer control go to the push controller, read queries go to the fetch controller, and
 * attachment download requests go to the attachment service. Most of the code deals with errors:
 * controller failures are rethrown as IllegalArgumentException with the original exception kept as
 * the cause. The exception is getConnectionState, which logs a missing receiver and returns null
 * instead. Transfer methods take the send id as text and parse it to a long.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal;

import com.privivio.sitaware.mobile.common.services.chat.api.HFClientService;
import com.privivio.sitaware.mobile.common.services.chat.api.model.DataInformationDto;
import com.privivio.sitaware.mobile.common.services.chat.api.model.HFAddress;
import com.privivio.sitaware.mobile.common.services.chat.api.model.HFAddressDataSelectionDto;
import com.privivio.sitaware.mobile.common.services.chat.api.model.LastTransmissionData;
import com.privivio.sitaware.mobile.common.services.chat.api.model.UnavailableAttachment;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller.StcHFFetchController;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller.StcHFPushController;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.exception.HFReceiverNotFoundException;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFAttachmentService;

import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of {@link HFClientService}
 */
public class HFClientServiceImpl implements HFClientService {

    private static final Logger LOGGER = LoggerFactory.getLogger(HFClientServiceImpl.class);

    /**
     * A format string with a single %s placeholder, filled in with the HFAddress through its
     * string form.
     */
    private static final String errorMessage = "Unable to find HF receiver: %s";

    private final HFAttachmentService hfAttachmentService;
    private final StcHFPushController stcHFPushController;
    private final StcHFFetchController stcHFFetchController;

    @Inject
    public HFClientServiceImpl(HFAttachmentService hfAttachmentService, StcHFPushController stcHFPushController,
                               StcHFFetchController stcHFFetchController) {
        this.hfAttachmentService = hfAttachmentService;
        this.stcHFPushController = stcHFPushController;
        this.stcHFFetchController = stcHFFetchController;
    }

    @Override
    public void connect(HFAddress hfAddress) {
        // Any exception, checked or unchecked, is wrapped in IllegalArgumentException, so callers
        // handle one exception type and can still reach the real cause.
        try{
            stcHFPushController.connect(hfAddress);
        }catch(Exception tcsError){
            throw new IllegalArgumentException("Invalid address to connect.", tcsError);
        }
    }

    @Override
    public void disconnect(HFAddress hfAddress) {
        try{
            stcHFPushController.disconnect(hfAddress);
        }catch(Exception tcsError){
            throw new IllegalArgumentException("Invalid address to disconnect.", tcsError);
        }
    }

    @Override
    public void resumeTransfer(String sendId) {
        // sendId must be a decimal long; for example, "42" becomes 42L. Text such as "abc" makes
        // Long.parseLong throw NumberFormatException, which this method does not catch;
        // pauseTransfer and cancelTransfer behave the same way.
        stcHFPushController.resumeTransfer(Long.parseLong(sendId));
    }

    @Override
    public void pauseTransfer(String sendId) {
        stcHFPushController.pauseTransfer(Long.parseLong(sendId));
    }

    @Override
    public void cancelTransfer(String sendId) {
        stcHFPushController.cancelTransfer(Long.parseLong(sendId));
    }

    @Override
    public String getConnectionState(String callSign, String addressString) {
        try{
            // The address built here always has its third argument set to true.
            // getLastTransmissionInfo, by contrast, takes that value from its caller.
            return stcHFFetchController.getConnectionState(new HFAddress(callSign,addressString,true));
        }catch (HFReceiverNotFoundException e){
            LOGGER.error("HF Receiver not found",e);
            return null;
        }catch(Exception tcsError){
            throw new IllegalArgumentException("Invalid address received.", tcsError);
        }
    }

    @Override
    public List<DataInformationDto> getDataInformation(HFAddressDataSelectionDto hfAddressDataSelectionDto) {
        HFAddress hfAddress = hfAddressDataSelectionDto.getHfAddress();

        try {
            return stcHFFetchController.getDataInformation(hfAddress, hfAddressDataSelectionDto.getDataSelection());
        } catch (HFReceiverNotFoundException e) {
            throw new IllegalArgumentException(String.format(errorMessage, hfAddress), e);
        } catch (Exception e) {
            throw new IllegalArgumentException("Could not get data information", e);
        }
    }

    @Override
    public List<UnavailableAttachment> getUnavailableAttachments(HFAddressDataSelectionDto hfAddressDataSelectionDto) {
        HFAddress hfAddress = hfAddressDataSelectionDto.getHfAddress();

        // Only the missing receiver case is wrapped here; any unchecked exception from the
        // controller reaches the caller unchanged.
        try {
            return stcHFFetchController.getUnavailableAttachments(hfAddress, hfAddressDataSelectionDto.getDataSelection());
        } catch (HFReceiverNotFoundException e) {
            throw new IllegalArgumentException(String.format(errorMessage, hfAddress), e);
        }
    }

    @Override
    public void startUnavailableAttachmentDownload(UnavailableAttachment unavailableAttachment) {
        // Only the attachment's key is passed on; the rest of the UnavailableAttachment is not
        // used.
        hfAttachmentService.startAttachmentDownload(unavailableAttachment.getKey());
    }

    @Override
    public void stopUnavailableAttachmentDownload(UnavailableAttachment unavailableAttachment) {
        hfAttachmentService.stopAttachmentDownload(unavailableAttachment.getKey());
    }

    @Override
    public LastTransmissionData getLastTransmissionInfo(String callSign, String addressString,
                                                        boolean connectionOriented) {
        HFAddress hfAddress = new HFAddress(callSign, addressString,connectionOriented);

        try {
            return stcHFFetchController.getLastTransmissionInfo(hfAddress);
        } catch (HFReceiverNotFoundException e) {
            throw new IllegalArgumentException(String.format(errorMessage, hfAddress), e);
        } catch (Exception e) {
            throw new IllegalArgumentException("Could not get last transmission information", e);
        }
    }
}
