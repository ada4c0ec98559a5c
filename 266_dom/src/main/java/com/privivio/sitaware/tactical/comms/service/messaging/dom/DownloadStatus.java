/*
 * Lists the states a download can report, bound to an XML enumeration. value() and fromValue()
 * convert by constant name, so fromValue accepts only exact, case-sensitive constant names.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for DownloadStatus.
 * 
 */
@XmlType(name = "DownloadStatus", namespace = "http://schemas.privivio.com/2011/products/downloadinformation-definition-v2")
@XmlEnum
public enum DownloadStatus
{

    UNKNOWN,
    DOWNLOADING,
    PAUSED,
    COMPLETED,
    VERIFYING,
    ERROR_UNKNOWN_HOST,
    ERROR_UNKNOWN_DATA,
    ERROR;

    public String value()
    {
        return name();
    }

    public static DownloadStatus fromValue(String v)
    {
        return valueOf(v);
    }

}
