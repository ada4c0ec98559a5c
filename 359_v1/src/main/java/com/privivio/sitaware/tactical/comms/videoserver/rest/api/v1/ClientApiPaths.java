/*
 * Holds the REST root path and two feed sub-paths as constants, matching the paths declared on
 * VideoServerWebService.
 */
package com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1;

public class ClientApiPaths {

    public final static String VIDEO_SERVER_REST_ROOTPATH = "v1/video-server";

    public static final String VIDEO_SERVER_REST_SUBPATH_FEEDS = "/feeds";

    public static final String VIDEO_SERVER_REST_SUBPATH_FEEDS_STATUS = "/feeds/status";

}
