/*
 * Carries the body of a symbol import request and, reused as the response, the symbols and
 * deletions the service reports as applied. Jackson fills it through the @JsonProperty setters and
 * skips unknown properties, while the service builds the response through fluent setters that
 * return this. Both lists start empty, so JSON that omits a field leaves an empty list, though an
 * explicit null replaces it with null. The add methods recreate a list that is null.
 */
package com.privivio.sitaware.tactical.comms.service.v1.sit.gateway.rest.server.internal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDeletionDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.validation.Valid;

@JsonTypeName("SymbolImport")
@JsonIgnoreProperties(value = "dummy", ignoreUnknown = true)
public class SymbolImportDto {

    @Valid
    private List<SymbolDto> symbols = new ArrayList<>();

    @Valid
    private List<SymbolDeletionDto> symbolDeletions = new ArrayList<>();

    public SymbolImportDto symbols(List<SymbolDto> symbols) {
        // Stores the caller's list itself, so later add or remove calls change that same list.
        this.symbols = symbols;
        return this;
    }

    /**
     * List of symbols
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

    public SymbolImportDto addSymbolsItem(SymbolDto symbolsItem) {
        // Recreates the list if a setter left it null, so adding never fails on a null list.
        if (this.symbols == null) {
            this.symbols = new ArrayList<>();
        }
        this.symbols.add(symbolsItem);
        return this;
    }

    public SymbolImportDto removeSymbolsItem(SymbolDto symbolsItem) {
        // Ignores a null item or a null list; otherwise only the first equal entry is removed.
        if (symbolsItem != null && this.symbols != null) {
            this.symbols.remove(symbolsItem);
        }

        return this;
    }
    public SymbolImportDto symbolDeletions(List<SymbolDeletionDto> symbolDeletions) {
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

    public SymbolImportDto addSymbolDeletionsItem(SymbolDeletionDto symbolDeletionsItem) {
        // Same null recovery as for symbols.
        if (this.symbolDeletions == null) {
            this.symbolDeletions = new ArrayList<>();
        }
        this.symbolDeletions.add(symbolDeletionsItem);
        return this;
    }

    public SymbolImportDto removeSymbolDeletionsItem(SymbolDeletionDto symbolDeletionsItem) {
        if (symbolDeletionsItem != null && this.symbolDeletions != null) {
            this.symbolDeletions.remove(symbolDeletionsItem);
        }

        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Only an exact class match can be equal, so subclass instances never compare equal to
        // this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SymbolImportDto symbolImport = (SymbolImportDto) o;
        // Both lists are compared in order, so reordering the entries breaks equality.
        return Objects.equals(this.symbols, symbolImport.symbols) &&
                Objects.equals(this.symbolDeletions, symbolImport.symbolDeletions);
    }

    @Override
    public int hashCode() {
        return Objects.hash(symbols, symbolDeletions);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class SymbolImportDto {\n");
        sb.append("    symbols: ").append(toIndentedString(symbols)).append("\n");
        sb.append("    symbolDeletions: ").append(toIndentedString(symbolDeletions)).append("\n");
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
        // Each line after the first is indented by four more spaces, for example "x\ny" becomes
        // "x\n    y".
        return o.toString().replace("\n", "\n    ");
    }

}
