package com.privivio.sitaware.bm.plans.service;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OrderType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Plan;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SecurityClassification;

/**
 * Simple class containing information about an updated plan.
 * <p>This class is created by the application logic layer when a plan is updated,
 * deleted or renamed in order to notify interested listeners.
 */
public class PlanEvent {
    /**
     * Fields are copied from the plan once at construction and are not kept in sync with it; the
     * setters change only this event.
     */
    private String planName;
    private String layerName;
    private OrderType type;
    private SecurityClassification classification;

    /**
     * Creates a new instance of this class.
     *
     * @param plan The underlying {@link Plan} object with information.
     * @param layerId The name of the plan layer.
     */
    public PlanEvent(Plan plan, String layerId) {
        // The plan's getters are called here, so a null plan fails at construction. The second
        // argument is stored unchanged as the layer name.
        this.classification = plan.getSecurityClassification();
        this.layerName = layerId;
        this.type = plan.getType();
        this.planName = plan.getName();
    }

    /**
     * Gets the name of the plan.
     *
     * @return The name of the plan.
     */
    public String getPlanName() {
        return planName;
    }

    /**
     * Sets the name of the plan.
     *
     * @param planName New name of the plan.
     */
    public void setPlanName(String planName) {
        this.planName = planName;
    }

    /**
     * Gets the name of the layer.
     *
     * @return The name of the layer.
     */
    public String getLayerName() {
        return layerName;
    }

    /**
     * Sets the name of the layer.
     *
     * @param layerName New name of the layer.
     */
    public void setLayerName(String layerName) {
        this.layerName = layerName;
    }

    /**
     * Gets the {@link OrderType type} of the plan.
     *
     * @return The type of the plan.
     */
    public OrderType getType() {
        return type;
    }

    /**
     * Sets the {@link OrderType type} of the plan.
     *
     * @param type The type of the plan.
     */
    public void setType(OrderType type) {
        this.type = type;
    }

    /**
     * Gets the {@link SecurityClassification classification} of the plan.
     *
     * @return The classification of the plan.
     */
    public SecurityClassification getClassification() {
        return classification;
    }

    /**
     * Sets the {@link SecurityClassification classification} of the plan.
     *
     * @param classification New classification of the plan.
     */
    public void setClassification(SecurityClassification classification) {
        this.classification = classification;
    }
}
