/*
 * Holds one layer bound to the layer-definition XML schema, as seven elements kept in protected
 * fields that JAXB reads and writes directly in propOrder sequence. Value behaviour comes from
 * jaxb2-basics strategies: toString, equals and hashCode each walk the same seven fields in the
 * same order, passing each one through a strategy with an ObjectLocator that names the property.
 * clone delegates to copyTo, which fills a target field by field from the copy strategy. The
 * public no-argument entry points use the JAXB strategy singletons and a null root locator; the
 * locator-taking overloads let an enclosing object pass its own strategy and path down.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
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
 * <p>Java class for Layer complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Layer", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {"customAttributes", "name", "securityClassification", "symbols", "id", "timestamp", "extension"})
@XmlSeeAlso({CommandLayer.class, PlanLayer.class, SituationLayer.class})
public class Layer
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Changing this value makes previously serialized Layer instances fail to deserialize with
    // InvalidClassException.
    private final static long serialVersionUID = 100L;
    // Optional element; a null field means the CustomAttributes element is left out when
    // marshalling.
    @XmlElement(name = "CustomAttributes", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected ArrayOfCustomAttributes customAttributes;
    // Marked required for the schema, but this class does not check it: the no-argument
    // constructor and setName(null) both leave it null.
    @XmlElement(name = "Name", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected String name;
    @XmlElement(name = "SecurityClassification", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected SecurityClassification securityClassification;
    // Required like name and likewise unchecked here; equals, hashCode and copyTo all treat a null
    // symbols field as an ordinary value.
    @XmlElement(name = "Symbols", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected ArrayOfSymbol symbols;
    @XmlElement(name = "Id", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected Id id;
    // Mapped to xsd:dateTime, so the calendar is written in that lexical form.
    @XmlElement(name = "Timestamp", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar timestamp;
    // Last in propOrder, so when present it is written after Timestamp.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected LayerSecurityClassificationExtension extension;

    // Used by JAXB when unmarshalling and by createNewInstance; every field starts null.
    public Layer() {
    }

    // Stores each argument as given, with no null checks and no copying, so the caller's objects
    // are shared with this layer.
    public Layer(final ArrayOfCustomAttributes customAttributes, final String name, final SecurityClassification securityClassification, final ArrayOfSymbol symbols, final Id id, final XMLGregorianCalendar timestamp, final LayerSecurityClassificationExtension extension) {
        this.customAttributes = customAttributes;
        this.name = name;
        this.securityClassification = securityClassification;
        this.symbols = symbols;
        this.id = id;
        this.timestamp = timestamp;
        this.extension = extension;
    }

    // Accessors return and replace the held reference itself rather than a copy, so changes made
    // through a returned object are seen by this layer.
    public ArrayOfCustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(ArrayOfCustomAttributes value) {
        this.customAttributes = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public SecurityClassification getSecurityClassification() {
        return securityClassification;
    }

    public void setSecurityClassification(SecurityClassification value) {
        this.securityClassification = value;
    }

    public ArrayOfSymbol getSymbols() {
        return symbols;
    }

    public void setSymbols(ArrayOfSymbol value) {
        this.symbols = value;
    }

    public Id getId() {
        return id;
    }

    public void setId(Id value) {
        this.id = value;
    }

    public XMLGregorianCalendar getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(XMLGregorianCalendar value) {
        this.timestamp = value;
    }

    public LayerSecurityClassificationExtension getExtension() {
        return extension;
    }

    public void setExtension(LayerSecurityClassificationExtension value) {
        this.extension = value;
    }

    // Builds the text with JAXBToStringStrategy and a null locator, which marks this layer as the
    // root of the walk. append supplies the opening and closing, and appendFields supplies the
    // seven properties.
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Wraps appendFields between the strategy's start and end markers; an enclosing object calls
    // this with its own locator when this layer is nested inside it.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Emits the fields in propOrder order. Each block reads the field into a local and hands the
    // name and value to the strategy, which decides how nulls and nested ToString objects are
    // rendered.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            ArrayOfCustomAttributes theCustomAttributes;
            theCustomAttributes = this.customAttributes;
            strategy.appendField(locator, this, "customAttributes", buffer, theCustomAttributes);
        }
        {
            String theName;
            theName = this.name;
            strategy.appendField(locator, this, "name", buffer, theName);
        }
        {
            SecurityClassification theSecurityClassification;
            theSecurityClassification = this.securityClassification;
            strategy.appendField(locator, this, "securityClassification", buffer, theSecurityClassification);
        }
        {
            ArrayOfSymbol theSymbols;
            theSymbols = this.symbols;
            strategy.appendField(locator, this, "symbols", buffer, theSymbols);
        }
        {
            Id theId;
            theId = this.id;
            strategy.appendField(locator, this, "id", buffer, theId);
        }
        {
            XMLGregorianCalendar theTimestamp;
            theTimestamp = this.timestamp;
            strategy.appendField(locator, this, "timestamp", buffer, theTimestamp);
        }
        {
            LayerSecurityClassificationExtension theExtension;
            theExtension = this.extension;
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    // Compares field by field in propOrder order and returns false at the first pair the strategy
    // reports unequal, so later fields are not examined. Each side gets its own locator path,
    // built from the property name and value, so the strategy can tell where in the object graph a
    // comparison is made.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Runs before the identity test, so a null argument yields false here. An instance of any
        // subclass also passes this check, and this method then compares only the seven fields
        // below.
        if (!(object instanceof Layer)) {
            return false;
        }
        // Comparing an object with itself returns at once and skips the seven strategy calls.
        if (this == object) {
            return true;
        }
        final Layer that = ((Layer) object);
        {
            ArrayOfCustomAttributes lhsCustomAttributes;
            lhsCustomAttributes = this.customAttributes;
            ArrayOfCustomAttributes rhsCustomAttributes;
            rhsCustomAttributes = that.customAttributes;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "customAttributes", lhsCustomAttributes), LocatorUtils.property(thatLocator, "customAttributes", rhsCustomAttributes), lhsCustomAttributes, rhsCustomAttributes)) {
                return false;
            }
        }
        {
            String lhsName;
            lhsName = this.name;
            String rhsName;
            rhsName = that.name;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
        {
            SecurityClassification lhsSecurityClassification;
            lhsSecurityClassification = this.securityClassification;
            SecurityClassification rhsSecurityClassification;
            rhsSecurityClassification = that.securityClassification;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "securityClassification", lhsSecurityClassification), LocatorUtils.property(thatLocator, "securityClassification", rhsSecurityClassification), lhsSecurityClassification, rhsSecurityClassification)) {
                return false;
            }
        }
        {
            ArrayOfSymbol lhsSymbols;
            lhsSymbols = this.symbols;
            ArrayOfSymbol rhsSymbols;
            rhsSymbols = that.symbols;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "symbols", lhsSymbols), LocatorUtils.property(thatLocator, "symbols", rhsSymbols), lhsSymbols, rhsSymbols)) {
                return false;
            }
        }
        {
            Id lhsId;
            lhsId = this.id;
            Id rhsId;
            rhsId = that.id;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "id", lhsId), LocatorUtils.property(thatLocator, "id", rhsId), lhsId, rhsId)) {
                return false;
            }
        }
        {
            XMLGregorianCalendar lhsTimestamp;
            lhsTimestamp = this.timestamp;
            XMLGregorianCalendar rhsTimestamp;
            rhsTimestamp = that.timestamp;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "timestamp", lhsTimestamp), LocatorUtils.property(thatLocator, "timestamp", rhsTimestamp), lhsTimestamp, rhsTimestamp)) {
                return false;
            }
        }
        {
            LayerSecurityClassificationExtension lhsExtension;
            lhsExtension = this.extension;
            LayerSecurityClassificationExtension rhsExtension;
            rhsExtension = that.extension;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        // Reached only when all seven pairs matched.
        return true;
    }

    // Entry point for ordinary Java equality: the JAXB equals strategy with null root locators on
    // both sides.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Folds each field into a running value that starts at 1, in the same order as equals. The
    // strategy combines the previous result with the field's hash, so reordering these blocks
    // changes every hash value. Keep the field set identical to equals so that equal layers hash
    // alike.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            ArrayOfCustomAttributes theCustomAttributes;
            theCustomAttributes = this.customAttributes;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "customAttributes", theCustomAttributes), currentHashCode, theCustomAttributes);
        }
        {
            String theName;
            theName = this.name;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "name", theName), currentHashCode, theName);
        }
        {
            SecurityClassification theSecurityClassification;
            theSecurityClassification = this.securityClassification;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "securityClassification", theSecurityClassification), currentHashCode, theSecurityClassification);
        }
        {
            ArrayOfSymbol theSymbols;
            theSymbols = this.symbols;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "symbols", theSymbols), currentHashCode, theSymbols);
        }
        {
            Id theId;
            theId = this.id;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "id", theId), currentHashCode, theId);
        }
        {
            XMLGregorianCalendar theTimestamp;
            theTimestamp = this.timestamp;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "timestamp", theTimestamp), currentHashCode, theTimestamp);
        }
        {
            LayerSecurityClassificationExtension theExtension;
            theExtension = this.extension;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    // Uses the JAXB hash strategy and a null root locator, mirroring equals(Object).
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Builds a fresh instance through createNewInstance and fills it with copyTo. Object.clone is
    // never called, so Cloneable's field-for-field copy plays no part.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Copies into the given target with JAXBCopyStrategy and a null root locator; a null target
    // makes the three-argument overload create one.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Fills the target from this layer and returns it. With a null target a new Layer is created;
    // with a target that is not a Layer, nothing is written and the target comes back untouched.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A caller-supplied target is reused as is, so each of its seven fields is overwritten
        // below.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof Layer) {
            final Layer copy = ((Layer) draftCopy);
            // Each non-null field is passed through the strategy and the result cast back to the
            // field type; how deep the copy goes is up to the strategy.
            if (this.customAttributes!= null) {
                ArrayOfCustomAttributes sourceCustomAttributes;
                sourceCustomAttributes = this.customAttributes;
                ArrayOfCustomAttributes copyCustomAttributes = ((ArrayOfCustomAttributes) strategy.copy(LocatorUtils.property(locator, "customAttributes", sourceCustomAttributes), sourceCustomAttributes));
                copy.customAttributes = copyCustomAttributes;
            } else {
                // A null source field is written as null explicitly, so a reused target does not
                // keep its earlier value.
                copy.customAttributes = null;
            }
            if (this.name!= null) {
                String sourceName;
                sourceName = this.name;
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.name = copyName;
            } else {
                copy.name = null;
            }
            if (this.securityClassification!= null) {
                SecurityClassification sourceSecurityClassification;
                sourceSecurityClassification = this.securityClassification;
                SecurityClassification copySecurityClassification = ((SecurityClassification) strategy.copy(LocatorUtils.property(locator, "securityClassification", sourceSecurityClassification), sourceSecurityClassification));
                copy.securityClassification = copySecurityClassification;
            } else {
                copy.securityClassification = null;
            }
            if (this.symbols!= null) {
                ArrayOfSymbol sourceSymbols;
                sourceSymbols = this.symbols;
                ArrayOfSymbol copySymbols = ((ArrayOfSymbol) strategy.copy(LocatorUtils.property(locator, "symbols", sourceSymbols), sourceSymbols));
                copy.symbols = copySymbols;
            } else {
                copy.symbols = null;
            }
            if (this.id!= null) {
                Id sourceId;
                sourceId = this.id;
                Id copyId = ((Id) strategy.copy(LocatorUtils.property(locator, "id", sourceId), sourceId));
                copy.id = copyId;
            } else {
                copy.id = null;
            }
            if (this.timestamp!= null) {
                XMLGregorianCalendar sourceTimestamp;
                sourceTimestamp = this.timestamp;
                XMLGregorianCalendar copyTimestamp = ((XMLGregorianCalendar) strategy.copy(LocatorUtils.property(locator, "timestamp", sourceTimestamp), sourceTimestamp));
                copy.timestamp = copyTimestamp;
            } else {
                copy.timestamp = null;
            }
            if (this.extension!= null) {
                LayerSecurityClassificationExtension sourceExtension;
                sourceExtension = this.extension;
                LayerSecurityClassificationExtension copyExtension = ((LayerSecurityClassificationExtension) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.extension = copyExtension;
            } else {
                copy.extension = null;
            }
        }
        // Returned as Object, so callers cast it, as in (Layer) layer.copyTo(null).
        return draftCopy;
    }

    // Kept as a separate method so that clone and copyTo with a null target both build the
    // instance in one place, which a subclass can override to return its own type.
    public Object createNewInstance() {
        return new Layer();
    }

}
