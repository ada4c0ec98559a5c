package com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop.internal.windows;

import com.privivio.sitaware.framework.utilityjse.util.ColorResourceBundleReader;
import com.privivio.sitaware.framework.win32.RegistryWriter;
import com.privivio.sitaware.framework.win32.Win32APIException;
import com.privivio.sitaware.framework.win32.Win32Info;
import com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop.internal.OnScreenKeyboard;
import com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop.internal.OnScreenKeyboardUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.im.InputContext;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * On screen keyboard backed by the Comfort Software OSK application.
 *
 * {@link ComfortOSKRegistryConstants}
 * {@link ComfortOSKWindowsMessages}
 *
 */
public class ComfortOnScreenKeyboard implements OnScreenKeyboard {

    private static final Logger logger = LoggerFactory.getLogger(ComfortOnScreenKeyboard.class);
    private static final ColorResourceBundleReader uiResources = new ColorResourceBundleReader(
            ComfortOnScreenKeyboard.class.getClassLoader(), "OskUI");

    private Dimension keyboardSize;

    public final static String OSK_BASE_DIR = "bin/include/osk/windows-32";
    private final static String BIN_DIR = "bin";
    private final static String REG_KEYBOARD_KEY = "${KEYBOARD}";
    private final static String INITIAL_WIDTH_PROPERTY = "Width";
    private final static String INITIAL_HEIGHT_PROPERTY = "Height";

    private final Win32Info win32info;
    private final RegistryWriter registryWriter;
    private final Map<String, Color> defaultColors = new HashMap<>();

    /**
     * Updated only after the visibility message was posted without an exception.
     */
    private boolean visible;
    private boolean available;

    /**
     * Instantiate the physical OSK object.
     *
     * @param win32Info used to call Win32 API to create process for the physical OSK
     * @param registryWriter is used to setup the registry
     */
    public ComfortOnScreenKeyboard(Win32Info win32Info, RegistryWriter registryWriter) {
        this.win32info = win32Info;
        this.registryWriter = registryWriter;

        initializeDefaultColors();
    }

    @Override
    public boolean isAvailable() {
        return available;
    }

    @Override
    public void setVisible(boolean visibility, boolean screenSizeChanged) {
        try {
            // Make sure to reconfigure the bounds before showing the OSK to avoid displaying it using the wrong size
            if (screenSizeChanged) {
                // Bounds are written before the visibility message, so the keyboard never appears
                // at the size for the old screen.
                configureBounds(true); // This will reload the registry so no need for reloading it again later.
            }

            ComfortOSKWindowsMessages.setVisible(win32info, visibility);
            this.visible = visibility;
        } catch (Win32APIException e) {
            logger.debug("Error while setting OSK visibility", e);
        }
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void enable() {
        if (win32info.getWin32API() == null) {
            available = false;
        }
        try {
            int window = ComfortOSKWindowsMessages.getWindowHandle(win32info);
            // A handle of 0 means no keyboard window exists, and the keyboard is then reported as
            // unavailable.
            available = window != 0;
        } catch (Win32APIException ex) {
            // The lookup failed, so the registry is set up and the process started. The result of
            // that decides availability.
            available = install();
        } catch (UnsatisfiedLinkError | NoClassDefFoundError | Exception ex) {
            // Linkage errors from missing native support are only logged, and availability stays
            // as it was.
            logger.debug("Error while finding OSK window", ex);
        }
    }

    @Override
    public void close() {
        try {
            // The process is asked to close from the command line, and a WM_CLOSE is posted as
            // well. availability is cleared only if both steps succeed.
            runOSK(ComfortOSKRegistryConstants.CLI_CLOSE);
            ComfortOSKWindowsMessages.close(win32info);
            available = false;
        } catch (Win32APIException | IOException e) {
            logger.debug("Error while closing OSK window", e);
        }
    }

    /**
     * Get the keyboard height.
     *
     * @return The keyboard height.
     */
    @Override
    public double getHeight() {
        // Make sure that this has been initialized
        if (keyboardSize == null) {
            // Computed lazily here. configureBounds recomputes it on every screen size change, so
            // the cached value follows the screen.
            keyboardSize = OnScreenKeyboardUtils.calculateKeyboardSize();
        }
        return keyboardSize.getHeight();
    }

    /**
     * Install the native keyboard.
     *
     * @return true if successful installation of the native keyboard, false otherwise.
     */
    protected synchronized boolean install() {
        // The registry is written before the process starts, and the process is started with the
        // keyboard hidden. Any failure is logged and reported as false.
        try {
            setupRegistry();
            runOSK(ComfortOSKRegistryConstants.CLI_HIDEKEYBOARD
                    + " " + ComfortOSKRegistryConstants.CLI_DEBUG);

            return true;
        } catch (Exception ex) {
            logger.debug("Error while installing OSK application", ex);
            return false;
        }
    }

    private void initializeDefaultColors() {
        for (String propertyName : ComfortOSKRegistryConstants.COLOR_CONSTANTS) {
            Color color = uiResources.getColor("OSK.Comfort." + propertyName, Color.BLACK);
            defaultColors.put(propertyName, color);
        }
    }

    private void runOSK(String cliParameter) throws IOException, Win32APIException {
            // Both paths are resolved under the systematic.sitaware.home property. The working
            // directory of the process is the bin directory.
            File oskBase = new File(System.getProperty("systematic.sitaware.home"), OSK_BASE_DIR).getCanonicalFile();
            File binDir = new File(System.getProperty("systematic.sitaware.home"), BIN_DIR).getCanonicalFile();
            win32info.getWin32API().exec(binDir, new String[]{oskBase + "\\CKeyboard.exe", cliParameter});
    }

    private void setupRegistry() throws Win32APIException {
        try (InputStream inputStream = getClass().getClassLoader().getResourceAsStream("resources/comfort.reg")) {
            // The base registry file is loaded first. The bounds, name and colors written after it
            // override its values.
            registryWriter.load(inputStream);
        } catch (IOException ex) {
            logger.error("Error closing resource: ", ex);
        }

        // No reload message is sent here, because setupRegistry runs only from install() before
        // the process has been started.
        configureBounds(false);
        configureKeyboardName(false);
        configureColors(false);
    }

    private void configureBounds(boolean reloadRegistry) {
        keyboardSize = OnScreenKeyboardUtils.calculateKeyboardSize();
        Dimension initialSize = getInitialKeyboardSize();

        // Zoom is a percentage of the configured keyboard height. A target of 478 against an
        // initial height of 239 gives 2.0 and a zoom of 200. The int cast truncates, so 0.999
        // becomes 99.
        float heightRatio = (float) keyboardSize.height / initialSize.height;

        Map<String, String> registryEntries = new HashMap<>();
        registryEntries.put(ComfortOSKRegistryConstants.ZOOM_HEIGHT_REG_KEY,
                RegistryWriter.intToDwordString((int) (heightRatio * 100)));
        modifyRegistry(registryEntries, reloadRegistry);
    }

    /**
     * Read the initial keyboard size from the kbd configuration file.
     *
     * @return Size of the configured keyboard.
     */
    private Dimension getInitialKeyboardSize() {
        Properties configuration = new Properties();
        try {
            String oskName = getKeyboardName();
            File oskConfigFile = new File(System.getProperty("systematic.sitaware.home"), buildOSKConfigFilePath(oskName)).getCanonicalFile();
            try (InputStream stream = new FileInputStream(oskConfigFile)) {
                configuration.load(stream);
            }

        } catch (IOException ex) {
            logger.debug("Error while reading OSK configuration file", ex);
        }

        // If the file is missing or unreadable, the size falls back to 1024 by 239. A value that
        // is not a number throws NumberFormatException.
        String width = configuration.getProperty(INITIAL_WIDTH_PROPERTY, "1024");
        int defaultHeight = Integer.parseInt(configuration.getProperty(INITIAL_HEIGHT_PROPERTY, "239"));

        return new Dimension(Integer.parseInt(width), defaultHeight);
    }

    private void configureKeyboardName(boolean reloadRegistry) {
        String keyboardName = getKeyboardName();
        Map<String, String> registryEntries = new HashMap<>();
        registryEntries.put(ComfortOSKRegistryConstants.KEYBOARD_REG_KEY, RegistryWriter.stringToSZString(keyboardName));
        // A reload is only sent while the keyboard is visible.
        modifyRegistry(registryEntries, reloadRegistry && isVisible());
    }

    /**
     * Get the new keyboard name, based on what keyboards is installed. If a keyboard for
     * a specific local exists {@code KEYBOARD_LOCALE} will be returned, if not {@code KEYBOARD} will be returned.
     *
     * @return The name of the produced keyboard.
     */
    private String getKeyboardName() {
        String defaultKeyboardName = registryWriter.replaceParameters(REG_KEYBOARD_KEY);
        String localeKeyboardName = getKeyboardNameForLocale(defaultKeyboardName);
        // With a default name "Standard" and locale language "de", "Standard_de" is used if
        // Keyboards/Standard_de.txt exists. Otherwise "Standard" is used.
        return localeKeyboardExist(localeKeyboardName) ? localeKeyboardName : defaultKeyboardName;
    }

    private String getKeyboardNameForLocale(String defaultKeyboardName) {
        return defaultKeyboardName + '_' + InputContext.getInstance().getLocale().getLanguage();
    }

    /**
     * Check if the dir with {@code file}_locale.txt exist.
     *
     * @param localeKeyboardName the keyboard name based on locale, to use in search for keyboard configuration
     *
     * @return {@code true} if a keyboard for {@code locale} is found.
     */
    private boolean localeKeyboardExist(String localeKeyboardName) {
        File file = new File(System.getProperty("systematic.sitaware.home"), buildOSKConfigFilePath(localeKeyboardName));
        return file.isFile();
    }

    /**
     * @return path to the OSK configuration file containing information about the loaded keyboard.
     */
    private String buildOSKConfigFilePath(String fileName) {
        return OSK_BASE_DIR + "/Keyboards/" + fileName + ".txt";
    }

    private void configureColors(boolean reloadRegistry) {
        Map<String, String> registryKeys = new HashMap<>();
        
        // Colors come from defaultColors, which is filled once in the constructor, so later
        // changes to the resources are not picked up.
        for (Map.Entry<String, Color> entry : defaultColors.entrySet()) {
            Color color = entry.getValue();
            registryKeys.put(entry.getKey(), RegistryWriter.intToDwordString(swapRGBComponentsInColor(color)));
        }
        
        // We need to create a new instance of RegistryWriter since we do not 
        // use the internal registry keys of the instance used to load data in
        // the registry file earlier.
        RegistryWriter colorWriter = new RegistryWriter(win32info.getWinRegistry(), registryKeys);
        try {
            try (InputStream inputStream = getClass().getClassLoader().getResourceAsStream("resources/comfort-colors.reg")) {
                colorWriter.load(inputStream);
                if (reloadRegistry) {
                    ComfortOSKWindowsMessages.reloadRegistryProperties(win32info);
                    // The current visibility is posted again after the reload, so the keyboard
                    // ends in the state this object records.
                    ComfortOSKWindowsMessages.setVisible(win32info, isVisible());
                }
            }
        } catch (Win32APIException ex) {
            logger.debug("Error while configuring OSK color schema", ex);
        } catch (IOException ex) {
            logger.error("Error closing resource:", ex);
        }

    }

    /**
     * Swap the RGB components in the color to match the registry format:
     * RGB to BGR
     *
     * @param color RGB color, example: FF0000 for red
     * @return BGR color, example: 0000FF for red
     */
    private int swapRGBComponentsInColor(Color color) {
        // The registry stores colors as BGR and drops alpha. Red (255, 0, 0), which is 0xFF0000 in
        // RGB, becomes 0x0000FF.
        return ((color.getBlue() & 0xFF) << 16)
                | ((color.getGreen() & 0xFF) << 8)
                | (color.getRed() & 0xFF);
    }
    
    private void modifyRegistry(Map<String, String> values, boolean reloadRegistry) {
        String modificationString = buildRegistryModificationString(values);
        InputStream inputStream = new ByteArrayInputStream(modificationString.getBytes());
        try {
            registryWriter.load(inputStream);
            if (reloadRegistry) {
                ComfortOSKWindowsMessages.reloadRegistryProperties(win32info);
            }
        } catch (Win32APIException ex) {
            logger.debug("Error while modifying OSK registry", ex);
        }
    }

    /**
     * Keys are written verbatim inside quotes. Values must already be in registry file syntax,
     * such as the output of intToDwordString or stringToSZString. Entry order follows HashMap
     * iteration.
     */
    private String buildRegistryModificationString(Map<String, String> values) {

        StringBuilder sb = new StringBuilder();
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
}
