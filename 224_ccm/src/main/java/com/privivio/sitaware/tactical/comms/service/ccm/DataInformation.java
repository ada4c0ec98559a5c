package com.privivio.sitaware.tactical.comms.service.ccm;

/**
 * What a data provider would send for a data type under a {@link DataSelection}: the size in
 * bytes after filtering, and for messages the items that are and are not available to send.
 */
public class DataInformation {

    private int filteredByteSize;
    private int dataTypeId;
    private DataItem[] availableData;
    private DataItem[] unavailableData;

    public DataInformation() {
    }

    public DataInformation(int filteredByteSize, int dataTypeId) {
        this.filteredByteSize = filteredByteSize;
        this.dataTypeId = dataTypeId;
    }

    public int getFilteredByteSize() {
        return filteredByteSize;
    }

    public void setFilteredByteSize(int filteredByteSize) {
        this.filteredByteSize = filteredByteSize;
    }

    public int getDataTypeId() {
        return dataTypeId;
    }

    public void setDataTypeId(int dataTypeId) {
        this.dataTypeId = dataTypeId;
    }

    public DataItem[] getAvailableData() {
        return availableData;
    }

    public void setAvailableData(DataItem[] availableData) {
        this.availableData = availableData;
    }

    public DataItem[] getUnavailableData() {
        return unavailableData;
    }

    public void setUnavailableData(DataItem[] unavailableData) {
        this.unavailableData = unavailableData;
    }

    /**
     * One item of data, described as JSON by its provider, and its size in bytes.
     */
    public static class DataItem {

        private String item;
        private int byteSize;

        public DataItem() {
        }

        public DataItem(String item, int byteSize) {
            this.item = item;
            this.byteSize = byteSize;
        }

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public int getByteSize() {
            return byteSize;
        }

        public void setByteSize(int byteSize) {
            this.byteSize = byteSize;
        }
    }
}
