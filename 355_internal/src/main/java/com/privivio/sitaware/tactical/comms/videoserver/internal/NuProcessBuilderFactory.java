package com.privivio.sitaware.tactical.comms.videoserver.internal;

import com.zaxxer.nuprocess.NuProcessBuilder;

import java.util.List;

/**
 * Factory for {@link NuProcessBuilder}.
 */
public class NuProcessBuilderFactory
{
  /**
   * Creates a {@link NuProcessBuilder} for the given command.
   *
   * @param command the command to execute in the {@link NuProcessBuilder}.
   * @return          the {@link NuProcessBuilder}.
   */
    public NuProcessBuilder createNuProcessBuilder(final List<String> command)
    {
      // Returns a new builder on every call, so no builder state is shared between the processes
      // started from it.
      return new NuProcessBuilder(command);
    }
}
