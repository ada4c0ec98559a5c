package com.privivio.sitaware.mobile.common.services.videoclient;

/**
 * Constants.
 */
public class VideoClientServiceConstants
{
    /**
     * The sub path for the playlists endpoint.
     */
    public static final String PLAYLISTS_SUB_PATH = "/playlists";
}
