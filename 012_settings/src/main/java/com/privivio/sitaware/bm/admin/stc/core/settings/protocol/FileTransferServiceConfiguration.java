/*
 * Holds which file transfer service type is active, with a parser for reading it from multi-string
 * text and a default instance.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

/**
 * Configuration of the type of FileTransferService.
 */
public class FileTransferServiceConfiguration {

    /**
     * Declared before DEFAULT_CFG because static fields initialize in textual order.
     */
    public static final transient SettingParser<FileTransferServiceConfiguration> GENERIC_MULTI_STRING_PARSER = (SettingParser) new SettingParsers.GenericParserMultiString(FileTransferServiceConfiguration.class);

    /**
     * Built by the implicit no-argument constructor, so its active service is StcFileTransfer.
     */
    public static final transient FileTransferServiceConfiguration DEFAULT_CFG = new FileTransferServiceConfiguration();

    /**
     * This initializer is the only assignment to the field in this class, and no setter exists.
     */
    private FileTransferServiceType activeFileTransferService = FileTransferServiceType.StcFileTransfer;

    /**
     * Get the active file transfer service type.
     *
     * @return the active FileTransferServiceType
     */
    public FileTransferServiceType getActiveFileTransferService() {
        return activeFileTransferService;
    }
}
