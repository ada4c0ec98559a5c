/*
 * Adapts an iterator over SequenceEntry objects into an Iterator<Integer> of their sequence
 * numbers. Because remove is passed straight through, removing through this iterator removes from
 * the queue's list.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.transport.ack.sync.state;

import java.util.Iterator;

class SequenceIterator implements  Iterator<Integer> {


	final Iterator delegate;
	final TimedSequenceQueue owner;

	SequenceIterator(TimedSequenceQueue s, Iterator iter) { {

		this.owner = s;  }this.delegate = iter;
	}

	@Override
	public boolean hasNext() {
		return delegate.hasNext();   
	}


	@Override
	public Integer next() {
		// The raw delegate must yield SequenceEntry objects, or this cast throws.
		SequenceEntry e = (SequenceEntry) delegate.next();
		return e.sequenceNumber;    
	}


	@Override
	public void remove() {
		delegate.remove();      
	}

}
