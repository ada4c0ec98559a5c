/*
 * Turns balloon descriptors into Swing components. Descriptors of type "text" that carry a String
 * become a new JLabel. Descriptors of type "panel" that carry a JPanel give back that same panel
 * instance. canGetContent checks the type name and the object class together, but getContent
 * checks only the type name.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.ui;

import com.luciad.view.swing.ALcdBalloonDescriptor;
import com.luciad.view.swing.ILcdBalloonContentProvider;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Balloon content provider for text and panel balloons.
 */
public class BalloonContentProvider implements ILcdBalloonContentProvider {

    /**
     * Balloon type for pop-ups showing a text.
     */
    public static final String BALLOON_TYPE_TEXT = "text";
    /**
     * Balloon type for pop-ups showing a panel.
     */
    public static final String BALLOON_TYPE_PANEL = "panel";

    @Override
    public boolean canGetContent(final ALcdBalloonDescriptor aBalloonDescriptor) {
        // Both the type name and the object class must match. For example, type "text" with a
        // JPanel object gives false.
        return (BALLOON_TYPE_TEXT.equals(aBalloonDescriptor.getTypeName())
                && aBalloonDescriptor.getObject() instanceof String)
                || (BALLOON_TYPE_PANEL.equals(aBalloonDescriptor.getTypeName())
                && aBalloonDescriptor.getObject() instanceof JPanel);
    }

    @Override
    public JComponent getContent(final ALcdBalloonDescriptor aBalloonDescriptor) {

        JComponent balloonContent = null;

        if(BALLOON_TYPE_TEXT.equals(aBalloonDescriptor.getTypeName())) {

            // If the object is not a String, this cast throws ClassCastException.
            balloonContent = new JLabel((String) aBalloonDescriptor.getObject());
        } else if(BALLOON_TYPE_PANEL.equals(aBalloonDescriptor.getTypeName())) {
            balloonContent = (JPanel) aBalloonDescriptor.getObject();
        } else {
            // Any type name other than the two constants is rejected, including a null name.
            throw new IllegalArgumentException("incorrect balloon descriptor type: " + aBalloonDescriptor.getTypeName());
        }

        return balloonContent;
    }

}
