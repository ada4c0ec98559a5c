package com.privivio.sitaware.tactical.comms.middleware.networkservice.linkstate;

import java.util.List;

/**
 * Neighbors are identified by short installation ids held as Integer. getNeighborhood covers both
 * link kinds. isRebroadcasting and getLocalShortInstallationId return boxed values that are null
 * until link state has been received, so callers must check for null before unboxing.
 */
public interface LinkStateInformationService {

    /**
     * Get a List of the short installation ids of the unidirectional neighbors.
     * A unidirectional neighbor is a neighbor to which information are sent, but where no information
     * is received.
     *
     * @param networkId the network id of the network interface of interest.
     * @return list of short ids for unidirectional neighbor.
     */
    List<Integer> getUnidirectionalLinks(String networkId);

    /**
     * Get a List of the short installation ids of the bidirectional neighbors.
     * A bidirectional neighbor is a neighbor to which information are sent, and from which information
     * is received.
     *
     * @param networkId the network id of the network interface of interest.
     * @return list of short ids for bidirectional neighbor.
     */
    List<Integer> getBidirectionalLinks(String networkId);

    /**
     * Get a List of the short installation ids of the neighbors on a network, whether bidirectional
     * or unidirectional.
     *
     * @param networkId the network id of the network interface of interest.
     * @return list of short ids for neighbor on the reachability set of the network.
     */
    List<Integer> getNeighborhood(String networkId);

    /**
     * Returns a flag that indicates if the given network interface is rebroadcasting or not.
     *
     * @param networkId the network id of the network interface of interest.
     * @return true if the network interface is rebroadcasting, false if not and null if the link state information
     * has not been received yet.
     */
    Boolean isRebroadcasting(String networkId);
    
    /**
     * Returns the local short installation ID.
     * 
     * @return Local short ID  or null if the short id has not been received yet.
     */
    Integer getLocalShortInstallationId();
    
}
