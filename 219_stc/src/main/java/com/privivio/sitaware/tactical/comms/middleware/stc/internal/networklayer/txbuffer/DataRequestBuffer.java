/*
 * Keeps, per node, a bounded queue of futures for empty packages submitted ahead to the provider,
 * and uses its head to decide whether an outgoing package may go. sendPackage creates the node's
 * queue on first use, fills it, checks capacity and sender against the head, then merges the head
 * package into the caller's package and fills again. Reading the head waits until its submitted
 * task is done.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.StoppableService2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class DataRequestBuffer<T extends DataProvider & StoppableService2> {

	/**
	 * One queue per node, holding at most bufferSize futures; clearSubnet drops it, so the next
	 * send starts a fresh queue.
	 */
	private final Map<NodeContext, ArrayBlockingQueue<Future<DataPackage>>> queues = new HashMap<>();
	private final BufferedDataProvider<T> provider;
	private final int bufferSize;

	public DataRequestBuffer(BufferedDataProvider<T> provider, int bufferSizePrSubnet) {
		ArgumentValidation.assertPositive("bufferSizePrSubnet", bufferSizePrSubnet);
		ArgumentValidation.assertNotNull("bufferedDataProviderActorProxy", provider);
		this.provider = provider;
		this.bufferSize = bufferSizePrSubnet;
	}

	public boolean sendPackage(NodeContext nodeContext, DataPackage dataPackage) throws ExecutionException, InterruptedException {
		ArrayBlockingQueue<Future<DataPackage>> queue = queues.computeIfAbsent(nodeContext, key -> new ArrayBlockingQueue<>(bufferSize));
		// A new queue is empty and must be filled before peek is used below, which would otherwise
		// return null.
		if(queue.isEmpty()) {
			fillIfEmpty(queue, nodeContext);
		}

		if(hasCapacityFor(queue, dataPackage)) {
			// Refuses when the caller's package already has a sender that differs from the head
			// package's sender.
			if (dataPackage.getSender()!= null && hasOtherReceiver(dataPackage, queue)) {
				return false;
			}
			else {
				// Fetch object from queue and append received buffers
				dataPackage.merge(queue.remove().get());
				// One future was taken, so the queue is topped up again when at most half of it is
				// in use.
				fillIfEmpty(queue, nodeContext);
				// Only send if buffers is non-empty
				return dataPackage.hasBuffers();
			}
		}
		else {
			return false;
		}
	}

	private boolean hasOtherReceiver(DataPackage dataPackage, ArrayBlockingQueue<Future<DataPackage>> queue) throws InterruptedException, ExecutionException {
		// Waits on the head future to read its package's sender.
		return !dataPackage.getSender().equals(queue.peek().get().getSender());
	}

	private void fillIfEmpty(ArrayBlockingQueue<Future<DataPackage>> queue, NodeContext nodeContext) {
		if (hasRoom(queue)) {
			fillQueue(queue, nodeContext);
		}
	}

	public void fillQueue(ArrayBlockingQueue<Future<DataPackage>> queue, NodeContext nodeContext) {
		// free is read once before the loop, so exactly the open slots are filled and add never
		// exceeds the bound.
		for(int i = 0, free = queue.remainingCapacity(); i < free; i++) {
			DataPackage dataPackage = new DataPackage(null,
					nodeContext.getCapacity(provider.getNetworkServiceId()),
					nodeContext.getOverhead(provider.getNetworkServiceId()));

			// Enqueue the pending request for an empty package to the node
			queue.add(provider.submit(nodeContext, dataPackage));
		}
	}

	private boolean hasRoom(ArrayBlockingQueue<Future<DataPackage>> queue) {
		// True while at most half the slots are used: with bufferSize 4, a queue of 2 is refilled,
		// one of 3 is not.
		return queue.size() <= queue.remainingCapacity();
	}

	private boolean hasCapacityFor(ArrayBlockingQueue<Future<DataPackage>> queue, DataPackage dataPackage) throws ExecutionException, InterruptedException {
		// check capacity
		DataPackage d = queue.peek().get();
		// Compares the caller's capacity with the size used by the head package, its data plus one
		// overhead per buffer.
		return dataPackage.getCapacity() >= d.getSize();
	}

	void clearSubnet(NodeContext node) {
		queues.remove(node);
	}
}
