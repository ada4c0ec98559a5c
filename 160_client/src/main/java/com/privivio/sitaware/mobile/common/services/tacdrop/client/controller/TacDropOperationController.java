/*
 * Queues TacDrop operations for background execution and routes their outcomes to the notification
 * service. Each submission gets a fresh random UUID, which names both the result listener and the
 * queued task. That UUID is returned so the caller can later cancel the operation by it. All
 * submissions share one OperationManager, built on an executor that is created together with the
 * controller.
 */
package com.privivio.sitaware.mobile.common.services.tacdrop.client.controller;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.tacdrop.client.notification.ResultListener;
import com.privivio.sitaware.mobile.common.services.tacdrop.core.bulk.BulkOperation;
import com.privivio.sitaware.mobile.common.services.tacdrop.core.operation.OperationManager;
import com.privivio.sitaware.mobile.common.services.tacdrop.model.operation.PreparedOperation;

import java.io.Serializable;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TacDropOperationController {

    private final NotificationService notificationService;
    private final OperationManager operationManager;

    @Inject
    public TacDropOperationController(NotificationService notificationService) {
        this.notificationService = notificationService;

        // The executor is made once here, so every operation this controller submits goes to the
        // same executor.
        ExecutorService transactionExecutor = ExecutorServiceFactory.getExecutorService("TacDrop", 1);
        operationManager = new OperationManager(transactionExecutor);
    }

    public <O extends Serializable> UUID addOperation(final PreparedOperation<O> operation) {
        final UUID id = UUID.randomUUID();
        ResultListener<O> listener = new ResultListener<>(notificationService, id);
        operationManager.submit(operation, listener, id);
        return id;
    }

    public <O, P extends Serializable> UUID addBulkOperation(final BulkOperation<O, P> bulkOperation) {
        final UUID id = UUID.randomUUID();
        ResultListener<P> listener = new ResultListener<>(notificationService, id);
        // The listener is registered on the bulk operation as well as with the manager. It is
        // typed by the result type P, not the input type O.
        bulkOperation.addListener(listener);
        operationManager.submit(bulkOperation, listener, id);
        return id;
    }

    public void cancelOperation(UUID operationId) {
        operationManager.cancel(operationId);
    }

}
