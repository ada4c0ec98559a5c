/*
 * Wraps an existing socket, reusing its throttling, transmission and configuration, and passes
 * every datagram through a DatagramConverter on the way out and on the way in. send wraps a
 * datagram, hands it to the transmission to get headers added without sending, and queues the
 * result; the throttling strategy later calls onSendAndClearBuffer to put the queued datagrams on
 * the network. receive unwraps each incoming datagram and reports it to a participant counter,
 * whose counts go to the throttling strategy as an observer. The queue is shared between send and
 * the flush callback, so both lock on the list itself.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.socket;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.SocketConfigurationBase;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.util.NetworkParticipantCounter;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.util.ParticipantCountObserver;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.PerformanceLogger;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.throttling.RadioThrottlingListener;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.throttling.SnmpThrottlingStrategy;
import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.Socket3Base;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.TransmissionStrategy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SnmpRadioSocket<TTransmission extends TransmissionStrategy, TThrottlingStrategy extends SnmpThrottlingStrategy, TWrappedSocket extends Socket3Base<TThrottlingStrategy, TTransmission, ? extends SocketConfigurationBase>>
        extends Socket3Base<TThrottlingStrategy, TTransmission, SocketConfigurationBase>
        implements RadioThrottlingListener {

    private final NetworkParticipantCounter networkParticipantCounter;
    /**
     * Datagrams that already carry transmission headers but have not been sent yet; send adds to
     * it and onSendAndClearBuffer drains it, both while holding this list's lock.
     */
    private List<Datagram> buffer = new ArrayList<>();
    private final TWrappedSocket socketImpl;
    private final int linkLatency;
    private DatagramConverter datagramConverter;

    public SnmpRadioSocket(TWrappedSocket socketImpl, int linkLatency, DatagramConverter datagramConverter) {
        // Passing the wrapped socket's own throttling and transmission objects means this socket
        // and the wrapped one share their state rather than holding copies.
        super(socketImpl.getThrottling(), socketImpl.getTransmission(), socketImpl.getConfiguration());
        this.socketImpl = socketImpl;
        this.linkLatency = linkLatency;
        this.datagramConverter = datagramConverter;
        // Registering as buffer listener is what lets the throttling strategy decide when
        // onSendAndClearBuffer runs; without it, queued datagrams would stay in the buffer.
        getThrottling().setBufferListener(this);
        networkParticipantCounter = new NetworkParticipantCounter(300000, 5);
        // The cast requires the throttling strategy to also implement ParticipantCountObserver, or
        // construction fails with a ClassCastException.
        networkParticipantCounter.registerObserver((ParticipantCountObserver) getThrottling());
    }


    /**
     * For this technology, mtu size seen by clients must be less than indicated by wrapped socket.
     * @return mtu size after headers are removed.
     */
    @Override
    public int getMtuSize() {
        // For example, a wrapped MTU of 1400 with the 8-byte platform-id header gives clients
        // 1392, and with the pass-through converter it stays at 1400.
        return socketImpl.getMtuSize() - datagramConverter.getHeaderSize();
    }


    protected void onClose() {
        getThrottling().dispose();
    }

    @Override
    public boolean isCoherent() {
        return socketImpl.isCoherent();
    }

    @Override
    public boolean canCalculateCoherent() {
        return socketImpl.canCalculateCoherent();
    }

    @Override
    /**
     * Remove datagram headers after receiving.
     * Counting number of peers in network.
     */
    public Datagram receive() throws IOException {
        // The converter may return null, for example for a datagram addressed to another platform,
        // and that null is what the logger, the counter and the caller then get.
        Datagram datagram = datagramConverter.unwrap(super.receive());

        PerformanceLogger.PerformanceLogger.receivingData(getSocketId(), datagram);
        networkParticipantCounter.receivedData(datagram);
        return datagram;
    }

    /**
     * Add headers before sending datagram.
     */
    public void send(Datagram msg) throws IOException {
        // The message is wrapped first so the transmission headers and the byte count cover the
        // converter's header too; submitWithoutSending only prepares the datagram and sends
        // nothing.
        TransmissionStrategy.SubmittedData forTransfer = getTransmission().submitWithoutSending(datagramConverter.wrap(msg));
        int bytesSubmitted = forTransfer.getBytesSubmitted();

        // A count of zero means nothing was accepted, so the datagram is neither queued nor
        // reported to throttling.
        if (bytesSubmitted > 0) {
            synchronized (buffer) {
                buffer.add(forTransfer.getDatagramWithHeaders());
            }
            getThrottling().datagramSubmittedForTransfer(bytesSubmitted);
        }
    }

    public int getExpectedRoundTripTime() {
        // Uses the client-visible MTU, which is already reduced by the converter header.
        return getThrottling().estimatedRoundTripTime(getMtuSize(), linkLatency);
    }


    public com.privivio.sitaware.tactical.comms.middleware.socket.TransmissionStrategy getTransmissionStrategy() {
        // Reports unicast no matter which transport the wrapped socket uses underneath.
        return com.privivio.sitaware.tactical.comms.middleware.socket.TransmissionStrategy.UNICAST;
    }

    @Override
    public void onSendAndClearBuffer() throws IOException {
        List<Datagram> list;
        // The buffer is copied and cleared under the lock, and the network sends happen outside
        // it, so send can keep queueing while a flush is in progress.
        synchronized (buffer) {
            list = new ArrayList<>(buffer);
            buffer.clear();
        }

        for (Datagram datagram : list) {
            getTransmission().sendDatagram(datagram);
            // The final argument tells the logger whether this datagram went to the local
            // broadcast address.
            PerformanceLogger.PerformanceLogger.sendingData(getSocketId(), datagram, datagram.getReceiver().equals(getTransmission().getLocalBroadcastAddress(getSocketId())));
        }
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
