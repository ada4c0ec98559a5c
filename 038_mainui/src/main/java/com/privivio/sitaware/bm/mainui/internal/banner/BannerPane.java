package com.privivio.sitaware.bm.mainui.internal.banner;

import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXPanel;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;

import javafx.scene.Node;
import javafx.scene.Scene;

import javax.swing.SwingUtilities;

/**
 * Pane for showing warning banners in dialogs.
 */
public class BannerPane extends FXPanel {
    private static final int BANNER_HEIGHT = 56;

    /**
     * Constructor of the BannerPane.
     *
     * @param yOffset
     *            Y offset of the pane on screen.
     */
    public BannerPane(int yOffset) {
        super(BannerPane.class.getClassLoader(), "bannerpane");

        this.setName("BannerPane");
        // The pane stays hidden until a banner is shown.
        this.setVisible(false);
        // Extra height added to the pane beyond the banner height
        int extraHeight = 7;
        // Example: the pane is 56 + 7 = 63 px high and as wide as the screen.
        this.setBounds(0, yOffset, DisplayUtils.getScreenWidthPixels(), BANNER_HEIGHT + extraHeight);
    }

    protected void initializeFx() {
        getScene().getStylesheets().add(FXUtils.getCssResource(this, "bannerpane"));
    }

    /**
     * Show the banner
     * @param content Content of the banner.
     */
    @CallFromFxThread
    void showBanner(Node content) {
        // Only one banner is shown at a time, so any previous content is cleared first.
        getPane().getChildren().clear();
        Scene scene = content.getScene();
        if (scene != null) {
            // Add possible css styles from the content's scene to the scene of the BannerPane
            getScene().getStylesheets().addAll(scene.getStylesheets());
        }
        FXUtils.addStyles(content, "shadow");
        getPane().getChildren().add(content);
        // Visibility is a Swing property, so it is changed on the EDT even though this method runs
        // on the FX thread.
        SwingUtilities.invokeLater(() -> this.setVisible(true));
    }

    /**
     * Hide the banner.
     */
    @CallFromFxThread
    void hideBanner() {
        getPane().getChildren().clear();
        SwingUtilities.invokeLater(() -> this.setVisible(false));
    }
}
