package com.privivio.sitaware.commons.uilibrary.dom;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{}TableElementDescriptor" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{ "tableElementDescriptor" })
@XmlRootElement(name = "TableDescriptor")
public class TableDescriptor
{

	// Holds the TableElementDescriptor children in document order. It stays null when none are
	// present, until the getter is called.
	@XmlElement(name = "TableElementDescriptor")
	protected List<TableElementDescriptor> tableElementDescriptor;

	/**
	 * Gets the value of the tableElementDescriptor property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the tableElementDescriptor property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getTableElementDescriptor().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TableElementDescriptor }
	 * 
	 * 
	 */
	public List<TableElementDescriptor> getTableElementDescriptor()
	{

		// Callers never get null here. With no children they get an empty list that can be
		// changed. Items added to it belong to this object and are marshalled with it.
		if (tableElementDescriptor == null)
		{
			tableElementDescriptor = new ArrayList<TableElementDescriptor>();
		}
		return this.tableElementDescriptor;
	}

}
