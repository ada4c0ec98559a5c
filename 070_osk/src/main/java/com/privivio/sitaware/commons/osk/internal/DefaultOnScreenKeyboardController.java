package com.privivio.sitaware.commons.osk.internal;

import com.privivio.sitaware.commons.appsettings.ApplicationSettingChangeEvent;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingChangeListener;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.osk.KeyboardListener;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.osk.internal.settings.OnScreenKeyboardSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.weakref.WeakListenerList;
import com.privivio.sitaware.framework.utilityjse.util.windows.WindowsTools;
import com.privivio.sitaware.framework.win32.RegistryWriter;
import com.privivio.sitaware.framework.win32.Win32Info;

import java.awt.Color;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.List;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;

import javax.swing.JComponent;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default implementation of OnScreenKeyboardController.
 * 
 */
public class DefaultOnScreenKeyboardController implements OnScreenKeyboardController {

    private final Logger logger = LoggerFactory.getLogger(DefaultOnScreenKeyboardController.class);
    /**
     * Delay in milliseconds before hiding after focus leaves an editable text component. The timer
     * repeats at this interval until the keyboard reports hidden.
     */
    private static final int FOCUS_EVENT_INTERVAL = 400;
    private ApplicationSettingChangeListener appSettingsListener;
    private Win32Info win32Info;
    private final RegistryWriter regWriter;
    private final ConfigurationService configService;
    private final ApplicationSettingsComponent appSettings;
    private OnScreenKeyboard cachedKeyboard;
    private KeyboardLayoutManager layoutManager = new KeyboardOutOfTheWayLayoutManager();
    private boolean enabled;
    private BooleanProperty visibilityProperty = new SimpleBooleanProperty(false);
    // Listeners are stored with a weak reference not to create memory leaks due to non-disposed controllers
    private final List<KeyboardListener> listeners = new WeakListenerList<>();

    // Null keyboard being used when keyboard is not enabled
    private final OnScreenKeyboard NULL_KBD = new DefaultOnScreenKeyboard();


    private final FocusOwnerPropertyChangeListener focusListener = new FocusOwnerPropertyChangeListener();

    /**
     * Creates the controller; the keyboard itself is created lazily.
     *
     * @param win32Info Windows information passed to the Windows keyboard.
     * @param regWriter Registry writer passed to the Windows keyboard.
     * @param configService Service for reading and writing config values
     * @param appSettings the application settings manager responsible for storing application settings
     */
    public DefaultOnScreenKeyboardController(Win32Info win32Info, RegistryWriter regWriter, ConfigurationService configService, ApplicationSettingsComponent appSettings) {
        this.win32Info = win32Info;
        this.regWriter = regWriter;
        this.configService = configService;
        this.appSettings = appSettings;
        // Night-mode changes go to getKeyboard(), so while disabled they reach only NULL_KBD. The
        // new value must be a Boolean or Color, otherwise the cast throws.
        appSettingsListener = (ApplicationSettingChangeEvent event) -> {
            if (event.getSettingName().equals("NIGHT_MODE_CHANGED")) {
                getKeyboard().setNightModeEnabled((Boolean) event.getNewValue());
            } else if (event.getSettingName().equals("NIGHT_MODE_COLOR_CHANGED")) {
                getKeyboard().setNightModeColor((Color) event.getNewValue());
            }
        };
        appSettings.addApplicationSettingChangeListener(appSettingsListener);

    }

    @Override
    protected void finalize() throws Throwable {
        // The settings listener added in the constructor is removed only here.
        appSettings.removeApplicationSettingChangeListener(appSettingsListener);
        super.finalize();
    }

    /**
     * Returns NULL_KBD while disabled. Otherwise the platform keyboard is created once and cached.
     * If creation throws, NULL_KBD itself is cached, so creation is not retried.
     */
    private synchronized OnScreenKeyboard getKeyboard() {
        if (!enabled) {
            return NULL_KBD;
        }
        if (cachedKeyboard == null) {
            OnScreenKeyboard keyboard = NULL_KBD;
            try {
                if (WindowsTools.isWindowsOs()) {
                    keyboard = new ComfortOnScreenKeyboard(win32Info, regWriter, appSettings);
                } else {
                    keyboard = new FlorenceOnScreenKeyboard();
                }
            } catch (Exception e) {
                // Ignore the exception and use the null keyboard, so the
                // availability checks still work
            }
            cachedKeyboard = keyboard;
        }
        return cachedKeyboard;
    }

    @Override
    public synchronized boolean setEnabled(boolean b) {
        // Assigned first so that getKeyboard() below returns the real keyboard when enabling.
        enabled = b;
        if (!b) {
            layoutManager.hideIt(cachedKeyboard != null ? cachedKeyboard : getKeyboard());
            visibilityProperty.set(false);
            unregisterFocusHandler();

        } else if (b) {
            // Unregister before register so a repeated enable never leaves two focus listeners or
            // a running hide timer.
            unregisterFocusHandler();
            registerFocusHandler();
            notifyKeyboardEnabled();
            // Create the keyboard if it is not yet created
            getKeyboard();
            // Relies on the getKeyboard() call above having filled cachedKeyboard.
            cachedKeyboard.enable();
            logger.debug("keyboard " + cachedKeyboard.isAvailable());
        }

        // If keyboard is available, store keyboard's enabled state into the config
        if (getKeyboard().isAvailable()) {
            configService.writeSetting(OnScreenKeyboardSettings.ENABLED_SETTING, true);
            return true;
        } else {
            // Keyboard is not available, set the keyboard as not enabled
            configService.writeSetting(OnScreenKeyboardSettings.ENABLED_SETTING, false);
            // Enabling an unavailable keyboard returns false. Disabling returns true.
            enabled = false;
            // If target status is enabled, setting was unsuccessful
            return (enabled == b);
        }
    }

    private void notifyKeyboardEnabled() {
        listeners.forEach(KeyboardListener::keyboardEnabled);
    }

    @Override
    public synchronized boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isVisible() {
        // Reads the cached keyboard directly, so this reflects the real keyboard even while
        // disabled.
        return cachedKeyboard != null && cachedKeyboard.isVisible();
    }

    @Override
    public synchronized boolean isAvailable() {
        /*
           If keyboard is not enabled and keyboard has yet to be created,
           create and check the keyboard's availability.
         */
        if (!enabled && cachedKeyboard == null) {
            // Set enabled to true, temporarily, to get correct type of keyboard 
            enabled = true;
            // Runs inside this synchronized method, so other synchronized methods cannot see the
            // temporary true.
            getKeyboard();
            enabled = false;
        }
        return cachedKeyboard != null && cachedKeyboard.isAvailable();
    }

    @Override
    public boolean show() {
        boolean result = false;
        OnScreenKeyboard kbd = getKeyboard();
        if (kbd.isAvailable()) {
            // A manual show drops the focus handler so the inactivity timer cannot hide the
            // keyboard. hide() registers it again.
            unregisterFocusHandler();
            // Show the keyboard
            layoutManager.showIt(kbd, null);
            result = true;
            visibilityProperty.set(true);
        }
        return result;
    }

    @Override
    public void hide() {
        OnScreenKeyboard kbd = getKeyboard();
        if (kbd.isAvailable()) {
            layoutManager.hideIt(kbd);
            registerFocusHandler();
            visibilityProperty.set(false);
        }
    }

    @Override
    public void setContainer(JComponent container) {
        // From now on, showing the keyboard also reserves space in this container.
        layoutManager = new KeyboardBottomLayoutManager(container);
    }

    @Override
    public void close() {
        if (cachedKeyboard != null) {
            cachedKeyboard.close();
            visibilityProperty.set(false);
        }
    }

    @Override
    public double getHeight() {
        return (getKeyboard() == null ? 0d : getKeyboard().getHeight());
    }

    @Override
    public BooleanProperty getVisibilityProperty() {
        return visibilityProperty;
    }

    @Override
    public void addKeyboardListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeKeyboardListener(KeyboardListener listener) {
        listeners.remove(listener);
    }

    private void registerFocusHandler() {
        // Removing first keeps repeated calls from registering the listener twice.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeVetoableChangeListener("focusOwner", focusListener);
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addVetoableChangeListener("focusOwner", focusListener);
        OnScreenKeyboard kbd = getKeyboard();
        // Starts hidden until an editable text component gains focus.
        if (kbd.isAvailable()) {
            kbd.setVisible(false);
        }
    }

    /**
     * Tears down the listeners and timers.
     */
    public void unregisterFocusHandler() {
        // Stops a pending hide so it cannot fire after the handler is removed.
        focusListener.dispose();
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeVetoableChangeListener("focusOwner", focusListener);
    }

    /**
     * Listens for focus changes from the editing components. Keeps track of
     * whether the keyboard should be shown or not.
     */
    private class FocusOwnerPropertyChangeListener implements VetoableChangeListener {

        private final Timer inactivityTimer;

        /**
         * Default constructor.
         */
        public FocusOwnerPropertyChangeListener() {

            // The action that will be taken when the inactivity timer expires
            ActionListener timerExpirationActionListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Fires every FOCUS_EVENT_INTERVAL ms and keeps hiding until the keyboard
                    // reports not visible, then stops itself.
                    if (getKeyboard().isVisible()) {
                        // Hide the keyboard
                        layoutManager.hideIt(getKeyboard());
                        if (visibilityProperty.get()) {
                            visibilityProperty.set(false);
                        }
                    } else {
                        inactivityTimer.stop();
                    }
                }
            };

            // Create and configure the timer
            inactivityTimer = new Timer(FOCUS_EVENT_INTERVAL, timerExpirationActionListener);
            inactivityTimer.setRepeats(true);
        }

        @Override
        public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
            Object focusGained = evt.getNewValue();
            // An editable text component shows the keyboard. Any other new owner, including null,
            // starts the hide timer. The change is never vetoed.
            if (focusGained instanceof JTextComponent && layoutManager != null && (((JTextComponent) focusGained).isEditable())) {
                focusGained((JComponent) focusGained);
            } else if (layoutManager != null) {
                focusLost();
            }
        }

        protected void dispose() {
            if (inactivityTimer.isRunning()) {
                inactivityTimer.stop();
            }
        }

        private void focusGained(JComponent focusGained) {
            // Cancels a pending hide, so moving focus between text fields does not make the
            // keyboard flicker.
            if (inactivityTimer.isRunning()) {
                inactivityTimer.stop();
            }

            // Show the keyboard
            layoutManager.showIt(getKeyboard(), focusGained);
            if (!visibilityProperty.get()) {
                visibilityProperty.setValue(true);
            }
        }

        private void focusLost() {
            // Start the timer that hides the keyboard when it expires
            inactivityTimer.start();
        }

    }

}
