/*
 * A JAXB-mapped layer that adds a required last-modified timestamp and a call sign to the fields
 * it inherits from Layer, bound as elements in the command-layer namespace. toString, equals,
 * hashCode and copyTo(Object) each take a singleton JAXB strategy and pass it to an overload that
 * also takes a locator. Those overloads run the Layer version first, then handle lastModified and
 * callSign, in that order. clone and copyTo fill either a caller-supplied target or a fresh object
 * from createNewInstance.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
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
 * Field access means JAXB reads and writes the fields directly instead of going through the
 * getters and setters. The propOrder puts LastModified before CallSign among this class's own
 * elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"lastModified", "callSign"})
@XmlRootElement(name = "CommandLayer", namespace = "http://schemas.privivio.com/2011/products/command-layer-definition-v1")
public class CommandLayer
    extends Layer
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // An explicit serial version keeps Java serialization compatible across recompiles while this
    // value stays the same.
    private static final long serialVersionUID = 100L;
    // The element is marked required only in the mapping. The constructor and setter still accept
    // null, and equals, hashCode and copyTo all handle a null value.
    @XmlElement(name = "LastModified", namespace = "http://schemas.privivio.com/2011/products/command-layer-definition-v1", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar lastModified;
    // Required in the mapping just like lastModified, but nothing here rejects a null call sign.
    @XmlElement(name = "CallSign", namespace = "http://schemas.privivio.com/2011/products/command-layer-definition-v1", required = true)
    protected String callSign;

    // JAXB needs this no-argument constructor when unmarshalling, and createNewInstance also uses
    // it.
    public CommandLayer() {
        super();
    }

    // The first seven arguments go to Layer unchanged, and the last two are stored as given,
    // without copies or checks.
    public CommandLayer(final ArrayOfCustomAttributes customAttributes, final String name, final SecurityClassification securityClassification, final ArrayOfSymbol symbols, final Id id, final XMLGregorianCalendar timestamp, final LayerSecurityClassificationExtension extension, final XMLGregorianCalendar lastModified, final String callSign) {
        super(customAttributes, name, securityClassification, symbols, id, timestamp, extension);
        this.lastModified = lastModified;
        this.callSign = callSign;
    }

    /**
     * Gets the value of the lastModified property.
     *
     * @return possible object is
     *         {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getLastModified() {
        return lastModified;
    }

    /**
     * Sets the value of the lastModified property.
     *
     * @param value allowed object is
     *              {@link XMLGregorianCalendar }
     *
     */
    public void setLastModified(XMLGregorianCalendar value) {
        this.lastModified = value;
    }

    /**
     * Gets the value of the callSign property.
     *
     * @return possible object is
     *         {@link String }
     *
     */
    public String getCallSign() {
        return callSign;
    }

    /**
     * Sets the value of the callSign property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setCallSign(String value) {
        this.callSign = value;
    }

    @Override
    public String toString() {
        // A null locator marks this object as the root of the printed graph.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // The field step is kept separate so that a subclass can add its own fields between the
        // same start and end markers by calling super.appendFields.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Inherited fields are written first, so the output lists Layer's fields, then
        // lastModified, then callSign.
        super.appendFields(locator, buffer, strategy);
        {
            XMLGregorianCalendar theLastModified;
            theLastModified = this.getLastModified();
            strategy.appendField(locator, this, "lastModified", buffer, theLastModified);
        }
        {
            String theCallSign;
            theCallSign = this.getCallSign();
            strategy.appendField(locator, this, "callSign", buffer, theCallSign);
        }
        return buffer;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Because of this check, a null argument returns false. An instance of any CommandLayer
        // subclass passes it.
        if (!(object instanceof CommandLayer)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Inherited fields are compared before the local ones, so a mismatch in Layer returns
        // false without reading lastModified or callSign.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final CommandLayer that = ((CommandLayer) object);
        {
            XMLGregorianCalendar lhsLastModified;
            lhsLastModified = this.getLastModified();
            XMLGregorianCalendar rhsLastModified;
            rhsLastModified = that.getLastModified();
            // The strategy decides whether two values are equal, including when either one is
            // null. The locators only label the property path being compared.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "lastModified", lhsLastModified), LocatorUtils.property(thatLocator, "lastModified", rhsLastModified), lhsLastModified, rhsLastModified)) {
                return false;
            }
        }
        {
            String lhsCallSign;
            lhsCallSign = this.getCallSign();
            String rhsCallSign;
            rhsCallSign = that.getCallSign();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "callSign", lhsCallSign), LocatorUtils.property(thatLocator, "callSign", rhsCallSign), lhsCallSign, rhsCallSign)) {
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

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // The hash starts from Layer's hash and folds in lastModified, then callSign. Changing the
        // order of these blocks changes the resulting value.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            XMLGregorianCalendar theLastModified;
            theLastModified = this.getLastModified();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "lastModified", theLastModified), currentHashCode, theLastModified);
        }
        {
            String theCallSign;
            theCallSign = this.getCallSign();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "callSign", theCallSign), currentHashCode, theCallSign);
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
        // The copy is built through createNewInstance instead of Object.clone, so no
        // CloneNotSupportedException can arise. The result has whatever type that factory returns.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target means a new instance is allocated. Otherwise the caller's object is filled
        // in and then returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        super.copyTo(locator, draftCopy, strategy);
        // A target that is not a CommandLayer skips this block and comes back without lastModified
        // or callSign set.
        if (draftCopy instanceof CommandLayer) {
            final CommandLayer copy = ((CommandLayer) draftCopy);
            if (this.lastModified!= null) {
                XMLGregorianCalendar sourceLastModified;
                sourceLastModified = this.getLastModified();
                XMLGregorianCalendar copyLastModified = ((XMLGregorianCalendar) strategy.copy(LocatorUtils.property(locator, "lastModified", sourceLastModified), sourceLastModified));
                copy.setLastModified(copyLastModified);
            } else {
                // A null source value is written explicitly, so a reused target does not keep a
                // stale value.
                copy.lastModified = null;
            }
            if (this.callSign!= null) {
                String sourceCallSign;
                sourceCallSign = this.getCallSign();
                // The strategy decides how the value is copied; the result is cast back to the
                // field's type.
                String copyCallSign = ((String) strategy.copy(LocatorUtils.property(locator, "callSign", sourceCallSign), sourceCallSign));
                copy.setCallSign(copyCallSign);
            } else {
                copy.callSign = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        // clone and copyTo use this factory whenever they are not given a target.
        return new CommandLayer();
    }

}
