/*
 * Fills the Freemarker model for the UDP driver's create, update and delete pages, on top of
 * FeedPageServlet. Update and delete look up the feed named by the "feedId" request parameter.
 * Create and update list the host's network interfaces. Update also flags whether the feed's
 * stored interface is still among them.
 */
package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.udp.internal;

import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.udp.internal.util.NetworkInterfaceUtil;
import com.privivio.sitaware.tactical.comms.videoserver.util.FeedPageServlet;

import freemarker.template.Configuration;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

/**
 * A servlet that implements the HTML page for the Udp feed driver functionality.
 */
public class UdpFeedPageServlet extends FeedPageServlet<UdpFeedDriver> {

    private final static String NETWORK_INTERFACES = "networkInterfaces";
    private final static String IS_NETWORK_INTERFACE_FOUND = "isNetworkInterfaceFound";
    private final static String NETWORK_INTERFACE_ALL = "networkInterfaceAll";

    /**
     * Creates a servlet for the UDP feed driver.
     *
     * @param udpFeedDriver the feed driver.
     */
    UdpFeedPageServlet(UdpFeedDriver udpFeedDriver) {
        super(udpFeedDriver);
    }

    /**
     * Creates a servlet for the UDP feed driver with given freemarker configuration.
     *
     * @param udpFeedDriver the feed driver.
     * @param templateConfiguration freemarker template configuration.
     */
    UdpFeedPageServlet(UdpFeedDriver udpFeedDriver, Configuration templateConfiguration) {
        super(udpFeedDriver, templateConfiguration);
    }

    @Override
    protected boolean checkIfDataIsPresent(HttpServletRequest request, RequestType requestType) {
        // Create needs no existing feed, so only update and delete look one up.
        if (requestType == RequestType.UPDATE || requestType == RequestType.DELETE) {
            UdpFeedInfo feedInfo = getUdpFeedInfoFromRequest(request);
            if (feedInfo == null) {
                return false;
            }
        }
        return true;
    }

    private UdpFeedInfo getUdpFeedInfoFromRequest(HttpServletRequest request) {
        String feedId = getParameter(request, "feedId");
        // An id that is malformed or unknown makes UdpFeedDriver.getUdpFeed throw
        // IllegalArgumentException; it does not return null.
        return getFeedDriver().getFeedInfo(feedId);
    }

    @Override
    protected HashMap<String, Object> createModel(HttpServletRequest request, RequestType requestType) {

        HashMap<String, Object> model = super.createModel(request, requestType);
        UdpFeedInfo feedInfo = null;

        if (requestType == RequestType.UPDATE || requestType == RequestType.DELETE) {
            feedInfo = getUdpFeedInfoFromRequest(request);
            model.put("feed", feedInfo);
        }
        if (requestType == RequestType.CREATE || requestType == RequestType.UPDATE) {
            // Gives the template a fixed value under its own key, alongside the real interface
            // names.
            model.put(NETWORK_INTERFACE_ALL, "all-nics");

            // The interface list is queried again on every request, so the page reflects the host
            // as it is now.
            List<NetworkInterfaceUtil.NetworkInterfaceInfo> networkInterfaces = new NetworkInterfaceUtil().getNetworkInterfaces();
            model.put(NETWORK_INTERFACES, networkInterfaces);

            // feedInfo is set in this block only for update, because delete never reaches it;
            // create pages therefore get no found flag. For example, a feed stored with interface
            // "eth1" on a host that now has only "eth0" gives false.
            if(feedInfo != null) {
                // A separate local is needed because feedInfo is reassigned above, so the lambda
                // cannot capture it.
                UdpFeedInfo feed = feedInfo;
                model.put(IS_NETWORK_INTERFACE_FOUND, networkInterfaces.stream().anyMatch(networkInterfaceInfo -> Objects.equals(feed.getNetworkInterface(), networkInterfaceInfo.getName())));
            }
        }

        return model;
    }
}
