package com.privivio.sitaware.bm.mainui.internal;

import com.privivio.sitaware.commons.appsettings.ApplicationSettingChangeEvent;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingChangeListener;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Defines the night mode component and registers Application Settings listeners to listen
 * for changes to the 'night mode' and 'night mode color' settings.
 */
class NightModeComponent {
    /**
     * Overlay filled with the night mode colour. It is visible only while night mode is enabled.
     */
    private final SimpleNightModeFilterComponent simpleNightModeComponent = new SimpleNightModeFilterComponent();
    private ApplicationSettingChangeListener applicationSettingChangeListener;

    /**
     * Initialize night mode component and listen for changes to the 'night mode'
     * and 'night mode color' settings.
     * @param appSettings Application Settings service
     */
    @CallFromEDT
    NightModeComponent(ApplicationSettingsComponent appSettings) {
        simpleNightModeComponent.setName("SimpleNightModeFilterComponent");
        simpleNightModeComponent.setLayout(null);
        // Hidden until setNightModeEnabled applies the current setting. It is not opaque, so Swing
        // paints what lies beneath before this fill.
        simpleNightModeComponent.setVisible(false);
        simpleNightModeComponent.setOpaque(false);
        // Set initial position and size
        simpleNightModeComponent.setBounds(0, 0, DisplayUtils.getScreenWidthPixels(),
                DisplayUtils.getScreenHeightPixels());

        // The colour is set before visibility, so the first paint after showing already has a
        // colour.
        setNightModeColor(appSettings.getNightModeColor());
        setNightModeEnabled(appSettings.isNightModeEnabled());

        // Changes are applied on the event thread through invokeLater. The new value is cast to
        // boolean or Color, so a value of another type, or a null for the enabled flag, throws
        // there.
        applicationSettingChangeListener = (ApplicationSettingChangeEvent event) -> {
            if (event.getSettingName().equals("NIGHT_MODE_CHANGED")) {
                SwingUtilities.invokeLater(() -> setNightModeEnabled((boolean) event.getNewValue()));
            } else if (event.getSettingName().equals("NIGHT_MODE_COLOR_CHANGED")) {
                SwingUtilities.invokeLater(() -> setNightModeColor((Color) event.getNewValue()));
            };
        };

        appSettings.addApplicationSettingChangeListener(applicationSettingChangeListener);
    }

    /**
     * Set the enabled state if Night Mode is enabled or disabled.
     * @param enabled boolean state of true if night mode is enabled, false when disabled
     */
    private void setNightModeEnabled(boolean enabled) {
        simpleNightModeComponent.setVisible(enabled);
    }

    /**
     * Set night mode color value for this component.
     * @param nightModeColor Color to apply to this component.
     */
    private void setNightModeColor(Color nightModeColor) {
        simpleNightModeComponent.setNightModeColor(nightModeColor);
    }

    /**
     * Defines the SimpleNightModeFilterComponent and overrides the paintComponent
     * method to fill the canvas with the new night mode color.
     */
    private class SimpleNightModeFilterComponent extends JComponent {
        private Color nightModeColor;

        /**
         * Paint the canvas of this component with the night mode color.
         * @param graphics Graphics object for this component
         */
        @Override
        protected void paintComponent(Graphics graphics) {
            if (nightModeColor != null) {
                Graphics2D g2d = (Graphics2D) graphics;
                final Color oldColor = g2d.getColor();
                g2d.setColor(nightModeColor);
                // Fills only the clip, so a partial repaint covers just that area. The previous
                // colour is restored afterwards, and a null colour paints nothing.
                g2d.fill(g2d.getClip());
                g2d.setColor(oldColor);
            }
        }

        /**
         * Sets the color used to fill this component.
         * @param nightModeColor the night mode color
         */
        void setNightModeColor(final Color nightModeColor) {
            this.nightModeColor = nightModeColor;
            repaint();
        }

        @Override
        public boolean contains(int x, int y) {
            // No point is ever inside this component, so mouse events pass through to the
            // components beneath the overlay.
            return false;
        }
    }

    /**
     * @return Night mode component
     */
    @CallFromEDT
    JComponent getComponent() {
        return simpleNightModeComponent;
    }
}
