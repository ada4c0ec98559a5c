/*
 * Holds a batch of FireDcsObjectDto entries together with a string token and a hasMoreData flag,
 * all read and written as plain JSON properties. Equality compares the three fields directly, with
 * no parent class involved.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * REST model of FSModelChangeSet.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("FSModelChangeSet")
public class FSModelChangeSetDto {

    private String token;

    /**
     * This field is a primitive, so a JSON body without hasMoreData reads as false, and "unset"
     * cannot be expressed.
     */
    private boolean hasMoreData;

    /**
     * Starts as an empty list. List equality is order-sensitive, so a change set holding [a, b]
     * does not equal one holding [b, a].
     */
    private List<FireDcsObjectDto> objects = new ArrayList<>();

    @JsonProperty("token")
    public String getToken() {
        return token;
    }

    @JsonProperty("token")
    public void setToken(String token) {
        this.token = token;
    }

    @JsonProperty("hasMoreData")
    public boolean getHasMoreData() {
        return hasMoreData;
    }

    @JsonProperty("hasMoreData")
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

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
        FSModelChangeSetDto other = (FSModelChangeSetDto) o;
        // hasMoreData is boxed for Objects.equals, which then compares the two Boolean values.
        return Objects.equals(this.token, other.token) &&
                Objects.equals(this.hasMoreData, other.hasMoreData) &&
                Objects.equals(this.objects, other.objects);
    }

    @Override
    public int hashCode() {
        return Objects.hash(token, hasMoreData, objects);
    }

}
