/*
 * OSGi activator that builds the Luciad-based GIS component and publishes it as services.
 * startBundle only creates the logger. The asynchronous start task registers a
 * MultiServiceListener for persistence storage, application settings, configuration service and
 * license. Its register callback takes those services and fills static configuration holders. It
 * then builds GisLuciad on the Swing thread, queues the stored user settings, wires two settings
 * listeners and registers three services. Every registration, including the listener, is collected
 * so stopBundle can undo them together.
 */
package com.privivio.sitaware.commons.gis.luciad.internal;

import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingChangeEvent;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingChangeListener;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.dct.DataContentProvider;
import com.privivio.sitaware.commons.gis.CoordinateSystemType;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.luciad.internal.model.map.MapsDataContentProvider;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.DeclutterPainterCache;
import com.privivio.sitaware.commons.gis.luciad.internal.symbology.LuciadSymbolIconProvider;
import com.privivio.sitaware.commons.gis.luciad.internal.ui.ExtendedMapJPanel;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisConfiguration;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisUserSettingsUtil;
import com.privivio.sitaware.commons.gis.luciad.settings.GisColorSettings;
import com.privivio.sitaware.commons.gis.symbology.SymbolIconProvider;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.AbstractAsynchronousSitawareBundleActivator;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.framework.utility.registration.Registrations;

import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bundle activator for Gis bundle
 */
public class GisActivator extends AbstractAsynchronousSitawareBundleActivator {

    /**
     * Collects the service registrations and the service listener so that a single unregisterAll
     * in stopBundle releases them all.
     */
    private Registrations registrations = new Registrations();
    /**
     * Created in startBundle, which precedes the asynchronous task that initializeGis runs in.
     */
    private Logger logger;
    /**
     * Set in the register callback and read later by the Swing task that applyUserSettings queues.
     */
    private GisComponent gisComponent;
    private PlanSymbolOutlineSettingsChangeListener planSymbolOutlineSettingsChangeListener;

    @Override
    protected void startBundle(BundleContext context) throws Exception {
        logger = LoggerFactory.getLogger(getClass());
    }

    @Override
    protected void performAsynchronousStartTask(BundleContext context) throws Exception {

        final MultiServiceListener psServiceListener = new MultiServiceListener() {
            @Override
            protected void register(BundleContext context) {
                PersistenceStorage persistenceStorage = getService(PersistenceStorage.class);
                ApplicationSettingsComponent appSettings = getService(ApplicationSettingsComponent.class);
                ConfigurationService configurationService = getService(ConfigurationService.class);

                // The static configuration holders are filled before the map panel and GisLuciad
                // are constructed.
                GisConfiguration.setLicense(getService(License.class));
                GisConfiguration.setConfigurationService(configurationService);
                GisUserSettingsUtil.setConfigurationService(configurationService);

                TLcdMapJPanel luciadMapPanel = new ExtendedMapJPanel();

                GisLuciad gisLuciad = new GisLuciad(luciadMapPanel, persistenceStorage, appSettings, true);
                // Assigned before applyUserSettings, whose queued Swing task reads this field
                // instead of the local.
                gisComponent = gisLuciad;
                // The order matters: initializeGis blocks until initialization finishes, so the
                // settings task that applyUserSettings queues afterwards runs on an initialized
                // component.
                initializeGis(gisLuciad);
                applyUserSettings(configurationService);
                setupPlanSymbolOutlineSettingsListener(appSettings);
                subscribeForSettingsChanges(configurationService);

                //register GIS Component
                Properties metadata = new Properties();
                metadata.setProperty("name", "Luciad Gis");
                // Published with a "name" property of "Luciad Gis" in its metadata.
                registrations.add(BMServiceUtil.registerService(context, GisComponent.class, gisComponent, metadata));

                //register MapDataContentProvider
                registrations.add(BMServiceUtil.registerService(context, DataContentProvider.class,
                        new MapsDataContentProvider(gisLuciad.getGisMapsControlInternal())));

                //Register Luciad symbol icon provider
                registrations.add(
                        BMServiceUtil.registerService(context, SymbolIconProvider.class, new LuciadSymbolIconProvider()));

            }
        };

        // The listener is added to registrations as well, so stopBundle stops it along with the
        // published services.
        psServiceListener.register(context, PersistenceStorage.class, ApplicationSettingsComponent.class,
                ConfigurationService.class, License.class);
        registrations.add(psServiceListener);
    }

    private void subscribeForSettingsChanges(ConfigurationService configurationService) {
        // DeclutterPainterCache's single instance is notified whenever the FFT symbology setting
        // changes.
        configurationService.addSettingListener(GisUserSettingsUtil.FFT_SYMBOLOGY_ENABLED,
                                                DeclutterPainterCache.instance());
    }

    private void initializeGis(GisLuciad gisLuciad) {
        // Initialize the new instance of GisLuciad from the Swing UI thread
        try {
            // invokeAndWait blocks this thread until initialize returns on the Swing thread; an
            // exception thrown there arrives as InvocationTargetException.
            SwingUtilities.invokeAndWait(() -> {
                gisLuciad.initialize();

                // setDefaultUncaughtExceptionHandler is static, so although it is called through
                // the current thread it sets the JVM-wide default for every thread without its own
                // handler.
                Thread.currentThread().setDefaultUncaughtExceptionHandler(new GisUncaughtExceptionHandler(gisLuciad));
            });

        } catch (InterruptedException | InvocationTargetException e) {
            // The failure is logged and rethrown as RuntimeException, which aborts the rest of the
            // register callback, so no services are published.
            String errorText = "Failed to initialize Gis Component";
            logger.error(errorText);
            throw new RuntimeException(errorText, e);
        }
    }
    
    private void applyUserSettings(ConfigurationService configurationService) {
        // Both colors are applied on the calling thread, before the Swing task below is queued.
        GisColorProvider.setFriendlyForcesColor(configurationService.readSetting(GisColorSettings.FRIENDLY_FORCES_COLOR_SETTING));
        GisColorProvider.setGridColor(configurationService.readSetting(GisColorSettings.GRID_COLOR_SETTING));
        
        // Settings are read on the calling thread and captured as finals for the Swing task; a
        // null value leaves the component's existing value unchanged.
        final String defaultMapName = GisUserSettingsUtil.getDefaultMapName();
        final Float dimming = GisUserSettingsUtil.getDimmingUserSetting();
        final Boolean gridVisible = GisUserSettingsUtil.isGridVisibleUserSetting();
        final Boolean dimmingEnabled = GisUserSettingsUtil.isDimmingEnabledUserSetting();
        final CoordinateSystemType type = GisUserSettingsUtil.getGridCoordinateSystemType();
        final Double teaTargetHeight = GisUserSettingsUtil.getTerrainAnalysisTargetHeight();
        final Double teaObserverHeight = GisUserSettingsUtil.getTerrainAnalysisObserverHeight();
        
        // Apply the map properties on the Swing UI thread
        SwingUtilities.invokeLater(() -> {
                // Each property is applied only when its setting had a value; the setters run on
                // the Swing thread after initialization because this task is queued after
                // invokeAndWait returned.
                if (defaultMapName != null) {
                    gisComponent.getMapsControl().setDefaultMapName(defaultMapName);
                }
                
                if (type != null) {
                    gisComponent.getViewControl().setCoordinateSystem(type);
                }
                
                if (dimming != null) {
                    gisComponent.getViewControl().setBackgroundMapDimming(dimming);
                }
                
                if (dimmingEnabled != null) {
                    gisComponent.getViewControl().setDimmingEnabled(dimmingEnabled);
                }

                if (gridVisible != null) {
                    gisComponent.getViewControl().setGridVisible(gridVisible);
                }
                if (teaTargetHeight != null) {
                    gisComponent.getViewControl().setTerrainAnalysisTargetHeight(teaTargetHeight);
                }
                if(teaObserverHeight != null) {
                    gisComponent.getViewControl().setTerrainAnalysisObserverHeight(teaObserverHeight);
                }
        });
    }

    @Override
    protected void stopBundle(BundleContext context) throws Exception {

        // Removes every service registration and the service listener gathered in registrations.
        registrations.unregisterAll();

        logger.debug("unregistered as Service");
    }

    private void setupPlanSymbolOutlineSettingsListener(ApplicationSettingsComponent appSettings) {
        //Get initial value
        GisColorProvider.setOutlinePlanSymbol(appSettings.isPlanSymbolOutlineEnabled());
        //Setup listener
        planSymbolOutlineSettingsChangeListener = new PlanSymbolOutlineSettingsChangeListener();
        // The current value was applied just above, so the outline state is correct even before
        // any change event arrives.
        appSettings.addApplicationSettingChangeListener(planSymbolOutlineSettingsChangeListener);
    }

    /**
     * Application setting change listener for the plan symbol outline setting.
     */
    private class PlanSymbolOutlineSettingsChangeListener implements ApplicationSettingChangeListener {

        @Override
        public void settingChanged(ApplicationSettingChangeEvent event) {
            // Acts only on the "PLAN_SYMBOL_SHOULD_OUTLINE" setting with a Boolean new value; any
            // other setting or value type is ignored, and after storing the flag both plan symbol
            // kinds are updated.
            if (event.getSettingName().equals("PLAN_SYMBOL_SHOULD_OUTLINE") && event.getNewValue() instanceof Boolean) {
                GisColorProvider.setOutlinePlanSymbol((Boolean) event.getNewValue());
                GisColorProvider.updatePlanSymbols();
                GisColorProvider.updatePlanTacticalSymbols();
            }
        }

    }
}
