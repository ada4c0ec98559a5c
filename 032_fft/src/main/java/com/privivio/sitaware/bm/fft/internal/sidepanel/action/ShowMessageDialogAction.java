package com.privivio.sitaware.bm.fft.internal.sidepanel.action;

import com.privivio.sitaware.bm.fft.internal.FftClientHelper;
import com.privivio.sitaware.bm.fft.internal.R;
import com.privivio.sitaware.bm.fft.internal.gislayer.FftAppGisObject;
import com.privivio.sitaware.bm.messaging.Messaging;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.tactical.comms.service.fft.Track;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageKey;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ObjectFactory;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receivers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Side panel menu for showing message dialog for sending a message to the tracks sender.
 */
public class ShowMessageDialogAction implements MenuElementAction {

    /**
     * The object whose track supplies the message receivers. Its track is read at click time, not
     * at construction.
     */
    private final FftAppGisObject selectedObject;
    private final Messaging messaging;
    /**
     * Message type set on every message composed from this action.
     */
    private static final String FFT_MESSAGE_TYPE = "FFT - Message";
    private final UserInformation userInformation;

    /**
     * Constructs a new {@link ShowMessageDialogAction} instance for the given <code>selectedObject</code>
     * and <code>messaging</code>.
     *
     * @param selectedObject the selected object.
     * @param messaging {@link Messaging} for showing the message dialog
     * @param userInformation {@link UserInformation} information about the logged in user.
     */
    public ShowMessageDialogAction(FftAppGisObject selectedObject, Messaging messaging,
                                   UserInformation userInformation) {
        this.selectedObject = selectedObject;
        this.messaging = messaging;
        this.userInformation = userInformation;
    }

    /**
     * Creates a {@link Message} to include information about the recipient.
     * @param callsigns the callsigns of the recipient.
     * @return a Message.
     */
    private Message createMessage(List<String> callsigns) {
        // Each call gets a fresh random key, so repeated clicks never compose two messages with
        // the same key.
        ObjectFactory of = new ObjectFactory();
        Message message = of.createMessage();
        MessageKey messageKey = of.createMessageKey();
        messageKey.setValue(UUID.randomUUID().toString());
        message.setKey(messageKey);
        message.setMessageType(FFT_MESSAGE_TYPE);
        message.setPriority(PriorityType.ROUTINE);
        // The sender is the logged-in user's call sign, read when the message is created.
        message.setSender(userInformation.getCallSign().getCallSignString());
        Receivers receiversList = of.createReceivers();
        // One Receiver per call sign, in list order. Duplicates are kept as separate receivers.
        for(String s : callsigns) {
            Receiver receiver = of.createReceiver();
            receiver.setName(s);
            receiversList.getReceiver().add(receiver);
        }
        message.setReceivers(receiversList);
        // Subject and text are left empty so the user fills them in the compose dialog.
        message.setSubject("");
        message.setMessageText("");

        return message;
    }

    /**
     * Retrieves callsigns for the track to be sent a message.
     *
     * @return a list of callsigns.
     */
    private List<String> getCallsigns() {
        // Returns an empty list, never null, when the track or its information is missing.
        List<String> callsigns = new ArrayList<>();
        Track track = selectedObject.getObject();
        // The track's own call signs come first, followed by any mounted call signs. For example,
        // call signs ["A1"] and mounted ["B2","B3"] give receivers A1, B2, B3.
        if (track != null && track.getTrackInformation() != null) {
            String[] trackCallsigns = track.getTrackInformation().getCallSigns();
            if (trackCallsigns != null && trackCallsigns.length > 0) {
                callsigns.addAll(Arrays.asList(trackCallsigns));
            }
            String[] mountedCallSigns = track.getTrackInformation().getMountedCallSigns();
            if (mountedCallSigns != null && mountedCallSigns.length > 0) {
                callsigns.addAll(Arrays.asList(mountedCallSigns));
            }
        }

        return callsigns;
    }

    @Override
    public void doAction() {
        // With no messaging service, or when the track yields no call signs, a warning is shown
        // and no compose dialog opens.
        if (messaging != null) {
            List<String> callSigns = getCallsigns();
            if(callSigns != null && !callSigns.isEmpty()) {
                Message message = createMessage(callSigns);
                messaging.composeMessage(message);
            } else {
                FftClientHelper.showWarning(R.R.getString("FFT.SendMessage.NoRecipients.Dialog.Text"),
                        R.R.getString("FFT.SendMessage.NoRecipients.Dialog.Title"));
            }
        } else {
            FftClientHelper.showWarning(R.R.getString("FFT.SendMessage.NoMessaging.Dialog.Text"),
                    R.R.getString("FFT.SendMessage.NoMessaging.Dialog.Title"));
        }
    }
}
