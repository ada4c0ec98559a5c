/*
 * Callback that TrackMountCache runs on its notification executor after a remap, once per changed
 * track id.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.mount.cache;

import java.util.UUID;

public interface DismountObserver {
   void onUserDismounted(UUID userId);
}
