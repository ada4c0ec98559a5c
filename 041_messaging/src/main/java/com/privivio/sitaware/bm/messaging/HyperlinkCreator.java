package com.privivio.sitaware.bm.messaging;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import java.util.List;

/**
 * Finds map-point links in message text and reacts to clicks on them. Banners receive it through
 * MessagingNotifyProvider.setHyperlinkCreator.
 */
public interface HyperlinkCreator {

    /**
     * The operation that is performed for construction of hyperlinks.
     * @param messageText message text.
     * @return list of HyperLinkData with hyperlinks.
     */
    List<HyperLinkData> getAllHyperLinkData(String messageText);

    /**
     * Handles a click on a hyperlink in a message.
     *
     * @param gisPoint location of the link.
     * @param message current message
     */
    void handleHyperlinkClick(GisPoint gisPoint, Message message);
}
