package com.privivio.sitaware.bm.admin.sfa.core.settings.user;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.KeyStroke;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FunctionKeyUtil {

    private static final Logger logger = LoggerFactory.getLogger(FunctionKeyUtil.class);
    /**
     * Keys are KeyEvent VK_ names without the prefix, e.g. "F1", "ENTER", "CONTROL".
     */
    private static HashMap<String, Integer> keyNamesToCodes = new HashMap<>();
    private static List<String> reservedKeys = new ArrayList<>();

    static {
        // Runs after the field initializers above, so the map and the list already exist.
        loadKeyCodes();
        reservedKeys.add("DELETE");
        reservedKeys.add("ENTER");
        reservedKeys.add("ESCAPE");
        // Reserved combinations are stored upper-case and without spaces, the same form as
        // trimmedKey.
        reservedKeys.add("CTRL+C");
        reservedKeys.add("CTRL+X");
        reservedKeys.add("CTRL+V");
    }
    
    /**
     * Validates given key.
     * <p>
     * Possible combinations:</br>
     * F1, F2, etc.</br>
     * CTRL+key</br>
     * ALT+key</br>
     *
     * @param key Key, examples:</br>
     * <pre>
     * key F1
     * key CTRL+S
     * key ALT+F1
     * </pre>
     * @param stringBuilder receives the validation error messages
     * @return <code>true</code> if the given <code>key</code> is correct.
     */
    public static boolean hasMatchingKeyCodes(String key, StringBuilder stringBuilder) {
        //Trim all whitespaces and upper case the key
        String trimmedKey = key.replaceAll(" ", "").toUpperCase();

        // Check if the key includes modifier and validate it
        if (trimmedKey.contains("+")) {
            // Any '+' routes here, e.g. "ctrl + s" arrives as "CTRL+S"; only space characters are
            // removed.
            return validateWithModifier(key, trimmedKey, stringBuilder);
        } else {
            return validateWithoutModifier(key, trimmedKey, stringBuilder);
        }
    }

    /**
     * Validates keys without modifiers. Exceptions are CTRL and ALT.
     */
    private static boolean validateWithoutModifier(String key, String trimmedKey, StringBuilder stringBuilder) {
        //If the only key given is CTRL or ALT, return false. These must be combined with other keys
        if (trimmedKey.equals("CTRL") || trimmedKey.equals("ALT")) {
            // Checked before the map lookup: "CTRL" is no VK name and "ALT" is one, so without
            // this the first would fail generically and the second would pass.
            String error = "Another key must be specified together with " + trimmedKey + ", e.g. " + trimmedKey + "+T.";
            logger.error(error);
            stringBuilder.append(error).append("\n");
            return false;
        }

        // Or if the key doesn't exist as a valid KeyCode
        if (!keyNamesToCodes.containsKey(trimmedKey)) {
            String error = "Unsupported key in " + key;
            logger.error(error);
            stringBuilder.append(error).append("\n");
            return false;
        }

        // SHIFT is in the map as VK_SHIFT, so it has to be rejected explicitly.
        if (trimmedKey.equals("SHIFT")) {
            String error = "Unsupported key in " + key;
            logger.error(error);
            stringBuilder.append(error).append("\n");
            return false;
        }
        if (reservedKeys.contains(trimmedKey)) {
            String error = "The key " + key + " is reserved, please specify another combination.";
            logger.error(error);
            stringBuilder.append(error).append("\n");
            return false;
        }
        return true;
    }

    /**
     * Validates keys with modifiers like CTRL.
     */
    private static boolean validateWithModifier(String key, String trimmedKey, StringBuilder stringBuilder) {
        // The split is at the first '+', so "CTRL+ALT+X" yields "ALT+X", which is not in the map;
        // a '+' at position 0 leaves no modifier.
        if (trimmedKey.indexOf('+') > 0) {
            String modifier = trimmedKey.substring(0, trimmedKey.indexOf('+'));

            // Return false if the key doesn't have a valid modifier
            if (!modifier.equals("CTRL") && !modifier.equals("ALT")) {
                String error = "Unsupported modifier " + modifier + " found in " + key;
                logger.error(error);
                stringBuilder.append(error).append("\n");
                return false;
            }

            String keyCode = trimmedKey.substring((trimmedKey.indexOf('+') + 1));

            // Or if the key doesn't exist as a valid KeyCode
            if (!keyNamesToCodes.containsKey(keyCode)) {
                String error = "Unsupported key in " + trimmedKey;
                logger.error(error);
                stringBuilder.append(error).append("\n");
                return false;
            }
            if (reservedKeys.contains(trimmedKey)) {
                String error = "The key " + trimmedKey + " is reserved, please specify another combination.";
                logger.error(error);
                stringBuilder.append(error).append("\n");
                return false;
            }
            return true;
        } else // Return false if there is no modifier before the '+'
        {
            // Returns false without logging or appending a message.
            return false;
        }
    }

    /**
     * Loads the keycodes from KeyEvent. We save this in a HashMap to get the
     * KeyEvents more easily.
     */
    private static void loadKeyCodes() {
        try {
            Field[] fields = KeyEvent.class.getFields();
            for (Field f : fields) {
                String fieldName = f.getName();
                if (fieldName.startsWith("VK")) {
                    // The VK fields are static, so no instance is passed.
                    int keyCode = f.getInt(null);
                    // Drops the "VK_" prefix, e.g. VK_F1 becomes "F1".
                    String keyName = fieldName.substring(3);
                    keyNamesToCodes.put(keyName, keyCode);
                }
            }
        } catch (IllegalAccessException | SecurityException | IllegalArgumentException e) {
            // A failure ends the loop; names loaded so far stay, and all others are then reported
            // as unsupported.
            logger.error("Could not load KeyCodes.", e);
        }
    }

    /**
     * The string format received in this method needs to be uppercase since the
     * <code>keyNamesToCodes</code> HashMap was initialized with an uppercase
     * string format. <br> In this method, if a modifier (Ctrl or Alt) was found
     * in the given key (ex. Ctrl+K. Here Ctrl is the modifier), it is removed.
     */
    public static KeyStroke getKeyStroke(String key) {
        // Spaces are removed from combinations, giving the compact form such as "CTRL+S".
        key = key.toUpperCase();
        if (key.contains("+")) {
            key = key.replaceAll(" ", "");
        }
        if (key.startsWith("CTRL") || key.startsWith("ALT")) {
            // A key starting with CTRL or ALT must contain '+'; otherwise indexOf gives -1 and
            // substring throws.
            String modifier = key.substring(0, key.indexOf('+'));

            // Any prefix other than CTRL is treated as ALT.
            int modi = modifier.equals("CTRL") ? InputEvent.CTRL_DOWN_MASK : InputEvent.ALT_DOWN_MASK;
            // The part after '+' must be a name in the map, e.g. "ctrl+s" gives VK_S with
            // CTRL_DOWN_MASK; an unknown name makes get return null and intValue throw.
            int keyCode = keyNamesToCodes.get(key.substring(key.indexOf('+') + 1)).intValue();
            return KeyStroke.getKeyStroke(keyCode, modi);

        } else {
            // Keys without a modifier use the Swing text form, e.g. "F1"; getKeyStroke returns
            // null for text it cannot parse.
            return KeyStroke.getKeyStroke(key);
        }
    }
}
