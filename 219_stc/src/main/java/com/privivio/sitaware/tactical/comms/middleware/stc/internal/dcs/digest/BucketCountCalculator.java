package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.digest;

import com.privivio.sitaware.framework.utility.hashing.HashSize;

/**
 *  Component used to compute bucket counts and load ratios.
 */
public class BucketCountCalculator
{

  /**
   * Return true if the number of attached fragments are above the maximum load ratio.
   *
   * @param fragmentCount the current number of attached fragments.
   * @param bucketCount the current number of buckets on digest
   * @return true if the load ratio is exceeded.
   */
  static boolean exceedsLoadRatio(int fragmentCount, int bucketCount)
  {
    // Integer division, so 15 fragments over 2 buckets gives 7 and does not exceed, while 16 gives
    // 8 and does. A bucket count of 0 throws ArithmeticException.
    return fragmentCount / bucketCount > 7;

  }

  /**
   * Computes the number of buckets need for a give fragment count. The count of
   * buckets is derived by taking the max allowed count (based on hash size) and
   * setting the number of buckets to be the fragment count divided by the max load
   * ratio.
   *
   * @param targetSize    - The maximum target count (based on hash size)
   * @param fragmentCount - The number of fragments currently active in the physical layer.
   * @param hashSize - the hash size used by this digest.
   * @return the calculated number of buckets for a given load ratio.
   */
  static int computeBucketCount(int targetSize, int fragmentCount, HashSize hashSize)
  {
    // targetSize is used as a bit budget for an expanded digest.
    int maxBuckets = DigestCodec.maxBucketCountExpanded(targetSize, hashSize);
    int bucketCount = maxBuckets;
    if (maxBuckets != 0)
    {
      if (fragmentCount == 0)
      {
        // With no fragments, one bucket is still kept when the budget allows any.
        bucketCount = 1;
      }
      else
      {
        // Compute maximum bucket count based on load ratio
        int loadMax = fragmentCount / 7;
        if (bucketCount > loadMax)
        {
          bucketCount = loadMax > 0 ? loadMax : 1;
        }
      }
    }
    return bucketCount;
  }
}
