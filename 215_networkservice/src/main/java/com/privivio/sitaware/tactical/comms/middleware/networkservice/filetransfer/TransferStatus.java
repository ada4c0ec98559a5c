package com.privivio.sitaware.tactical.comms.middleware.networkservice.filetransfer;

import com.privivio.sitaware.framework.utility.types.LocalizedString;

import java.util.Date;
import java.util.List;

/**
 * Information about the progress of a file and details about the status if this cannot be determined from the status code.
 */
public interface TransferStatus {
    /**
     * The Javadoc on each constant gives the localization key and placeholders shown for that
     * state. The three ERROR constants are failure states. Declaration order defines ordinal(), so
     * reordering or inserting constants changes any ordinal-based comparison or stored ordinal.
     */
    enum Status {
        /**
         * Status received_file_status_unknown: {0}
         */
        UNKNOWN, 
        
        /**
         * Status received_file_status_queued: {0}
         */
        QUEUED, 
        
        /**
         * Status received_file_downloading: {0} / {1} (Progress text in Download Manager dialog) where {0} is a number representing download progress and {1} the size of the file
         */
        DOWNLOADING, 
        
        /**
         * Status received_file_paused: {0} / {1} (Progress text in Download Manager dialog) where {0} is a number representing download progress and {1} the size of the file
         */
        PAUSED,
        
        /**
         * Status received_file_verifying: {0}
         */
        VERIFYING,
        
        /**
         * Status received_file_completed: {0}
         */
        COMPLETED, 
        
        /**
         * Status received_file_unknown_host: {0}
         */
        ERROR_UNKNOWN_HOST,
        
        /**
         * Status received_file_unknown_data: {0}
         */
        ERROR_UNKNOWN_DATA, 
        
        /**
         * Status received_file_error: {0}
         */
        ERROR
    };
    
    /**
     * @return status of file
     */
    Status getStatus();
    
    /**
     * @return An integer number representing download progress
     */
    long getProgress();
    
    /**
     * @return the filesize
     */
    long getSize();
    
    /**
     * @return the date when the file expires
     */
    Date getExpiryDate();
    
    /**
     * @return Additional status details
     */
    List<LocalizedString> getDetails();
}
