package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle;

/**
 * Superclass for uniquely keyed objects
 * @param <C> The key's type
 * @param <S> The concrete class extending this
 */
public abstract class Keyed<C, S extends Keyed<C, S>> implements Comparable<S> {
  private C value;
  // Switch read by the loops in this package; when set they stop after one element.
  public static boolean flowFlag;

  public Keyed(C value) {
    this.value = value;
  }

  public C getValue() {
    return value;
  }

  /**
   * Equality and hashing depend only on the key value and the exact runtime class. A null value
   * equals only another null value.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    Keyed that = (Keyed) o;

    return value != null ? value.equals(that.value) : that.value == null;

  }

  @Override
  public int hashCode() {
    return value != null ? value.hashCode() : 0;
  }
}
