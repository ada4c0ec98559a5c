/*
 * Carries a symbol code and an optional subtype code as a JSON object with two string properties,
 * which Jackson reads and writes through the annotated getters and setters. The fluent methods set
 * a field and return this, so calls can be chained while a request is built. equals and hashCode
 * compare both fields by value, and unknown JSON properties are ignored on read.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.sitSearch.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Objects;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@JsonTypeName("SymbolCode")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SymbolCodeDto {

    @Valid
    private String symbolCodeString;
    @Valid
    private String subtypeSymbolCodeString;

    public SymbolCodeDto symbolCodeString(String symbolCodeString) {
        this.symbolCodeString = symbolCodeString;
        return this;
    }

    @JsonProperty("symbolCodeString")
    @NotNull
    public String getSymbolCodeString() {
        return symbolCodeString;
    }

    @JsonProperty("symbolCodeString")
    public void setSymbolCodeString(String symbolCodeString) {
        this.symbolCodeString = symbolCodeString;
    }

    public SymbolCodeDto subtypeSymbolCodeString(String subtypeSymbolCodeString) {
        this.subtypeSymbolCodeString = subtypeSymbolCodeString;
        return this;
    }

    @JsonProperty("subtypeSymbolCodeString")
    public String getSubtypeSymbolCodeString() {
        return subtypeSymbolCodeString;
    }

    @JsonProperty("subtypeSymbolCodeString")
    public void setSubtypeSymbolCodeString(String subtypeSymbolCodeString) {
        this.subtypeSymbolCodeString = subtypeSymbolCodeString;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact runtime classes rather than using instanceof, so an instance of a
        // subclass never equals a SymbolCodeDto, even when its fields are equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SymbolCodeDto symbolCode = (SymbolCodeDto) o;
        return Objects.equals(this.symbolCodeString, symbolCode.symbolCodeString)
                && Objects.equals(this.subtypeSymbolCodeString, symbolCode.subtypeSymbolCodeString);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects always produce equal
        // hash codes.
        return Objects.hash(symbolCodeString, subtypeSymbolCodeString
        );
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class SymbolCodeDto {\n");
        sb.append("    symbolCodeString: ").append(toIndentedString(symbolCodeString)).append("\n");
        sb.append("    subtypeSymbolCodeString: ").append(toIndentedString(subtypeSymbolCodeString)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Indents the continuation lines of a value's multi-line text, so "a\nb" becomes "a\n
        // b" and lines up under its field label.
        return o.toString().replace("\n", "\n    ");
    }
}
