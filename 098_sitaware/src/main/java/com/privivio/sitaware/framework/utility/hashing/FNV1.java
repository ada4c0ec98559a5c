package com.privivio.sitaware.framework.utility.hashing;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract class for implementing FNV1 - based hashing algorithms.
 * <p>
 * This class implements a basic constructor for hold hash values, as well as
 * utility methods for constructing the hash from Serializable objects. Extending classes
 * simply need to implement the actual fnv algorithm in the fnv method.
 * 
 * 
 *
 */
public abstract class FNV1 implements HashingAlgorithm{
	private static final Logger logger = LoggerFactory.getLogger(FNV1.class);
	private static final byte[] longPrefix;
	private static final byte[] intPrefix;

	//The 32-bit Seed of FNV1a protocol
	static final long FNV1_32_INIT = 0x811c9dc5L;
	//The 64-bit seed of FNV1a protocol
	static final long FNV1_64_INIT = 0xcbf29ce484222325L;
	
	static {
		try {
			//Calculate sort of "serializable prefix" from empty long/int
			byte [] longTemplate = getSerializableAsByteArray(0L);
			// Serialized form is header and type description followed by the 8 big-endian value
			// bytes. Cutting those leaves only the prefix, so 0L is just a template.
			longPrefix = Arrays.copyOf(longTemplate, longTemplate.length - 8);
			
			byte [] intTemplate = getSerializableAsByteArray(0);
			// Same for int, whose serialized value takes the last 4 bytes.
			intPrefix = Arrays.copyOf(intTemplate, intTemplate.length - 4);
			
		} catch (IOException e) {
			// A failure here fails class initialization, so no FNV1 subclass can be used at all.
			throw new RuntimeException("Unable to initialize Serializable prefix values", e);
		}
	}
	//Default initial value
	protected long INIT = 0x0L;
	/**
	 * Starts at 0, not INIT, so an update before any init continues from 0.
	 */
	protected long hash = 0x0;
	
	//Array for reusable longs and ints to avoid stupid amount of allocations
	private final byte [] intAsBytesArray = new byte[4];
	/**
	 * Shared scratch arrays make an instance unusable from several threads, and each asBytes call
	 * overwrites the previous result.
	 */
	private final byte [] longAsByteArray = new byte[8];
	
	/**
	 * FNV1 hash extenders must eventually implement the actual FNV algorithm here
	 * 
	 * @param buf the byte array to hash
	 * @param offset offset into byte array
	 * @param len len to include (from offset)
	 * @param seed seed to add to hash algorithm
	 * @return the partial hash, i.e. to be added to
	 */
	protected abstract long fnv(byte[] buf, int offset, int len, long seed);
	
	public void init(Serializable s){
		try {
			byte [] bytes = getSerializableAsByteArray(s);
			// If serialization fails, the error is logged and rethrown as an unchecked exception.
			init(bytes, 0, bytes.length);
		} catch (IOException e) {
			logger.error("An exception was thrown by the underlying serialization stream on object " + s.toString(), e);
			throw new RuntimeException("Unable to serialize object for hashing", e);
		}
	}
	
	public void init(byte[] buf, int offset, int len) {
		// Discards any earlier state and restarts from INIT.
		hash = fnv(buf, offset, len, INIT);
	}
	
	public void init(long seed) {
		// Seeding feeds the same prefix and value bytes as update(long), but starting from INIT.
		init(longPrefix, 0, longPrefix.length);
		update(asBytes(seed));
	}
	
	@Override
	public HashingAlgorithm update(byte[] buf, int offset, int len) {
		// Each update continues from the current hash, so call order changes the result.
		hash = fnv(buf, offset, len, hash);
		return this;
	}
	
	@Override
	public HashingAlgorithm update(byte[] buf) {
		update(buf, 0, buf.length);
		return this;
	}
	
	@Override
	public HashingAlgorithm update(Serializable s) {
		try {
			byte [] bytes = getSerializableAsByteArray(s);
			update(bytes, 0, bytes.length);
		} catch (IOException e) {
			logger.error("An exception was thrown by the underlying serialization stream on object " + s.toString(), e);
			throw new RuntimeException("Unable to serialize object for hashing", e);
		}
		return this;
	}
	
	@Override
	public HashingAlgorithm update(long l) {
		update(longPrefix);
		update(asBytes(l));
		return this;
	}
	
	@Override
	public HashingAlgorithm update(int i) {
		update(intPrefix);
		update(asBytes(i));
		return this;
	}
	
	@Override
	public long getHash() {
		return hash;
	}
	
	private static byte[] getSerializableAsByteArray(Serializable s) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream o = new ObjectOutputStream(baos);
		o.writeObject(s);
		return baos.toByteArray();
	}
	
	 private byte[] asBytes(long l){
		 // Most significant byte first, e.g. 0x0102030405060708L gives bytes 01 02 03 04 05 06 07
		 // 08.
		 longAsByteArray[0] = (byte) (l >>> 56);
		 longAsByteArray[1] = (byte) (l >>> 48);
		 longAsByteArray[2] = (byte) (l >>> 40);
		 longAsByteArray[3] = (byte) (l >>> 32);
		 longAsByteArray[4] = (byte) (l >>> 24);
		 longAsByteArray[5] = (byte) (l >>> 16);
		 longAsByteArray[6] = (byte) (l >>> 8);
		 longAsByteArray[7] = (byte) (l);
		 return longAsByteArray;
	 }
	 
	 private byte[] asBytes(int i){
		 // Most significant byte first, e.g. 0x0A0B0C0D gives 0A 0B 0C 0D.
		 intAsBytesArray[0] = (byte) (i >>> 24);
		 intAsBytesArray[1] = (byte) (i >>> 16);
		 intAsBytesArray[2] = (byte) (i >>> 8);
		 intAsBytesArray[3] = (byte) i;
		 return intAsBytesArray;
	 }
}
