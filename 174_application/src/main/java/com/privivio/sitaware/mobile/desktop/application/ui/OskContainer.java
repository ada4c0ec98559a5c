package com.privivio.sitaware.mobile.desktop.application.ui;

import com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop.internal.OnScreenKeyboardUtils;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to hold JComponent which on-screen keyboard uses. It contains all setup code for swing component.
 */
public class OskContainer {
    /**
     * Logs each dimension at debug level, and at warn level when the value is 100 or less. This
     * covers zero and negative values.
     */
    private static final Logger logger = LoggerFactory.getLogger(OskContainer.class);

    JComponent oskComponent; //On screen keyboard panel
    ApplicationBrowser applicationBrowser; //Application browser
    private int applicationBrowserHeight; // Height of application browser
    private Dimension screenSize;

    public OskContainer(ApplicationBrowser applicationBrowser) {
        this.applicationBrowser = applicationBrowser;
        // The panel is created and configured here, and it stays hidden until something shows it.
        oskComponent = new JPanel();
        setupOskComponent();
    }

    /**
     * Get On-Screen keyboard component.
     *
     * @return OSK component.
     */
    public JComponent getOskComponent() {
        return oskComponent;
    }

    /**
     * Sets up on-screen keyboard panel.
     * Size is set from the calculated keyboard size.
     */
    private void setupOskComponent() {
        setupOskComponentSize();

        // Fixed layout.
        oskComponent.setLayout(null);

        // Set osk component as hidden.
        oskComponent.setVisible(false);
        // The panel paints its whole area itself, so nothing behind it shows through.
        oskComponent.setOpaque(true);

        // Detect when osk component appears or goes away.
        oskComponent.addComponentListener(new OskComponentAdapter());
    }

    /**
     * Minimum, maximum, preferred and actual size are all set to the same value, so a layout
     * manager can neither stretch nor shrink the keyboard panel.
     */
    private void setupOskComponentSize() {
        Dimension size = OnScreenKeyboardUtils.calculateKeyboardSize();
        logDimension(size.width, "keyboard width while setting up");
        logDimension(size.height, "keyboard height while setting up");

        oskComponent.setMaximumSize(size);
        oskComponent.setMinimumSize(size);
        oskComponent.setPreferredSize(size);
        oskComponent.setSize(size);
    }

    /**
     * Resizes the browser's first content component to fit beside the keyboard while the keyboard
     * is shown. When the keyboard is hidden, the browser is laid out again.
     */
    private class OskComponentAdapter extends ComponentAdapter {
        @Override
        public void componentShown(ComponentEvent e) {
            // set application browser height depending on keyboard size and screen size
            if (screenSize == null || !screenSize.equals(OnScreenKeyboardUtils.getScreenSize())) {
                //calculate new size only if screen was switched
                screenSize = OnScreenKeyboardUtils.getScreenSize();
                // Sizes are recalculated only on the first show or after the screen size changed.
                // Later shows reuse the cached browser height.
                setupOskComponentSize();
                // Example: screen height 1080 and keyboard height 300 give 780, plus 1, which
                // stores 781.
                applicationBrowserHeight = getApplicationBrowserHeight(screenSize.getHeight()) + 1;
            }
            // screenSize is never null here, because the first show always assigns it above.
            logDimension(applicationBrowserHeight, "browser height");
            int applicationBrowserWidth = (int) screenSize.getWidth();
            logDimension(applicationBrowserWidth, "browser width while showing keyboard container");

            // This assumes the content pane holds at least one component. The first one gets the
            // full screen width and the reduced height.
            applicationBrowser.getContentPane().getComponent(0).setSize(applicationBrowserWidth, applicationBrowserHeight);
        }

        @Override
        public void componentHidden(ComponentEvent e) {
            // Invalidate, then validate, so the layout manager recomputes the size set in
            // componentShown. Repaint then draws the result.
            applicationBrowser.invalidate();
            applicationBrowser.validate();
            applicationBrowser.repaint();
        }

        /**
         * Get application browser's height.
         *
         * @param screenHeight - screen height in pixels.
         * @return application browser's height.
         */
        private int getApplicationBrowserHeight(double screenHeight) {
            logDimension((int) screenHeight, "browser height");
            double oskHeight = OnScreenKeyboardUtils.calculateKeyboardSize().getHeight();
            logDimension((int) oskHeight, "keyboard height while calculating browser height");
            // The result is negative if the keyboard is taller than the screen. That value then
            // triggers the warning in logDimension.
            double applicationHeight = screenHeight - oskHeight;

            // The cast truncates toward zero, so 767.6 becomes 767.
            return (int) applicationHeight;
        }
    }

    private void logDimension(int value, String name) {
        logger.debug("Value of {} is {}.", name, value);
        if (value <= 100) {
            logger.warn("Unusual value of {}:  {}.", name, value);
        }
    }

}
