/*
 * Runs the activator inside an embedded OSGi framework with a configuration service whose system
 * data lives in a temporary folder. The first test writes the call sign into
 * etc/settings/System.properties before building that service and reads it from the registered
 * UserInformation. The second counts UserInformation registrations while the configuration service
 * is registered, unregistered and registered again. Both poll, because the user information
 * appears after the configuration service, not when the activator starts.
 */
package com.privivio.sitaware.bm.userinformation.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.ServiceLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The activator registers the user information once the configuration service is there; it holds
 * the call sign of the system settings.
 */
class UserInformationActivatorTest {

    @Test
    void userInformationHoldsTheConfiguredCallSign(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("etc/settings"));
        // The file sits in the settings folder under dir/etc, the system data folder given below,
        // and sets client.user.callsign to ALPHA-1.
        Files.writeString(dir.resolve("etc/settings/System.properties"), "client.user.callsign=ALPHA-1\n");
        ConfigurationService cs = new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA,
                new PersistenceStorageInternalImpl(Map.of(DataType.SYSTEM_DATA, dir.resolve("etc").toString(), DataType.USER_DATA, dir.toString()))));
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("cache").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            new UserInformationActivator().start(context);
            context.registerService(ConfigurationService.class, cs, null);

            ServiceReference<UserInformation> reference = null;
            // Checks up to 100 times, 50 ms apart, about 5 s; if nothing appears, reference stays
            // null.
            for (int i = 0; i < 100 && (reference = context.getServiceReference(UserInformation.class)) == null; i++) {
                Thread.sleep(50);
            }
            assertEquals("ALPHA-1", context.getService(reference).getCallSign().getCallSignString());
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    @Test
    void userInformationGoesAndComesBackWithTheConfigurationService(@TempDir Path dir) throws Exception {
        ConfigurationService cs = new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA,
                new PersistenceStorageInternalImpl(Map.of(DataType.SYSTEM_DATA, dir.resolve("etc").toString(), DataType.USER_DATA, dir.toString()))));
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("cache").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            new UserInformationActivator().start(context);
            // The registration is kept so that the service can be withdrawn later.
            ServiceRegistration<ConfigurationService> configuration = context.registerService(ConfigurationService.class, cs, null);
            // Exactly one UserInformation must appear, not merely at least one.
            assertEquals(1, userInformationsOnceThere(context, 1));
            configuration.unregister();
            // Withdrawing the configuration service must also withdraw the user information.
            assertEquals(0, userInformationsOnceThere(context, 0));

            // Registering the same configuration service again must bring back exactly one user
            // information.
            context.registerService(ConfigurationService.class, cs, null);
            assertEquals(1, userInformationsOnceThere(context, 1));
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    private static int userInformationsOnceThere(BundleContext context, int expected) throws Exception {
        // Starts at -1, which size never returns, so the loop polls at least once, even when 0 is
        // expected.
        int count = -1;
        for (int i = 0; i < 100 && count != expected; i++) {
            Thread.sleep(50);
            // A null filter matches every UserInformation registration; when the count never
            // matches, the last value read is returned and the caller's assertion reports it.
            count = context.getServiceReferences(UserInformation.class, null).size();
        }
        return count;
    }
}
