package com.privivio.sitaware.bm.admin.unit;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for HoldingType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="HoldingType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="Name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="Category" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="Class" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="SubClass" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="SubSubClass" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="UnitOfMeasure" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HoldingType", namespace = "http://schemas.systematic.dk/2011/products/holdingType-definition-v2")
public class HoldingType
        implements Serializable {

    /**
     * The type namespace is the .dk holdingType-definition-v2 one, unlike the .com namespaces of
     * the other holding types. It must match incoming documents character for character.
     */
    private final static long serialVersionUID = 442L;
    /**
     * All six properties are optional XML attributes, not elements, so they have no propOrder, and
     * a null field is simply not written. No equals or hashCode is defined, so lists of
     * HoldingType compare and remove entries by identity.
     */
    @XmlAttribute(name = "Name")
    protected String name;
    @XmlAttribute(name = "Category")
    protected String category;
    /**
     * Named clazz because class is a reserved word in Java. The XML attribute stays "Class", and
     * the accessors are getClazz and setClazz.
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
     * Gets the value of the name property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the category property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getCategory() {
        return category;
    }

    /**
     * Sets the value of the category property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCategory(String value) {
        this.category = value;
    }

    /**
     * Gets the value of the clazz property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getClazz() {
        return clazz;
    }

    /**
     * Sets the value of the clazz property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setClazz(String value) {
        this.clazz = value;
    }

    /**
     * Gets the value of the subClass property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSubClass() {
        return subClass;
    }

    /**
     * Sets the value of the subClass property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSubClass(String value) {
        this.subClass = value;
    }

    /**
     * Gets the value of the subSubClass property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSubSubClass() {
        return subSubClass;
    }

    /**
     * Sets the value of the subSubClass property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSubSubClass(String value) {
        this.subSubClass = value;
    }

    /**
     * Gets the value of the unitOfMeasure property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getUnitOfMeasure() {
        return unitOfMeasure;
    }

    /**
     * Sets the value of the unitOfMeasure property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setUnitOfMeasure(String value) {
        this.unitOfMeasure = value;
    }

}
