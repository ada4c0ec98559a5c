package com.privivio.sitaware.tactical.comms.videoserver.api.driver.control.channel;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * Controls to select a Channel.
 *
 * @see Channel
 */
@JapiAnnotations.SDKUsersImplement
public interface ChannelSelect {

    /**
     * Set the channel on the stream source.
     *
     * @param channelKey
     *      the key of the {@link Channel} to switch to.
     */
    void switchToChannel(String channelKey);

    /**
     * Gets a list of channels provided by this device.
     *
     * @param locale
     *      in which language the channels should be returned (if available).
     *
     * @return
     *      a list of channels which the user can choose from.
     */
    List<Channel> getListOfChannels(Optional<Locale> locale);
    
    /**
     * Get the currently selected channel.
     *
     * @param locale
     *      returning the current {@link Channel}
     *      in a specific language (if available).
     *
     * @return
     *      the currently selected channel.
     */
    Channel getCurrentChannel(Optional<Locale> locale);
}
