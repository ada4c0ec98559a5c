package com.privivio.sitaware.tactical.comms.middleware.stc.platform;

/**
 * The id of the platform an application runs on, as an Integer ({@link IntegerPlatformId}) or a
 * UUID ({@link UUIDPlatformId}).
 *
 * @param <T> the type of the id value
 */
@Deprecated
public interface PlatformId<T> {

	T getPlatformId();
}
