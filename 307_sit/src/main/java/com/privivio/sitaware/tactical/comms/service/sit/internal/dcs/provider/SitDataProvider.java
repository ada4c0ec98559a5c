/*
 * Serves symbol DCS data for CCM transfer. For outgoing data, the handler gathers objects from
 * every registered DCS; when only changes are wanted, the transmission history trims them to what
 * the target has not yet received, and the encoder packs them per DCS. Incoming data is decoded,
 * written back into the handler and recorded as received. The constructor registers a listener on
 * the repository and then replays every DCS already present, so the handler tracks existing and
 * later instances alike. getDataInformation repeats the selection of requestData but only computes
 * the encoded size.
 */
package com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.provider;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.ccm.DataInformation;
import com.privivio.sitaware.tactical.comms.service.ccm.provider.CcmDataProvider;
import com.privivio.sitaware.tactical.comms.service.ccm.provider.lib.DcsHandler;
import com.privivio.sitaware.tactical.comms.service.ccm.provider.lib.DcsTransmissionHistory;
import com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.SymbolDcsObject;
import com.privivio.sitaware.tactical.comms.service.sit.internal.conversion.DcsManager;
import com.privivio.sitaware.tactical.comms.service.sit.internal.conversion.DcsObserver2;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Implements the CcmDataProvider interface for SIT symbol DCS objects:
 * <p>
 * <ul><li>Get data from DCS</li>
 * <li>Get data information</li>
 * <li>Deliver data</li>
 * <li>Get data type</li>
 * </ul>
 */
public class SitDataProvider implements CcmDataProvider {
    private static final int DATA_TYPE_ID = 2;
    final DcsHandler<SymbolDcsObject, UUID> dcsHandler;
    private final SymbolEncoder encoder;
    private final DcsTransmissionHistory<SymbolDcsObject, UUID> transmissionHistory;
    private final DcsManager repository;
    private final DcsObserver2 listener;

    public SitDataProvider(DcsManager sitDcsRepository,
                           DcsTransmissionHistory<SymbolDcsObject, UUID> transmissionHistory, SymbolEncoder encoder) {
        // Created before the listener is registered, because the listener's callbacks, including
        // the replay below, write into this handler.
        dcsHandler = new DcsHandler<>();
        this.transmissionHistory = transmissionHistory;
        this.encoder = encoder;
        this.repository = sitDcsRepository;
        this.listener = new DcsRepositoryListener(this);
        // Registering first and then replaying the current instances lets the handler see both the
        // DCS instances that already exist and those added afterwards.
        sitDcsRepository.addObserver(listener);
        for (Dcs<SymbolDcsObject, UUID> dcs : sitDcsRepository.getAllDcs().values()) {
            listener.onDcsAvailable(dcs);
        }
    }

    public void unregisterListener() {
        repository.removeObserver(listener);
    }

    @Override
    public ByteBuffer requestData(Map<String, List<String>> filters, boolean onlyChanges, String targetGroup, String recipientCallSign, long dataId) {
        // The change tokens last recorded for this group and recipient let the handler return only
        // changes since then when onlyChanges is true.
        DcsHandler.MultiDcsChangeSetResult<SymbolDcsObject, UUID> dcsObjects = dcsHandler.getDcsObjects(onlyChanges, transmissionHistory.getChangeTokens(targetGroup, recipientCallSign));
        Map<NetworkServiceId, List<SymbolDcsObject>> dcsIdToSymbols = groupDcsObjects(onlyChanges, targetGroup, recipientCallSign, dcsObjects);
        ByteBuffer encodedData = encoder.encode(dcsIdToSymbols);
        // A null or empty buffer means there is nothing to send; returning here also skips
        // recording the transmission in the history.
        if (encodedData == null || encodedData.limit() == 0) {
            return null;
        }
        // Records the change tokens and the exact objects sent under dataId, so that
        // transmissionComplete can later report success or failure for that id.
        transmissionHistory.add(dataId, targetGroup, recipientCallSign, true, dcsObjects.getChangeTokenMap(), dcsIdToSymbols);
        return encodedData;
    }

    @Override
    public DataInformation getDataInformation(Map<String, List<String>> filters, boolean onlyChanges, String targetGroup, String recipientCallSign) {
        DcsHandler.MultiDcsChangeSetResult<SymbolDcsObject, UUID> dcsObjects = dcsHandler.getDcsObjects(onlyChanges, transmissionHistory.getChangeTokens(targetGroup, recipientCallSign));
        Map<NetworkServiceId, List<SymbolDcsObject>> dcsIdToSymbols = groupDcsObjects(onlyChanges, targetGroup, recipientCallSign, dcsObjects);
        int dataSize = encoder.calculateSize(dcsIdToSymbols);
        return new DataInformation(dataSize, DATA_TYPE_ID);
    }

    @Override
    public void deliverData(ByteBuffer encodedData, String socketName, String recipientCallSign) {
        Map<NetworkServiceId, List<SymbolDcsObject>> dcsIdToSymbols = encoder.decode(encodedData);
        // Decoded objects are stored in the handler first; reception history is then updated only
        // for DCS entries whose list is non-empty.
        dcsHandler.setDcsObjects(dcsIdToSymbols);
        for (List<SymbolDcsObject> dcsObjects : dcsIdToSymbols.values()) {
            if (!dcsObjects.isEmpty()) {
                transmissionHistory.updateReceptionHistory(dcsObjects, socketName, recipientCallSign);
            }
        }
    }

    @Override
    public int getDataTypeId() {
        return DATA_TYPE_ID;
    }

    @Override
    public void transmissionComplete(boolean success, long dataId) {
        transmissionHistory.transmissionComplete(success, dataId);
    }

    @Override
    public void cleanUpActiveTransmissions(Set<Long> activeTransmissions) {
        transmissionHistory.removeAllBut(activeTransmissions);
    }

    /**
     * With onlyChanges, each DCS list is filtered against the history for the group and recipient,
     * and DCS entries left empty are dropped; otherwise every entry is copied unchanged. Example:
     * if A=[x,y] and B=[z] and the history filters out z, only A=[x,y] is returned.
     */
    private Map<NetworkServiceId, List<SymbolDcsObject>> groupDcsObjects(boolean onlyChanges, String targetGroup, String recipientCallSign, DcsHandler.MultiDcsChangeSetResult<SymbolDcsObject, UUID> result) {
        Map<NetworkServiceId, List<SymbolDcsObject>> dcsIdToSymbols = new HashMap<>();
        if (onlyChanges) {
            for (Map.Entry<NetworkServiceId, List<SymbolDcsObject>> entry : result.getDcsIdToDcsObjectMap().entrySet()) {
                List<SymbolDcsObject> filteredObjects = transmissionHistory.filter(entry.getValue(), targetGroup,
                        recipientCallSign);
                if (!filteredObjects.isEmpty()) {
                    dcsIdToSymbols.put(entry.getKey(), filteredObjects);
                }
            }
            return dcsIdToSymbols;
        }
        dcsIdToSymbols.putAll(result.getDcsIdToDcsObjectMap());
        return dcsIdToSymbols;
    }
}
