/*
 * Request body for HFClientService.getDataInformation and getUnavailableAttachments, pairing the
 * HF address to query with the DataSelectionDto that filters its data. It is a mutable bean whose
 * equals and hashCode delegate to both parts.
 */
package com.privivio.sitaware.mobile.common.services.chat.api.model;

import java.util.Objects;

/**
 * Object holding various information about the HF data to filter and select and the corresponding HF address.
 */
public class HFAddressDataSelectionDto {

    private HFAddress hfAddress;
    private DataSelectionDto dataSelection;

    public HFAddressDataSelectionDto() {
    }

    public HFAddressDataSelectionDto(HFAddress hfAddress, DataSelectionDto dataSelection) {
        this.hfAddress = hfAddress;
        this.dataSelection = dataSelection;
    }

    public HFAddress getHfAddress() {
        return hfAddress;
    }

    public void setHfAddress(HFAddress hfAddress) {
        this.hfAddress = hfAddress;
    }

    public DataSelectionDto getDataSelection() {
        return dataSelection;
    }

    public void setDataSelection(DataSelectionDto dataSelection) {
        this.dataSelection = dataSelection;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        HFAddressDataSelectionDto that = (HFAddressDataSelectionDto) o;
        // Address equality goes through HFAddress.equals, which also compares socket names.
        // Selection equality compares every filter field, including the time bounds and message
        // ids.
        return Objects.equals(hfAddress, that.hfAddress) && Objects.equals(dataSelection, that.dataSelection);
    }

    @Override
    public int hashCode() {
        return Objects.hash(hfAddress, dataSelection);
    }

    @Override
    public String toString() {
        return "HFAddressDataSelectionDto{" + "hfAddress=" + hfAddress + ", dataSelection=" + dataSelection + '}';
    }
}
