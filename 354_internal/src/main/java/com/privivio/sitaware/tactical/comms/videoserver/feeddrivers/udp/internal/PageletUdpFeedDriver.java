package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.udp.internal;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.VideoServer;
import com.privivio.sitaware.tactical.comms.videoserver.util.VideoFeedConfigurationStorage;

import java.util.UUID;

/**
 * UDP feed driver providing page URLs for creating, updating and deleting feeds.
 */
public class PageletUdpFeedDriver extends UdpFeedDriver {
    
    private final UdpFeedPageServlet udpFeedPageServlet;
    
    /**
     * Null until setServletAlias is called; the URL getters pass it to the servlet as is.
     */
    private String servletAlias;
    
    /**
     * Constructor which creates UDP feed driver with specified configuration storage and creates new {@link UdpFeedPageServlet}.
     * 
     * @param udpFeedStorage the storage for storing feed configurations
     * @param videoServer the video server in which this driver is registered
     */
    public PageletUdpFeedDriver(VideoFeedConfigurationStorage<UdpFeedInfo> udpFeedStorage, VideoServer videoServer) {        
        super(udpFeedStorage, videoServer);
        // The default servlet is bound to this driver; the second constructor takes one supplied
        // by the caller.
        udpFeedPageServlet = new UdpFeedPageServlet(this);
    }
    
    /**
     * Constructor allowing customization of feed factory and page servlet.
     * 
     * @param udpFeedStorage the storage for storing feed configurations
     * @param videoServer the video server in which this driver is registered
     * @param factory the UDP feed factory
     * @param udpFeedPageServlet the servlet for pages related to UDP feed driver
     */
    public PageletUdpFeedDriver(VideoFeedConfigurationStorage<UdpFeedInfo> udpFeedStorage, VideoServer videoServer, UdpFeedFactory factory, UdpFeedPageServlet udpFeedPageServlet) {
        super(udpFeedStorage, videoServer, factory);
        this.udpFeedPageServlet = udpFeedPageServlet;
    }

    /**
     * Returns created instance of {@link UdpFeedPageServlet}
     * @return the page servlet of this driver
     */
    public UdpFeedPageServlet getUdpFeedPageServlet() {
        return udpFeedPageServlet;
    }
    
    public void setServletAlias(String servletAlias) {
        this.servletAlias = servletAlias;            
    }
    
    @Override
    public String getCreationUrl() {
        return udpFeedPageServlet.getCreationUrl(servletAlias);
    }

    @Override
    public String getUpdateUrl(UUID feedId) {
        UdpFeed fileFeed = validateAndGetFeed(feedId);
        // The lookup only proves the feed exists; the id passed on equals feedId.
        return udpFeedPageServlet.getUpdateUrl(servletAlias, fileFeed.getId());
    }

    @Override
    public String getDeletionUrl(UUID feedId) {
        UdpFeed fileFeed = validateAndGetFeed(feedId);
        return udpFeedPageServlet.getDeletionUrl(servletAlias, fileFeed.getId());
    }
    
    /**
     * Feeds are looked up by the UUID's string form; a null feedId throws NullPointerException. An
     * unknown id throws IllegalArgumentException.
     */
    private UdpFeed validateAndGetFeed(UUID feedId) {
       UdpFeed feed = getUdpFeed(feedId.toString());
       
       if (feed == null) {
           throw new IllegalArgumentException("The feed with id " + feedId + " does not exist in this feed driver");
       }
       
       return feed;
    }
}
