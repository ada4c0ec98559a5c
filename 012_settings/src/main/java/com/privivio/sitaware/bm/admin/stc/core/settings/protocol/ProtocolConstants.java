package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

/**
 * Class defining various constants used when creating the datagram protocol service
 */
public class ProtocolConstants {
    
    /** How often we send out information about our node to other nodes in the group **/
    public static final int DEFAULT_GOSSIP_SYNC_RATE_IN_SECONDS = 15;
    
    /** When we consider a Node to be lost, if we haven't received any information about that Node in this time **/
    public static final int DEFAULT_GOSSIP_NODE_EXPIRE_TIME_IN_SECONDS = 600;
    
    /** How much time we allow for file fragments to travel between nodes (in seconds) */
    public static final int DEFAULT_FFT_LATENCY_IN_SECONDS = 0;
    
    /** How often we should check the DCS service for expired nodes **/
    public static final int DCS_EXPIRATION_CHECK_INTERVAL_SECONDS = 240;
    
    /** How often we should save the DCS persistence data in seconds **/
    public static final int DCS_PERSISTENCE_INTERVAL_SECONDS = 5 * 60;

    /** How many hours a sender should wait for a FFT offer to be accepted by receiver. If no response has been
     received, the sender will remove all information about that offer in local repository. */
    public static final int FFT_TIME_TO_LIVE_HOURS = 6;

    /**Allocate 50 percent of bandwidth per network interface to STC mission related traffic**/
    public static final int DEFAULT_STC_MISSION_BANDWIDTH_PERCENTAGE = 50;

    /**
     * Priority for SITAWARE Framework application service via services framework.
     */
    public static final int APPLICATION_SERVICE_QOS_PRIORITY = 10;

    /**
     * Priority for File routing service
     */
    public static final int FILE_ROUTING_QOS_PRIORITY = 1;
    /**
     * Priority for Link State service.
     */
    public static final int LINK_STATE_QOS_PRIORITY = 1;
    /**
     * Fire support traffic QOS values
     */
    public static final int FIRE_SUPPORT_QOS_PRIORITY = -5;

    /**
     * The percentage of total bandwidth to reserve for file transfer
     */
    public static final int DEFAULT_FILE_TRANSFER_BANDWIDTH_PERCENTAGE = 10;

    /**
     * The percentage of total bandwidth to reserve for messages
     */
    public static final int DEFAULT_MESSAGING_BANDWIDTH_PERCENTAGE = 20;
    /**
     * 48 hours is 172800 seconds, eight times FFT_TIME_TO_LIVE_HOURS.
     */
    public static final int MESSAGING_TIME_TO_LIVE_HOURS = 48;

    /**
     * Size of segments file transfer service will request from receiver 
     * some part of it is lost due to lack of bandwidth
     */
    public static final int FILE_TRANSFER_SEGMENT_SIZE = 64 * 1024 - 1; //maximum allowable size in current protocol


    /**
     * How often the file transfer service will check local files for expiration date
     * Default unit is SECONDS
     */
    public static final int FILE_TRANSFER_FILE_EXPIRATION_CHECK_SECONDS = 30;

    /**
     * How long each file request from specific sender will be regarded valid in file requester
     * Used in local caching of sender percentage ready reports
     */
    public static final int FILE_TRANSFER_REQUESTER_TTL_SECONDS = 10 * 60;

    /**
     * The number of concurrent segment requests that the requesting
     * client will use at the start of a transfer
     */
    public static final int FILE_TRANSFER_INITIAL_SEGMENT_REQUESTS = 2;

    /**
     * The maximum number of concurrent segment requests that the
     * requesting client will use.
     */
    public static final int FILE_TRANSFER_MAX_SEGMENT_REQUESTS = 10;

    
    /**
     * If more than this amount of file transfers are active before 
     * a transfer is initiated, this transfer will not be started at all
     */
    public static final int FILE_TRANSFER_MAX_CONCURRENT_TRANSFERS = 2;

    /**
     * The minimum number of concurrent segment requests that the
     * requesting client will use.
     */
    public static final int FILE_TRANSFER_MIN_SEGMENT_REQUESTS = 2;

    /**
     * fraction of MTU_PACKET_SIZE pr. fft segment packet
     */
    public static final double FILE_TRANSFER_MTU_PACKET_SIZE_FACTOR = 0.3;


    /**
     * Minimum segment heartbeat interval
     */
    public static final int FILE_TRANSFER_MIN_HEARTBEAT_INTERVAL_MS = 1000;

    /**
     * Factor to multiple round trip time to determine segment heartbeat interval
     */
    public static final int FILE_TRANSFER_HEARTBEAT_INTERVAL_ROUND_TRIP_FACTOR = 10;

    /**
     * Number of heartbeat intervals after which the client should give up if the server 
     * continues to send segment progress messages the client will not extend the heartbeat
     * timeout after this point
     */
    public static final int FILE_TRANSFER_HEARTBEAT_MISSED_BEFORE_GIVE_UP = 20;
    
    /**
     * The minimum amount of time that must elapse between successive segment
     * requests from a client to a server
     */
    public static final int FILE_TRANSFER_MIN_REQUEST_INTERVAL_MS = 1000;

    /**
     * The lowest packet size to divide files into for distribution in the case where the network 
     * low MTU size
     */
    public static final int FILE_TRANSFER_LOWEST_MTU_PACKET_SIZE = 1000;

    /**
     * The time between attempts to send failed file routing messages in SECONDS
     */
    public static final int FILE_ROUTING_RETRY_INTERVAL_SECONDS = 5;

    /**
     * How many times file routing tries to send a message before deleting one
     * depends on re-try interval to determine total length of try attempts
     */
    public static final int FILE_ROUTING_RETRY_COUNT = 20;

    /**
     * Interval between checking route information cache in *MINUTES*
     */
    public static final int FILE_ROUTING_CLEANUP_INTERVAL_MINUTES = 30;

    /**
     * How long the route information is kept in *MINUTES*
     */
    public static final int FILE_ROUTING_ROUTE_EXPIRY_MINUTES = 240;

    /** 
     * How long routing requests are kept in storage
     */
    public static final int FILE_ROUTING_REQUEST_EXPIRY_MINUTES = 30;

    /**
     * Maximum number of hops the file can be sent over
     */
    public static final int FILE_ROUTING_TTL = 30;


    // Default QoS values pr. network interface
    /**
     * The default percentage of bandwidth used by the Fire Support services. 
     */
    public static final int DEFAULT_FIRE_SUPPORT_BANDWIDTH_PERCENTAGE = 10;

    /** 
     * The default percentage of bandwidth used by the Name service. 
     */
    public static final int DEFAULT_NAMING_BANDWIDTH_PERCENTAGE = 20;

    /** 
     * The default percentage of bandwidth used by the sniper service. 
     */
    public static final int DEFAULT_SNIPER_BANDWIDTH_PERCENTAGE = 0;

    /**
     * How long link state node information is kept in SECONDS
     */
    public static final int LINK_STATE_NODE_EXPIRY_IN_SECONDS = 300;

    /**
     * The interval between sending link state details to the network in SECONDS
     */
    public static final int LINK_STATE_SENDING_INTERVAL_SECONDS = 30;
}
