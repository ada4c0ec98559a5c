package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.digest;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

/**
 * Class representing the current back off state of a {@link NodeContext}
 * instance.
 */
class BackoffState
{
  private final NetworkServiceId serviceId;
  private final int baseDelay;
  private final int maxDelay;
  private int currentDelay;
  private int jitterRange;
  private int multiplier = 1;

  public BackoffState(NetworkServiceId serviceId, int baseDelay, int maxDelay)
  {
    this.serviceId = serviceId;
    this.baseDelay = baseDelay;
    this.maxDelay = maxDelay;
    recalculate();
  }

  public int getCurrentDelay()
  {
    return currentDelay;
  }

  public int getJitterRange()
  {
    return jitterRange;
  }

  public int getMultiplier()
  {
    return multiplier;
  }

  /**
   * Updates the back off state given the
   * recent retry count of a node.
   *
   * @param context the context to update the delay from.
   */
  void updateMultiplier(NodeContext context)
  {
    int retryCount = context.getRetryCount();
    // Use the retry count if any, else the service's configured value.
    int newMultiplier = retryCount > 0 ? retryCount + 1 : context.getServiceSettings().getOrDefault(serviceId, 1);
    // Recalculation happens only when the multiplier changes.
    if (multiplier != newMultiplier)
    {
      multiplier = newMultiplier;
      recalculate();
    }
  }

  private void recalculate()
  {
    // Compute range for the node retry.
    jitterRange = (int)Math.round(maxDelay * DigestScheduler.ratio * multiplier);
    // Set the current delay to the max one and subtract the range.
    int maxSub = DigestScheduler.roundedRatio(jitterRange, multiplier);
    currentDelay = maxDelay - maxSub;
    // Clamped so a large multiplier cannot make the delay negative.
    currentDelay = currentDelay > 0 ? currentDelay : 0;
  }
}
