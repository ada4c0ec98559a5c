package com.privivio.sitaware.mobile.desktop.framework.stc.internal.licensedcore;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.StcActivator;
import com.privivio.sitaware.tactical.comms.videoserver.internal.VideoServerActivator;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Probe bundle of the STC that the client connects to: no licence is installed, so the STC core (StcActivator) and the
 * video server are started behind their licence check, as the STC's tests begin: once the services each waits for are
 * there, the feature start that the check guards is called.
 */
public class LicensedCoreProbeActivator implements BundleActivator {

    @Override
    public void start(BundleContext context) {
        for (SitawareBundleActivator licensed : List.of(new StcActivator(), new VideoServerActivator())) {
            licensed.start(context);
            new Thread(() -> {
                try {
                    Method required = SitawareBundleActivator.class.getDeclaredMethod("getRequiredServices");
                    required.setAccessible(true);
                    Collection<?> services = (Collection<?>) required.invoke(licensed);
                    while (!services.stream().allMatch(service -> licensed.getService((Class<?>) service) != null)) {
                        Thread.sleep(100);
                    }
                    Method featureStart = licensed.getClass().getDeclaredMethod("onFeatureStart");
                    featureStart.setAccessible(true);
                    featureStart.invoke(licensed);
                } catch (ReflectiveOperationException | InterruptedException e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    @Override
    public void stop(BundleContext context) {
    }
}
