/*
 * Names the part of a URI that a configuration option's value fills.
 */
package com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration;

public enum UriPart {

    SCHEME,
    
    HOST,
    
    PORT,
    
    PATH,
    
    QUERY
}
