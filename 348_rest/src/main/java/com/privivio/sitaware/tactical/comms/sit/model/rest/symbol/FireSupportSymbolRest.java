/*
 * Base model for fire support symbols that Jackson resolves into a fire mission or a gun target
 * line from a type-name property. It keeps creation and model-update state in private fields
 * reached only through accessors, so the JSON property names come from the getters and setters,
 * not the field names.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.privivio.sitaware.tactical.comms.sit.model.rest.IdRest;

import io.swagger.annotations.ApiModel;

/**
 * Represents either a Fire Mission (possibly with multiple points) or a Gun Target Line.
 *
 * The CreationFinished boolean property describes the progress of multipoint creation in the model.
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY)
@JsonSubTypes({
    // Type names equal the class simple names, e.g. "@type":"GunTargetLineSymbolRest" builds a
    // GunTargetLineSymbolRest.
    @JsonSubTypes.Type(value = FireMissionSymbolRest.class, name = "FireMissionSymbolRest"),
    @JsonSubTypes.Type(value = GunTargetLineSymbolRest.class, name = "GunTargetLineSymbolRest")
})
@ApiModel(subTypes = {
  com.privivio.sitaware.tactical.comms.sit.model.rest.symbol.FireMissionSymbolRest.class,
  com.privivio.sitaware.tactical.comms.sit.model.rest.symbol.GunTargetLineSymbolRest.class})
public class FireSupportSymbolRest extends SymbolRestModel {
    private boolean creationFinished;
    // The accessor pair isUpdatedByModel/setUpdatedByModel yields the JSON property
    // updatedByModel; renaming either accessor renames or splits the property.
    private boolean isUpdatedByModel = false;
    private IdRest modelId = null;
    // Primitive long, so an unset timestamp is 0 rather than null; altitude below is a Double and
    // can be null.
    private long updateTimestamp = 0;

    private Double altitude;

    public boolean isCreationFinished() {
        return creationFinished;
    }

    public void setCreationFinished(boolean creationFinished) {
        this.creationFinished = creationFinished;
    }

    public boolean isUpdatedByModel() {
        return isUpdatedByModel;
    }

    public void setUpdatedByModel(boolean updatedByModel) {
        isUpdatedByModel = updatedByModel;
    }

    public IdRest getModelId() {
        return modelId;
    }

    public void setModelId(IdRest modelId) {
        this.modelId = modelId;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    public Double getAltitude() {
        return altitude;
    }

    public void setAltitude(Double altitude) {
        this.altitude = altitude;
    }
}
