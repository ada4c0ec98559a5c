/*
 * Tests that starting the classification module registers a ClassificationsService, and that the
 * service builds a provider from the streams it is given. startModule runs the loader against a
 * proxy registry and returns whatever the loader registered under the service interface. metadata
 * builds a metadata provider from three parts: an INTERNAL stream (the shipped Classifications.xml
 * when no XML string is given), an optional CUSTOM stream, and a whitelist. The shipped file is
 * opened by a path relative to the working directory, so the tests need to run from the folder
 * that holds 076_classification.
 */
package com.privivio.sitaware.framework.classification.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.privivio.sitaware.framework.ServiceRegistry;
import com.privivio.sitaware.framework.classification.ClassificationsProvider;
import com.privivio.sitaware.framework.classification.ClassificationsService;
import com.privivio.sitaware.framework.classification.model.ClassificationSource;
import com.privivio.sitaware.framework.classification.model.exception.InvalidClassificationException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class ClassificationModuleLoaderTest {

    /**
     * Internal definitions with the prefix NATO and two classifications, ids 2 and 3.
     */
    private static final String INTERNAL = "<CustomClassifications><Prefix><Name>NATO</Name></Prefix><Classifications>"
            + "<Classification><Id>2</Id><Name>RESTRICTED</Name></Classification>"
            + "<Classification><Id>3</Id><Name>SECRET</Name></Classification></Classifications></CustomClassifications>";
    /**
     * Custom prefixes: NATO and nato both repeat the internal prefix, and only EU is new.
     */
    private static final String CUSTOM = "<CustomClassifications><Prefixes><Prefix>NATO</Prefix><Prefix>nato</Prefix>"
            + "<Prefix>EU</Prefix></Prefixes><Postfixes/></CustomClassifications>";

    /**
     * The module loader registers the service, which reads the shipped Classifications.xml.
     */
    @Test
    void classificationServiceAnswersTheShippedClassifications() throws Exception {
        ClassificationsService service = startModule();

        // With no XML given, the shipped file is the INTERNAL source, there is no CUSTOM source
        // and the whitelist is null; the assertions below show that every shipped id, 1 to 4, is
        // then cached as whitelisted.
        ClassificationsProvider provider = service.getClassificationsProvider(metadata(null, null, null), Locale.ENGLISH, false);

        assertEquals(Arrays.asList("Unclassified", "Restricted", "Confidential", "Secret"),
                provider.getLocalizedClassifications().stream().map(c -> c.getType().getName()).collect(Collectors.toList()));
        // Both sides are put in a TreeSet, so the order and duplicates of the cached ids do not
        // matter.
        assertEquals(new TreeSet<>(Arrays.asList(1L, 2L, 3L, 4L)), new TreeSet<>(provider.getCachedWhitelistedClassificationIds()));
    }

    @Test
    void whitelistAndCustomPrefixesShapeTheProvider() throws Exception {
        // Of the whitelist 3 and 9, only 3 names an internal classification, so the cached ids
        // come out as the single value 3.
        ClassificationsProvider provider = startModule().getClassificationsProvider(
                metadata(INTERNAL, CUSTOM, Arrays.asList(3L, 9L)), Locale.ENGLISH, true);

        assertEquals(Collections.singleton(3L), provider.getCachedWhitelistedClassificationIds());
        // The whitelist does not shorten the localized list: both internal classifications remain.
        assertEquals(2, provider.getLocalizedClassifications().size());
        // A custom prefix that repeats the internal one, in any case, is dropped.
        assertEquals(Arrays.asList("NATO", "EU"),
                provider.getLocalizedPrefixes().stream().map(p -> p.getType().getName()).collect(Collectors.toList()));
    }

    @Test
    void missingInternalClassificationsFailTheLoad() {
        ClassificationsService service = startModule();
        // The metadata map has no INTERNAL entry at all.
        ClassificationsService.ClassificationMetadataProvider noInternal = new ClassificationsService.ClassificationMetadataProvider() {
            @Override
            public Map<ClassificationSource, InputStream> getMetadata() {
                return new EnumMap<>(ClassificationSource.class);
            }

            @Override
            public List<Long> getWhiteListedClassificationIds() {
                return Collections.emptyList();
            }
        };

        // The failure is expected from getClassificationsProvider, not from starting the module.
        assertThrows(InvalidClassificationException.class,
                () -> service.getClassificationsProvider(noInternal, Locale.ENGLISH, false));
    }

    private static ClassificationsService startModule() {
        Map<Class<?>, Object> registered = new HashMap<>();
        // The proxy stores args[0] under the key args[1], which matches a registerService(service,
        // type) argument order; every call, registerService included, returns null.
        ServiceRegistry registry = (ServiceRegistry) Proxy.newProxyInstance(ServiceRegistry.class.getClassLoader(),
                new Class<?>[] {ServiceRegistry.class}, (proxy, method, args) -> {
                    if ("registerService".equals(method.getName())) {
                        registered.put((Class<?>) args[1], args[0]);
                    }
                    return null;
                });
        new ClassificationModuleLoader().onStart(registry);
        // Returns null if the loader registered nothing under ClassificationsService.
        return (ClassificationsService) registered.get(ClassificationsService.class);
    }

    private static InputStream shipped() {
        try {
            return Files.newInputStream(Paths.get("076_classification/src/main/home/etc/Classifications.xml"));
        } catch (IOException e) {
            // Wrapped because getMetadata, where this is called, declares no checked exception.
            throw new UncheckedIOException(e);
        }
    }

    private static ClassificationsService.ClassificationMetadataProvider metadata(String internal, String custom, List<Long> whitelist) {
        return new ClassificationsService.ClassificationMetadataProvider() {
            @Override
            public Map<ClassificationSource, InputStream> getMetadata() {
                Map<ClassificationSource, InputStream> metadata = new EnumMap<>(ClassificationSource.class);
                // Each getMetadata call opens new streams, so a second call does not get streams
                // that were already read.
                metadata.put(ClassificationSource.INTERNAL, internal == null
                        ? shipped() : stream(internal));
                if (custom != null) {
                    metadata.put(ClassificationSource.CUSTOM, stream(custom));
                }
                return metadata;
            }

            @Override
            public List<Long> getWhiteListedClassificationIds() {
                return whitelist;
            }
        };
    }

    private static InputStream stream(String xml) {
        return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
    }
}
