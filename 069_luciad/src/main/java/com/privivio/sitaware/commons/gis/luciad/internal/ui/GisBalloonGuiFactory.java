/*
 * Builds balloon chrome with a plain line border and no close or resize controls. The border
 * colour is read once, when the class loads, from the "GisUi" colour resources, and falls back to
 * black when the key is absent. Every balloon this factory decorates shares that one colour.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.ui;

import com.luciad.view.swing.ALcdBalloonManager;
import com.luciad.view.swing.TLcdBalloonGUIFactory;
import com.privivio.sitaware.framework.utilityjse.util.ColorResourceBundleReader;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * Gis balloon gui factory.
 */
public class GisBalloonGuiFactory extends TLcdBalloonGUIFactory{
    
    /**
     * Static, so the resources are loaded once through this class's class loader and shared by all
     * instances.
     */
    private static final ColorResourceBundleReader uiResources = new ColorResourceBundleReader(GisBalloonGuiFactory.class.getClassLoader(), "GisUi");
    
    private static final Color BALLOON_BORDER_COLOR = uiResources.getColor("Balloon.Border.Color", Color.BLACK);
    
    @Override
    public JComponent createCloseComponent(ALcdBalloonManager balloonManager, JComponent balloonContent) {
        // Returns no close component, so nothing is built for closing the balloon.
        return null;
    }

    @Override
    public JComponent createResizeComponent(ALcdBalloonManager balloonManager, JComponent balloonContent) {
        // Likewise, no resize component is built.
        return null;
    }

    @Override
    protected Border createBorder(ALcdBalloonManager aBalloonManager, JComponent aBalloonContent) {
        // A new one-pixel line border in the shared colour is created on each call.
        return BorderFactory.createLineBorder(BALLOON_BORDER_COLOR);
    }
    
}
