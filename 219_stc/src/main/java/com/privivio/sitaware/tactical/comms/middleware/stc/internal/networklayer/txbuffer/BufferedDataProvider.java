/*
 * Routes send calls through a per-node DataRequestBuffer, which merges each outgoing package with
 * a package submitted earlier and reports whether anything is left to send. The real target.send
 * runs as a task handed to the inherited submit. Failures while waiting on those tasks are logged
 * and turn into a false result.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ServiceActor;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.StoppableService2;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A data provider which admits requests into a buffer per node before they are
 * handed on to the wrapped data provider.
 */
public abstract class BufferedDataProvider<T extends DataProvider & StoppableService2> extends ServiceActor<T>
		implements DataProvider, BufferedProviderRegistry {

	private static final Logger logger = LoggerFactory.getLogger(BufferedDataProvider.class);

	/**
	 * Built with this provider, so the buffer can call back into submit(NodeContext, DataPackage).
	 */
	private final DataRequestBuffer<T> buffer;

	protected BufferedDataProvider(T service, String name, int bufferSize) {
		super(service, name);
		this.buffer = new DataRequestBuffer<>(this, bufferSize);
	}

	/**
	 * Wraps target.send in a task whose Future yields the same package, so the buffer can merge
	 * its buffers once the task is done.
	 */
	Future<DataPackage> submit(NodeContext node, DataPackage dataPackage) {
		return submit(() -> {
			target.send(node, dataPackage);
			return dataPackage;
		});
	}

	@Override
	public boolean send(NodeContext node, DataPackage dataPackage) {
		try {
			return buffer.sendPackage(node, dataPackage);
		} catch (ExecutionException exception) {
			logger.warn("Buffered dataprovider datarequest threw an exception.", exception);
		} catch (InterruptedException exception) {
			logger.warn("Buffered dataprovider datarequest was interrupted.", exception);
			// Catching InterruptedException clears the thread's interrupt flag, so it is set again
			// for callers up the stack.
			Thread.currentThread().interrupt();
		}
		// Reached only after an exception: nothing is sent.
		return false;
	}

	@Override
	public void clearBuffer(NodeContext node) {
		buffer.clearSubnet(node);
	}

}
