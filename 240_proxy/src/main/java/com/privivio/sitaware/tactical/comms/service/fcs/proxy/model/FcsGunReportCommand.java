/*
 * Commands reported from a gun: four report states, then six acknowledgements whose codes are the
 * FcsGunCommand codes prefixed with ACK.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.model;

public enum FcsGunReportCommand {
    //Report commands
    SHOT("Shot Fired"),
    RCPLT("Rounds Complete"),
    RDY("Ready"),
    CANTCO("Can't Comply"),
    //Ack Commands
    ACKFFE("Ack Fire for Effect"),
    ACKCTF("Ack Clear to Fire"),
    ACKCLD("Ack Cease Loading"),
    ACKCHK("Ack Check Fire"),
    ACKEOM("Ack End of Mission"),
    ACKGETRDY("Ack Get Ready");

    private String commandName;

    FcsGunReportCommand(String commandName) {
        this.commandName = commandName;
    }

    /**
     * Returns the display name, so ACKCHK prints Ack Check Fire.
     */
    @Override
    public String toString() {
        return commandName;
    }
}
