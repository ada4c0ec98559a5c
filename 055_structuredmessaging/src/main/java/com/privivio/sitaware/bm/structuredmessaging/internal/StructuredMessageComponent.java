package com.privivio.sitaware.bm.structuredmessaging.internal;

import com.privivio.sitaware.bm.structuredmessaging.internal.util.TemplateItem;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;

import java.io.File;
import java.util.EnumMap;
import java.util.Optional;
import java.util.function.Consumer;

import javafx.scene.layout.Pane;

/**
 * Interface for the Structured Message Component.
 */
public interface StructuredMessageComponent {

    /**
     * Default data that can be passed to the Structured Message Component when creating or opening a message.
     */
    public enum DefaultValue {
        /**
         * Fill in the callsign
         */
        CALLSIGN,
        
        /**
         * Fill in the latitude and longitude
         */
        CURRENT_POSITION,
        
        /**
         * Fill in the current date.
         */
        CURRENT_DATE,

        /**
         * Fill in the current date in short form.
         */
        CURRENT_DATE_SHORT,

        /**
         * Fill in the time of publication.
         */
        TIME_OF_PUBLICATION,
        
        /**
         * Fill in the security policy
         */
        SECURITY_POLICY,
    };
    
    /**
     * Gets the Structured Message Component's presentation.
     * @return the presentation
     */
    Pane getPresentation();
    
    /**
     * Creates a new message from a template and selected default values. 
     * Once the method terminates, {@code getPresentation()} will return a new message editor.
     * @param template the template which the editor should show
     * @param valuesFromPresetSLValues Sets the default values that should be filled in.
     */
    public void createMessage(TemplateItem template, 
            EnumMap<DefaultValue, String> valuesFromPresetSLValues);



    /**
     * Returns the current message, in XML format. If the current message is invalid, an exception will be thrown.
     * @return the message in XML format
     */
    String getCurrentMessage() throws StructuredMessageException;

    /**
     * Checks if the current message is valid.
     * @return {@code true} if the message is valid
     */
    public boolean isCurrentMessageValid();

    /**
     * Gets the {@code TemplateItem} for the currently open message.
     * @param callback callback method that will get called with messageType when it is available
     */
    public void getMessageType(Consumer<Optional<TemplateItem>> callback);

    /**
     * Opens a message in the current Structured Message Component.
     * Once method terminates, {@code getPresentation()} will return an editor showing the message.
     *
     * @param file the file containing the message
     * @param readOnly {@code true} if the message should not be editable
     * @param valuesFromPresetSLValues Sets the default values that should be filled in.
     * @param previousPanel is the previous action bar panel
     * @param sidePanel is the sidepanel for io
     */
    public void openMessage(File file, boolean readOnly, 
            EnumMap<DefaultValue, String> valuesFromPresetSLValues, SidePanelActionBar previousPanel,
            SidePanel sidePanel);

    /**
     * Copies the message to the system clipboard.
     */
    public void copy();
    
    /**
     * Pastes a message from the system clipboard. All data input into the current message will be 
     * overwritten by data from the pasted message.
     */
    public void paste();
    
    /**
     * Tests that all XML data in the message is contained in a valid HTML element and that all XML 
     * documents are valid.
     * @param xmlMessageFile Input file with the xml message
     * @return {@code true} if the message is valid
     */
    public boolean validateMessage(File xmlMessageFile);
}
