/*
 * Standalone request body holding a token and a limit, with no superclass; both fields are
 * nullable boxed types, and equality and hash compare exactly these two.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;

/**
 * REST model of ChangeRequest.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("ChangeRequest")
public class ChangeRequestDto {

    private String token;

    /**
     * Integer rather than int, so an omitted limit stays null instead of becoming 0; no range is
     * checked here.
     */
    private Integer limit;

    @JsonProperty("token")
    public String getToken() {
        return token;
    }

    @JsonProperty("token")
    public void setToken(String token) {
        this.token = token;
    }

    @JsonProperty("limit")
    public Integer getLimit() {
        return limit;
    }

    @JsonProperty("limit")
    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ChangeRequestDto other = (ChangeRequestDto) o;
        // Two requests with the same token and limit are equal, including when both fields are
        // null on each side.
        return Objects.equals(this.token, other.token) &&
                Objects.equals(this.limit, other.limit);
    }

    @Override
    public int hashCode() {
        return Objects.hash(token, limit);
    }

}
