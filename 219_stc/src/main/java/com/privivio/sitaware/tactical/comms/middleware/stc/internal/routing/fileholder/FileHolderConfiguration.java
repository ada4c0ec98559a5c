package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.fileholder;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JaXB class for routing File Holder configuration
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "expiryTimeInMinutes",
        "files"
})
@XmlRootElement(name = "FileHolderConfiguration")
public class FileHolderConfiguration {

    /**
     * The default expiry time of files hold
     */
    @XmlElement(name = "ExpiryTimeInMinutes")
    protected int expiryTimeInMinutes;

    /**
     * List of all files that can be requested.
     */
    @XmlElement(name = "Files", required = true)
    protected List<FileHolderEntry> files;

	/**
     * Gets the default expiry time of files hold in memory
     * @return time is minutes
     */
    public int getExpiryTimeInMinutes() {
        // Holds 0 when the ExpiryTimeInMinutes element is absent, since the field is a primitive
        // int with no default.
        return expiryTimeInMinutes;
    }

    /**
     * Sets the default expiry time of files hold in memory
     * @param expiryTimeInMinutes time is minutes
     */
    public void setExpiryTimeInMinutes(int expiryTimeInMinutes) {
        // Any int is stored as given; no range check is made here.
        this.expiryTimeInMinutes = expiryTimeInMinutes;
    }

    /**
     * List of all files that can be requested.
     * @return list of FileHolderEntry elements
     */
    public List<FileHolderEntry> getFiles() {
        // Created on first access so callers never get null and can add entries straight into the
        // returned list. The returned list is the field itself, so changes to it change this
        // configuration.
        if (files == null) {
            files = new ArrayList<>();
        }
        return files;
    }

}
