package com.privivio.sitaware.tactical.comms.service.v2.sit;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Data about a symbol deletion.
 * Either the symbolId or externalId must be set (not-null)
 */
@JapiAnnotations.SDKProvidedService
public class SymbolDeletion {
    /**
     * Invariant kept by every constructor: deletionTime is never null, and at least one of
     * symbolId and externalId is set. The fields are final, so equals and hashCode can use
     * deletionTime without a null check.
     */
    private final Id symbolId;
    private final String externalId;
    private final XMLGregorianCalendar deletionTime;

    /**
     * SymbolDeletion constructor
     *
     * @param symbolId the ID of the symbol, must not be null
     * @param deletionTime the time when the symbol was considered deleted by the user
     */
    public SymbolDeletion(Id symbolId, XMLGregorianCalendar deletionTime) {
        // This form always leaves externalId null.
        if(symbolId == null) {
            throw new IllegalArgumentException("symbolId may not be null");
        }
        if(deletionTime == null) {
            throw new IllegalArgumentException("time may no be null");
        }
        this.symbolId = symbolId;
        this.deletionTime = deletionTime;
        this.externalId = null;
    }

    /**
     * SymbolDeletion constructor
     *
     * @param symbolId the ID of the symbol, may be null
     * @param externalId the external ID of the symbol, may be null
     * @param deletionTime the time when the symbol was considered deleted by the user
     */
    public SymbolDeletion(Id symbolId, String externalId,  XMLGregorianCalendar deletionTime) {
        // Either ID may be null, but not both. For example (null, "abc", t) is accepted, while
        // (null, null, t) throws.
        if(symbolId == null && externalId == null) {
            throw new IllegalArgumentException("symbolId and externalId may not both be null");
        }
        if(deletionTime == null) {
            throw new IllegalArgumentException("time may no be null");
        }
        this.symbolId = symbolId;
        this.deletionTime = deletionTime;
        this.externalId = externalId;
    }

    /**
     * SymbolDeletion constructor
     *
     * @param externalId the external ID of the symbol, must not be null
     * @param deletionTime the time when the symbol was considered deleted by the user
     */
    public SymbolDeletion(String externalId,  XMLGregorianCalendar deletionTime) {
        // This form always leaves symbolId null, so getSymbolId returns null for such deletions.
        if(externalId == null) {
            throw new IllegalArgumentException("externalId may not be null");
        }
        if(deletionTime == null) {
            throw new IllegalArgumentException("time may no be null");
        }
        this.symbolId = null;
        this.deletionTime = deletionTime;
        this.externalId = externalId;
    }

    /**
     *
     * @return the ID of the symbol
     */
    public Id getSymbolId() {
        // May be null when the deletion was built from an external ID only.
        return symbolId;
    }

    /**
     *
     * @return the time when the symbol was considered deleted by the user
     */
    public XMLGregorianCalendar getDeletionTime() {
        return deletionTime;
    }

    /**
     *
     * @return the external ID of the symbol (or null if no external ID exists)
     */
    public String getExternalId() {
        return externalId;
    }

    @Override
    public String toString() {
        // An absent externalId prints as externalId='null', inside the quotes.
        final StringBuilder sb = new StringBuilder("SymbolDeletion{");
        sb.append("symbolId=").append(symbolId);
        sb.append(", externalId='").append(externalId).append('\'');
        sb.append(", deletionTime=").append(deletionTime);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SymbolDeletion)) {
            return false;
        }

        SymbolDeletion that = (SymbolDeletion) o;

        // Null IDs are equal only to null. Two deletions match only when symbolId, externalId and
        // deletionTime all match.
        if (symbolId != null ? !symbolId.equals(that.symbolId) : that.symbolId != null) {
            return false;
        }
        if (externalId != null ? !externalId.equals(that.externalId) : that.externalId != null) {
            return false;
        }
        return deletionTime.equals(that.deletionTime);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals. A null ID adds 0.
        int result = symbolId != null ? symbolId.hashCode() : 0;
        result = 31 * result + (externalId != null ? externalId.hashCode() : 0);
        result = 31 * result + deletionTime.hashCode();
        return result;
    }
}
