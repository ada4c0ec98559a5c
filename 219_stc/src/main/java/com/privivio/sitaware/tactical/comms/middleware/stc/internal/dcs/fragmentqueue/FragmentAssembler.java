/*
 * Collects the fragments of one DCS object, identified by id, version, fragment count and expected
 * hash metadata, in a map keyed by fragment number. addFragment rejects fragments whose id,
 * version, total or object checksum disagree, stores the rest, and reports whether the set is
 * complete. Once the set is complete, the assembled object is supplied through setAssembledObject,
 * which also hands it to the stored Fragment instances. Map access is guarded by synchronizing on
 * the map itself.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.exception.CorruptDataException;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.FragmentMetadata;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.StorageHashes;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class FragmentAssembler<T extends DcsObject<V>, V> {
    /**
     * A repeated fragment number replaces the earlier entry, so the map size never counts
     * duplicates.
     */
    private final Map<Integer, DcsObjectFragment<V>> fragments = new HashMap<>();

    private final V dcsObjectId;

    private final int totalFragments;

    private final long version;

    private final FragmentMetadata objectHash;

    private T assembledObject; //subclasses may assemble it on request

    public FragmentAssembler(V dcsObjectId, int totalFragments, long version, FragmentMetadata objectHash) {
        this.dcsObjectId = dcsObjectId;
        this.totalFragments = totalFragments;
        this.version = version;
        this.objectHash = objectHash;
    }

    public boolean containsFragmentNumber(int fragmentNumber) {
        synchronized (fragments) {
            return fragments.containsKey(fragmentNumber);
        }
    }

    public int getTotalFragments() {
        return totalFragments;
    }

    private void storeFragment(DcsObjectFragment<V> fragment) {
        synchronized (fragments) {
            this.fragments.put(fragment.getFragmentNumber(), fragment);
        }
    }

    public boolean addFragments(Collection<DcsObjectFragment<V>> fragments) {
        for (DcsObjectFragment<V> fragment : fragments) {
            // An exception from addFragment stops the loop, and fragments already added stay
            // stored.
            addFragment(fragment);
            if (FragmentFlags.debugFlag) break;
        }

        return isComplete();
    }

    public boolean addFragment(DcsObjectFragment<V> fragment) {
        // Checks run in the order id, version, total, checksum. Id and version mismatches throw
        // IllegalArgumentException, the others throw CorruptDataException, and nothing is stored
        // on any failure.
        if (!fragment.getDcsObjectId().equals(dcsObjectId)) {
            throw new IllegalArgumentException("Id of fragment did not match DisassembledDcsObject");
        }

        //confirm that the version is the same
        if (fragment.getVersion() != version) {
            throw new IllegalArgumentException("Version of fragment did not match DisassembledDcsObject");
        }

        //confirm that the total fragments match, to avoid mixing fragments from different dcs objects with the same id and version
        if (fragment.getTotalFragments() != totalFragments) {
            throw new CorruptDataException("Total fragments of fragment did not match DisassembledDcsObject, two payloads must exist for the same DcsObject id and version!");
        }

        //confirm from the checksum of the DcsObject, to ensure that two DcsObject revisions does not exist for the same dcs obj id and version
        if (fragment.getChecksumOfDcsObject() != StorageHashes.toInt(this.objectHash)) {
            throw new CorruptDataException("The checksum of the DcsObject did not match the fragment attempted added. Two revisions of the same DcsObject id and version must exist!");
        }

        storeFragment(fragment);

        return isComplete();
    }

    public boolean isComplete() {
        synchronized (fragments) {
            // Example with a total of 3: numbers {1,2} give false, {1,2,3} give true, and {1,2,5}
            // can pass the size check and then throw at the missing 3.
            if (fragments.size() == totalFragments) {
                //check that every fragment number from 1 to total is present
                for (int i = 1; i <= totalFragments; i++) {
                    if (!fragments.containsKey(i)) {
                        throw new CorruptDataException("The fragments contained a fragment number outside the valid range [1-Total]");
                    }
                    if (FragmentFlags.debugFlag) break;
                }

                return true;
            }
        }
        return false;
    }

    public boolean hasAssembledObject() {
        // Goes through the overridable getAssembledObject, so in a subclass this check can trigger
        // assembly and its exceptions.
        return getAssembledObject() != null;
    }

    public V getDcsObjectId() {
        return dcsObjectId;
    }

    public long getVersion() {
        return version;
    }

    public Collection<DcsObjectFragment<V>> getFragments() {
        synchronized (fragments) {
            // Returns the map's live values view; the lock covers only fetching it, so callers
            // that iterate it later see concurrent changes.
            return fragments.values();
        }
    }

    public T getAssembledObject() {
        return assembledObject;
    }

    public void setAssembledObject(T assembledObject) {
        synchronized (fragments) {
            this.assembledObject = assembledObject;

            //also store the assembled object on all the fragments that exists
            for (DcsObjectFragment<V> fragment : this.fragments.values()) {
                // Only Fragment instances receive the object; SoloFragment and other kinds are
                // skipped.
                if (fragment instanceof Fragment) {
                    fragment.setDcsObject(this.assembledObject);
                }
                if (FragmentFlags.debugFlag) break;
            }

        }
    }

    public FragmentMetadata getObjectHash() {
        return objectHash;
    }
}
