package com.privivio.sitaware.mobile.common.framework.file.helper;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.admin.core.settings.file.FileSettings;

import java.util.HashSet;
import java.util.Set;

/**
 * Helper for obtaining allowed file/extension types.
 */
public class FileValidatorHelper {

    private FileValidatorHelper() {
        // Utility class
    }

    /**
     * Returns white listed extensions setting.
     * @param configurationService
     * @return whitelistedExtensions
     */
    public static String[] getWhitelistedExtensions(ConfigurationService configurationService) {
        // Read from configuration on every call; nothing is cached here.
        return configurationService.readSetting(FileSettings.WHITELISTED_EXTENSIONS_SETTING);
    }

    /**
     * Returns boolean if file type extension is allowed or not.
     * @param fileExtensionTypes
     * @param filename
     * @return boolean
     */
    public static boolean isFileExtensionAllowed(String[] fileExtensionTypes, String filename) {
        // With no dot, lastIndexOf gives -1 and the whole name becomes the extension, so a file
        // named "pdf" matches a "pdf" entry. "Report.PDF" gives "pdf", and a trailing dot gives
        // "".
        String matchExtension = filename.toLowerCase()
                .substring(filename.lastIndexOf('.') + 1);
        Set<String> convertedFileExtensionsToLowerCase = getConvertedFileExtensionsToLowerCase(fileExtensionTypes);
        
        // The matched text never contains a dot, so whitelist entries must be given without one.
        // An entry ".pdf" would never match.
        return convertedFileExtensionsToLowerCase.contains(matchExtension);
    }

    /**
     * Rebuilt on each call, so entries compare case-insensitively with the lowercased extension.
     */
    private static Set<String> getConvertedFileExtensionsToLowerCase(String[] fileExtensionTypes) {
        Set<String> extensionSet = new HashSet<>();
        for (String extension : fileExtensionTypes) {
            extensionSet.add(extension.toLowerCase());
        }

        return extensionSet;
    }
}
