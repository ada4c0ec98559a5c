package com.privivio.sitaware.tactical.comms.service.fft.saconsole;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Successful response with row window information and data.
 */
@Deprecated
@XmlRootElement(name = "response")
public class SuccessResponse implements Response {

    /**
     * All int fields start at 0. A new instance therefore reports status 0, meaning success, and
     * an empty row window until they are set.
     */
    private int status;

    private int startRow;
    private int endRow;

    private int totalRows;

    /**
     * The data stays null until it is set. Unlike Data.getRecords, the getter never creates it, so
     * callers must check for null before reading records.
     */
    private Data data;

    /**
     * @return Status of the response: 0 => Success
     */
	@Deprecated
    public int getStatus() {
        return status;
    }

    /**
     * @param status Status of the response: 0 => Success
     */
	@Deprecated
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @return Desired first row of the response.
     */
	@Deprecated
    public int getStartRow() {
        return startRow;
    }

    /**
     * @param startRow Desired first row of the response.
     */
	@Deprecated
    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    /**
     * @return total rows actually provided.
     */
	@Deprecated
    public int getEndRow() {
        return endRow;
    }

    /**
     * @param endRow total rows actually provided.
     */
	@Deprecated
    public void setEndRow(int endRow) {
        this.endRow = endRow;
    }

    /**
     * @return Total rows that would be provided if no startRow/endRow
     * window is set.
     */
	@Deprecated
    public int getTotalRows() {
        return totalRows;
    }

    /**
     * @param totalRows Total rows that would be provided if no startRow/endRow
     * window is set.
     */
	@Deprecated
    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }

    /**
     * @return Data container for the response.
     */
	@Deprecated
    public Data getData() {
        return data;
    }

    /**
     * @param data Data container for the response.
     */
	@Deprecated
    public void setData(Data data) {
        this.data = data;
    }
}
