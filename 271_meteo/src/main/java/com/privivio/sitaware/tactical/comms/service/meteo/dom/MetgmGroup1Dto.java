/*
 * Maps an XML complex type of two long values and three strings onto a mutable Java object, and
 * gives it value semantics through jaxb2-basics strategies. Public toString, equals, hashCode,
 * clone and copyTo pick the library's default JAXB strategy and pass a null root locator to
 * overloads. Those overloads walk dataAnalysis, dateValidity, dataCode, modelString and dataSource
 * in that order. The longs are primitives and are handled without null checks, while each string
 * may be null. This object is what MetgmFileInformation stores as group1, and that class's equals,
 * hash and copy logic reaches into this one through the strategies.
 */
package com.privivio.sitaware.tactical.comms.service.meteo.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.jvnet.jaxb2_commons.lang.CopyStrategy;
import org.jvnet.jaxb2_commons.lang.CopyTo;
import org.jvnet.jaxb2_commons.lang.Equals;
import org.jvnet.jaxb2_commons.lang.EqualsStrategy;
import org.jvnet.jaxb2_commons.lang.HashCode;
import org.jvnet.jaxb2_commons.lang.HashCodeStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBCopyStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBEqualsStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBHashCodeStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBToStringStrategy;
import org.jvnet.jaxb2_commons.lang.ToString;
import org.jvnet.jaxb2_commons.lang.ToStringStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;
import org.jvnet.jaxb2_commons.locator.util.LocatorUtils;

/**
 * <p>Java class for MetgmGroup1Dto complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="MetgmGroup1Dto">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="dataAnalysis" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="dateValidity" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="dataCode" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="modelString" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="dataSource" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MetgmGroup1Dto", namespace = "http://schemas.privivio.com/2016/products/meteo-definition-v1", propOrder = {
    "dataAnalysis",
    "dateValidity",
    "dataCode",
    "modelString",
    "dataSource"
})
public class MetgmGroup1Dto
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Identifies the serialized form; changing it makes Java deserialization reject instances
    // written with the old value.
    private final static long serialVersionUID = 400L;
    // The two long fields are primitives, so they are never null and read as 0 until set. Because
    // they carry no required flag, JAXB does not report them as missing; an absent element simply
    // leaves 0 in place. Any long is accepted, and nothing checks the range or meaning.
    @XmlElement(namespace = "http://schemas.privivio.com/2016/products/meteo-definition-v1")
    protected long dataAnalysis;
    @XmlElement(namespace = "http://schemas.privivio.com/2016/products/meteo-definition-v1")
    protected long dateValidity;
    // The three strings are required in the schema, but Java still allows null here, for example
    // after the no-argument constructor or a null passed to a setter.
    @XmlElement(namespace = "http://schemas.privivio.com/2016/products/meteo-definition-v1", required = true)
    protected String dataCode;
    @XmlElement(namespace = "http://schemas.privivio.com/2016/products/meteo-definition-v1", required = true)
    protected String modelString;
    @XmlElement(namespace = "http://schemas.privivio.com/2016/products/meteo-definition-v1", required = true)
    protected String dataSource;

    /**
     * Creates a new MetgmGroup1Dto instance.
     * 
     */
    public MetgmGroup1Dto() {
        super();
    }

    /**
     * Creates a new MetgmGroup1Dto instance with the given property values.
     * 
     */
    public MetgmGroup1Dto(long dataAnalysis, long dateValidity, String dataCode, String modelString, String dataSource) {
        // Assigns all five values as given, with no validation; null strings are stored as null.
        super();
        this.dataAnalysis = dataAnalysis;
        this.dateValidity = dateValidity;
        this.dataCode = dataCode;
        this.modelString = modelString;
        this.dataSource = dataSource;
    }

    /**
     * Gets the value of the dataAnalysis property.
     * 
     */
    public long getDataAnalysis() {
        return dataAnalysis;
    }

    /**
     * Sets the value of the dataAnalysis property.
     * 
     */
    public void setDataAnalysis(long value) {
        this.dataAnalysis = value;
    }

    /**
     * Gets the value of the dateValidity property.
     * 
     */
    public long getDateValidity() {
        return dateValidity;
    }

    /**
     * Sets the value of the dateValidity property.
     * 
     */
    public void setDateValidity(long value) {
        this.dateValidity = value;
    }

    /**
     * Gets the value of the dataCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDataCode() {
        return dataCode;
    }

    /**
     * Sets the value of the dataCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDataCode(String value) {
        this.dataCode = value;
    }

    /**
     * Gets the value of the modelString property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getModelString() {
        return modelString;
    }

    /**
     * Sets the value of the modelString property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setModelString(String value) {
        this.modelString = value;
    }

    /**
     * Gets the value of the dataSource property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDataSource() {
        return dataSource;
    }

    /**
     * Sets the value of the dataSource property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDataSource(String value) {
        this.dataSource = value;
    }

    @Override
    public String toString() {
        // Begins the printing walk with a null locator, so this object is treated as the root of
        // the reported path.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Appends all five fields in propOrder sequence. The long values go through the strategy's
    // primitive-long overload and the strings through its object overload, which also receives
    // null strings unchanged.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            long theDataAnalysis;
            theDataAnalysis = this.getDataAnalysis();
            strategy.appendField(locator, this, "dataAnalysis", buffer, theDataAnalysis);
        }
        {
            long theDateValidity;
            theDateValidity = this.getDateValidity();
            strategy.appendField(locator, this, "dateValidity", buffer, theDateValidity);
        }
        {
            String theDataCode;
            theDataCode = this.getDataCode();
            strategy.appendField(locator, this, "dataCode", buffer, theDataCode);
        }
        {
            String theModelString;
            theModelString = this.getModelString();
            strategy.appendField(locator, this, "modelString", buffer, theModelString);
        }
        {
            String theDataSource;
            theDataSource = this.getDataSource();
            strategy.appendField(locator, this, "dataSource", buffer, theDataSource);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type check comes first, so null or a foreign type returns false before the identity
        // shortcut. Fields are compared in order and comparison stops at the first difference. Two
        // objects with identical strings but dataAnalysis 1 and 2 return false at the first block,
        // and the strings are never looked at.
        if (!(object instanceof MetgmGroup1Dto)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final MetgmGroup1Dto that = ((MetgmGroup1Dto) object);
        {
            long lhsDataAnalysis;
            lhsDataAnalysis = this.getDataAnalysis();
            long rhsDataAnalysis;
            rhsDataAnalysis = that.getDataAnalysis();
            // Primitive longs use the strategy's long overload, which compares them by value.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dataAnalysis", lhsDataAnalysis), LocatorUtils.property(thatLocator, "dataAnalysis", rhsDataAnalysis), lhsDataAnalysis, rhsDataAnalysis)) {
                return false;
            }
        }
        {
            long lhsDateValidity;
            lhsDateValidity = this.getDateValidity();
            long rhsDateValidity;
            rhsDateValidity = that.getDateValidity();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dateValidity", lhsDateValidity), LocatorUtils.property(thatLocator, "dateValidity", rhsDateValidity), lhsDateValidity, rhsDateValidity)) {
                return false;
            }
        }
        {
            String lhsDataCode;
            lhsDataCode = this.getDataCode();
            String rhsDataCode;
            rhsDataCode = that.getDataCode();
            // Strings go through the strategy's object comparison, which also decides the outcome
            // when one or both sides are null.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dataCode", lhsDataCode), LocatorUtils.property(thatLocator, "dataCode", rhsDataCode), lhsDataCode, rhsDataCode)) {
                return false;
            }
        }
        {
            String lhsModelString;
            lhsModelString = this.getModelString();
            String rhsModelString;
            rhsModelString = that.getModelString();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "modelString", lhsModelString), LocatorUtils.property(thatLocator, "modelString", rhsModelString), lhsModelString, rhsModelString)) {
                return false;
            }
        }
        {
            String lhsDataSource;
            lhsDataSource = this.getDataSource();
            String rhsDataSource;
            rhsDataSource = that.getDataSource();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dataSource", lhsDataSource), LocatorUtils.property(thatLocator, "dataSource", rhsDataSource), lhsDataSource, rhsDataSource)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // The hash starts at 1, and each of the five fields is folded into the running value in
        // the fixed order, longs through the primitive overload and strings through the object
        // overload. The inputs are exactly the fields equals compares, so equal objects get equal
        // hashes; reordering the blocks changes the resulting numbers.
        int currentHashCode = 1;
        {
            long theDataAnalysis;
            theDataAnalysis = this.getDataAnalysis();
            // The property locator carries the field name and value, so the strategy can tell
            // which member it is hashing.
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "dataAnalysis", theDataAnalysis), currentHashCode, theDataAnalysis);
        }
        {
            long theDateValidity;
            theDateValidity = this.getDateValidity();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "dateValidity", theDateValidity), currentHashCode, theDateValidity);
        }
        {
            String theDataCode;
            theDataCode = this.getDataCode();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "dataCode", theDataCode), currentHashCode, theDataCode);
        }
        {
            String theModelString;
            theModelString = this.getModelString();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "modelString", theModelString), currentHashCode, theModelString);
        }
        {
            String theDataSource;
            theDataSource = this.getDataSource();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "dataSource", theDataSource), currentHashCode, theDataSource);
        }
        return currentHashCode;
    }

    @Override
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone() {
        // Fills a blank instance made by createNewInstance instead of calling Object.clone, so a
        // subclass overriding the factory gets copies of its own type.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target makes a fresh instance; a supplied target is filled in place and returned
        // as the same reference.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target of any other type is returned untouched, with no field copied.
        if (draftCopy instanceof MetgmGroup1Dto) {
            final MetgmGroup1Dto copy = ((MetgmGroup1Dto) draftCopy);
            {
                long sourceDataAnalysis;
                sourceDataAnalysis = this.getDataAnalysis();
                // Primitive longs are copied unconditionally through the strategy's long overload;
                // there is no null case to handle.
                long copyDataAnalysis = strategy.copy(LocatorUtils.property(locator, "dataAnalysis", sourceDataAnalysis), sourceDataAnalysis);
                copy.setDataAnalysis(copyDataAnalysis);
            }
            {
                long sourceDateValidity;
                sourceDateValidity = this.getDateValidity();
                long copyDateValidity = strategy.copy(LocatorUtils.property(locator, "dateValidity", sourceDateValidity), sourceDateValidity);
                copy.setDateValidity(copyDateValidity);
            }
            // Every string field in the target is overwritten, including with null. Copying a
            // source with dataAnalysis 5 and a null dataCode into a target holding dataCode "x"
            // leaves the target with dataAnalysis 5 and dataCode null.
            if (this.dataCode!= null) {
                String sourceDataCode;
                sourceDataCode = this.getDataCode();
                // The strategy returns Object, so the result is cast back to String before it is
                // stored through the setter.
                String copyDataCode = ((String) strategy.copy(LocatorUtils.property(locator, "dataCode", sourceDataCode), sourceDataCode));
                copy.setDataCode(copyDataCode);
            } else {
                copy.dataCode = null;
            }
            if (this.modelString!= null) {
                String sourceModelString;
                sourceModelString = this.getModelString();
                String copyModelString = ((String) strategy.copy(LocatorUtils.property(locator, "modelString", sourceModelString), sourceModelString));
                copy.setModelString(copyModelString);
            } else {
                copy.modelString = null;
            }
            if (this.dataSource!= null) {
                String sourceDataSource;
                sourceDataSource = this.getDataSource();
                String copyDataSource = ((String) strategy.copy(LocatorUtils.property(locator, "dataSource", sourceDataSource), sourceDataSource));
                copy.setDataSource(copyDataSource);
            } else {
                copy.dataSource = null;
            }
        }
        return draftCopy;
    }

    // Serves as the factory for clone and for copyTo when it is given a null target, so it fixes
    // the runtime type of new copies.
    public Object createNewInstance() {
        return new MetgmGroup1Dto();
    }

}
