package com.privivio.sitaware.commons.uilibrary.dom;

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
 *         &lt;element ref="{}TableWidgetDescriptor"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="propertyName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="columnName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="editable" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *       &lt;attribute name="width" type="{http://www.w3.org/2001/XMLSchema}float" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{ "tableWidgetDescriptor" })
@XmlRootElement(name = "TableElementDescriptor")
public class TableElementDescriptor
{

	// The schema asks for exactly one TableWidgetDescriptor child, but this field is null when the
	// element is absent, so callers must check.
	@XmlElement(name = "TableWidgetDescriptor")
	protected TableWidgetDescriptor tableWidgetDescriptor;
	// The value can still be null after reading XML that omits the attribute, because the required
	// flag does not fill it in.
	@XmlAttribute(name = "propertyName", required = true)
	protected String propertyName;
	@XmlAttribute(name = "columnName", required = true)
	protected String columnName;
	// Kept boxed so that an absent attribute stays null. isEditable maps that null to false.
	@XmlAttribute(name = "editable")
	protected Boolean editable;
	// Null when the attribute is absent. getWidth returns that null unchanged, so unboxing it
	// without a check throws NullPointerException.
	@XmlAttribute(name = "width")
	protected Float width;

	/**
	 * Gets the value of the tableWidgetDescriptor property.
	 * 
	 * @return possible object is {@link TableWidgetDescriptor }
	 * 
	 */
	public TableWidgetDescriptor getTableWidgetDescriptor()
	{
		return tableWidgetDescriptor;
	}

	/**
	 * Sets the value of the tableWidgetDescriptor property.
	 * 
	 * @param value
	 *            allowed object is {@link TableWidgetDescriptor }
	 * 
	 */
	public void setTableWidgetDescriptor(TableWidgetDescriptor value)
	{
		this.tableWidgetDescriptor = value;
	}

	/**
	 * Gets the value of the propertyName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPropertyName()
	{
		return propertyName;
	}

	/**
	 * Sets the value of the propertyName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPropertyName(String value)
	{
		this.propertyName = value;
	}

	/**
	 * Gets the value of the columnName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getColumnName()
	{
		return columnName;
	}

	/**
	 * Sets the value of the columnName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setColumnName(String value)
	{
		this.columnName = value;
	}

	/**
	 * Gets the value of the editable property.
	 * 
	 * @return the editable value, false if not set
	 * 
	 */
	public boolean isEditable()
	{
		// A missing editable attribute means the column is not editable.
		if (editable == null)
		{
			return false;
		}
		else
		{
			return editable;
		}
	}

	/**
	 * Sets the value of the editable property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setEditable(Boolean value)
	{
		this.editable = value;
	}

	/**
	 * Gets the value of the width property.
	 * 
	 * @return possible object is {@link Float }
	 * 
	 */
	public Float getWidth()
	{
		return width;
	}

	/**
	 * Sets the value of the width property.
	 * 
	 * @param value
	 *            allowed object is {@link Float }
	 * 
	 */
	public void setWidth(Float value)
	{
		this.width = value;
	}

}
