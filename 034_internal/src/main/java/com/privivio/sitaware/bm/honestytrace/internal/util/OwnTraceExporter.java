package com.privivio.sitaware.bm.honestytrace.internal.util;

import com.privivio.sitaware.bm.honestytrace.internal.HonestyTraceController;
import com.privivio.sitaware.bm.symbollibrary.gpx.dom.GpxType;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

import javafx.concurrent.Task;

/**
 * A class to export trace stored in the honestyTrace repository for the time frame from {@code fromDate} to {@code toDate}.
 * <p>
 * Uses internally a task to execute the task in a concurrent matter.
 */
public class OwnTraceExporter {

    /**
     * Static, so the executor is shared by all exporter instances.
     */
    private static final ExecutorService exporterService = ExecutorServiceFactory.getExecutorService("Own Trace Exporter", 1);

    private final HonestyTraceController controller;
    private volatile Consumer<GpxType> succeededHandler;
    private volatile Consumer<GpxType> failedHandler;

    public OwnTraceExporter(HonestyTraceController controller) {
        this.controller = controller;
    }

    /**
     * Sets the handler that is going to be used when the task runs correctly
     *
     * @param handler the handler to process the {@link GpxType} that will be created when the task completes correctly
     */
    public void setOnSucceeded(Consumer<GpxType> handler) {
        this.succeededHandler = handler;
    }

    /**
     * Sets the handler that is going to be used if the task fails
     *
     * @param handler the handler to process the task's {@link GpxType} value when the task fails
     */
    public void setOnFailed(Consumer<GpxType> handler) {
        this.failedHandler = handler;
    }

    /**
     * Exports honestyTrace data between {@code fromDate} and {@code toDate}
     *
     * @param fromDate date from where to export the honestyTrace data
     * @param toDate date to where to export the honestyTrace data
     */
    public void exportOwnTrace(Date fromDate, Date toDate) {
        // Create a a task in order to run the export in parallel and return GPX object when job is finished
        ExportOwnTraceTask exportOwnTrackTask = new ExportOwnTraceTask(fromDate, toDate);
        // Handlers are read once per export and then cleared, so they must be set again before
        // each call. Otherwise the next export runs with no handlers.
        exportOwnTrackTask.setSucceededHandler(succeededHandler);
        exportOwnTrackTask.setFailedHandler(failedHandler);

        // Don't keep references to consumers after the task is finished.
        nullifyHandlers();
        // Returns immediately. Task success and failure handlers are run by JavaFX on the
        // application thread.
        exporterService.submit(exportOwnTrackTask);
    }

    /**
     * Nulls all the handlers
     * <p>
     * The given handlers linger around after the operation is completed if not removed.
     * Therefore we remove them after we have submitted the task.
     */
    private void nullifyHandlers() {
        succeededHandler = null;
        failedHandler = null;
    }

    private class ExportOwnTraceTask extends Task<GpxType> {

        private final Date fromDate;
        private final Date toDate;

        ExportOwnTraceTask(Date fromDate, Date toDate) {
            this.fromDate = fromDate;
            this.toDate = toDate;
        }

        @Override
        protected GpxType call() throws Exception {
            // Runs on the executor thread. An exception thrown here moves the task to FAILED.
            return controller.exportOwnTrace(fromDate, toDate);
        }

        void setSucceededHandler(Consumer<GpxType> handler) {
            // With a null handler no onSucceeded handler is installed.
            if (handler != null) {
                // On success getValue() is the GpxType returned by call().
                setOnSucceeded(event -> handler.accept(getValue()));
            }
        }

        void setFailedHandler(Consumer<GpxType> handler) {
            if (handler != null) {
                // On failure getValue() stays null, so the handler receives null. The exception is
                // only available from getException().
                setOnFailed(event -> handler.accept(getValue()));
            }
        }

    }
}
