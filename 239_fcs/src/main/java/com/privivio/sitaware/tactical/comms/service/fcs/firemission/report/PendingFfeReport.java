/*
 * Record of one sent report: the reporter that issued it, the transaction id returned by the fire
 * support service, the report type, and the fire mission's last-modified time at reporting, held
 * as fmVersion.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.firemission.report;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionId;

class PendingFfeReport {
	public PendingFfeReport(final FfeReadyReporter reporter, TransactionId transactionId, ReportType reportType, long fmVersion) {
		this.reporter = reporter;
		this.transactionId = transactionId;
		this.reportType = reportType;
		this.fmVersion = fmVersion;
	}

	/**
	 * Fixed at construction; the other three fields can be replaced through their setters.
	 */
	final FfeReadyReporter reporter;

	private TransactionId transactionId;
	private ReportType reportType;
	private long fmVersion;

	public TransactionId getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(TransactionId transactionId) {
		this.transactionId = transactionId;
	}

	public ReportType getReportType() {
		return reportType;
	}

	public void setReportType(ReportType reportType) {
		this.reportType = reportType;
	}

	public long getFmVersion() {
		return fmVersion;
	}

	public void setFmVersion(long fmVersion) {
		this.fmVersion = fmVersion;
	}
}
