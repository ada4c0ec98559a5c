package com.privivio.sitaware.admin.core.api.model.hq;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-klasse für anonymous complex type.
 * 
 * <p>
 * Folgendes Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;attribute name="Name" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="Category" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="Class" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="SubClass" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="SubSubClass" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="UnitOfMeasure" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="Height" type="{http://www.w3.org/2001/XMLSchema}double" /&gt;
 *       &lt;attribute name="Width" type="{http://www.w3.org/2001/XMLSchema}double" /&gt;
 *       &lt;attribute name="Length" type="{http://www.w3.org/2001/XMLSchema}double" /&gt;
 *       &lt;attribute name="LoadedWeight" type="{http://www.w3.org/2001/XMLSchema}double" /&gt;
 *       &lt;attribute name="UnloadedWeight" type="{http://www.w3.org/2001/XMLSchema}double" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "HoldingType")
public class HoldingType
    implements Serializable
{

    /**
     * The anonymous type with a root element lets a single HoldingType be marshalled on its own as
     * well as inside HoldingTypes. Every attribute is optional.
     */
    private static final long serialVersionUID = 442L;
    /**
     * Null attributes are left out when writing, and an absent attribute reads back as null.
     */
    @XmlAttribute(name = "Name")
    protected String name;
    @XmlAttribute(name = "Category")
    protected String category;
    /**
     * The field is named clazz because class is a Java keyword. The XML attribute stays "Class",
     * so renaming the field does not change the XML.
     */
    @XmlAttribute(name = "Class")
    protected String clazz;
    @XmlAttribute(name = "SubClass")
    protected String subClass;
    @XmlAttribute(name = "SubSubClass")
    protected String subSubClass;
    @XmlAttribute(name = "UnitOfMeasure")
    protected String unitOfMeasure;
    /**
     * Height, width and length are Double wrappers so that a missing attribute is null rather than
     * 0.0. They are stored exactly as given, with no range check.
     */
    @XmlAttribute(name = "Height")
    protected Double height;
    @XmlAttribute(name = "Width")
    protected Double width;
    @XmlAttribute(name = "Length")
    protected Double length;
    /**
     * Loaded and unloaded weight are set independently. No relation between the two is enforced
     * here.
     */
    @XmlAttribute(name = "LoadedWeight")
    protected Double loadedWeight;
    @XmlAttribute(name = "UnloadedWeight")
    protected Double unloadedWeight;

    /**
     * Ruft den Wert der name-Eigenschaft ab.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getName() {
        return name;
    }

    /**
     * Legt den Wert der name-Eigenschaft fest.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Ruft den Wert der category-Eigenschaft ab.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCategory() {
        return category;
    }

    /**
     * Legt den Wert der category-Eigenschaft fest.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setCategory(String value) {
        this.category = value;
    }

    /**
     * Ruft den Wert der clazz-Eigenschaft ab.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getClazz() {
        return clazz;
    }

    /**
     * Legt den Wert der clazz-Eigenschaft fest.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setClazz(String value) {
        this.clazz = value;
    }

    /**
     * Ruft den Wert der subClass-Eigenschaft ab.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSubClass() {
        return subClass;
    }

    /**
     * Legt den Wert der subClass-Eigenschaft fest.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setSubClass(String value) {
        this.subClass = value;
    }

    /**
     * Ruft den Wert der subSubClass-Eigenschaft ab.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSubSubClass() {
        return subSubClass;
    }

    /**
     * Legt den Wert der subSubClass-Eigenschaft fest.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setSubSubClass(String value) {
        this.subSubClass = value;
    }

    /**
     * Ruft den Wert der unitOfMeasure-Eigenschaft ab.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getUnitOfMeasure() {
        return unitOfMeasure;
    }

    /**
     * Legt den Wert der unitOfMeasure-Eigenschaft fest.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setUnitOfMeasure(String value) {
        this.unitOfMeasure = value;
    }

    /**
     * Ruft den Wert der height-Eigenschaft ab.
     * 
     * @return possible object is {@link Double }
     * 
     */
    public Double getHeight() {
        // This may return null. Unboxing the result into a double without a check throws
        // NullPointerException.
        return height;
    }

    /**
     * Legt den Wert der height-Eigenschaft fest.
     * 
     * @param value allowed object is {@link Double }
     * 
     */
    public void setHeight(Double value) {
        // Passing null removes the attribute from the next marshalled output.
        this.height = value;
    }

    /**
     * Ruft den Wert der width-Eigenschaft ab.
     * 
     * @return possible object is {@link Double }
     * 
     */
    public Double getWidth() {
        return width;
    }

    /**
     * Legt den Wert der width-Eigenschaft fest.
     * 
     * @param value allowed object is {@link Double }
     * 
     */
    public void setWidth(Double value) {
        this.width = value;
    }

    /**
     * Ruft den Wert der length-Eigenschaft ab.
     * 
     * @return possible object is {@link Double }
     * 
     */
    public Double getLength() {
        return length;
    }

    /**
     * Legt den Wert der length-Eigenschaft fest.
     * 
     * @param value allowed object is {@link Double }
     * 
     */
    public void setLength(Double value) {
        this.length = value;
    }

    /**
     * Ruft den Wert der loadedWeight-Eigenschaft ab.
     * 
     * @return possible object is {@link Double }
     * 
     */
    public Double getLoadedWeight() {
        // Like the other Double getters, this returns null when the attribute was absent.
        return loadedWeight;
    }

    /**
     * Legt den Wert der loadedWeight-Eigenschaft fest.
     * 
     * @param value allowed object is {@link Double }
     * 
     */
    public void setLoadedWeight(Double value) {
        this.loadedWeight = value;
    }

    /**
     * Ruft den Wert der unloadedWeight-Eigenschaft ab.
     * 
     * @return possible object is {@link Double }
     * 
     */
    public Double getUnloadedWeight() {
        return unloadedWeight;
    }

    /**
     * Legt den Wert der unloadedWeight-Eigenschaft fest.
     * 
     * @param value allowed object is {@link Double }
     * 
     */
    public void setUnloadedWeight(Double value) {
        this.unloadedWeight = value;
    }

}
