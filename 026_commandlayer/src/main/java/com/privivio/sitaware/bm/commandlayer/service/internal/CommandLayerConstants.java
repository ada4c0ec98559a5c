package com.privivio.sitaware.bm.commandlayer.service.internal;

import java.io.FilenameFilter;

/**
 * Constants of the command layer storage.
 */
public final class CommandLayerConstants {

    /**
     * Accepts the command layer files (".cml") of the command layer folder.
     */
    public static final FilenameFilter COMMAND_LAYER_FILE_NAME_FILTER = (dir, name) -> name.endsWith(".cml");

    private CommandLayerConstants() {
    }
}
