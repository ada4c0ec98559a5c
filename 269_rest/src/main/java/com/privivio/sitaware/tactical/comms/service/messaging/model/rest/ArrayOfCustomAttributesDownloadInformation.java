/*
 * Jackson-bound holder for the custom key/value entries of download information, with unknown JSON
 * properties ignored. Callers that add entries use the list-creating getter, while the plain
 * getter and setter map the field directly and may yield null.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArrayOfCustomAttributesDownloadInformation
{
    private List<CustomAttributeEntryDownloadInformationEntry> customDataEntryDownloadInformation;

    /**
     * Creates and stores an empty ArrayList when the field is null, then returns the stored list,
     * so repeated calls share one list.
     */
    public List<CustomAttributeEntryDownloadInformationEntry> getListCustomDataEntryDownloadInformation()
    {
        if (this.customDataEntryDownloadInformation == null) {
            this.customDataEntryDownloadInformation = new ArrayList<CustomAttributeEntryDownloadInformationEntry>();
        }
        return this.customDataEntryDownloadInformation;
    }

    public List<CustomAttributeEntryDownloadInformationEntry> getCustomDataEntryDownloadInformation() {
        return customDataEntryDownloadInformation;
    }

    public void setCustomDataEntryDownloadInformation(List<CustomAttributeEntryDownloadInformationEntry> customDataEntryDownloadInformation) {
        this.customDataEntryDownloadInformation = customDataEntryDownloadInformation;
    }
}
