/*
 * Pairs a sequence number with the time it was last set through updateSeq, which also notifies an
 * optional Callback. setSeq changes only the number and leaves the timestamp and listener alone.
 * Equality and hash use both the number and the timestamp, so a change to either alters them.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.session.window;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.core.sync.window.persistence.Callback;

/**
 * Class for entities that hold sequence numbers and their last-updated
 * time. Updating the sequence number generates a callback.
 */
public class TimedSequence
{
    private int seq;
    private long lastUpdated;
    private Callback listener = null;

    public TimedSequence(int seq, long lastUpdated)
    {
        this.seq = seq;
        this.lastUpdated = lastUpdated;
    }

    public int getSeq()
    {
        return this.seq;
    }

    public int getNextSeq()
    {
        return WindowController.SeqMath.next(this.seq);
    }

    public void setSeq(int seq)
    {
        this.seq = seq;
    }

    public long getTimestamp()
    {
        return this.lastUpdated;
    }

    /**
     * The time is stamped before seq is stored and the listener is notified, so the listener sees
     * both new values; with no listener set, only the two fields change.
     */
    public void updateSeq(int seq)
    {
        this.lastUpdated = SystemTimeProvider.getSystemTime();
        this.seq = seq;
        if (this.listener != null)
        {
            this.listener.perform();
        }
    }

    public void setListener(Callback listener)
    {
        this.listener = listener;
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

        TimedSequence that = (TimedSequence)o;

        if (lastUpdated != that.lastUpdated)
        {
            return false;
        }
        if (seq != that.seq)
        {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode()
    {
        // Folds the 64-bit timestamp into 32 bits by XOR of its high and low halves before mixing
        // in seq.
        int result = (int)(lastUpdated ^ (lastUpdated >>> 32));
        result = 31 * result + seq;
        return result;
    }
}
