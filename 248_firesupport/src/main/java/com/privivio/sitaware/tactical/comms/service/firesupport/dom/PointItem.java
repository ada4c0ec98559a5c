package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PointItem complex type. The service hands it on as it is; nothing in this model reads its content.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PointItem", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
public class PointItem implements Serializable
{

    private static final long serialVersionUID = 400L;

}
