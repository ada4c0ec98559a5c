/*
 * Starts the on-screen keyboard module: on start it loads license values from a bundled properties
 * resource, collects the values to write to the registry, stores the configured keyboard height
 * ratio, and then builds and registers the keyboard controller and a service that wraps it. The
 * height ratio is stored before the controller is built, because on Linux the controller's
 * constructor creates a keyboard that sizes itself from that ratio. On stop, the controller
 * created at start is closed.
 */
package com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.framework.win32.RegistryWriter;
import com.privivio.sitaware.framework.win32.Win32Info;
import com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop.internal.DefaultOnScreenKeyboardController;
import com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop.internal.OnScreenKeyboardController;
import com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop.internal.OnScreenKeyboardUtils;
import com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop.internal.service.OnScreenKeyboardService;
import com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop.internal.service.OnScreenKeyboardServiceImpl;
import com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop.internal.setting.OnScreenKeyboardSetting;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Setup module for the OnScreenKeyboard Service
 */
public class DesktopOnScreenKeyboardActivator extends BaseModuleLoader {

    private static final Logger logger = LoggerFactory.getLogger(DesktopOnScreenKeyboardActivator.class);

    private static final String LICENSE_PROPERTY_NAME = "NAME";
    private static final String LICENSE_PROPERTY_KEY = "KEY";
    /**
     * Written to the registry under KEYBOARD as a fixed value, independent of the license file.
     */
    private static final String DEFAULT_KEYBOARD_NAME = "Frontline";

    private static final String REG_BASE_DIR = "BASEDIR";
    private static final String REG_LICENSE_NAME = "LICENSE_NAME";
    private static final String REG_LICENSE_KEY = "LICENSE_KEY";
    private static final String REG_KEYBOARD = "KEYBOARD";
    private static final String REG_THEME_FONT_SIZE = "THEME_FONT_SIZE";
    private static final String REG_THEME_INFO_FONT_SIZE = "THEME_INFO_FONT_SIZE";


    /**
     * Assigned in onStart and used in onStop, so onStop relies on onStart having run first.
     */
    private OnScreenKeyboardController onScreenKeyboardController;

    @Override
    protected Class<?>[] getRequiredServices() {
        // These are the two services that onStart fetches with getService.
        return new Class<?>[] {ConfigurationService.class, Win32Info.class };
    }

    @Override
    protected void onStart() {
        logger.info("DesktopOnScreenKeyboardActivator.onStart called");
        ConfigurationService configurationService = getService(ConfigurationService.class);
        Win32Info win32info = getService(Win32Info.class);

        // Read license properties from file 'osk-license.properties'
        Properties licenseProperties = new Properties();
        // The resource is read through this class's class loader, so the path is resolved against
        // the module's classpath and not the file system.
        try (InputStream inputStream = this.getClass()
            .getClassLoader()
            .getResourceAsStream("resources/osk-license.properties")) {
            licenseProperties.load(inputStream);
        } catch (IOException e) {
            logger.error("Error reading osk-license", e);
        }

        Map<String, String> paramMap = new HashMap<>();

        // Fills paramMap before the RegistryWriter below receives it.
        addRegistryParamMapEntries(paramMap, licenseProperties, configurationService);

        // This must run before the controller is built, because the Linux keyboard constructor
        // calls calculateKeyboardSize; for example, a ratio of 0.4 on a screen 1080 pixels high
        // gives a keyboard 432 pixels high.
        setKeyboardHeightRatio(configurationService);

        RegistryWriter registryWriter = new RegistryWriter(win32info.getWinRegistry(), paramMap);

        onScreenKeyboardController = new DefaultOnScreenKeyboardController(win32info, registryWriter);

        // The same controller instance is registered under its own interface and is also passed
        // into the service registered next.
        registerService(onScreenKeyboardController, OnScreenKeyboardController.class);

        registerService(new OnScreenKeyboardServiceImpl(onScreenKeyboardController, configurationService)
                ,OnScreenKeyboardService.class);
    }

    @Override
    protected void onStop() {
        // close hides the container and closes the keyboard when it is available, and it always
        // clears the enabled flag.
        onScreenKeyboardController.close();
    }

    private void addRegistryParamMapEntries(Map<String, String> paramMap, Properties licenseProperties,
            ConfigurationService configurationService) {

        // Uses the same system property from which the Linux keyboard builds its configuration
        // paths.
        paramMap.put(REG_BASE_DIR , System.getProperty("systematic.sitaware.home"));
        paramMap.put(REG_LICENSE_NAME, licenseProperties.getProperty(LICENSE_PROPERTY_NAME));
        paramMap.put(REG_LICENSE_KEY,
                getLicenseKeyAsBinary(licenseProperties.getProperty(LICENSE_PROPERTY_KEY)));
        paramMap.put(REG_KEYBOARD , DEFAULT_KEYBOARD_NAME);

        Integer themeFontSize = configurationService.readSetting(OnScreenKeyboardSetting.THEME_FONT_SIZE);
        // The setting's Integer is unboxed and converted to the DWORD string form expected by
        // RegistryWriter.
        paramMap.put(REG_THEME_FONT_SIZE, RegistryWriter.intToDwordString(themeFontSize));

        Integer themeInfoFontSize = configurationService.readSetting(OnScreenKeyboardSetting.THEME_INFO_FONT_SIZE);
        paramMap.put(REG_THEME_INFO_FONT_SIZE, RegistryWriter.intToDwordString(themeInfoFontSize));
    }

    private void setKeyboardHeightRatio(ConfigurationService configurationService) {
        final float heightRatio =
                configurationService.readSetting(OnScreenKeyboardSetting.HEIGHT_RATIO);

        // Store the ratio used for later keyboard size calculations
        OnScreenKeyboardUtils.setKeyBoardHeightRatio(heightRatio);
    }

    private String getLicenseKeyAsBinary(String key) {
        // The key is encoded with the platform default charset, then converted to a hex string,
        // and that hex string is converted to the registry's binary form.
        return RegistryWriter.toBinary(RegistryWriter.toHexString(key.getBytes()));
    }
}
