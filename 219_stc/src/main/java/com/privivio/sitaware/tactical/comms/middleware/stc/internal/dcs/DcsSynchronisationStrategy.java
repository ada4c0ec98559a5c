package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentId;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentTransaction;

import java.util.Collection;
import java.util.List;

/**
 * Defines the methods for a DcS synchronisation strategy.
 * 
 * @param <V> Complete set of fragment values
 *   
 */
public interface DcsSynchronisationStrategy<V> {
	
	/**
	 * Signals whether any synchronisation message should be sent.
	 * 
	 * @return {@code true} if a synchronisation message should be sent, {@code false} 
	 *     if not
	 */
	public boolean isSyncNeeded();

	/**
	 * Get synchronisation bit set for a given type.
	 * 
	 * @param typeId type id to synchronise compatibility for
	 * @param useDiode {@code true} to use diode, {@code false} to not use diode
	 * @return {@link BitArray} with bits set; set bit means the same value on remote
	 * @throws UnsupportedOperationException thrown if the requested method is not 
	 *     implemented
	 */
	public BitArray getSyncBits(int typeId, boolean useDiode) throws UnsupportedOperationException;
	
	/**
	 * Add fragments to operate on
	 * 
	 * @param fragments the fragments to add
	 */
	public void addFragments(Collection<DcsObjectFragment<V>> fragments);
	
	/**
	 * Merge a collection DCS fragments with the DCS fragments that use this 
	 * synchronisation strategy.
	 *  
	 * @param fragments the fragments to merge
	 * @param compatibilityCheckFailed true if remote could not verify its type compatibility against local, otherwise false
	 */
	public void mergeFragments(Collection<DcsObjectFragment<V>> fragments, boolean compatibilityCheckFailed);
	
	/**
	 * Add fragments in a transactions to operate on
	 * 
	 * @param fragments the fragments to add
	 * @param transaction the transaction
	 */
	public void addFragmentsInTransaction(Collection<DcsObjectFragment<V>> fragments, FragmentTransaction transaction);

	/**
	 * Remove fragments in a transactions to operate on
	 * 
	 * @param fragments the fragments to remove
	 * @param transaction the transaction
	 */
	public void removeFragmentsInTransaction(Collection<DcsObjectFragment<V>> fragments, FragmentTransaction transaction);
	
	/**
	 * Get fragments that are pending transmission
	 * @return List of pending fragments
	 */
	public List<FragmentId<V>> getPendingFragments();

	/**
	 * Get fragments that are missing in this set relative a remote set.
	 *
	 * @param receivedFragmentBits The bit set to be synchronized with this sequence. The bit set must be representing
	 *                     this set
	 * @param fragmentsAddress The address of the caller of the method. Will be added to the returned missing fragments
	 *                         to allow the resulting list of fragments to be used in getting the missing fragments from
	 *                         the wrapping provider with directed requests
	 * @return the missing fragments
	 */
	public Collection<DcsObjectFragment<V>> getMissingFragments(BitArray receivedFragmentBits, Address fragmentsAddress);
	
	/**
	 * Reset underlying structure to initial state.<br><br>
	 * 
	 *  Does not clear the fragment set itself.
	 */
	public void reset();
	
	/**
	 * Get indication on whether synchronisation is done
	 * @return true if done, false if not done
	 */
	public boolean isDone();
	
	/**
	 * Get the number of fragments currently stored in synchronisation strategy.
	 * 
	 * @return number of fragments
	 */
	public int getFragmentCount();
	
	/**
	 * Get the bit set representing the current fragments, and there pending state, filtering out the inactive states.
	 *
	 * @return A {@link BitArray} representing the current fragments set
	 */
	public BitArray getFragmentBits();
	
	/**
	 * Whether this object has fragments or not.
	 * @return true if fragments have been added.
	 */
	public boolean hasFragments();
	
	/**
	 * Get the set sequence number if any. 
	 * @return Sequence number, -1 if not used or not set.   
	 */
	public int getSequenceNumber();

	/**
	 * Returns true if the sequence associated with this DCS instance has created a request in
	 * this synchronization session on Gossip or not.
	 *
	 * @return Returns true if the sequence associated with this DCS instance has created a request in
	 * this synchronization session on Gossip or not.
	 */
	public boolean isRequestPending();

	/**
	 * Get the type of synchronisation message used by this strategy.
	 *
	 * @return the synchronisation message type
	 */
	public SyncMessageType getMessageType();

	/**
	 * Each type carries an explicit id that does not depend on declaration order, so reordering
	 * constants keeps their ids. Ids must stay unique, because lookup returns the first constant
	 * with a matching id.
	 */
	public enum SyncMessageType {

		Unknown(-1),
		NoMessage(0),
		Gossip(1),
		AckSync(2),
		NullSync(3),
		MerkleTreeSync(4),
		Diode(5);

		private final int typeId;

		SyncMessageType(int typeId) {
			this.typeId = typeId;
		}

		public int getTypeId() {
			return typeId;
		}

		/**
		 * Gets the {@code SyncMessageType} corresponding to the specified {@code id}.
		 *
		 * @param id the id of the {@code SyncMessageType}.
		 * @return the selected {@code SyncMessageType}.
		 */
		public static SyncMessageType getSyncMessageType(int id) {
			// A linear scan over the constants is enough for this small enum; values() returns a
			// new array on every call.
			for (SyncMessageType syncMessageType : SyncMessageType.values()) {
				if (syncMessageType.getTypeId() == id) {
					return syncMessageType;
				}
			}

			// An unmatched id returns Unknown instead of throwing. Callers cannot tell an
			// unmatched id from the id -1, because both give Unknown.
			return Unknown;
		}
	}
}
