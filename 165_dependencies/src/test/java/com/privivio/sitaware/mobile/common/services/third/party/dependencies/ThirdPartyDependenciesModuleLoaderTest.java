/*
 * Checks that the module loader, started with a registry that holds a Jackson-backed JsonService,
 * registers a ThirdPartyDependenciesService that pairs each component with its license term. The
 * JsonService is registered before onStart, so the loader can read the license data through it.
 * The assertions rely on the contents and order of the bundled license data: NanoHTTPD comes first
 * under BSD-3-Clause, ORMLite is found by the paged lookup, and no GPL-3.0 term exists.
 */
package com.privivio.sitaware.mobile.common.services.third.party.dependencies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.privivio.sitaware.framework.TestServiceRegistry;
import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.ThirdPartyDependenciesService;
import com.privivio.sitaware.mobile.common.services.third.party.dependencies.api.models.License;

import java.io.IOException;
import java.util.Collection;

import org.junit.jupiter.api.Test;

class ThirdPartyDependenciesModuleLoaderTest {

    @Test
    void listsTheComponentsWithTheirLicenseTerms() {
        ObjectMapper mapper = new ObjectMapper();
        TestServiceRegistry registry = new TestServiceRegistry();
        // JsonService that passes straight through to a plain ObjectMapper; addMixIn does nothing,
        // so the loader has to read the data without mix-ins.
        registry.registerService(new JsonService() {
            @Override
            public String toJson(Object object) throws IOException {
                return mapper.writeValueAsString(object);
            }

            @Override
            public <T> T fromJson(String json, Class<T> type) throws IOException {
                return mapper.readValue(json, type);
            }

            @Override
            public void addMixIn(Class<?> target, Class<?> mixin) {
            }
        }, JsonService.class);
        new ThirdPartyDependenciesModuleLoader().onStart(registry);

        ThirdPartyDependenciesService service = registry.get(ThirdPartyDependenciesService.class);
        Collection<License> licenses = service.all();
        // all() and the unpaged getLicenses() must return the same number of entries.
        assertEquals(service.getLicenses().size(), licenses.size());
        License nanoHttpd = licenses.iterator().next();
        assertEquals("NanoHTTPD", nanoHttpd.getComponent().getName());
        assertEquals("BSD-3-Clause", nanoHttpd.getTerm().getName());
        assertEquals("ORMLite", service.getLicenses(4, 1).iterator().next().getName());
        // Looking a license up by component name must give that component's id.
        assertEquals(nanoHttpd.getComponent().getId(), service.getLicense("NanoHTTPD").getId());
        // An unknown term name gives null rather than an exception.
        assertNull(service.getTerm("GPL-3.0"));
    }
}
