package com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * Unknown JSON properties are skipped on read rather than failing the request, and a property
 * named "dummy" is always ignored. The type name only matters where Jackson reads or writes
 * polymorphic type info.
 */
@JsonTypeName("ExternalTrack")@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class ExternalTrackDto  {
  
    @Valid
    private ExternalIdDto id;

    @Valid
    private OffsetDateTime timeOfLastUpdate;

    /**
     * Collections start empty so an unset list or map serializes as [] or {} instead of null. A
     * setter can still replace them with null.
     */
    @Valid
    private List<MissionIdDto> positionMissions = new ArrayList<MissionIdDto>();

    @Valid
    private String name;

    @Valid
    private String symbolCode;

    @Valid
    private String subSymbolCode;

    @Valid
    private Map<String, String> customAttributes = new HashMap<String, String>();

    @Valid
    private Boolean canExpire;

    @Valid
    private List<DataExtensionDto> dataExtensions = new ArrayList<DataExtensionDto>();

    @JsonProperty("id")
    @NotNull
    public ExternalIdDto getId() {
        return id;
  }

    @JsonProperty("id")
    public void setId(ExternalIdDto id) {
        this.id = id;
  }

    public ExternalTrackDto id(ExternalIdDto id) {
        this.id = id;
        return this;
    }

    @JsonProperty("timeOfLastUpdate")
    @NotNull
    public OffsetDateTime getTimeOfLastUpdate() {
        return timeOfLastUpdate;
  }

    @JsonProperty("timeOfLastUpdate")
    public void setTimeOfLastUpdate(OffsetDateTime timeOfLastUpdate) {
        this.timeOfLastUpdate = timeOfLastUpdate;
  }

    public ExternalTrackDto timeOfLastUpdate(OffsetDateTime timeOfLastUpdate) {
        this.timeOfLastUpdate = timeOfLastUpdate;
        return this;
    }

    @JsonProperty("positionMissions")
    @NotNull
    public List<MissionIdDto> getPositionMissions() {
        return positionMissions;
  }

    /**
     * Setters and fluent methods keep the caller's reference without copying, so later changes to
     * that list show up in this object.
     */
    @JsonProperty("positionMissions")
    public void setPositionMissions(List<MissionIdDto> positionMissions) {
        this.positionMissions = positionMissions;
  }

    public ExternalTrackDto positionMissions(List<MissionIdDto> positionMissions) {
        this.positionMissions = positionMissions;
        return this;
    }

    /**
     * Recreates the list if a setter left it null, so adding never throws on a null list.
     */
    public ExternalTrackDto addPositionMissionsItem(MissionIdDto positionMissionsItem) {
        if (this.positionMissions == null) {
            this.positionMissions = new ArrayList<MissionIdDto>();
        }
        this.positionMissions.add(positionMissionsItem);
        return this;
    }

        /**
         * A null item or null list makes this a no-op. List.remove drops only the first equal
         * element, so duplicates added earlier remain.
         */
        public ExternalTrackDto removePositionMissionsItem(MissionIdDto positionMissionsItem) {
            if (positionMissionsItem != null && this.positionMissions != null) {
                this.positionMissions.remove(positionMissionsItem);
            }

            return this;
        }
   /**
   * Name to use for the track
   * @return name
  **/
    @JsonProperty("name")
    @NotNull
    public String getName() {
        return name;
  }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
  }

    public ExternalTrackDto name(String name) {
        this.name = name;
        return this;
    }

    @JsonProperty("symbolCode")
    public String getSymbolCode() {
        return symbolCode;
  }

    @JsonProperty("symbolCode")
    public void setSymbolCode(String symbolCode) {
        this.symbolCode = symbolCode;
  }

    public ExternalTrackDto symbolCode(String symbolCode) {
        this.symbolCode = symbolCode;
        return this;
    }

    @JsonProperty("subSymbolCode")
    public String getSubSymbolCode() {
        return subSymbolCode;
  }

    @JsonProperty("subSymbolCode")
    public void setSubSymbolCode(String subSymbolCode) {
        this.subSymbolCode = subSymbolCode;
  }

    public ExternalTrackDto subSymbolCode(String subSymbolCode) {
        this.subSymbolCode = subSymbolCode;
        return this;
    }

   /**
   * Key value map of custom attributes
   * @return customAttributes
  **/
    @JsonProperty("customAttributes")
    public Map<String, String> getCustomAttributes() {
        return customAttributes;
  }

    @JsonProperty("customAttributes")
    public void setCustomAttributes(Map<String, String> customAttributes) {
        this.customAttributes = customAttributes;
  }

    public ExternalTrackDto customAttributes(Map<String, String> customAttributes) {
        this.customAttributes = customAttributes;
        return this;
    }

    /**
     * put replaces the value of an existing key. A HashMap accepts a null key and null values.
     */
    public ExternalTrackDto putCustomAttributesItem(String key, String customAttributesItem) {
        if (this.customAttributes == null) {
            this.customAttributes = new HashMap<String, String>();
        }
        this.customAttributes.put(key, customAttributesItem);
        return this;
    }

        /**
         * The argument is matched against map keys, not values. A null argument or null map leaves
         * the map unchanged.
         */
        public ExternalTrackDto removeCustomAttributesItem(String customAttributesItem) {
            if (customAttributesItem != null && this.customAttributes != null) {
                this.customAttributes.remove(customAttributesItem);
            }

            return this;
        }

    @JsonProperty("canExpire")
    @NotNull
    public Boolean getCanExpire() {
        return canExpire;
  }

    @JsonProperty("canExpire")
    public void setCanExpire(Boolean canExpire) {
        this.canExpire = canExpire;
  }

    public ExternalTrackDto canExpire(Boolean canExpire) {
        this.canExpire = canExpire;
        return this;
    }

   /**
   * List of external data extensions
   * @return dataExtensions
  **/
    @JsonProperty("dataExtensions")
    public List<DataExtensionDto> getDataExtensions() {
        return dataExtensions;
  }

    @JsonProperty("dataExtensions")
    public void setDataExtensions(List<DataExtensionDto> dataExtensions) {
        this.dataExtensions = dataExtensions;
  }

    public ExternalTrackDto dataExtensions(List<DataExtensionDto> dataExtensions) {
        this.dataExtensions = dataExtensions;
        return this;
    }

    public ExternalTrackDto addDataExtensionsItem(DataExtensionDto dataExtensionsItem) {
        if (this.dataExtensions == null) {
            this.dataExtensions = new ArrayList<DataExtensionDto>();
        }
        this.dataExtensions.add(dataExtensionsItem);
        return this;
    }

        public ExternalTrackDto removeDataExtensionsItem(DataExtensionDto dataExtensionsItem) {
            if (dataExtensionsItem != null && this.dataExtensions != null) {
                this.dataExtensions.remove(dataExtensionsItem);
            }

            return this;
        }

  /**
   * The getClass() check means a subclass instance never equals this class. Lists compare in
   * order, so [a, b] and [b, a] differ. OffsetDateTime.equals also compares offsets, so 12:00Z and
   * 13:00+01:00 are unequal though they are the same instant.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ExternalTrackDto externalTrack = (ExternalTrackDto) o;
    return Objects.equals(this.id, externalTrack.id) &&
        Objects.equals(this.timeOfLastUpdate, externalTrack.timeOfLastUpdate) &&
        Objects.equals(this.positionMissions, externalTrack.positionMissions) &&
        Objects.equals(this.name, externalTrack.name) &&
        Objects.equals(this.symbolCode, externalTrack.symbolCode) &&
        Objects.equals(this.subSymbolCode, externalTrack.subSymbolCode) &&
        Objects.equals(this.customAttributes, externalTrack.customAttributes) &&
        Objects.equals(this.canExpire, externalTrack.canExpire) &&
        Objects.equals(this.dataExtensions, externalTrack.dataExtensions);
  }

  /**
   * The hash includes the mutable collections. Changing one after storing this object in a
   * hash-based set or map leaves it unreachable there.
   */
  @Override
  public int hashCode() {
    return Objects.hash(id, timeOfLastUpdate, positionMissions, name, symbolCode, subSymbolCode, customAttributes, canExpire, dataExtensions);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ExternalTrackDto {\n");
    
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    timeOfLastUpdate: ").append(toIndentedString(timeOfLastUpdate)).append("\n");
        sb.append("    positionMissions: ").append(toIndentedString(positionMissions)).append("\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    symbolCode: ").append(toIndentedString(symbolCode)).append("\n");
        sb.append("    subSymbolCode: ").append(toIndentedString(subSymbolCode)).append("\n");
        sb.append("    customAttributes: ").append(toIndentedString(customAttributes)).append("\n");
        sb.append("    canExpire: ").append(toIndentedString(canExpire)).append("\n");
        sb.append("    dataExtensions: ").append(toIndentedString(dataExtensions)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Example: "a\nb" becomes "a\n    b". The first line gets no indent because the caller has
    // already written the field label on it.
    return o.toString().replace("\n", "\n    ");
  }

}
