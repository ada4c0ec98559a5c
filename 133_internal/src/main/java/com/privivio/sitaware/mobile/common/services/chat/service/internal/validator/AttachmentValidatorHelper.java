package com.privivio.sitaware.mobile.common.services.chat.service.internal.validator;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.admin.core.settings.messaging.MessagingSettings;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * A helper class for accessing settings related to the {@link AttachmentValidator}.
 */
public class AttachmentValidatorHelper {

    private AttachmentValidatorHelper() {
        // Helper class, do not instantiate
    }

    /**
     * @param configurationService the {@link ConfigurationService} implementation.
     * @return a value for the highest allowable size for an attachment in the service.
     */
    public static long getMaxSizeBytes(ConfigurationService configurationService) {
        // A negative value disables the size check in AttachmentValidatorImpl.
        return configurationService.readSetting(MessagingSettings.ATTACHMENT_MAX_SIZE_LIMIT);
    }

    /**
     * @param configurationService the {@link ConfigurationService} implementation.
     * @return a list of extensions without dot ('.') prefix. Example: "txt", "json".
     */
    public static String[] getBlacklistedFileTypes(ConfigurationService configurationService) {
        // All blacklisted file types
        return configurationService.readSetting(MessagingSettings.ATTACHMENT_BLACKLISTED_FILE_TYPES);
    }

    /**
     * Helper method to validate whether a fileName's extension is contained in
     * the {@code blackListedFileTypes}.
     */
    public static boolean isFileExtensionBlacklisted(String[] blackListedFileTypes, String fileName) {
        // The extension is the lowercased text after the last dot: "Report.PDF" gives "pdf". A
        // name with no dot is compared whole, so "exe" matches the entry "exe". A trailing dot
        // gives "".
        String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        Set<String> convertedFileExtensionsToLowerCase = getConvertedFileExtensionsToLowerCase(blackListedFileTypes);
        return convertedFileExtensionsToLowerCase.contains(extension);
    }

    /**
     * Helper method to generate a set of lower-case file extensions.
     * @return a set of file extensions converted to {@linkplain String#toLowerCase()}.
     */
    private static Set<String> getConvertedFileExtensionsToLowerCase(String[] fileExtensionTypes){
        // The set is rebuilt on every call. Entries are lowercased so that the match ignores case
        // on both sides.
        Set<String> extensionSet = new HashSet<>();
        for(String extension: fileExtensionTypes) {
            extensionSet.add(extension.toLowerCase(Locale.ROOT));
        }
        return extensionSet;
    }


}
