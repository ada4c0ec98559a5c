/*
 * Drains a shared queue of parsing threads on a background service, one at a time, while a
 * progress bar is shown. Each loop pass shows the bar, starts the head thread, waits for it with a
 * time limit and then removes it; once the queue is empty, the bar is hidden.
 */
package com.privivio.sitaware.bm.honestytrace.internal.parsing;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.concurrent.Service;
import javafx.concurrent.Task;
import javafx.scene.control.ProgressBar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs the queued parsing tasks and shows the progress circle while loading files
 */
public class HonestyTraceParsingWorker extends Service<Void> {

    private Logger logger = LoggerFactory.getLogger(HonestyTraceParsingWorker.class);
    private ProgressBar progressBar;
    private ObservableList<HonestyTraceParsingRunnable> parsingQueue;

    public HonestyTraceParsingWorker(ProgressBar progressBar, ObservableList<HonestyTraceParsingRunnable> parsingQueue) {
        this.progressBar = progressBar;
        this.parsingQueue = parsingQueue;
        // An indeterminate value animates without a fraction, since the queue length can change
        // while the service runs.
        this.progressBar.setProgress(ProgressBar.INDETERMINATE_PROGRESS);
    }

    /**
     * Create a task which shows the progress circle and executes the parsing tasks received
     */
    @Override
    protected Task<Void> createTask() {
        return new Task<Void>() {

            @Override
            protected Void call() {
                while (!parsingQueue.isEmpty()) {
                    showProgressBar();
                    HonestyTraceParsingRunnable runnable = parsingQueue.get(0);
                    runnable.start();
                    try {
                        // Waits at most 120000 ms (two minutes); a thread still running after that
                        // is removed anyway and keeps running on its own.
                        runnable.join(120000);
                    } catch (InterruptedException e) {
                        logger.error(e.getMessage());
                    }
                    // Removing only after the wait keeps the running item at the head, so the loop
                    // cannot exit early.
                    parsingQueue.remove(0);
                }

                hideProgressBar();
                return null;
            }
        };
    }

    private void showProgressBar() {
        // call() runs off the FX thread, so control changes are posted to it.
        Platform.runLater(() -> {
            progressBar.setVisible(true);
            progressBar.setManaged(true);
        });
    }

    private void hideProgressBar() {
        Platform.runLater(() -> {
            progressBar.setVisible(false);
            progressBar.setManaged(false);
        });
    }
}
