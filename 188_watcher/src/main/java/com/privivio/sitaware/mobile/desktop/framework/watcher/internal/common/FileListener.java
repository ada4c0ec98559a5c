package com.privivio.sitaware.mobile.desktop.framework.watcher.internal.common;

import java.util.EventListener;

/**
 * Interface for listening to file change events in a directory
 *
 *
 */
public interface FileListener extends EventListener {

    /**
     * Add file method
     *
     * @param fileEvent file event where a file is added to directory
     */
    void onCreated(FileEvent fileEvent);

    /**
     * Modify file method
     *
     * @param fileEvent file event where a file is modified in directory
     */
    void onModified(FileEvent fileEvent);

    /**
     * Delete file method
     *
     * @param fileEvent file event where a file is deleted from directory
     */
    void onDeleted(FileEvent fileEvent);

    /**
     * Stop method
     */
    void stop();
}
