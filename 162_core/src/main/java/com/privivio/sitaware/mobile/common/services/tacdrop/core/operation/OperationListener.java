/*
 * Receives lifecycle callbacks for one submitted operation: onStart first, then onComplete with
 * its result or an error callback.
 */
package com.privivio.sitaware.mobile.common.services.tacdrop.core.operation;

import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.OperationException;

public interface OperationListener<O> {
    void onStart();

    void onProgress(OperationProgress operationProgress);

    void onComplete(O result);

    void onCancel();

    void onOperationError(OperationException operationException);

    /**
     * Gets exceptions other than OperationException; like onOperationError, it is skipped once the
     * operation was canceled.
     */
    void onError(Exception e);
}
