/*
 * Keeps a recipient's status HTML and notifies listeners only when that text changes. A listener
 * added later is notified at once so it can read the current status.
 */
package com.privivio.sitaware.bm.ccm.internal.model;

import com.privivio.sitaware.tactical.comms.service.ccm.Recipient;

/**
 * The model objects for the radio status.
 */
public class RadioStatusModel extends ModelBase<RadioStatusModel> {

    private String status;

    /**
     * @return the current radio status
     */
    public String getStatus() {
        return status;
    }

    public void updateModel(Recipient recipient) {
        updateStatus(recipient.getStatus().getStatusHtml());
    }

    private void updateStatus(String status) {
        // Null-aware inequality test: equal strings, or null replacing null, leave the value
        // untouched and fire nothing, so repeating an update never notifies twice.
        if ((status == null && this.status != null) || (status != null && !status.equals(this.status))) {
            this.status = status;
            fireModelChanged(this);
        }
    }

    @Override
    public void addListener(ModelChangeListener<RadioStatusModel> listener) {
        super.addListener(listener);
        fireModelChanged(this);
    }
}
