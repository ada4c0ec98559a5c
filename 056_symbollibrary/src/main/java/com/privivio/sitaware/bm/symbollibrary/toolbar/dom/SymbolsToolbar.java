package com.privivio.sitaware.bm.symbollibrary.toolbar.dom;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}MenuItem" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}ContextMenuItem" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "menuItem",
    "contextMenuItem"
})
@XmlRootElement(name = "SymbolsToolbar")
/**
 * Build object model from XML
 */
public class SymbolsToolbar {
  	// Each MenuItem element becomes one entry in this list. It stays null until the getter runs or
  	// unmarshalling finds an element, so read it through getMenuItem().
  	@XmlElement(name = "MenuItem")
    protected List<MenuItem> menuItem;

  	// Each ContextMenuItem element becomes one entry in this list. Like menuItem, it may be null
  	// until getContextMenuItem() is called.
  	@XmlElement(name = "ContextMenuItem")
    protected List<ContextMenuItem> contextMenuItem;

    /**
     * Gets the value of the menuItem property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the menuItem property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMenuItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link MenuItem }
     * 
     * 
     */
    public List<MenuItem> getMenuItem() {
        // Created on first access, so callers never get null, even when the XML had no MenuItem
        // element. Changes to the returned list change this object.
        if (menuItem == null) {
            menuItem = new ArrayList<MenuItem>();
        }
        return this.menuItem;
    }

    /**
     * Gets the value of the contextMenuItem property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the contextMenuItem property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getContextMenuItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ContextMenuItem }
     * 
     * 
     */
    public List<ContextMenuItem> getContextMenuItem() {
        // Created on first access, so callers never get null, even when the XML had no
        // ContextMenuItem element.
        if (contextMenuItem == null) {
            contextMenuItem = new ArrayList<ContextMenuItem>();
        }
        return this.contextMenuItem;
    }

}
