package com.privivio.sitaware.tactical.comms.service.v2.fft.model;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Class for representing an external track originating from a system external to SituationAware. 
 * The purpose of the ExternalId is to unique identify a track from an external system.
 */
@JapiAnnotations.SDKProvidedService
public class ExternalId implements Serializable{
    private static final long serialVersionUID = 1L;
    
    /**A string representing the external system type e.g. ATAK*/
    private final String externalSystemType;
    
    /**An id of the source of the external track, e.g. in the external system.*/
    private final byte[] idValue;
        
    /**
     * A constructor for this class.
     * @param externalSystemType the system sending the external id e.g. ATAK.
     * @param idValue the id from the system.
     * 
     * @throws IllegalArgumentException if any of the argument is <code>null</code>.
     */
    public ExternalId(String externalSystemType, byte[] idValue) {
        // Both parts are required. A null for either fails here, before any field is set, so no
        // instance ever has a null part.
        assertNotNullEntries(externalSystemType, idValue);
        this.externalSystemType = externalSystemType;
        // The array is kept as passed, not copied. It must not be changed afterwards, because
        // equals and hashCode read its contents.
        this.idValue = idValue;
    }
            
    /**
     * @return the externalSystemType
     */
    public String getExternalSystemType() {
        return externalSystemType;
    }
    
    /**
     * @return the idValue
     */
    public byte[] getIdValue() {
        return idValue;
    }

    /**
     * Two ids are equal when the system type matches and the id bytes match element by element,
     * regardless of array identity.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ExternalId that = (ExternalId) o;

        if (externalSystemType != null ?
                !externalSystemType.equals(that.externalSystemType) :
                that.externalSystemType != null)
            return false;
        return Arrays.equals(idValue, that.idValue);

    }

    @Override
    public int hashCode() {
        int result = externalSystemType != null ? externalSystemType.hashCode() : 0;
        // Arrays.hashCode hashes the array contents, which keeps hashCode in step with the
        // Arrays.equals check.
        result = 31 * result + Arrays.hashCode(idValue);
        return result;
    }

    @Override
    public String toString() {
        return "ExternalId{" +
                "externalSystemType='" + externalSystemType + '\'' +
                ", idValue=" + Arrays.toString(idValue) +
                '}';
    }

    private void assertNotNullEntries(String externalSystemType, byte[] idValue){
        if(externalSystemType == null || idValue == null){
            throw new IllegalArgumentException("One or more entries of the ExternalId has been attempted initialized with value null.");
        }
    }
}
