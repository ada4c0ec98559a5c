/*
 * Wires up the range rings client once its required services appear. All start-up work happens in
 * the asynchronous start task, which registers a multi-service listener. When the listed services
 * are available, its register callback builds the plain range rings controller, the targeting
 * controller on top of it and the fan controller. It publishes each controller as a service tagged
 * with a name and hooks GIS selection listeners to them. A nested listener hands a direction
 * service to the targeting controller, and stopping the bundle unregisters whatever was added to
 * the registrations.
 */
package com.privivio.sitaware.bm.rangerings.internal;

import com.privivio.sitaware.bm.position.OwnPosition;
import com.privivio.sitaware.bm.rangerings.RangeRingController;
import com.privivio.sitaware.bm.rangerings.RangeRingFanController;
import com.privivio.sitaware.bm.rangerings.TargetingRangeRingController;
import com.privivio.sitaware.bm.rangerings.external.RangeRingFanGisSelectionListener;
import com.privivio.sitaware.bm.rangerings.external.RangeRingGisSelectionListener;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.AbstractAsynchronousSitawareBundleActivator;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.BmServiceListener;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.framework.utility.registration.Registrations;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionService;

import java.util.Properties;

import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bundle activator for the Range Rings client bundle.
 */
public class RangeRingsClientActivator extends AbstractAsynchronousSitawareBundleActivator {

  private static final Logger logger = LoggerFactory.getLogger(RangeRingsClientActivator.class);

  /**
   * Values for the "name" property that each controller service is registered with, one per
   * controller interface.
   */
  private static final String RANGE_RING_CONTROLLER = "RangeRingController";
  private static final String TARGETING_RANGE_RING_CONTROLLER = "TargetingRangeRingController";
  private static final String RANGE_RING_FAN_CONTROLLER = "RangeRingFanController";

  /**
   * Collects what stopBundle must undo; only the multi-service listener is added to it.
   */
  private Registrations registrations = new Registrations();
  /**
   * These three controllers are assigned inside the register callback, so they stay null until the
   * required services are present.
   */
  private RangeRingsControllerImpl rrController;
  private TargetingRangeRingsControllerImpl targetingRangeRingsController;
  private RangeRingFanControllerImpl rangeRingFanController;

  /**
   * Reads resources through this bundle's class loader; it is handed to the targeting controller.
   */
  private final ResourceManager resourceBundleReader =
      new ResourceManager(new ClassLoader[]{RangeRingsClientActivator.class.getClassLoader()});

  @Override
  protected void startBundle(BundleContext context) throws Exception {
    // No tasks performed here (not used)
  }

  @Override
  protected void performAsynchronousStartTask(final BundleContext context) throws Exception {

    // The register callback fetches services matching the class list passed to listener.register
    // below.
    MultiServiceListener listener = new MultiServiceListener() {

      @Override
      protected void register(BundleContext bundleContext) {

        SidePanel sidePanel = getService(SidePanel.class);
        OnScreenKeyboardController onScreenKeyboard =
            getService(OnScreenKeyboardController.class);
        GisComponent gisComponent = getService(GisComponent.class);
        OwnPosition ownPosition = getService(OwnPosition.class);
        ConfigurationService configurationService = getService(ConfigurationService.class);
        ApplicationSettingsComponent applicationSettingsComponent =
            getService(ApplicationSettingsComponent.class);

        // The plain controller is built first because the targeting controller takes it as a
        // constructor argument.
        rrController = new RangeRingsControllerImpl(gisComponent.getRangeRings(), configurationService,
            sidePanel, gisComponent.getGeoTools(), onScreenKeyboard, applicationSettingsComponent,
            gisComponent.getViewControl(),gisComponent);

        targetingRangeRingsController =
            new TargetingRangeRingsControllerImpl(rrController, ownPosition, resourceBundleReader,
                gisComponent.getTerrainAnalysis(), gisComponent.getAoiControl());        
        
        // DirectionService is not in the required list; it is tracked by its own listener, so the
        // targeting controller can be built and published without one.
        BmServiceListener<DirectionService> serviceListener =
            new BmServiceListener<DirectionService>(bundleContext, DirectionService.class) {

              @Override
              protected void serviceAdded(DirectionService service) {
                // A service that is null or reports no direction devices is ignored, which leaves
                // any direction service set earlier in place.
                if (service == null || service.getDirectionDeviceDescriptions() == null
                    || service.getDirectionDeviceDescriptions().isEmpty()) {
                  return;
                }
                targetingRangeRingsController.setDirectionService(service);
              }

              // Removal is not acted on, so the last service set stays on the targeting
              // controller.
              @Override
              protected void serviceRemoved(DirectionService service) {
              }
            };
          // The direction listener starts tracking only once register is called.
          serviceListener.register();

        rangeRingFanController = new RangeRingFanControllerImpl(sidePanel, gisComponent.getGeoTools(),
            gisComponent.getRangeRings(), onScreenKeyboard, applicationSettingsComponent, configurationService, gisComponent.getViewControl(),gisComponent);

        // Each controller is published under its own interface with a distinct name property, so
        // consumers can tell them apart by name.
        registerController(context, rrController, RANGE_RING_CONTROLLER, RangeRingController.class);
        registerController(context, targetingRangeRingsController, TARGETING_RANGE_RING_CONTROLLER,
            TargetingRangeRingController.class);
        registerController(context, rangeRingFanController, RANGE_RING_FAN_CONTROLLER,
            RangeRingFanController.class);

        // The ring selection listener receives both the plain and the targeting controllers, while
        // the fan listener receives only the fan controller.
        gisComponent.getGeoTools().addRangeRingsSelectionListener(
            new RangeRingGisSelectionListener(gisComponent, rrController, targetingRangeRingsController)
        );
        gisComponent.getGeoTools().addRangeRingsFanSelectionListener(new RangeRingFanGisSelectionListener(
            gisComponent, rangeRingFanController)
        );
      }
    };

    // PersistenceStorage must be present before register runs, even though the callback never
    // fetches it.
    listener.register(context, new Class[]{PersistenceStorage.class, OnScreenKeyboardController.class,
        SidePanel.class, GisComponent.class, ConfigurationService.class, ApplicationSettingsComponent.class,
        OwnPosition.class});

    // Adding the listener here lets stopBundle unregister it.
    registrations.add(listener);
  }

  private void registerController(BundleContext context, Object controller, String name, Class controllerClass) {
    // The service metadata holds a single entry, the controller's name.
    Properties metaData = new Properties();
    metaData.setProperty("name", name);
    BMServiceUtil.registerService(context, controllerClass, controller, metaData);
  }

  @Override
  protected void stopBundle(BundleContext context) throws Exception {
    // Unregisters every entry collected in registrations, which is only the multi-service
    // listener.
    registrations.unregisterAll();
  }

}
