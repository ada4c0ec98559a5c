/*
 * Drives a FeatureModuleLoader for the feature tag "map-notes" through start, pause and resume,
 * and records the order in which its feature hooks run. The registry holds only a FeatureService
 * stub that reports that tag as present.
 */
package com.privivio.sitaware.mobile.common.framework.api.feature;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.framework.TestServiceRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class FeatureModuleLoaderTest {

    @Test
    void pausingAnEnabledFeatureCallsThePauseHookAndResumingTheResumeHook() {
        TestServiceRegistry registry = new TestServiceRegistry();
        // The stub grants the feature itself but no capability, and hasFeature is true only for
        // "map-notes".
        registry.registerService(new FeatureService() {
            @Override
            public boolean hasFeature(String featureTag) {
                return "map-notes".equals(featureTag);
            }

            @Override
            public boolean hasCapability(String featureTag, String capability) {
                return false;
            }
        }, FeatureService.class);
        List<String> hooks = new ArrayList<>();
        FeatureModuleLoader loader = new FeatureModuleLoader("map-notes") {
            @Override
            protected Class<?>[] getRequiredFeatureServices() {
                // No feature services are listed, so the registry needs nothing besides the
                // FeatureService stub.
                return new Class<?>[0];
            }

            @Override
            protected void onFeatureStart() {
                hooks.add("start");
            }

            @Override
            protected void onFeatureStop() {
                hooks.add("stop");
            }

            @Override
            protected void onFeaturePause() {
                hooks.add("pause");
            }

            @Override
            protected void onFeatureResume() {
                hooks.add("resume");
            }
        };

        // Calls start, pause and resume on the same registry in that order. stop is never called,
        // so its hook must not appear.
        loader.onStart(registry);
        loader.onPause(registry);
        loader.onResume(registry);

        // Each lifecycle call fires its hook exactly once, in call order.
        assertEquals(List.of("start", "pause", "resume"), hooks);
    }
}
