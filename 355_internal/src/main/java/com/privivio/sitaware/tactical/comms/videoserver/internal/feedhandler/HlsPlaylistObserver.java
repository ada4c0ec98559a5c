package com.privivio.sitaware.tactical.comms.videoserver.internal.feedhandler;

/**
 * Callback to let consumers know when the HLS playlist of a feed is ready.
 */
public interface HlsPlaylistObserver {

    /**
     * Called once, when the HlsGenerator has added the first complete segment to the playlist.
     */
    void onPlaylistReady();
}
