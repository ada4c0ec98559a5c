package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.io;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base for UDP sockets both for unicast and for multicast. This class handles logic common to both, like pass received messages to client
 * and run self-healing reconnects upon disconnect.
 */
public abstract class BaseUdpSocket implements MessageSocket {

	protected static final Logger logger = LoggerFactory.getLogger(BaseUdpSocket.class);

	private static final int RECONNECT_INTERVAL_SEC = 5;
	private static final int RCV_BUFFER_SIZE = 65536; // max datagram size
	private static final int SO_RCVBUF_SIZE = 5 * RCV_BUFFER_SIZE;

	private final MessageListener listener;

	protected final ScheduledExecutorService executorService;
	protected volatile boolean isReady = false;
	protected DatagramSocket socket;

	/**
	 * Construct the UDP socket
	 *
	 * @param listener - The listener to pass incoming data to.
	 */
	protected BaseUdpSocket(MessageListener listener) {
		executorService = ExecutorServiceFactory.getScheduledExecutorService("WS-Discovery UDP Port", 1);
		this.listener = listener;
	}

	@Override
	public void start() {
		if (!isReady) {
			isReady = true;
			try {
				socket = createSocket();
				if (socket != null) {
					socket.setReceiveBufferSize(SO_RCVBUF_SIZE);
					executorService.scheduleWithFixedDelay(new Reader(), 0, RECONNECT_INTERVAL_SEC, TimeUnit.SECONDS);
				}
			} catch (IOException e) {
				isReady = false;
				if (socket != null) {
					socket.close();
				}
				executorService.schedule(() -> {
					if (!executorService.isShutdown()) {
						start();
					}
				}, RECONNECT_INTERVAL_SEC, TimeUnit.SECONDS);
				logger.debug("WS-Discovery probe task stopped, new one will start in: " + RECONNECT_INTERVAL_SEC, e);
			}
		}
	}

	@Override
	public void stop() {
		isReady = false;
		if (socket != null && !socket.isClosed()) {
			socket.close();
		}
		executorService.shutdown();
	}

	@Override
	public boolean canSend() {
		return isReady && (socket != null);
	}

	@Override
	public Integer getPort() {
		return socket != null ? Integer.valueOf(socket.getLocalPort()) : null;
	}

	protected abstract DatagramSocket createSocket() throws IOException;

	/**
	 * Reads message from the UDP socket and passes it to client
	 */
	private class Reader implements Runnable {

		@Override
		public void run() {
			try {
				// Initialize packet
				DatagramPacket packet = initSocket();
				while (isReady) {
					// This will block if there is no data
					byte[] data = readData(packet);
					// Pass data to client
					handleData(data, packet);
				}
			} catch (Exception e) {
				// will enter continuously to this catch when no connection is available
				logger.debug("Failed to handle UDP socket. Trying to recreate socket", e);
			}
		}

		/**
		 * Creates the packet used for receiving
		 *
		 * @return new UDP packet
		 */
		private DatagramPacket initSocket() {
			byte[] buffer = new byte[RCV_BUFFER_SIZE];
			return new DatagramPacket(buffer, buffer.length);
		}

		/**
		 * Reads data from socket
		 *
		 * @param packet UDP packet
		 * @return data raw bytes of data
		 * @throws IOException when socket is not connected
		 */
		private byte[] readData(DatagramPacket packet) throws IOException {
			socket.receive(packet);
			return Arrays.copyOfRange(packet.getData(), packet.getOffset(), packet.getOffset() + packet.getLength());
		}

		/**
		 * Handles data as string
		 * @param data raw bytes of data
		 */
		private void handleData(byte[] data, DatagramPacket packet) {
			String originAddress = packet.getAddress().getHostAddress();
			String dataString = new String(data, StandardCharsets.UTF_8);
			listener.messageReceived(new Message(dataString, originAddress));
		}
	}

	public boolean isSocketBound() {
		return socket != null;
	}
}
