package com.privivio.sitaware.tactical.comms.service.messaging.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The key of a download information. The schema gives it no content that this model reads.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DownloadInformationKey", namespace = "http://schemas.privivio.com/2011/products/downloadinformation-definition-v2")
public class DownloadInformationKey implements Serializable {

	private static final long serialVersionUID = 200L;

}
