package com.privivio.sitaware.bm.hotbutton.internal;

import com.privivio.sitaware.admin.core.api.model.hotbutton.HotButtonDescriptor;
import com.privivio.sitaware.bm.messaging.MessagingException;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;

import java.text.MessageFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The SendMessageAction class is responsible for collecting the information
 * configured in a HotButton, and sending a message according to this information.
 */
public class SendMessageAction implements MenuElementAction {

	private static final Logger logger = LoggerFactory.getLogger(SendMessageAction.class);

	private HotButtonDescriptor hotButtonDescriptor;
	private MessageSender messageSender;

	/**
	 * Construct a new SendMessageAction based on the specified HotButtonDescriptor.
	 *
	 * @param hotButtonDescriptor Hot-button descriptor providing configuration for hot button.
	 * @param messageSender Message sender.
	 */
	public SendMessageAction(HotButtonDescriptor hotButtonDescriptor,
			MessageSender messageSender) {

		ArgumentValidation.assertNotNull("hotButtonDescriptor", hotButtonDescriptor);
		ArgumentValidation.assertNotNull("messageSender", messageSender);

		this.hotButtonDescriptor = hotButtonDescriptor;
		this.messageSender = messageSender;
	}

	/**
	 * @see com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction#doAction()
	 *
	 * <p>
	 * Extract values from the hot-button and send message to the messaging service.
	 * The substitution tokens will be replaced with the users current callSign,
	 * the latest available position, and current DTG. If callSign is null, call
	 * sign will be substituted with '[Unknown]'. If position is null, position
	 * will be substituted with '[Unknown]'. 
	 *
	 * @see MessageSender#CALLSIGN_TOKEN
	 * @see MessageSender#POSITION_TOKEN
	 */
	@Override
	public void doAction() {
		// The success alert is shown only when sendMessages returns without throwing.
		try {
			// Send the message
			messageSender.sendMessages(hotButtonDescriptor);
			// Alerting the user after the hot button message has been sent.
			UIAlerts.showAlert(MessageFormat.format(R.R.getString(R.string.messageSent_text), hotButtonDescriptor.getButtonLabel()));
		} catch (MessagingException | MessagingServiceException e) {
			handleStcSendError(e);
		} catch (CcmTransportController.CcmNoPositionException e) {
			handleCcmPositionSendError(e);
		} catch (CcmTransportController.CcmTransportException e) {
			handleCcmSendError(e);
		} catch (Throwable e) {
			// The send can also fail with other exceptions; these are handled as send errors too.
			handleStcSendError(e);
		}
	}

	/**
	 * Log the error and show an alert that no valid position was available.
	 * @param e The transport exception.
	 */
	private void handleCcmPositionSendError(CcmTransportController.CcmTransportException e) {
		// Appends the exception's string form to the message, so no stack trace is logged, unlike
		// the generic send-error handler.
		logger.error("Error transporting hot-button message over hf." + e);
		UIAlerts.showAlert(R.R.getString(R.string.failedToSendMessage_noPosition_text), UIAlerts.ALERT_TYPE.ERROR);
	}

	/**
	 * Log the error and show an alert that the message could not be sent.
	 * @param e The transport exception.
	 */
	private void handleCcmSendError(CcmTransportController.CcmTransportException e) {
		logger.error("Error transporting hot-button message over hf." + e);
		UIAlerts.showAlert(R.R.getString(R.string.failedToSendMessage_text), UIAlerts.ALERT_TYPE.ERROR);
	}
	
	private void handleStcSendError(Throwable e) {
		logger.error("Error sending hot-button message.", e);
		UIAlerts.showAlert(R.R.getString(R.string.failedToSendMessage_text), UIAlerts.ALERT_TYPE.ERROR);
	}
}
