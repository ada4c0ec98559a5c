/*
 * Tests that SystemInformationServiceImpl reports the version from the app.version system property
 * and maps each ApplicationState, read from system properties, to a SystemState. The state
 * properties are saved when each test instance is built and restored after each test, so the tests
 * leave them as they found them.
 */
package com.privivio.sitaware.framework.systeminformation.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.framework.application.ApplicationState;
import com.privivio.sitaware.framework.systeminformation.SystemState;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SystemInformationServiceImplTest {
    private static final String STATE_PROPERTY = ApplicationState.class.getName();

    static {
        // Set in a static initializer so the property is already there before any test builds a
        // service.
        System.setProperty("app.version", "2.4-A.B.C");
    }

    /**
     * JUnit Jupiter builds a new instance for each test method by default, so these initializers
     * capture the values as they stand before each test.
     */
    private final String previousKey = System.getProperty(STATE_PROPERTY + "_key");
    private final String previousState = System.getProperty(STATE_PROPERTY);

    @AfterEach
    void restoreState() {
        restore(STATE_PROPERTY + "_key", previousKey);
        restore(STATE_PROPERTY, previousState);
    }

    /**
     * A null saved value means the property was absent, so it is cleared rather than set.
     */
    private static void restore(String property, String value) {
        if (value == null) {
            System.clearProperty(property);
        } else {
            System.setProperty(property, value);
        }
    }

    @Test
    void answersTheVersionAndTheStateOfTheApplication() {
        SystemInformationServiceImpl service = new SystemInformationServiceImpl();
        assertEquals("2.4-A.B.C", service.getVersion());

        // ApplicationState keeps the state in these system properties; setState would need the
        // application's own key.
        System.setProperty(STATE_PROPERTY + "_key", "test");
        System.setProperty(STATE_PROPERTY, ApplicationState.STARTING.name());
        assertEquals(SystemState.INITIALIZING, service.getState());
        System.setProperty(STATE_PROPERTY, ApplicationState.RUNNING.name());
        assertEquals(SystemState.READY, service.getState());
        System.setProperty(STATE_PROPERTY, ApplicationState.STOPPING.name());
        assertEquals(SystemState.STOPPED, service.getState());
    }

    @Test
    void shortensTheApplicationVersion() {
        assertEquals("2.4", new SystemInformationServiceImpl().getVersion(2));
    }
}
