package com.privivio.sitaware.bm.alert.internal;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.alert.Alert;
import com.privivio.sitaware.bm.alert.AlertLevel;

import java.nio.file.Path;
import java.util.Map;
import java.util.ServiceLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The activator registers the alert service; one alert holds it until it is released, and each
 * level plays its sound (a machine without audio plays none and goes on).
 */
class AlertActivatorTest {

    @Test
    void oneAlertHoldsTheServiceUntilItIsReleased(@TempDir Path dir) throws Exception {
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            new AlertActivator().start(context);
            AlertInternal alert = (AlertInternal) context.getService(context.getServiceReference(Alert.class));

            alert.playSoundClip(AlertLevel.Warning);
            assertThrows(NullPointerException.class, () -> alert.playSoundClip(null));
            assertTrue(alert.tryAcquire());
            assertFalse(alert.tryAcquire());
            alert.release();
            assertTrue(alert.tryAcquire());
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }
}
