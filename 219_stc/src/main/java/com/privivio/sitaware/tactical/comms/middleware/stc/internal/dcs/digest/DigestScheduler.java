package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.digest;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.DigestMessageType;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.PerfDcsLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.Random;

/**
 *
 * This class handles the sending schedule of digest messages.
 *
 *
 */
public class DigestScheduler
{
  private static final int maxRetries = 5;
  // The maximum allowed jitter as a fraction of the digest interval.
  public static final double ratio = 0.3333333333333333;
  /**
   * One generator is shared by all schedulers.
   */
  private static final Random random = new Random();
  private final int baseInterval;
  private final BackoffState backoff;
  // Members to track sending times and message types.
  private DigestMessageType messageType = DigestMessageType.Optimized;
  /**
   * Zero makes the first isSendDue and isTimedOut checks true at once.
   */
  private long nextSendTime = 0;
  private long nextTimeoutTime = 0;
  private final NetworkServiceId serviceId;

  /**
   * Creates a new instance of a DigestScheduler
   *
   * @param baseInterval the base interval for sending optimized digests.
   * @param baseDelay the base delay for sending expanded digests. This is only used if a node has no retry count
   *                  - it serves as fallback value.
   */
  public DigestScheduler(int baseInterval, int baseDelay, NetworkServiceId serviceId)
  {
    this.baseInterval = baseInterval;
    this.serviceId = serviceId;
    this.backoff = new BackoffState(serviceId, baseDelay, baseInterval);
  }

  private boolean isRetryable(NodeContext context)
  {
    return context.isActive() && !context.isSuspended();
  }

  /**
   * Invoked once the scheduled digest message is transmitted.
   * The scheduled time is updated once sending is complete. The method uses the provided context as basis
   * for retry count sending and retry back off delays.
   *
   * @param context the context on which the digest was scheduled.
   * @param compresond if true, the next digest is sent as an expanded digest.
   */
  public void onSent(NodeContext context, boolean compresond)
  {
    if (isRetryable(context))
    {

      // A context that is inactive or suspended leaves the send and timeout times unchanged.
      scheduleNext(context, false);
    }
    if (compresond)
    {
      // Stays Expanded until onResponse sees an Expanded response or setMessageType is called.
      messageType = DigestMessageType.Expanded;
    }
  }

  /**
   * Invoked once the scheduled digest message timesout.
   * The scheduled time is updated once sending is complete. The method uses the provided context as basis
   * for retry count sending and retry back off delays.
   *
   * @param context the context on which the digest was scheduled.
   * @param compresond if true, the next digest is sent as an expanded digest.
   */
  public void onTimeout(NodeContext context, boolean compresond)
  {
    // Reschedule based on the node's retry state.
    if (isRetryable(context))
    {

      scheduleNext(context, false);
    }
    // Switch to expanded digests.
    if (compresond)
    {
      // Track digest compression conflicts.
      PerfDcsLogger.logOldBucketConflict(serviceId);
      messageType = DigestMessageType.Expanded;
    }
  }

  /**
   * Invoked once a digest message response has been completed. This ensures that the next digest
   * message is scheduled.
   *
   * @param context the context on which the digest was scheduled.
   * @param type the digest response type.
   */
  public void onResponse(NodeContext context, DigestMessageType type)
  {
    if (type == DigestMessageType.Expanded)
    {
      messageType = DigestMessageType.Optimized;
    }

    // A response always reschedules, adding baseInterval on top of the backoff delay.
    this.scheduleNext(context, true);
  }

  public DigestMessageType getMessageType()
  {
    return messageType;
  }

  /**
   * @return true if the next digest should be sent now.
   */
  public boolean isSendDue()
  {
    return SystemTimeProvider.getSystemTime() >= nextSendTime;
  }

  public boolean isTimedOut()
  {
    return SystemTimeProvider.getSystemTime() >= nextTimeoutTime;
  }

  /**
   * Schedule next digest time for the specified context.
   *
   * @param context the context for which the digest was sent.
   */
  private void scheduleNext(NodeContext context, boolean minimumBackOff)
  {
    int interval = baseInterval;
    if (isRetryable(context))
    {
      backoff.updateMultiplier(context);
      interval = backoff.getCurrentDelay();
      // Add the undelayed interval if a positive response was received.
      interval = minimumBackOff ? interval + baseInterval : interval;
      // Random.nextInt rejects a bound of zero or less, so jitterRange must be positive here.
      interval += random.nextInt(backoff.getJitterRange());
    }
    // Actual next send time is scheduled relative to sent time.
    this.nextSendTime = SystemTimeProvider.getSystemTime() + interval;
    // Time out four base intervals after the next scheduled send.
    this.nextTimeoutTime = SystemTimeProvider.getSystemTime() + (baseInterval * 4) + interval;
  }

  /**
   * Forcefully set the digest message type of this scheduler.
   *
   * @param type -  the digest message type.
   */
  public void setMessageType(DigestMessageType type)
  {
    this.messageType = type;
  }

  /**
   * Compute the rounded ratio of the dividend to the divisor plus one.
   *
   * @param dividend - the dividend to divide.
   * @param divisor - the divisor, incremented by one before dividing.
   * @return the rounded integer ratio.
   */
  public static int roundedRatio(int dividend, int divisor)
  {
    // For example, (10, 2) gives round(10 / 3) = 3.
    return (int) Math.round((double) dividend / (divisor + 1.0));
  }

}
