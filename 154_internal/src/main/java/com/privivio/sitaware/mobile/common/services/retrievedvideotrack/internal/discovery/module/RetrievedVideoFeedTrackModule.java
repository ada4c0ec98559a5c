/*
 * An empty module: it contributes no bindings to the component.
 */
package com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.discovery.module;

import dagger.Module;

@Module
public interface RetrievedVideoFeedTrackModule {
}
