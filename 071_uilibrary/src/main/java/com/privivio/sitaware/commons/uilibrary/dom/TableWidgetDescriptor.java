package com.privivio.sitaware.commons.uilibrary.dom;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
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
 *         &lt;element ref="{}TableWidgetProperty" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="rendererClass" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="editorClass" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="headerRendererClass" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{ "tableWidgetProperty" })
@XmlRootElement(name = "TableWidgetDescriptor")
public class TableWidgetDescriptor
{

	// Holds the TableWidgetProperty children in document order. It stays null until
	// getTableWidgetProperty is first called.
	@XmlElement(name = "TableWidgetProperty")
	protected List<TableWidgetProperty> tableWidgetProperty;
	// These three attributes hold class names as plain text. Nothing here checks that a name
	// refers to an existing class, and each one is null when its attribute is absent.
	@XmlAttribute(name = "rendererClass")
	protected String rendererClass;
	@XmlAttribute(name = "editorClass")
	protected String editorClass;
	@XmlAttribute(name = "headerRendererClass")
	protected String headerRendererClass;

	/**
	 * Gets the value of the tableWidgetProperty property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the tableWidgetProperty property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getTableWidgetProperty().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TableWidgetProperty }
	 * 
	 * 
	 */
	public List<TableWidgetProperty> getTableWidgetProperty()
	{

		// Callers never get null. Items added to the returned list belong to this object and are
		// marshalled with it.
		if (tableWidgetProperty == null)
		{
			tableWidgetProperty = new ArrayList<TableWidgetProperty>();
		}
		return this.tableWidgetProperty;
	}

	/**
	 * Gets the value of the rendererClass property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRendererClass()
	{
		return rendererClass;
	}

	/**
	 * Sets the value of the rendererClass property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setRendererClass(String value)
	{
		this.rendererClass = value;
	}

	/**
	 * Gets the value of the editorClass property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEditorClass()
	{
		return editorClass;
	}

	/**
	 * Sets the value of the editorClass property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEditorClass(String value)
	{
		this.editorClass = value;
	}

	/**
	 * Gets the value of the headerRendererClass property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getHeaderRendererClass()
	{
		return headerRendererClass;
	}

	/**
	 * Sets the value of the headerRendererClass property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setHeaderRendererClass(String value)
	{
		this.headerRendererClass = value;
	}

}
