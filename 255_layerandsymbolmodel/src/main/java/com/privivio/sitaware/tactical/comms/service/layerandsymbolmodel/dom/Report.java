/*
 * Holds one report's data bound to an XML complex type through JAXB, with seven optional or
 * required elements kept in fields that JAXB reads and writes directly. The value-semantics
 * methods toString, equals, hashCode and clone each delegate to a matching jaxb2_commons strategy
 * singleton and then walk the seven fields in the same fixed order. The locator-taking overloads
 * do the real work; the plain Java overrides pass a null root locator. Copying fills either a
 * caller-supplied target or a fresh instance from createNewInstance, so a subclass can override
 * that hook and inherit the copy logic.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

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
 * <p>
 * Java class for Report complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="Report">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.privivio.com/2011/products/layer-definition-v4}Comment" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.privivio.com/2011/products/layer-definition-v4}Credibility" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.privivio.com/2011/products/layer-definition-v4}Reliability" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.privivio.com/2011/products/layer-definition-v4}Reported"/>
 *         &lt;element ref="{http://schemas.privivio.com/2011/products/layer-definition-v4}ReportingOrganisation" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.privivio.com/2011/products/layer-definition-v4}Extension" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.privivio.com/2011/products/layer-definition-v4}ExtraData" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * 
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Report", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
    "comment",
    "credibility",
    "reliability",
    "reported",
    "reportingOrganisation",
    "extension",
    "extraData"
})
public class Report implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Changing this value makes previously serialized Report instances fail to deserialize with an
    // InvalidClassException.
    private final static long serialVersionUID = 100L;
    // Optional element: with field access and no initializer, this stays null when the element is
    // absent from the XML.
    @XmlElement(name = "Comment", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected String comment;
    // The default names the lexical form "Null" of the credibility type. Nothing in this class
    // assigns it, so a Report built in Java starts with null here.
    @XmlElement(name = "Credibility", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", defaultValue = "Null")
    protected InformationCredibility credibility;
    @XmlElement(name = "Reliability", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", defaultValue = "Null")
    protected InformationReliability reliability;
    // The element is marked required for the schema, but nothing in this class checks it. The
    // no-arg constructor and the setter both allow null.
    @XmlElement(name = "Reported", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar reported;
    @XmlElement(name = "ReportingOrganisation", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected String reportingOrganisation;
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected ExtensionPoint extension;
    // JAXB maps a byte[] field to xs:base64Binary by default, so these bytes travel as base64 text
    // in the XML.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected byte[] extraData;

    // JAXB needs a no-arg constructor to unmarshal, and createNewInstance uses it too. Every field
    // starts null.
    public Report()
    {
    }

    // Stores every argument as given, with no null checks and no defaulting. Passing null for
    // reported yields the same state as the no-arg constructor leaves.
    public Report(String comment, InformationCredibility credibility, InformationReliability reliability,
            XMLGregorianCalendar reported, String reportingOrganisation, ExtensionPoint extension, byte[] extraData)
    {
        this.comment = comment;
        this.credibility = credibility;
        this.reliability = reliability;
        this.reported = reported;
        this.reportingOrganisation = reportingOrganisation;
        this.extension = extension;
        // The array reference itself is kept, so later changes the caller makes to that array show
        // through this object.
        this.extraData = extraData;
    }

    /**
     * Gets the value of the comment property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getComment()
    {
        return comment;
    }

    /**
     * Sets the value of the comment property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setComment(String value)
    {
        this.comment = value;
    }

    /**
     * Gets the value of the credibility property.
     * 
     * @return possible object is {@link InformationCredibility }
     * 
     */
    public InformationCredibility getCredibility()
    {
        return credibility;
    }

    /**
     * Sets the value of the credibility property.
     * 
     * @param value allowed object is {@link InformationCredibility }
     * 
     */
    public void setCredibility(InformationCredibility value)
    {
        this.credibility = value;
    }

    /**
     * Gets the value of the reliability property.
     * 
     * @return possible object is {@link InformationReliability }
     * 
     */
    public InformationReliability getReliability()
    {
        return reliability;
    }

    /**
     * Sets the value of the reliability property.
     * 
     * @param value allowed object is {@link InformationReliability }
     * 
     */
    public void setReliability(InformationReliability value)
    {
        this.reliability = value;
    }

    /**
     * Gets the value of the reported property.
     * 
     * @return possible object is {@link XMLGregorianCalendar }
     * 
     */
    public XMLGregorianCalendar getReported()
    {
        // May be null even though the element is required, for example after the no-arg
        // constructor.
        return reported;
    }

    /**
     * Sets the value of the reported property.
     * 
     * @param value allowed object is {@link XMLGregorianCalendar }
     * 
     */
    public void setReported(XMLGregorianCalendar value)
    {
        this.reported = value;
    }

    /**
     * Gets the value of the reportingOrganisation property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getReportingOrganisation()
    {
        return reportingOrganisation;
    }

    /**
     * Sets the value of the reportingOrganisation property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setReportingOrganisation(String value)
    {
        this.reportingOrganisation = value;
    }

    /**
     * Gets the value of the extension property.
     * 
     * @return possible object is {@link ExtensionPoint }
     * 
     */
    public ExtensionPoint getExtension()
    {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value allowed object is {@link ExtensionPoint }
     * 
     */
    public void setExtension(ExtensionPoint value)
    {
        this.extension = value;
    }

    /**
     * Gets the value of the extraData property.
     * 
     * @return possible object is byte[]
     */
    public byte[] getExtraData()
    {
        // Returns the stored array itself rather than a copy, so writes into it change this Report
        // and affect equals and hashCode results.
        return extraData;
    }

    /**
     * Sets the value of the extraData property.
     * 
     * @param value allowed object is byte[]
     */
    public void setExtraData(byte[] value)
    {
        // Stores the caller's array reference unchanged; null clears the element.
        this.extraData = (value);
    }

    // Builds the text with a fresh buffer and a null locator, which marks this object as the root
    // of the walk.
    @Override
    public String toString()
    {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // The strategy writes the opening marker, then the fields, then the closing marker. The same
    // buffer is returned so that callers can chain or nest output.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
    {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Emits the seven fields in propOrder order, whether or not each is null. A subclass can call
    // this first and then add its own fields.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
    {
        {
            String theComment;
            theComment = this.getComment();
            strategy.appendField(locator, this, "comment", buffer, theComment);
        }
        {
            InformationCredibility theCredibility;
            theCredibility = this.getCredibility();
            strategy.appendField(locator, this, "credibility", buffer, theCredibility);
        }
        {
            InformationReliability theReliability;
            theReliability = this.getReliability();
            strategy.appendField(locator, this, "reliability", buffer, theReliability);
        }
        {
            XMLGregorianCalendar theReported;
            theReported = this.getReported();
            strategy.appendField(locator, this, "reported", buffer, theReported);
        }
        {
            String theReportingOrganisation;
            theReportingOrganisation = this.getReportingOrganisation();
            strategy.appendField(locator, this, "reportingOrganisation", buffer, theReportingOrganisation);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        return buffer;
    }

    // Compares field by field in declaration order, returning false at the first pair the strategy
    // reports as different. Each locator carries the property name, so a strategy can tell which
    // field it is comparing.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy)
    {
        // The instanceof test also returns false for a null argument. An instance of a subclass
        // passes this test.
        if (!(object instanceof Report))
        {
            return false;
        }
        // Identity check; when it succeeds, no field comparison is needed.
        if (this == object)
        {
            return true;
        }
        final Report that = ((Report) object);
        {
            String lhsComment;
            lhsComment = this.getComment();
            String rhsComment;
            rhsComment = that.getComment();
            // Whether null compares equal to null, and how each type is compared, is left entirely
            // to the strategy.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "comment",
                    lhsComment), LocatorUtils.property(thatLocator, "comment", rhsComment), lhsComment, rhsComment))
            {
                return false;
            }
        }
        {
            InformationCredibility lhsCredibility;
            lhsCredibility = this.getCredibility();
            InformationCredibility rhsCredibility;
            rhsCredibility = that.getCredibility();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "credibility",
                    lhsCredibility), LocatorUtils.property(thatLocator, "credibility", rhsCredibility), lhsCredibility,
                    rhsCredibility))
            {
                return false;
            }
        }
        {
            InformationReliability lhsReliability;
            lhsReliability = this.getReliability();
            InformationReliability rhsReliability;
            rhsReliability = that.getReliability();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "reliability",
                    lhsReliability), LocatorUtils.property(thatLocator, "reliability", rhsReliability), lhsReliability,
                    rhsReliability))
            {
                return false;
            }
        }
        {
            XMLGregorianCalendar lhsReported;
            lhsReported = this.getReported();
            XMLGregorianCalendar rhsReported;
            rhsReported = that.getReported();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "reported",
                    lhsReported), LocatorUtils.property(thatLocator, "reported", rhsReported), lhsReported, rhsReported))
            {
                return false;
            }
        }
        {
            String lhsReportingOrganisation;
            lhsReportingOrganisation = this.getReportingOrganisation();
            String rhsReportingOrganisation;
            rhsReportingOrganisation = that.getReportingOrganisation();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "reportingOrganisation",
                    lhsReportingOrganisation), LocatorUtils.property(thatLocator, "reportingOrganisation",
                    rhsReportingOrganisation), lhsReportingOrganisation, rhsReportingOrganisation))
            {
                return false;
            }
        }
        {
            ExtensionPoint lhsExtension;
            lhsExtension = this.getExtension();
            ExtensionPoint rhsExtension;
            rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension",
                    lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension,
                    rhsExtension))
            {
                return false;
            }
        }
        {
            byte[] lhsExtraData;
            lhsExtraData = this.getExtraData();
            byte[] rhsExtraData;
            rhsExtraData = that.getExtraData();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extraData",
                    lhsExtraData), LocatorUtils.property(thatLocator, "extraData", rhsExtraData), lhsExtraData,
                    rhsExtraData))
            {
                return false;
            }
        }
        // All seven fields matched under the strategy.
        return true;
    }

    // Uses the JAXB equals strategy singleton, matching hashCode below, which uses the JAXB hash
    // strategy. Two Reports equal here should therefore also hash alike.
    public boolean equals(Object object)
    {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Starts from 1 and folds each field into the running value in a fixed order: comment,
    // credibility, reliability, reported, reportingOrganisation, extension, extraData. Reordering
    // these blocks changes every resulting hash without changing equality.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy)
    {
        int currentHashCode = 1;
        {
            String theComment;
            theComment = this.getComment();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "comment",
                    theComment), currentHashCode, theComment);
        }
        {
            InformationCredibility theCredibility;
            theCredibility = this.getCredibility();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "credibility",
                    theCredibility), currentHashCode, theCredibility);
        }
        {
            InformationReliability theReliability;
            theReliability = this.getReliability();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "reliability",
                    theReliability), currentHashCode, theReliability);
        }
        {
            XMLGregorianCalendar theReported;
            theReported = this.getReported();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "reported",
                    theReported), currentHashCode, theReported);
        }
        {
            String theReportingOrganisation;
            theReportingOrganisation = this.getReportingOrganisation();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "reportingOrganisation",
                    theReportingOrganisation), currentHashCode, theReportingOrganisation);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension",
                    theExtension), currentHashCode, theExtension);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData",
                    theExtraData), currentHashCode, theExtraData);
        }
        // The final value depends on every field, including nulls, which the strategy folds in as
        // well.
        return currentHashCode;
    }

    // Uses the same root-locator convention as equals(Object), passing null as the locator.
    public int hashCode()
    {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Does not call Object.clone; it copies into a new object from createNewInstance, so a
    // subclass that overrides that hook gets an instance of its own type.
    public Object clone()
    {
        return copyTo(createNewInstance());
    }

    // A null target is allowed; the overload below then creates the destination itself.
    public Object copyTo(Object target)
    {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Fills draftCopy field by field through the strategy and returns it. The caller gets back the
    // same object it passed, or a new Report when it passed null.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy)
    {
        // For example, copyTo(null) returns a new Report, while copyTo(existing) mutates and
        // returns existing.
        final Object draftCopy = ((target == null)
                ? createNewInstance()
                : target);
        // A target that is not a Report is returned untouched, with none of the fields copied.
        if (draftCopy instanceof Report)
        {
            final Report copy = ((Report) draftCopy);
            // Each field tests the raw field rather than the getter, then copies the value through
            // the strategy with a locator named after the property.
            if (this.comment != null)
            {
                String sourceComment;
                sourceComment = this.getComment();
                String copyComment = ((String) strategy.copy(LocatorUtils.property(locator, "comment",
                        sourceComment), sourceComment));
                copy.setComment(copyComment);
            }
            else
            {
                // Writing null explicitly means that copying onto an existing target clears any
                // value it held for a field that is null here. Without it, stale data would
                // survive.
                copy.comment = null;
            }
            if (this.credibility != null)
            {
                InformationCredibility sourceCredibility;
                sourceCredibility = this.getCredibility();
                InformationCredibility copyCredibility = ((InformationCredibility) strategy.copy(
                        LocatorUtils.property(locator, "credibility", sourceCredibility), sourceCredibility));
                copy.setCredibility(copyCredibility);
            }
            else
            {
                copy.credibility = null;
            }
            if (this.reliability != null)
            {
                InformationReliability sourceReliability;
                sourceReliability = this.getReliability();
                InformationReliability copyReliability = ((InformationReliability) strategy.copy(
                        LocatorUtils.property(locator, "reliability", sourceReliability), sourceReliability));
                copy.setReliability(copyReliability);
            }
            else
            {
                copy.reliability = null;
            }
            if (this.reported != null)
            {
                XMLGregorianCalendar sourceReported;
                sourceReported = this.getReported();
                XMLGregorianCalendar copyReported = ((XMLGregorianCalendar) strategy.copy(LocatorUtils.property(
                        locator, "reported", sourceReported), sourceReported));
                copy.setReported(copyReported);
            }
            else
            {
                copy.reported = null;
            }
            if (this.reportingOrganisation != null)
            {
                String sourceReportingOrganisation;
                sourceReportingOrganisation = this.getReportingOrganisation();
                String copyReportingOrganisation = ((String) strategy.copy(LocatorUtils.property(locator,
                        "reportingOrganisation", sourceReportingOrganisation), sourceReportingOrganisation));
                copy.setReportingOrganisation(copyReportingOrganisation);
            }
            else
            {
                copy.reportingOrganisation = null;
            }
            if (this.extension != null)
            {
                ExtensionPoint sourceExtension;
                sourceExtension = this.getExtension();
                ExtensionPoint copyExtension = ((ExtensionPoint) strategy.copy(LocatorUtils.property(locator,
                        "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            }
            else
            {
                copy.extension = null;
            }
            // The strategy decides how the array is duplicated; the result goes through the setter
            // like the other fields.
            if (this.extraData != null)
            {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData",
                        sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            }
            else
            {
                copy.extraData = null;
            }
        }
        // Also returned when the target was not a Report, in which case nothing was copied.
        return draftCopy;
    }

    // Factory hook used by clone and by copyTo when no target is given; subclasses override it to
    // return their own type.
    public Object createNewInstance()
    {
        return new Report();
    }

}
