/*
 * Immutable pairing of a unit's fqn with its status report. The status notification appends this
 * fqn to its topic prefix to address one unit.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.statusreport;

import com.privivio.sitaware.mobile.common.services.unitclient.status.StatusReport;

import java.io.Serializable;

public class StatusReportChange implements Serializable {

    private final String fqn;
    private final StatusReport statusReport;

    public StatusReportChange(String fqn, StatusReport statusReport) {
        this.fqn = fqn;
        this.statusReport = statusReport;
    }

    public StatusReport getStatusReport() {
        return this.statusReport;
    }

    public String getFqn() {return this.fqn; }

}
