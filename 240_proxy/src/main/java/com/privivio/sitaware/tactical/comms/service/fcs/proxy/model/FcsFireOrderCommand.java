/*
 * Fire order commands, each with a readable display name.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.model;

public enum FcsFireOrderCommand {
    FFE("Fire for Effect"),
    CTF("Clear to Fire"),
    CLD("Cease Loading"),
    CHK("Check Fire"),
    EOM("End of Mission"),
    GETRDY("Get Ready");

    String commandName;
    FcsFireOrderCommand(String commandName) {
        this.commandName = commandName;
    }

    /**
     * Returns the display name, so FFE prints Fire for Effect. Use name() with valueOf.
     */
    @Override
    public String toString() {
        return this.commandName;
    }
}
