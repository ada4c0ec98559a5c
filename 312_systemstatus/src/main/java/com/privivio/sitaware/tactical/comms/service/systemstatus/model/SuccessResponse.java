package com.privivio.sitaware.tactical.comms.service.systemstatus.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Successful response with row window information and data.
 */
@XmlRootElement(name = "response")
public class SuccessResponse implements Response {

    private int status;

    private int startRow;
    private int endRow;

    private int totalRows;

    private Data data;

    /**
     * @return Status of the response: 0 => Success
     */
    public int getStatus() {
        return status;
    }

    /**
     * @param status Status of the response: 0 => Success
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @return Desired first row of the response.
     */
    public int getStartRow() {
        return startRow;
    }

    /**
     * @param startRow Desired first row of the response.
     */
    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    /**
     * @return Last row actually provided.
     */
    public int getEndRow() {
        return endRow;
    }

    /**
     * @param endRow Last row actually provided.
     */
    public void setEndRow(int endRow) {
        this.endRow = endRow;
    }

    /**
     * @return Total rows that would be provided if no startRow/endRow window is set.
     */
    public int getTotalRows() {
        return totalRows;
    }

    /**
     * @param totalRows Total rows that would be provided if no startRow/endRow window is set.
     */
    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }

    /**
     * @return Data container for the response.
     */
    public Data getData() {
        return data;
    }

    /**
     * @param data Data container for the response.
     */
    public void setData(Data data) {
        this.data = data;
    }
}
