package com.privivio.sitaware.tactical.comms.videoserver.api.driver.control.channel;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.Locale;

/**
 * Representation of a channel, which can be selected by the user.
 */
@JapiAnnotations.SDKUsersImplement
public interface Channel {

    /**
     * Gets a language independent name for the channel.
     *
     * @return
     *      a language independent representation of the channel.
     */
    String getChannelKey();

    /**
     * Gets a name of the channel which can be presented to the user.
     *
     * @return
     *      a name of the channel.
     */
    String getDisplayName();

    /**
     * Get the {@link Locale} of the {@link Channel}.
     *
     * @return
     *      the locale of the channel.
     */
    Locale getLocale();
}
