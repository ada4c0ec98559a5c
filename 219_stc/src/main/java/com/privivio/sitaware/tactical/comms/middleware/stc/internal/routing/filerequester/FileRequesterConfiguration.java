package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerequester;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JaXB class for routing File Requester configuration
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "fileId"
})
@XmlRootElement(name = "FileRequesterConfiguration")
public class FileRequesterConfiguration {

    /**
     * List of file ids that will be fetched from provider during start.
     */
    @XmlElement(name = "FileId", required = true)
    protected List<String> fileId;

    /**
     * The timeout in seconds to wait for an non existing file to come up.
     */
    @XmlAttribute(namespace = "http://test.bm.sitaware.privivio.com/routing/file-requester")
    protected Integer timeoutSeconds;

    /**
     * The interval in seconds between two file requests.
     */
    @XmlAttribute(namespace = "http://test.bm.sitaware.privivio.com/routing/file-requester")
    protected Integer hitCount;

    /**
     * Gets the interval in seconds between two file requests; one second when the attribute is
     * missing.
     * @return the interval in seconds
     */
    public int getHitCount() {
        if (hitCount == null) {
            return 1;
        }
        return hitCount;
    }

    /**
     * List of all file ids that can be received.
     * @return list of file ids
     */
    public List<String> getFileIds() {
        // Created on first access so callers never get null. The returned list is the field
        // itself, so added ids become part of this configuration.
        if (fileId == null) {
            fileId = new ArrayList<>();
        }
        return fileId;
    }

    /**
     * Gets the timeout in seconds wait for an non existing file to come up.
     * @return The timeout in seconds
     */
    public int getTimeoutSeconds() {
        // A missing attribute gives a 60 second timeout. An explicit 0 or a negative value is
        // returned unchanged.
        if (timeoutSeconds == null) {
            return 60;
        }
        return timeoutSeconds;
    }

    /**
     * Sets the timeout in seconds to wait for a non existing file to appear.
     * @param timeoutSeconds the timeout
     */
    public void setTimeoutSeconds(Integer timeoutSeconds) {
        // Passing null brings back the 60 second default.
        this.timeoutSeconds = timeoutSeconds;
    }

}
