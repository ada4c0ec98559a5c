package com.privivio.sitaware.bm.structuredmessaging.internal;

import com.privivio.sitaware.bm.messaging.MessageCustomizer;
import com.privivio.sitaware.bm.structuredmessaging.internal.selecttemplate.SelectTemplateDialog;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;

import javax.swing.ImageIcon;

/**
 * Message customizer that has the user pick a template through one SelectTemplateDialog; services
 * handed to it are passed on to that dialog.
 */
public class StructuredMessagingMessageCustomizer implements MessageCustomizer {

    // ResourceBundle.
    private final ResourceManager rbr = new ResourceManager(StructuredMessagingMessageCustomizer.class);
    private SelectTemplateDialog selectTemplateDialog;

    public StructuredMessagingMessageCustomizer(StructuredMessageComponent smc,
            PersistenceStorage ps, SidePanel sidePanel, OnScreenKeyboardController osk) {
         // A single dialog is created here and reused for every customizeMessage call.
         selectTemplateDialog = new SelectTemplateDialog(smc, ps, sidePanel, osk);
    }

    /**
     * {@inheritdoc}
     */
    @Override
    public void customizeMessage(Message message, MessageCustomizedCallback callback) {
        // A null previous panel means there is no earlier action bar to return to.
        customizeMessage(message, callback, null);
    }

    /**
     * Use this to customize a message.
     *
     * @param message existing message or composing new message
     * @param callback the customized message callback
     * @param previous previous action panel
     */
    public void customizeMessage(Message message, MessageCustomizedCallback callback, SidePanelActionBar previous) {
        // Message and callback are set before the dialog is shown. Each call overwrites them, so
        // the dialog holds only the latest request.
        selectTemplateDialog.setMessage(message);
        selectTemplateDialog.setCallback(callback);
        selectTemplateDialog.showDialog(previous);
    }

    /**
     * {@inheritdoc}
     */
    @Override
    public String getDisplayName() {
        return rbr.getString("Template.label", "Template");
    }

    /**
     * {@inheritdoc}
     */
    @Override
    public ImageIcon getToolbarIcon() {
        return rbr.getImageIcon("template");
    }

    /**
     * Sets the position service.
     *
     * @param service the position service, or null
     */
    public void setPositionService(PositionService service) {
        // Null is passed when the position service is removed.
        selectTemplateDialog.setPositionService(service);
    }

    /**
     * Sets the user info service.
     *
     * @param service the user information service
     */
    public void setUserInfoService(UserInformation service) {
        selectTemplateDialog.setUserInformation(service);
    }

    /**
     * Sets GIS service.
     *
     * @param gisComponent the GIS component
     */
    public void setGis(GisComponent gisComponent) {
        selectTemplateDialog.setGis(gisComponent);
    }
}
