/*
 * Creates the on-screen keyboard controller once the configuration, Win32 info, style and
 * application settings services are obtained through a MultiServiceListener, applies the enabled
 * setting and registers the controller as an OnScreenKeyboardController service. Off Windows the
 * controller gets no registry writer. On Windows the bundled license properties and style values
 * are gathered into a parameter map for a RegistryWriter, and the style's height ratio is stored
 * for later keyboard sizing. The controller field is shared by the register callback and stop.
 */
package com.privivio.sitaware.commons.osk.internal;

import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.osk.internal.settings.OnScreenKeyboardSettings;
import com.privivio.sitaware.commons.uilibrary.style.Style;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.framework.utilityjse.util.windows.WindowsTools;
import com.privivio.sitaware.framework.win32.RegistryWriter;
import com.privivio.sitaware.framework.win32.Win32Info;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * OSGi activator for the On-Screen-Keyboard bundle
 */
public class OnScreenKeyboardActivator implements BundleActivator {
    /**
     * Fallback keyboard height ratio, used when the style supplies no "OSK.HeightRatio".
     */
    private static final float DEFAULT_KEYBOARD_HEIGHT_RATIO = 0.3f;
    private Logger logger = LoggerFactory.getLogger(OnScreenKeyboardActivator.class);
    /**
     * Set only inside the register callback, so it stays null after an early return or a failed
     * license read; stop checks for that.
     */
    private DefaultOnScreenKeyboardController controller;
    private MultiServiceListener serviceListener;

    @Override
    public void start(final BundleContext bundleContext) {
        serviceListener = new MultiServiceListener() {
            @Override
            protected void register(BundleContext bundleContext) {
                Win32Info win32info = getService(Win32Info.class);
                ConfigurationService configService = getService(ConfigurationService.class);
                Style style = getService(Style.class);
                ApplicationSettingsComponent appSettings = getService(ApplicationSettingsComponent.class);

                // The non-Windows path passes null as the registry writer and does not null-check
                // the services, so configService must be present here.
                if (!WindowsTools.isWindowsOs()) {
                    // Create On-screen keyboard controller
                    controller = new DefaultOnScreenKeyboardController(win32info, null, configService, appSettings);

                    // Initialize enabled Setting
                    Boolean enabledSetting = configService
                            .readSetting(OnScreenKeyboardSettings.ENABLED_SETTING);
                    // A null setting means no stored value, so the setting's own default (TRUE) is
                    // used.
                    boolean enabled = (enabledSetting != null) ? enabledSetting.booleanValue()
                            : OnScreenKeyboardSettings.ENABLED_SETTING.getDefaultValue();
                    controller.setEnabled(enabled);

                    BMServiceUtil.registerService(bundleContext, OnScreenKeyboardController.class, controller);
                } else if (win32info == null || configService == null || win32info.getWin32API() == null || win32info
                        .getWinRegistry() == null || appSettings == null) {
                    // Any missing Windows dependency leaves the controller null and registers no
                    // service.
                    return;
                } else {
                    Properties prop = new Properties();
                    try {
                        // Read license properties
                        prop.load(
                                this.getClass().getClassLoader().getResourceAsStream("resources/osk-license.properties"));
                        String name = prop.getProperty("NAME");
                        String key = prop.getProperty("KEY");
                        // The key's bytes go through toHexString and then toBinary before being
                        // stored as LICENSE_KEY.
                        key = RegistryWriter.toBinary(RegistryWriter.toHexString(key.getBytes()));

                        Map<String, String> paramMap = new HashMap<>();
                        // BASEDIR comes from the framework property "basedir", not from the
                        // bundle's own location.
                        paramMap.put("BASEDIR", bundleContext.getProperty("basedir"));
                        paramMap.put("LICENSE_NAME", name);
                        paramMap.put("LICENSE_KEY", key);

                        // Make style settings available to the osk
                        Map<String, Object> uiProps = style.getUIManagerProperties();
                        // Style values are cast directly, so a style entry of another type throws
                        // ClassCastException here.
                        paramMap.put("KEYBOARD", (String) uiProps.get("OSK.KeyboardLayoutConfig"));
                        paramMap.put("KEYBOARD_VERTICAL_TOOLBAR",
                                (String) uiProps.get("OSK.KeyboardVerticalToolbarLayoutConfig"));
                        Integer fontSize = (Integer) uiProps.get("OSK.ThemeFontSize");
                        // Font sizes are turned into DWORD strings, the format the registry writer
                        // receives.
                        paramMap.put("THEME_FONT_SIZE", RegistryWriter.intToDwordString(fontSize));
                        Integer infoFontSize = (Integer) uiProps.get("OSK.ThemeInfoFontSize");
                        paramMap.put("THEME_INFO_FONT_SIZE", RegistryWriter.intToDwordString(infoFontSize));
                        Float keyboardHeightRatio = (Float) uiProps.get("OSK.HeightRatio");
                        // The ratio is stored statically; calculateKeyboardSize multiplies screen
                        // height by it, e.g. 1080 px × 0.3 gives a 324 px keyboard.
                        OnScreenKeyboardUtils
                                .setKeyBoardHeightRatio((keyboardHeightRatio != null) ? keyboardHeightRatio :
                                        DEFAULT_KEYBOARD_HEIGHT_RATIO);

                        // Create Registry Writer
                        RegistryWriter regWriter = new RegistryWriter(win32info.getWinRegistry(), paramMap);

                        // Create On-screen keyboard controller
                        controller = new DefaultOnScreenKeyboardController(win32info, regWriter, configService, appSettings);

                        // Initialize enabled Setting
                        Boolean enabledSetting = configService
                                .readSetting(OnScreenKeyboardSettings.ENABLED_SETTING);
                        boolean enabled = (enabledSetting != null) ? enabledSetting.booleanValue()
                                : OnScreenKeyboardSettings.ENABLED_SETTING.getDefaultValue();
                        controller.setEnabled(enabled);

                        // Registered only after setEnabled, so consumers first see the controller
                        // in its configured state.
                        BMServiceUtil.registerService(bundleContext, OnScreenKeyboardController.class, controller);
                    } catch (IOException e) {
                        // An IOException leaves no controller created and no service registered.
                        logger.error("Error reading osk-license", e);
                    }
                }
            }
        };
        // These four types are the ones fetched with getService in the register callback above.
        serviceListener.register(bundleContext, new Class<?>[] { ConfigurationService.class, Win32Info.class,
                                              Style.class, ApplicationSettingsComponent.class});
    }

    @Override
    public void stop(BundleContext bundleContext) {
        // The controller is null if register never ran or returned early.
        if (controller != null) {
            controller.close();
            // The controller is closed before its focus handler is unregistered.
            controller.unregisterFocusHandler();
        }
        // serviceListener is assigned in start, so stop relies on start having run first.
        serviceListener.unregister(bundleContext);
    }
}
