/*
 * Shows a localized call-sign label and the user's call sign as a key/value pair in the status
 * bar. The value label's maximum width is derived from the screen width, so the call sign fits the
 * space the rest of the status bar leaves. The value label is laid out beside the key label with a
 * 2-pixel gap.
 */
package com.privivio.sitaware.bm.application.internal.statusbar;

import com.privivio.sitaware.bm.application.ApplicationResourceManager;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.statusbar.AbstractKeyValueStatusBarComponent;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;

import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;

/**
 * Component that displays call sign in the statusbar.
 */
public class DisplayCallSignStatusBarComponent
        extends AbstractKeyValueStatusBarComponent {

    private static final StringResourceManager RM = ApplicationResourceManager.getRM();
    /**
     * Width used by the other status-bar parts; it is subtracted from the screen width to get the
     * call-sign cap.
     */
    private static final int USED_STATUS_BAR_WIDTH = 975;
    private static final int ADJUST_BELOW_SIZE = 1200;
    private static final int EXTRA_CALLSIGN_WIDTH = 50;
    /**
     * Static final, so it is read once at class load, and a later change of screen width does not
     * change the cap.
     */
    private static final int SCREEN_WIDTH = DisplayUtils.getScreenWidthPixels();
    private double CallSignWidth;

    /**
     * Create a new instance with the the specified user information.
     * @param userInformation user information used to extract the current call sign.
     */
    public DisplayCallSignStatusBarComponent(UserInformation userInformation) {
        // Starts with empty texts; sizing and padding are applied before the real texts are set.
        super("", "");
        setWidth();
        setKeyText(RM.getString("StatusBar.CallSign.Label"));
        String callsign = userInformation.getCallSign().getCallSignString();
        setValueText(callsign);
    }
    
    /**
     * Example: a 1920-pixel screen gives 1920 - 975 = 945 and right padding 20. A 1024-pixel
     * screen gives 49 + 50 = 99 and right padding 10.
     */
    private void setWidth() {
        // Sets call sign width dynamically based on screen width
        CallSignWidth = SCREEN_WIDTH - USED_STATUS_BAR_WIDTH;
        if (SCREEN_WIDTH < ADJUST_BELOW_SIZE) {
            CallSignWidth = CallSignWidth + EXTRA_CALLSIGN_WIDTH;
            // Narrow screens also get a smaller right padding, which leaves more room for the call
            // sign.
            getNode().setStyle("-fx-padding: 0 10 0 16;");
        }
        else {
            getNode().setStyle("-fx-padding: 0 20 0 16;");
        }
        ((Label) getValueComponent()).setMaxWidth(CallSignWidth);
    }

    @Override
    protected Node createKeyValueComponent(String key, String value) {
        HBox keyValueBox = new HBox(2);
        keyValueBox.setId(key + value);
        keyValueBox.getChildren().add(getKeyComponent());
        keyValueBox.getChildren().add(getValueComponent());
        return keyValueBox;
    }
}
