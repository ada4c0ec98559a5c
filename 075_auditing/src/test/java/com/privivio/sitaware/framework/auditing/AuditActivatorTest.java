package com.privivio.sitaware.framework.auditing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.utility.FrameworkConstants;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;

import org.apache.cxf.Bus;
import org.apache.cxf.bus.extension.ExtensionManagerBus;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AuditActivatorTest {

    /**
     * As the DS runtime registers it, the activator puts the audit interceptors on every new CXF bus.
     */
    @Test
    void newBusGetsTheAuditInterceptors(@TempDir Path etc) {
        // The audit filter is read from the etc folder of the home.
        System.setProperty(FrameworkConstants.KEY_HOME_ETC, etc.toString());
        Bus bus = new ExtensionManagerBus();
        try {
            new AuditActivator().busCreated(bus);

            assertTrue(bus.getInInterceptors().stream().anyMatch(i -> i instanceof EventLogContextInterceptor));
            assertTrue(bus.getOutInterceptors().stream().anyMatch(i -> i instanceof AuditLogMessageInterceptor));
            assertTrue(bus.getInFaultInterceptors().stream().anyMatch(i -> i instanceof AuditLogMessageInterceptor));
            assertTrue(bus.getOutFaultInterceptors().stream().anyMatch(i -> i instanceof AuditLogMessageInterceptor));
        } finally {
            bus.shutdown(true);
        }
    }

    @Test
    void excludeFilterMatchesWholeNames() {
        ServiceMethodExcludeFilter filter = new ServiceMethodExcludeFilter(Arrays.asList("Track.*"), Collections.singletonList("get"));

        assertTrue(filter.isServiceExcluded("TrackService"));
        assertFalse(filter.isServiceExcluded("MyTrackService"));
        assertTrue(filter.isMethodExcluded("get"));
        assertFalse(filter.isMethodExcluded("getAll"));
        assertFalse(filter.isMethodExcluded(null));
    }

    /**
     * The audit log keeps every parameter value: a repeated simple value prints in full, not as a back-reference,
     * and an object without bean properties prints its whole text.
     */
    @Test
    void auditedParametersKeepEveryValue() {
        Object callsign = new Callsign();
        String text = AuditLogHelper.appendObject(new StringBuilder(), Arrays.asList(true, true, callsign)).toString();

        String list = text.substring(0, text.indexOf('['));
        assertEquals(list + "[true;true;(" + System.identityHashCode(callsign) + "){ALPHA}]", text);
    }

    private static final class Callsign {
        @Override
        public String toString() {
            return "ALPHA";
        }
    }
}
