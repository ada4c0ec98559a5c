/*
 * Decides whether a hot button belongs to the current language by comparing its message's language
 * tag with the JVM default locale. A descriptor with no message, or a message with no language,
 * always counts as current.
 */
package com.privivio.sitaware.bm.hotbutton.internal;

import com.privivio.sitaware.admin.core.api.model.hotbutton.HotButtonDescriptor;
import com.privivio.sitaware.admin.core.api.model.hotbutton.HotButtonMessage;
import com.privivio.sitaware.framework.utility.i18n.LocaleParser;

import java.util.Locale;

public class HotButtonUtil {

    public static boolean isCurrentLanguage(HotButtonDescriptor hotButtonDescriptor) {
        HotButtonMessage message = hotButtonDescriptor.getMessage();
        if (message != null) {
            String language = message.getLanguage();

            if (language != null && isDifferentLanguage(language, Locale.getDefault())) {
                return false;
            }
        }
        return true;
    }

    private static boolean isDifferentLanguage(String languageString, Locale defaultLocale) {
        // Locale equality covers country, script and variant as well as language, so the parsed
        // tag must match the default locale completely.
        return !defaultLocale.equals(LocaleParser.fromLanguageTag(languageString));
    }
}
