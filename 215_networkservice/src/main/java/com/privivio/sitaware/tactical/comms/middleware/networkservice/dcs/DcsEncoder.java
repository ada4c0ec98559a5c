package com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.FieldEncodedDcsObject;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Interface used to encode (marshal) and decode (unmarshal) DCS objects.
 *
 */
public interface DcsEncoder<T extends DcsObject<V>, V> {

    /**
     * Marshals a set of DCS objects to a byte buffer.
	 * @param objects
     *      List of DCS objects to marshal.
     * @return
     *		The objects encoded as a byte buffer.
     */
    public ByteBuffer encode(List<T> objects) throws IllegalArgumentException;

	/**
	 * Marshals a set of DCS objects to a encoded field object
	 *
	 * @param object
	 * 		DCS objects to marshal.
	 * @return
	 *		The objects encoded as encoded field
	 */
	public FieldEncodedDcsObject encodeToFields (T object);

    /**
     * Unmarshals a set of DCS objects from a byte buffer.
     * @param buf
     *		Byte buffer containing the marshaled DCS objects.
     * @return
     *		List of decoded DCS objects.
     */
    public List<T> decode(ByteBuffer buf) throws IllegalArgumentException;

	/**
	 * Unmarshals a DCS object from an encoded field object.
	 */
	public T decodeFromFields(FieldEncodedDcsObject object);

	/**
     * Unmarshals only the DCS object id from a byte buffer.
     * @param buf
     *		Byte buffer containing the marshaled DCS object.
     * @return
     *		The decoded DCS object id.
     */
    public V decodeId(ByteBuffer buf) throws IllegalArgumentException;

    /**
     * Unmarshals only the DCS object version from a byte buffer.
     * @param buf
     *		Byte buffer containing the marshaled DCS object.
     * @return
     *		The decoded DCS object version.
     */
    public long decodeVersion(ByteBuffer buf) throws IllegalArgumentException;

    /**
     * Calculates the size of the byte buffer to be used in DCS encoding methods.
     * @param objs
     *		The objects to get the calculated size for.
     * @return
     *		The calculated buffer size in number of bytes.
     */
    public int calculateSize(List<T> objs) throws IllegalArgumentException;

	/**
	 * Whether encoded object fragments should be cached.
	 */
	public boolean shouldCacheObjectFragments();

}
