package com.privivio.sitaware.tactical.comms.middleware.socket.lib;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;

import java.io.IOException;

/**
 * Strategy for submitting, sending and receiving datagrams on a socket.
 */
public interface TransmissionStrategy {

    /**
     * Submit and prepare the datagram as it would be transmitted by a given socket.
     * <br>
     * This method is responsible for preparing the datagram as it would be send, sets the socket, submits it to the bandwidth management and calculates how much can be sent by
     * looking at the estimated available bandwidth.
     * <br>
     * This makes it possible to repeat parts of a datagram and basically virtually split a datagram into smaller parts.
     *
     * @param datagram The UDP datagram
     * @param socketId The socket which the datagram should be sent from
     * @return The number of bytes of the datagram which can be sent
     * @throws IOException Thrown if it was not possible to prepare or submit the datagram
     * @throws IllegalArgumentException Thrown if the datagram was null
     * @throws IllegalArgumentException Thrown if the socketId was null
     * @throws IllegalArgumentException Thrown if the socketId does not match the current socket
     */
    public int submitBySending(Datagram datagram, String socketId) throws IOException;

    /**
     * Submit and prepare the datagram as it would be transmitted by a given socket.
     * <br>
     * This method is responsible for preparing the datagram as it would be send, sets the socket, and submits it to the bandwidth management as it would be transmitted.
     * <br>
     * This makes it possible to repeat parts of a datagram and basically virtually split a datagram into smaller parts.
     *
     * @param datagram The UDP datagram
     * @return The datagram and how much there was submitted from it to the bandwidth manager.
     * @throws IOException Thrown if it was not possible to prepare or submit the datagram
     * @throws IllegalArgumentException Thrown if the datagram was null
     */
    public SubmittedData submitWithoutSending(Datagram datagram) throws IOException;

    /**
     * Sends the specified datagram to a specified destination using the specified port.
     * The datagram should already have been submitted to the bandwidth management. This method will try to send
     * the datagram even if there is no capacity left, thereby inducing latency for yourself and others. It is thus
     * recommended that you use the bandwidth management before submitting, otherwise this will fail.
     * <br>
     * In case of the amount of data that can be transmitted is larger than the MTU size
     * this method will fragment and send multiple datagrams to the same destination.
     *
     * @param datagram The data
     * @throws IOException Thrown if it was not possible to send the data
     */
    public int sendDatagram(Datagram datagram) throws IOException;

    /**
     * Receive a datagram from this socket.
     * 
     * @param socketId The expected socket id
     * @return The datagram which was received or null if non was received
     * @throws IOException Thrown if it was not possible to receive even though data seems to be available
     * @throws IllegalArgumentException Thrown if the socketId does not match the current socketId.
     */
    public Datagram receive(String socketId) throws IOException;
    
    /**
     * Returns the local network's broadcast address which can be sent to and will be delivered to all devices in the network.
     * 
     * @param socketId The expected socket id
     * @return the broadcast address for the socket.
     */
    public Address getLocalBroadcastAddress(String socketId);

    /**
     * Gets this Sockets MTU size.
     *
     * @return this Sockets MTU size.
     */
    public int getMtuSize();

    /**
     * Dispose the strategy, typically needed to cleanup recourses tied to the strategy.
     */
    public void dispose();

    /**
     * Checks if the socket strategy is closed
     * @return true if the socket strategy was closed, else false
     */
    public boolean isClosed();
    
    /**
    * The datagram and how much there was submitted from it to the bandwidth manager.
    * This combines the datagram with the number of bytes which were submitted to the bandwidth manager.
    * Thereby it is possible to determine which part of the datagram has been submitted - and perhaps sent - and which parts
    * have been left out when calculating the transmit speed.
    */
   public static class SubmittedData {
       /**
        * Includes the headers the strategy adds, so it can be longer than the caller's payload.
        * bytesSubmitted counts against this datagram, not the original.
        */
       private final Datagram datagramWithHeaders;
       /**
        * Can be less than the datagram's full length when only part was submitted. For example, a
        * 1,200-byte datagram with headers and 500 bytes submitted leaves 700 bytes out of the
        * transmit speed calculation.
        */
       private final int bytesSubmitted;

       /**
        * Create an object to contain data of how much was submitted for the given datagram.
        * @param datagramWithHeaders The datagram with the headers, thereby containing all the data which would be sent as from this datagram
        * @param bytesSubmitted How many bytes have been submitted for transmission
        */
       public SubmittedData(Datagram datagramWithHeaders, int bytesSubmitted) {
           // Both values are stored exactly as given, with no check made here, and being final
           // they cannot change afterwards.
           this.datagramWithHeaders = datagramWithHeaders;
           this.bytesSubmitted = bytesSubmitted;
       }

       /**
        * Gets the datagram with the headers, thereby containing all the data which would be sent from this datagram
        * @return The datagram with the headers, thereby containing all the data which would be sent from this datagram
        */
       public Datagram getDatagramWithHeaders() {
           // Returns the stored reference itself, the same datagram that was passed to the
           // constructor.
           return datagramWithHeaders;
       }

       /**
        * Gets the number of bytes which were submitted for transmission.
        * @return the number of bytes which were submitted for transmission without actually having send it.
        */
       public int getBytesSubmitted() {
           // Counts only bytes handed to bandwidth management for this datagram. Whether they were
           // actually transmitted is not recorded here.
           return bytesSubmitted;
       }
   }
}
