package com.privivio.sitaware.mobile.common.framework.filemanagerapi;

/**
 *
 * Modules shall use this service to retrieve online help files.
 *
 */
public interface HelpFileManager {

    /**
     * Opens an online help file.
     *
     * @param languageSpecificPath The file path of the help file.
     */
    void openFile(String languageSpecificPath);

}
