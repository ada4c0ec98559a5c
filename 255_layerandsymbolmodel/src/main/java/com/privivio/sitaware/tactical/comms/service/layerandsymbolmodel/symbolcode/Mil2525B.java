package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Root of a MIL-STD-2525B appendix file.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "MIL2525B")
public class Mil2525B extends Mil2525 {
}
