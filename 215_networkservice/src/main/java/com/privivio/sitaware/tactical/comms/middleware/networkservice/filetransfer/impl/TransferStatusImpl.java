/*
 * Immutable snapshot of a file transfer's status, progress, size and expiry date, plus a lazily
 * created list of localized details. The constructor checks status and progress before any field
 * is set, so a rejected call leaves no partly built object.
 */
package com.privivio.sitaware.tactical.comms.middleware.networkservice.filetransfer.impl;

import com.privivio.sitaware.framework.utility.types.LocalizedString;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.filetransfer.TransferStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TransferStatusImpl implements TransferStatus {
    
    private final Status status;
    private final long progress;
    private final long size;
    private final Date expiryDate;
    
    private List<LocalizedString> details;
    
    public TransferStatusImpl(Status status, long progress, long size, Date expiryDate) {
        if (status == null) {
            throw new IllegalArgumentException("Status cannot be null");
        }
        
        // Zero passes; only a negative value such as -1 throws.
        if (progress < 0) {
            throw new IllegalArgumentException("Progress must be a positive number");
        }
        
        this.status = status;
        this.progress = progress;
        this.size = size;
        this.expiryDate = expiryDate;
    }   
    
    @Override
    public Status getStatus() {
        return status;
    }

    @Override
	public long getProgress() {
        return progress;
    }

    @Override
	public long getSize() {
        return size;
    }

    @Override
	public Date getExpiryDate() {
        return expiryDate;
    }

    @Override
	public List<LocalizedString> getDetails() {
        // The list is created on the first call, and the same live list is returned on every later
        // call, so details a caller adds to it appear in later calls too.
        if(details == null) {
            details = new ArrayList<>();
        }
        
        return details;
    }            
}
