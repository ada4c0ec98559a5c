/*
 * Has the same six command codes and display names as FcsFireOrderCommand but is a separate type,
 * so values do not convert between the two.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.model;

public enum FcsGunCommand {
    FFE("Fire for Effect"),
    CTF("Clear to Fire"),
    CLD("Cease Loading"),
    CHK("Check Fire"),
    EOM("End of Mission"),
    GETRDY("Get Ready");

    String commandName;
    FcsGunCommand(String commandName) {
        this.commandName = commandName;
    }
    @Override
    public String toString() {
        return this.commandName;
    }
}
