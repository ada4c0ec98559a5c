package com.privivio.sitaware.tactical.comms.drivers.ppp.rasdial;

/**
  * Checks each configured connection and attempts to reconnect as necessary.
 */
class ConnectionCheckTask implements Runnable {
	
	final RasDialConnectionManager manager;

	ConnectionCheckTask(RasDialConnectionManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// Runs on the monitor thread; all error handling lives in checkConnections.
		manager.checkConnections();
	}
}
