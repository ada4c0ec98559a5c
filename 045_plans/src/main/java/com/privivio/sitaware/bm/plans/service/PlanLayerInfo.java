package com.privivio.sitaware.bm.plans.service;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanLayer;

import java.io.File;
import java.io.Serializable;
import java.util.Date;

/**
 * The info about a plan layer, containing the underlying {@link PlanLayer} model layer
 */
public interface PlanLayerInfo extends Serializable {
    /**
     * Gets the ID of this layer.
     *
     * @return The ID of this layer.
     */
    PlanLayerId getId();

    /**
     * Gets the name of this layer.
     *
     * @return The name of this layer.
     */
    String getName();

    /**
     * Gets the last time this layer was modified.
     *
     * @return The last time this layer was modified.
     */
    Date getLastModificationTime();

    /**
     * Gets the originator of this layer.
     *
     * @return The originator of the layer.
     */
    String getOriginator();

    /**
     * Checks if this layer is editable or read only.
     *
     * @return {@code true} if the layer is editable, {@code false} otherwise.
     */
    boolean isEditable();

    /**
     * Checks if this layer is deletable.
     *
     * @return {@code true} if the layer is deletable, {@code false} otherwise.
     */
    boolean isDeletable();

    /**
     * Gets the classification of this layer.
     *
     * @return The classification of this layer.
     */
    String getClassification();

    /**
     * Gets the underlying model layer.
     *
     * @return The underlying model layer.
     */
    PlanLayer getPlanLayer();

    /**
     * Gets the name of the plan that this layer belongs to.
     *
     * @return The name of the plan that this layer belongs to.
     */
    String getPlanName();

    /**
     * Gets the file that contains this layer.
     *
     * @return The file that contains this layer.
     */
    File getFile();

    /**
     * Sets the file that contains this layer.
     *
     * @param file The file that contains this layer.
     */
    void setFile(File file);
}
