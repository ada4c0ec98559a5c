package com.privivio.sitaware.bm.commandlayer.internal.banner;

import com.privivio.sitaware.bm.commandlayer.internal.R;
import com.privivio.sitaware.bm.commandlayer.manager.CommandLayerManager;
import com.privivio.sitaware.bm.commandlayer.manager.internal.CommandLayerManagerImpl;
import com.privivio.sitaware.bm.commandlayer.manager.internal.ShowCommandLayerAlertAction;
import com.privivio.sitaware.bm.commandlayer.service.CommandLayerInfo;
import com.privivio.sitaware.bm.commandlayer.service.CommandLayerService;
import com.privivio.sitaware.bm.commandlayer.service.internal.CommandLayerServiceImpl;
import com.privivio.sitaware.bm.messaging.banner.messaging.AbstractMessagingBanner;
import com.privivio.sitaware.bm.messaging.banner.messaging.MessagingBannerInitializer;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CommandLayer;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.util.MessageUtil;

import java.io.IOException;
import java.text.MessageFormat;

import javax.xml.bind.JAXBException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Implementation of AbstractMessagingBanner, concreate representation of a banner for alerts related to COMMAND_LAYER Messages.
 *
 */
public class CommandLayerBanner extends AbstractMessagingBanner { 

	private static final Logger logger = LoggerFactory.getLogger(CommandLayerServiceImpl.class);
    private final CommandLayerManager manager;
    private final CommandLayerService service;
    private final String ownCallSign;
    private final GisComponent gisComponent;
    private final SidePanel sidePanel;
    private static ResourceManager RM = new ResourceManager(CommandLayerManagerImpl.class);
    private static final String DOWNLOAD_SUCCESS = R.R.getString("Commandlayer.Download.Success.Message");
    private static final String DOWNLOAD_SHOWN = R.R.getString("Commandlayer.Download.Success.AlreadyShown");
    private static final String DOWNLOAD_NOT_SHOWN = R.R.getString("Commandlayer.Download.Success.NotShown");
    private static final String DOWNLOAD_EMPTY = R.R.getString("Commandlayer.Empty");

    /**
     * The field starts as an empty Message, and getMessage always writes into whichever instance
     * is held here. If cloning fails, this empty instance is kept.
     */
    private Message message = new Message();

    public CommandLayerBanner(Message message, CommandLayerBannerProviderPlugin providerPlugin,
			CommandLayerManager clManager, CommandLayerService service, ApplicationSettingsComponent applicationSettingsComponent,
			String callSignString, GisComponent gisComponent, SidePanel sidePanel) {
		super(message, providerPlugin);
		this.sidePanel = sidePanel;
        // Keep a private copy of the message.
        try {
            this.message = MessageUtil.cloneMessage(message);
        } catch(JAXBException | IOException e) {
            // Construction carries on after a failed clone, so the banner then works on the
            // initial empty Message.
            logger.error("Could not clone the message from " + message.getSender(), e);
        }
        setActionHandler(providerPlugin);	
		this.manager = clManager;
        this.ownCallSign = callSignString;
        this.gisComponent = gisComponent;
        this.service = service;

        MessagingBannerInitializer bannerInitializer = new CommandLayerMessagingBannerInitializer(this, applicationSettingsComponent);
        setMessagingBannerInitializer(bannerInitializer);
		setHyperlinkCreator(null);	
	}

    @Override
    public int getPriority() {
        // The priority is the message priority's ordinal plus 500, so ordinal 0 gives 500 and
        // ordinal 2 gives 502. Because it calls getMessage, this also rewrites the message text.
        return getMessage().getPriority().ordinal() + 500;
    }

    /**
     * The text is rebuilt from the stored layer on every call, so it follows visibility changes
     * made after the banner was created. With no stored layer for the sender, the "not shown" text
     * is used. For another station's layer, an empty layer wins over visibility, and otherwise the
     * shown or not shown text is used. For the own layer, only the success text is used. The same
     * Message instance is changed and returned each time.
     */
    @Override
    public Message getMessage() {

        String sender = message.getSender();
        CommandLayerInfo storedCommandLayer = service.getCommandLayer(sender);
        // The sender is passed as argument {0} of the localized pattern.
        String messageText = MessageFormat.format(DOWNLOAD_SUCCESS, sender);
        String layerVisible = messageText + " " + DOWNLOAD_SHOWN;
        String layerHidden = messageText + " " + DOWNLOAD_NOT_SHOWN;
        String layerIsEmpty = messageText + " " + DOWNLOAD_EMPTY;
        
		if (storedCommandLayer == null) {
			message.setMessageText(layerHidden);
		} else if (!isOwnLayer(storedCommandLayer.getLayer())){
			if (!manager.isLayerVisible(storedCommandLayer)) {
				bannerText(storedCommandLayer, layerIsEmpty, layerHidden);
			} else {
				bannerText(storedCommandLayer, layerIsEmpty, layerVisible);
			}
		} else {
			message.setMessageText(messageText);
		}

		return message;
	}
    
    /**
     * The empty check comes first, so an empty layer gets the empty text whether it is visible or
     * not.
     */
    private void bannerText(CommandLayerInfo storedCommandLayer, String textLayerEmpty, String text) {
    	//Alert for empty command layer.
    	if (storedCommandLayer.getLayer().getSymbols().getSymbol().isEmpty()) {
    	    message.setMessageText(textLayerEmpty);
    	} else {
    	    message.setMessageText(text);
    	}
    }

	private boolean isOwnLayer(CommandLayer commandLayer) {
		// ownCallSign must not be null. A layer with a null call sign is never treated as the own
		// layer.
		return ownCallSign.equals(commandLayer.getCallSign());
	}
	
    /**
     * With no layer stored for the sender, the banner is only dismissed. The empty alert is
     * shown before the action runs, and the banner is dismissed only after the action.
     */
    @Override
    public void open() {
        Message message = getMessage();
        CommandLayerInfo storedCommandLayer = this.service.getCommandLayer(message.getSender());
        if (storedCommandLayer == null) {
            super.dismiss();
            return;
        }
        ShowCommandLayerAlertAction action = new ShowCommandLayerAlertAction(
			this.manager, storedCommandLayer, this.gisComponent, this.sidePanel);
        //Alert for empty command layer.
    	if (storedCommandLayer.getLayer().getSymbols().getSymbol().isEmpty()) {
    		UIAlerts.showAlert(RM.getString("CommandLayer.Empty.Alert"));
    	}
        action.execute();

        super.dismiss();
    }

}
