package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.session.window;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.core.sync.window.persistence.Callback;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.core.sync.window.persistence.PersistenceManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class stores the receiver side of the sync session data: the last sequence
 * number and its last-updated time per service and {@link NetworkServiceId}.
 * <p/>
 * The entries are loaded through the {@link PersistenceManager} on construction.
 * Each loaded sequence number is advanced by a penalty that grows with the time since
 * it was last updated: 50000 for every second, at least one and at most
 * {@link #MAX_PENALTY_SECONDS} seconds' worth.
 * <p/>
 * Entries not updated within the last hour are removed before the data is saved.
 * The data is saved when a new entry is added, and on sequence updates at most once
 * every {@link #CLEANUP_INTERVAL_MS} milliseconds.
 */
public class SequenceRegistry implements Callback
{
    final static int MAX_PENALTY_SECONDS = 30;
    final static int CLEANUP_INTERVAL_MS = 30000;
    /**
     * 3,600,000 ms, which fits in an int.
     */
    final static int ENTRY_TTL_MS = 1 * 60 * 60 * 1000; // 1h
    final static int PENALTY_UNIT_MS = 50000;
    private final Map<String, Map<NetworkServiceId, TimedSequence>> entries;
    private final PersistenceManager persistenceManager;
    private final Object lock = new Object();
    private long lastCleanupTime = SystemTimeProvider.getSystemTime();

    public SequenceRegistry(PersistenceManager persistenceManager)
    {
        this.persistenceManager = persistenceManager;
        this.entries = persistenceManager.loadSequenceNumbers();
        initFromPersistence();
    }

    /**
     * Gets the entry for the given service and user, creating it if it is missing.
     *
     * @param serviceId service ID
     * @param user      user address
     * @return the entry
     */
    public TimedSequence getEntry(String serviceId, NetworkServiceId user)
    {
        synchronized (this.lock)
        {
            long now = SystemTimeProvider.getSystemTime();
            // A new entry starts at sequence 0 with the current time and triggers an immediate
            // save. Because its time is now, removeExpired in that save keeps it, so the lookup
            // below finds it.
            if (addEntry(serviceId, user, 0, now))
            {
                flushAndSave(now);
            }
            return this.entries.get(serviceId).get(user);
        }
    }

    /**
     * Periodic cleanup callback.
     */
    @Override
    public void perform()
    {
        // Called by every registered TimedSequence on updateSeq, so saves follow sequence updates
        // at most once per interval.
        cleanupIfDue();
    }

    /**
     * Apply penalties to entries that have already been imported from persistence.
     * Should only be called once at the constructor, all entry last-updated times
     * must be set.
     */
    private void initFromPersistence()
    {
        long now = SystemTimeProvider.getSystemTime();
        for (Map.Entry<String, Map<NetworkServiceId, TimedSequence>> entry : this.entries.entrySet())
        {
            for (Map.Entry<NetworkServiceId, TimedSequence> timedSequence : entry.getValue().entrySet())
            {
                TimedSequence sq = timedSequence.getValue();
                int penalty = computePenalty(now, sq.getTimestamp());
                // setSeq is used so the penalty neither restamps the time nor fires the save
                // callback; the listener is attached only afterwards.
                sq.setSeq(WindowController.SeqMath.add(sq.getSeq(), penalty));
                sq.setListener(this);
            }
        }
    }

    /**
     * Calculate the penalty to apply to a sequence number.
     *
     * @param now     current time
     * @param updated time the sequence number was last updated
     * @return the penalty
     */
    private int computePenalty(long now, long updated)
    {
        // Whole seconds since the update, clamped to 1..30, times 50000. Examples: 0.4 s, or a
        // clock that went backwards, gives 50000; 7.9 s gives 350000; anything past 30 s gives
        // 1500000, well within int range.
        return PENALTY_UNIT_MS * Math.max(Math.min((int)((now - updated) / 1000), MAX_PENALTY_SECONDS), 1);
    }

    /**
     * Adds entry if the entry is not present.
     *
     * @param serviceId   service ID
     * @param user        user address
     * @param seq         initial sequence number
     * @param lastUpdated initial last-updated time
     * @return true if entry was added, false if entry existed
     */
    private boolean addEntry(String serviceId, NetworkServiceId user, int seq, long lastUpdated)
    {
        if (!this.entries.containsKey(serviceId))
        {
            this.entries.put(serviceId, new HashMap<NetworkServiceId, TimedSequence>());
        }
        Map<NetworkServiceId, TimedSequence> subMap = this.entries.get(serviceId);
        if (!subMap.containsKey(user))
        {
            TimedSequence data = new TimedSequence(seq, lastUpdated);
            data.setListener(this);
            subMap.put(user, data);
            return true;
        }
        return false;
    }

    /**
     * Removes expired entries and saves the data if {@link #CLEANUP_INTERVAL_MS} has elapsed.
     */
    private void cleanupIfDue()
    {
        // Checked once without the lock so frequent updates skip locking, then again under the
        // lock so only one thread saves per interval.
        if (SystemTimeProvider.getSystemTime() > this.lastCleanupTime + CLEANUP_INTERVAL_MS)
        {
            synchronized (this.lock)
            {
                long now = SystemTimeProvider.getSystemTime();
                if (now > this.lastCleanupTime + CLEANUP_INTERVAL_MS)
                {
                    flushAndSave(now);
                }
            }
        }
    }

    /**
     * Removes entries older than the TTL, saves the rest and records the save time.
     *
     * @param now current time
     */
    private void flushAndSave(long now)
    {
        removeExpired();
        this.persistenceManager.saveAsync(this.entries);
        // The interval restarts from every save, including saves triggered by new entries.
        this.lastCleanupTime = now;
    }

    /**
     * Remove any sequence number entries that were last updated outside of the TTL.
     */
    private void removeExpired()
    {
        Map.Entry<String, Map<NetworkServiceId, TimedSequence>> seqMapEntry;
        Map.Entry<NetworkServiceId, TimedSequence> entry;
        Iterator<Map.Entry<String, Map<NetworkServiceId, TimedSequence>>> iterator
                = this.entries.entrySet().iterator();
        long now = SystemTimeProvider.getSystemTime();
        while (iterator.hasNext())
        {
            seqMapEntry = iterator.next();
            Iterator<Map.Entry<NetworkServiceId, TimedSequence>> innerIterator = seqMapEntry.getValue().entrySet()
                    .iterator();
            while (innerIterator.hasNext())
            {
                entry = innerIterator.next();
                // An entry survives while its timestamp plus one hour is not before now.
                if (entry.getValue().getTimestamp() + ENTRY_TTL_MS < now)
                {
                    innerIterator.remove();
                }
            }
            // Services left with no entries are dropped, so the saved map holds no empty inner
            // maps.
            if (seqMapEntry.getValue().size() == 0)
            {
                iterator.remove();
            }
        }
    }

}
