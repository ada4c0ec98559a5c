package com.privivio.sitaware.mobile.desktop.framework.stc.internal.licensedcore;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.StcActivator;

import java.lang.reflect.Method;
import java.util.Collection;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Probe bundle of the STC that the client connects to: no licence is installed, so the STC core (StcActivator) is
 * started behind its licence check, as the STC's tests begin: once the services it waits for are there, the feature
 * start that the check guards is called.
 */
public class LicensedCoreProbeActivator implements BundleActivator {

    @Override
    public void start(BundleContext context) {
        StcActivator core = new StcActivator();
        core.start(context);
        new Thread(() -> {
            try {
                Method required = SitawareBundleActivator.class.getDeclaredMethod("getRequiredServices");
                required.setAccessible(true);
                Collection<?> services = (Collection<?>) required.invoke(core);
                while (!services.stream().allMatch(service -> core.getService((Class<?>) service) != null)) {
                    Thread.sleep(100);
                }
                Method featureStart = StcActivator.class.getDeclaredMethod("onFeatureStart");
                featureStart.setAccessible(true);
                featureStart.invoke(core);
            } catch (ReflectiveOperationException | InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void stop(BundleContext context) {
    }
}
