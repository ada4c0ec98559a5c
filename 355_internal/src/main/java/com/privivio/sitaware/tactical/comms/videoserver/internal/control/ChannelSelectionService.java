/*
 * Exposes channel control for a single feed: each public call looks up the feed through the
 * superclass, which throws FeedNotFoundRestException for an unknown id and
 * UnsupportedControlException when the feed does not implement ChannelSelect, and then calls the
 * driver. Driver Channel objects are copied into ChannelDTO values that hold only the channel key
 * and display name. The optional locale string is turned into an Optional<Locale> before it
 * reaches the driver.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.control;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.control.channel.Channel;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.control.channel.ChannelSelect;
import com.privivio.sitaware.tactical.comms.videoserver.internal.VideoServerModel;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.FeedNotFoundRestException;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.UnsupportedControlException;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.dto.ChannelDTO;

import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service classes for the channel selection feature. A lot of validation is
 * done by the AbstractControlHelper superclass.
 */
public class ChannelSelectionService extends AbstractControlHelper<ChannelSelect> {

    private static final Logger logger = LoggerFactory.getLogger(ChannelSelectionService.class);

    public ChannelSelectionService(VideoServerModel videoServerModel) {
        super(videoServerModel, ChannelSelect.class);
    }

    public void switchToChannel(UUID feedId, String channelKey) throws FeedNotFoundRestException, UnsupportedControlException {
        runVoidMethod(feedId, feed -> feed.switchToChannel(channelKey));
    }

    /**
     * Builds a new list in the order the driver's list gives; an empty driver list gives an empty
     * result.
     */
    public List<ChannelDTO> getListOfChannels(UUID feedId, String locale) throws FeedNotFoundRestException, UnsupportedControlException {
        return runMethod(feedId, feed ->
                feed.getListOfChannels(stringToLocale(locale))
                        .stream()
                        .map(ch -> new ChannelDTO(ch.getChannelKey(), ch.getDisplayName()))
                        .collect(Collectors.toList())
        );
    }

    /**
     * The driver's Channel is read inside the lambda, so this copy happens after the feed lookup
     * and control check have passed.
     */
    public ChannelDTO getCurrentChannel(UUID feedId, String locale) throws FeedNotFoundRestException, UnsupportedControlException {
        return runMethod(feedId, feed -> {
            Channel ch = feed.getCurrentChannel(stringToLocale(locale));
            return new ChannelDTO(ch.getChannelKey(), ch.getDisplayName());
        });
    }

    /**
     * A null string gives an empty Optional. Any other string is read as a BCP 47 language tag, so
     * "en-GB" gives English for the United Kingdom.
     */
    private Optional<Locale> stringToLocale(String locale) {
        return Optional.ofNullable(locale != null ? Locale.forLanguageTag(locale) : null);
    }
}
