/*
 * Holds the JSON answer of the symbol export endpoint: the change token, the mission, the created
 * and updated symbols in one list, the deletions, and a flag saying whether the limit cut the
 * result short. Jackson reads and writes it through the @JsonProperty getters and setters, while
 * the service builds it with the fluent methods, which set one field and return this for chaining.
 * Both lists start empty, and the add methods recreate a list that was set to null. equals,
 * hashCode and toString all cover the same five fields.
 */
package com.privivio.sitaware.tactical.comms.service.v1.sit.gateway.rest.server.internal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.MissionIdDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDeletionDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.validation.Valid;

/**
 * ignoreUnknown makes Jackson skip JSON properties this class does not declare instead of failing
 * the read.
 */
@JsonTypeName("SymbolExport")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class SymbolExportDto {

    @Valid
    private String token;

    @Valid
    private MissionIdDto missionId;

    @Valid
    private List<SymbolDto> symbols = new ArrayList<>();

    @Valid
    private List<SymbolDeletionDto> symbolDeletions = new ArrayList<>();

    @Valid
    private Boolean hasMoreData;

    public SymbolExportDto token(String token) {
        this.token = token;
        return this;
    }

    /**
     * Returns the current change token.
     * @return token
     **/
    @JsonProperty("token")
    public String getToken() {
        return token;
    }
    @JsonProperty("token")
    public void setToken(String token) {
        this.token = token;
    }

    public SymbolExportDto missionId(MissionIdDto missionId) {
        this.missionId = missionId;
        return this;
    }

    /**
     * Identifies the mission.
     * @return missionId
     **/
    @JsonProperty("missionId")
    public MissionIdDto getMissionId() {
        return missionId;
    }
    @JsonProperty("missionId")
    public void setMissionId(MissionIdDto missionId) {
        this.missionId = missionId;
    }

    public SymbolExportDto symbols(List<SymbolDto> symbols) {
        // The given list reference is stored as is, so later add or remove calls also change the
        // caller's list.
        this.symbols = symbols;
        return this;
    }

    /**
     * List of created and updated symbols
     * @return symbols
     **/
    @JsonProperty("symbols")
    public List<SymbolDto> getSymbols() {
        return symbols;
    }
    @JsonProperty("symbols")
    public void setSymbols(List<SymbolDto> symbols) {
        this.symbols = symbols;
    }

    public SymbolExportDto addSymbolsItem(SymbolDto symbolsItem) {
        // Guards against an earlier symbols(null) or setSymbols(null), so adding always works.
        if (this.symbols == null) {
            this.symbols = new ArrayList<>();
        }
        this.symbols.add(symbolsItem);
        return this;
    }

    public SymbolExportDto removeSymbolsItem(SymbolDto symbolsItem) {
        // A null item or a null list makes this a no-op; otherwise List.remove drops only the
        // first element equal to the item.
        if (symbolsItem != null && this.symbols != null) {
            this.symbols.remove(symbolsItem);
        }

        return this;
    }
    public SymbolExportDto symbolDeletions(List<SymbolDeletionDto> symbolDeletions) {
        this.symbolDeletions = symbolDeletions;
        return this;
    }

    /**
     * List of deleted symbols
     * @return symbolDeletions
     **/
    @JsonProperty("symbolDeletions")
    public List<SymbolDeletionDto> getSymbolDeletions() {
        return symbolDeletions;
    }
    @JsonProperty("symbolDeletions")
    public void setSymbolDeletions(List<SymbolDeletionDto> symbolDeletions) {
        this.symbolDeletions = symbolDeletions;
    }

    public SymbolExportDto addSymbolDeletionsItem(SymbolDeletionDto symbolDeletionsItem) {
        // Same null recovery as for symbols, so a deletion can be added after
        // setSymbolDeletions(null).
        if (this.symbolDeletions == null) {
            this.symbolDeletions = new ArrayList<>();
        }
        this.symbolDeletions.add(symbolDeletionsItem);
        return this;
    }

    public SymbolExportDto removeSymbolDeletionsItem(SymbolDeletionDto symbolDeletionsItem) {
        // Removes only the first equal entry and ignores null arguments.
        if (symbolDeletionsItem != null && this.symbolDeletions != null) {
            this.symbolDeletions.remove(symbolDeletionsItem);
        }

        return this;
    }
    public SymbolExportDto hasMoreData(Boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        return this;
    }

    /**
     * Indicates whether the response was trimmed due to the limit.
     * @return hasMoreData
     **/
    @JsonProperty("hasMoreData")
    public Boolean getHasMoreData() {
        return hasMoreData;
    }
    @JsonProperty("hasMoreData")
    public void setHasMoreData(Boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same runtime class, so an instance of a subclass never equals an
        // instance of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SymbolExportDto symbolExport = (SymbolExportDto) o;
        // List equality depends on order, so the same symbols in a different order make two
        // exports unequal.
        return Objects.equals(this.token, symbolExport.token) &&
                Objects.equals(this.missionId, symbolExport.missionId) &&
                Objects.equals(this.symbols, symbolExport.symbols) &&
                Objects.equals(this.symbolDeletions, symbolExport.symbolDeletions) &&
                Objects.equals(this.hasMoreData, symbolExport.hasMoreData);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, keeping the two consistent.
        return Objects.hash(token, missionId, symbols, symbolDeletions, hasMoreData);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class SymbolExportDto {\n");
        sb.append("    token: ").append(toIndentedString(token)).append("\n");
        sb.append("    missionId: ").append(toIndentedString(missionId)).append("\n");
        sb.append("    symbols: ").append(toIndentedString(symbols)).append("\n");
        sb.append("    symbolDeletions: ").append(toIndentedString(symbolDeletions)).append("\n");
        sb.append("    hasMoreData: ").append(toIndentedString(hasMoreData)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Indents nested multi-line output, for example "a\nb" becomes "a\n    b" under its field
        // label.
        return o.toString().replace("\n", "\n    ");
    }

}
