/*
 * Starts periodic JVM metric logging when the module starts and stops it again when the module
 * stops. The loader declares the configuration service and the performance-logging controller as
 * required services and fetches both in onStart. It then reads the configured interval, starts a
 * SystemMetricsLogger fed by a SystemMetricsProvider, and registers that logger's name and file
 * pattern with the controller. The logger is kept in a field so onStop can cancel its schedule.
 */
package com.privivio.sitaware.framework.system.logger.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internalapi.PerformanceLoggingController;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.framework.systeminformation.settings.SystemInformationSettings;

/**
 * Module loader which starts the system-metric-logger
 */
public class SystemMetricLoggerModuleLoader extends BaseModuleLoader{

    /**
     * Set only in startSystemMetricsLogger; onStop calls stopService on it without a null check,
     * so it relies on onStart having run first.
     */
    private SystemMetricsLogger systemMetricsLogger = null;
    
    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class[] {
            ConfigurationService.class,
            PerformanceLoggingController.class
        };
    }
    
    @Override
    protected void onStart() {
    
        ConfigurationService configurationService = getService(ConfigurationService.class);
        PerformanceLoggingController performanceLoggingController = getService(PerformanceLoggingController.class);
        
        
        startSystemMetricsLogger(configurationService, performanceLoggingController);
        
    }
    
    private void startSystemMetricsLogger(ConfigurationService configurationService, PerformanceLoggingController performanceLoggingController) {
        // The setting may come back null; SystemMetricsLogger then falls back to the setting's
        // default interval.
        Integer logInterval = configurationService.readSetting(SystemInformationSettings.SYSTEM_METRICS_LOGGER_LOG_INTERVAL);
        systemMetricsLogger = new SystemMetricsLogger(new SystemMetricsProvider(), logInterval);
        systemMetricsLogger.start();
        // Sampling is already scheduled with zero delay at this point, so the first line may be
        // written before this registration completes.
        performanceLoggingController.registerPerformanceLogger("System-Metric", SystemMetricsLogger.getLoggerName(), SystemMetricsLogger.FILE_NAME);
    }
    
    @Override
    protected void onStop() {
        // Cancels the fixed-rate task without interrupting a sample already in progress, then lets
        // the base class finish its own shutdown.
        systemMetricsLogger.stopService();
        super.onStop();
    }    
    
}
