/*
 * Success answer holding a status, a row window and the data, marshalled under the root element
 * response.
 */
package com.privivio.sitaware.tactical.comms.service.networkconfiguration.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "response")
public class SuccessResponse implements Response {
    private int status;
    /**
     * First row of the window returned in data.
     */
    private int startRow;
    /**
     * Last row of the window returned in data.
     */
    private int endRow;
    /**
     * Count of all rows, independent of the window.
     */
    private int totalRows;
    private Data data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStartRow() {
        return startRow;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    public int getEndRow() {
        return endRow;
    }

    public void setEndRow(int endRow) {
        this.endRow = endRow;
    }

    public int getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
