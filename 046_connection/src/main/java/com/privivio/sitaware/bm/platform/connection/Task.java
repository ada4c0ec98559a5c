package com.privivio.sitaware.bm.platform.connection;

/**
 * Task that can throw an exception.
 */
@FunctionalInterface
public interface Task {
    /**
     * Execute the task.
     *
     * @exception Exception on error
     */
    void run() throws Exception;
}
