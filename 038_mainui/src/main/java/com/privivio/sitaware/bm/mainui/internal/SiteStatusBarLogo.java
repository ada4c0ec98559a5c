/*
 * Status bar component that shows a fixed logo image, loaded once from this class's resources
 * under the key "site-terminal-logo". Its node is always the same ImageView, and its reported name
 * is constant.
 */
package com.privivio.sitaware.bm.mainui.internal;

import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBarComponent;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.scene.Node;
import javafx.scene.image.ImageView;

/**
 * SITE logo for status bar.
 */
public class SiteStatusBarLogo implements StatusBarComponent {
    private static final ResourceManager RM = new ResourceManager(SiteStatusBarLogo.class);
    private final ImageView image;

    /**
     * Creates a logo for site.
     */
    @CallFromFxThread
    SiteStatusBarLogo() {
        // Loaded when the object is constructed; getNode returns this same view on every call.
        image = new ImageView(RM.getFXImage("site-terminal-logo"));
    }

    @Override
    public String getName() {
        // Fixed name that the status bar reports for this component.
        return "SITE Logo";
    }

    @Override
    public Node getNode() {
        return image;
    }
    
}
