package com.privivio.sitaware.tactical.comms.drivers.harris7850m.traps;

/**
 * Receives the traps of the Harris 7850M radio: the enterprise specific traps of its status group
 * (1.3.6.1.4.1.290.3.5.1.4.1.4.0) and the traps of its slot group (1.3.6.1.4.1.290.3.5.1.4.1.3).
 */
public interface TrapEventHandler {

    void onSpecificTrap1();

    void onSpecificTrap2();

    void onSpecificTrap3();

    void onSpecificTrap4();

    void onSpecificTrap6();

    void onSpecificTrap7();

    void onOidTrap7();

    void onOidTrap8();

    void onOidTrap9();
}
