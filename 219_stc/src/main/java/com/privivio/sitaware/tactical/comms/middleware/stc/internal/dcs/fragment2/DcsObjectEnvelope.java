package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.FragmentMetadata;

/***
 * This class wraps a {@link DcsObject} with an optional {@link FragmentMetadata} and an optional
 * byte array representation of the object.
 * @param <T> the type of DcsObject being enveloped.
 */
public class DcsObjectEnvelope<T extends DcsObject> {

	/**
	 * The enveloped object is fixed; operation can be replaced through setOperation.
	 */
	private final T object;
	private FragmentMetadata operation;
	private byte[] payload;
	public static boolean enabled;

	/***
	 * Construct new DcsObjectEnvelope
	 * @param object the dcsObject to envelope
	 * @param operation the {@link FragmentMetadata} for the dcsObject
	 * @param payload the byte array representation of the dcsObject
	 */
	public DcsObjectEnvelope(T object, FragmentMetadata operation, byte[] payload) {
		this.object = object;
		this.operation = operation;
		// The array is stored as given, not copied, and getPayload returns that same array.
		this.payload = payload;
	}

	/***
	 * Construct new DcsObjectEnvelope
	 * @param object the dcsObject to envelope
	 * @param operation the {@link FragmentMetadata} for the dcsObject
	 */
	public DcsObjectEnvelope(T object, FragmentMetadata operation) {
		// Without a byte representation the payload stays null.
		this(object, operation, null);
	}

	/***
	 * Construct new DcsObjectEnvelope
	 * @param object the dcsObject to envelope
	 */
	public DcsObjectEnvelope(T object) {
		// Both the metadata and the payload are null for an envelope built from the object alone.
		this(object, null);
	}

	/***
	 * Get the object inside the DcsObjectEnvelope
	 * @return dcsObject of type {@code T} that this class is enveloping
	 */
	public T getObject() {
		return object;
	}

	/***
	 * Get the {@link FragmentMetadata} for a given DcsObject.
	 * @return a {@link FragmentMetadata} object describing the given {@link DcsObject}
	 */
	public FragmentMetadata getOperation() {
		return operation;
	}

	/***
	 * Set a {@link FragmentMetadata} for a given DcsObject
	 * @param operation the {@link FragmentMetadata} to include in the object envelope
	 */
	public void setOperation(FragmentMetadata operation) {
		this.operation = operation;
	}

	/***
	 * Get the byte array representation of the object contained in the envelope.
	 * @return the byte array of the contained object, may be null
	 */
	public byte[] getPayload() {
		return payload;
	}
}
