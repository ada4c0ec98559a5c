package com.privivio.sitaware.tactical.comms.service.messaging.dom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The receivers of a message
 * 
 * <p>
 * Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"receiver", "extraData"})
@XmlRootElement(name = "Receivers", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
public class Receivers implements Serializable
{
  
  // Changing this breaks reading instances serialized with the current value.
  private static final long serialVersionUID = 200L;
  
  @XmlElement(name = "Receiver", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", required = true)
  protected List<Receiver> receiver;
  // Wrapped as a JAXBElement so presence is explicit: a null field means no ExtraData element is
  // written.
  @XmlElementRef(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", type = JAXBElement.class)
  protected JAXBElement<byte[]> extraData;

  /**
   * Gets the value of the receiver property.
   * 
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is no set method for the receiver property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   *    getReceiver().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list {@link Receiver }
   * 
   * 
   */
  public List<Receiver> getReceiver() 
  {
    // Created lazily, so this getter never returns null; the list is live and may be empty even
    // though the element is declared required.
    if (receiver == null) 
    {
      receiver = new ArrayList<Receiver>();
    }
    return this.receiver;
  }

  /**
   * Gets the value of the extraData property.
   * 
   * @return
   *     possible object is
   *     {@link JAXBElement }{@code <}{@link byte[]}{@code >}
   *     
   */
  public JAXBElement<byte[]> getExtraData() 
  {
    return extraData;
  }

  /**
   * Sets the value of the extraData property.
   * 
   * @param value
   *     allowed object is
   *     {@link JAXBElement }{@code <}{@link byte[]}{@code >}
   *     
   */
  public void setExtraData(JAXBElement<byte[]> value) 
  {
    // Passing null leaves the ExtraData element out of marshalled output.
    this.extraData = value;
  }

}
