package com.privivio.sitaware.bm.rangerings.internal;

import com.privivio.sitaware.bm.rangerings.internal.panel.RangeRingsPanelContents;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.RangeRings;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.ActionEvent;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.configuration.ConfigurationService;

import java.awt.Color;

/**
 * Common base for range rings controllers.
 */
public abstract class RangeRingsBaseController {

  protected final SidePanel sidePanelService;
  protected final GeoTools geoToolsService;
  protected final RangeRings rangeRingsService;
  protected final OnScreenKeyboardController osk;
  protected final ConfigurationService configurationService;
  /**
   * Static, so one value is shared by every controller instance, and the constructor never sets
   * it. Until it is set, radius change events are ignored.
   */
  protected static ApplicationSettingsComponent applicationSettingsComponent;
  protected static GisViewControl gisViewControl;
  protected RangeRingsPanelContents rangeRingsSidePanelContents;
  /**
   * A relative tolerance of 0.0001 (0.01 %). For a stored 1000 m, a new 1000.05 m differs by
   * 0.00005 and is ignored, while 1000.2 m differs by 0.0002 and is applied.
   */
  private double CONVERTION_DELTA = 0.0001;

  /**
   * Constructor of RangeRingsBaseController, collects all external dependencies needed to for providing functionality.
   *
   * @param rangeRingsService      - RangeRings API, providing ability to update and retrieve range rings
   *                               information regarding gis
   * @param configurationService   - Used for accessing configuration properties
   * @param sidePanelService       - SidePanel API, used for providing means of opening and closing side panel
   * @param geoToolsService        - GeoTools API, for disabling and enabling geoTools
   * @param osk                       - OnScreenKeyboardController, for enabling hiding keyboard
   */
  public RangeRingsBaseController(RangeRings rangeRingsService,
                                  ConfigurationService configurationService,
                                  SidePanel sidePanelService,
                                  GeoTools geoToolsService,
                                  OnScreenKeyboardController osk) {

    this.rangeRingsService = rangeRingsService;
    this.configurationService = configurationService;
    this.sidePanelService = sidePanelService;
    this.geoToolsService = geoToolsService;
    this.osk = osk;
  }


  /**
   * Create event to change the name of range rings.
   *
   * @param rangeRingsGisModelObject the range rings that has been changed.
   * @return the name changed event.
   */
  public ActionEvent<String> createNameChangeEvent(RangeRingsGisModelObject rangeRingsGisModelObject) {
    return new ActionEvent<>(
        given -> {
          // Unchecked cast, so the event value must be a String.
          String name = given;
          rangeRingsGisModelObject.setName(name);
          updateRangeRingsName(rangeRingsGisModelObject);
        }
    );
  }

  /**
   * Create event to change the radius of range rings.
   *
   * @param rangeRingsGisModelObject the range rings that has been changed.
   * @return the radius changed event.
   */
  public ActionEvent<Double> createRadiusChangeEvent(RangeRingsGisModelObject rangeRingsGisModelObject) {
    return new ActionEvent<>(
        given -> {
          Double radius = given;
          // Both a missing settings component and a value equal within tolerance leave the model
          // untouched and skip the update call.
          if (applicationSettingsComponent == null || !radiusValueWasChanged(rangeRingsGisModelObject, radius)) {
            return;
          }

          rangeRingsGisModelObject.setRadius(radius);
          // Runs after the model is updated, so the update reads the new radius.
          updateRangeRingsRadius(rangeRingsGisModelObject);
        }
    );
  }

  /**
   * Compares the new radius, already in meters, against the stored radius as a ratio. A stored
   * radius of 0 with a new value of 5 gives Infinity, which counts as changed. A stored 0 with a
   * new 0 gives NaN, and NaN > delta is false, so it counts as unchanged.
   */
  private boolean radiusValueWasChanged(RangeRingsGisModelObject rangeRingsGisModelObject, Double radius) {
    double difference = radius / rangeRingsGisModelObject.getRadius() - 1.0d;

    return  Math.abs(difference) > CONVERTION_DELTA;
  }

  public abstract ActionEvent<Color> createColorEvent(RangeRingsGisModelObject rangeRingsGisModelObject);

  public abstract ActionEvent<RangeRingsGisModelObject.LineWidth> createLineWidthChangeEvent(RangeRingsGisModelObject rangeRingsGisModelObject);

  public abstract ActionEvent<RangeRingsGisModelObject.LineStyle> createLineStyleChangedEvent(RangeRingsGisModelObject rangeRingsGisModelObject);

  public abstract ActionEvent<Void> createDeleteEvent(RangeRingsGisModelObject rangeRingsGisModelObject);

  public abstract void updateRangeRingsRadius(GisModelObject gisModelObject);

  public abstract void updateRangeRingsName(GisModelObject gisModelObject);

  /**
   * Fetch the application settings component.
   *
   * @return application settings component
   */
  public static ApplicationSettingsComponent getApplicationSettingsComponent() {
    // Returns null until the static field has been assigned.
    return applicationSettingsComponent;
  }
}
