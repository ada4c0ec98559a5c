/*
 * Extension of DownloadInformation that holds localized status strings and a further
 * download-information extension point, bound by Jackson with unknown properties ignored.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ExtendedDownloadInformation {

    private List<LocalizedString> extendedStatus;
    private ExtensionPointDownloadInformation extensionPoint;

    /**
     * Sets only the extension point; extendedStatus stays null until it is set or first read.
     */
    public ExtendedDownloadInformation(ExtensionPointDownloadInformation extensionPoint) {
        this.extensionPoint = extensionPoint;
    }

    public ExtendedDownloadInformation() {
    }

    public void setExtendedStatus(List<LocalizedString> extendedStatus) {
        this.extendedStatus = extendedStatus;
    }

    /**
     * Unlike the other getters here, this one replaces a null list with a stored empty ArrayList,
     * so it never returns null and callers can add to it.
     */
    public List<LocalizedString> getExtendedStatus() {
        if (extendedStatus == null) {
            extendedStatus = new ArrayList<LocalizedString>();
        }
        return this.extendedStatus;
    }

    public ExtensionPointDownloadInformation getExtensionPoint() {
        return extensionPoint;
    }

    public void setExtensionPoint(ExtensionPointDownloadInformation extensionPoint) {
        this.extensionPoint = extensionPoint;
    }
}
