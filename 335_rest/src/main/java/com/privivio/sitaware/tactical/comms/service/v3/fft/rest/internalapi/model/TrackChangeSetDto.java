package com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * Unknown JSON properties are skipped on read, and a property named "dummy" is always ignored. The
 * type name only matters where polymorphic type info is enabled.
 */
@JsonTypeName("TrackChangeSet")@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class TrackChangeSetDto  {
  
    @Valid
    private String token;

    /**
     * The lists start empty so an unset list serializes as [] instead of null. Setters store the
     * caller's reference without copying.
     */
    @Valid
    private List<TrackDto> created = new ArrayList<TrackDto>();

    @Valid
    private List<TrackDto> updated = new ArrayList<TrackDto>();

    @Valid
    private List<UUID> deleted = new ArrayList<UUID>();

    @Valid
    private Boolean hasMoreData;

    @JsonProperty("token")
    public String getToken() {
        return token;
  }

    @JsonProperty("token")
    public void setToken(String token) {
        this.token = token;
  }

    public TrackChangeSetDto token(String token) {
        this.token = token;
        return this;
    }

    @JsonProperty("created")
    public List<TrackDto> getCreated() {
        return created;
  }

    @JsonProperty("created")
    public void setCreated(List<TrackDto> created) {
        this.created = created;
  }

    public TrackChangeSetDto created(List<TrackDto> created) {
        this.created = created;
        return this;
    }

    /**
     * Recreates the list if a setter left it null, so adding never throws.
     */
    public TrackChangeSetDto addCreatedItem(TrackDto createdItem) {
        if (this.created == null) {
            this.created = new ArrayList<TrackDto>();
        }
        this.created.add(createdItem);
        return this;
    }

        /**
         * A null item or null list is a no-op. List.remove drops only the first equal element.
         */
        public TrackChangeSetDto removeCreatedItem(TrackDto createdItem) {
            if (createdItem != null && this.created != null) {
                this.created.remove(createdItem);
            }

            return this;
        }

    @JsonProperty("updated")
    public List<TrackDto> getUpdated() {
        return updated;
  }

    @JsonProperty("updated")
    public void setUpdated(List<TrackDto> updated) {
        this.updated = updated;
  }

    public TrackChangeSetDto updated(List<TrackDto> updated) {
        this.updated = updated;
        return this;
    }

    public TrackChangeSetDto addUpdatedItem(TrackDto updatedItem) {
        if (this.updated == null) {
            this.updated = new ArrayList<TrackDto>();
        }
        this.updated.add(updatedItem);
        return this;
    }

        public TrackChangeSetDto removeUpdatedItem(TrackDto updatedItem) {
            if (updatedItem != null && this.updated != null) {
                this.updated.remove(updatedItem);
            }

            return this;
        }

    @JsonProperty("deleted")
    public List<UUID> getDeleted() {
        return deleted;
  }

    @JsonProperty("deleted")
    public void setDeleted(List<UUID> deleted) {
        this.deleted = deleted;
  }

    public TrackChangeSetDto deleted(List<UUID> deleted) {
        this.deleted = deleted;
        return this;
    }

    /**
     * Deleted tracks are sent as bare UUIDs. Duplicates are kept, and removing one leaves the
     * others.
     */
    public TrackChangeSetDto addDeletedItem(UUID deletedItem) {
        if (this.deleted == null) {
            this.deleted = new ArrayList<UUID>();
        }
        this.deleted.add(deletedItem);
        return this;
    }

        public TrackChangeSetDto removeDeletedItem(UUID deletedItem) {
            if (deletedItem != null && this.deleted != null) {
                this.deleted.remove(deletedItem);
            }

            return this;
        }

    /**
     * Boxed so an absent value stays null for validation to reject, instead of silently becoming
     * false.
     */
    @JsonProperty("hasMoreData")
    @NotNull
    public Boolean getHasMoreData() {
        return hasMoreData;
  }

    @JsonProperty("hasMoreData")
    public void setHasMoreData(Boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
  }

    public TrackChangeSetDto hasMoreData(Boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        return this;
    }

  /**
   * Only instances of exactly this class compare equal. The lists compare in order, so reordered
   * items make the change sets unequal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TrackChangeSetDto trackChangeSet = (TrackChangeSetDto) o;
    return Objects.equals(this.token, trackChangeSet.token) &&
        Objects.equals(this.created, trackChangeSet.created) &&
        Objects.equals(this.updated, trackChangeSet.updated) &&
        Objects.equals(this.deleted, trackChangeSet.deleted) &&
        Objects.equals(this.hasMoreData, trackChangeSet.hasMoreData);
  }

  /**
   * The hash covers mutable lists. Changing them after storing this object in a hash-based
   * collection leaves it unreachable there.
   */
  @Override
  public int hashCode() {
    return Objects.hash(token, created, updated, deleted, hasMoreData);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class TrackChangeSetDto {\n");
    
        sb.append("    token: ").append(toIndentedString(token)).append("\n");
        sb.append("    created: ").append(toIndentedString(created)).append("\n");
        sb.append("    updated: ").append(toIndentedString(updated)).append("\n");
        sb.append("    deleted: ").append(toIndentedString(deleted)).append("\n");
        sb.append("    hasMoreData: ").append(toIndentedString(hasMoreData)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }

}
