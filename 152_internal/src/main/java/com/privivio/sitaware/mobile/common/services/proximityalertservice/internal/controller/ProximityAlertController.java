package com.privivio.sitaware.mobile.common.services.proximityalertservice.internal.controller;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.FriendlyForceTrack;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.proximityalertservice.internal.util.Hostility;
import com.privivio.sitaware.mobile.common.services.proximityalertserviceapi.ProximityAlertNotification;
import com.privivio.sitaware.mobile.common.services.proximityalertserviceapi.ProximityAlertUpdate;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Controller that receives data from notification listeners and notifies when the hostility is near own position.
 */
@Singleton
public class ProximityAlertController {

    /**
     * For example, 0.01 degree of latitude is about 1111 meters.
     */
    private static double latDegreeToMeter = 111139d; //approximation in meters of 1 latitude degree
    private final SystemSettings systemSettings;
    private final NotificationService notificationService;
    /**
     * One scheduler thread per controller, used only for the cooldown resets.
     */
    private final ScheduledExecutorService timersExecutorService = Executors.newSingleThreadScheduledExecutor();
    private boolean proximityAlertIsEnabled;
    private double range;
    private List<Hostility> hostilities;
    private Point position;
    /**
     * Equality is by id only, so the set holds at most one entry per symbol id.
     */
    private Set<HostilityPoint> symbols = new HashSet<>();
    /**
     * False during the 5 second cooldown after a published alert.
     */
    private volatile boolean shouldSendNotification = true;

    /**
     * constructor.
     */
    @Inject
    public ProximityAlertController(SystemSettings systemSettings, NotificationService notificationService) {
        this.systemSettings = systemSettings;
        this.notificationService = notificationService;
    }

    /**
     * Calculate how many meters 1 longitude degree is at current latitude on the planet.
     * @param latitude latitude in degrees.
     * @return meters per longitude degree at the given latitude.
     */
    private static double longDegreeToMeter(double latitude) {
        // Shrinks with the cosine of latitude. At 60 degrees it gives 111139 × 0.5 ≈ 55570 meters,
        // and at the poles about 0.
        return latDegreeToMeter * Math.cos(latitude * Math.PI / 180.0);
    }

    /**
     * Enables the proximity alert.
     * @param range Value of the range indicates the distance in meters where the alerts will begin to be sent.
     * @param hostilities List of entities to observe.
     */
    public void setProximityAlert(double range, List<String> hostilities){
        proximityAlertIsEnabled = true;
        this.range = range;
        setHostilities(hostilities);
    }

    /**
     * Disables the proximity alert.
     */
    public void disableProximityAlert(){
        proximityAlertIsEnabled = false;
    }

    /**
     * Adds the valid received entities into list of objects to observe.
     * @param hostilities list of entities.
     */
    private void setHostilities(List<String> hostilities){
        // A new list replaces the old one. Names are checked in order, and the first one
        // Hostility.contains rejects throws.
        this.hostilities = new ArrayList<>();
        for (String hostility : hostilities) {
            if (Hostility.contains(hostility)) {
                this.hostilities.add(Hostility.valueOf(hostility));
            } else {
                throw new IllegalArgumentException(String.format("Hostility %s not valid", hostility));
            }
        }
        // Drops stored symbols whose hostility is no longer observed. They come back only when
        // updated again.
        symbols = filterMatchingHostilitiesSymbols(symbols.stream());
    }

    /**
     * Sets the position for the user.
     * @param symbol user symbol.
     */
    public void setPosition(Symbol symbol){
        // Throws ClassCastException if the symbol's properties are not a FriendlyForceTrack.
        FriendlyForceTrack symbolProperties = (FriendlyForceTrack) symbol.getProperties();
        position = symbolProperties.getGeometry();

        // Own-reported symbols are not skipped when the own position changes, only on symbol
        // updates.
        checkProximity(false);
    }

    /**
     * Add or edit symbols from the collection of symbols.
     * @param updatedSymbols new collection od updated symbols.
     */
    public void updateSymbols(Collection<Symbol> updatedSymbols) {
        // The stream is lazy: the map, including updateSymbol, runs only when the filter below
        // consumes it.
        Stream<HostilityPoint> symbolStream = updatedSymbols.stream()
                .map(updatedSymbol -> {
                    Hostility symbolHostility = Hostility.getHostility(getSymbolCode(updatedSymbol));

                    C2Object properties = (C2Object) updatedSymbol.getProperties();

                    HostilityPoint newSymbol = new HostilityPoint(updatedSymbol.getId(), symbolHostility, getReportingOrg(properties), properties.getGeometry());
                    // Known symbols are updated in place here because addAll keeps the stored
                    // element when an equal id is already present. Without this, their new
                    // positions would be lost.
                    updateSymbol(newSymbol);
                    return newSymbol;
                });

        symbols.addAll(filterMatchingHostilitiesSymbols(symbolStream));
        checkProximity(true);
    }

    /**
     * Updates the already stored symbol that has the same id.
     * @param newSymbol symbol with the new values.
     */
    private void updateSymbol(HostilityPoint newSymbol) {
        if (!matchHostilities(newSymbol.hostility)) {
            symbols.remove(newSymbol);
            return;
        }
        symbols.stream()
                .filter(symbol -> symbol.id.equals(newSymbol.id))
                .forEach(symbol -> symbol.update(newSymbol));
    }

    /**
     * Deletes symbols from list of objects to observe.
     * @param deletedSymbols collection od deleted/hidden symbols.
     */
    public void deleteSymbols(Collection<String> deletedSymbols) {
        symbols = symbols.stream()
                .filter(symbol -> !deletedSymbols.contains(symbol.id))
                .collect(Collectors.toSet());
        // Ids that are not stored are ignored. A new set replaces the old one.
        checkProximity(true);
    }

    /**
     * Filter stream of entities and return only the observable ones.
     * @param symbolStream to be filtered.
     * @return filtered symbol stream.
     */
    private Set<HostilityPoint> filterMatchingHostilitiesSymbols(Stream<HostilityPoint> symbolStream) {
        return symbolStream
                .filter(symbol -> matchHostilities(symbol.hostility))
                .collect(Collectors.toSet());
    }

    /**
     * Extract reporting organisation from entity.
     * @param properties entity properties.
     * @return reporting organisation if exists else null.
     */
    private String getReportingOrg(C2Object properties) {
        return properties.getC2Attributes() != null ? properties.getC2Attributes().getReportingOrganisationName() : null;
    }

    /**
     * Match the entity received from stream to list of  valid entities to look for.
     * @param symbolHostility entity to be inspected.
     * @return true if entity is valid else false.
     */
    private boolean matchHostilities(Hostility symbolHostility) {
        // With no hostilities set nothing matches, so no symbol is stored.
        if (hostilities == null || hostilities.isEmpty())
            return false;
        if (symbolHostility == null)
            return false;
        for (Hostility hostility : hostilities) {
            if (symbolHostility.equals(hostility))
                return true;
        }
        return false;
    }

    /**
     * Calculate distance between user position and entities near and notify if distance is smaller than range.
     * @param filterOwnSymbols define if own symbols will be considered for proximity check or not.
     */
    private void checkProximity(boolean filterOwnSymbols) {
        // Position stays null until the first setPosition, and a range of 0 or less turns the
        // check off.
        if(!shouldSendNotification || !proximityAlertIsEnabled || position == null || symbols == null ||
                symbols.isEmpty() || range <= 0)
            return;
        ProximityAlertUpdate proximityAlertUpdate = getProximityAlertUpdate(filterOwnSymbols);
        if(proximityAlertUpdate != null){
            //A cooldown mechanism for consecutives notifications
            shouldSendNotification = false;
            // The reset runs on the scheduler thread 5000 ms later.
            timersExecutorService.schedule(() -> {
                shouldSendNotification = true;
                return true;
            }, 5000, TimeUnit.MILLISECONDS);
            notificationService.publish(new ProximityAlertNotification(proximityAlertUpdate));
        }
    }

    /**
     * Find the first entity found within range and generate a proximityAlertUpdate.
     * @param filterOwnSymbols define if own symbols are ignored.
     * @return proximityAlertUpdate
     */
    private ProximityAlertUpdate getProximityAlertUpdate(boolean filterOwnSymbols) {
        // findFirst stops at the first alert, so symbols after it in HashSet order keep their
        // flags until the next check.
        return symbols.stream().map(symbol -> {
            double distance = getDistanceToSymbol(position, symbol.point);
            // Check the distance between own position and the symbol
            if(distance < range){
                // A symbol alerts once per entry into range. Its flag clears only when a check
                // finds it out of range.
                if(!symbol.filter){ //Avoid generating the same notification twice
                    symbol.filter = true;
                    //Checks if own symbols are ignored
                    return filterOwnSymbols && symbol.isOwnReportedSymbol ? null : new ProximityAlertUpdate(distance, symbol.hostility.name());
                }
            }
            else
                symbol.filter = false;
            return null;
        }).filter(Objects::nonNull).findFirst().orElse(null);
    }

    /**
     * Calculate the distance between own position and another entity present on the map.
     * @param position own position.
     * @param symbol entity given location.
     * @return the approximated distance in meters.
     */
    private double getDistanceToSymbol(Point position, Point symbol) {
        LatLong myPosition = getCoordonates(position);
        LatLong symbolPosition = getCoordonates(symbol);

        double latDistance = symbolPosition.lat - myPosition.lat;
        double longDistance = symbolPosition.lng - myPosition.lng;

        // Flat approximation that scales longitude at the own latitude. For example, 0.001 degree
        // north and 0.001 degree east at 60 degrees gives 111.1 m and 55.6 m, so the distance is
        // about 124 m.
        double y = Math.pow(latDistance * latDegreeToMeter, 2);
        double x = Math.pow(longDistance * longDegreeToMeter(myPosition.lat), 2);

        return Math.sqrt(x + y);
    }

    /**
     * Extract the symbol code from symbol properties.
     * @param symbol Entity symbol.
     * @return symbol code of the entity.
     */
    private String getSymbolCode(Symbol symbol) {
        C2Object properties = (C2Object) symbol.getProperties();
        return properties.getSymbolCode();
    }

    /**
     * Convert a Point to LatLong class.
     * @param point Coordinates object.
     * @return LatLong coordinates.
     */
    private LatLong getCoordonates(Point point) {
        // coordinates[0] is longitude and [1] is latitude, matching the LatLong constructor order.
        double[] coordinates = point.getCoordinates();
        return new LatLong(coordinates[0], coordinates[1]);
    }

    /**
     * Basic class for storing coordinates.
     */
    private class LatLong {

        double lat;
        double lng;

        /**
         * Constructor.
         */
        LatLong(double lng, double lat) {
            this.lat = lat;
            this.lng = lng;
        }
    }

    /**
     * Storage class for entities received from map on which to check proximity.
     */
    private class HostilityPoint {

        String id;
        Hostility hostility;
        Point point;
        boolean isOwnReportedSymbol;
        /**
         * True while the symbol has already alerted, or was skipped as own, during its current
         * stay within range.
         */
        boolean filter;

        HostilityPoint(String id, Hostility hostility, String reportingOrg, Point point) {
            this.id = id;
            this.hostility = hostility;
            this.point = point;
            isOwnReportedSymbol = isOwnReportedSymbol(reportingOrg);
        }

        /**
         * Updates entity with new received values.
         * @param newHostilityPoint entity holding the new values.
         */
        void update(HostilityPoint newHostilityPoint) {
            // The id and the alert flag are kept, so an updated symbol still inside range does not
            // alert again.
            this.hostility = newHostilityPoint.hostility;
            this.point = newHostilityPoint.point;
            this.isOwnReportedSymbol = newHostilityPoint.isOwnReportedSymbol;
        }

        /**
         * Checks if an entity has same reporting organisation as own app.
         * @param reportingOrg reporting organisation of the entity.
         * @return true if the reporting organisation is the own callsign.
         */
        private boolean isOwnReportedSymbol(String reportingOrg) {
            // A null reporting organisation never counts as own.
            return reportingOrg != null && systemSettings.getCallsign().equals(reportingOrg);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            HostilityPoint that = (HostilityPoint) o;
            return id.equals(that.id);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id);
        }
    }

}
