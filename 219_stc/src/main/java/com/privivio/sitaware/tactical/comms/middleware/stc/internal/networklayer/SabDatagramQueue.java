package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.SocketAccessBrokerConfiguration;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.socket.Socket3;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Maintains a queue of {@link TimedDatagram}s which are kept up to date by performing collectData-calls
 * to the {@link SocketAccessBrokerActor} in anticipation of upcoming transmissions.
 * <p>
 * The look-ahead is derived from the time spent waiting on collectData-requests
 * as well as the mtu size and estimated bandwidth of the socket.
 */
public class SabDatagramQueue {

    /**
     * The amount of microseconds in a second
     */
    private static final int MICROS_PER_SECOND = 1000000;

    /**
     * How many recent round trip sample to keep
     */
    private static final int MAX_RTT_SAMPLES = 100;

    /**
     * How often a new estimate of the available bandwidth should be generated
     */
    static final int BANDWIDTH_CACHE_MILLIS = 10000;

    /**
     * Multiplier applied to the estimated amount of MTU-sized packets when computing
     * the amount of packets to buffer.
     */
    static final int FILL_FACTOR = 4;

    /**
     * The buffered ready to send datagrams
     */
    private final Queue<TimedDatagram> readyDatagrams;

    /**
     * The actor handling synchronization of datagrams
     */
    private final SocketAccessBrokerActor actor;

    /**
     * The executor to perform collectData-calls
     */
    private final ExecutorService executor;

    /**
     * The time source for measuring round trip delays
     */
    private final TimeSource timeSource;

    /**
     * The last few measured round trip delays for nanosecond timer accuracy
     */
    private final LinkedList<Long> rttSamples;

    private final Queue<Future<?>> pendingFills;
    private final Socket3 socket;
    private final int mtuSize;
    private final int mtuBits;

    private final int maxQueueDatagrams;
    private final int maxBulkRequest;

    private volatile double averageDelay;
    private long totalDelay;

    private long bandwidthSampledAt;
    private int cachedBandwidth;

    private volatile boolean lastFetchEmpty;

    /**
     * Constructs a new SabDatagramQueue
     *
     * @param socket the underlying system device to estimate bandwidth experienced by the transport layer
     * @param actor  the interface to requesting new data
     * @param configuration configuration used to determine maximum SAB request size and queue buffering size
     */
    public SabDatagramQueue(Socket3 socket, SocketAccessBrokerActor actor, final SocketAccessBrokerConfiguration configuration) {
        // Two filler threads; the marker passed to SystemTimeSource is null and unused.
        this(socket, actor, ExecutorServiceFactory.getExecutorService("SAB Sender - Datagram queue filler", 2), new SystemTimeSource(null), configuration);
    }


    SabDatagramQueue(Socket3 socket, SocketAccessBrokerActor actor, ExecutorService executor, TimeSource timeSource, final SocketAccessBrokerConfiguration configuration) {
        this.rttSamples = new LinkedList<>();
        this.readyDatagrams = new ConcurrentLinkedQueue<>();
        this.pendingFills = new LinkedList<>();
        // One second's worth until the first fetch records a round-trip sample.
        this.averageDelay = MICROS_PER_SECOND;
        this.totalDelay = 0L;
        this.bandwidthSampledAt = 0L;
        // Negative forces estimateBandwidth to read the socket on first use.
        this.cachedBandwidth = -1;
        // Starts true so no background fills are scheduled until a fetch has returned data.
        this.lastFetchEmpty = true;

        this.maxBulkRequest = configuration.getMaxDatagramBulkSabRequest();
        final int maxQueueDatagrams = configuration.getMaxQueueSizeAmount();
        final int maxQueueBytes = configuration.getMaxQueueSizeBytes();

        this.socket = socket;
        this.mtuSize = socket.getMtuSize();
        // Capped by both limits, e.g. 1000 datagrams, 500000 bytes, MTU 1500 gives min(1000, 333)
        // = 333.
        this.maxQueueDatagrams = Math.min(maxQueueDatagrams, (int) Math.floor(maxQueueBytes / (double) mtuSize));
        this.mtuBits = mtuSize * 8;

        this.actor = actor;
        this.executor = executor;
        this.timeSource = timeSource;
    }



    /**
     * Fetches the next {@link TimedDatagram}.
     *
     * @return The next datagram ready to be sent.
     * @throws ExecutionException If the attempt to replenish the queue or an error occurring when collecting results.
     */
    public TimedDatagram nextDatagram() throws ExecutionException, InterruptedException {
        int fillCount = computeFillCount();

        // No look-ahead wanted: serve from the queue, or fetch exactly one synchronously.
        if (fillCount < 1) {
            if (!readyDatagrams.isEmpty()) {
                return readyDatagrams.poll();
            } else {
                return fetchOne(1);
            }
        }

        final TimedDatagram result = fetch(fillCount);

        // Fills are scheduled only when the last fetch returned data, no fill is running, and at
        // most half of fillCount is queued.
        if (isLastFetchEmpty()) {
            return result;
        } else if (hasPendingFills()) {
            //There is pending work: Do not spawn more requests.
            return result;
        } else if (hasEnoughQueued(fillCount)) {
            //Sufficiently buffered: Do not spawn more requests
            return result;
        }

        //Schedule more filling
        scheduleFills(fillCount - readyDatagrams.size());

        return result;
    }

    private TimedDatagram fetch(int count) throws ExecutionException, InterruptedException {

        // Only used when the queue is empty, where it is min(count, maxBulkRequest) and at least
        // 1.
        final int required = Math.min(count - readyDatagrams.size(), maxBulkRequest);

        if (!readyDatagrams.isEmpty()) {
            return readyDatagrams.poll();
        } else if (hasPendingFills()) {
            Future<?> pending = pendingFills.poll();
            try {
                if (pending != null) {
                    // Blocks on the oldest pending fill; poll can still return null if that fill
                    // fetched nothing.
                    pending.get();
                }
                return readyDatagrams.poll();
            } catch (final ExecutionException ex) {
                throw ex;
            }
        } else {
            return fetchOne(required);
        }

    }

    /**
     * Checks if the queue contains enough datagrams to warrant not
     * spawning additional fill operations.
     */
    private boolean hasEnoughQueued(int count) {
        // For count 10, more than 5 queued datagrams counts as enough.
        return readyDatagrams.size() > count / 2;
    }

    private boolean hasPendingFills() {
        // Finished fills are dropped so only running ones block new scheduling.
        pendingFills.removeIf(Future::isDone);
        return !pendingFills.isEmpty();
    }

    private boolean isLastFetchEmpty() {
        return lastFetchEmpty;
    }

    double getAverageDelay() {
        return averageDelay;
    }

    int getQueuedCount() {
        return readyDatagrams.size();
    }

    private void scheduleFills(int count) {
        // Ceiling division: count 25 with maxBulkRequest 10 gives 3 jobs of 10, 10 and 5.
        final int flushJobs = count / maxBulkRequest + (count % maxBulkRequest != 0 ? 1 : 0);
        for (int i = 0, toFlush = count; i < flushJobs; i++, toFlush -= maxBulkRequest) {

            final int flushSize = Math.min(toFlush, maxBulkRequest);

            pendingFills.add(executor.submit(() -> {
                final List<TimedDatagram> fetched = fetchTimed(flushSize);
                if (fetched != null) {
                    readyDatagrams.addAll(fetched);
                }
            }));
        }
    }

    /**
     * Estimates a desired amount of datagrams to buffer based on MTU size, average response time as well as
     * available bandwidth.
     *
     * @return the estimated look-ahead, at most the maximum queue size.
     */
    int computeFillCount() {
        final double bandwidth = estimateBandwidth();
        // For bandwidth 96000 and MTU 1500 this is 96 / 12000 = 0.008.
        final double packetsPerSecond = (bandwidth / 1000) / (double) mtuBits;

        final double secondsPerPoll = averageDelay / MICROS_PER_SECOND;

        if (secondsPerPoll > packetsPerSecond) {
            return 0;
        }

        // For 2 packets per second and 0.5 seconds per poll, ceil(2 / 0.5 * 4) = 16, then capped
        // at maxQueueDatagrams.
        return Math.min((int) Math.ceil(packetsPerSecond / secondsPerPoll * FILL_FACTOR), maxQueueDatagrams);

    }

    private TimedDatagram fetchOne(int bulk) {

        final List<TimedDatagram> fetched = fetchTimed(bulk);

        if (fetched != null && !fetched.isEmpty()) {
            final Iterator<TimedDatagram> it = fetched.iterator();
            // The first datagram is returned at once; the rest queue behind anything already
            // waiting.
            final TimedDatagram toReturn = it.next();
            while (it.hasNext()) {
                readyDatagrams.add(it.next());
            }

            return toReturn;
        }

        return null;
    }

    private List<TimedDatagram> fetchTimed(int bulk) {
        long beforeNanos = timeSource.getNanos();

        List<TimedDatagram> fetched = actor.collectDataList(mtuSize, bulk);

        long afterNanos = timeSource.getNanos();

        long delay = afterNanos - beforeNanos;

        long toRemove = 0;

        // Sliding window of at most 100 samples; totalDelay stays a running sum by subtracting the
        // evicted sample.
        synchronized (rttSamples) {
            if (rttSamples.size() >= MAX_RTT_SAMPLES) {
                toRemove = rttSamples.remove();
            }
            rttSamples.add(delay);

            totalDelay = totalDelay + delay - toRemove;
            double newAverage = (double) totalDelay / (double) rttSamples.size();

            // Clamped to at least 1 so secondsPerPoll is never zero or negative in
            // computeFillCount.
            if (newAverage<=0) {
                newAverage = 1;
            }
            averageDelay = newAverage;

            lastFetchEmpty = fetched == null || fetched.isEmpty();
        }

        return fetched;
    }


    private int estimateBandwidth() {
        long timestamp = timeSource.getMillis();
        // Re-read when never cached or more than 10000 ms old.
        if (cachedBandwidth < 0 || bandwidthSampledAt + BANDWIDTH_CACHE_MILLIS < timestamp) {
            cachedBandwidth = socket.getEstimatedEffectiveBandwidth();
            bandwidthSampledAt = timestamp;
        }

        return cachedBandwidth;
    }

    /**
     * Shuts down the executor used for filling the queue.
     */
    void shutdown() {
        // Fills already submitted still run; later submissions from scheduleFills are rejected by
        // the executor.
        executor.shutdown();
    }
}
