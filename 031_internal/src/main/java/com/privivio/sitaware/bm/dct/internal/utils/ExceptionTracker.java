/*
 * Turns each logged exception into one user-facing message and joins them into a single text for a
 * failure report. For an IOException, its message is used as a file path, which yields localized
 * file-not-found, drive-not-found or access-denied text. Other exceptions use their own message,
 * or a localized fallback when that message is missing. Messages pile up until clear() is called.
 */
package com.privivio.sitaware.bm.dct.internal.utils;

import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.AccessDeniedException;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.List;

/**
 * Tracks exceptions during import and export operations and produces a single value to be written
 * to the {@code ProgressListener#taskFailed(String)} method when the operation fails.
 */
class ExceptionTracker {

    private static final ResourceManager RM = new ResourceManager(ExceptionTracker.class);

    private final List<String> errors = new ArrayList<>();

    void logException(Exception exception) {
        errors.add(retrieveErrorMessage(exception));
    }

    /**
     * A single error gets a leading newline but no number. For several errors, each gets "\n<n>.
     * ", so errors "a" and "b" give "\n1. a\n2. b". With no errors the result is an empty string.
     */
    String getErrorsString() {
        if (errors.size() == 1) {
            return "\n" + errors.get(0);
        }
        StringBuilder errorString = new StringBuilder();
        for (int i = 0; i < errors.size(); i++) {
            errorString.append("\n").append(i + 1).append(". ").append(errors.get(i));
        }
        return errorString.toString();
    }

    boolean hasErrors() {
        return !errors.isEmpty();
    }

    void clear() {
        errors.clear();
    }

    private String retrieveErrorMessage(Exception exception) {
        if (exception instanceof IOException) {
            return retrieveErrorMessage((IOException) exception);
        } else {
            return retrieveGeneralErrorMessage(exception);
        }
    }

    private String retrieveErrorMessage(IOException e) {
        // Without a message there is no path to build a file from
        if (e.getMessage() == null) {
            return retrieveGeneralErrorMessage(e);
        }

        // The exception message is taken as the path of the file involved.
        File file = new File(e.getMessage());

        if (isFileNotFound(e)) {
            return createFileNotFoundMessage(file);
        }

        if (isAccessDenied(e)) {
            return RM.format("DCT.Error.AccessDenied.Message", getPath(file));
        }

        return retrieveGeneralErrorMessage(e);
    }

    private boolean isFileNotFound(IOException e) {
        return e instanceof FileNotFoundException || e instanceof NoSuchFileException;
    }

    private boolean isAccessDenied(IOException e) {
        return e instanceof AccessDeniedException;
    }

    private String createFileNotFoundMessage(File file) {
        // A blank name, as a filesystem root gives, is reported as a missing drive using the raw
        // path.
        if (file.getName().trim().isEmpty()) {
            return RM.format("DCT.Error.DriveNotFound.Message", file.getPath());
        }
        return RM.format("DCT.Error.FileNotFound.Message", getPath(file));
    }

    private String retrieveGeneralErrorMessage(Exception exception) {
        String exceptionMessage = exception.getMessage();
        // A null or empty message falls back to the localized undefined-error text.
        return exceptionMessage != null && !exceptionMessage.isEmpty() ? exceptionMessage : RM.getString("DCT.Error.Undefined.Error.Message");
    }

    private static String getPath(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            // getCanonicalPath can fail with an IOException. In that case only the file name is
            // shown.
            return file.getName();
        }
    }
}
