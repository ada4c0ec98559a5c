/*
 * Wraps a list of FireDcsObjectDto entries as the single JSON property objects. Two sets are equal
 * when their lists hold equal elements in the same order.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * REST model of FSModelSet.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("FSModelSet")
public class FSModelSetDto {

    /**
     * Empty by default, so an absent objects property yields an empty list. The getter returns the
     * live list, so adding to it alters equality and hashCode.
     */
    private List<FireDcsObjectDto> objects = new ArrayList<>();

    @JsonProperty("objects")
    public List<FireDcsObjectDto> getObjects() {
        return objects;
    }

    @JsonProperty("objects")
    public void setObjects(List<FireDcsObjectDto> objects) {
        this.objects = objects;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FSModelSetDto other = (FSModelSetDto) o;
        return Objects.equals(this.objects, other.objects);
    }

    @Override
    public int hashCode() {
        return Objects.hash(objects);
    }

}
