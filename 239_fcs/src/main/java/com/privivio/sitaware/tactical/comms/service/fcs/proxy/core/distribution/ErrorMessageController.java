/*
 * Passes FCS error messages on to every registered ErrorMessageListener, or only to the first one
 * reached when InuDataController.stopAfterFirst is set. Both kinds of error share one HashSet of
 * listeners. Listeners receive only the text from getMessage, not the FcsErrorMessage itself.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.distribution;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.ErrorMessageListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsErrorMessage;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ErrorMessageController implements ErrorMessageDistributor {

    private static final Logger LOG = LoggerFactory.getLogger(ErrorMessageController.class);
    /**
     * Shared by both error kinds, so a listener added once hears unexpected messages and invalid
     * content alike.
     */
    private Set<ErrorMessageListener> listeners = new HashSet<>();

    public ErrorMessageController() {
    }

    @Override

    public void unexpectedMessage(FcsErrorMessage message) {
        // Read once per call; when true, only the first listener in hash iteration order is told.
        boolean stopAfterFirst = InuDataController.stopAfterFirst;
        Iterator<ErrorMessageListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ErrorMessageListener listener = iterator.next();
            LOG.debug("Send to: " + listener + " Unexpected Error: " + message.getMessage());
            listener.unexpectedMessage(message.getMessage());
            if(stopAfterFirst) {
                break;
            }
        }
    }

    /**
     * Adding an equal listener twice keeps one entry, so it is called once per error.
     */
    public void addListener(ErrorMessageListener listener) {
        LOG.debug("added: " + listener);
        listeners.add(listener);
    }

    public void removeListener(ErrorMessageListener listener) {
        LOG.debug("removed: " + listener);
        listeners.remove(listener);
    }

    @Override
    public void invalidMessageContent(FcsErrorMessage message) {
        boolean stopAfterFirst = InuDataController.stopAfterFirst;
        Iterator<ErrorMessageListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ErrorMessageListener listener = iterator.next();
            LOG.debug("Send to: " + listener + " Invalid Message Content Error: " + message.getMessage());
            listener.invalidMessageContent(message.getMessage());
            if(stopAfterFirst) {
                break;
            }
        }
    }
}
