/*
 * Turns queued DCS objects, large-object fragments and synchronisation state into byte buffers
 * added to a DataPackage for one peer. transmit decides whether anything may be written at all.
 * When the sync strategy reports a positive fragment count, that many bytes are held back before a
 * temporary package is filled. prepareMessages writes in a fixed order: a synchronisation message
 * first if sync is done, then one large-object fragment, then one batch of encoded objects, then a
 * synchronisation message last if sync is still needed. Each fragment written is handed to the
 * sync strategy, which keeps that state between calls.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ScaleLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.BatchProcessor;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsSynchronisationStrategy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.PerfDcsLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsMessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.Fragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.SoloFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataPackage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Creates Buffers from fragments for a connected counterpart.
 *
 * @param <TDcsObject> The type of the DcsObject.
 * @param <TidType>    id type of this transmitter.
 */
public class DcsTransmitter<TDcsObject extends DcsObject<TidType>, TidType> {

    private static final Logger logger = LoggerFactory.getLogger(DcsTransmitter.class);
    /**
     * Source of both whole objects and large-object fragments, and of the subnet address used to
     * address synchronisation messages.
     */
    private final ObjectQueue<TDcsObject, TidType> objectQueue;
    private final DcsEncoder<TDcsObject, TidType> encoder;
    /**
     * Receives each fragment that is written and supplies the fragment count, fragment bits, sync
     * bits and message type used when writing.
     */
    private final DcsSynchronisationStrategy<TidType> syncStrategy;
    /**
     * Used here only to remove fragments whose objects fail to encode.
     */
    private final FragmentManager<TDcsObject, TidType> fragmentManager;
    private final SynchronisingFragmentStore<TDcsObject, TidType> pendingFragments;
    private final NetworkServiceId serviceId;
    private final FragmentCodec<TDcsObject, TidType> fragmentEncoder;

    /**
     * Creates a transmitter for DCS Objects
     *
     * @param objectQueue    the queue for holding objects and fragments used by this transmitter.
     * @param encoder        the encoder which should encode objects so they can be sent.
     * @param syncStrategy   the strategy for synchronizing state between the two peers.
     * @param fragmentManager Takes care of fragment purging.
     * @param serviceId      service id for the DCS.
     */
    public DcsTransmitter(ObjectQueue<TDcsObject, TidType> objectQueue,
                          DcsEncoder<TDcsObject, TidType> encoder,
                          DcsSynchronisationStrategy<TidType> syncStrategy,
                          FragmentManager<TDcsObject, TidType> fragmentManager,
                          SynchronisingFragmentStore<TDcsObject, TidType> pendingFragments,
                          NetworkServiceId serviceId,
                          FragmentCodec<TDcsObject, TidType> fragmentEncoder) {
        this.objectQueue = objectQueue;
        this.encoder = encoder;
        this.syncStrategy = syncStrategy;
        this.fragmentManager = fragmentManager;
        this.serviceId = serviceId;
        this.pendingFragments = pendingFragments;
        this.fragmentEncoder = fragmentEncoder;
    }

    /**
     * Creates Buffers from the fragments of the data package.
     *
     * @param nodeContext the node context.
     * @param dataPackage the data package.
     * @return true if the data package holds buffers.
     */
    public boolean transmit(NodeContext nodeContext, DataPackage dataPackage) {
        // A package without a sender is refused while the queue reports a peeked front, so nothing
        // is written and false is returned.
        if (!dataPackage.hasSender() && objectQueue.hasPeekFront()) {
            return false;
        }

        // A positive count means that many bytes must be held back for the fragment bits that
        // writeFragments appends after the messages.
        int fragmentCount = this.syncStrategy.getFragmentCount();
        if (fragmentCount > 0) {
            writeFragments(nodeContext, dataPackage, fragmentCount);
            // hasBuffers covers the whole package, so buffers added before this call also make the
            // result true.
            return dataPackage.hasBuffers();
        } else {
            prepareMessages(nodeContext, dataPackage);
            return dataPackage.hasBuffers();
        }
    }

    private void prepareMessages(NodeContext nodeContext, DataPackage dataPackage) {
        // Sync state is read once, so the two sync branches are exclusive: when done, a
        // synchronisation message may lead; otherwise one may trail the objects, so at most one is
        // sent per call.
        boolean syncDone = this.syncStrategy.isDone();
        if (syncDone && dataPackage.fitsSize(this.syncStrategy.getSequenceNumber())) {
            sendSynchronization(dataPackage, nodeContext);
        }
        // The large-object fragment goes before the object batch, so the batch is sized from
        // whatever space the fragment leaves.
        sendLargeObject(dataPackage, nodeContext);
        sendObjectMessage(dataPackage, this.serviceId, nodeContext);
        if (syncDone || !this.syncStrategy.isSyncNeeded()) {
            return;
        }
        if (dataPackage.fitsSize(this.syncStrategy.getSequenceNumber())) {
            sendSynchronization(dataPackage, nodeContext);
        }
    }

    private void writeFragments(NodeContext nodeContext, DataPackage dataPackage, int fragmentCount) {
        // Example: 200 bytes remaining and a fragment count of 10 leave 190 minus
        // BatchProcessor.OVERHEAD bytes for messages; a negative result writes nothing at all.
        int objectSize = dataPackage.getRemaining() - fragmentCount - BatchProcessor.OVERHEAD;
        if (objectSize >= 0) {
            // Messages are built in a temporary package of the reduced size so prepareMessages
            // cannot use the reserved bytes.
            DataPackage temp = new DataPackage(dataPackage.getAddress(),
                objectSize, dataPackage.getOverhead());
            prepareMessages(nodeContext, temp);
            if (temp.hasBuffers()) {
                for (ByteBuffer buffer : temp.getBuffers()) {
                    // Each buffer is copied under the temporary package's address, which is the
                    // outer package's address.
                    dataPackage.addBuffer(buffer, temp.getAddress());
                }
                // Fragment bits are appended only when some message was written, after all
                // messages, inside the reserved space.
                BitArray bits = this.syncStrategy.getFragmentBits();
                if (bits != null) {
                    ByteBuffer syncBuffer = BatchProcessor.wrapBits(this.syncStrategy.getMessageType(), bits);
                    dataPackage.addBuffer(syncBuffer, temp.getAddress());
                }
            }
        }
    }

    private void sendLargeObject(DataPackage dataPackage, NodeContext nodeContext) {
        // At most one fragment is taken per call; null means none is ready for this package.
        AddressedFragment fragment = this.objectQueue.nextFragment(dataPackage);
        if (fragment != null) {
            DcsObjectFragment dcsFragment = fragment.getFragment();
            ByteBuffer buffer = this.fragmentEncoder.encode((Fragment) dcsFragment);
            // The fragment is registered with the sync strategy once its buffer exists, then added
            // under the fragment's own address.
            this.syncStrategy.addFragments(Collections.singletonList(dcsFragment));
            dataPackage.addBuffer(buffer, fragment.getAddress());

            PerfDcsLogger.logLargeObjectMessage(this.serviceId, nodeContext, fragment.getAddress(), buffer.limit());
            ScaleLogger.logSent(this.serviceId, nodeContext, buffer.limit());
        }
    }

    private void sendObjectMessage(DataPackage dataPackage, NetworkServiceId serviceId, NodeContext nodeContext) {
        // Space is measured after any large-object fragment, keeping BatchProcessor.OVERHEAD bytes
        // free for the wrapping added below.
        int maxSize = dataPackage.getRemaining() - BatchProcessor.OVERHEAD;
        DcsObjectResult<TDcsObject, TidType> objects = this.objectQueue.nextObjects(dataPackage, maxSize);
        if (objects == null) {
            return;
        }

        ByteBuffer encodeResult = null;
        try {
            // Expired objects are dropped here; if none remain, the withdrawn objects are neither
            // sent nor registered with the sync strategy.
            List<TDcsObject> unexpired = filterExpired(objects.getObjects());
            if (unexpired.isEmpty()) {
                logger.debug("Withdrew {} object(s) from the queue, but they were all expired. Network Service {}", objects.getObjects().size(), serviceId);
                return;
            }
            encodeResult = this.encoder.encode(unexpired);
            // An oversized result is discarded after logging; the early return skips wrapping and
            // fragment registration.
            if (encodeResult.limit() > maxSize) {
                logger.error("The encode result was larger than the required limit. {} > {}. Network Service {}", encodeResult.limit(), maxSize, serviceId);
                return;
            }

            PerfDcsLogger.logEncodedObjects(serviceId, unexpired.size(), encodeResult.limit());
            ScaleLogger.logSent(serviceId, nodeContext, encodeResult.limit());
        } catch (IllegalArgumentException e) {
            logger.error("A number of DCS Objects could not be encoded. Removing failing objects from the SCS.", e);
            // The batch failed as a whole, so each object is re-encoded alone to find the failing
            // ones, whose fragments are removed; encodeResult stays null, so nothing is sent this
            // round.
            DcsObjectResult<TDcsObject, TidType> unencodable = extractUnencodable(objects, this.encoder, dataPackage.getAddress());
            this.fragmentManager.removeFragments(unencodable.getFragments());
        }

        // Reached after a successful encode or after the exception; a zero-length result is also
        // skipped.
        if (encodeResult == null || encodeResult.limit() <= 0) {
            return;
        }

        ByteBuffer objectBuffer = BatchProcessor.wrap(DcsMessageType.ObjectMessage, encodeResult);
        // All fragments of the batch are registered, including those whose objects were filtered
        // out as expired.
        this.syncStrategy.addFragments(objects.getFragments());
        // The buffer goes to the result's sender address, which need not be the package address.
        dataPackage.addBuffer(objectBuffer, objects.getSender());
        PerfDcsLogger.logObjectMessage(serviceId, nodeContext, objects.getSender(), objectBuffer.limit());
    }

    private List<TDcsObject> filterExpired(List<TDcsObject> dcsObjectList) {
        List<TDcsObject> unexpired = new ArrayList<>();
        // One timestamp is read for the whole list, so each object is judged against the same
        // instant; list order is kept.
        long systemTime = SystemTimeProvider.getTime();
        for (TDcsObject dcsObject : dcsObjectList) {
            if (!dcsObject.hasExpired(systemTime)) {
                unexpired.add(dcsObject);
            }
        }
        return unexpired;
    }

    private void sendSynchronization(DataPackage dataPackage, NodeContext nodeContext) {
        // A package that has a sender only gets synchronisation when its address is the queue's
        // subnet.
        if (dataPackage.hasSender() && !dataPackage.getAddress().equals(this.objectQueue.getSubnet())) {
            return;
        }

        // Example: 10 bytes remaining give 10 * 8 - 4 = 76 bits; a package with no bytes left
        // yields -4, and nothing is sent.
        int maxBits = dataPackage.getRemaining() * 8 - 4;
        if (maxBits <= 0) {
            return;
        }

        // The strategy is asked to stay within maxBits, and the size check below guards against a
        // result that does not.
        BitArray syncBits = this.syncStrategy.getSyncBits(maxBits, dataPackage.hasSender());
        if (syncBits == null || syncBits.size() == 0) {
            return;
        }

        if (syncBits.size() > maxBits) {
            logger.error("Created a Synchronization Message larger than the allowed bits. {} > {}", syncBits.size(), maxBits);
            return;
        }

        ByteBuffer buffer = BatchProcessor.wrapBits(this.syncStrategy.getMessageType(), syncBits);
        // Without a sender the message is addressed to the subnet; with one, the package address
        // already equals the subnet by the check at the top.
        if (!dataPackage.hasSender()) {
            dataPackage.addBuffer(buffer, this.objectQueue.getSubnet());
        } else {
            dataPackage.addBuffer(buffer, dataPackage.getAddress());
        }

        PerfDcsLogger.logSynchronizationMessage(this.serviceId, nodeContext, buffer.limit());
        ScaleLogger.logSent(this.serviceId, nodeContext, buffer.limit());
    }

    /**
     * Re-encodes each object of a failed batch on its own and returns a result holding only the
     * fragments whose object throws IllegalArgumentException, addressed to the given address; each
     * fragment must be a SoloFragment for the cast to succeed.
     */
    private DcsObjectResult<TDcsObject, TidType> extractUnencodable(DcsObjectResult<TDcsObject, TidType> objects,
                                                                    DcsEncoder<TDcsObject, TidType> encoder, Address address) {

        List<DcsObjectFragment<TidType>> failedFragments = new ArrayList<>();
        for (DcsObjectFragment<TidType> fragment : objects.getFragments()) {
            TDcsObject dcsObject = ((SoloFragment<TDcsObject, TidType>) fragment).getDcsObject();
            try {
                encoder.encode(Collections.singletonList(dcsObject));
            } catch (IllegalArgumentException e) {
                failedFragments.add(fragment);
                logger.error("Object with id: '" + dcsObject.getId() + "' version: '" + dcsObject.getVersion()
                    + "' could not be encoded.", e);
            }
        }

        DcsObjectResult<TDcsObject, TidType> failedObjectResult = new DcsObjectResult<>(failedFragments, address);
        // Failing objects are dumped under the tag "Enc" only when at least one was found; an
        // empty result is still returned.
        if (failedObjectResult.getFragmentCount() > 0) {
            logger.warn("Dumping DcsObject which failed to be calculated in DcsEncoder to log library.");
            BatchProcessor.dump(failedObjectResult.getObjects(), "Enc");
        }
        return failedObjectResult;
    }

}
