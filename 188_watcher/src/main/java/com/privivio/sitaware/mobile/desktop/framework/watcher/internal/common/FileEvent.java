package com.privivio.sitaware.mobile.desktop.framework.watcher.internal.common;

import java.io.File;
import java.util.EventObject;

/**
 * Creates  event for watching files
 */
public class FileEvent extends EventObject {


    /**
     * Constructs File event
     * @param file File
     */
    public FileEvent(final Object file) {
        super(file);
    }

    /**
     * Returns File
     * @return File
     */
    public File getFile() {
        // Throws ClassCastException if the constructor was given anything other than a File.
        return  (File) getSource();
    }
}
