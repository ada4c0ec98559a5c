/*
 * An organizational reference that adds a fully qualified name, exposed through getFQN and setFQN.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UnitReference extends OrganizationalReference {

    private String fqn;

    public String getFQN() {
        return this.fqn;
    }

    public void setFQN(String value) {
        this.fqn = value;
    }

}
