package com.privivio.sitaware.bm.dct.internal.model.drivescanner;

import com.privivio.sitaware.commons.uilibrary.javafx.ProgressListener;

/**
 * Responsible for running a new differential scan on cancelled or finished data copying.
 */
public class PostCopyDriveScanner implements ProgressListener<Void> {

    private final DriveScanner driveScanner;

    public PostCopyDriveScanner(DriveScanner driveScanner) {
        this.driveScanner = driveScanner;
    }

    @Override
    public void taskStarted() {
        // Not used for this purpose
    }

    @Override
    public void subTaskStarted(String subTaskName) {
        // Not used for this purpose
    }

    @Override
    public void taskCompleted(Void task) {
        // Rescanning after a copy refreshes the differences so they reflect the data that was just
        // copied.
        driveScanner.startDriveScanning();
    }

    @Override
    public void taskFailed(String exceptionMessage) {
        // Not used for this purpose
    }

    @Override
    public void taskCancelled() {
        // A cancelled copy may already have copied some providers, so the drive is rescanned here
        // as well.
        driveScanner.startDriveScanning();
    }
}
