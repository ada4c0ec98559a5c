/*
 * Holds one map symbol's data as a JAXB-bound object in the layer-definition-v4 namespace, with
 * fourteen bound fields marshalled in the order the propOrder list gives. Accessors and
 * constructors read and write the fields directly and neither validate nor copy what they are
 * given. toString, equals, hashCode and copyTo each walk the same fourteen fields in that same
 * order through a jaxb2-commons strategy, passing locators named after each property. The
 * deprecated extension constructor builds a nested SymbolExtensionPoint chain itself, while the
 * deprecated getExtension and setExtension delegate the unwrapping and wrapping to SymbolUtil.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.internalapi.SymbolUtil;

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
 * <p>
 * Java class for Symbol complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="Symbol"&gt;
 *   &lt;sequence&gt;
 *     &lt;element name="CustomAttributes" type="{http://schemas.privivio.com/2011/products/layer-definition-v4}ArrayOfCustomAttributes" minOccurs="0"/&gt;
 *     &lt;element name="GeopoliticalAffiliation" type="{http://schemas.privivio.com/2011/products/layer-definition-v4}GeopoliticalAffiliation" default="Unknown" /&gt;
 *     &lt;element name="Location" type="{http://schemas.privivio.com/2011/products/layer-definition-v4}Location"/&gt;
 *     &lt;element name="Priority" type="{http://schemas.privivio.com/2011/products/layer-definition-v4}Priority" default="Medium" /&gt;
 *     &lt;element name="Name" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *     &lt;element name="Report" type="{http://schemas.privivio.com/2011/products/layer-definition-v4}Report"/&gt;
 *     &lt;element name="SymbolCode" type="{http://schemas.privivio.com/2011/products/layer-definition-v4}SymbolCode"/&gt;
 *     &lt;element name="Addresses" type="{http://schemas.privivio.com/2011/products/layer-definition-v4}ArrayOfAddress" minOccurs="0"/&gt;
 *     &lt;element name="Aliases" type="{http://schemas.privivio.com/2011/products/layer-definition-v4}ArrayOfAlias" minOccurs="0"/&gt;
 *     &lt;element name="StaffComments" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *     &lt;element name="Id" type="{http://schemas.privivio.com/2011/products/layer-definition-v4}Id" minOccurs="0"/&gt;
 *     &lt;element name="Timestamp" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/&gt;
 *     &lt;element name="Extension" type="{http://schemas.privivio.com/2011/products/layer-definition-v4}SymbolExtension" minOccurs="0"/&gt;
 *     &lt;element name="ExtraData" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/&gt;
 *   &lt;/sequence&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Symbol", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
    "customAttributes",
    "geopoliticalAffiliation",
    "location",
    "priority",
    "name",
    "report",
    "symbolCode",
    "addresses",
    "aliases",
    "staffComments",
    "id",
    "timestamp",
    "symbolExtensionPoint",
    "extraData"
})
@XmlSeeAlso({Incident.class,
    Equipment.class,
    Unit.class,
    GenericShape.class,
    TacticalGraphic.class,
    Meteorology.class,
    Installation.class,
    FacSymbol.class})
@SuppressWarnings( {"deprecation" })
public class Symbol
        implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString {

    // Fixed serialization version: Java deserialization rejects a stream whose recorded version
    // differs, so changing this number stops previously serialized Symbols from being read back.
    private static final long serialVersionUID = 100L;

    // Optional element; JAXB leaves out the element for a null field unless the mapping is
    // nillable, which none of the mappings in this class declare.
    @XmlElement(name = "CustomAttributes", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected ArrayOfCustomAttributes customAttributes;
    // The Unknown default is a JAXB mapping default only; the constructors and the setter do not
    // apply it, so a Symbol built in code keeps null here until something sets it.
    @XmlElement(name = "GeopoliticalAffiliation", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", defaultValue = "Unknown")
    protected GeopoliticalAffiliation geopoliticalAffiliation;
    // Marked required in the mapping, but nothing in this class enforces that; the no-arg
    // constructor leaves it null and the setter accepts null.
    @XmlElement(name = "Location", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected Location location;
    // As with the affiliation, the Medium default lives only in the annotation and is never
    // assigned by this class.
    @XmlElement(name = "Priority", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", defaultValue = "Medium")
    protected Priority priority;
    // Required like Location, Report and SymbolCode, yet held with no null check, so every
    // consumer of getName must handle null.
    @XmlElement(name = "Name", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected String name;
    // Stored by reference, so a caller that keeps the Report object can change this Symbol's
    // content, and its hash, afterwards.
    @XmlElement(name = "Report", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected Report report;
    @XmlElement(name = "SymbolCode", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected SymbolCode symbolCode;
    // Addresses and Aliases are wrapper types; the Symbol holds only the wrapper reference and
    // hands it to each strategy as a whole.
    @XmlElement(name = "Addresses", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected ArrayOfAddress addresses;
    @XmlElement(name = "Aliases", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected ArrayOfAlias aliases;
    // Free text with minOccurs zero; null omits the element, while an empty string still marshals
    // an empty element.
    @XmlElement(name = "StaffComments", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected String staffComments;
    // Optional identifier; equals compares it like every other field, so two Symbols with the same
    // Id but different content are not equal.
    @XmlElement(name = "Id", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected Id id;
    // Marshalled in the xs:dateTime lexical form; XMLGregorianCalendar is mutable, so the stored
    // instance is shared with whoever set it.
    @XmlElement(name = "Timestamp", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar timestamp;
    /**
     * This field is deprecated, use {@link #symbolExtensionPoint} instead.
     * <p/>
     * This field is transient, it is not part of hashcode or equals, and it's not serialized as an xml element.
     * <p/>
     * Use getExtension() and setExtension() to access the extension.
     */
    @Deprecated
    protected transient ExtensionPoint extension;

    /**
     * This field is deprecated, use {@link #getExtension()} or {@link #setExtension(com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ExtensionPoint)}
     * instead.
     *
     */
    @Deprecated
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected SymbolExtensionPoint symbolExtensionPoint;

    // Raw bytes marshalled as base64Binary text; the array is kept as the very reference that was
    // set, so edits to it after setExtraData show up in this Symbol.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected byte[] extraData;

    // Leaves every field null; JAXB needs a no-arg constructor to instantiate the class during
    // unmarshalling, and createNewInstance uses it for clone and copyTo.
    public Symbol() {
    }

    /**
     * This constructor is deprecated, please use {@link #Symbol(com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes,
     * com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.GeopoliticalAffiliation, com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Location,
     * com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Priority, java.lang.String, com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Report,
     * com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode, com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfAddress,
     * com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfAlias, java.lang.String, com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id,
     * javax.xml.datatype.XMLGregorianCalendar, com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint, byte[])} instead.
     *
     *
     */
    @Deprecated
    public Symbol(final ArrayOfCustomAttributes customAttributes, final GeopoliticalAffiliation geopoliticalAffiliation, final Location location, final Priority priority, final String name,
            final Report report, final SymbolCode symbolCode, final ArrayOfAddress addresses, final ArrayOfAlias aliases, final String staffComments, final Id id,
            final XMLGregorianCalendar timestamp, final ExtensionPoint extension, final byte[] extraData) {
        // Delegates first so all fourteen bound fields are assigned and symbolExtensionPoint holds
        // a fresh SymbolExtensionPoint, which the chain below then hangs from; the extension
        // argument never lands in the transient extension field.
        this(customAttributes, geopoliticalAffiliation, location, priority, name,
                report, symbolCode, addresses, aliases, staffComments, id,
                timestamp, new SymbolExtensionPoint(), extraData);


        // Eight wrapper levels exist in all: these seven plus the SymbolExtensionPoint made in the
        // delegating call. All are built even when extension is null, so the chain then exists
        // with a null at its innermost level.
        SymbolExtensionPoint2 symbolExtensionPoint2 = new SymbolExtensionPoint2();
        SymbolExtensionPoint3 symbolExtensionPoint3 = new SymbolExtensionPoint3();
        SymbolExtensionPoint4 symbolExtensionPoint4 = new SymbolExtensionPoint4();
        SymbolExtensionPoint5 symbolExtensionPoint5 = new SymbolExtensionPoint5();
        SymbolExtensionPoint6 symbolExtensionPoint6 = new SymbolExtensionPoint6();
        SymbolExtensionPoint7 symbolExtensionPoint7 = new SymbolExtensionPoint7();
        SymbolExtensionPoint8 symbolExtensionPoint8 = new SymbolExtensionPoint8();

        // The extension is placed in the innermost wrapper (SymbolExtensionPoint8),
        // and each wrapper is nested in the previous one, ending in symbolExtensionPoint.
        symbolExtensionPoint8.setExtension(extension);
        // Each wrapper receives the next deeper one, so these seven links connect level 8 up to
        // the field; skipping one would leave the extension unreachable from symbolExtensionPoint.
        symbolExtensionPoint7.setExtension(symbolExtensionPoint8);
        symbolExtensionPoint6.setExtension(symbolExtensionPoint7);
        symbolExtensionPoint5.setExtension(symbolExtensionPoint6);
        symbolExtensionPoint4.setExtension(symbolExtensionPoint5);
        symbolExtensionPoint3.setExtension(symbolExtensionPoint4);
        symbolExtensionPoint2.setExtension(symbolExtensionPoint3);
        // Works on the field the delegated constructor set, so it depends on that call having
        // assigned a non-null SymbolExtensionPoint.
        symbolExtensionPoint.setExtension(symbolExtensionPoint2);

    }

    // Primary constructor: every argument is stored by reference with no null checks. The
    // parameter named extension is already a SymbolExtensionPoint and goes straight into
    // symbolExtensionPoint.
    public Symbol(final ArrayOfCustomAttributes customAttributes, final GeopoliticalAffiliation geopoliticalAffiliation, final Location location, final Priority priority, final String name,
            final Report report, final SymbolCode symbolCode, final ArrayOfAddress addresses, final ArrayOfAlias aliases, final String staffComments, final Id id,
            final XMLGregorianCalendar timestamp, final SymbolExtensionPoint extension, final byte[] extraData) {
        // Assignment order has no effect here because no assignment reads another field.
        this.customAttributes = customAttributes;
        this.geopoliticalAffiliation = geopoliticalAffiliation;
        this.location = location;
        this.priority = priority;
        this.name = name;
        this.report = report;
        this.symbolCode = symbolCode;
        this.addresses = addresses;
        this.aliases = aliases;
        this.staffComments = staffComments;
        this.id = id;
        this.timestamp = timestamp;
        // Passing null leaves the Symbol with no extension chain at all, unlike the deprecated
        // constructor, which always builds eight levels.
        this.symbolExtensionPoint = extension;
        this.extraData = extraData;
    }

    /**
     * Gets the value of the customAttributes property.
     *
     * @return possible object is {@link ArrayOfCustomAttributes }
     *
     */
    public ArrayOfCustomAttributes getCustomAttributes() {
        // Returns the stored wrapper itself, so changes to its contents alter this Symbol's equals
        // and hashCode results.
        return customAttributes;
    }

    /**
     * Sets the value of the customAttributes property.
     *
     * @param value allowed object is {@link ArrayOfCustomAttributes }
     *
     */
    public void setCustomAttributes(ArrayOfCustomAttributes value) {
        // Accepts null, which drops the element from marshalled output and makes copyTo clear the
        // target's field.
        this.customAttributes = value;
    }

    /**
     * Gets the value of the geopoliticalAffiliation property.
     *
     * @return possible object is {@link GeopoliticalAffiliation }
     *
     */
    public GeopoliticalAffiliation getGeopoliticalAffiliation() {
        // May return null even though the schema names Unknown as the default; callers must not
        // assume the default has been filled in.
        return geopoliticalAffiliation;
    }

    /**
     * Sets the value of the geopoliticalAffiliation property.
     *
     * @param value allowed object is {@link GeopoliticalAffiliation }
     *
     */
    public void setGeopoliticalAffiliation(GeopoliticalAffiliation value) {
        this.geopoliticalAffiliation = value;
    }

    /**
     * Gets the value of the location property.
     *
     * @return possible object is {@link Location }
     *
     */
    public Location getLocation() {
        // Returns null on a Symbol made by the no-arg constructor, although the element is
        // required.
        return location;
    }

    /**
     * Sets the value of the location property.
     *
     * @param value allowed object is {@link Location }
     *
     */
    public void setLocation(Location value) {
        // Replacing the location changes hashCode, so a Symbol held in a hash-based collection
        // should be removed before this call and added back afterwards.
        this.location = value;
    }

    /**
     * Gets the value of the priority property.
     *
     * @return possible object is {@link Priority }
     *
     */
    public Priority getPriority() {
        return priority;
    }

    /**
     * Sets the value of the priority property.
     *
     * @param value allowed object is {@link Priority }
     *
     */
    public void setPriority(Priority value) {
        // Same null rule as the affiliation setter: no default is substituted.
        this.priority = value;
    }

    /**
     * Gets the value of the name property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setName(String value) {
        // Null is accepted; name feeds toString, equals and hashCode like every other field.
        this.name = value;
    }

    /**
     * Gets the value of the report property.
     *
     * @return possible object is {@link Report }
     *
     */
    public Report getReport() {
        return report;
    }

    /**
     * Sets the value of the report property.
     *
     * @param value allowed object is {@link Report }
     *
     */
    public void setReport(Report value) {
        // Replaces the reference only; the previous Report object is not touched and may still be
        // shared elsewhere.
        this.report = value;
    }

    /**
     * Gets the value of the symbolCode property.
     *
     * @return possible object is {@link SymbolCode }
     *
     */
    public SymbolCode getSymbolCode() {
        return symbolCode;
    }

    /**
     * Sets the value of the symbolCode property.
     *
     * @param value allowed object is {@link SymbolCode }
     *
     */
    public void setSymbolCode(SymbolCode value) {
        // The code object is stored as given; nothing here checks SymbolCode's own content.
        this.symbolCode = value;
    }

    /**
     * Gets the value of the addresses property.
     *
     * @return possible object is {@link ArrayOfAddress }
     *
     */
    public ArrayOfAddress getAddresses() {
        return addresses;
    }

    /**
     * Sets the value of the addresses property.
     *
     * @param value allowed object is {@link ArrayOfAddress }
     *
     */
    public void setAddresses(ArrayOfAddress value) {
        // Null removes the Addresses element; an empty wrapper still marshals as an element, so
        // the two are not interchangeable.
        this.addresses = value;
    }

    /**
     * Gets the value of the aliases property.
     *
     * @return possible object is {@link ArrayOfAlias }
     *
     */
    public ArrayOfAlias getAliases() {
        return aliases;
    }

    /**
     * Sets the value of the aliases property.
     *
     * @param value allowed object is {@link ArrayOfAlias }
     *
     */
    public void setAliases(ArrayOfAlias value) {
        // Same reference rule as addresses: the wrapper is shared with the caller, not copied.
        this.aliases = value;
    }

    /**
     * Gets the value of the staffComments property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getStaffComments() {
        return staffComments;
    }

    /**
     * Sets the value of the staffComments property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setStaffComments(String value) {
        // Null and an empty string are separate values here, both for equality and for what gets
        // marshalled.
        this.staffComments = value;
    }

    /**
     * Gets the value of the id property.
     *
     * @return possible object is {@link Id }
     *
     */
    public Id getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is {@link Id }
     *
     */
    public void setId(Id value) {
        // Changing the id changes equality and the hash, like any other field.
        this.id = value;
    }

    /**
     * Gets the value of the timestamp property.
     *
     * @return possible object is {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getTimestamp() {
        return timestamp;
    }

    /**
     * Sets the value of the timestamp property.
     *
     * @param value allowed object is {@link XMLGregorianCalendar }
     *
     */
    public void setTimestamp(XMLGregorianCalendar value) {
        // Keeps the caller's calendar instance, so later edits to that calendar change this
        // Symbol.
        this.timestamp = value;
    }

    /**
     * Gets the value of the extension property.
     *
     * This method is deprecated, use {@link #getSymbolExtensionPoint() } or
     * {@link SymbolUtil#unpackSymbolExtensionPoint(SymbolExtensionPoint)}.
     */
    @Deprecated
    public ExtensionPoint getExtension() {

        // Leaves the unwrapping of the SymbolExtensionPoint chain to SymbolUtil and does not read
        // the transient extension field; what comes back for a null or partial chain depends on
        // that helper.
        return SymbolUtil.unpackSymbolExtensionPoint(this.symbolExtensionPoint);

    }

    /**
     * Sets the value of the extension property.
     *
     * This method is deprecated, use {@link #setSymbolExtensionPoint(SymbolExtensionPoint) } or
     * {@link SymbolUtil#setSymbolExtension(com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol, com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ExtensionPoint)}.
     *
     */
    @Deprecated
    public void setExtension(ExtensionPoint value) {

        // Passes this Symbol itself, so the helper acts on this object's state; nothing is
        // assigned in this method.
        SymbolUtil.setSymbolExtension(this, value);

    }

    /**
     * Gets the value of the extension property.
     *
     */
    public SymbolExtensionPoint getSymbolExtensionPoint() {
        // Returns the outermost wrapper; getting the bare ExtensionPoint takes unwrapping, which
        // getExtension delegates.
        return symbolExtensionPoint;
    }

    /**
     * Sets the value of the extension property.
     *
     */
    public void setSymbolExtensionPoint(SymbolExtensionPoint symbolExtensionPoint) {
        // Replaces the whole chain in one step; null removes the Extension element from marshalled
        // output.
        this.symbolExtensionPoint = symbolExtensionPoint;
    }

    /**
     * Gets the value of the extraData property.
     *
     * @return possible object is byte[]
     */
    public byte[] getExtraData() {
        // Returns the stored array, not a copy, so writes into it alter this Symbol.
        return extraData;
    }

    /**
     * Sets the value of the extraData property.
     *
     * @param value allowed object is byte[]
     */
    public void setExtraData(byte[] value) {
        // Stores the caller's array reference; the parentheses around value change nothing.
        this.extraData = (value);
    }

    // Starts from a null locator because this is the top-level object; the shared JAXB strategy
    // decides the text format.
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // appendFields writes only the fields, so the opening and closing text comes only from the
    // strategy calls here.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        // Returns the same buffer it was given, so calls can be chained.
        return buffer;
    }

    // Appends the fourteen bound fields in propOrder order, each in its own block so local names
    // do not clash; null values go to the strategy unchanged.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            ArrayOfCustomAttributes theCustomAttributes;
            theCustomAttributes = this.getCustomAttributes();
            strategy.appendField(locator, this, "customAttributes", buffer, theCustomAttributes);
        }
        {
            GeopoliticalAffiliation theGeopoliticalAffiliation;
            theGeopoliticalAffiliation = this.getGeopoliticalAffiliation();
            strategy.appendField(locator, this, "geopoliticalAffiliation", buffer, theGeopoliticalAffiliation);
        }
        {
            Location theLocation;
            theLocation = this.getLocation();
            strategy.appendField(locator, this, "location", buffer, theLocation);
        }
        {
            Priority thePriority;
            thePriority = this.getPriority();
            strategy.appendField(locator, this, "priority", buffer, thePriority);
        }
        {
            String theName;
            theName = this.getName();
            strategy.appendField(locator, this, "name", buffer, theName);
        }
        {
            Report theReport;
            theReport = this.getReport();
            strategy.appendField(locator, this, "report", buffer, theReport);
        }
        {
            SymbolCode theSymbolCode;
            theSymbolCode = this.getSymbolCode();
            strategy.appendField(locator, this, "symbolCode", buffer, theSymbolCode);
        }
        {
            ArrayOfAddress theAddresses;
            theAddresses = this.getAddresses();
            strategy.appendField(locator, this, "addresses", buffer, theAddresses);
        }
        {
            ArrayOfAlias theAliases;
            theAliases = this.getAliases();
            strategy.appendField(locator, this, "aliases", buffer, theAliases);
        }
        {
            String theStaffComments;
            theStaffComments = this.getStaffComments();
            strategy.appendField(locator, this, "staffComments", buffer, theStaffComments);
        }
        {
            Id theId;
            theId = this.getId();
            strategy.appendField(locator, this, "id", buffer, theId);
        }
        {
            XMLGregorianCalendar theTimestamp;
            theTimestamp = this.getTimestamp();
            strategy.appendField(locator, this, "timestamp", buffer, theTimestamp);
        }
        {
            SymbolExtensionPoint theExtension;
            theExtension = this.getSymbolExtensionPoint();
            // The label is extension, not symbolExtensionPoint, and the same name is used in the
            // equals, hashCode and copyTo locators, so output and locator paths show extension for
            // this wrapper field.
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            // The array goes to the strategy whole; how its bytes are rendered is up to the
            // strategy.
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        return buffer;
    }

    // Compares field by field in propOrder order and returns false at the first mismatch, so later
    // fields are not examined.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The instanceof test makes a null argument return false and accepts any subclass
        // instance, which is then compared only on the fourteen fields declared here.
        if (!(object instanceof Symbol)) {
            return false;
        }
        // The identity shortcut comes after the type test; for the same object every field would
        // match anyway, so it only saves the walk.
        if (this == object) {
            return true;
        }
        final Symbol that = ((Symbol) object);
        {
            ArrayOfCustomAttributes lhsCustomAttributes;
            lhsCustomAttributes = this.getCustomAttributes();
            ArrayOfCustomAttributes rhsCustomAttributes;
            rhsCustomAttributes = that.getCustomAttributes();
            // Each comparison builds a property locator for both sides so the strategy knows the
            // path to each value inside nested objects.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "customAttributes", lhsCustomAttributes), LocatorUtils.property(thatLocator, "customAttributes", rhsCustomAttributes), lhsCustomAttributes, rhsCustomAttributes)) {
                return false;
            }
        }
        {
            GeopoliticalAffiliation lhsGeopoliticalAffiliation;
            lhsGeopoliticalAffiliation = this.getGeopoliticalAffiliation();
            GeopoliticalAffiliation rhsGeopoliticalAffiliation;
            rhsGeopoliticalAffiliation = that.getGeopoliticalAffiliation();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "geopoliticalAffiliation", lhsGeopoliticalAffiliation), LocatorUtils.property(thatLocator, "geopoliticalAffiliation", rhsGeopoliticalAffiliation), lhsGeopoliticalAffiliation, rhsGeopoliticalAffiliation)) {
                return false;
            }
        }
        {
            Location lhsLocation;
            lhsLocation = this.getLocation();
            Location rhsLocation;
            rhsLocation = that.getLocation();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "location", lhsLocation), LocatorUtils.property(thatLocator, "location", rhsLocation), lhsLocation, rhsLocation)) {
                return false;
            }
        }
        {
            Priority lhsPriority;
            lhsPriority = this.getPriority();
            Priority rhsPriority;
            rhsPriority = that.getPriority();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "priority", lhsPriority), LocatorUtils.property(thatLocator, "priority", rhsPriority), lhsPriority, rhsPriority)) {
                return false;
            }
        }
        {
            String lhsName;
            lhsName = this.getName();
            String rhsName;
            rhsName = that.getName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
        {
            Report lhsReport;
            lhsReport = this.getReport();
            Report rhsReport;
            rhsReport = that.getReport();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "report", lhsReport), LocatorUtils.property(thatLocator, "report", rhsReport), lhsReport, rhsReport)) {
                return false;
            }
        }
        {
            SymbolCode lhsSymbolCode;
            lhsSymbolCode = this.getSymbolCode();
            SymbolCode rhsSymbolCode;
            rhsSymbolCode = that.getSymbolCode();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "symbolCode", lhsSymbolCode), LocatorUtils.property(thatLocator, "symbolCode", rhsSymbolCode), lhsSymbolCode, rhsSymbolCode)) {
                return false;
            }
        }
        {
            ArrayOfAddress lhsAddresses;
            lhsAddresses = this.getAddresses();
            ArrayOfAddress rhsAddresses;
            rhsAddresses = that.getAddresses();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "addresses", lhsAddresses), LocatorUtils.property(thatLocator, "addresses", rhsAddresses), lhsAddresses, rhsAddresses)) {
                return false;
            }
        }
        {
            ArrayOfAlias lhsAliases;
            lhsAliases = this.getAliases();
            ArrayOfAlias rhsAliases;
            rhsAliases = that.getAliases();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "aliases", lhsAliases), LocatorUtils.property(thatLocator, "aliases", rhsAliases), lhsAliases, rhsAliases)) {
                return false;
            }
        }
        {
            String lhsStaffComments;
            lhsStaffComments = this.getStaffComments();
            String rhsStaffComments;
            rhsStaffComments = that.getStaffComments();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "staffComments", lhsStaffComments), LocatorUtils.property(thatLocator, "staffComments", rhsStaffComments), lhsStaffComments, rhsStaffComments)) {
                return false;
            }
        }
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
            XMLGregorianCalendar lhsTimestamp;
            lhsTimestamp = this.getTimestamp();
            XMLGregorianCalendar rhsTimestamp;
            rhsTimestamp = that.getTimestamp();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "timestamp", lhsTimestamp), LocatorUtils.property(thatLocator, "timestamp", rhsTimestamp), lhsTimestamp, rhsTimestamp)) {
                return false;
            }
        }
        {
            SymbolExtensionPoint lhsExtension;
            lhsExtension = this.getSymbolExtensionPoint();
            SymbolExtensionPoint rhsExtension;
            rhsExtension = that.getSymbolExtensionPoint();
            // Compares the outer wrappers through the strategy, so whether nested levels count
            // depends on SymbolExtensionPoint's own equality.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        {
            byte[] lhsExtraData;
            lhsExtraData = this.getExtraData();
            byte[] rhsExtraData;
            rhsExtraData = that.getExtraData();
            // The arrays go to the strategy instead of being compared here with ==, so the
            // strategy decides whether content or identity counts.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extraData", lhsExtraData), LocatorUtils.property(thatLocator, "extraData", rhsExtraData), lhsExtraData, rhsExtraData)) {
                return false;
            }
        }
        // Reached only when all fourteen fields have matched.
        return true;
    }

    // Public entry point: a top-level comparison with null locators and the shared JAXB equality
    // strategy.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Folds each field into a running value that starts at 1, over the same fields and in the same
    // order as equals, so equal Symbols hash alike as long as the two strategies agree.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            ArrayOfCustomAttributes theCustomAttributes;
            theCustomAttributes = this.getCustomAttributes();
            // Each step feeds the previous result back in, so field order matters; reordering
            // these blocks changes every hash value.
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "customAttributes", theCustomAttributes), currentHashCode, theCustomAttributes);
        }
        {
            GeopoliticalAffiliation theGeopoliticalAffiliation;
            theGeopoliticalAffiliation = this.getGeopoliticalAffiliation();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "geopoliticalAffiliation", theGeopoliticalAffiliation), currentHashCode, theGeopoliticalAffiliation);
        }
        {
            Location theLocation;
            theLocation = this.getLocation();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "location", theLocation), currentHashCode, theLocation);
        }
        {
            Priority thePriority;
            thePriority = this.getPriority();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "priority", thePriority), currentHashCode, thePriority);
        }
        {
            String theName;
            theName = this.getName();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "name", theName), currentHashCode, theName);
        }
        {
            Report theReport;
            theReport = this.getReport();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "report", theReport), currentHashCode, theReport);
        }
        {
            SymbolCode theSymbolCode;
            theSymbolCode = this.getSymbolCode();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "symbolCode", theSymbolCode), currentHashCode, theSymbolCode);
        }
        {
            ArrayOfAddress theAddresses;
            theAddresses = this.getAddresses();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "addresses", theAddresses), currentHashCode, theAddresses);
        }
        {
            ArrayOfAlias theAliases;
            theAliases = this.getAliases();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "aliases", theAliases), currentHashCode, theAliases);
        }
        {
            String theStaffComments;
            theStaffComments = this.getStaffComments();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "staffComments", theStaffComments), currentHashCode, theStaffComments);
        }
        {
            Id theId;
            theId = this.getId();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "id", theId), currentHashCode, theId);
        }
        {
            XMLGregorianCalendar theTimestamp;
            theTimestamp = this.getTimestamp();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "timestamp", theTimestamp), currentHashCode, theTimestamp);
        }
        {
            SymbolExtensionPoint theExtension;
            theExtension = this.getSymbolExtensionPoint();
            // Uses the same extension label as equals, keeping the locator paths of the two
            // methods aligned.
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            // extraData comes last; a null array still goes through the strategy like any other
            // null field.
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
        }
        return currentHashCode;
    }

    // Uses the shared JAXB hash strategy with no locator, pairing with the equality strategy that
    // equals(Object) uses.
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Builds the copy through createNewInstance and copyTo instead of Object.clone, so no
    // CloneNotSupportedException can arise and no shallow super.clone copy happens.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        // Uses the shared JAXB copy strategy with no locator; a null target makes the
        // three-argument form create a new Symbol.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh instance from createNewInstance; otherwise the caller's
        // object is filled in place and returned.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        // A target that is not a Symbol passes through untouched: nothing is copied and it is
        // returned as it was.
        if (draftCopy instanceof Symbol) {
            final Symbol copy = ((Symbol) draftCopy);
            // Every field follows the same rule: a non-null source is copied through the strategy
            // and set with the setter, while a null source sets the target field to null directly,
            // so none of the target's earlier values survive.
            if (this.customAttributes != null) {
                ArrayOfCustomAttributes sourceCustomAttributes;
                sourceCustomAttributes = this.getCustomAttributes();
                // The cast assumes the strategy returns the type it was given; any other type
                // throws ClassCastException here.
                ArrayOfCustomAttributes copyCustomAttributes = ((ArrayOfCustomAttributes) strategy.copy(LocatorUtils.property(locator, "customAttributes", sourceCustomAttributes), sourceCustomAttributes));
                copy.setCustomAttributes(copyCustomAttributes);
            } else {
                copy.customAttributes = null;
            }
            if (this.geopoliticalAffiliation != null) {
                GeopoliticalAffiliation sourceGeopoliticalAffiliation;
                sourceGeopoliticalAffiliation = this.getGeopoliticalAffiliation();
                GeopoliticalAffiliation copyGeopoliticalAffiliation = ((GeopoliticalAffiliation) strategy.copy(LocatorUtils.property(locator, "geopoliticalAffiliation", sourceGeopoliticalAffiliation), sourceGeopoliticalAffiliation));
                copy.setGeopoliticalAffiliation(copyGeopoliticalAffiliation);
            } else {
                copy.geopoliticalAffiliation = null;
            }
            if (this.location != null) {
                Location sourceLocation;
                sourceLocation = this.getLocation();
                Location copyLocation = ((Location) strategy.copy(LocatorUtils.property(locator, "location", sourceLocation), sourceLocation));
                copy.setLocation(copyLocation);
            } else {
                copy.location = null;
            }
            if (this.priority != null) {
                Priority sourcePriority;
                sourcePriority = this.getPriority();
                Priority copyPriority = ((Priority) strategy.copy(LocatorUtils.property(locator, "priority", sourcePriority), sourcePriority));
                copy.setPriority(copyPriority);
            } else {
                copy.priority = null;
            }
            if (this.name != null) {
                String sourceName;
                sourceName = this.getName();
                // Strings are immutable, so whether the strategy returns the same name or a new
                // one makes no difference to callers.
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            } else {
                copy.name = null;
            }
            if (this.report != null) {
                Report sourceReport;
                sourceReport = this.getReport();
                Report copyReport = ((Report) strategy.copy(LocatorUtils.property(locator, "report", sourceReport), sourceReport));
                copy.setReport(copyReport);
            } else {
                copy.report = null;
            }
            if (this.symbolCode != null) {
                SymbolCode sourceSymbolCode;
                sourceSymbolCode = this.getSymbolCode();
                SymbolCode copySymbolCode = ((SymbolCode) strategy.copy(LocatorUtils.property(locator, "symbolCode", sourceSymbolCode), sourceSymbolCode));
                copy.setSymbolCode(copySymbolCode);
            } else {
                copy.symbolCode = null;
            }
            if (this.addresses != null) {
                ArrayOfAddress sourceAddresses;
                sourceAddresses = this.getAddresses();
                ArrayOfAddress copyAddresses = ((ArrayOfAddress) strategy.copy(LocatorUtils.property(locator, "addresses", sourceAddresses), sourceAddresses));
                copy.setAddresses(copyAddresses);
            } else {
                copy.addresses = null;
            }
            if (this.aliases != null) {
                ArrayOfAlias sourceAliases;
                sourceAliases = this.getAliases();
                ArrayOfAlias copyAliases = ((ArrayOfAlias) strategy.copy(LocatorUtils.property(locator, "aliases", sourceAliases), sourceAliases));
                copy.setAliases(copyAliases);
            } else {
                copy.aliases = null;
            }
            if (this.staffComments != null) {
                String sourceStaffComments;
                sourceStaffComments = this.getStaffComments();
                String copyStaffComments = ((String) strategy.copy(LocatorUtils.property(locator, "staffComments", sourceStaffComments), sourceStaffComments));
                copy.setStaffComments(copyStaffComments);
            } else {
                copy.staffComments = null;
            }
            if (this.id != null) {
                Id sourceId;
                sourceId = this.getId();
                Id copyId = ((Id) strategy.copy(LocatorUtils.property(locator, "id", sourceId), sourceId));
                copy.setId(copyId);
            } else {
                copy.id = null;
            }
            if (this.timestamp != null) {
                XMLGregorianCalendar sourceTimestamp;
                sourceTimestamp = this.getTimestamp();
                XMLGregorianCalendar copyTimestamp = ((XMLGregorianCalendar) strategy.copy(LocatorUtils.property(locator, "timestamp", sourceTimestamp), sourceTimestamp));
                copy.setTimestamp(copyTimestamp);
            } else {
                copy.timestamp = null;
            }
            if (this.symbolExtensionPoint != null) {
                SymbolExtensionPoint sourceExtension;
                sourceExtension = this.getSymbolExtensionPoint();
                // The wrapper chain goes to the strategy whole; how deep the copy reaches depends
                // on SymbolExtensionPoint's own copy support.
                SymbolExtensionPoint copyExtension = ((SymbolExtensionPoint) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setSymbolExtensionPoint(copyExtension);
            } else {
                copy.symbolExtensionPoint = null;
            }
            if (this.extraData != null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                // No cast is needed because the call resolves to the strategy's byte-array
                // overload, which returns byte[].
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                copy.extraData = null;
            }
        }
        // Returns the target object, or the new instance when none was given, typed as Object so
        // callers must cast.
        return draftCopy;
    }

    // Factory for clone and for the null-target branch of copyTo; it returns a plain Symbol, so
    // both produce exactly that type.
    public Object createNewInstance() {
        return new Symbol();
    }
}
