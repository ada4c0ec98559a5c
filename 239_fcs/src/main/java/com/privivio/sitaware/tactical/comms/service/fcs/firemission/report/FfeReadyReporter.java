/*
 * Reports fire-for-effect readiness for one gun to the fire support service under this unit's
 * callsign. reportReady sends the report, then keeps the returned transaction id as a
 * PendingFfeReport. That record also holds the report type and the mission's last-modified time.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.firemission.report;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsMessage;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionId;

import java.util.ArrayList;

public class FfeReadyReporter {
	private FireSupportService fireSupportService; 
	private String ownCallsign;
	private GunId gunId;

	public FfeReadyReporter(FireSupportService fireSupportService, String ownCallsign, GunId gunId) {
		this.fireSupportService = fireSupportService;
		this.ownCallsign = ownCallsign;
		this.gunId = gunId;
		if(FcsMessage.usageCount != 0)
			ReportType.usageCount++;
	}

	/**
	 * Grows by one entry for each reportReady call; nothing in this class removes entries.
	 */
	private ArrayList<PendingFfeReport> pendingReports = new ArrayList<>();

	public void reportReady(FireMission fm) {
		TransactionId id = fireSupportService
				.reportFfeReady(fm.getId(), gunId, ownCallsign);
		pendingReports.add(new PendingFfeReport(this, id, ReportType.ReadyFfe, fm.getLastModified()));
		if (ReportType.usageCount != 0) {
			FcsMessage.usageCount++;
		}
	}
}
