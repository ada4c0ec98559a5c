/*
 * Runs six operations inherited from MessagingStcImpl only while holding one lock per instance, so
 * concurrent callers queue for a bounded time. Each override wraps its superclass call in a
 * Callable and passes it to callWithLock. callWithLock waits for the lock, runs the call, and
 * releases the lock in a finally block. A caller that cannot get the lock in time, or is
 * interrupted while waiting, gets a MessagingServiceException instead of a result.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal;

import com.privivio.sitaware.tactical.comms.service.messaging.ExtendedMessageChangeSet;
import com.privivio.sitaware.tactical.comms.service.messaging.MessageChangeSetV2;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Messaging Service that ensures only one DCS operation can take place at any one time
 * Sub-class of MessagingStcImpl
 *
 */
public class LockedMessagingService extends MessagingStcImpl implements MessagingService {

    /**
     * Maximum wait for the lock, in milliseconds. At zero or below, tryLock does not wait at all,
     * so a call fails at once whenever another thread holds the lock.
     */
    private final int lockTimeoutMs;
    /**
     * Reentrant, so a locked operation that calls another locked override on the same thread does
     * not block itself. The lock is not fair, so waiting threads are not guaranteed to enter in
     * arrival order.
     */
    private final Lock queueLock = new ReentrantLock();


    LockedMessagingService(MessagingContext context, int lockTimeoutMs) {
        super(context);
        this.lockTimeoutMs = lockTimeoutMs;
    }

    LockedMessagingService(MessagingContext context, boolean fipsIsActive, int lockTimeoutMs) {
        super(context, fipsIsActive);
        this.lockTimeoutMs = lockTimeoutMs;
    }

    @Override
    @Deprecated
    public ExtendedMessageChangeSet getMessages(final Map<String, byte[]> receiverPasswordTuples) throws MessagingServiceException, IllegalArgumentException {
        return callWithLock(new Callable<ExtendedMessageChangeSet>() {
            @Override
            public ExtendedMessageChangeSet call() throws Exception {
                // The qualified super call reaches the inherited implementation; an unqualified
                // call would re-enter this override.
                return LockedMessagingService.super.getMessages(receiverPasswordTuples);
            }
        });
    }

    @Override
    public List<Message> getMessagesFromMessageKeys(final Collection<String> keys) throws MessagingServiceException, IllegalArgumentException {
        return callWithLock(new Callable<List<Message>>() {
            @Override
            public List<Message> call() throws Exception {
                return LockedMessagingService.super.getMessagesFromMessageKeys(keys);
            }
        });
    }

    @Override
    public int getNumberOfUnavailableAttachmentsFromMessageKeys(final Collection<String> keys) throws MessagingServiceException, IllegalArgumentException {
        return callWithLock(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return LockedMessagingService.super.getNumberOfUnavailableAttachmentsFromMessageKeys(keys);
            }
        });
    }

    @Override
    public MessageChangeSetV2 getAllMessages(final Map<String, byte[]> receiverPasswordTuples, final int limit) throws MessagingServiceException {
        return callWithLock(new Callable<MessageChangeSetV2>() {
            @Override
            public MessageChangeSetV2 call() throws Exception {
                return LockedMessagingService.super.getAllMessages(receiverPasswordTuples, limit);
            }
        });
    }

    @Override
    @Deprecated
    public ExtendedMessageChangeSet getMessagesSince(final Map<String, byte[]> receiverPasswordTuples, final long token) throws MessagingServiceException, IllegalArgumentException {
        return callWithLock(new Callable<ExtendedMessageChangeSet>() {
            @Override
            public ExtendedMessageChangeSet call() throws Exception {
                return LockedMessagingService.super.getMessagesSince(receiverPasswordTuples, token);
            }
        });
    }

    @Override
    public MessageChangeSetV2 getMessageChanges(final Map<String, byte[]> receiverPasswordTuples, final String token, final int limit) throws MessagingServiceException {
        return callWithLock(new Callable<MessageChangeSetV2>() {
            @Override
            public MessageChangeSetV2 call() throws Exception {
                return LockedMessagingService.super.getMessageChanges(receiverPasswordTuples, token, limit);
            }
        });
    }

    /**
     * Call DCS:MessagingService operation with a lock.
     * Some operations cannot be run concurrently so taking a lock ensures that only one operations can be run at any one time.
     *
     * @param <T> MessagingService operation return type
     * @param callable MessagingService operation call
     * @return MessagingService operation return type
     * @throws MessagingServiceException if interrupted, timed out or the operation failed
     * @throws IllegalArgumentException if the operation rejected its arguments
     */
    private <T> T callWithLock(Callable<T> callable) throws MessagingServiceException, IllegalArgumentException {
        boolean lockTaken = false;
        try {
            // A timed tryLock can throw InterruptedException, which the first catch clause below
            // handles.
            lockTaken = queueLock.tryLock(lockTimeoutMs, TimeUnit.MILLISECONDS);
            if (lockTaken) {
                // Returning from inside the try still runs the finally block, so the lock is
                // released before the caller sees the result.
                return callable.call();
            }
        }catch (InterruptedException e) {
            throw new MessagingServiceException("Thread interrupted while queued waiting to enter messaging service.", e);
        }catch (MessagingServiceException e) {
            throw e;
        }catch (IllegalArgumentException e) {
            throw e;
        }catch (Exception e) {
            // Any other checked or runtime exception from the operation is wrapped, keeping the
            // original as the cause.
            throw new MessagingServiceException("Messaging Service call failed.", e);
        }
        finally {
            // Unlock only when the lock was taken; unlocking a ReentrantLock this thread does not
            // hold throws IllegalMonitorStateException.
            if(lockTaken) {
                queueLock.unlock();
            }
        }
        // Reached only when tryLock returned false. For example, with lockTimeoutMs 500 and
        // another call holding the lock for 2 seconds, this caller fails after about 500 ms.
        throw new MessagingServiceException("Thread timed out while queued waiting to enter messaging service.");
    }
}
