/*
 * Filters honesty traces by a from/to time window and shows the result on the map. Each window
 * change clears the drawn traces through the controller and, if the own trace is selected,
 * re-exports it for the window. It then trims the own-trace set and every set in the shared
 * observable map to the points in the window, and redraws each trace that overlaps the window.
 * Unset bounds fall back to a window that ends now and starts one day earlier. The
 * filterHonestyTraceByDate overloads apply a stricter filter and return the result instead of
 * drawing it.
 */
package com.privivio.sitaware.bm.honestytrace.internal;

import com.privivio.sitaware.bm.honestytrace.internal.panel.HonestyTraceDateFilter;
import com.privivio.sitaware.bm.honestytrace.internal.util.OwnTraceExporter;
import com.privivio.sitaware.commons.gis.HonestyTraces;
import com.privivio.sitaware.commons.gis.layer.HonestyTraceGisModelObject;
import com.privivio.sitaware.commons.gis.layer.HonestyTracePoint;
import com.privivio.sitaware.framework.persistencestorage.PersistenceId;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javafx.collections.ObservableMap;

class HonestyTraceDateFilterImpl implements HonestyTraceDateFilter {
  private final HonestyTraceController honestyTraceController;
  /**
   * -1 marks a bound as unset; getToDate and getFromDate substitute defaults for it.
   */
  private long toDate = -1L;
  private long fromDate = -1L;
  private final HonestyTraces honestyTracesComponent;
  private Set<HonestyTraceGisModelObject> ownTraceGisModelObject;
  private boolean isOwnTraceSelected;
  private final ObservableMap<PersistenceId, Set<HonestyTraceGisModelObject>> honestyTracesGisModelMap;
  private final OwnTraceExporter ownTraceExporter;
  /**
   * filterHonestyTraceByDate drops a point whose latitude or longitude equals this value.
   */
  private final double ignorePoint = 0;

  /**
   * Creates a HonestyTraceDateFilterImpl object
   *
   * @param honestyTraceController The HonestyTraceController
   * @param honestyTracesComponent The object that can be used for calling the backend
   * @param ownTraceGisModelObject The GIS model objects of the own trace
   * @param isOwnTraceSelected      Checks if own trace is selected
   * @param honestyTracesGisModelMap    A map that can be used to keep the Honesty Traces
   */
  HonestyTraceDateFilterImpl(HonestyTraceController honestyTraceController,
                             HonestyTraces honestyTracesComponent,
                             Set<HonestyTraceGisModelObject> ownTraceGisModelObject,
                             boolean isOwnTraceSelected,
                             ObservableMap<PersistenceId, Set<HonestyTraceGisModelObject>> honestyTracesGisModelMap) {
    this.honestyTraceController = honestyTraceController;
    this.honestyTracesComponent = honestyTracesComponent;
    this.ownTraceGisModelObject = ownTraceGisModelObject;
    this.isOwnTraceSelected = isOwnTraceSelected;
    this.honestyTracesGisModelMap = honestyTracesGisModelMap;
    this.ownTraceExporter = new OwnTraceExporter(honestyTraceController);
  }

  /**
   * Sets the own trace GisModel Object.
   *
   * @param ownTraceGisModelObject The own trace
   */
  void setOwnTraceGisModelObject(Set<HonestyTraceGisModelObject> ownTraceGisModelObject) {
    this.ownTraceGisModelObject = ownTraceGisModelObject;
  }

  /**
   * Indicates if the own trace is selected.
   *
   * @param ownTraceSelected true if ownTrace is selected
   */
  void setOwnTraceSelected(boolean ownTraceSelected) {
    isOwnTraceSelected = ownTraceSelected;
  }

  @Override
  public void updateFromDate(long fromDate) {
    this.fromDate = fromDate;
    // Uses the effective to date, so an unset to bound still resolves to the current time.
    updateFilterDate(fromDate, getToDate());
  }

  @Override
  public void updateToDate(long toDate) {
    this.toDate = toDate;
    updateFilterDate(getFromDate(), toDate);
  }

  @Override
  public void handleErrorInputFormat() {
    honestyTracesComponent.removeAllTraces();
  }

  @Override
  public void updateFilterDate(long fromDate, long toDate) {
    // Drawn traces are cleared first; filterDisplayingPoints then draws only the traces that
    // overlap the window.
    honestyTraceController.removeTraces();

    if (isOwnTraceSelected) {
      ownTraceExporter.exportOwnTrace(new Date(fromDate), new Date(toDate));
      filterDisplayingPoints(ownTraceGisModelObject);
    }
    // Map traces are filtered after the own trace, one set at a time; null or empty sets are
    // skipped.
    honestyTracesGisModelMap.values().forEach(this::filterDisplayingPoints);
  }

  private void filterDisplayingPoints(Set<HonestyTraceGisModelObject> traces) {
    if (traces == null || traces.isEmpty()) {
      return;
    }

    for (HonestyTraceGisModelObject honestyTraceModel : traces) {

      if (!isInTimeRange(honestyTraceModel)) {
        continue;
      }
      List<HonestyTracePoint> tracePoints = honestyTraceModel.getPoints();
      // Keeps points inside the inclusive window, and also any point with time 0 whatever the
      // window; coordinates are not checked here.
      List<HonestyTracePoint> displayedHonestyTracePoints = tracePoints.stream()
              .filter(tracePoint -> (getPointTime(tracePoint) >= getFromDate() && getPointTime(tracePoint) <= getToDate()) || getPointTime(tracePoint) == 0)
              .collect(Collectors.toList());

      honestyTraceModel.setDisplayedPoints(displayedHonestyTracePoints);
      refreshPoints(honestyTraceModel, displayedHonestyTracePoints);
      honestyTraceController.drawSingleTrace(Collections.singleton(honestyTraceModel));
    }
  }

  private void refreshPoints(HonestyTraceGisModelObject honestyTraceModel, List<HonestyTracePoint> displayedHonestyTracePoints) {
    honestyTraceModel.getDisplayedPoints().clear();
    honestyTraceModel.getDisplayedPoints().addAll(displayedHonestyTracePoints);
  }

  @Override
  public Set<HonestyTraceGisModelObject> filterHonestyTraceByDate(Collection<HonestyTraceGisModelObject> honestyTraceGisModelObjects) {
    if (honestyTraceGisModelObjects == null) {
      return new HashSet<>();
    }

    Set<HonestyTraceGisModelObject> filteredTraces = new HashSet<>();

    for (HonestyTraceGisModelObject traceGisModelObject : honestyTraceGisModelObjects) {
      HonestyTraceGisModelObject model = filterHonestyTraceByDate(traceGisModelObject);

      // Traces outside the window, or with no points left, come back as null and are left out.
      if (model != null) {
        filteredTraces.add(model);
      }
    }
    return filteredTraces;
  }

  @Override
  public HonestyTraceGisModelObject filterHonestyTraceByDate(HonestyTraceGisModelObject traceModel) {
    if (!isInTimeRange(traceModel)) {
      return null;
    }

    // Unlike filterDisplayingPoints, this keeps no time-0 points outside the window and drops
    // points at zero latitude or longitude. For example, a point two hours old at lat 55, lon 0 is
    // dropped under the default window.
    List<HonestyTracePoint> displayedHonestyTracePoints = traceModel.getPoints().stream()
            .filter(tracePoint -> (getPointTime(tracePoint) >= getFromDate()
                    && getPointTime(tracePoint) <= getToDate()) && isIgnoreCoordinate(tracePoint))
            .collect(Collectors.toList());

    traceModel.setDisplayedPoints(displayedHonestyTracePoints);

    return displayedHonestyTracePoints.isEmpty() ? null : traceModel;
  }

  private boolean isIgnoreCoordinate(HonestyTracePoint tracePoint) {
    // True only when neither coordinate equals ignorePoint, and true means the point is kept.
    return tracePoint.getLatitude() != ignorePoint && tracePoint.getLongitude() != ignorePoint;
  }

  private long getToDate() {
    return toDate == -1L ? new Date().getTime() : toDate;
  }

  private long getFromDate() {
    // Example with both bounds unset: if now is 90,000,000 ms, the window runs from 3,600,000 to
    // 90,000,000. With only toDate set, it covers the 24 hours before toDate.
    return fromDate == -1L ? getToDate() - (24 * 60 * 60 * 1000) : fromDate;
  }

  private boolean isInTimeRange(HonestyTraceGisModelObject traceModel) {
    //If the trace is empty return directly
    if (traceModel.getPoints().isEmpty()) {
      // An empty trace never counts as in range, which also keeps get(0) below from failing.
      return false;
    }

    HonestyTracePoint firstPoint = traceModel.getPoints().get(0);
    HonestyTracePoint lastPoint = traceModel.getPoints().get(traceModel.getPoints().size() - 1);

    // The first and last points are taken as the trace's start and end, and the bounds are strict.
    // For example, with a window of 1000 to 2000, a trace from 500 to 1000 gives 1000 < 1000,
    // which is false, so the trace is excluded.
    return getFromDate() < getPointTime(lastPoint) && getToDate() > getPointTime(firstPoint);
  }

  private long getPointTime(HonestyTracePoint point) {
    return point.getTime().getTime();

  }
}
