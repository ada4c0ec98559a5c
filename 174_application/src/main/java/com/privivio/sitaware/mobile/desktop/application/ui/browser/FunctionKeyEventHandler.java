/*
 * Turns browser key presses into notifications. The constructor reads the configured shortcuts and
 * splits them into two tables: single keys, indexed by key code, and combinations such as CTRL or
 * ALT with a key, indexed by their text. On each raw key-down, the matching table is consulted,
 * and when a function is configured, its name and the key code are published on the
 * "function_keys" topic. Every key event is reported to the browser as handled.
 */
package com.privivio.sitaware.mobile.desktop.application.ui.browser;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.admin.core.settings.user.ShortcutsSettings;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;
import com.privivio.sitaware.mobile.desktop.application.utils.FunctionKeysUtil;

import java.awt.event.KeyEvent;
import java.util.HashMap;

import org.apache.commons.lang3.tuple.Pair;
import org.cef.browser.CefBrowser;
import org.cef.handler.CefKeyboardHandler;
import org.cef.misc.BoolRef;

/**
 * Handles key events and sends the configured function name and key code to the notification service.
 */
public class FunctionKeyEventHandler implements CefKeyboardHandler {

    private final NotificationService notificationService;
    /**
     * Maps a key code to a function name for keys configured without "+". The code comes from
     * FunctionKeysUtil's name-to-code map.
     */
    private final HashMap<Integer, String> functionKeysMap = new HashMap<>();
    /**
     * Keys are the full combination text, such as "CTRL+PLUS", and are matched against strings
     * built from "CTRL+" or "ALT+" plus getKeyName.
     */
    private final HashMap<String, String> additionalShortcuts = new HashMap<>();

    public FunctionKeyEventHandler(ConfigurationService service, NotificationService notificationService) {
        this.notificationService = notificationService;
        ShortcutsSettings.ShortCutConfig[] shortCutConfigs = service.readSetting(ShortcutsSettings.SHORTCUTS_CONFIGURATION);
        for (ShortcutsSettings.ShortCutConfig config : shortCutConfigs) {
            // A config key containing "+" counts as a combination. For a repeated key, the later
            // entry overwrites the earlier one in either table.
            if (!config.getKey().contains("+")) {
                functionKeysMap.put(FunctionKeysUtil.getKeyNameToCodeMap().get(config.getKey()), config.getFunction());
            } else {
                additionalShortcuts.put(config.getKey(), config.getFunction());
            }
        }
    }

    @Override
    public boolean onPreKeyEvent(CefBrowser cefBrowser, CefKeyEvent cefKeyEvent, BoolRef boolRef) {
        // Returning false leaves the pre-key event unconsumed, so it continues to the browser and
        // later reaches onKeyEvent.
        return false;
    }

    @Override
    public boolean onKeyEvent(CefBrowser cefBrowser, CefKeyEvent cefKeyEvent) {
        handleKeyEvent(cefKeyEvent, notificationService);
        return true;
    }

    /**
     * Handles key code event and sends update to notification service.
     *
     * @param cefKeyEvent key event.
     */
    private void handleKeyEvent(CefKeyEvent cefKeyEvent, NotificationService notificationService) {
        String event = null;
        // Only raw key-down events count, and a press of CTRL or ALT alone is skipped so that the
        // bare modifier never triggers a lookup.
        if (CefKeyEvent.EventType.KEYEVENT_RAWKEYDOWN == cefKeyEvent.type &&
                (cefKeyEvent.windows_key_code != KeyEvent.VK_CONTROL && cefKeyEvent.windows_key_code != KeyEvent.VK_ALT)) {
            // CTRL is checked before ALT, so a CTRL+ALT+key press looks up only the "CTRL+" entry.
            if (FunctionKeysUtil.hasCTRLModifier(cefKeyEvent)) {
                event = additionalShortcuts.get("CTRL+" + getKeyName(cefKeyEvent));
            } else if (FunctionKeysUtil.hasALTModifier(cefKeyEvent)) {
                event = additionalShortcuts.get("ALT+" + getKeyName(cefKeyEvent));
            } else {
                // Keys without a modifier are looked up by their raw Windows key code rather than
                // by name.
                event = functionKeysMap.get(cefKeyEvent.windows_key_code);
            }
        }
        if (event != null) {
            notificationService.publish(new NotificationUpdate(Pair.of(event, cefKeyEvent.windows_key_code), "function_keys"));
        }
    }

    /**
     * Gets the key name from key event.
     * Numpad keys are treated separately.
     *
     * @param cefKeyEvent keyboard event
     * @return String key name
     */
    private String getKeyName(CefKeyEvent cefKeyEvent) {
        String chr = KeyEvent.getKeyText(cefKeyEvent.windows_key_code).toUpperCase();
        // java returns NUMPAD-1 when hitting num pad. We are only interested in number 1
        if (chr.contains("NUMPAD")) {
            chr = chr.replace("-", "");
        }

        // plus and minus key codes get fixed names
        switch (cefKeyEvent.windows_key_code) {
            case 187:
                chr = "PLUS";
                break;
            case 189:
                chr = "MINUS";
                break;
            default:
                break;
        }

        // For numpad keys, an entry in the numpad name map replaces any name set above. Without an
        // entry, the earlier name stays.
        if (FunctionKeysUtil.isNumPadKey(cefKeyEvent)) {
            String keyName = FunctionKeysUtil.getNumPadKeyCodeNameMap().get(cefKeyEvent.windows_key_code);
            if (keyName != null) {
                chr = keyName;
            }
        }

        return chr;
    }
}
