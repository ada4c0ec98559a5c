/*
 * Saves and loads the per-recipient transmission history of a CCM data provider as one binary file
 * in the persistence storage. DcsTransmissionHistory calls load once when it is built and calls
 * save from its synchronized methods after each change, handing over its whole recipient map. The
 * file holds a recipient count. For each recipient it then holds the key, a count of change tokens
 * with each network service id as text and its token, and a count of versions with each id as
 * written by the IdEncoder and its version.
 */
package com.privivio.sitaware.tactical.comms.service.ccm.provider.lib;

import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the transmission history of a CCM data provider in the persistence storage, in the file
 * ccm/&lt;key&gt;.history of the system data: per recipient the change tokens and the object
 * versions, the ids written by the given {@link IdEncoder}.
 */
public class DcsTransmissionPersistence<T extends DcsObject<V>, V> {

    private static final Logger LOGGER = LoggerFactory.getLogger(DcsTransmissionPersistence.class);

    private final PersistenceStorageInternal storage;
    private final PersistenceId file;
    private final IdEncoder<V> idEncoder;

    /**
     * The history holds ids and versions only, so the objects' own encoder is not needed here.
     */
    public DcsTransmissionPersistence(PersistenceStorageInternal storage, String key, IdEncoder<V> idEncoder, DcsEncoder<T, V> objectEncoder) {
        this.storage = storage;
        this.file = new PersistenceId(DataType.SYSTEM_DATA, "ccm", key + ".history");
        this.idEncoder = idEncoder;
    }

    /**
     * @return the stored history by recipient; empty when none is stored or it cannot be read
     */
    Map<String, DcsTransmissionHistory.RecipientHistory<V>> load() {
        Map<String, DcsTransmissionHistory.RecipientHistory<V>> recipients = new HashMap<>();
        try {
            if (!storage.fileExists(file)) {
                // No file yet, as on a first start, gives an empty history rather than an error.
                return recipients;
            }
            try (InputStream stream = storage.createInputStream(file); DataInputStream in = new DataInputStream(stream)) {
                int recipientCount = in.readInt();
                for (int i = 0; i < recipientCount; i++) {
                    DcsTransmissionHistory.RecipientHistory<V> history = new DcsTransmissionHistory.RecipientHistory<>();
                    // The history is put in the map first and then filled in place as its tokens
                    // and versions are read.
                    recipients.put(in.readUTF(), history);
                    int tokenCount = in.readInt();
                    for (int j = 0; j < tokenCount; j++) {
                        // The id is stored as its toString text, so that text must be a form
                        // NetworkServiceIdFactory.create accepts.
                        history.changeTokens.put(NetworkServiceIdFactory.create(in.readUTF()), in.readLong());
                    }
                    int versionCount = in.readInt();
                    for (int j = 0; j < versionCount; j++) {
                        history.versions.put(idEncoder.read(in), in.readLong());
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            LOGGER.warn("Transmission history {} could not be read, starting without it", file, e);
            // A truncated or unparsable file drops whatever was read so far instead of returning a
            // partial history. A file that ends early with an EOFException is one such case.
            recipients.clear();
        }
        return recipients;
    }

    void save(Map<String, DcsTransmissionHistory.RecipientHistory<V>> recipients) {
        // Writes the whole history on every call. The maps are HashMaps, so the order of
        // recipients and entries in the file can differ between saves.
        try (OutputStream stream = storage.createOutputStream(file); DataOutputStream out = new DataOutputStream(stream)) {
            out.writeInt(recipients.size());
            for (Map.Entry<String, DcsTransmissionHistory.RecipientHistory<V>> recipient : recipients.entrySet()) {
                out.writeUTF(recipient.getKey());
                out.writeInt(recipient.getValue().changeTokens.size());
                for (Map.Entry<NetworkServiceId, Long> token : recipient.getValue().changeTokens.entrySet()) {
                    out.writeUTF(token.getKey().toString());
                    out.writeLong(token.getValue());
                }
                out.writeInt(recipient.getValue().versions.size());
                for (Map.Entry<V, Long> version : recipient.getValue().versions.entrySet()) {
                    idEncoder.write(out, version.getKey());
                    out.writeLong(version.getValue());
                }
            }
        } catch (IOException e) {
            // A failed write is only logged, and that includes a key too long for writeUTF. The
            // in-memory history is kept and the caller goes on.
            LOGGER.warn("Transmission history {} could not be written", file, e);
        }
    }

    /**
     * Writes and reads the ids of the DCS objects.
     */
    public interface IdEncoder<V> {
        void write(DataOutputStream out, V id) throws IOException;

        /**
         * Must read exactly the bytes write produced, since the fields after each id are read from
         * where it stops.
         */
        V read(DataInputStream in) throws IOException;
    }
}
