package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.digest;

import com.privivio.sitaware.framework.utility.hashing.HashingAlgorithm;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;

import java.util.HashSet;
import java.util.Set;

/**
 * A bucket holds the combined hash of several DcsObjectFragment objects.
 * The bucket can be seen as a container tracking the hash of all fragments it contains.
 *
 *
 * @param <V> the type of the DcsObject used.
 */
public class DigestBucket<V>
{
  /**
   * Decoded buckets (built from an id and a hash) have no hasher and no fragment set. Only buckets
   * built with a hasher can take addFragment, and only they return a non-null getFragments.
   */
  private final int id;
  private final Set<DcsObjectFragment<V>> fragments;
  private final HashingAlgorithm hasher;
  /**
   * Stays 0 for a hasher-built bucket until the first fragment is added.
   */
  private long hash;

  /**
   * Constructor for buckets with a known hash, such as decoded ones. No hasher or fragment set is kept.
   *
   * @param id the id of this bucket.
   * @param hash the combined hash of this bucket.
   */
  DigestBucket(int id, long hash)
  {
    this.id = id;
    this.hash = hash;
    hasher = null;
    fragments = null;
  }

  /**
   * Bucket Constructor. The provided hasher is used to track the hash of all fragments added to this digest.
   *
   * @param id the id of this bucket.
   * @param hasher - The hashing algorithm used to compute the hash of the bucket.
   */
  public DigestBucket(int id, HashingAlgorithm hasher)
  {
    this.id = id;
    this.hasher = hasher;
    fragments = new HashSet<>();
  }

  /**
   * Returns the hash for this bucket. The hash represents the combined hash value for the set of all fragments
   * attached to this bucket.
   *
   * @return The hash
   */
  public long getHash()
  {
    return hash;
  }

  /**
   * Adds the fragment to this bucket and updates the hash.
   *
   * @param fragment - the fragment to add.
   */
  public void addFragment(DcsObjectFragment<V> fragment)
  {
    if (!this.fragments.add(fragment))
    {
      return;
    }
    hasher.update(fragment.getHashOfObject());
    // Holds the hasher's running value over every fragment folded in so far.
    this.hash = hasher.getHash();
  }

  public int getId()
  {
    return id;
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }
    if (o == null || getClass() != o.getClass())
    {
      return false;
    }
    DigestBucket other = (DigestBucket)o;
    // Fragments are ignored, so a decoded bucket equals a local one with the same id and hash.
    return hash == other.hash && id == other.id;
  }

  @Override
  public int hashCode()
  {
    // Matches equals: it folds the 64-bit hash into an int by xoring its upper and lower halves.
    return 31 * id + (int)(hash ^ (hash >>> 32));
  }

  public Set<DcsObjectFragment<V>> getFragments()
  {
    return fragments;
  }
}
