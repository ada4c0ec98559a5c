/*
 * Attaches a track's callsign extension data to the symbol built from that track. When the track's
 * extension map has an entry under the callsign key, its bytes are parsed into a SharedVideoTrack
 * protobuf message. That message is stored on the symbol's friendly-force properties under the
 * same key. The controller calls this after converting each updated or inactive track into a
 * symbol.
 */
package com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal;

import com.privivio.sitaware.dataextensions.DataExtensionException;
import com.privivio.sitaware.dataextensions.util.ProtobufUtilities;
import com.privivio.sitaware.hq.services.symbol.FriendlyForceTrack;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;
import com.privivio.sitaware.video.track.sharing.lib.VideoTrackDataExtension;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RetrievedVideoFeedTrackExtensionHandler {

    private static final Logger logger = LoggerFactory.getLogger(RetrievedVideoFeedTrackExtensionHandler.class);
    /**
     * The module loader registers the extension type under this same key, so the lookup here and
     * that registration must use matching values.
     */
    public static final Short CALLSIGNS_EXTENSION_POINT_KEY = 106;

    public static void addCallsignsFromExtensionPoint(Symbol symbol, Track track) {
        FriendlyForceTrack properties = (FriendlyForceTrack) symbol.getProperties();

        if (track.getExtensions().containsKey(CALLSIGNS_EXTENSION_POINT_KEY)) {
            byte[] extensionPointData = track.getExtensions().get(CALLSIGNS_EXTENSION_POINT_KEY);

            try {
                properties.setDataExtension(CALLSIGNS_EXTENSION_POINT_KEY,
                        ProtobufUtilities.getMessageObject(
                                VideoTrackDataExtension.SharedVideoTrack.class,
                                extensionPointData));
            } catch (DataExtensionException e) {
                // A parse or store failure is only logged, and the caller carries on with a symbol
                // that lacks the extension.
                logger.error("Failed to add extension point to Fft Symbol Properties");
            }
        }
    }
}
