/*
 * Holds one recorded fire-support target as an XML-bound value object whose eighteen fields map to
 * elements in the fire-support-definition namespace, in the fixed sequence given by propOrder.
 * Data gets in through JAXB unmarshalling, which writes the fields directly, or through the
 * constructors and setters, which store what they are given without checking or copying it. The
 * toString, equals, hashCode and copy methods each walk the same eighteen fields in the same order
 * and hand the per-field work to jaxb2-basics strategy objects, passing ObjectLocator paths so
 * nested values can report where they sit. The no-argument forms supply the library's default JAXB
 * strategies and a null root locator, and clone builds a blank instance through createNewInstance
 * and fills it through copyTo.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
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
 * FIELD access makes JAXB read and write the fields directly and ignore the getters and setters,
 * so logic added to a setter will not run during unmarshalling. propOrder fixes the element order
 * on output and must name every bound field, so adding or renaming a field also means editing this
 * list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RecordedTarget", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "id",
    "lastModified",
    "lastModifiedBy",
    "targetId",
    "targetLocation",
    "targetShape",
    "targetLength",
    "targetWidth",
    "azimuth",
    "accuracy",
    "type",
    "subtype",
    "degreeOfProtection",
    "description",
    "readOnly",
    "customAttributes",
    "extraData",
    "extension"
})
@SuppressWarnings({
    "unchecked"
})
public class RecordedTarget implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString {

    // Fixes the serialization identity, so streams written by one build can be read by another
    // only while this value and the field layout stay compatible.
    private final static long serialVersionUID = 400L;
    // required = true without nillable means the element must appear in schema-valid XML, but the
    // Java field can still be null on an object built in code.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected Id id;
    // A primitive with no required flag: if the element is absent during unmarshalling, the field
    // keeps the 0 it got from the no-argument constructor, so 0 cannot be told apart from a
    // missing value.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected long lastModified;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected String lastModifiedBy;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected String targetId;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected Point targetLocation;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected TargetShape targetShape;
    // Boxed Long because the schema type is unsignedInt, whose range of 0 to 4294967295 does not
    // fit in a Java int. nillable lets a null value be written as an explicitly nil element rather
    // than being dropped. The range exists only in the schema type, and the setter stores whatever
    // Long it receives.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, type = Long.class, nillable = true)
    @XmlSchemaType(name = "unsignedInt")
    protected Long targetLength;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, type = Long.class, nillable = true)
    @XmlSchemaType(name = "unsignedInt")
    protected Long targetWidth;
    // Boxed so that null can represent a nil element. required plus nillable means the element is
    // always present in the XML but may be marked nil.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, type = Double.class, nillable = true)
    protected Double azimuth;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, type = Long.class, nillable = true)
    @XmlSchemaType(name = "unsignedInt")
    protected Long accuracy;
    // The same required-but-nillable pattern as the numeric fields, so null on any of these
    // enum-like fields is written as a nil element, not left out.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected TargetType type;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected TargetSubType subtype;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected DegreeOfProtection degreeOfProtection;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected String description;
    // A primitive with a declared default of false. When the element is missing, the field keeps
    // the false set by construction, and it is never null, so the copy code below copies it
    // without a null check.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", defaultValue = "false")
    protected boolean readOnly;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected ArrayOfCustomAttributes customAttributes;
    // The explicit name gives the XML element a capitalised name that differs from the Java field
    // name. A byte[] field binds to base64Binary under standard JAXB mapping. Unlike most fields,
    // it is optional.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected byte[] extraData;
    // Optional element with its own capitalised name. Like ExtraData, it is absent from the XML
    // when null rather than nil, since nillable is not set.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected ExtensionPoint extension;

    // JAXB needs this no-argument constructor to build instances during unmarshalling, and
    // createNewInstance relies on it too. All reference fields start null, lastModified starts at
    // 0 and readOnly starts false.
    public RecordedTarget() {
        super();
    }

    // Stores every argument as given, with no null checks, range checks or defensive copies, so
    // the caller and this object share the same Id, Point, byte[] and other references. The
    // parameter order follows propOrder.
    public RecordedTarget(final Id id, final long lastModified, final String lastModifiedBy, final String targetId, final Point targetLocation, final TargetShape targetShape, final Long targetLength, final Long targetWidth, final Double azimuth, final Long accuracy, final TargetType type, final TargetSubType subtype, final DegreeOfProtection degreeOfProtection, final String description, final boolean readOnly, final ArrayOfCustomAttributes customAttributes, final byte[] extraData, final ExtensionPoint extension) {
        super();
        this.id = id;
        this.lastModified = lastModified;
        this.lastModifiedBy = lastModifiedBy;
        this.targetId = targetId;
        this.targetLocation = targetLocation;
        this.targetShape = targetShape;
        this.targetLength = targetLength;
        this.targetWidth = targetWidth;
        this.azimuth = azimuth;
        this.accuracy = accuracy;
        this.type = type;
        this.subtype = subtype;
        this.degreeOfProtection = degreeOfProtection;
        this.description = description;
        this.readOnly = readOnly;
        this.customAttributes = customAttributes;
        this.extraData = extraData;
        this.extension = extension;
    }

    public Id getId() {
        return id;
    }

    // Like every setter here, this assigns the reference with no validation, so null is accepted
    // and later shows up as a nil or missing element when marshalled.
    public void setId(Id value) {
        this.id = value;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long value) {
        this.lastModified = value;
    }

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String value) {
        this.lastModifiedBy = value;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String value) {
        this.targetId = value;
    }

    public Point getTargetLocation() {
        return targetLocation;
    }

    public void setTargetLocation(Point value) {
        this.targetLocation = value;
    }

    public TargetShape getTargetShape() {
        return targetShape;
    }

    public void setTargetShape(TargetShape value) {
        this.targetShape = value;
    }

    public Long getTargetLength() {
        return targetLength;
    }

    // Accepts any Long, including negative values or values above the unsignedInt range. Only
    // schema validation, where used, would reject them.
    public void setTargetLength(Long value) {
        this.targetLength = value;
    }

    public Long getTargetWidth() {
        return targetWidth;
    }

    public void setTargetWidth(Long value) {
        this.targetWidth = value;
    }

    public Double getAzimuth() {
        return azimuth;
    }

    public void setAzimuth(Double value) {
        this.azimuth = value;
    }

    public Long getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(Long value) {
        this.accuracy = value;
    }

    public TargetType getType() {
        return type;
    }

    public void setType(TargetType value) {
        this.type = value;
    }

    public TargetSubType getSubtype() {
        return subtype;
    }

    public void setSubtype(TargetSubType value) {
        this.subtype = value;
    }

    public DegreeOfProtection getDegreeOfProtection() {
        return degreeOfProtection;
    }

    public void setDegreeOfProtection(DegreeOfProtection value) {
        this.degreeOfProtection = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    // Follows the is-prefix convention for a primitive boolean. The toString, equals and hashCode
    // methods reach the field through this accessor.
    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean value) {
        this.readOnly = value;
    }

    public ArrayOfCustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(ArrayOfCustomAttributes value) {
        this.customAttributes = value;
    }

    // Returns the stored array itself, so changes a caller makes to its contents change this
    // object's state and also its equals and hashCode results.
    public byte[] getExtraData() {
        return extraData;
    }

    // Keeps the caller's array by reference, so later changes to that array by the caller show
    // through this object.
    public void setExtraData(byte[] value) {
        this.extraData = value;
    }

    public ExtensionPoint getExtension() {
        return extension;
    }

    public void setExtension(ExtensionPoint value) {
        this.extension = value;
    }

    // Uses the library's JAXB toString strategy and passes a null locator to mark this object as
    // the root of the traversal. All formatting is left to the strategy.
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Wraps the field list in the strategy's start and end markers. Keeping this separate from
    // appendFields lets an enclosing object call append with its own locator so this object nests
    // inside the parent's output. It returns the same buffer so calls can be chained.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Appends each of the eighteen fields in propOrder sequence under its Java property name. Null
    // values are passed on as they are, and the strategy decides how to print them. A field added
    // to the class must be added here by hand or it will be missing from toString output.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            // Each block reads through the getter, so an override of a getter in a subclass
            // changes what is printed.
            Id theId;
            theId = this.getId();
            strategy.appendField(locator, this, "id", buffer, theId);
        }
        {
            long theLastModified;
            theLastModified = this.getLastModified();
            strategy.appendField(locator, this, "lastModified", buffer, theLastModified);
        }
        {
            String theLastModifiedBy;
            theLastModifiedBy = this.getLastModifiedBy();
            strategy.appendField(locator, this, "lastModifiedBy", buffer, theLastModifiedBy);
        }
        {
            String theTargetId;
            theTargetId = this.getTargetId();
            strategy.appendField(locator, this, "targetId", buffer, theTargetId);
        }
        {
            Point theTargetLocation;
            theTargetLocation = this.getTargetLocation();
            strategy.appendField(locator, this, "targetLocation", buffer, theTargetLocation);
        }
        {
            TargetShape theTargetShape;
            theTargetShape = this.getTargetShape();
            strategy.appendField(locator, this, "targetShape", buffer, theTargetShape);
        }
        {
            Long theTargetLength;
            theTargetLength = this.getTargetLength();
            strategy.appendField(locator, this, "targetLength", buffer, theTargetLength);
        }
        {
            Long theTargetWidth;
            theTargetWidth = this.getTargetWidth();
            strategy.appendField(locator, this, "targetWidth", buffer, theTargetWidth);
        }
        {
            Double theAzimuth;
            theAzimuth = this.getAzimuth();
            strategy.appendField(locator, this, "azimuth", buffer, theAzimuth);
        }
        {
            Long theAccuracy;
            theAccuracy = this.getAccuracy();
            strategy.appendField(locator, this, "accuracy", buffer, theAccuracy);
        }
        {
            TargetType theType;
            theType = this.getType();
            strategy.appendField(locator, this, "type", buffer, theType);
        }
        {
            TargetSubType theSubtype;
            theSubtype = this.getSubtype();
            strategy.appendField(locator, this, "subtype", buffer, theSubtype);
        }
        {
            DegreeOfProtection theDegreeOfProtection;
            theDegreeOfProtection = this.getDegreeOfProtection();
            strategy.appendField(locator, this, "degreeOfProtection", buffer, theDegreeOfProtection);
        }
        {
            String theDescription;
            theDescription = this.getDescription();
            strategy.appendField(locator, this, "description", buffer, theDescription);
        }
        {
            // The primitive boolean selects the strategy's boolean overload rather than the Object
            // one.
            boolean theReadOnly;
            theReadOnly = this.isReadOnly();
            strategy.appendField(locator, this, "readOnly", buffer, theReadOnly);
        }
        {
            ArrayOfCustomAttributes theCustomAttributes;
            theCustomAttributes = this.getCustomAttributes();
            strategy.appendField(locator, this, "customAttributes", buffer, theCustomAttributes);
        }
        {
            // The static type byte[] selects the strategy's array overload, so the array is passed
            // as an array value rather than as a plain Object.
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    // Compares the same eighteen fields as hashCode, in propOrder sequence, and returns false at
    // the first field the strategy reports as different. For example, two targets that differ only
    // in description pass thirteen comparisons and fail on the fourteenth. Each side gets its own
    // locator path so the strategy can report which property differed.
    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The instanceof test also covers a null argument, which yields false before any field is
        // read.
        if (!(object instanceof RecordedTarget)) {
            return false;
        }
        // Same instance: this skips all eighteen field comparisons.
        if (this == object) {
            return true;
        }
        // The cast is safe after the instanceof test. Fields of the other object are read through
        // its getters, so a subclass override affects the comparison.
        final RecordedTarget that = ((RecordedTarget) object);
        {
            Id lhsId;
            lhsId = this.getId();
            Id rhsId;
            rhsId = that.getId();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "id", lhsId), LocatorUtils.property(thatLocator, "id", rhsId), lhsId, rhsId)) {
                return false;
            }
        }
        {
            // lastModified is compared as a primitive long, so two objects both holding the
            // default 0 count as equal whether or not the value was ever set.
            long lhsLastModified;
            lhsLastModified = this.getLastModified();
            long rhsLastModified;
            rhsLastModified = that.getLastModified();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "lastModified", lhsLastModified), LocatorUtils.property(thatLocator, "lastModified", rhsLastModified), lhsLastModified, rhsLastModified)) {
                return false;
            }
        }
        {
            String lhsLastModifiedBy;
            lhsLastModifiedBy = this.getLastModifiedBy();
            String rhsLastModifiedBy;
            rhsLastModifiedBy = that.getLastModifiedBy();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "lastModifiedBy", lhsLastModifiedBy), LocatorUtils.property(thatLocator, "lastModifiedBy", rhsLastModifiedBy), lhsLastModifiedBy, rhsLastModifiedBy)) {
                return false;
            }
        }
        {
            String lhsTargetId;
            lhsTargetId = this.getTargetId();
            String rhsTargetId;
            rhsTargetId = that.getTargetId();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "targetId", lhsTargetId), LocatorUtils.property(thatLocator, "targetId", rhsTargetId), lhsTargetId, rhsTargetId)) {
                return false;
            }
        }
        {
            Point lhsTargetLocation;
            lhsTargetLocation = this.getTargetLocation();
            Point rhsTargetLocation;
            rhsTargetLocation = that.getTargetLocation();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "targetLocation", lhsTargetLocation), LocatorUtils.property(thatLocator, "targetLocation", rhsTargetLocation), lhsTargetLocation, rhsTargetLocation)) {
                return false;
            }
        }
        {
            TargetShape lhsTargetShape;
            lhsTargetShape = this.getTargetShape();
            TargetShape rhsTargetShape;
            rhsTargetShape = that.getTargetShape();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "targetShape", lhsTargetShape), LocatorUtils.property(thatLocator, "targetShape", rhsTargetShape), lhsTargetShape, rhsTargetShape)) {
                return false;
            }
        }
        {
            Long lhsTargetLength;
            lhsTargetLength = this.getTargetLength();
            Long rhsTargetLength;
            rhsTargetLength = that.getTargetLength();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "targetLength", lhsTargetLength), LocatorUtils.property(thatLocator, "targetLength", rhsTargetLength), lhsTargetLength, rhsTargetLength)) {
                return false;
            }
        }
        {
            Long lhsTargetWidth;
            lhsTargetWidth = this.getTargetWidth();
            Long rhsTargetWidth;
            rhsTargetWidth = that.getTargetWidth();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "targetWidth", lhsTargetWidth), LocatorUtils.property(thatLocator, "targetWidth", rhsTargetWidth), lhsTargetWidth, rhsTargetWidth)) {
                return false;
            }
        }
        {
            Double lhsAzimuth;
            lhsAzimuth = this.getAzimuth();
            Double rhsAzimuth;
            rhsAzimuth = that.getAzimuth();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "azimuth", lhsAzimuth), LocatorUtils.property(thatLocator, "azimuth", rhsAzimuth), lhsAzimuth, rhsAzimuth)) {
                return false;
            }
        }
        {
            Long lhsAccuracy;
            lhsAccuracy = this.getAccuracy();
            Long rhsAccuracy;
            rhsAccuracy = that.getAccuracy();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "accuracy", lhsAccuracy), LocatorUtils.property(thatLocator, "accuracy", rhsAccuracy), lhsAccuracy, rhsAccuracy)) {
                return false;
            }
        }
        {
            TargetType lhsType;
            lhsType = this.getType();
            TargetType rhsType;
            rhsType = that.getType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "type", lhsType), LocatorUtils.property(thatLocator, "type", rhsType), lhsType, rhsType)) {
                return false;
            }
        }
        {
            TargetSubType lhsSubtype;
            lhsSubtype = this.getSubtype();
            TargetSubType rhsSubtype;
            rhsSubtype = that.getSubtype();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "subtype", lhsSubtype), LocatorUtils.property(thatLocator, "subtype", rhsSubtype), lhsSubtype, rhsSubtype)) {
                return false;
            }
        }
        {
            DegreeOfProtection lhsDegreeOfProtection;
            lhsDegreeOfProtection = this.getDegreeOfProtection();
            DegreeOfProtection rhsDegreeOfProtection;
            rhsDegreeOfProtection = that.getDegreeOfProtection();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "degreeOfProtection", lhsDegreeOfProtection), LocatorUtils.property(thatLocator, "degreeOfProtection", rhsDegreeOfProtection), lhsDegreeOfProtection, rhsDegreeOfProtection)) {
                return false;
            }
        }
        {
            String lhsDescription;
            lhsDescription = this.getDescription();
            String rhsDescription;
            rhsDescription = that.getDescription();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
                return false;
            }
        }
        {
            boolean lhsReadOnly;
            lhsReadOnly = this.isReadOnly();
            boolean rhsReadOnly;
            rhsReadOnly = that.isReadOnly();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "readOnly", lhsReadOnly), LocatorUtils.property(thatLocator, "readOnly", rhsReadOnly), lhsReadOnly, rhsReadOnly)) {
                return false;
            }
        }
        {
            ArrayOfCustomAttributes lhsCustomAttributes;
            lhsCustomAttributes = this.getCustomAttributes();
            ArrayOfCustomAttributes rhsCustomAttributes;
            rhsCustomAttributes = that.getCustomAttributes();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "customAttributes", lhsCustomAttributes), LocatorUtils.property(thatLocator, "customAttributes", rhsCustomAttributes), lhsCustomAttributes, rhsCustomAttributes)) {
                return false;
            }
        }
        {
            // As in appendFields, the byte[] type selects the strategy's array overload for this
            // comparison.
            byte[] lhsExtraData;
            lhsExtraData = this.getExtraData();
            byte[] rhsExtraData;
            rhsExtraData = that.getExtraData();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extraData", lhsExtraData), LocatorUtils.property(thatLocator, "extraData", rhsExtraData), lhsExtraData, rhsExtraData)) {
                return false;
            }
        }
        {
            ExtensionPoint lhsExtension;
            lhsExtension = this.getExtension();
            ExtensionPoint rhsExtension;
            rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        // Reached only when all eighteen fields matched under the strategy.
        return true;
    }

    // Delegates with null root locators and the library's JAXB equals strategy. It must stay
    // consistent with hashCode(), which uses the matching JAXB hash strategy over the same fields.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Starts at 1 and folds each field into the running value through the strategy, in propOrder
    // sequence. The order is part of the result, so moving a block changes every hash. The fields
    // must stay the same set as in equals, or equal objects could produce different hashes.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            Id theId;
            theId = this.getId();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "id", theId), currentHashCode, theId);
        }
        {
            long theLastModified;
            theLastModified = this.getLastModified();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "lastModified", theLastModified), currentHashCode, theLastModified);
        }
        {
            String theLastModifiedBy;
            theLastModifiedBy = this.getLastModifiedBy();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "lastModifiedBy", theLastModifiedBy), currentHashCode, theLastModifiedBy);
        }
        {
            String theTargetId;
            theTargetId = this.getTargetId();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "targetId", theTargetId), currentHashCode, theTargetId);
        }
        {
            Point theTargetLocation;
            theTargetLocation = this.getTargetLocation();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "targetLocation", theTargetLocation), currentHashCode, theTargetLocation);
        }
        {
            TargetShape theTargetShape;
            theTargetShape = this.getTargetShape();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "targetShape", theTargetShape), currentHashCode, theTargetShape);
        }
        {
            Long theTargetLength;
            theTargetLength = this.getTargetLength();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "targetLength", theTargetLength), currentHashCode, theTargetLength);
        }
        {
            Long theTargetWidth;
            theTargetWidth = this.getTargetWidth();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "targetWidth", theTargetWidth), currentHashCode, theTargetWidth);
        }
        {
            Double theAzimuth;
            theAzimuth = this.getAzimuth();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "azimuth", theAzimuth), currentHashCode, theAzimuth);
        }
        {
            Long theAccuracy;
            theAccuracy = this.getAccuracy();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "accuracy", theAccuracy), currentHashCode, theAccuracy);
        }
        {
            TargetType theType;
            theType = this.getType();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "type", theType), currentHashCode, theType);
        }
        {
            TargetSubType theSubtype;
            theSubtype = this.getSubtype();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "subtype", theSubtype), currentHashCode, theSubtype);
        }
        {
            DegreeOfProtection theDegreeOfProtection;
            theDegreeOfProtection = this.getDegreeOfProtection();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "degreeOfProtection", theDegreeOfProtection), currentHashCode, theDegreeOfProtection);
        }
        {
            String theDescription;
            theDescription = this.getDescription();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "description", theDescription), currentHashCode, theDescription);
        }
        {
            // The primitive boolean selects the strategy's boolean overload, so readOnly true and
            // false produce different contributions.
            boolean theReadOnly;
            theReadOnly = this.isReadOnly();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "readOnly", theReadOnly), currentHashCode, theReadOnly);
        }
        {
            ArrayOfCustomAttributes theCustomAttributes;
            theCustomAttributes = this.getCustomAttributes();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "customAttributes", theCustomAttributes), currentHashCode, theCustomAttributes);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    // Uses the library's JAXB hash strategy with a null root locator, matching the pairing in
    // equals(Object).
    @Override
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Does not call Object.clone, so no CloneNotSupportedException can arise. It takes its
    // instance from createNewInstance, so a subclass that overrides that method gets an instance
    // of its own type back, filled through the default copy strategy.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Copies into the given object using the library's JAXB copy strategy and a null root locator.
    // Passing null asks for a new instance.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Fills the target field by field in propOrder sequence and returns it. If the target is null,
    // it fills a fresh instance from createNewInstance. If the target is not a RecordedTarget, for
    // example a String, no field is touched and the same object comes back unchanged. Each
    // non-null reference field is passed through the strategy, which may return a copy or the same
    // reference depending on the strategy.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A caller-supplied target is reused, not replaced, so it may already hold values from
        // earlier use. This is why every branch below writes a value or an explicit null.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        // Guards the cast below. The result of createNewInstance must be a RecordedTarget for
        // anything to be copied.
        if (draftCopy instanceof RecordedTarget) {
            final RecordedTarget copy = ((RecordedTarget) draftCopy);
            // Checks the field directly, not the getter, to decide whether a null must be
            // propagated. Only non-null values are handed to the strategy.
            if (this.id!= null) {
                Id sourceId;
                sourceId = this.getId();
                Id copyId = ((Id) strategy.copy(LocatorUtils.property(locator, "id", sourceId), sourceId));
                copy.setId(copyId);
            } else {
                // Written straight to the field to clear whatever a reused target held before.
                // Without it, a null source field would leave a stale value in the copy.
                copy.id = null;
            }
            {
                // Primitives have no null case, so lastModified always goes through the strategy's
                // primitive overload and is always written to the copy.
                long sourceLastModified;
                sourceLastModified = this.getLastModified();
                long copyLastModified = strategy.copy(LocatorUtils.property(locator, "lastModified", sourceLastModified), sourceLastModified);
                copy.setLastModified(copyLastModified);
            }
            if (this.lastModifiedBy!= null) {
                String sourceLastModifiedBy;
                sourceLastModifiedBy = this.getLastModifiedBy();
                String copyLastModifiedBy = ((String) strategy.copy(LocatorUtils.property(locator, "lastModifiedBy", sourceLastModifiedBy), sourceLastModifiedBy));
                copy.setLastModifiedBy(copyLastModifiedBy);
            } else {
                copy.lastModifiedBy = null;
            }
            if (this.targetId!= null) {
                String sourceTargetId;
                sourceTargetId = this.getTargetId();
                String copyTargetId = ((String) strategy.copy(LocatorUtils.property(locator, "targetId", sourceTargetId), sourceTargetId));
                copy.setTargetId(copyTargetId);
            } else {
                copy.targetId = null;
            }
            if (this.targetLocation!= null) {
                Point sourceTargetLocation;
                sourceTargetLocation = this.getTargetLocation();
                Point copyTargetLocation = ((Point) strategy.copy(LocatorUtils.property(locator, "targetLocation", sourceTargetLocation), sourceTargetLocation));
                copy.setTargetLocation(copyTargetLocation);
            } else {
                copy.targetLocation = null;
            }
            if (this.targetShape!= null) {
                TargetShape sourceTargetShape;
                sourceTargetShape = this.getTargetShape();
                TargetShape copyTargetShape = ((TargetShape) strategy.copy(LocatorUtils.property(locator, "targetShape", sourceTargetShape), sourceTargetShape));
                copy.setTargetShape(copyTargetShape);
            } else {
                copy.targetShape = null;
            }
            if (this.targetLength!= null) {
                Long sourceTargetLength;
                sourceTargetLength = this.getTargetLength();
                Long copyTargetLength = ((Long) strategy.copy(LocatorUtils.property(locator, "targetLength", sourceTargetLength), sourceTargetLength));
                copy.setTargetLength(copyTargetLength);
            } else {
                copy.targetLength = null;
            }
            if (this.targetWidth!= null) {
                Long sourceTargetWidth;
                sourceTargetWidth = this.getTargetWidth();
                Long copyTargetWidth = ((Long) strategy.copy(LocatorUtils.property(locator, "targetWidth", sourceTargetWidth), sourceTargetWidth));
                copy.setTargetWidth(copyTargetWidth);
            } else {
                copy.targetWidth = null;
            }
            if (this.azimuth!= null) {
                Double sourceAzimuth;
                sourceAzimuth = this.getAzimuth();
                Double copyAzimuth = ((Double) strategy.copy(LocatorUtils.property(locator, "azimuth", sourceAzimuth), sourceAzimuth));
                copy.setAzimuth(copyAzimuth);
            } else {
                copy.azimuth = null;
            }
            if (this.accuracy!= null) {
                Long sourceAccuracy;
                sourceAccuracy = this.getAccuracy();
                Long copyAccuracy = ((Long) strategy.copy(LocatorUtils.property(locator, "accuracy", sourceAccuracy), sourceAccuracy));
                copy.setAccuracy(copyAccuracy);
            } else {
                copy.accuracy = null;
            }
            if (this.type!= null) {
                TargetType sourceType;
                sourceType = this.getType();
                TargetType copyType = ((TargetType) strategy.copy(LocatorUtils.property(locator, "type", sourceType), sourceType));
                copy.setType(copyType);
            } else {
                copy.type = null;
            }
            if (this.subtype!= null) {
                TargetSubType sourceSubtype;
                sourceSubtype = this.getSubtype();
                TargetSubType copySubtype = ((TargetSubType) strategy.copy(LocatorUtils.property(locator, "subtype", sourceSubtype), sourceSubtype));
                copy.setSubtype(copySubtype);
            } else {
                copy.subtype = null;
            }
            if (this.degreeOfProtection!= null) {
                DegreeOfProtection sourceDegreeOfProtection;
                sourceDegreeOfProtection = this.getDegreeOfProtection();
                DegreeOfProtection copyDegreeOfProtection = ((DegreeOfProtection) strategy.copy(LocatorUtils.property(locator, "degreeOfProtection", sourceDegreeOfProtection), sourceDegreeOfProtection));
                copy.setDegreeOfProtection(copyDegreeOfProtection);
            } else {
                copy.degreeOfProtection = null;
            }
            if (this.description!= null) {
                String sourceDescription;
                sourceDescription = this.getDescription();
                String copyDescription = ((String) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                copy.description = null;
            }
            {
                // Like lastModified, readOnly is copied on every path. A reused target that had
                // true ends up false when the source is false.
                boolean sourceReadOnly;
                sourceReadOnly = this.isReadOnly();
                boolean copyReadOnly = strategy.copy(LocatorUtils.property(locator, "readOnly", sourceReadOnly), sourceReadOnly);
                copy.setReadOnly(copyReadOnly);
            }
            if (this.customAttributes!= null) {
                ArrayOfCustomAttributes sourceCustomAttributes;
                sourceCustomAttributes = this.getCustomAttributes();
                ArrayOfCustomAttributes copyCustomAttributes = ((ArrayOfCustomAttributes) strategy.copy(LocatorUtils.property(locator, "customAttributes", sourceCustomAttributes), sourceCustomAttributes));
                copy.setCustomAttributes(copyCustomAttributes);
            } else {
                copy.customAttributes = null;
            }
            // A null source array clears the copy's array. A non-null one goes through the array
            // overload, which needs no cast, unlike the reference fields.
            if (this.extraData!= null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                copy.extraData = null;
            }
            if (this.extension!= null) {
                ExtensionPoint sourceExtension;
                sourceExtension = this.getExtension();
                ExtensionPoint copyExtension = ((ExtensionPoint) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        // The result is the same reference as a non-null target argument, or the new instance when
        // the target was null.
        return draftCopy;
    }

    // The hook used by clone and by copyTo when given no target. It relies on the no-argument
    // constructor, so the blank copy starts with null references, lastModified at 0 and readOnly
    // false before copying begins.
    public Object createNewInstance() {
        return new RecordedTarget();
    }
}
