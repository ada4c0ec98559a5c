package com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop.internal;

import com.privivio.sitaware.framework.win32.RegistryWriter;
import com.privivio.sitaware.framework.win32.Win32Info;
import com.privivio.sitaware.mobile.desktop.framework.deviceutilities.GraphicsUtility;
import com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop.internal.linux.FlorenceOnScreenKeyboard;
import com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop.internal.windows.ComfortOnScreenKeyboard;

import java.awt.Dimension;

import javax.swing.JComponent;

import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides a default implementation of the on-screen-keyboard for the window
 * client
 */
public class DefaultOnScreenKeyboardController implements OnScreenKeyboardController {

    private static final Logger logger = LoggerFactory.getLogger(DefaultOnScreenKeyboardController.class);

    private OnScreenKeyboard keyboard;
    private JComponent oskContainer;
    private Dimension screenSize;
    private boolean oskEnabled;

    /**
     * Sets up the onscreen keyboard. The OnScreenKeyboarController needs to be
     * enabled to enable the keyboard
     *
     * @param win32Info    info about a windows installation
     * @param registryWriter
     */
    public DefaultOnScreenKeyboardController(Win32Info win32Info, RegistryWriter registryWriter) {
        // Without a GUI, or on an OS other than Windows or Linux, keyboard stays null. The other
        // methods dereference it, so they require one of those setups.
        if (GraphicsUtility.hasGui()) {
            initializeKeyboard(win32Info, registryWriter);
        }
        // This is the baseline for show(), which compares it with the current application size to
        // detect a resize.
        screenSize = OnScreenKeyboardUtils.getScreenSize();
        oskEnabled = false;
    }

    /**
     * OSK keyboard initialization, based on operating system and availability
     * of said keyboard
     *
     * @param win32Info
     * @param registryWriter to write keyboard related parameters to windows
     *        registry
     */
    private void initializeKeyboard(Win32Info win32Info, RegistryWriter registryWriter) {
        if (SystemUtils.IS_OS_WINDOWS) {
            keyboard = new ComfortOnScreenKeyboard(win32Info, registryWriter);
        } else if (SystemUtils.IS_OS_LINUX) {
            keyboard = new FlorenceOnScreenKeyboard();
        } else {
            logger.warn("Operating system is neither Windows or Linux. Keyboard not supported.");
        }
    }

    /**
     * Shows the onscreen keyboard if the keyboard is available on the system
     */
    @Override
    public void show() {
        // enable() and setContainer() must have been called first, because oskContainer is
        // dereferenced here.
        if (oskEnabled && keyboard.isAvailable()) {
            // If the main panel size has changed, we have a new
            // screen size and want to change the size of the OSK
            boolean screenSizeChanged = !screenSize.equals(OnScreenKeyboardUtils.getScreenSize());
            if (screenSizeChanged) {
                screenSize = OnScreenKeyboardUtils.getScreenSize();
            }
            oskContainer.setVisible(true);
            // The flag lets the keyboard recompute its layout. When it is true, the Linux keyboard
            // rewrites its configuration and moves.
            keyboard.setVisible(true, screenSizeChanged);
        } else {
            logger.warn("Unable to show OSK: " + (oskEnabled ? "not available" : " not enabled"));
        }
    }

    @Override
    public void enable() {
        // Repeated calls do nothing until close() clears the flag.
        if (!oskEnabled) {
            keyboard.enable();
            oskEnabled = true;
        }
    }

    /**
     * Hides the onscreen keyboard if the keyboard is available on the system
     */
    @Override
    public void hide() {
        // This runs whether or not the keyboard is enabled. Like show(), it needs a container to
        // have been set.
        if (keyboard.isAvailable()) {
            oskContainer.setVisible(false);
            keyboard.setVisible(false, false);
        }
    }

    /**
     * Closes the on screen keyboard
     */
    @Override
    public void close() {
        if (keyboard.isAvailable()) {
            oskContainer.setVisible(false);
            keyboard.close();
        }
        // The flag is cleared even when the keyboard is unavailable, so the next enable() calls
        // keyboard.enable() again.
        oskEnabled = false;
    }

    /**
     * Gets the onscreen keyboard height if the keyboard is available on the
     * system
     *
     * @return the onscreen keyboard height if the keyboard is available,
     *         0 otherwise
     */
    @Override
    public double getHeight() {
        return keyboard.isAvailable() ? keyboard.getHeight() : 0;
    }
    
    /**
     * Sets the container in which to show the on screen keyboard
     * @param oskContainer container in which to show the on screen keyboard
     */
    @Override
    public void setContainer(JComponent oskContainer) {
        this.oskContainer = oskContainer;
    }
}
