package com.privivio.sitaware.tactical.comms.service.fcs.firemission.pending;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionId;

/**
 * Interface for reporting pending command.
 */
public interface PendingCommandReporter {

  /**
   * Issue the report.
   *
   * @return the transaction id of the report
   */
  TransactionId report();

  /**
   * Get the fire mission.
   */
  FireMission getFireMission();
}
