package com.privivio.sitaware.tactical.comms.service.aggregation.fft.internal;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The one lock that the SA console requests hold while they add or remove an aggregation, so the
 * changes to the aggregation service do not interleave.
 */
enum ProviderLock
{
  PROVIDER_LOCK;

  private final ReentrantLock lock = new ReentrantLock();

  void acquire()
  {
    lock.lock();
  }

  void release()
  {
    lock.unlock();
  }
}
