package com.privivio.sitaware.tactical.comms.service.unit.internal.stc;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.filetransfer.TransferStatus;

/**
 * Maps file transfer status values to switch codes, tolerating values missing at runtime.
 */
class StatusMap {

    /** Map from TransferStatus.Status to an int */
    static final int[] STATUS_TO_CODE = new int[TransferStatus.Status.values().length];

    static {
        try {
            STATUS_TO_CODE[TransferStatus.Status.UNKNOWN.ordinal()] = 1;
        } catch (final NoSuchFieldError ignored) {
            // Ignore for backward compatibility
        }
        try {
            STATUS_TO_CODE[TransferStatus.Status.PAUSED.ordinal()] = 2;
        } catch (final NoSuchFieldError ignored) {
            // Ignore for backward compatibility
        }
        try {
            STATUS_TO_CODE[TransferStatus.Status.QUEUED.ordinal()] = 3;
        } catch (final NoSuchFieldError ignored) {
            // Ignore for backward compatibility
        }
        try {
            STATUS_TO_CODE[TransferStatus.Status.DOWNLOADING.ordinal()] = 4;
        } catch (final NoSuchFieldError ignored) {
            // Ignore for backward compatibility
        }
        try {
            STATUS_TO_CODE[TransferStatus.Status.VERIFYING.ordinal()] = 5;
        } catch (final NoSuchFieldError ignored) {
            // Ignore for backward compatibility
        }
        try {
            STATUS_TO_CODE[TransferStatus.Status.COMPLETED.ordinal()] = 6;
        } catch (final NoSuchFieldError ignored) {
            // Ignore for backward compatibility
        }
        try {
            STATUS_TO_CODE[TransferStatus.Status.ERROR_UNKNOWN_HOST.ordinal()] = 7;
        } catch (final NoSuchFieldError ignored) {
            // Ignore for backward compatibility
        }
        try {
            STATUS_TO_CODE[TransferStatus.Status.ERROR_UNKNOWN_DATA.ordinal()] = 8;
        } catch (final NoSuchFieldError ignored) {
            // Ignore for backward compatibility
        }
        try {
            STATUS_TO_CODE[TransferStatus.Status.ERROR.ordinal()] = 9;
        } catch (final NoSuchFieldError ignored) {
            // Ignore for backward compatibility
        }
    }
}
