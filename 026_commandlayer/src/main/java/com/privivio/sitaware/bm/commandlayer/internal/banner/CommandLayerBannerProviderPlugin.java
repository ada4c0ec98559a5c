package com.privivio.sitaware.bm.commandlayer.internal.banner;

import com.privivio.sitaware.bm.commandlayer.manager.CommandLayerManager;
import com.privivio.sitaware.bm.commandlayer.service.CommandLayerService;
import com.privivio.sitaware.bm.messaging.Messaging;
import com.privivio.sitaware.bm.messaging.banner.messaging.AbstractMessagingBannerProvider;
import com.privivio.sitaware.bm.messaging.banner.messaging.MessageBanner;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageKey;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.util.MessageUtil;

import java.util.Date;

/**
 * 
 * Implementation of AbstractMessagingBannerProvider, making it possible to show notices about incoming COMMAND_LAYER messages.
 *
 */
public class CommandLayerBannerProviderPlugin extends AbstractMessagingBannerProvider {

    private final Messaging messaging;
    private final CommandLayerService service;
    private final ApplicationSettingsComponent applicationSettingsComponent;
    private final CommandLayerManager clManager;
    private final String callSignString;
    private final GisComponent gisComponent;
    private final SidePanel sidePanel;

    public CommandLayerBannerProviderPlugin(Messaging messaging, final CommandLayerManager clManager,
			CommandLayerService service, ApplicationSettingsComponent applicationSettingsComponent,
			final String callSignString, GisComponent gisComponent, SidePanel sidePanel) {

        this.messaging = messaging;
        this.clManager = clManager;
        this.service = service;
        this.applicationSettingsComponent = applicationSettingsComponent;
        this.callSignString = callSignString;
        this.gisComponent = gisComponent;
        this.sidePanel = sidePanel;
    }

    /**
     * Banners from this provider are reported as stackable.
     */
    @Override
    public boolean isStackable() {
        return true;
    }

	/**
	 * Every banner shares this provider's manager, service and call sign. The banner works out its
	 * text from the service when it is read, not when it is created.
	 */
	@Override
	protected MessageBanner createBanner(Message message) {
		return new CommandLayerBanner(message, this, clManager, service,
				applicationSettingsComponent, callSignString, gisComponent,
				sidePanel);

	}

	/**
	 * The banner's message is passed on with the text that the banner's getMessage has just
	 * written.
	 */
	@Override
	public void bannerOpened(MessageBanner banner) {
		messaging.openMessage(banner.getMessage());
	}

    /**
     * Generates internal banner message.
     * 
     * @param originator
     * The sender of the message
     */
    public void showBanner(String originator) {
        Message message = MessageUtil.createValidMessage();
        MessageKey messageKey = new MessageKey();
        // The key value and the sender are both the originator.
        messageKey.setValue(originator);
        message.setKey(messageKey);
        message.setSender(originator);
        message.setPriority(PriorityType.IMMEDIATE);
        message.setSendTime(MessageUtil.convertDate(new Date()));
        // The built message is handed to the inherited messageReceived, the same way an incoming
        // message is.
        messageReceived(message);

    }
}
