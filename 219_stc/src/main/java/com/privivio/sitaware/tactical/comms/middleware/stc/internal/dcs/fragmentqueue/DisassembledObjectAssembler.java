/*
 * Extends the fragment assembler so the full object is built on demand. The first call to
 * getAssembledObject after all fragments are present has the storage rebuild the object from the
 * fragments and the source node context. It then checks the result's hash against the expected
 * metadata and caches the object, so later calls return it without rebuilding.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.exception.CorruptDataException;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.DcsObjectStorage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.FragmentMetadata;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

public class DisassembledObjectAssembler<T extends DcsObject<V>, V> extends FragmentAssembler<T, V> {


    private final DcsObjectStorage<T, V> disassembler;

    private final NodeContext source;


    public DisassembledObjectAssembler(DcsObjectStorage<T, V> disassembler, NodeContext source, V dcsObjectId, int totalFragments, long version, FragmentMetadata objectHash) {
        super(dcsObjectId, totalFragments, version, objectHash);
        this.disassembler = disassembler;
        this.source = source;
    }

    /**
     * Returns the assembled object. Once all fragments are present the object is assembled
     * and its hash is verified against the expected hash before it is stored.
     */
    @Override
    public T getAssembledObject() {
        // Assembly runs only while nothing is cached and isComplete is true; isComplete may itself
        // throw CorruptDataException when the fragment numbering is bad.
        if (super.getAssembledObject() == null && isComplete()) {
            T dcsObject = disassembler.assembleDisassembledObject(source, getFragments());

            FragmentMetadata actualHash = this.disassembler.calculateObjectHash(dcsObject);
            FragmentMetadata expectedHash = getObjectHash();

            // On a mismatch nothing is cached, so every later call rebuilds the object and throws
            // again.
            if (!expectedHash.equals(actualHash)) {
                throw new CorruptDataException("DcsObj Id: " + getDcsObjectId().toString() + " Checksum mismatch! Fragment hash: " + expectedHash.getVersion() + " Assembled hash: " + actualHash.getVersion());
            }

            setAssembledObject(dcsObject);
        }
        return super.getAssembledObject();
    }
}
