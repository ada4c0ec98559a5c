/*
 * Adapts the NMEA adapter settings held in ConfigurationService to the serial port configuration
 * interfaces. Each getter reads its setting anew on every call instead of caching it, and the two
 * setters write port name and baud rate back, so values follow later configuration changes. The
 * typed getters convert the raw stored integers and strings into the library's enum types. RTS and
 * DTR initialisation and the reconnect delay are fixed in code rather than configured.
 */
package com.privivio.sitaware.tactical.comms.drivers.nmeaadapter.a;

import com.privivio.sitaware.bm.admin.stc.core.settings.pos.NmeaAdapterSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utilityjse.io.serial.SerialPortReceiverConfiguration;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.SerialPortConfig;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.SerialPortConfigUtil;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.BaudRateType;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.DataBitsType;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.FlowControlType;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.ParityType;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.StopBitsType;

public class NmeaPortSettings implements SerialPortReceiverConfiguration, SerialPortConfig {

    private final ConfigurationService configService;

    public NmeaPortSettings(ConfigurationService cs) {
        this.configService = cs;
    }

    /**
     * Fixed at 10000 ms; the activator passes it to NmeaPortWrapper as the delay between
     * connection attempts.
     */
    public int getScanReconnectDelay() {
        return 10000;
    }

    @Override
    public String getPortName() {
        return configService.readSetting(NmeaAdapterSettings.COMM_PORT_NAME);
    }

    @Override
    public int getBaudRate() {
        return configService.readSetting(NmeaAdapterSettings.COMM_PORT_BAUDRATE);
    }

    @Override
    public String getFlowControl() {
        return configService.readSetting(NmeaAdapterSettings.COMM_PORT_FLOW_CONTROL);
    }

    @Override
    public int getDataBits() {
        return configService.readSetting(NmeaAdapterSettings.COMM_PORT_DATABITS);
    }

    @Override
    public String getStopBits() {
        return configService.readSetting(NmeaAdapterSettings.COMM_PORT_STOPBITS);
    }

    @Override
    public String getParity() {
        return configService.readSetting(NmeaAdapterSettings.COMM_PORT_PARITY);
    }

    @Override
    public boolean shouldScanAllPorts() {
        return configService.readSetting(NmeaAdapterSettings.COMM_PORT_SCAN_PORTS);
    }

    @Override
    public void setPortName(String portName) {
        configService.writeSetting(NmeaAdapterSettings.COMM_PORT_NAME, portName);
    }

    @Override
    public void setBaudRate(int baudRate) {
        configService.writeSetting(NmeaAdapterSettings.COMM_PORT_BAUDRATE, baudRate);
    }

    public boolean isActivated() {
        return configService.readSetting(NmeaAdapterSettings.NMEA_ADAPTER_ACTIVATE);
    }

    /**
     * RTS and DTR are never raised at port initialisation for this adapter.
     */
    @Override
    public boolean getInitRTS() {
        return false;
    }

    @Override
    public boolean getInitDTR() {
        return false;
    }

    @Override
    public BaudRateType getBaudRateType() {
        // The stored value is the numeric baud rate, mapped to the enum by
        // BaudRateType.convertFromJssc.
        return BaudRateType.convertFromJssc(getBaudRate());
    }

    @Override
    public DataBitsType getDataBitsType() {
        return DataBitsType.convertFromJssc(getDataBits());
    }

    @Override
    public StopBitsType getStopBitsType() {
        String stopBitsStr = getStopBits();
        // Matching ignores case, so "one" and "ONE" both give STOPBITS_1; any value other than
        // ONE, TWO or ONE_HALF yields null.
        if (stopBitsStr.equalsIgnoreCase("ONE")) {
            return StopBitsType.STOPBITS_1;
        } else if (stopBitsStr.equalsIgnoreCase("TWO")) {
            return StopBitsType.STOPBITS_2;
        } else if (stopBitsStr.equalsIgnoreCase("ONE_HALF")) {
            return StopBitsType.STOPBITS_1_5;
        }
        return null;
    }

    @Override
    public ParityType getParityType() {
        String parity = getParity();
        // A missing parity setting means no parity.
        if (parity == null) {
            return ParityType.PARITY_NONE;
        }
        // The enum name is built from the stored text, e.g. "even" becomes "PARITY_EVEN" before
        // the lookup in SerialPortConfigUtil.getEnum.
        return SerialPortConfigUtil.getEnum(ParityType.class, "PARITY_" + parity.toUpperCase());
    }

    @Override
    public FlowControlType getFlowControlType() {
        String flowControl = getFlowControl();
        if (flowControl == null) {
            return FlowControlType.NONE;
        }
        // Unlike parity, no prefix is added: the upper-cased stored text must itself be a
        // FlowControlType constant name, e.g. "none" becomes "NONE"; a null setting gives NONE.
        return SerialPortConfigUtil.getEnum(FlowControlType.class, flowControl.toUpperCase());
    }
}
