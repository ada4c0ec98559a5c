package com.privivio.sitaware.tactical.comms.service.ccm.provider.lib;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What each recipient (socket and call sign) has of the DCS objects that a CCM data provider
 * sends: the change token of each DCS up to which its changes were delivered, and the version of
 * each object it has, sent to it or received from it. A transmission counts only once it is
 * completed successfully. The committed history is kept through {@link DcsTransmissionPersistence}.
 */
public class DcsTransmissionHistory<T extends DcsObject<V>, V> {

    private final DcsTransmissionPersistence<T, V> persistence;
    private final Map<String, RecipientHistory<V>> recipients;
    private final Map<Long, Transmission<T>> activeTransmissions = new HashMap<>();

    public DcsTransmissionHistory(DcsTransmissionPersistence<T, V> persistence) {
        this.persistence = persistence;
        this.recipients = persistence.load();
    }

    /**
     * @return a copy of the change tokens delivered to the recipient, empty when none are
     */
    public synchronized Map<NetworkServiceId, Long> getChangeTokens(String socketName, String recipientCallSign) {
        RecipientHistory<V> history = recipients.get(key(socketName, recipientCallSign));
        return history == null ? new HashMap<>() : new HashMap<>(history.changeTokens);
    }

    /**
     * @return the objects that are newer than the version the recipient has
     */
    public synchronized List<T> filter(List<T> objects, String socketName, String recipientCallSign) {
        RecipientHistory<V> history = recipients.get(key(socketName, recipientCallSign));
        if (history == null) {
            return new ArrayList<>(objects);
        }
        List<T> newer = new ArrayList<>();
        for (T object : objects) {
            Long known = history.versions.get(object.getId());
            if (known == null || known < object.getVersion()) {
                newer.add(object);
            }
        }
        return newer;
    }

    /**
     * Notes that the objects came from the recipient, so they need not be sent back to it.
     */
    public synchronized void updateReceptionHistory(Collection<T> objects, String socketName, String recipientCallSign) {
        recipient(key(socketName, recipientCallSign)).addVersions(objects);
        persistence.save(recipients);
    }

    /**
     * Remembers a transmission of objects of several DCSs until it completes.
     *
     * @param storeChangeTokens whether the change tokens are stored when it completes
     */
    public synchronized void add(long transmissionId, String socketName, String recipientCallSign, boolean storeChangeTokens,
            Map<NetworkServiceId, Long> changeTokens, Map<NetworkServiceId, List<T>> objects) {
        List<T> all = new ArrayList<>();
        objects.values().forEach(all::addAll);
        activeTransmissions.put(transmissionId, new Transmission<>(key(socketName, recipientCallSign),
                storeChangeTokens ? changeTokens : Collections.emptyMap(), all));
    }

    /**
     * Remembers a transmission of objects of one DCS until it completes. A null change token is
     * not stored.
     */
    public synchronized void add(long transmissionId, String socketName, String recipientCallSign, boolean storeChangeToken,
            NetworkServiceId dcsId, Long changeToken, List<T> objects) {
        Map<NetworkServiceId, Long> changeTokens = new HashMap<>();
        if (storeChangeToken && changeToken != null) {
            changeTokens.put(dcsId, changeToken);
        }
        activeTransmissions.put(transmissionId, new Transmission<>(key(socketName, recipientCallSign), changeTokens, objects));
    }

    /**
     * Forgets the transmission; when it succeeded, its change tokens and object versions become
     * part of the recipient's history.
     */
    public synchronized void transmissionComplete(boolean successful, long transmissionId) {
        Transmission<T> transmission = activeTransmissions.remove(transmissionId);
        if (transmission != null && successful) {
            RecipientHistory<V> history = recipient(transmission.recipient);
            history.changeTokens.putAll(transmission.changeTokens);
            history.addVersions(transmission.objects);
            persistence.save(recipients);
        }
    }

    /**
     * Forgets every transmission that is not among the active ones.
     */
    public synchronized void removeAllBut(Set<Long> active) {
        activeTransmissions.keySet().retainAll(active);
    }

    private RecipientHistory<V> recipient(String key) {
        return recipients.computeIfAbsent(key, k -> new RecipientHistory<>());
    }

    private static String key(String socketName, String recipientCallSign) {
        return socketName + "/" + recipientCallSign;
    }

    /**
     * The change tokens and object versions one recipient has.
     */
    static class RecipientHistory<V> {
        final Map<NetworkServiceId, Long> changeTokens = new HashMap<>();
        final Map<V, Long> versions = new HashMap<>();

        void addVersions(Collection<? extends DcsObject<V>> objects) {
            for (DcsObject<V> object : objects) {
                versions.merge(object.getId(), object.getVersion(), Math::max);
            }
        }
    }

    private static class Transmission<T> {
        final String recipient;
        final Map<NetworkServiceId, Long> changeTokens;
        final List<T> objects;

        Transmission(String recipient, Map<NetworkServiceId, Long> changeTokens, List<T> objects) {
            this.recipient = recipient;
            this.changeTokens = changeTokens;
            this.objects = objects;
        }
    }
}
