package com.privivio.sitaware.framework.config.jse.internal;

import com.privivio.sitaware.framework.configuration.internalapi.DebugMode;
import com.privivio.sitaware.framework.configuration.internalapi.PerformanceLoggingController;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;

import java.lang.management.ManagementFactory;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Module loader for the Configuration Service JSE.
 */
public class ConfigurationServiceJseLoader extends BaseModuleLoader {

    /**
     * Shared by both registrations; failures go here instead of stopping the module start.
     */
    private static final Logger logger = LoggerFactory.getLogger(ConfigurationServiceJseLoader.class);

    /** Message constant for JMX Perf Log MBean. */
    public static final String FAILED_TO_REGISTER_PERF_LOG_MBEAN = "Failed to register perf log MBean.";

    /** Message constant for JMX Debug MBean. */
    public static final String FAILED_TO_REGISTER_DEBUG_MBEAN = "Failed to register debug MBean.";

    /** Name constant for JMX perf log MBean. */
    public static final String JMX_PERFORMANCE_LOGGING_NAME = "systematic.stc:type=PerformanceLogging";

    /** Name constant for JMX debug mode MBean. */
    public static final String JMX_DEBUG_MODE_NAME = "systematic.stc:type=DebugMode";

    /**
     * Constructor.
     */
    public ConfigurationServiceJseLoader() {
    }

    /**
     * {@inheritDoc}
     *
     * @return Array of services required by this module.
     */
    @Override
    protected Class<?>[] getRequiredServices() {
        // Lists the services onStart fetches with getService; add any new lookup here as well.
        return new Class<?>[] {
            DebugMode.class,
            PerformanceLoggingController.class
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStart() {
        DebugMode debugMode = getService(DebugMode.class);
        PerformanceLoggingController performanceLoggingController = getService(PerformanceLoggingController.class);

        // Each registration catches its own failures, so a debug-mode failure does not stop the
        // performance logging MBean from being registered.
        setupDebugModeJmx(debugMode);
        setupPerformanceLoggingControllerJmx(performanceLoggingController);
    }

    private void setupPerformanceLoggingControllerJmx
            (PerformanceLoggingController performanceLoggingController) {
        // Registration errors are logged, not rethrown, so the module still starts without this
        // JMX view.
        try {
            ObjectName mBeanName = new ObjectName(JMX_PERFORMANCE_LOGGING_NAME);

            MBeanServer server = ManagementFactory.getPlatformMBeanServer();
            // The object name is fixed, so an instance left from an earlier start in the same JVM is
            // unregistered first. The instance must implement an interface named after
            // its class plus MBean, or NotCompliantMBeanException follows.
            if (server.isRegistered(mBeanName)) {
                server.unregisterMBean(mBeanName);
            }
            server.registerMBean(
                    new JmxPerformanceLoggingController(performanceLoggingController), mBeanName);
        } catch (MalformedObjectNameException | NotCompliantMBeanException | InstanceAlreadyExistsException
                | MBeanRegistrationException | InstanceNotFoundException e) {
            logger.error(FAILED_TO_REGISTER_PERF_LOG_MBEAN, e);
        }
    }

    private void setupDebugModeJmx(DebugMode debugMode) {
        try {
            ObjectName debugMbeanName = new ObjectName(JMX_DEBUG_MODE_NAME);

            MBeanServer server = ManagementFactory.getPlatformMBeanServer();
            // Same rules as the performance logging MBean: fixed name, standard MBean interface,
            // failures only logged.
            if (server.isRegistered(debugMbeanName)) {
                server.unregisterMBean(debugMbeanName);
            }
            server.registerMBean(new JmxDebugMode(debugMode), debugMbeanName);
        } catch (MalformedObjectNameException | NotCompliantMBeanException | InstanceAlreadyExistsException
                | MBeanRegistrationException | InstanceNotFoundException e) {
            logger.error(FAILED_TO_REGISTER_DEBUG_MBEAN, e);
        }
    }
}
