/*
 * Models a symbol for JSON exchange as a mutable bean whose fields Jackson reads through the
 * annotated getters and fills through the annotated setters. Incoming JSON is routed by its
 * symbolType property to one of the subclasses listed in the annotations, and properties it does
 * not know are skipped instead of rejected. Code can also build instances by chaining the fluent
 * methods, each of which assigns one field and returns the same object. Every field is marked for
 * cascaded bean validation, and four getters carry not-null rules. equals, hashCode and toString
 * all cover the same nineteen fields.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.annotation.JsonValue;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * Base representation of a symbol; the concrete type is selected by "symbolType".
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "symbolType",
        visible = true
)
                @JsonSubTypes({
          // Each name here must match the symbolType string exactly, and Jackson then creates that
          // subclass instead of this base. Because the type info is declared visible, the
          // symbolType value is also passed on to the chosen type's own property binding instead
          // of being used only for routing. A new subclass needs an entry here, or JSON carrying
          // its name will not map to it.
          @JsonSubTypes.Type(value = AirfieldDto.class, name = "Airfield"),
          @JsonSubTypes.Type(value = AtmosphereDto.class, name = "Atmosphere"),
          @JsonSubTypes.Type(value = AviationDto.class, name = "Aviation"),
          @JsonSubTypes.Type(value = BattlePositionDto.class, name = "BattlePosition"),
          @JsonSubTypes.Type(value = BoundaryLineDto.class, name = "BoundaryLine"),
          @JsonSubTypes.Type(value = CasDto.class, name = "Cas"),
          @JsonSubTypes.Type(value = EquipmentDto.class, name = "Equipment"),
          @JsonSubTypes.Type(value = FacContactPointDto.class, name = "FacContactPoint"),
          @JsonSubTypes.Type(value = FacGtlDto.class, name = "FacGtl"),
          @JsonSubTypes.Type(value = FacInitialPointDto.class, name = "FacInitialPoint"),
          @JsonSubTypes.Type(value = FacSymbolDto.class, name = "FacSymbol"),
          @JsonSubTypes.Type(value = FacSymbolWithIDDto.class, name = "FacSymbolWithID"),
          @JsonSubTypes.Type(value = FacTargetDto.class, name = "FacTarget"),
          @JsonSubTypes.Type(value = FireMissionSymbolDto.class, name = "FireMissionSymbol"),
          @JsonSubTypes.Type(value = FireSupportSymbolDto.class, name = "FireSupportSymbol"),
          @JsonSubTypes.Type(value = GenericShapeDto.class, name = "GenericShape"),
          @JsonSubTypes.Type(value = GunFireMissionSymbolDto.class, name = "GunFireMissionSymbol"),
          @JsonSubTypes.Type(value = GunTargetLineSymbolDto.class, name = "GunTargetLineSymbol"),
          @JsonSubTypes.Type(value = HospitalDto.class, name = "Hospital"),
          @JsonSubTypes.Type(value = IcingDto.class, name = "Icing"),
          @JsonSubTypes.Type(value = IncidentDto.class, name = "Incident"),
          @JsonSubTypes.Type(value = InstallationDto.class, name = "Installation"),
          @JsonSubTypes.Type(value = MeteorologyDto.class, name = "Meteorology"),
          @JsonSubTypes.Type(value = MinefieldDto.class, name = "Minefield"),
          @JsonSubTypes.Type(value = PrecipitationDto.class, name = "Precipitation"),
          @JsonSubTypes.Type(value = RouteDto.class, name = "Route"),
          @JsonSubTypes.Type(value = TacticalGraphicDto.class, name = "TacticalGraphic"),
          @JsonSubTypes.Type(value = TextAreaDto.class, name = "TextArea"),
          @JsonSubTypes.Type(value = UnitDto.class, name = "Unit"),
          @JsonSubTypes.Type(value = VisibilityDto.class, name = "Visibility"),
          @JsonSubTypes.Type(value = WindDto.class, name = "Wind")
        })
@JsonTypeName("Symbol")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class SymbolDto   {
  
  // @Valid makes a validator descend into nested DTOs. The not-null rules themselves are on the
  // getters for location, report, timestamp and symbolCode, not on these fields.
  @Valid
  private UUID id;
  @Valid
  private LocationDto location;
  @Valid
  private ReportDto report;
  @Valid
  private OffsetDateTime timestamp;
  @Valid
  private SymbolCodeDto symbolCode;
  @Valid
  private ArrayOfCustomAttributesDto customAttributes;
  @Valid
  private GeopoliticalAffiliationDto geopoliticalAffiliation;

  /**
   * Priority of the symbol.
   */
  public enum PriorityEnum {
    /**
     * Declaration order is Medium, Low, High, so ordinal() and compareTo place LOW after MEDIUM.
     * Sorting by priority must not rely on the enum's natural order.
     */
    MEDIUM(String.valueOf("Medium")),
    
    LOW(String.valueOf("Low")),
    
    HIGH(String.valueOf("High"));

    /**
     * The exact wire text of the constant. Both lookups below compare against it case-sensitively.
     */
    private String value;

    PriorityEnum (String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    @Override
    @JsonValue
    public String toString() {
        return String.valueOf(value);
    }

    /**
     * Same scan as fromValue, but it compares through Objects.toString. "Low" returns LOW, while
     * "low" or null matches nothing and ends in the exception.
     */
    public static PriorityEnum fromString(String s) {
      for (PriorityEnum b : PriorityEnum.values()) {
        if (java.util.Objects.toString(b.value).equals(s)) {
          return b;
        }
      }
      // The message embeds the rejected text so a log shows which value failed.
      throw new IllegalArgumentException("Unexpected string value '" + s + "'");
    }

    /**
     * Jackson calls this to turn a JSON string back into a constant, scanning values() in
     * declaration order. A call with an unknown string such as "URGENT", or with null, reaches the
     * throw, and Jackson then rejects the input.
     */
    @JsonCreator
    public static PriorityEnum fromValue(String value) {
      for (PriorityEnum b : PriorityEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  // Optional: it stays null when the JSON omits priority, since no default is applied.
  @Valid
  private PriorityEnum priority;
  @Valid
  private String name;
  @Valid
  private ArrayOfAddressDto arrayOfAddress;
  @Valid
  private ArrayOfAliasDto arrayOfAlias;
  @Valid
  private String staffComments;
  @Valid
  private IEDAttributesDto iedAttributes;
  @Valid
  private String fullyQualifiedName;
  @Valid
  private BrigadeGatewayDto brigadeGateway;
  @Valid
  private GuardZoneDto guardZone;
  @Valid
  private TacticalGraphicsDataDto tacticalGraphicsData;
  // Starts as an empty list, so a symbol built or deserialized without extensions reports an empty
  // list, not null. A setter or the fluent method can still replace it with null.
  @Valid
  private List<DataExtensionDto> dataExtensions = new ArrayList<>();
  @Valid
  private FourWhiskeyGridDto fourWhiskeyGrid;

  // Assigns and returns this same instance so calls chain, e.g. new SymbolDto().id(u).name("A").
  // The other fluent methods below follow the same pattern and, like the setters, check nothing.
  public SymbolDto id(UUID id) {
    this.id = id;
    return this;
  }

  /**
   * Get id
   * @return id
   **/
      @JsonProperty("id")
  public UUID getId() {
    return id;
  }

  // Jackson binds the "id" property through this setter. It stores null as readily as a value.
  @JsonProperty("id")
  public void setId(UUID id) {
    this.id = id;
  }

  public SymbolDto location(LocationDto location) {
    this.location = location;
    return this;
  }

  /**
   * Get location
   * @return location
   **/
      @JsonProperty("location")
    @NotNull
  public LocationDto getLocation() {
    // The @NotNull on this getter is only enforced when a validator runs over the object. Until
    // then a null location can be set and read back freely, and the same holds for report,
    // timestamp and symbolCode.
    return location;
  }

  @JsonProperty("location")
  public void setLocation(LocationDto location) {
    this.location = location;
  }

  public SymbolDto report(ReportDto report) {
    this.report = report;
    return this;
  }

  /**
   * Get report
   * @return report
   **/
      @JsonProperty("report")
    @NotNull
  public ReportDto getReport() {
    return report;
  }

  @JsonProperty("report")
  public void setReport(ReportDto report) {
    this.report = report;
  }

  public SymbolDto timestamp(OffsetDateTime timestamp) {
    this.timestamp = timestamp;
    return this;
  }

  /**
   * Timestamp for symbol.
   * @return timestamp
   **/
      @JsonProperty("timestamp")
    @NotNull
  public OffsetDateTime getTimestamp() {
    // Keeps the offset exactly as supplied. OffsetDateTime equality includes the offset, so the
    // same instant written as +00:00 and +01:00 makes two otherwise identical symbols unequal.
    return timestamp;
  }

  @JsonProperty("timestamp")
  public void setTimestamp(OffsetDateTime timestamp) {
    this.timestamp = timestamp;
  }

  public SymbolDto symbolCode(SymbolCodeDto symbolCode) {
    this.symbolCode = symbolCode;
    return this;
  }

  /**
   * Get symbolCode
   * @return symbolCode
   **/
      @JsonProperty("symbolCode")
    @NotNull
  public SymbolCodeDto getSymbolCode() {
    return symbolCode;
  }

  @JsonProperty("symbolCode")
  public void setSymbolCode(SymbolCodeDto symbolCode) {
    this.symbolCode = symbolCode;
  }

  public SymbolDto customAttributes(ArrayOfCustomAttributesDto customAttributes) {
    this.customAttributes = customAttributes;
    return this;
  }

  /**
   * Get customAttributes
   * @return customAttributes
   **/
      @JsonProperty("customAttributes")
  public ArrayOfCustomAttributesDto getCustomAttributes() {
    return customAttributes;
  }

  @JsonProperty("customAttributes")
  public void setCustomAttributes(ArrayOfCustomAttributesDto customAttributes) {
    this.customAttributes = customAttributes;
  }

  public SymbolDto geopoliticalAffiliation(GeopoliticalAffiliationDto geopoliticalAffiliation) {
    this.geopoliticalAffiliation = geopoliticalAffiliation;
    return this;
  }

  /**
   * Get geopoliticalAffiliation
   * @return geopoliticalAffiliation
   **/
      @JsonProperty("geopoliticalAffiliation")
  public GeopoliticalAffiliationDto getGeopoliticalAffiliation() {
    return geopoliticalAffiliation;
  }

  @JsonProperty("geopoliticalAffiliation")
  public void setGeopoliticalAffiliation(GeopoliticalAffiliationDto geopoliticalAffiliation) {
    this.geopoliticalAffiliation = geopoliticalAffiliation;
  }

  public SymbolDto priority(PriorityEnum priority) {
    this.priority = priority;
    return this;
  }

  /**
   * Priority of the symbol.
   * @return priority
   **/
      @JsonProperty("priority")
  public PriorityEnum getPriority() {
    return priority;
  }

  @JsonProperty("priority")
  public void setPriority(PriorityEnum priority) {
    // From JSON, the string has already gone through PriorityEnum.fromValue, so only Medium, Low
    // or High arrive here. Direct callers may also pass null.
    this.priority = priority;
  }

  public SymbolDto name(String name) {
    this.name = name;
    return this;
  }

  /**
   * Name of the symbol.
   * @return name
   **/
      @JsonProperty("name")
  public String getName() {
    return name;
  }

  @JsonProperty("name")
  public void setName(String name) {
    this.name = name;
  }

  public SymbolDto arrayOfAddress(ArrayOfAddressDto arrayOfAddress) {
    this.arrayOfAddress = arrayOfAddress;
    return this;
  }

  /**
   * Get arrayOfAddress
   * @return arrayOfAddress
   **/
      @JsonProperty("arrayOfAddress")
  public ArrayOfAddressDto getArrayOfAddress() {
    return arrayOfAddress;
  }

  @JsonProperty("arrayOfAddress")
  public void setArrayOfAddress(ArrayOfAddressDto arrayOfAddress) {
    this.arrayOfAddress = arrayOfAddress;
  }

  public SymbolDto arrayOfAlias(ArrayOfAliasDto arrayOfAlias) {
    this.arrayOfAlias = arrayOfAlias;
    return this;
  }

  /**
   * Get arrayOfAlias
   * @return arrayOfAlias
   **/
      @JsonProperty("arrayOfAlias")
  public ArrayOfAliasDto getArrayOfAlias() {
    return arrayOfAlias;
  }

  @JsonProperty("arrayOfAlias")
  public void setArrayOfAlias(ArrayOfAliasDto arrayOfAlias) {
    this.arrayOfAlias = arrayOfAlias;
  }

  public SymbolDto staffComments(String staffComments) {
    this.staffComments = staffComments;
    return this;
  }

  /**
   * Staff comments.
   * @return staffComments
   **/
      @JsonProperty("staffComments")
  public String getStaffComments() {
    return staffComments;
  }

  @JsonProperty("staffComments")
  public void setStaffComments(String staffComments) {
    this.staffComments = staffComments;
  }

  public SymbolDto iedAttributes(IEDAttributesDto iedAttributes) {
    this.iedAttributes = iedAttributes;
    return this;
  }

  /**
   * Get iedAttributes
   * @return iedAttributes
   **/
      @JsonProperty("iedAttributes")
  public IEDAttributesDto getIedAttributes() {
    return iedAttributes;
  }

  @JsonProperty("iedAttributes")
  public void setIedAttributes(IEDAttributesDto iedAttributes) {
    this.iedAttributes = iedAttributes;
  }

  public SymbolDto fullyQualifiedName(String fullyQualifiedName) {
    this.fullyQualifiedName = fullyQualifiedName;
    return this;
  }

  /**
   * Get fullyQualifiedName
   * @return fullyQualifiedName
   **/
      @JsonProperty("fullyQualifiedName")
  public String getFullyQualifiedName() {
    return fullyQualifiedName;
  }

  @JsonProperty("fullyQualifiedName")
  public void setFullyQualifiedName(String fullyQualifiedName) {
    this.fullyQualifiedName = fullyQualifiedName;
  }

  public SymbolDto brigadeGateway(BrigadeGatewayDto brigadeGateway) {
    this.brigadeGateway = brigadeGateway;
    return this;
  }

  /**
   * Get brigadeGateway
   * @return brigadeGateway
   **/
      @JsonProperty("brigadeGateway")
  public BrigadeGatewayDto getBrigadeGateway() {
    return brigadeGateway;
  }

  @JsonProperty("brigadeGateway")
  public void setBrigadeGateway(BrigadeGatewayDto brigadeGateway) {
    this.brigadeGateway = brigadeGateway;
  }

  public SymbolDto guardZone(GuardZoneDto guardZone) {
    this.guardZone = guardZone;
    return this;
  }

  /**
   * Get guardZone
   * @return guardZone
   **/
      @JsonProperty("guardZone")
  public GuardZoneDto getGuardZone() {
    return guardZone;
  }

  @JsonProperty("guardZone")
  public void setGuardZone(GuardZoneDto guardZone) {
    this.guardZone = guardZone;
  }

  public SymbolDto tacticalGraphicsData(TacticalGraphicsDataDto tacticalGraphicsData) {
    this.tacticalGraphicsData = tacticalGraphicsData;
    return this;
  }

  /**
   * Get tacticalGraphicsData
   * @return tacticalGraphicsData
   **/
      @JsonProperty("tacticalGraphicsData")
  public TacticalGraphicsDataDto getTacticalGraphicsData() {
    return tacticalGraphicsData;
  }

  @JsonProperty("tacticalGraphicsData")
  public void setTacticalGraphicsData(TacticalGraphicsDataDto tacticalGraphicsData) {
    this.tacticalGraphicsData = tacticalGraphicsData;
  }

  public SymbolDto dataExtensions(List<DataExtensionDto> dataExtensions) {
    // Stores the caller's list object itself, so later changes to that list show up in this
    // symbol. If that list does not support add, addDataExtensionsItem throws from it.
    this.dataExtensions = dataExtensions;
    return this;
  }

  /**
   * Get dataExtensions
   * @return dataExtensions
   **/
      @JsonProperty("dataExtensions")
  public List<DataExtensionDto> getDataExtensions() {
    // Returns the live list, not a copy. Callers that modify it modify this symbol and change its
    // equals and hashCode results.
    return dataExtensions;
  }

  @JsonProperty("dataExtensions")
  public void setDataExtensions(List<DataExtensionDto> dataExtensions) {
    this.dataExtensions = dataExtensions;
  }

  public SymbolDto addDataExtensionsItem(DataExtensionDto dataExtensionsItem) {
    // Recreates the list when a setter stored null, so adding still works after
    // setDataExtensions(null). The item itself is not checked and is appended as given.
    if (this.dataExtensions == null) {
      this.dataExtensions = new ArrayList<>();
    }
    this.dataExtensions.add(dataExtensionsItem);
    return this;
  }

  /**
   * Remove dataExtensionsItem
   * @param dataExtensionsItem
   */
  public SymbolDto removeDataExtensionsItem(DataExtensionDto dataExtensionsItem) {
    // A null item or a null list makes this a no-op. Otherwise List.remove drops only the first
    // element equal to the item, so with two equal extensions one call leaves one behind.
    if (dataExtensionsItem != null && this.dataExtensions != null) {
      this.dataExtensions.remove(dataExtensionsItem);
    }
    return this;
  }

  public SymbolDto fourWhiskeyGrid(FourWhiskeyGridDto fourWhiskeyGrid) {
    this.fourWhiskeyGrid = fourWhiskeyGrid;
    return this;
  }

  /**
   * Get fourWhiskeyGrid
   * @return fourWhiskeyGrid
   **/
      @JsonProperty("fourWhiskeyGrid")
  public FourWhiskeyGridDto getFourWhiskeyGrid() {
    return fourWhiskeyGrid;
  }

  @JsonProperty("fourWhiskeyGrid")
  public void setFourWhiskeyGrid(FourWhiskeyGridDto fourWhiskeyGrid) {
    this.fourWhiskeyGrid = fourWhiskeyGrid;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass comparison means a subclass instance never equals a base SymbolDto or a
    // different subclass, even when every field compared here matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SymbolDto symbol = (SymbolDto) o;
    // Compares the fields null-safely and in declaration order, stopping at the first mismatch. A
    // null dataExtensions list and an empty one count as different.
    return Objects.equals(this.id, symbol.id) &&
        Objects.equals(this.location, symbol.location) &&
        Objects.equals(this.report, symbol.report) &&
        Objects.equals(this.timestamp, symbol.timestamp) &&
        Objects.equals(this.symbolCode, symbol.symbolCode) &&
        Objects.equals(this.customAttributes, symbol.customAttributes) &&
        Objects.equals(this.geopoliticalAffiliation, symbol.geopoliticalAffiliation) &&
        Objects.equals(this.priority, symbol.priority) &&
        Objects.equals(this.name, symbol.name) &&
        Objects.equals(this.arrayOfAddress, symbol.arrayOfAddress) &&
        Objects.equals(this.arrayOfAlias, symbol.arrayOfAlias) &&
        Objects.equals(this.staffComments, symbol.staffComments) &&
        Objects.equals(this.iedAttributes, symbol.iedAttributes) &&
        Objects.equals(this.fullyQualifiedName, symbol.fullyQualifiedName) &&
        Objects.equals(this.brigadeGateway, symbol.brigadeGateway) &&
        Objects.equals(this.guardZone, symbol.guardZone) &&
        Objects.equals(this.tacticalGraphicsData, symbol.tacticalGraphicsData) &&
        Objects.equals(this.dataExtensions, symbol.dataExtensions) &&
        Objects.equals(this.fourWhiskeyGrid, symbol.fourWhiskeyGrid);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields equals compares, which keeps the two consistent. Since every field is
    // mutable, changing one after the object is placed in a HashSet or used as a HashMap key makes
    // it unfindable there.
    return Objects.hash(id, location, report, timestamp, symbolCode, customAttributes, geopoliticalAffiliation, priority, name, arrayOfAddress, arrayOfAlias, staffComments, iedAttributes, fullyQualifiedName, brigadeGateway, guardZone, tacticalGraphicsData, dataExtensions, fourWhiskeyGrid);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Builds a multi-line debug view with one field per line. Nested objects go through
    // toIndentedString so their own lines line up under the field name.
    sb.append("class SymbolDto {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    location: ").append(toIndentedString(location)).append("\n");
    sb.append("    report: ").append(toIndentedString(report)).append("\n");
    sb.append("    timestamp: ").append(toIndentedString(timestamp)).append("\n");
    sb.append("    symbolCode: ").append(toIndentedString(symbolCode)).append("\n");
    sb.append("    customAttributes: ").append(toIndentedString(customAttributes)).append("\n");
    sb.append("    geopoliticalAffiliation: ").append(toIndentedString(geopoliticalAffiliation)).append("\n");
    sb.append("    priority: ").append(toIndentedString(priority)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    arrayOfAddress: ").append(toIndentedString(arrayOfAddress)).append("\n");
    sb.append("    arrayOfAlias: ").append(toIndentedString(arrayOfAlias)).append("\n");
    sb.append("    staffComments: ").append(toIndentedString(staffComments)).append("\n");
    sb.append("    iedAttributes: ").append(toIndentedString(iedAttributes)).append("\n");
    sb.append("    fullyQualifiedName: ").append(toIndentedString(fullyQualifiedName)).append("\n");
    sb.append("    brigadeGateway: ").append(toIndentedString(brigadeGateway)).append("\n");
    sb.append("    guardZone: ").append(toIndentedString(guardZone)).append("\n");
    sb.append("    tacticalGraphicsData: ").append(toIndentedString(tacticalGraphicsData)).append("\n");
    // The list prints through its own toString, and any line breaks inside element output get the
    // same extra indent.
    sb.append("    dataExtensions: ").append(toIndentedString(dataExtensions)).append("\n");
    sb.append("    fourWhiskeyGrid: ").append(toIndentedString(fourWhiskeyGrid)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Null fields print as the literal text "null" instead of throwing on o.toString().
    if (o == null) {
      return "null";
    }
    // Shifts every line after the first by four spaces so nested output sits inside this block.
    // For example, "class X {\n  a: 1\n}" becomes "class X {\n      a: 1\n    }".
    return o.toString().replace("\n", "\n    ");
  }
}
