package com.privivio.sitaware.bm.messaging.internal.util;

import com.privivio.sitaware.framework.persistencestorage.BackgroundOperationCallback;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Records the outcome of a storage write of the messaging models. hasError becomes true once
 * error has been called and stays true.
 */
public class StorageModelCallback implements BackgroundOperationCallback {

    private static final Logger logger = LoggerFactory.getLogger(StorageModelCallback.class);
    private Throwable error = null;

    @Override
    public void success(File file) {
    }

    @Override
    public void error(Throwable throwable) {
        this.error = throwable;
        logger.error("Error saving to storage.", throwable);
    }

    public boolean hasError() {
        return error != null;
    }
}
