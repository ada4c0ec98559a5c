/*
 * The single report kind, fire-for-effect ready, used by FfeReadyReporter.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.firemission.report;

public enum ReportType {
    ReadyFfe;
    public static int usageCount = 0;
}
