/*
 * Carries one joint fire cell as a fire payload in JSON. Jackson fills the jointFireCell property
 * through the annotated setter and writes it through the getter, ignoring any unknown input
 * property. Equality and hashing are built on that same single field.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;

/**
 * REST model of JointFireCellPayload.
 */
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("JointFireCellPayload")
public class JointFireCellPayloadDto extends FireDcsObjectPayloadDto {

    private JointFireCellDto jointFireCell;

    @JsonProperty("jointFireCell")
    public JointFireCellDto getJointFireCell() {
        return jointFireCell;
    }

    @JsonProperty("jointFireCell")
    public void setJointFireCell(JointFireCellDto jointFireCell) {
        this.jointFireCell = jointFireCell;
    }

    /**
     * The exact-class check rejects subclass instances. Equality then rests on jointFireCell
     * alone, and two null cells count as equal. Fields inherited from the payload superclass are
     * not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        JointFireCellPayloadDto other = (JointFireCellPayloadDto) o;
        return Objects.equals(this.jointFireCell, other.jointFireCell);
    }

    /**
     * Hashes exactly the field equals compares, so equal payloads always get equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(jointFireCell);
    }

}
