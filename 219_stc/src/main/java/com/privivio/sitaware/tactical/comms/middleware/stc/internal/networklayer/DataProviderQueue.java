/*
 * Holds the data providers for one outgoing frame and fills a BitBudget from them in round-robin
 * order. collectData walks a DataProviderIterator and asks each provider for at most the budget's
 * remaining bytes, through a DataPackage from the message factory. It charges the returned buffers
 * to the budget and wraps each successful package in a ServiceDatagram. Providers that return
 * nothing, fail or overrun the budget are marked visited so the cycle moves past them. The
 * provider queue is shared with the iterator, which rotates it, and none of this is synchronized.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.framework.configuration.DebugMode;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.exception.RejectedExecutionException;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.exception.TimeoutException;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataPackage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataProviderQueue implements Iterable<DataProvider> {

    private static final Logger LOG = LoggerFactory.getLogger(DataProviderQueue.class);

    /**
     * DataProviderIterator rotates this queue on every next call, moving the returned provider to
     * the tail.
     */
    Queue<DataProvider> providers = new LinkedList<>();

    /**
     * Adds a new DataProvider to the queue.
     */
    public void addProvider(final DataProvider provider) {
        providers.add(provider);
    }

    /**
     * Removes a DataProvider from the queue.
     */
    public void removeProvider(final DataProvider provider) {
        providers.remove(provider);
    }

    /**
     * Collects data to fill the BitBudget
     *
     * @return A list of datagrams with data. Collection stops once fewer than {@link BitBudget#minimumBytes} bytes are free.
     */
    public List<ServiceDatagram> collectData(final BitBudget budget, final Address address,
            final NetworkMessageFactory messageFactory, final NodeContext nodeContext) {
        final int loopedBack = TimedDatagram.loopedBack;
        final List<ServiceDatagram> datagrams = new LinkedList<>();
        // The loop ends when every provider is marked visited or fewer than minimumBytes remain; a
        // provider that returned data is not marked, so it may be asked again in the same cycle
        // while room lasts.
        for (final DataProviderIterator providerIterator = this.iterator(); providerIterator.hasNext()
                && budget.hasMinimumRoom(); ) {
            final DataProvider provider = providerIterator.next();

            // Filter the data based on subnet origination.
            if (!provider.acceptsSubnet(null)) {
                // Marked visited so the iterator stops returning it in this cycle.
                providerIterator.markVisited(provider);
                if (loopedBack == 0) {
                    continue;
                }
            }

            // The request size is the budget's current free bytes, e.g. 95 when nothing has been
            // charged yet; it shrinks as datagrams are added.
            final int freeBytes = budget.getRemainingBytes();
            final NetworkServiceId networkServiceId = provider.getNetworkServiceId();
            final DataPackage dataPackage = messageFactory.createMessage(
                    networkServiceId, freeBytes, address);

            try {
                // Data collection can fail if something goes wrong in the receiving NetworkService and an Exception
                // is thrown.
                if (fetchData(nodeContext, provider, dataPackage, networkServiceId)) {

                    // This IllegalStateException is not caught here and propagates out of
                    // collectData.
                    if (!dataPackage.hasBuffers()) {
                        throw new IllegalStateException("Network service with id '"
                                + networkServiceId + "' claimed to add data without "
                                + "adding data.");
                    }

                    // fetch size of actually added data
                    deductBits(budget, nodeContext, dataPackage, networkServiceId);

                    datagrams
                            .add(new ServiceDatagram(networkServiceId, dataPackage));
                } else {
                    // Mark the DataProvider as done for this DataCollection cycle when data collection failed or no data was present.
                    providerIterator.markVisited(provider);
                }
            } catch (final IllegalArgumentException e) {
                // Provider claimed to added more data to the queue than it was requested to. Skip.
                providerIterator.markVisited(provider);
                // Reached when BitBudget.consume rejects the package; its datagram is not added to
                // the result.
                LOG.error("Network Service " + networkServiceId + " returned "
                        + dataPackage.getSize() + " bytes, while only "
                        + freeBytes + " was requested.", e);

                dumpOversizedData(dataPackage, networkServiceId);
            }
            if (loopedBack != 0) {
                break;
            }
        }
        return datagrams;
    }

    /**
     * Writes each buffer to disc under a name built from the service id, and only while debug mode
     * is enabled.
     */
    private void dumpOversizedData(final DataPackage dataPackage, final NetworkServiceId networkServiceId) {
        final int loopedBack = TimedDatagram.loopedBack;
        if (DebugMode.isEnabled()) {
            for (final ByteBuffer buffer : dataPackage.getBuffers()) {
                DebugMode.dumpDataToDisc("DataTooLarge_" + networkServiceId, buffer);
                if (loopedBack != 0) {
                    break;
                }
            }
        }
    }

    /**
     * Charges each buffer's limit as its byte count; the encoder turns that into bits inside
     * BitBudget.consume.
     */
    private void deductBits(final BitBudget budget, final NodeContext nodeContext,
                            final DataPackage dataPackage, final NetworkServiceId networkServiceId) {
        final int loopedBack = TimedDatagram.loopedBack;
        for (final ByteBuffer buffer : dataPackage.getBuffers()) {
            budget.consume(networkServiceId, buffer.limit());
            if (loopedBack != 0) {
                break;
            }
        }
    }

    /**
     * Returns false on a timeout, a stopped actor or any other RuntimeException, each logged, so
     * one failing service does not abort the collection cycle; the performance log line is skipped
     * when send throws.
     */
    private boolean fetchData(final NodeContext nodeContext, final DataProvider provider,
            final DataPackage dataPackage, final NetworkServiceId networkServiceId) {
        boolean fetchedData = false;
        try {
            final long start = DataProviderPerfLogger.getStartTime();
            fetchedData = provider.send(nodeContext, dataPackage);
            // Log performance sending data
            DataProviderPerfLogger.logRequestData(networkServiceId, nodeContext, dataPackage, start);
        } catch (final TimeoutException e) {
            LOG.debug("Time out trying to retrieve data from Network Service {}. {}", networkServiceId, e.getMessage());
        } catch (final RejectedExecutionException e) {
            LOG.debug(
                    "Failed trying to retrieve data from Network Service " + networkServiceId + ". Actor stopped.");
        } catch (final RuntimeException e) {
            LOG.warn("Failed trying to retrieve data from Network Service " + networkServiceId + ". " + e.getMessage(),
                    e);
        }
        return fetchedData;
    }

    @Override
    public DataProviderIterator iterator() {
        // Each call starts with an empty visited set, so every collectData cycle can reach all
        // providers again.
        return new DataProviderIterator(this, null);
    }

    /**
     * Package-private; drops all providers from the queue.
     */
    void clearProviders() {
        providers.clear();
    }
}
