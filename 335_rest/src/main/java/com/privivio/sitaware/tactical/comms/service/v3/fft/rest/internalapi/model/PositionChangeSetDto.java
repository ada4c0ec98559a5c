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
@JsonTypeName("PositionChangeSet")@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class PositionChangeSetDto  {
  
    @Valid
    private String token;

    /**
     * The three lists start empty so an unset list serializes as [] instead of null. Setters keep
     * the caller's reference without copying.
     */
    @Valid
    private List<PositionDto> created = new ArrayList<PositionDto>();

    @Valid
    private List<PositionDto> updated = new ArrayList<PositionDto>();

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

    public PositionChangeSetDto token(String token) {
        this.token = token;
        return this;
    }

    @JsonProperty("created")
    public List<PositionDto> getCreated() {
        return created;
  }

    @JsonProperty("created")
    public void setCreated(List<PositionDto> created) {
        this.created = created;
  }

    public PositionChangeSetDto created(List<PositionDto> created) {
        this.created = created;
        return this;
    }

    /**
     * Recreates the list if a setter left it null, so adding never throws.
     */
    public PositionChangeSetDto addCreatedItem(PositionDto createdItem) {
        if (this.created == null) {
            this.created = new ArrayList<PositionDto>();
        }
        this.created.add(createdItem);
        return this;
    }

        /**
         * A null item or null list is a no-op. Only the first equal element is removed.
         */
        public PositionChangeSetDto removeCreatedItem(PositionDto createdItem) {
            if (createdItem != null && this.created != null) {
                this.created.remove(createdItem);
            }

            return this;
        }

    @JsonProperty("updated")
    public List<PositionDto> getUpdated() {
        return updated;
  }

    @JsonProperty("updated")
    public void setUpdated(List<PositionDto> updated) {
        this.updated = updated;
  }

    public PositionChangeSetDto updated(List<PositionDto> updated) {
        this.updated = updated;
        return this;
    }

    public PositionChangeSetDto addUpdatedItem(PositionDto updatedItem) {
        if (this.updated == null) {
            this.updated = new ArrayList<PositionDto>();
        }
        this.updated.add(updatedItem);
        return this;
    }

        public PositionChangeSetDto removeUpdatedItem(PositionDto updatedItem) {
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

    public PositionChangeSetDto deleted(List<UUID> deleted) {
        this.deleted = deleted;
        return this;
    }

    /**
     * Deleted entries are bare UUIDs, not full positions. Duplicates are kept, and a later remove
     * drops only one of them.
     */
    public PositionChangeSetDto addDeletedItem(UUID deletedItem) {
        if (this.deleted == null) {
            this.deleted = new ArrayList<UUID>();
        }
        this.deleted.add(deletedItem);
        return this;
    }

        public PositionChangeSetDto removeDeletedItem(UUID deletedItem) {
            if (deletedItem != null && this.deleted != null) {
                this.deleted.remove(deletedItem);
            }

            return this;
        }

    /**
     * Boxed so a missing value stays null for validation to reject, instead of defaulting to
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

    public PositionChangeSetDto hasMoreData(Boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        return this;
    }

  /**
   * Only instances of exactly this class compare equal. All three lists compare in order, so the
   * same items in a different order make the change sets unequal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PositionChangeSetDto positionChangeSet = (PositionChangeSetDto) o;
    return Objects.equals(this.token, positionChangeSet.token) &&
        Objects.equals(this.created, positionChangeSet.created) &&
        Objects.equals(this.updated, positionChangeSet.updated) &&
        Objects.equals(this.deleted, positionChangeSet.deleted) &&
        Objects.equals(this.hasMoreData, positionChangeSet.hasMoreData);
  }

  /**
   * The hash covers mutable lists. Editing them after using this object as a hash key leaves it
   * unreachable there.
   */
  @Override
  public int hashCode() {
    return Objects.hash(token, created, updated, deleted, hasMoreData);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class PositionChangeSetDto {\n");
    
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
