package com.privivio.sitaware.commons.osk.internal;

import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.framework.utilityjse.util.ColorResourceBundleReader;
import com.privivio.sitaware.framework.utilityjse.util.ColorUtil;
import com.privivio.sitaware.framework.win32.RegistryWriter;
import com.privivio.sitaware.framework.win32.Win32API;
import com.privivio.sitaware.framework.win32.Win32APIException;
import com.privivio.sitaware.framework.win32.Win32Info;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.im.InputContext;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of OnScreenKeyboard based on Comfort-Software's OnScreenKeyboard.
 * Will install the OSK if necessary, configure color schema, size, etc.
 * <br/>
 * The OSK is installed when its window cannot be found while checking availability.
 */
public class ComfortOnScreenKeyboard implements OnScreenKeyboard {
    private final Logger logger = LoggerFactory.getLogger(ComfortOnScreenKeyboard.class);
    /**
     * This is static, so the OskUI color bundle is opened once for the class and shared by every
     * instance.
     */
    private static final ColorResourceBundleReader uiResources = new ColorResourceBundleReader(
            ComfortOnScreenKeyboard.class.getClassLoader(), "OskUI");

    /** The size of the keyboard (on the target device) */
    private Dimension keyboardSize;

    /** The default height of the keyboard (in default size) */
    private int defaultHeight;

    /** Property for start size of OSK configuration file */
    private static final String INITIAL_WIDTH_PROPERTY = "Width";

    /** Property for start height of OSK configuration file */
    private static final String INITIAL_HEIGHT_PROPERTY = "Height";

    /** The base dir for the OSK files */
    private static final String OSK_BASE_DIR = "bin/osk";

    /** The bin dir of OSK files */
    private static final String BIN_DIR = "bin";

    /** OS Keyboard file name property placeholder */
    private static final String OSK_CONFIG_FILE_NAME_PROPERTY = "${KEYBOARD}";

    /** Vertical Keyboard file name property placeholder */
    private static final String OSK_VERTICAL_TOOLBAR_CONFIG_FILE_NAME_PROPERTY =
            "${KEYBOARD_VERTICAL_TOOLBAR}";


    /** OSK default window message: Tells keyboard to close. Parameters are always 0, predefined in Windows-API*/
    protected static final int WM_CLOSE = 0x0010;

    /** OSK window message taken from SDK-file */
    protected static final int WM_USER = 0x0400;

    /** OSK window message taken from SDK-file. See also {@link #WM_USER}*/
    protected static final int WM_CSKEYBOARD = WM_USER + 192;

    /** OSK window message taken from SDK-file. See also {@link #WM_USER} */
    protected static final int WM_CSKEYBOARDMOVE = WM_USER + 193;

    /** OSK window message taken from SDK-file. See also {@link #WM_USER} */
    protected static final int WM_CSKEYBOARDRESIZE = WM_USER + 197;

    /**
     *  OSK window message, re-loads the registry properties.
     *  Needs to be called after registry values are modified - will
     *  have no effect if some actual registry value has not been modified.
     */
    protected static final int WM_CSRELOADOPTIONS = WM_USER + 196;

    /** The window name */
    protected static final String COMFORT_SOFTWARE_WINDOW_NAME = "CKeyboardFirstForm";

    /** The class name */
    protected static final String COMFORT_SOFTWARE_CLASS_NAME = "TFirstForm";

    /** Name of executable to run in the folder of OSK-files */
    private static final String EXEC_WRAPPER = "WinExecWrapper.exe";

    /** The time period to wait for the OSK to become available */
    private static final int AVAILABILITY_WAIT_PERIOD = 10000;

    /** The time period to wait for the OSK to become available before checking again*/
    private static final int AVAILABILITY_CHECK_INTERVAL = 500;

    private final RegistryWriter registry;
    private final Win32Info win32Info;
    private final ApplicationSettingsComponent appSettings;
    private final Win32API win32API;

    /** There are three possible state of the OSK: uninitialized, installed or install failed */
    private enum InstallState {
        /**
         * INSTALL_FAILED is terminal. After it is set, install() returns false at once and never
         * starts the OSK again.
         */
        UNINITIALIZED, INSTALLED, INSTALL_FAILED
    }

    /** Initialized to uninitialized*/
    private InstallState installState = InstallState.UNINITIALIZED;

    /** Is night mode enabled. Initialized to false*/
    private boolean nightModeEnabled = false;

    /** Color to use when night mode is enabled. Initialized to null */
    private Color nightModeColor;

    /** Initialized to an empty map */
    private Map<String, Color> defaultColors = new HashMap<>();

    /** Is the OSK visible. Initialized to false */
    private boolean visibility = false;

    /** Listens to key events and changes layout if necessary. */
    private KeyEventDispatcher changeKeyboardLayoutListener = new ChangeKeyboardLayoutListener();


    /**
     * Used to control the OSK.
     */
    public ComfortOnScreenKeyboard(
            Win32Info win32Info,
            RegistryWriter registry,
            ApplicationSettingsComponent appSettings) {
        // The fields are assigned before initialize() runs, because initialize() reads
        // appSettings. A null win32API is allowed; isAvailable() then reports false.
        this.win32Info = win32Info;
        this.appSettings = appSettings;
        this.win32API = win32Info.getWin32API();
        this.registry = registry;
        initialize();
    }

    @Override
    public boolean isAvailable() {
        // Check whether native windows API is loaded.
        if (win32API == null) {
            return false;
        }

        // Check whether window can be found and install if not.
        try {
            // A Win32APIException from the window lookup is taken to mean the OSK is not running,
            // so install() is called. That call can block for up to 10 s while it waits for the
            // window.
            int hwnd = getWindowHandle();
            return hwnd != 0;
        } catch (Win32APIException ex) {
            return install();
        } catch (UnsatisfiedLinkError | NoClassDefFoundError | Exception t) {
            // Native library or class loading failures end here and report unavailable instead of
            // propagating.
            logger.debug("Error while finding OSK window", t);
            return false;
        }
    }

    @Override
    public void setVisible(boolean visibility) {
        try {
            // The visibility field changes only after the message was posted, so a failed post
            // keeps the old value.
            _setVisible(visibility);
            this.visibility = visibility;
            if (!visibility) {
                // Keys pressed through the OSK may stay down after hiding, so Shift and Ctrl are
                // released on every hide.
                preventStickyOSKKeys();
            }
        } catch (Win32APIException e) {
            logger.debug("Error while setting OSK visibility", e);
        }
    }

    private void preventStickyOSKKeys() {
        try {
            Robot robot = new Robot();
            // Release possibly sticky shift and ctrl keys
            robot.keyRelease(KeyEvent.VK_SHIFT);
            robot.keyRelease(KeyEvent.VK_CONTROL);
        } catch (AWTException e) {
            // ignored; keys cannot be released without a robot
        }
    }

    @Override
    public boolean isVisible() {
        // This returns the last state set successfully through setVisible. The window itself is
        // not queried.
        return visibility;
    }

    @Override
    public void setBounds(Rectangle bounds) {
        try {
            // Move and resize are posted separately. If the move fails, the resize is not sent
            // either.
            _move(bounds.x, bounds.y);
            _resize(bounds.width, bounds.height);
        } catch (Win32APIException | IOException e) {
            logger.debug("Error while setting OSK bounds", e);
        }
    }

    @Override
    public void close() {
        try {
            // Access is reset to allowed before closing. Throwable is caught so that a registry
            // failure still lets the close message go out.
            setAccessible(OSKAccessMode.ACCESS_ALLOWED, false);
        } catch (Throwable e) {
            logger.debug("Error while setting OSK accessibility", e);
        }

        uninstallListeners();

        try {
            _close();
        } catch (Win32APIException e) {
            logger.debug("Error while closing OSK window", e);
        }
    }

    @Override
    public void setNightModeEnabled(boolean enabled) {
        // Only an actual change rewrites the colors and posts a reload. The field is set first
        // because configureColors reads it.
        if (nightModeEnabled != enabled) {
            nightModeEnabled = enabled;
            configureColors(true);
        }
    }

    @Override
    public void setNightModeColor(Color nightModeColor) {
        // Nothing is rewritten here. The new color takes effect at the next color configuration.
        this.nightModeColor = nightModeColor;
    }

    @Override
    public double getHeight() {
        // The size is computed lazily and cached. configureBounds also sets it during install.
        if (keyboardSize == null) {
            keyboardSize = OnScreenKeyboardUtils.calculateKeyboardSize();
        }

        // If calculateKeyboardSize returns null, the height is reported as 0.
        return keyboardSize == null ? 0 : keyboardSize.getHeight();
    }

    @Override
    public void enable() {
        // Nothing to do.
    }

    private int _move(int x, int y) throws Win32APIException, IOException {
        // Every helper looks the window up again, so each one throws Win32APIException once the
        // window cannot be found.
        return win32API.postMessage(getWindowHandle(),
                ComfortOnScreenKeyboard.WM_CSKEYBOARDMOVE, x, y);
    }

    private int _resize(int width, int height) throws IOException, Win32APIException {
        return win32API.postMessage(getWindowHandle(),
                ComfortOnScreenKeyboard.WM_CSKEYBOARDRESIZE, width, height);
    }

    /**
     * wParam is 1 to show and 2 to hide; lParam is always 0.
     */
    private int _setVisible(boolean visible) throws Win32APIException {
        return win32API.postMessage(getWindowHandle(),
                ComfortOnScreenKeyboard.WM_CSKEYBOARD,
                visible ? 1 : 2, 0);
    }

    private int _close() throws Win32APIException {
        return win32API.postMessage(getWindowHandle(),
                ComfortOnScreenKeyboard.WM_CLOSE, 0, 0);
    }

    private int _reloadRegistryProperties() throws Win32APIException {
        return win32API.postMessage(getWindowHandle(),
                ComfortOnScreenKeyboard.WM_CSRELOADOPTIONS, 0, 0);
    }

    /**
     * Class and window names come from overridable getters, so a subclass can point every message
     * at another window.
     */
    private int getWindowHandle() throws Win32APIException {
        return getWin32API().findWindow(getClassName(), getWindowName());
    }

    private Win32API getWin32API() {
        return win32API;
    }

    /**
     * Returns the name of the OSK window. Subclasses may override it.
     *
     * @return the window name
     */
    protected String getWindowName() {
        return ComfortOnScreenKeyboard.COMFORT_SOFTWARE_WINDOW_NAME;
    }

    /**
     * Returns the class name of the OSK window. Subclasses may override it.
     *
     * @return the window class name
     */
    protected String getClassName() {
        return ComfortOnScreenKeyboard.COMFORT_SOFTWARE_CLASS_NAME;
    }

    /**
     * Will initialize the default colors to avoid having
     * to load them from resource file more than once.
     */
    private void initialize() {
        // Defaults are read once here. Night mode colors are always blended from these stored
        // defaults.
        initDefaultColors();
        nightModeEnabled = appSettings.isNightModeEnabled();
        nightModeColor = appSettings.getNightModeColor();
    }

    /**
     * Gets all the default colors and stores them in resources.
     */
    private void initDefaultColors() {
        for (String propertyName : ComfortOSKRegistryConstants.COLOR_CONSTANTS) {
            // A color missing from the resource bundle becomes black.
            Color color = uiResources.getColor("OSK.Comfort." + propertyName, Color.BLACK);
            defaultColors.put(propertyName, color);
        }
    }

    /**
     * Installs the on-screen keyboard.
     *
     * @return <code>true</code> if the registry was configured and the process
     * started
     */
    protected synchronized boolean install() {
        // The method is synchronized, so installs run one at a time. A failure is permanent; a
        // timeout counts as a failure too.
        if (installState == InstallState.INSTALL_FAILED) {
            // only try to install once
            return false;
        }

        try {
            // The registry is written before the process starts, so the OSK launches with the
            // configured values. Listeners are added first so that the failure path can remove
            // them.
            setupRegistry();
            installListeners();
            startOSK();
            // This waits up to 10000 ms, polling every 500 ms, for the window to appear.
            installState = isBecomeAvailable() ? InstallState.INSTALLED : InstallState.INSTALL_FAILED;
            return installState == InstallState.INSTALLED;
        } catch (Exception ex) {
            logger.debug("Error while installing OSK application", ex);
            installState = InstallState.INSTALL_FAILED;
            // Removes the layout listener in case it was already added before the failure.
            uninstallListeners();
            return false;
        }
    }

    /**
     * Installs listeners for key events (keyboard layout).
     */
    private void installListeners() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(changeKeyboardLayoutListener);
    }

    /**
     * Uninstalls listeners for key events (keyboard layout).
     */
    private void uninstallListeners() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(changeKeyboardLayoutListener);
    }

    /**
     * Waits until the OSK is available.
     *
     * @return true if the on-screen keyboard is available
     */
    private boolean isBecomeAvailable() {
        return waitForCondition(() -> {
            try {
                // Only a throw counts as not yet available. Any returned handle, even 0, counts as
                // found.
                getWindowHandle();
                return true;
            } catch (Throwable th) {
                // do nothing
            }

            return false;
        },
        AVAILABILITY_WAIT_PERIOD,
        AVAILABILITY_CHECK_INTERVAL);
    }

    /**
     * Periodically checks whether a condition is <code>true</code> or not.
     *
     * @param condition the condition to check for
     * @param waitPeriod the time period to wait for the condition (in milliseconds)
     * @param checkInterval the interval between the conditions (in milliseconds)
     * @return <code>true</code> if the <code>condition</code> is true within the given <code>waitPeriod</code>; <code>false</code> otherwise
     */
    private boolean waitForCondition(Condition condition, int waitPeriod, int checkInterval) {
        // Nonpositive or too short periods fall back to a single check with no sleep. Example:
        // waitPeriod 300 and checkInterval 500 evaluate once.
        if (checkInterval <= 0 || waitPeriod <= 0 || waitPeriod < checkInterval) {
            return condition.evaluate();
        }

        int timeWaited = 0;
        // Example: 10000 and 500 give at most 20 evaluations. The last sleep after a failed check
        // is not followed by another check.
        while (timeWaited < waitPeriod) {
            if (condition.evaluate()) {
                return true;
            }

            try {
                // An interrupt is swallowed without restoring the interrupt flag, and the interval
                // still counts as waited.
                Thread.sleep(checkInterval);
            } catch (InterruptedException ex) {
                // do nothing
            }

            timeWaited += checkInterval;
        }

        return false;
    }

    /**
     * Sets up the registry neccessary to make the application behave as expected.
     *
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     */
    private void setupRegistry() throws InvocationTargetException, IllegalAccessException, Win32APIException {
        // ensure the base registry is set up;
        InputStream inputStream = getClass().getClassLoader().getResourceAsStream("resources/comfort.reg");
        // comfort.reg from the classpath sets the base configuration; the steps below then write
        // individual values on top of it.
        registry.load(inputStream);

        // configure bounds, accessability, name, colorschema, etc.
        configureBounds(false);
        configureAccessibility(false);
        configureKeyboardName(false);
        configureColors(false);
    }

    /**
     * Starts the OSK application natively.
     * It is started with the keyboard hidden.
     */
    private void startOSK() throws IOException, Win32APIException {
        // Both paths resolve against the basedir system property. The executable lives under
        // bin/osk, while bin is passed as exec's first argument.
        File oskBase = new File(System.getProperty("basedir"), ComfortOnScreenKeyboard.OSK_BASE_DIR).getCanonicalFile();
        File binDir = new File(System.getProperty("basedir"), ComfortOnScreenKeyboard.BIN_DIR).getCanonicalFile();
        getWin32API().exec(
                binDir,
                new String[]{"" + oskBase + "\\" + "CKeyboard.exe", " /HIDEKEYBOARD"});
    }

    /**
     * Configures the keyboard zoom in the registry from the keyboard size
     * calculated for the target device.
     */
    private void configureBounds(boolean reloadRegistry) {
        // Calculate the keyboard size for the target device.
        keyboardSize = OnScreenKeyboardUtils.calculateKeyboardSize();

        // Only the height zoom is written, as a percentage of the configured initial height.
        // Example: a target height of 300 and an initial height of 239 give a ratio of 1.255 and a
        // zoom of 125. A null keyboardSize throws here, which fails the install.
        Dimension initialSize = getInitialKeyboardSize();
        // An initial height of 0 gives an infinite ratio, which the int cast clamps to
        // Integer.MAX_VALUE.
        float heightRatio = (float) keyboardSize.height / (float) initialSize.height;

        Map<String, String> registryEntries = new HashMap<>();
        registryEntries.put(ComfortOSKRegistryConstants.ZOOM_HEIGHT_REG_KEY,
                RegistryWriter.intToDwordString((int) (heightRatio * 100)));
        modifyRegistry(registryEntries, reloadRegistry);
    }

    /**
     * Sets the access mode depending on whether the toolbar is vertical.
     */
    private void configureAccessibility(boolean reloadRegistry) {
        // if toolbar is vertical we set the ACCESS_PARTIALLY_ALLOWED;
        if (isToolbarVertical()) {
            // isToolbarVertical returns false, so this is not reached and the access value from
            // the base registry file stays in place.
            setAccessible(OSKAccessMode.ACCESS_PARTIALLY_ALLOWED, reloadRegistry);
        }
    }

    /**
     * Stores the keyboard name for the current configuration in the registry.
     * The registry is only reloaded if requested and the OSK is visible.
     */
    private void configureKeyboardName(boolean reloadRegistry) {
        String oskName = getOSKNameForCurrentConfiguration();

        Map<String, String> registryEntries = new HashMap<>();
        registryEntries.put(ComfortOSKRegistryConstants.KEYBOARD_REG_KEY,
                RegistryWriter.stringToSZString(oskName));
        // The reload is posted only while the keyboard is visible; otherwise the new name is just
        // stored.
        modifyRegistry(registryEntries, reloadRegistry && isVisible());
    }

    /*
     * This method is invoked as well when night mode is disabled, applying the default colors as well.
     */
    private void configureColors(boolean reloadRegistry) {
        Map<String, String> registryKeys = new HashMap<>();
        for (Map.Entry<String, Color> entry : defaultColors.entrySet()) {
            Color defaultColor = entry.getValue();
            // Blending needs night mode on and a color set. A null night color keeps the default.
            Color color = nightModeEnabled && nightModeColor != null ?
                    ColorUtil.blendColors(defaultColor, nightModeColor) : defaultColor;

            registryKeys.put(entry.getKey(),
                    RegistryWriter.intToDwordString(swapRGBComponentsInColor(color)));
        }

        // Colors go through a separate RegistryWriter built from the computed values, which loads
        // comfort-colors.reg instead of the header-based string used by modifyRegistry.
        RegistryWriter colorWriter = new RegistryWriter(win32Info.getWinRegistry(), registryKeys);
        InputStream inputStream = getClass().getClassLoader()
                .getResourceAsStream("resources/comfort-colors.reg");

        try {
            colorWriter.load(inputStream);
            if (reloadRegistry) {
                _reloadRegistryProperties();
                _setVisible(isVisible()); // toggle visibility to ensure colors are updated
            }
        } catch (Win32APIException e) {
            logger.debug("Error while configuring OSK color schema", e);
        }
    }

    /*
     * Windows stores colors as 0x00BBGGRR, while AWT Color gives 0x00RRGGBB;
     * the red and blue components are swapped to get the value to write to the registry.
     */
    private int swapRGBComponentsInColor(Color color) {
        // Example: RGB 0x12, 0x34, 0x56 becomes 0x563412.
        return (color.getBlue() & 0xFF) << 16
            | (color.getGreen() & 0xFF) << 8
            | (color.getRed() & 0xFF);
    }

    /**
     * Transient value of the keyboard settings loaded from local
     * configuration-file. The default string is 1024x239 and will be used if no
     * setting can be found in the matching configuration file.
     */
    private Dimension getInitialKeyboardSize() {
        // A missing or unreadable file is only logged, and the defaults 1024 and 239 are used. A
        // non-numeric value throws NumberFormatException out of this method.
        Properties configuration = new Properties();
        try {
            String oskName = getOSKNameForCurrentConfiguration();
            File oskConfigFile = new File(System.getProperty("basedir"),
                    buildOSKConfigFilePath(oskName)).getCanonicalFile();
            try (InputStream stream = new FileInputStream(oskConfigFile)) {
                configuration.load(stream);
            }

        } catch (IOException exception) {
            logger.debug("Error while reading OSK configuration file", exception);
        }

        String width = configuration.getProperty(
                ComfortOnScreenKeyboard.INITIAL_WIDTH_PROPERTY, "1024");
        defaultHeight = Integer.parseInt(configuration.getProperty(
                ComfortOnScreenKeyboard.INITIAL_HEIGHT_PROPERTY, "239"));

        return new Dimension(Integer.parseInt(width), defaultHeight);
    }

    /**
     * Sets the accessibility for the onscreen keyboard, i.e. if usage is
     * allowed and with what access
     *
     * @param accessMode
     *            it can be one of the OSKAccessMode. 0 - ACCESS_ALLOWED, 1 -
     *            ACCESS_DENIED, 2 - ACCESS_PARTIALLY_ALLOWED
     */
    private void setAccessible(OSKAccessMode accessMode, boolean reloadRegistry) {
        Map<String, String> registryEntries = new HashMap<>();
        // Despite the value name AccessDenied, the mode number 0, 1 or 2 is stored here.
        registryEntries.put(ComfortOSKRegistryConstants.ACCESS_DENIED_REG_KEY,
                RegistryWriter.intToDwordString(accessMode.getAccessModeValue()));
        modifyRegistry(registryEntries, reloadRegistry);
    }

    /**
     * Modifies the OSK registry keys (doesn't need to be loaded each time) and
     * then reloads from registry if <code>true</code> (necessary if current
     * keyboard doesn't support running the modification and then reloading in
     * same batch.
     *
     * @param values
     *            the values to modify
     * @param reloadRegistry
     *            whether to load them immediately (at cost of performance).
     */
    private void modifyRegistry(Map<String, String> values, boolean reloadRegistry) {
        String modificationString = buildRegistryModificationString(values);
        // getBytes encodes with the platform default charset.
        InputStream inputStream = new ByteArrayInputStream(modificationString.getBytes());
        try {
            registry.load(inputStream);
            // The reload is posted only after a successful write; a failed write skips it.
            if (reloadRegistry) {
                _reloadRegistryProperties();
            }
        } catch (Win32APIException e) {
            logger.debug("Error while modifying OSK registry", e);
        }
    }

    /**
     * Will parse the map of keys and values and return the list as a string
     * ready to be loaded as a registry modification.
     */
    private String buildRegistryModificationString(Map<String, String> values) {
        StringBuilder sb = new StringBuilder();
        // Example: a map holding KeyboardName gives the REGEDIT4 header and key line, then
        // "KeyboardName"= followed by the value. Values are appended as given, so they must
        // already use the RegistryWriter encodings. Line order follows the HashMap.
        sb.append(ComfortOSKRegistryConstants.OSK_REGISTRY_MODIFICATION_STRING);
        for (Map.Entry<String, String> entry : values.entrySet()) {
            sb.append("\"");
            sb.append(entry.getKey());
            sb.append("\"");
            sb.append("=");
            sb.append(entry.getValue());
            sb.append("\n");
        }

        return sb.toString();
    }

    private boolean isToolbarVertical() {
        return false;
    }

    /**
     * Will build a full path to the given configuration file given the fileName
     * supplied.
     */
    private String buildOSKConfigFilePath(String fileName) {
        // get real name for relevant configuration file.
        StringBuilder sb = new StringBuilder();
        sb.append(ComfortOnScreenKeyboard.OSK_BASE_DIR);
        // Example: the name Foo gives bin/osk/Keyboards/Foo.txt, resolved by callers against
        // basedir.
        sb.append("/Keyboards/");
        sb.append(fileName);
        sb.append(".txt");
        return sb.toString();
    }

    /**
     * Determines the OSK name for the current configuration. The name is determined by the following:
     * OSK name defined in comfort.reg (registry property), language and whether toolbar is vertical or not.
     */
    private String getOSKNameForCurrentConfiguration() {
        // start with the default keyboard name defined in registry;
        String oskNameProperty = isToolbarVertical() ?
                ComfortOnScreenKeyboard.OSK_VERTICAL_TOOLBAR_CONFIG_FILE_NAME_PROPERTY :
                ComfortOnScreenKeyboard.OSK_CONFIG_FILE_NAME_PROPERTY;
        String defaultOSKName = registry.replaceParameters(oskNameProperty);

        // check if we have a language specific osk that is able to handle special characters;
        StringBuilder sb = new StringBuilder(defaultOSKName);
        sb.append('_');
        // Example: a base name base and a German input locale give base_de. That name is used only
        // if bin/osk/Keyboards/base_de.txt exists under basedir.
        sb.append(InputContext.getInstance().getLocale().getLanguage());
        String languageSpecificOSKName = sb.toString();

        File file = new File(System.getProperty("basedir"), buildOSKConfigFilePath(languageSpecificOSKName));
        // fall-back on defaultOSK if language specific files are missing.
        return file.isFile() ? languageSpecificOSKName : defaultOSKName;
    }

    private enum OSKAccessMode {
        /**
         * These numbers are written to the registry as they are; changing them changes what the
         * OSK reads.
         */
        ACCESS_ALLOWED(0), ACCESS_DENIED(1), ACCESS_PARTIALLY_ALLOWED(2);

        private int accessModeValue;

        private OSKAccessMode(int accessModeValue) {
            this.accessModeValue = accessModeValue;
        }

        public int getAccessModeValue() {
            return accessModeValue;
        }
    };

    /**
     * Condition evaluated while waiting in {@link #waitForCondition}.
     */
    private interface Condition {
        boolean evaluate();
    }

    /**
     * Listens for key events and updates the keyboard name when the input locale changes.
     */
    private class ChangeKeyboardLayoutListener implements KeyEventDispatcher {

        /** The locale the keyboard name is currently configured for. */
        private Locale currentLocale = InputContext.getInstance().getLocale();

        /**
         * Reconfigures the keyboard name if the input locale changed.
         * Never consumes the event.
         */
        @Override
        public boolean dispatchKeyEvent(KeyEvent e) {
            // Only listen for key releases.
            if (e.getID() == KeyEvent.KEY_RELEASED) {
                // The input locale is re-read on every key release, so a layout switch is noticed
                // only at the next released key.
                Locale newLocale = InputContext.getInstance().getLocale();

                // Change layout only when necessary.
                if (changeLayoutNeeded(newLocale)) {
                    // Reload is requested, so the new name is pushed to a running OSK while it is
                    // visible.
                    configureKeyboardName(true); // does change keyboard configuration file.
                    currentLocale = newLocale;
                }
            }

            return false;
        }

        /**
         * Checks if the given locale differs from the current one.
         */
        private boolean changeLayoutNeeded(Locale newLocale) {
            return !newLocale.equals(currentLocale);
        }
    }
}
