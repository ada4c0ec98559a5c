package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.bm.symbollibrary.layerexport.SinglePointUtils;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.framework.persistencestorage.BackgroundOperationCallback;

import java.io.File;

import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utilities for exporting to GPX.
 */
public class ExportToGPXUtils {

    /**
     * Returns the file name as gpx file.
     *
     * @param fileName the file name.
     * @return fileName with .gpx extension
     */
    public static String getGPXFileName(String fileName) {
        // The check ignores case: "Route.GPX" is returned unchanged, while "route" becomes
        // "route.gpx". A null name throws.
        if (!fileName.toLowerCase().endsWith(".gpx")) {
            return fileName + ".gpx";
        }

        return fileName;
    }

    /**
     * Shows the error message.
     *
     * @param header the header of the message.
     * @param errorMessage the error message.
     */
    public static void showError(String header, String errorMessage) {
        // The alert is queued on the Swing event thread, so this may be called from background
        // threads.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                UIAlerts.showAlert(errorMessage, UIAlerts.ALERT_TYPE.ERROR);
            }
        });
    }

    /**
     * Storage callback which will be used to log errors when storage returns an exception.
     */
    public static class StorageCallback implements BackgroundOperationCallback {

        private final Logger logger = LoggerFactory.getLogger(StorageCallback.class);
        /**
         * Keeps the last error reported. success() does not reset it, so hasError stays true once
         * set.
         */
        private Throwable error = null;

        @Override
        public void error(Throwable throwable) {
            error = throwable;
            logger.error("Error saving to storage.", throwable);
        }

        @Override
        public void success(File file) {
        }

        public boolean hasError() {
            return error != null;
        }

        public Throwable getError() {
            return error;
        }
    }

    /**
     * Limits the length of the text in the document.
     */
    public static class JTextFieldLimit extends PlainDocument {

        private int limit;

        public JTextFieldLimit(int limit) {
            super();
            this.limit = limit;
        }

        @Override
        public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
            // A null insert is silently ignored.
            if (str == null) {
                return;
            }

            // An insert that would exceed the limit is rejected whole, not cut short. With a limit
            // of 5 and 3 characters present, pasting "abc" gives 6, so nothing is inserted.
            if ((getLength() + str.length()) <= limit) {
                super.insertString(offset, str, attr);
            }
        }
    }

    /**
     * Checks if there is any forbidden symbol in the entered file name string.
     *
     * @param fileName the file name to check.
     * @return true if the file name contains no forbidden symbol.
     */
    public static boolean isFileNameCorrect(String fileName) {
        // Any listed character anywhere in the name rejects it.
        for (Character c : SinglePointUtils.NOT_ALLOWED_SYMBOLS) {
            if (fileName.contains(c.toString())) {
                return false;
            }
        }
        return true;
    }
}
