package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.digest;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.DigestMessageType;
import com.privivio.sitaware.framework.utility.hashing.HashSize;
import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.framework.utility.io.ByteBufferBitIterator;
import com.privivio.sitaware.framework.utility.io.DataManipulation;

import gnu.trove.map.TIntObjectMap;
import gnu.trove.map.hash.TIntObjectHashMap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Digest Codec is responsible for encoding and decoding digest messages as a bitstring
 * that can be transferred over the network.
 *
 * The digests are encoded with a 4 bit header that determines the digest message type.
 *
 *
 * @param <V> - the element type of the {@link BucketedDigestBase}
 */
public class DigestCodec<V>
{

  /**
   * Equals 4095 and caps both maxBucketCount methods.
   */
  protected static final int maxBucketIndex = (1 << 12) - 1;
  public static final DataManipulation dataManipulation = DataManipulation.getDefault();
  // Generic header fields
  public static final int timeBits = dataManipulation.bitsRequiredForTime;
  public static final int timeDeltaBits = dataManipulation.bitsRequiredForTime;
  public static final int messageTypeBits = 4;
  public static final int bucketBits = 32; // Bits used for bucket ID offset.
  public static final int hashBits32 = 32;
  public static final int countBits = 32;
  public static final int hashBits64 = 64;
  public static final int offsetBits = 32;
  public static final int signBits = 8;
  public static final int flagBits = 1;
  // Combined header fields
  public static final int expandedHeaderBits = messageTypeBits + timeBits + countBits + countBits + bucketBits
      + flagBits + signBits;
  /**
   * Type, a 32-bit bucket count, the flag, the seed byte and two time fields: 45 bits plus twice
   * timeBits.
   */
  public static final int optimizedHeaderBits = messageTypeBits + offsetBits + flagBits + signBits + timeDeltaBits
      + timeBits;

  /**
   * Encode an object to a bitstring ready for transmission.
   *
   * @param digest - the object to embed in the bit string.
   * @return The bitstring for the specified message.
   */
  public BitArray encode(DigestMessage<V> digest)
  {
    // Expanded digests must be BucketedDigestBase and Optimized ones BucketedDigest, or the cast
    // throws ClassCastException.
    switch (digest.getType())
    {
      case Expanded:
        BitArray codeString = BitArray.create(DigestMessageType.Expanded.getMessageTypeId(), false, messageTypeBits);
        return encodeExpanded(codeString, (BucketedDigestBase<V>)digest);
      case Optimized:
        codeString = BitArray.create(DigestMessageType.Optimized.getMessageTypeId(), false, messageTypeBits);
        return encodeOptimized(codeString, (BucketedDigest<V>)digest);
      default:
        throw new IllegalArgumentException("Unhandled DigestMessage type for encoding!");
    }
  }

  /**
   * Encodes a sparse digest representation to a bitstring ready for transmission.
   * This only extends a base message BitArray provided as argument
   *
   * @param base   - the base Bitstring (with the message type) to embed in the bit string.
   * @param digest - the object to embed in the bit string.
   * @return The bitstring for the specified message.
   */
  private BitArray encodeExpanded(BitArray base, BucketedDigestBase<V> digest)
  {
    long timeFrag = dataManipulation.getTimeFragmentsFromTime(digest.getExpiryTime());
    // True selects 32-bit bucket hashes and false selects 64-bit. The decoder reads the flag with
    // the same meaning.
    boolean fragmentSizeBit = digest.getHashSize() == HashSize.Bit32;
    base.append(timeFrag, false, timeBits); //Expiry Time
    base.append(digest.getNumberOfBuckets(), false, countBits);
    base.append(digest.getTotalNumberOfBuckets(), false, countBits);
    base.append(digest.getBucketIdOffset(), false, bucketBits);
    base.append(fragmentSizeBit); //Decides to use 32 or 64 bit hash
    base.append(encodeSign(digest.getSeedIndex()), true, signBits);

    // Extend the bit string with fragments
    // Ensure right order of buckets
    List<DigestBucket<V>> buckets = new ArrayList<>(digest.getBuckets().values());
    // Ids are not sent. The receiver assigns bucketIdOffset plus position, so only sorted order
    // keeps ids aligned.
    Collections.sort(buckets, new BucketIdComparator(this)); // Digests sent sorted based on buckets ids.
    for (DigestBucket<V> bucket : buckets)
    {
      if (digest.hashSize == HashSize.Bit32)
      {
        // 32-bit hashes go out unsigned and 64-bit ones signed, matching the toLong flags in the
        // decoders.
        base.append(bucket.getHash(), false, hashBits32);
      }
      else
      {
        base.append(bucket.getHash(), true, hashBits64);
      }
    }
    return base;
  }

  /**
   * Encodes a digest to its Bitstring representation. The order of the base string implies that this message
   * embeds the base as a prefix to the digest.
   *
   * @param base   - A BitArray object that serves as prefix for this digest.
   * @param digest - the digest to serialize
   * @return a BitArray object that holds the serialized digest.
   */
  private BitArray encodeOptimized(BitArray base, BucketedDigest<V> digest)
  {
    long timeFragment = dataManipulation.getTimeFragmentsFromTime(digest.getExpiryTime());
    long timeDeltaFragments = dataManipulation.getTimeFragmentsFromTime(digest.getCurrentVersion());
    boolean fragmentSizeBit = digest.getHashSize() == HashSize.Bit32; //Decides to use 32 or 64 bit hash

    // Field order and widths must match decodeOptimized, which reads the 32-bit field after the
    // two times as the bucket count.
    base.append(timeFragment, false, timeBits);
    base.append(BitArray.create(timeDeltaFragments, false, timeDeltaBits));
    base.append(digest.getBuckets().size(), false, offsetBits);
    base.append(fragmentSizeBit);
    base.append(encodeSign(digest.getSeedIndex()), true, signBits);

    // Extend the bit string with fragments
    // Ensure right order of buckets
    TIntObjectMap<DigestBucket<V>> buckets = digest.getBuckets();
    DigestBucket<V>[] sortedBuckets = buckets.values(new DigestBucket[buckets.size()]);
    Arrays.sort(sortedBuckets, new BucketIdComparator(this));
    // Digests sent sorted based on buckets ids.
    for (DigestBucket<V> bucket : sortedBuckets)
    {
      if (digest.getHashSize() == HashSize.Bit32)
      {
        base.append(bucket.getHash(), false, hashBits32);
      }
      else
      {
        base.append(bucket.getHash(), true, hashBits64);
      }
    }
    return base;
  }

  /**
   * Encode the seed index. If the seed index is > 127 it means that the index has been overflowed.
   * The overflow is indicated by a negative value
   *
   * @param index - the index to be encoded.
   * @return the encoded byte value.
   */
  private static byte encodeSign(int index)
  {
    // Indices 0 to 127 are stored as is, and 128 to 255 as -1 to -128. For example, 200 becomes
    // -73 and decodes back to 73 + 127 = 200. Only 0 to 255 round-trip.
    if (index > Byte.MAX_VALUE)
    {
      index = (index - Byte.MAX_VALUE) * -1;
    }
    return (byte)index;
  }

  /**
   * Decode the seed index. A negative value indicates that the index has been overflowed.
   *
   * @param index - the index to be decoded.
   * @return the seed index of the local digest.
   */
  private static int decodeSign(byte index)
  {
    int out = index;
    if (out < 0)
    {
      // Inverse of encodeSign: -1 gives 128 and -128 gives 255.
      out = (out * -1) + Byte.MAX_VALUE;
    }
    return out;
  }

  /**
   * Decodes a BitArray into an Expanded or Optimized Digest object, depending on its message type.
   *
   * @param dataArea - a BitArray containing the encoded digest message.
   * @return a digest message decoded from the BitArray
   */
  public DigestMessage<V> decode(BitArray dataArea) throws IOException
  {
    BitIterator iterator = dataArea.iterator();
    // First 4 bits indicate what kind of digest is inside.
    if (!iterator.hasNext(messageTypeBits))
    {
      throw new IOException("Not enough bits in message to decode Digest Message Type.");
    }
    DigestMessageType digestType = DigestMessageType.createFromId(iterator.next(messageTypeBits).toInt());
    // The decoders see only the bits after the type field.
    ByteBuffer byteBuffer = dataArea.getRange(messageTypeBits, dataArea.size() - messageTypeBits).toByteBuffer();
    try
    {
      switch (digestType)
      {
        case Expanded:
          return decodeExpanded(byteBuffer);
        case Optimized:
          return decodeOptimized(byteBuffer);
        default:
          throw new IOException("Unhandled DigestMessageType!");
      }
    }
    catch (IllegalArgumentException e)
    {
      throw new IOException("Invalid digest message.", e);
    }
  }

  /**
   * Verifies that the decoded number of buckets is non-negative and that the bucket hashes fit
   * in the bits available in the message.
   *
   * @param numberOfBuckets - the decoded number of buckets.
   * @param availableBits - the number of bits in the encoded message after the message type.
   * @param headerBits - the number of header bits preceding the bucket hashes.
   * @param hashSize - the hash size used by the digest.
   */
  private static void checkBucketCount(int numberOfBuckets, long availableBits, int headerBits, HashSize hashSize)
  {
    int bitsPerBucket = hashSize == HashSize.Bit32 ? hashBits32 : hashBits64;
    // The long product avoids int overflow. For example, 1000 buckets of 64 bits need 64000 bits
    // after the header. A count read with its top bit set becomes negative after the int cast and
    // is rejected.
    if (numberOfBuckets < 0 || (long)numberOfBuckets * bitsPerBucket > availableBits - headerBits)
    {
      throw new IllegalArgumentException("Invalid bucket count in digest message: " + numberOfBuckets);
    }
  }

  /**
   * Decodes a ByteBuffer into a Optimized Digest object.
   *
   * @param dataArea - a ByteBuffer containing the encoded message.
   * @return a BucketDigest object decoded from the buffer
   */
  private BucketedDigest<V> decodeOptimized(ByteBuffer dataArea)
  {
    long availableBits = dataArea.remaining() * 8L;
    ByteBufferBitIterator bitIterator = new ByteBufferBitIterator(dataArea);
    long expiryTime = dataManipulation.getTimeFromTimeFragments(bitIterator.next(timeBits).toLong(false));
    long versionTimeDelta = dataManipulation.getTimeFromTimeFragments(bitIterator.next(timeDeltaBits).toLong(false));
    // A 32-bit value of 2^31 or more becomes negative here, and checkBucketCount then rejects it.
    int numberOfBuckets = (int)bitIterator.next(countBits).toLong(false);
    boolean fragmentSizeBit = bitIterator.next(); //Derive hash size
    // Get correct hash size
    HashSize hashSize = (fragmentSizeBit ? HashSize.Bit32 : HashSize.Bit64);
    // Next get seed index
    int seedIndex = decodeSign(bitIterator.next(signBits).toByte());
    // The type bits were already stripped, so they are taken off the header size.
    checkBucketCount(numberOfBuckets, availableBits, optimizedHeaderBits - messageTypeBits, hashSize);
    TIntObjectMap<DigestBucket<V>> buckets = new TIntObjectHashMap<>();
    // All remaining bits are bucket hashes
    for (int i = 0; i < numberOfBuckets; i++)
    {
      if (hashSize == HashSize.Bit32)
      {
        // Optimized bucket ids always run from 0, while expanded ones start at bucketIdOffset.
        buckets.put(i, new DigestBucket<>(i, bitIterator.next(hashBits32).toLong(false)));
      }
      else
      {
        buckets.put(i, new DigestBucket<>(i, bitIterator.next(hashBits64).toLong(true)));
      }
    }
    return BucketedDigest.create(numberOfBuckets, versionTimeDelta, expiryTime, seedIndex, hashSize, buckets);
  }

  /**
   * Decodes a ByteBuffer into a Sparse Digest object.
   *
   * @param dataArea - a ByteBuffer containing the encoded digest.
   * @return a SparseDigest decoded object from the encoded digest
   */
  private MapDigestTree<V> decodeExpanded(ByteBuffer dataArea)
  {
    long availableBits = dataArea.remaining() * 8L;
    ByteBufferBitIterator bitIterator = new ByteBufferBitIterator(dataArea);
    long expiryTime = dataManipulation.getTimeFromTimeFragments(bitIterator.next(timeBits).toLong(false));
    int numberOfBuckets = (int)bitIterator.next(countBits).toLong(false);
    int totalNumberOfBuckets = (int)bitIterator.next(countBits).toLong(false);
    int bucketIdOffset = (int)bitIterator.next(bucketBits).toLong(false);
    boolean fragmentSizeBit = bitIterator.next(); //Derive hash size
    // Get correct hash size
    HashSize hashSize = (fragmentSizeBit ? HashSize.Bit32 : HashSize.Bit64);
    // Next get seed index
    int seedIndex = decodeSign(bitIterator.next(signBits).toByte());
    // Runs before any bucket is allocated, so an oversized count cannot drive the loop.
    checkBucketCount(numberOfBuckets, availableBits, expandedHeaderBits - messageTypeBits, hashSize);
    Map<Integer, DigestBucket<V>> buckets = new HashMap<>();
    // All remaining bits are bucket hashes
    for (int i = 0; i < numberOfBuckets; i++)
    {
      if (hashSize == HashSize.Bit32)
      {
        buckets.put(bucketIdOffset + i, new DigestBucket<V>(bucketIdOffset + i,
            bitIterator.next(hashBits32).toLong(false)));
      }
      else
      {
        buckets.put(bucketIdOffset + i, new DigestBucket<V>(bucketIdOffset + i,
            bitIterator.next(hashBits64).toLong(true)));
      }
    }
    return new MapDigestTree<>(numberOfBuckets, totalNumberOfBuckets, expiryTime, bucketIdOffset, seedIndex,
        hashSize, buckets);

  }

  /**
   * Computes the maximum allowed number of buckets in a expanded digest
   *
   * @param maxByteBudget - the maximum number of bits available for the digest.
   * @return the number of allowed buckets.
   */
  public static int maxBucketCountExpanded(int maxByteBudget, HashSize hashSize)
  {
    // The budget is counted in bits. If it is below the header size, the result is zero or
    // negative.
    int fragmentSize = hashSize.getBitValue();
    // For example, a 2000-bit budget with 32-bit hashes gives (2000 - expandedHeaderBits) / 32
    // buckets.
    int buckets = (maxByteBudget - expandedHeaderBits) / fragmentSize;
    return buckets > maxBucketIndex ? maxBucketIndex: buckets;
  }

  /**
   * Computes the maximum allowed number of buckets in a Optimized Digest
   *
   * @param maxByteBudget - the maximum number of bits available for the digest.
   * @return the number of allowed buckets.
   */
  public static int maxBucketCountOptimized(int maxByteBudget, HashSize hashSize)
  {
    int fragmentSize = hashSize.getBitValue();
    int buckets = (maxByteBudget - optimizedHeaderBits) / fragmentSize;
    return buckets > maxBucketIndex ? maxBucketIndex: buckets;
  }
}
