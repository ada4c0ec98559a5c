/*
 * Declares getters for serial line parameters: baud rate, data bits, stop bits, parity, flow
 * control mode, and the RTS and DTR flags.
 */
package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket;

/**
 * Configuration for serial port sockets
 */
public interface SerialPortSocketConfiguration {

    int getPortBaudRateBitsPrSecond();

    int getDataBits();

    int getStopBits();

    int getParity();

    int getFlowControlMode();

    boolean isRts();

    boolean isDtr();
}
