package com.privivio.sitaware.bm.dct.internal.model.datacopy;

import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A singleton executor service for the data copy module. The executor service will ensure that multiple data copy
 * attempts cannot happen simultaneously.
 */
class DataCopyExecutorService {
    private static final ResourceManager RM = new ResourceManager(DataCopyExecutorService.class);
    private static ExecutorService instance;

    /**
     * Returns the global instance of the data copy executor service.
     *
     * @return The data copy executor service.
     */
    public static ExecutorService instance() {
        if (instance == null) {
            // One thread and a SynchronousQueue, which stores no tasks. A submit made while the
            // thread is busy is rejected rather than queued, so copies never run side by side.
            instance = new ThreadPoolExecutor(
                    1, 1, 1L, TimeUnit.SECONDS, new SynchronousQueue<>(), new CopyingNotFinishedNotifier());
        }

        return instance;
    }

    private static class CopyingNotFinishedNotifier implements RejectedExecutionHandler {

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // The rejected task is not run. The user gets this alert instead, and submit still
            // returns normally because the handler does not throw.
            UIAlerts.showAlert(RM.getString("DCT.CancelCopy.Banner.StillCopying.Message"));
        }
    }
}
