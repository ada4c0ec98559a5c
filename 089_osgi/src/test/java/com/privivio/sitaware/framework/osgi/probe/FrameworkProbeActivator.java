/*
 * Calls each framework service in turn and records its answer as a property, then publishes them
 * all as probe.properties in the directory named by the systematic.sitaware.home system property.
 * onStart fetches every service by class through getService, so any service it uses must also be
 * listed by getRequiredServices. The configuration and storage answers are round trips, checking
 * that a value written is read back unchanged.
 */
package com.privivio.sitaware.framework.osgi.probe;

import com.privivio.sitaware.framework.ServiceRegistry;
import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.classification.ClassificationsService;
import com.privivio.sitaware.framework.classification.provider.SMTClassificationMetadataProvider;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.nativeutils.NativeUtilities;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.time.TimeService;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;
import java.util.Properties;
import java.util.stream.Collectors;

/**
 * A bundle that the launcher test drops into the home: once the framework bundles' services are
 * registered, it calls each of them and writes what they answered to probe.properties in the home.
 */
public class FrameworkProbeActivator extends SitawareBundleActivator {
    /**
     * A system setting with key probe.value; onStart writes to it and reads it back through this
     * same instance.
     */
    private static final Setting<String> PROBE_SETTING =
            new Setting.StringSettingBuilder(SettingType.SYSTEM, "probe.value").build();

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Arrays.asList(ServiceRegistry.class, ApplicationFrameworkService.class, ConfigurationService.class,
                PersistenceStorage.class, ClassificationsService.class, TimeService.class, NativeUtilities.class,
                License.class);
    }

    @Override
    protected void onStart() throws Exception {
        Properties answers = new Properties();
        ConfigurationService configuration = getService(ConfigurationService.class);
        // Because the write comes first, the configuration answer is the probe's own string only
        // if the service kept it.
        configuration.writeSetting(PROBE_SETTING, "written by the probe");
        answers.setProperty("configuration", configuration.readSetting(PROBE_SETTING));

        PersistenceStorage storage = getService(PersistenceStorage.class);
        // Try-with-resources closes this stream before the read below opens the same
        // probe/stored.txt, so the read sees every byte written.
        try (OutputStream out = storage.createOutputStream("probe", "stored.txt")) {
            out.write("stored by the probe".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = storage.createInputStream("probe", "stored.txt")) {
            answers.setProperty("storage", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        // Joins the type name of each English localized classification with commas, for example
        // three classifications give a,b,c, and none gives an empty value.
        answers.setProperty("classifications", getService(ClassificationsService.class)
                .getClassificationsProvider(new SMTClassificationMetadataProvider(configuration), Locale.ENGLISH, true)
                .getLocalizedClassifications().stream().map(c -> c.getType().getName()).collect(Collectors.joining(",")));
        answers.setProperty("time", Long.toString(getService(TimeService.class).getTime()));
        answers.setProperty("battery", String.valueOf(getService(NativeUtilities.class).getBatteryStatus()));
        // True only if the licence service reports the feature sitaware-frontline@version.
        answers.setProperty("license", Boolean.toString(getService(License.class).hasFeature("sitaware-frontline@version")));

        File file = new File(System.getProperty("systematic.sitaware.home"), "probe.properties");
        // Writing to probe.properties.part and then moving it into place means a reader waiting
        // for probe.properties never sees a half-written file.
        File partial = new File(file.getPath() + ".part");
        try (OutputStream out = Files.newOutputStream(partial.toPath())) {
            answers.store(out, null);
        }
        Files.move(partial.toPath(), file.toPath());
    }
}
