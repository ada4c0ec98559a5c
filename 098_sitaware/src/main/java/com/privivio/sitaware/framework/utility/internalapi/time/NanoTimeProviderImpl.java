package com.privivio.sitaware.framework.utility.internalapi.time;

/**
 * The {@link NanoTimeProvider} of {@link System#nanoTime()}, under the name its callers use.
 */
public class NanoTimeProviderImpl extends NanoTimeProvider {
}
