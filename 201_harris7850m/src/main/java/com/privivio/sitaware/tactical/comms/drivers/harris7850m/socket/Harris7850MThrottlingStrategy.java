package com.privivio.sitaware.tactical.comms.drivers.harris7850m.socket;

import com.privivio.sitaware.bm.admin.stc.network.harris7850m.settings.Harris7850MConfiguration;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.drivers.harris7850m.snmp.DataFlowType;
import com.privivio.sitaware.tactical.comms.drivers.harris7850m.snmp.Harris7850mRadioSnmpApi;
import com.privivio.sitaware.tactical.comms.drivers.harris7850m.snmp.Harris7850mSnmpFactory;
import com.privivio.sitaware.tactical.comms.drivers.harris7850m.states.ThrottleContext;
import com.privivio.sitaware.tactical.comms.drivers.harris7850m.states.ThrottleState;
import com.privivio.sitaware.tactical.comms.drivers.harris7850m.traps.OidTrap7;
import com.privivio.sitaware.tactical.comms.drivers.harris7850m.traps.OidTrap8;
import com.privivio.sitaware.tactical.comms.drivers.harris7850m.traps.OidTrap9;
import com.privivio.sitaware.tactical.comms.drivers.harris7850m.traps.SpecificTrap1;
import com.privivio.sitaware.tactical.comms.drivers.harris7850m.traps.SpecificTrap2;
import com.privivio.sitaware.tactical.comms.drivers.harris7850m.traps.SpecificTrap3;
import com.privivio.sitaware.tactical.comms.drivers.harris7850m.traps.SpecificTrap4;
import com.privivio.sitaware.tactical.comms.drivers.harris7850m.traps.SpecificTrap6;
import com.privivio.sitaware.tactical.comms.drivers.harris7850m.traps.SpecificTrap7;
import com.privivio.sitaware.tactical.comms.drivers.harris7850m.traps.TrapEventHandler;
import com.privivio.sitaware.tactical.comms.drivers.snmp.Trap;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.throttling.SnmpRadioThrottlingStrategy;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Throttles the data sent to a Harris 7850M by the radio's send buffer, read over SNMP, and keeps
 * the radio status of the socket up to date. The data flow type is read when the socket is created
 * and again when the radio sends a status trap; slot traps drop the cached channel and level
 * values. While the radio carries no IP data (data flow type NonIP) sending is held back in
 * {@link ThrottleState}, which reads the data flow type again at the buffer check rate.
 */
class Harris7850MThrottlingStrategy extends SnmpRadioThrottlingStrategy<Harris7850mRadioSnmpApi, Harris7850MConfiguration>
        implements ThrottleContext, TrapEventHandler {

    private static final Logger logger = LoggerFactory.getLogger(Harris7850MThrottlingStrategy.class);

    private final DataFlowRadioStatus radioStatus;

    private final int roundTripFactor;

    Harris7850MThrottlingStrategy(Harris7850MConfiguration configuration, Harris7850mSnmpFactory snmpFactory,
            DataFlowRadioStatus radioStatus) {
        super(configuration, snmpFactory);
        this.radioStatus = radioStatus;
        this.roundTripFactor = configuration.getRoundTripFactor();
        Harris7850mRadioSnmpApi snmp = getSNMP();
        if (snmp != null) {
            List<Trap> traps = Arrays.asList(new SpecificTrap1(this), new SpecificTrap2(this), new SpecificTrap3(this),
                    new SpecificTrap4(this), new SpecificTrap6(this), new SpecificTrap7(this), new OidTrap7(this),
                    new OidTrap8(this), new OidTrap9(this));
            try {
                snmp.registerTraps(traps);
            } catch (IOException e) {
                logger.error("Failed registering the traps of the Harris 7850M radio.", e);
            }
            snmp.startListeningForTraps();
        }
        updateDataFlowType();
    }

    /**
     * Reads the data flow type from the radio into the radio status, and holds sending back while
     * it is NonIP.
     *
     * @return the data flow type, or null when the radio did not answer
     */
    private DataFlowType updateDataFlowType() {
        Harris7850mRadioSnmpApi snmp = getSNMP();
        if (snmp == null) {
            return null;
        }
        DataFlowType dataFlowType;
        try {
            snmp.clearFlowCache();
            dataFlowType = snmp.getDataFlowType();
        } catch (IOException e) {
            logger.warn("Failed getting the data flow type of the Harris 7850M radio.", e);
            return null;
        }
        radioStatus.setDataFlowType(dataFlowType);
        synchronized (lock) {
            if (dataFlowType == DataFlowType.NonIP && !isBlocked()) {
                setState(new ThrottleState(this));
                scheduleBufferCheck();
            }
        }
        return dataFlowType;
    }

    /**
     * Runs in {@link ThrottleState}: sending is allowed again once the radio carries IP data.
     */
    @Override
    public void applyThrottling() {
        DataFlowType dataFlowType = updateDataFlowType();
        if (dataFlowType != null && dataFlowType != DataFlowType.NonIP) {
            unblock();
        } else {
            scheduleBufferCheck();
        }
    }

    /**
     * The radio takes at most a burst of data per wait between bursts, which grows with the number of participants.
     * For example, 3000 bytes a burst with 2000 ms between bursts gives 12000 bits per second.
     */
    @Override
    public int getEffectiveBandwidth() {
        return (int) (getMaxDataToSendInBurst() * 8L * 1000 / getCurrentWaitTimeBetweenBursts());
    }

    /**
     * As the other throttling strategies estimate it, the data there and back at the effective bandwidth, here
     * times the round trip factor, plus the extra delay. For example, 500 bytes at 12000 bits per second with a
     * factor of 10 and 2000 ms extra give 2 * 334 * 10 + 2000 = 8680 ms.
     */
    @Override
    public int estimatedRoundTripTime(int dataLength, int extraDelay) {
        int oneWay = (int) Math.ceil(dataLength * 8 * 1000.0 / getEffectiveBandwidth());
        return roundTripFactor * 2 * oneWay + extraDelay;
    }

    private void onStatusTrap() {
        ExecutorServiceFactory.getMainScheduledExecutorService().execute(this::updateDataFlowType);
    }

    private void onSlotTrap() {
        Harris7850mRadioSnmpApi snmp = getSNMP();
        if (snmp != null) {
            snmp.clearChannelCache();
            snmp.clearLevelCache();
        }
    }

    @Override
    public void onSpecificTrap1() {
        onStatusTrap();
    }

    @Override
    public void onSpecificTrap2() {
        onStatusTrap();
    }

    @Override
    public void onSpecificTrap3() {
        onStatusTrap();
    }

    @Override
    public void onSpecificTrap4() {
        onStatusTrap();
    }

    @Override
    public void onSpecificTrap6() {
        onStatusTrap();
    }

    @Override
    public void onSpecificTrap7() {
        onStatusTrap();
    }

    @Override
    public void onOidTrap7() {
        onSlotTrap();
    }

    @Override
    public void onOidTrap8() {
        onSlotTrap();
    }

    @Override
    public void onOidTrap9() {
        onSlotTrap();
    }

    @Override
    public void dispose() {
        Harris7850mRadioSnmpApi snmp = getSNMP();
        if (snmp != null) {
            snmp.dispose();
        }
        super.dispose();
    }
}
