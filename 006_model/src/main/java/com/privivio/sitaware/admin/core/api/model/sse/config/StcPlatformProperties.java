/*
 * Provides the state shared by every STC platform configuration: network id, FFT label, mission,
 * symbol, position update rules, time reliability and a short installation id. It also holds three
 * maps, one for subnet connections, one for sensors and one for addons, each keyed by the child's
 * id. So each id appears at most once, and a later put with the same id replaces the earlier
 * child. Each map has set methods that clear and refill it, add and remove methods for single
 * entries or collections, and getters that return a read-only view of the values. The concrete
 * subclass supplies the platform type.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWareProperty;
import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWarePropertyType;
import com.privivio.sitaware.admin.core.api.model.sdk.config.AddonProperties;
import com.privivio.sitaware.admin.core.api.model.sdk.config.PlatformModuleProperties;
import com.privivio.sitaware.admin.core.api.model.sdk.config.PropertiesBase;
import com.privivio.sitaware.admin.core.api.model.sdk.config.StcSensorProperties;
import com.privivio.sitaware.admin.core.api.model.sdk.config.SubnetConnection;
import com.privivio.sitaware.admin.core.api.model.sdk.config.SubnetProperties;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * T is the concrete subclass, passed on to PropertiesBase together with its class token in both
 * constructors.
 */
public abstract class StcPlatformProperties<T extends StcPlatformProperties> extends PropertiesBase<T> {

    private UUID stcNetworkId;
    /**
     * Subnet connections are keyed by getObjectId, while sensors and addons below are keyed by
     * getId; HashMap gives no order, so the values come back in no set order.
     */
    private Map<UUID, SubnetConnection> subnetMemberships = new HashMap<>();
    private Map<UUID, StcSensorProperties> sensors = new HashMap<>();
    private Map<UUID, PlatformModuleProperties> addons = new HashMap<>();

    /**
     * Protected rather than private, so subclasses can read and write it directly as well as
     * through the accessors.
     */
    @SitaWareProperty(isRequired = true, labelResource = "stc.standalone.fftlabel.label", descriptionResource = "stc.standalone.fftlabel.label",
            displayOrder = 50, propertyType = SitaWarePropertyType.FftLabel)
    protected String fftLabel;

    /**
     * Superseded by {@link #getShortInstallationId()}.
     */
    @Deprecated
    private Integer platformId;

    @SitaWareProperty(labelResource = "stc.mission.primary", descriptionResource = "stc.mission.primary.description",
            displayOrder = 150,
            propertyType = SitaWarePropertyType.StcMissionSelector)
    private UUID primaryMissionId;

    @SitaWareProperty(labelResource = "stc.symbol.code", descriptionResource = "stc.symbol.code.description",
            displayOrder = 200,
            propertyType = SitaWarePropertyType.EquipmentSymbolCode)
    private SymbolCodeProperties symbolCodeProperties;

    // Position send settings
    @SitaWareProperty(labelResource = "stc.min.interval.update.own.position", descriptionResource = "stc.min.interval.update.own.position.description",
            displayOrder = 1000, propertyType = SitaWarePropertyType.Integer, isRequired = true)
    private Integer minIntervalBeforeUpdatingOwnPosition;

    @SitaWareProperty(labelResource = "stc.max.time.update.own.position", descriptionResource = "stc.max.time.update.own.position.description",
            displayOrder = 1050, propertyType = SitaWarePropertyType.Integer, isRequired = true)
    private Integer maxTimeBeforeUpdatingOwnPosition;

    @SitaWareProperty(labelResource = "stc.max.distance.update.own.position", descriptionResource = "stc.max.distance.update.own.position.description",
            displayOrder = 1100, propertyType = SitaWarePropertyType.Integer, isRequired = true)
    private Integer maxDistanceBeforeUpdatingOwnPosition;

    @SitaWareProperty(labelResource = "stc.time.system.time.reliable", descriptionResource = "stc.time.system.time.reliable.description",
            displayOrder = 1150, propertyType = SitaWarePropertyType.Boolean, isAdvanced = true)
    private Boolean systemTimeReliable;

    /**
     * Bounded to 1 through 262143 and flagged as a unique identifier, so two platforms are
     * expected not to share a value.
     */
    @SitaWareProperty(labelResource = "platform.installation.id.short.label", descriptionResource = "platform.installation.id.short.description",
            displayOrder = 1310,
            propertyType = SitaWarePropertyType.Integer, lowerBoundValue = 1, upperBoundValue = 262143,
            isAdvanced = true, isUniqueIdentifier = true)
    private Integer shortInstallationId;

    public StcPlatformProperties(Class<T> configType) {
        super(configType);
    }

    /**
     * Sets the deprecated platformId to the same value as shortInstallationId, so both start
     * equal; after that, the two setters change them independently.
     */
    public StcPlatformProperties(Class<T> configType, UUID id, UUID stcNetworkId, String fftLabel, Integer shortInstallationId, Integer minIntervalBeforeUpdatingOwnPosition, Integer maxTimeBeforeUpdatingOwnPosition,
            Integer maxDistanceBeforeUpdatingOwnPosition, UUID primaryMissionId, SymbolCodeProperties symbolCodeProperties, Boolean systemTimeReliable) {
        super(configType, id);
        this.stcNetworkId = stcNetworkId;
        this.fftLabel = fftLabel;
        this.shortInstallationId = shortInstallationId;
        this.platformId = shortInstallationId;
        this.minIntervalBeforeUpdatingOwnPosition = minIntervalBeforeUpdatingOwnPosition;
        this.maxTimeBeforeUpdatingOwnPosition = maxTimeBeforeUpdatingOwnPosition;
        this.maxDistanceBeforeUpdatingOwnPosition = maxDistanceBeforeUpdatingOwnPosition;
        this.primaryMissionId = primaryMissionId;
        this.symbolCodeProperties = symbolCodeProperties;
        this.systemTimeReliable = systemTimeReliable;
    }

    public String getFftLabel() {
        return fftLabel;
    }

    public void setFftLabel(String fftLabel) {
        this.fftLabel = fftLabel;
    }

    public abstract StcPlatformType getStcPlatformType();


    //-------------------------------------------------------------------CRUD Subnet Connections-------------------------------------------

    public Collection<SubnetConnection> getSubnetMemberships() {
        // Gives a view, not a copy: later adds and removes show up in a collection already
        // returned, and any attempt to change it through the view throws
        // UnsupportedOperationException.
        return Collections.unmodifiableCollection(subnetMemberships.values());
    }

    public SubnetConnection getSubnetMembership(UUID subnetId) {
        return subnetMemberships.get(subnetId);
    }

    /**
     * Clears before iterating. With a null argument the map is already empty when the loop throws
     * a NullPointerException. With two connections sharing an object id, only the last one stays.
     */
    public void setSubnetMemberships(Collection<SubnetConnection> subnetConnections) {
        subnetMemberships.clear();
        for(SubnetConnection subnetConnection : subnetConnections) {
                subnetMemberships.put(subnetConnection.getObjectId(), subnetConnection);
        }
    }

    public void addSubnets(Collection<SubnetConnection<? extends SubnetProperties, ? extends  SubnetConnection>> subnetConnections) {
        for(SubnetConnection<? extends SubnetProperties, ? extends  SubnetConnection> subnetConnection : subnetConnections) {
            addSubnet(subnetConnection);
        }
    }

    /**
     * Replaces silently any connection already stored under the same object id; the previous value
     * is dropped.
     */
    public void addSubnet(SubnetConnection<? extends SubnetProperties, ? extends  SubnetConnection> subnetConnection) {
        subnetMemberships.put(subnetConnection.getObjectId(), subnetConnection);
    }

    /**
     * Ids not present are skipped without error; a null collection throws a NullPointerException.
     */
    public void removeSubnetMembershipsById(Collection<UUID> subnetIds) {
        for(UUID subnetId : subnetIds) {
            subnetMemberships.remove(subnetId);
        }
    }

    //-------------------------------------------------------------------CRUD Sensors-------------------------------------------

    public Collection<StcSensorProperties> getSensors() {
        // A live, read-only view of the sensor values, in HashMap order.
        return Collections.unmodifiableCollection(sensors.values());
    }

    public StcSensorProperties getSensor(UUID sensorId) {
        return sensors.get(sensorId);
    }

    /**
     * Same clear-then-fill rule as setSubnetMemberships: with sensors with ids A, B, A, two
     * entries remain, A holding the last one.
     */
    public void setSensors(Collection<StcSensorProperties> newSensors) {
        sensors.clear();
        for(StcSensorProperties sensor : newSensors) {
            sensors.put(sensor.getId(), sensor);
        }
    }
    public void addSensors(Collection<StcSensorProperties> newSensors) {
        for(StcSensorProperties sensor : newSensors) {
            addSensor(sensor);
        }
    }

    /**
     * A sensor whose getId returns null is stored under the null key, which HashMap allows, and
     * getSensor(null) then finds it.
     */
    public void addSensor(StcSensorProperties sensor) {
        sensors.put(sensor.getId(), sensor);
    }

    /**
     * Returns nothing, so a caller cannot tell whether the id was present.
     */
    public void removeSensor(UUID sensorId) {
        sensors.remove(sensorId);
    }

    public void removeSensors(Collection<UUID> sensorIds) {
        for(UUID sensorId : sensorIds) {
            sensors.remove(sensorId);
        }
    }

    public void clearSensors() {
        sensors.clear();
    }

    //-------------------------------------------------------------------CRUD AddOns-------------------------------------------

    public Collection<PlatformModuleProperties> getAddons() {
        return Collections.unmodifiableCollection(addons.values());
    }

    public PlatformModuleProperties getPlatformAddon(UUID addonId) {
        return addons.get(addonId);
    }

    /**
     * Clears the addons and refills them keyed by getId, with the same last-one-wins rule for
     * duplicate ids.
     */
    public void setAddons(Collection<PlatformModuleProperties> platformAddonProperties) {
        addons.clear();

        for(PlatformModuleProperties properties: platformAddonProperties) {
            addons.put(properties.getId(), properties);
        }
    }

    /**
     * Routes each element through addAddon, so bulk and single adds share one replacement rule;
     * the raw cast only bridges the differing generic bounds.
     */
    public void addAddons(Collection<PlatformModuleProperties<? extends PlatformModuleProperties>> addonProperties) {
        for(PlatformModuleProperties<? extends AddonProperties> properties : addonProperties) {
            addAddon((PlatformModuleProperties) properties);
        }
    }

    /**
     * Stores under getId and overwrites any addon already held with that id.
     */
    public void addAddon(PlatformModuleProperties<? extends PlatformModuleProperties> addonProperties) {
        addons.put(addonProperties.getId(), addonProperties);
    }

    public void removeAddon(UUID addonId) {
        addons.remove(addonId);
    }

    public void removeAddonPropertiesById(Collection<UUID> addonIds) {
        for(UUID addonId : addonIds) {
            addons.remove(addonId);
        }
    }

    public void clearAddons() {
        addons.clear();
    }

    public UUID getStcNetworkId() {
        return stcNetworkId;
    }

    public void setStcNetworkId(UUID stcNetworkId) {
        this.stcNetworkId = stcNetworkId;
    }

    /**
     * Kept alongside shortInstallationId; reads return whatever the constructor or setPlatformId
     * last stored.
     */
    @Deprecated
    public Integer getPlatformId() {
        return platformId;
    }

    @Deprecated
    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public Integer getShortInstallationId() {
        return shortInstallationId;
    }

    /**
     * Changes only shortInstallationId; platformId keeps its old value unless setPlatformId is
     * called too.
     */
    public void setShortInstallationId(Integer shortInstallationId) {
        this.shortInstallationId = shortInstallationId;
    }


    public SymbolCodeProperties getSymbolCodeProperties() {
        return this.symbolCodeProperties;
    }

    public void setSymbolCodeProperties(SymbolCodeProperties symbolCodeProperties) {
        this.symbolCodeProperties = symbolCodeProperties;
    }

    public Integer getMinIntervalBeforeUpdatingOwnPosition() {
        return minIntervalBeforeUpdatingOwnPosition;
    }

    public void setMinIntervalBeforeUpdatingOwnPosition(Integer minIntervalBeforeUpdatingOwnPosition) {
        this.minIntervalBeforeUpdatingOwnPosition = minIntervalBeforeUpdatingOwnPosition;
    }

    public Integer getMaxTimeBeforeUpdatingOwnPosition() {
        return maxTimeBeforeUpdatingOwnPosition;
    }

    public void setMaxTimeBeforeUpdatingOwnPosition(Integer maxTimeBeforeUpdatingOwnPosition) {
        this.maxTimeBeforeUpdatingOwnPosition = maxTimeBeforeUpdatingOwnPosition;
    }

    public Integer getMaxDistanceBeforeUpdatingOwnPosition() {
        return maxDistanceBeforeUpdatingOwnPosition;
    }

    public void setMaxDistanceBeforeUpdatingOwnPosition(Integer maxDistanceBeforeUpdatingOwnPosition) {
        this.maxDistanceBeforeUpdatingOwnPosition = maxDistanceBeforeUpdatingOwnPosition;
    }

    public UUID getPrimaryMissionId() {
        return primaryMissionId;
    }

    public void setPrimaryMissionId(UUID primaryMissionId) {
        this.primaryMissionId = primaryMissionId;
    }

    /**
     * Has an empty body, so on a subclass that does not override it the call has no effect;
     * StcFrontlineProperties overrides it to keep the value.
     */
    public void setStcPlatformType(StcPlatformType type) {

    }

    /**
     * Builds a new ExternalTrackIdInfo on every call, so changes made to a returned instance are
     * not kept.
     */
    @Deprecated
    public ExternalTrackIdInfo getExternalTrackIdInfo() { return new ExternalTrackIdInfo();}

    public Boolean getSystemTimeReliable() {
        return systemTimeReliable;
    }

    public void setSystemTimeReliable(Boolean systemTimeReliable) {
        this.systemTimeReliable = systemTimeReliable;
    }
}
