/*
 * Keeps the radio's current outgoing transmissions, incoming receptions per remote peer and
 * connection state. It rebuilds a small html status page after every change and sends it to the
 * notifier. Each public setter and remover changes the maps under the object lock and then calls
 * notifyStatus. notifyStatus builds the page from buildStatus, and subclasses may override it.
 * Bandwidths for the same address name are summed into one TX or RX line, formatted by
 * DynamicBandwidthCalculator.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm;

import com.privivio.sitaware.tactical.comms.middleware.ccm.ConnectionState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class for keeping and building current status of transmissions, receptions and connection state.
 */
public class RadioStatusState {

    // Maps transmission id to bandwidth
    protected final Map<Long, Integer> currentTransmissionBandwidth = new HashMap<>();

    // Maps transmission id to current transmission
    protected final Map<Long, Transmission> currentTransmissions = new HashMap<>();

    // Maps remote CcmIpAddress to a map of transmission ids mapped to transmission bandwidth.
    protected final Map<CcmIpAddress, Map<Long, Integer>> currentReceptions = new HashMap<>();

    /**
     * Null until setConnectionState is first called; buildStatus prints no connection line while
     * it is null or Disconnected.
     */
    protected ConnectionState currentConnectionState = null;

    protected CcmIpAddress remotePeer;

    /**
     * Must be set before any setter runs, because every setter ends in notifyStatus, which calls
     * the notifier directly.
     */
    protected SocketEventNotifier notifier;

    public void setNotifier(SocketEventNotifier notifier) {
        this.notifier = notifier;
    }

    /**
     * Both maps share the transmission id as key; a second call with the same id replaces the
     * earlier bandwidth and transmission.
     */
    public synchronized void setTransmission(Transmission transmission, int bandwidth) {
        currentTransmissionBandwidth.put(transmission.getTransmissionId(), bandwidth);
        currentTransmissions.put(transmission.getTransmissionId(), transmission);
        notifyStatus();
    }

    public synchronized void removeTransmission(long transmissionId) {
        currentTransmissionBandwidth.remove(transmissionId);
        currentTransmissions.remove(transmissionId);
        notifyStatus();
    }

    /**
     * The inner map is created on the first reception from a peer, so callers never prepare it.
     */
    public synchronized void setReception(CcmIpAddress remotePeer, long transmissionId, int bandwidth) {
        Map<Long, Integer> receptionBandwidth = currentReceptions.get(remotePeer);
        if (receptionBandwidth == null) {
            receptionBandwidth = new HashMap<>();
            currentReceptions.put(remotePeer, receptionBandwidth);
        }
        receptionBandwidth.put(transmissionId, bandwidth);
        notifyStatus();
    }

    /**
     * Drops the peer's entry once its last transmission is removed, so idle peers get no RX line;
     * unknown peers or ids still trigger a notification.
     */
    public synchronized void removeReception(CcmIpAddress remotePeer, long transmissionId) {
        Map<Long, Integer> receptionBandwidth = currentReceptions.get(remotePeer);
        if (receptionBandwidth != null) {

            receptionBandwidth.remove(transmissionId);
            if (receptionBandwidth.isEmpty()) {
                currentReceptions.remove(remotePeer);
            }
        }
        notifyStatus();
    }

    public synchronized void setConnectionState(ConnectionState connectionState, CcmIpAddress remotePeer) {
        this.currentConnectionState = connectionState;
        this.remotePeer = remotePeer;
        notifyStatus();
    }

    protected HtmlStatusBuilder buildStatus() {
        HtmlStatusBuilder statusBuilder = new HtmlStatusBuilder();
        // Any connected state expects remotePeer to be non-null, since its address name is read
        // here.
        if (currentConnectionState != null && currentConnectionState != ConnectionState.Disconnected) {
            statusBuilder.addKeyValue(currentConnectionState.name(), remotePeer.getAddressName());
        }
        for (RecipientBandwidthPair recipientBandwidthPair : getRecipientBandwidthPairsTx()) {
            statusBuilder.addKeyValue("TX Bandwidth " + recipientBandwidthPair.getRecipientName(),
                DynamicBandwidthCalculator.formatBandwidth(recipientBandwidthPair.getBandwidth()));
        }
        for (RecipientBandwidthPair recipientBandwidthPair : getRecipientBandwidthPairsRx()) {
            statusBuilder.addKeyValue("RX Bandwidth " + recipientBandwidthPair.getRecipientName(),
                DynamicBandwidthCalculator.formatBandwidth(recipientBandwidthPair.getBandwidth()));
        }

        return statusBuilder;
    }

    /**
     * Called while the caller still holds the lock, so the notifier callback runs inside it too.
     */
    protected void notifyStatus() {
        HtmlStatusBuilder statusBuilder = buildStatus();

        notifier.radioStatusChanged(statusBuilder.toString());
    }

    /**
     * Groups by address name rather than by peer object, so two peers sharing a name are merged.
     * Example: peer A receiving transmissions of 2000 and 3000 bits/s gives one pair (A, 5000),
     * shown as 4 kbit/s.
     */
    protected List<RecipientBandwidthPair> getRecipientBandwidthPairsRx() {
        Map<String, Integer> mapBandwidth = new HashMap<>();
        for (Map.Entry<CcmIpAddress, Map<Long, Integer>> entry : currentReceptions.entrySet()) {
            Integer bandwidth = mapBandwidth.get(entry.getKey().getAddressName());
            if (bandwidth == null) {
                bandwidth = 0;
            }

            for (Map.Entry<Long, Integer> transmissionBandwidth : entry.getValue().entrySet()) {
                bandwidth += transmissionBandwidth.getValue();
            }

            mapBandwidth.put(entry.getKey().getAddressName(), bandwidth);
        }

        return convertToListOfPairs(mapBandwidth);
    }

    /**
     * The list order follows the HashMap, so the order of TX and RX lines on the page is not
     * fixed.
     */
    private List<RecipientBandwidthPair> convertToListOfPairs(Map<String, Integer> mapBandwidth) {
        List<RecipientBandwidthPair> recipientBandwidthPairs = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : mapBandwidth.entrySet()) {
            recipientBandwidthPairs.add(new RecipientBandwidthPair(entry.getValue(), entry.getKey()));
        }
        return recipientBandwidthPairs;
    }

    protected List<RecipientBandwidthPair> getRecipientBandwidthPairsTx() {
        Map<String, Integer> mapBandwidth = new HashMap<>();
        for (Transmission transmission : currentTransmissions.values()) {
            Integer bandwidth = mapBandwidth.get(transmission.getSenderOrReceiver().getAddressName());
            if (bandwidth == null) {
                bandwidth = 0;
            }
            // A transmission without a stored bandwidth adds nothing but still yields a line for
            // its address.
            Integer newBandwidth = currentTransmissionBandwidth.get(transmission.getTransmissionId());
            if (newBandwidth != null) {
                bandwidth += newBandwidth;
            }
            mapBandwidth.put(transmission.getSenderOrReceiver().getAddressName(), bandwidth);
        }

        return convertToListOfPairs(mapBandwidth);
    }

    public static class RecipientBandwidthPair {
        private final int bandwidth;
        private final String recipientName;

        private RecipientBandwidthPair(int bandwidth, String recipientName) {
            this.bandwidth = bandwidth;
            this.recipientName = recipientName;
        }

        public int getBandwidth() {
            return bandwidth;
        }

        public String getRecipientName() {
            return recipientName;
        }
    }
}
