package com.privivio.sitaware.admin.core.api.model.sdk.config;

import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWareProperty;
import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWarePropertyType;

import java.util.UUID;

/**
 * A ConfigRelationship between platform and subnet
 *
 * @param <SubnetPropertiesType> An implementation of SubnetProperties
 * @param <SubnetConnectionType> The type of this implementation of SubnetConnection
 */
public abstract class SubnetConnection<SubnetPropertiesType extends SubnetProperties, SubnetConnectionType extends SubnetConnection> extends ConfigRelationship<SubnetPropertiesType, SubnetConnectionType> {

    /**
     * A flag describing whether the connection is active or not
     */
    @SitaWareProperty(
        labelResource = "stc.subnet.connection.active.label",
        descriptionResource = "stc.subnet.connection.active.description",
        displayOrder = 50,
        propertyType = SitaWarePropertyType.Boolean
    )
    private Boolean active;

    /**
     * Constructor
     *
     * @param connectionType Class of the connection, for lookups
     * @param connectedToType Class of the subnet
     */
    public SubnetConnection(Class<SubnetConnectionType> connectionType, Class<SubnetPropertiesType> connectedToType) {
        // Leaves active null, so isActive returns null until setActive is called. Unboxing that
        // result without a check throws NullPointerException.
        super(connectionType, connectedToType);
    }

    /**
     *
     * @param subnetConnectionType Class of the connection, for lookups
     * @param subnetPropertiesType Class of the subnet
     * @param connectedPlatformId id of STC 3.x platform to connect subnet to
     * @param subnetId id of the subnet to add
     * @param active Active state of the relationship
     */
    public SubnetConnection(Class<SubnetConnectionType> subnetConnectionType, Class<SubnetPropertiesType> subnetPropertiesType, UUID connectedPlatformId, UUID subnetId, Boolean active) {
        // The platform id comes before the subnet id, both here and in the ConfigRelationship
        // call. Because both are UUIDs, swapping them still compiles.
        super(subnetConnectionType, subnetPropertiesType, connectedPlatformId, subnetId);
        this.active = active;
     }

    /**
     * @return a String that can be used to uniquely identify the connection.
     * Must be unique amongst members of the same subnetId. Is used to sort the
     * subnet membership connections for a subnet
     */
    public abstract String getIdentifier();

    /**
     * Change the identifier for this type of subnet connection. Does nothing
     * here; implementations with their own interface identifier fields can
     * store the changes in that field.
     *
     * @param identifier The new value
     */
    public void setIdentifier(String identifier) {
    }

    /**
     * Determines whether the connection is active or not
     * 
     * @return the active true if active and false if not
     */
    public Boolean isActive() {
        // Returns the boxed value as stored. Null is possible and is distinct from false.
        return active;
    }

    /**
     * Sets the active state.
     *
     * @param active new active state
     */
    public void setActive(Boolean active) {
        this.active = active;
    }
}
