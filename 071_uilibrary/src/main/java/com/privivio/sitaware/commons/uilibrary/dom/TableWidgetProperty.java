package com.privivio.sitaware.commons.uilibrary.dom;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for the TableWidgetProperty element, a child of {@link TableWidgetDescriptor}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "TableWidgetProperty")
public class TableWidgetProperty
{
}
