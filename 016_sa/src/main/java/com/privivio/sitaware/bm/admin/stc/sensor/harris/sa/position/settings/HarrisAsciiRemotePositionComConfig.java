/*
 * Holds the serial-port parameters for one remote position link: a port name plus baud rate, data
 * bits, stop bits and parity. Each of the last four starts at 9600 baud, 8 data bits, 1 stop bit
 * and no parity. Constructors keep those defaults wherever they are given null, but setters store
 * whatever they receive, null included.
 */
package com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.position.settings;

import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.BaudRateType;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.DataBitsType;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.ParityType;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.StopBitsType;

public class HarrisAsciiRemotePositionComConfig {

    /**
     * Has no default, so it stays null unless a constructor or setPort supplies it.
     */
    private String port;
    private BaudRateType baudRate = BaudRateType.BAUDRATE_9600;
    private DataBitsType dataBits = DataBitsType.DATABITS_8;
    private StopBitsType stopBits = StopBitsType.STOPBITS_1;
    private ParityType parity = ParityType.PARITY_NONE;

    public HarrisAsciiRemotePositionComConfig() {
    }

    /**
     * A null baud rate keeps the 9600 default instead of overwriting it.
     */
    public HarrisAsciiRemotePositionComConfig(final String port, final BaudRateType baudRate) {
        this.port = port;
        this.baudRate = baudRate == null ? this.baudRate : baudRate;
    }

    public HarrisAsciiRemotePositionComConfig(final String port, final BaudRateType baudRate,
            final DataBitsType dataBits, final StopBitsType stopBits, final ParityType parity) {
        // Chaining gives port and baud rate the same null handling as the two-argument
        // constructor. Each remaining field is replaced only when its argument is non-null, so
        // passing a null parity leaves PARITY_NONE in place.
        this(port, baudRate);
        this.dataBits = dataBits == null ? this.dataBits : dataBits;
        this.stopBits = stopBits == null ? this.stopBits : stopBits;
        this.parity = parity == null ? this.parity : parity;
    }

    public String getPort() {
        return port;
    }

    public void setPort(final String port) {
        this.port = port;
    }

    public BaudRateType getBaudRate() {
        return baudRate;
    }

    /**
     * Unlike the constructors, this setter applies no null fallback.
     */
    public void setBaudRate(final BaudRateType baudRate) {
        this.baudRate = baudRate;
    }

    public DataBitsType getDataBits() {
        return dataBits;
    }

    public void setDataBits(final DataBitsType dataBits) {
        this.dataBits = dataBits;
    }

    public StopBitsType getStopBits() {
        return stopBits;
    }

    public void setStopBits(final StopBitsType stopBits) {
        this.stopBits = stopBits;
    }

    public ParityType getParity() {
        return parity;
    }

    public void setParity(final ParityType parity) {
        this.parity = parity;
    }

    @Override
    public String toString() {
        // The port value is wrapped in single quotes, while the enum fields are printed bare.
        return "HarrisAsciiRemotePositionComConfig{"
                + "port='" + port + '\'' + ", baudRate="
                + baudRate + ", dataBits=" + dataBits + ", stopBits="
                + stopBits + ", parity=" + parity + '}';
    }

}
