/*
 * Wraps a throttled socket so outgoing datagrams are queued until its SNMP throttling strategy
 * calls back, and received datagrams are fed to a participant counter. Each datagram passes
 * through a DatagramConverter: wrap() before it is submitted for transmission, unwrap() as soon as
 * it comes out of the wrapped socket. The queue is shared between send(), which fills it, and
 * onSendAndClearBuffer(), which the throttling strategy triggers to drain it, so both touch it
 * only while holding its lock.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.udpradio.socket;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.SocketConfigurationBase;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.PerformanceLogger;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.throttling.RadioThrottlingListener;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.throttling.SnmpThrottlingStrategy;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.util.NetworkParticipantCounter;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.util.ParticipantCountObserver;
import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.SocketBase;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.SocketWrapper;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.TransmissionStrategy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Socket that uses the SNMP throttling strategy
 */
public class SnmpRadioSocket<TTransmission extends TransmissionStrategy,
        TThrottlingStrategy extends SnmpThrottlingStrategy,
        TWrappedSocket extends SocketBase<TThrottlingStrategy, TTransmission, ? extends SocketConfigurationBase>>
        extends SocketWrapper<TWrappedSocket> implements RadioThrottlingListener {
    private static final int DEFAULT_SHARED_BANDWIDTH = 4800;
    private final NetworkParticipantCounter networkParticipantCounter;
    /**
     * Holds datagrams already submitted to the transmission (with headers added) but not yet sent.
     * It is guarded by synchronizing on the list itself.
     */
    private List<Datagram> buffer = new ArrayList<>();
    private final int linkLatency;
    private DatagramConverter datagramConverter;

    /**
     * Socket with adaptive throttling using SNMP
     * @param socket wrapped socket used to transmit actual data
     * @param linkLatency static link latency time
     * @param datagramConverter converter applied to outgoing and incoming datagrams
     */
    public SnmpRadioSocket(TWrappedSocket socket, int linkLatency, DatagramConverter datagramConverter) {
        super(socket);
        this.linkLatency = linkLatency;
        this.datagramConverter = datagramConverter;
        // Registers this socket as the throttling strategy's buffer listener, which is how
        // onSendAndClearBuffer gets invoked. Without it, queued datagrams would never leave the
        // buffer.
        getSocket().getThrottling().setBufferListener(this);

        // The first argument evaluates to 300000.
        networkParticipantCounter = new NetworkParticipantCounter(5 * 60 * 1000,
                5);
        // The participant counter reports to the throttling strategy. This cast throws
        // ClassCastException if the strategy does not implement ParticipantCountObserver.
        networkParticipantCounter.registerObserver((ParticipantCountObserver) getSocket()
                .getThrottling());

    }

    @Override
    public int getMtuSize() {
        // Reserves room for the converter's header so a full payload still fits after wrap(). For
        // example, a wrapped MTU of 1500 with the 8-byte augmenting converter gives 1492; the
        // no-op converter leaves it at 1500.
        return super.getMtuSize() - datagramConverter.getHeaderSize();
    }

    @Override
    public void close() {
        // Releases the throttling strategy before the wrapped socket itself is closed.
        getSocket().getThrottling().dispose();
        super.close();
    }

    @Override
    public Datagram receive() throws IOException {
        // Restores the original addressing before anything else sees the datagram, so logging and
        // participant counting use the real sender and receiver.
        Datagram d = datagramConverter.unwrap(super.receive());

        PerformanceLogger.PerformanceLogger.receivingData(getSocketId(), d);

        networkParticipantCounter.receivedData(d);
        return d;
    }

    public void send(Datagram msg) throws IOException {
        // Submit to throttling buffer
        TransmissionStrategy.SubmittedData submittedData = getSocket().getTransmission()
                .submitWithoutSending(datagramConverter.wrap(msg));

        // Allocate datagram to a buffer
        int bytesSubmitted = submittedData.getBytesSubmitted();
        // Only a positive submitted size is queued and reported to throttling. A submission of
        // zero bytes leaves both the buffer and the throttling state untouched.
        if (bytesSubmitted > 0) {
            synchronized (buffer) {
                // Add datagram to the buffer
                buffer.add(submittedData.getDatagramWithHeaders());
            }

            // Adjusting buffer size based on how much data was submitted
            getSocket().getThrottling().datagramSubmittedForTransfer(bytesSubmitted);
        }
    }

    /**
     * @return The expected round trip time for a mtu size packet
     */
    public int getExpectedRoundTripTime() {
        // Asks the throttling strategy to estimate the round trip for a packet of the
        // header-adjusted MTU, using the static latency given at construction.
        return getSocket().getThrottling().estimatedRoundTripTime(getMtuSize(), linkLatency);
    }

    @Override
    public void onSendAndClearBuffer() throws IOException {
        // Takes a snapshot and clears the buffer under the lock, then sends outside it. This lets
        // send() keep queuing during transmission; anything queued after the snapshot waits for
        // the next callback. If sendDatagram throws, the rest of the snapshot is neither sent nor
        // put back.
        List<Datagram> copy = null;
        // Get copy of buffer and clear buffer
        synchronized (buffer) {
            copy = new ArrayList<>(buffer);
            buffer.clear();
        }

        // Send copied buffer
        for (Datagram datagram : copy) {
            getSocket().getTransmission().sendDatagram(datagram);
            // The last argument flags whether the datagram was addressed to the local broadcast
            // address of this socket.
            PerformanceLogger.PerformanceLogger.sendingData(getSocketId(), datagram,
                    datagram.getReceiver().equals(getSocket().getTransmission().getLocalBroadcastAddress(getSocketId())));
        }
    }
}
