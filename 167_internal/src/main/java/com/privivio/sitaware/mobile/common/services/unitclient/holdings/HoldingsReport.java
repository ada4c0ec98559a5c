/*
 * Pairs the own unit's report with the reports of its subordinates; getHoldings returns it and
 * saveDraft takes it.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.holdings;

import java.io.Serializable;
import java.util.List;

/**
 * The holdings reports of the own unit and of its subordinates.
 */
public class HoldingsReport implements Serializable {
    private Holdings ownReport;
    /**
     * One Holdings per subordinate, held as passed. The loader test expects Otter Section listed
     * by name even before its entries are fetched.
     */
    private List<Holdings> subordinates;

    public HoldingsReport() {
    }

    public HoldingsReport(Holdings ownReport, List<Holdings> subordinates) {
        this.ownReport = ownReport;
        this.subordinates = subordinates;
    }

    public Holdings getOwnReport() {
        return ownReport;
    }

    public void setOwnReport(Holdings ownReport) {
        this.ownReport = ownReport;
    }

    public List<Holdings> getSubordinates() {
        return subordinates;
    }

    public void setSubordinates(List<Holdings> subordinates) {
        this.subordinates = subordinates;
    }
}
