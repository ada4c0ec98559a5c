/*
 * Base of the object identifiers. Jackson reads the fireDcsObjectIdType property to choose
 * GlobalFieldsIdDto, HashFireIdDto or StcFireIdDto, and every id also carries a payload-type value
 * in type. The discriminator is a separate property from type.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;

/**
 * REST model of FireDcsObjectId.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "fireDcsObjectIdType", visible = true)
@JsonSubTypes({
  // Each name is the exact string expected in fireDcsObjectIdType; for example, "HashFireId"
  // yields a HashFireIdDto. Because visible=true, the property is also offered to the chosen
  // class, and ignoreUnknown drops it if no field takes it.
  @JsonSubTypes.Type(value = GlobalFieldsIdDto.class, name = "GlobalFieldsId"),
  @JsonSubTypes.Type(value = HashFireIdDto.class, name = "HashFireId"),
  @JsonSubTypes.Type(value = StcFireIdDto.class, name = "StcFireId")
})
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
@JsonTypeName("FireDcsObjectId")
public class FireDcsObjectIdDto {

    // Read through FireDcsObjectPayloadTypeDto.fromValue, so an unmatched string fails the whole
    // read.
    private FireDcsObjectPayloadTypeDto type;

    @JsonProperty("type")
    public FireDcsObjectPayloadTypeDto getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(FireDcsObjectPayloadTypeDto type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FireDcsObjectIdDto other = (FireDcsObjectIdDto) o;
        // Only type is compared here. Subclass fields count only where a subclass overrides
        // equals.
        return Objects.equals(this.type, other.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type);
    }

}
