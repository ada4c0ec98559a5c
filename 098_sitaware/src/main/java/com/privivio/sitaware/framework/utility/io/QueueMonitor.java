package com.privivio.sitaware.framework.utility.io;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This class provides a way to monitor the length of a queue.
 *
 */
public class QueueMonitor implements Closeable{
	private final int readyThreshold;
	private final int maxLength;
	private final Semaphore sema = new Semaphore(0);
	private AtomicInteger length = new AtomicInteger(0);

	
	
	private boolean closed;
	
	/**
	 * @param maxLength of the set that shall be monitored
	 * @param readyThreshold - readyThreshold level at which queue is seen as ready again
	 */
	public QueueMonitor(int maxLength, int readyThreshold) {
		this.maxLength = maxLength;
		// The ready level is kept below maxLength, e.g. (10, 10) gives 9.
		if (readyThreshold >= maxLength) {
		    this.readyThreshold = maxLength - 1;
		} else {
		    this.readyThreshold = readyThreshold;
		}
	}

	/**
	 * @param threshold max length of queue and readyThreshold point
	 */
	public QueueMonitor(int threshold) {
		this(threshold, threshold);
	}
	
	/**
	 * Notifies that an item was added.
	 * 
	 * @return true if item was added, false if the monitor is closed or the queue is full
	 */
	public boolean itemAdded() {
		// The check and the increment happen under one lock, so concurrent adds cannot push the
		// length past maxLength.
		synchronized (this) {
			if (!closed && !isFull()) {
		          length.incrementAndGet();
		          return true;
			}
			return false;
		}
	}
	
	/**
	 * Notifies that an item was removed.
	 */
	public void itemRemoved() {
		if (!closed) {
			synchronized (this) {
				int len = length.decrementAndGet();
				// More removals than adds are clamped to zero.
				if (len < 0) {
					len = 0;
					length.set(0);
				}
				if (len <= readyThreshold) {
    				// One permit is released per removal at or below the ready level; unused
    				// permits accumulate.
    				sema.release();
    			}
			}
		}
	}
	
	/**
	 * @return true is queue is empty
	 */
	public boolean isEmpty() {
		return length.get() == 0;
	}
	
	/**
	 * @return number of elements in queue
	 */
	public int getLength() {
		return length.get();
	}
	
	/**
	 * @return true if queue is full
	 */
	public boolean isFull() {
		return length.get() >= maxLength;
	}
	
	@Override
	public void close() {
		closed = true;
		// The permit wakes a blocked waiter, which then throws.
		sema.release();
	}

	/**
	 * Waits for queue to become available
	 * 
	 * @param timeout - milli seconds to wait from readyPoint reached
     * @return true if queue is monitored as ready or false if timeout reached (and readyPoint not reached)
	 * @throws IOException if monitor closed
	 */
	public boolean waitForAvailability(long timeout) throws IOException {
		if (closed) {
			throw new IOException("Queue closed!");
		}
		if (length.get() < maxLength) { // shortcut
			return true;
		}
		// A timeout of zero or less waits without limit.
		boolean res = timeout <= 0;
		try {
			if (timeout > 0) {
				res = sema.tryAcquire(timeout, TimeUnit.MILLISECONDS);
			} else {
				sema.acquire();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (closed) {
			throw new IOException("Queue closed!");
		}
		return res;
	}
	
}
