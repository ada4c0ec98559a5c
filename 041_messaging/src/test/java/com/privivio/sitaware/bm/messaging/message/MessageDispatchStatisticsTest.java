/*
 * Checks that hasExceptionOfType matches the stored throwable by subtype, not by exact class.
 */
package com.privivio.sitaware.bm.messaging.message;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.messaging.MessagingException;
import com.privivio.sitaware.bm.messaging.ReceiversEmptyException;

import org.junit.jupiter.api.Test;

class MessageDispatchStatisticsTest {

    @Test
    void failureIsOfTheTypesItIsAnInstanceOfOnly() {
        MessageDispatchStatistics emptyReceivers = new MessageDispatchStatistics(MessageDispatchStatistics.MessageDispatchStatus.NOT_SENT);
        emptyReceivers.setThrowable(new ReceiversEmptyException());
        MessageDispatchStatistics generalFailure = new MessageDispatchStatistics(MessageDispatchStatistics.MessageDispatchStatus.NOT_SENT);
        generalFailure.setThrowable(new MessagingException());

        // A ReceiversEmptyException passes as a MessagingException, so it must be a subclass of
        // it; the reverse check fails because a plain MessagingException is not the narrower type.
        assertTrue(emptyReceivers.hasExceptionOfType(MessagingException.class));
        assertFalse(generalFailure.hasExceptionOfType(ReceiversEmptyException.class));
    }
}
