/*
 * Orders digest buckets by ascending id, so hashes can be emitted in id order, and throws when two
 * compared buckets share an id.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.digest;

import java.util.Comparator;

class BucketIdComparator implements Comparator<DigestBucket>
{
  final DigestCodec codec;

  BucketIdComparator(DigestCodec codec)
  {
    this.codec = codec;
  }

  @Override
  public int compare(DigestBucket o1, DigestBucket o2)
  {
    int id1 = o1.getId();
    int id2 = o2.getId();
    if (id1 > id2)
    {
      return 1;
    }
    if (id1 < id2)
    {
      return -1;
    }
    // Equal ids throw instead of returning 0, so any sort using this comparator aborts on a
    // duplicate id.
    throw new IllegalArgumentException("Bucket collection contains two bucket with same id: " + id1);
  }
}
