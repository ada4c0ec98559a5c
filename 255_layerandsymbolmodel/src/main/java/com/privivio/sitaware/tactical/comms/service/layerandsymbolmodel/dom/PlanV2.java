/*
 * Binds one plan document to JAXB so it can be written to and read from XML elements in a single
 * plan-definition namespace, with twenty-two properties emitted in the order fixed by propOrder.
 * Alongside plain getters and setters, the class implements the jaxb2-basics contracts for
 * toString, equals, hashCode and copying. Each of these walks the properties in that same order
 * and hands a locator naming the property to a pluggable strategy. The file list is the only state
 * with behaviour of its own: getFile creates it lazily, and every one of those four operations
 * treats a null list and an empty one as the same absent value.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
 * <p>
 * Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"name", "customAttributes", "state", "stateLastModified", "messageReferenceNumber",
    "nickname", "otherFunctionalCommand", "placeOfIssue", "planLog", "references", "securityClassification",
    "serialNumber", "issuingHeadquarter", "timeZone", "type", "typeOfOperation", "areaOfOperation", "owner", "id",
    "timestamp", "lastModified", "file" })
@XmlRootElement(name = "PlanV2", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-v2")
public class PlanV2 implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString {

    // Java serialization compares this value with the one recorded in a stream. A mismatch makes
    // deserialization fail with InvalidClassException, so it belongs with the field layout below.
    private static final long serialVersionUID = 100L;
    // required only marks the element as mandatory in a generated schema. Nothing in this class
    // rejects a null name, and the no-argument constructor leaves it null.
    @XmlElement(name = "Name", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-v2",
        required = true)
    protected String name;
    // Optional element. When it is absent from the XML, or was never set in code, the field stays
    // null, and the toString, equals, hashCode and copy methods all accept that.
    @XmlElement(name = "CustomAttributes",
        namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-v2")
    protected ArrayOfCustomAttributes customAttributes;
    // defaultValue only matters to JAXB while unmarshalling. A PlanV2 built with new PlanV2()
    // starts with state null, not Draft, until a value is set.
    @XmlElement(name = "State", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-v2",
        defaultValue = "Draft")
    protected PlanState state;
    // XmlSchemaType maps the calendar to the xs:dateTime lexical form when marshalled. No method
    // here keeps it in step with state; callers that change state must set this themselves.
    @XmlElement(name = "StateLastModified",
        namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-v2", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar stateLastModified;
    // Free-text optional element. Like the other plain String properties below, it is stored and
    // compared exactly as given, with no trimming or validation.
    @XmlElement(name = "MessageReferenceNumber",
        namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-v2")
    protected String messageReferenceNumber;
    @XmlElement(name = "Nickname",
        namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-v2")
    protected String nickname;
    @XmlElement(name = "OtherFunctionalCommand",
        namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-v2")
    protected String otherFunctionalCommand;
    @XmlElement(name = "PlaceOfIssue",
        namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-v2")
    protected String placeOfIssue;
    // Nested complex element. copyTo passes it through the copy strategy instead of assigning the
    // same reference directly.
    @XmlElement(name = "PlanLog", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-v2")
    protected PlanLog planLog;
    @XmlElement(name = "References",
        namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-v2")
    protected String references;
    // Required in the schema sense only. A null value still marshals as an absent element, and
    // equals treats two null classifications as equal.
    @XmlElement(name = "SecurityClassification",
        namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-v2",
        required = true)
    protected SecurityClassification securityClassification;
    @XmlElement(name = "SerialNumber",
        namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-v2")
    protected String serialNumber;
    @XmlElement(name = "IssuingHeadquarter",
        namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-v2")
    protected String issuingHeadquarter;
    // Marked both required and defaulted to Zulu for unmarshalling. In code, a new instance holds
    // null here until setTimeZone or the all-arguments constructor supplies one.
    @XmlElement(name = "TimeZone",
        namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-v2", required = true,
        defaultValue = "Zulu")
    protected TimeZone timeZone;
    // Kept as the OrderType type, while typeOfOperation below is a plain String whose default is
    // written as literal text.
    @XmlElement(name = "Type", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-v2",
        defaultValue = "NotOtherwiseSpecified")
    protected OrderType type;
    // Because this is a String, any text is accepted. The Unknown default is applied only by JAXB
    // while reading XML, not when a PlanV2 is built in code.
    @XmlElement(name = "TypeOfOperation",
        namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-v2",
        defaultValue = "Unknown")
    protected String typeOfOperation;
    @XmlElement(name = "AreaOfOperation",
        namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-v2")
    protected String areaOfOperation;
    // owner and id are both required elements. Neither is checked or generated here, so identity
    // comes entirely from whatever the caller or the XML provides.
    @XmlElement(name = "Owner", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-v2",
        required = true)
    protected Owner owner;
    @XmlElement(name = "Id", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-v2",
        required = true)
    protected Id id;
    // timestamp and lastModified are separate from stateLastModified. No setter in this class
    // updates any of the three.
    @XmlElement(name = "Timestamp", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-v2")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar timestamp;
    @XmlElement(name = "LastModified",
        namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-v2")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar lastModified;
    // Repeated element with no wrapper: each PlanFile marshals as its own File element. The field
    // stays null until getFile or the constructor assigns it, which is why the methods below test
    // the field directly instead of calling getFile.
    @XmlElement(name = "File", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-v2")
    protected List<PlanFile> file;

    // JAXB needs this no-argument constructor to unmarshal, and createNewInstance uses it for
    // clone and copyTo. Every field starts null, including the file list.
    public PlanV2() {
    }

    // The parameters follow propOrder exactly. Many of them are adjacent Strings, so swapping two
    // arguments still compiles and silently stores values in the wrong properties. Each argument
    // is assigned as given, without copying.
    public PlanV2(final String name, final ArrayOfCustomAttributes customAttributes,
            final PlanState state, final XMLGregorianCalendar stateLastModified,
            final String messageReferenceNumber, final String nickname,
            final String otherFunctionalCommand, final String placeOfIssue,
            final PlanLog planLog, final String references,
            final SecurityClassification securityClassification,
            final String serialNumber, final String issuingHeadquarter, final TimeZone timeZone,
            final OrderType type, final String typeOfOperation,
            final String areaOfOperation, final Owner owner, final Id id,
            final XMLGregorianCalendar timestamp, final XMLGregorianCalendar lastModified,
            final List<PlanFile> file) {
        this.name = name;
        this.customAttributes = customAttributes;
        this.state = state;
        this.stateLastModified = stateLastModified;
        this.messageReferenceNumber = messageReferenceNumber;
        this.nickname = nickname;
        this.otherFunctionalCommand = otherFunctionalCommand;
        this.placeOfIssue = placeOfIssue;
        this.planLog = planLog;
        this.references = references;
        this.securityClassification = securityClassification;
        this.serialNumber = serialNumber;
        this.issuingHeadquarter = issuingHeadquarter;
        this.timeZone = timeZone;
        this.type = type;
        this.typeOfOperation = typeOfOperation;
        this.areaOfOperation = areaOfOperation;
        this.owner = owner;
        this.id = id;
        this.timestamp = timestamp;
        this.lastModified = lastModified;
        // The caller's list becomes this object's live list, so later changes the caller makes to
        // it show up here. Passing null leaves getFile to create an ArrayList on first use.
        this.file = file;
    }

    /**
     * Gets the value of the name property.
     * <p>
     * <p>
     * possible object is {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * <p>
     * <p>
     * allowed object is {@link String }
     */
    public void setName(String value) {
        // Setters such as this one only assign. None of them updates lastModified, timestamp or
        // stateLastModified, and a null argument simply clears the property.
        this.name = value;
    }

    /**
     * Gets the value of the customAttributes property.
     * <p>
     * <p>
     * possible object is {@link ArrayOfCustomAttributes }
     */
    public ArrayOfCustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    /**
     * Sets the value of the customAttributes property.
     * <p>
     * <p>
     * allowed object is {@link ArrayOfCustomAttributes }
     */
    public void setCustomAttributes(ArrayOfCustomAttributes value) {
        this.customAttributes = value;
    }

    /**
     * Gets the value of the state property.
     * <p>
     * <p>
     * possible object is {@link PlanState }
     */
    public PlanState getState() {
        return state;
    }

    /**
     * Sets the value of the state property.
     * <p>
     * <p>
     * allowed object is {@link PlanState }
     */
    public void setState(PlanState value) {
        // No transition rule is enforced, so any PlanState, or null, may follow any other.
        // stateLastModified is left unchanged.
        this.state = value;
    }

    /**
     * Gets the value of the stateLastModified property.
     * <p>
     * <p>
     * possible object is {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getStateLastModified() {
        return stateLastModified;
    }

    /**
     * Sets the value of the stateLastModified property.
     * <p>
     * <p>
     * allowed object is {@link XMLGregorianCalendar }
     */
    public void setStateLastModified(XMLGregorianCalendar value) {
        this.stateLastModified = value;
    }

    /**
     * Gets the value of the messageReferenceNumber property.
     * <p>
     * <p>
     * possible object is {@link String }
     */
    public String getMessageReferenceNumber() {
        return messageReferenceNumber;
    }

    /**
     * Sets the value of the messageReferenceNumber property.
     * <p>
     * <p>
     * allowed object is {@link String }
     */
    public void setMessageReferenceNumber(String value) {
        this.messageReferenceNumber = value;
    }

    /**
     * Gets the value of the nickname property.
     * <p>
     * <p>
     * possible object is {@link String }
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * Sets the value of the nickname property.
     * <p>
     * <p>
     * allowed object is {@link String }
     */
    public void setNickname(String value) {
        this.nickname = value;
    }

    /**
     * Gets the value of the otherFunctionalCommand property.
     * <p>
     * <p>
     * possible object is {@link String }
     */
    public String getOtherFunctionalCommand() {
        return otherFunctionalCommand;
    }

    /**
     * Sets the value of the otherFunctionalCommand property.
     * <p>
     * <p>
     * allowed object is {@link String }
     */
    public void setOtherFunctionalCommand(String value) {
        this.otherFunctionalCommand = value;
    }

    /**
     * Gets the value of the placeOfIssue property.
     * <p>
     * <p>
     * possible object is {@link String }
     */
    public String getPlaceOfIssue() {
        return placeOfIssue;
    }

    /**
     * Sets the value of the placeOfIssue property.
     * <p>
     * <p>
     * allowed object is {@link String }
     */
    public void setPlaceOfIssue(String value) {
        this.placeOfIssue = value;
    }

    /**
     * Gets the value of the planLog property.
     * <p>
     * <p>
     * possible object is {@link PlanLog }
     */
    public PlanLog getPlanLog() {
        return planLog;
    }

    /**
     * Sets the value of the planLog property.
     * <p>
     * <p>
     * allowed object is {@link PlanLog }
     */
    public void setPlanLog(PlanLog value) {
        this.planLog = value;
    }

    /**
     * Gets the value of the references property.
     * <p>
     * <p>
     * possible object is {@link String }
     */
    public String getReferences() {
        return references;
    }

    /**
     * Sets the value of the references property.
     * <p>
     * <p>
     * allowed object is {@link String }
     */
    public void setReferences(String value) {
        this.references = value;
    }

    /**
     * Gets the value of the securityClassification property.
     * <p>
     * <p>
     * possible object is {@link SecurityClassification }
     */
    public SecurityClassification getSecurityClassification() {
        return securityClassification;
    }

    /**
     * Sets the value of the securityClassification property.
     * <p>
     * <p>
     * allowed object is {@link SecurityClassification }
     */
    public void setSecurityClassification(SecurityClassification value) {
        this.securityClassification = value;
    }

    /**
     * Gets the value of the serialNumber property.
     * <p>
     * <p>
     * possible object is {@link String }
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Sets the value of the serialNumber property.
     * <p>
     * <p>
     * allowed object is {@link String }
     */
    public void setSerialNumber(String value) {
        this.serialNumber = value;
    }

    /**
     * Gets the value of the issuingHeadquarter property.
     * <p>
     * <p>
     * possible object is {@link String }
     */
    public String getIssuingHeadquarter() {
        return issuingHeadquarter;
    }

    /**
     * Sets the value of the issuingHeadquarter property.
     * <p>
     * <p>
     * allowed object is {@link String }
     */
    public void setIssuingHeadquarter(String value) {
        this.issuingHeadquarter = value;
    }

    /**
     * Gets the value of the timeZone property.
     * <p>
     * <p>
     * possible object is {@link TimeZone }
     */
    public TimeZone getTimeZone() {
        return timeZone;
    }

    /**
     * Sets the value of the timeZone property.
     * <p>
     * <p>
     * allowed object is {@link TimeZone }
     */
    public void setTimeZone(TimeZone value) {
        this.timeZone = value;
    }

    /**
     * Gets the value of the type property.
     * <p>
     * <p>
     * possible object is {@link OrderType }
     */
    public OrderType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * <p>
     * <p>
     * allowed object is {@link OrderType }
     */
    public void setType(OrderType value) {
        this.type = value;
    }

    /**
     * Gets the value of the typeOfOperation property.
     * <p>
     * <p>
     * possible object is {@link String }
     */
    public String getTypeOfOperation() {
        return typeOfOperation;
    }

    /**
     * Sets the value of the typeOfOperation property.
     * <p>
     * <p>
     * allowed object is {@link String }
     */
    public void setTypeOfOperation(String value) {
        this.typeOfOperation = value;
    }

    /**
     * Gets the value of the areaOfOperation property.
     * <p>
     * <p>
     * possible object is {@link String }
     */
    public String getAreaOfOperation() {
        return areaOfOperation;
    }

    /**
     * Sets the value of the areaOfOperation property.
     * <p>
     * <p>
     * allowed object is {@link String }
     */
    public void setAreaOfOperation(String value) {
        this.areaOfOperation = value;
    }

    /**
     * Gets the value of the owner property.
     * <p>
     * <p>
     * possible object is {@link Owner }
     */
    public Owner getOwner() {
        return owner;
    }

    /**
     * Sets the value of the owner property.
     * <p>
     * <p>
     * allowed object is {@link Owner }
     */
    public void setOwner(Owner value) {
        this.owner = value;
    }

    /**
     * Gets the value of the id property.
     * <p>
     * <p>
     * possible object is {@link Id }
     */
    public Id getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * <p>
     * <p>
     * allowed object is {@link Id }
     */
    public void setId(Id value) {
        this.id = value;
    }

    /**
     * Gets the value of the timestamp property.
     * <p>
     * <p>
     * possible object is {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getTimestamp() {
        return timestamp;
    }

    /**
     * Sets the value of the timestamp property.
     * <p>
     * <p>
     * allowed object is {@link XMLGregorianCalendar }
     */
    public void setTimestamp(XMLGregorianCalendar value) {
        this.timestamp = value;
    }

    /**
     * Gets the value of the lastModified property.
     * <p>
     * <p>
     * possible object is {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getLastModified() {
        return lastModified;
    }

    /**
     * Sets the value of the lastModified property.
     * <p>
     * <p>
     * allowed object is {@link XMLGregorianCalendar }
     */
    public void setLastModified(XMLGregorianCalendar value) {
        this.lastModified = value;
    }

    /**
     * Gets the value of the file property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     * getFile().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list {@link PlanFile }
     */
    public List<PlanFile> getFile() {
        // Creating the list on demand means getFile never returns null. It also means merely
        // reading the list turns a null field into an empty ArrayList. The other methods treat
        // empty like null so that this side effect cannot change equality or hash values.
        if (file == null) {
            file = new ArrayList<PlanFile>();
        }
        return file;
    }

    /**
     * Convenience method for adding files
     *
     * @param planFiles the files
     * @deprecated use {@link PlanV2#getFile()} instead.
     */

    @Deprecated
    public void setFile(final List<PlanFile> planFiles) {
        // Appends rather than replaces. For example, a plan holding 2 files given a list of 3 ends
        // up with 5. With the default ArrayList, a null argument throws NullPointerException from
        // addAll.
        this.getFile().addAll(planFiles);

    }

    @Override
    public String toString() {
        // JAXBToStringStrategy.INSTANCE is a shared singleton, and the null locator marks this
        // object as the root of the rendered tree.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // appendStart and appendEnd wrap the field output, so a nested object rendered through the
    // same strategy is framed the same way as this one.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer,
            ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Fields are appended in propOrder order. Adding a property to the class without a block here
    // leaves it out of toString output.
    public StringBuilder appendFields(ObjectLocator locator,
            StringBuilder buffer,
            ToStringStrategy strategy) {
        {
            String theName;
            theName = this.getName();
            strategy.appendField(locator, this, "name", buffer, theName);
        }
        {
            ArrayOfCustomAttributes theCustomAttributes;
            theCustomAttributes = this.getCustomAttributes();
            strategy.appendField(locator, this, "customAttributes", buffer, theCustomAttributes);
        }
        {
            PlanState theState;
            theState = this.getState();
            strategy.appendField(locator, this, "state", buffer, theState);
        }
        {
            XMLGregorianCalendar theStateLastModified;
            theStateLastModified = this.getStateLastModified();
            strategy.appendField(locator, this, "stateLastModified", buffer, theStateLastModified);
        }
        {
            String theMessageReferenceNumber;
            theMessageReferenceNumber = this.getMessageReferenceNumber();
            strategy.appendField(locator, this, "messageReferenceNumber", buffer, theMessageReferenceNumber);
        }
        {
            String theNickname;
            theNickname = this.getNickname();
            strategy.appendField(locator, this, "nickname", buffer, theNickname);
        }
        {
            String theOtherFunctionalCommand;
            theOtherFunctionalCommand = this.getOtherFunctionalCommand();
            strategy.appendField(locator, this, "otherFunctionalCommand", buffer, theOtherFunctionalCommand);
        }
        {
            String thePlaceOfIssue;
            thePlaceOfIssue = this.getPlaceOfIssue();
            strategy.appendField(locator, this, "placeOfIssue", buffer, thePlaceOfIssue);
        }
        {
            PlanLog thePlanLog;
            thePlanLog = this.getPlanLog();
            strategy.appendField(locator, this, "planLog", buffer, thePlanLog);
        }
        {
            String theReferences;
            theReferences = this.getReferences();
            strategy.appendField(locator, this, "references", buffer, theReferences);
        }
        {
            SecurityClassification theSecurityClassification;
            theSecurityClassification = this.getSecurityClassification();
            strategy.appendField(locator, this, "securityClassification", buffer, theSecurityClassification);
        }
        {
            String theSerialNumber;
            theSerialNumber = this.getSerialNumber();
            strategy.appendField(locator, this, "serialNumber", buffer, theSerialNumber);
        }
        {
            String theIssuingHeadquarter;
            theIssuingHeadquarter = this.getIssuingHeadquarter();
            strategy.appendField(locator, this, "issuingHeadquarter", buffer, theIssuingHeadquarter);
        }
        {
            TimeZone theTimeZone;
            theTimeZone = this.getTimeZone();
            strategy.appendField(locator, this, "timeZone", buffer, theTimeZone);
        }
        {
            OrderType theType;
            theType = this.getType();
            strategy.appendField(locator, this, "type", buffer, theType);
        }
        {
            String theTypeOfOperation;
            theTypeOfOperation = this.getTypeOfOperation();
            strategy.appendField(locator, this, "typeOfOperation", buffer, theTypeOfOperation);
        }
        {
            String theAreaOfOperation;
            theAreaOfOperation = this.getAreaOfOperation();
            strategy.appendField(locator, this, "areaOfOperation", buffer, theAreaOfOperation);
        }
        {
            Owner theOwner;
            theOwner = this.getOwner();
            strategy.appendField(locator, this, "owner", buffer, theOwner);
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
            XMLGregorianCalendar theLastModified;
            theLastModified = this.getLastModified();
            strategy.appendField(locator, this, "lastModified", buffer, theLastModified);
        }
        {
            List<PlanFile> theFile;
            // Reads the field instead of calling getFile, so printing never allocates the list. An
            // empty list is printed as null, making a fresh plan and one whose files were all
            // removed look the same.
            theFile = (this.file != null && !this.file.isEmpty() ? this.getFile() : null);
            strategy.appendField(locator, this, "file", buffer, theFile);
        }
        return buffer;
    }

    // The instanceof test comes first, so a null argument returns false before any field is read.
    // Instances of subclasses also pass it. Comparison then stops at the first property the
    // strategy reports unequal.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object,
            EqualsStrategy strategy) {
        if (!(object instanceof PlanV2)) {
            return false;
        }
        // Identity shortcut: comparing an object with itself skips all twenty-two property checks.
        if (this == object) {
            return true;
        }
        final PlanV2 that = ((PlanV2)object);
        {
            String lhsName;
            lhsName = this.getName();
            String rhsName;
            rhsName = that.getName();
            // Each comparison wraps both values in locators named after the property, so the
            // strategy can report the path of a mismatch. The same name string appears in toString
            // and hashCode, and the three should stay matched.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName),
                    LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
        {
            ArrayOfCustomAttributes lhsCustomAttributes;
            lhsCustomAttributes = this.getCustomAttributes();
            ArrayOfCustomAttributes rhsCustomAttributes;
            rhsCustomAttributes = that.getCustomAttributes();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "customAttributes", lhsCustomAttributes),
                    LocatorUtils.property(thatLocator, "customAttributes", rhsCustomAttributes),
                    lhsCustomAttributes, rhsCustomAttributes)) {
                return false;
            }
        }
        {
            PlanState lhsState;
            lhsState = this.getState();
            PlanState rhsState;
            rhsState = that.getState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "state", lhsState),
                    LocatorUtils.property(thatLocator, "state", rhsState), lhsState, rhsState)) {
                return false;
            }
        }
        {
            XMLGregorianCalendar lhsStateLastModified;
            lhsStateLastModified = this.getStateLastModified();
            XMLGregorianCalendar rhsStateLastModified;
            rhsStateLastModified = that.getStateLastModified();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "stateLastModified", lhsStateLastModified),
                    LocatorUtils.property(thatLocator, "stateLastModified", rhsStateLastModified),
                    lhsStateLastModified, rhsStateLastModified)) {
                return false;
            }
        }
        {
            String lhsMessageReferenceNumber;
            lhsMessageReferenceNumber = this.getMessageReferenceNumber();
            String rhsMessageReferenceNumber;
            rhsMessageReferenceNumber = that.getMessageReferenceNumber();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "messageReferenceNumber", lhsMessageReferenceNumber),
                    LocatorUtils.property(thatLocator, "messageReferenceNumber", rhsMessageReferenceNumber),
                    lhsMessageReferenceNumber, rhsMessageReferenceNumber)) {
                return false;
            }
        }
        {
            String lhsNickname;
            lhsNickname = this.getNickname();
            String rhsNickname;
            rhsNickname = that.getNickname();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "nickname", lhsNickname),
                    LocatorUtils.property(thatLocator, "nickname", rhsNickname), lhsNickname, rhsNickname)) {
                return false;
            }
        }
        {
            String lhsOtherFunctionalCommand;
            lhsOtherFunctionalCommand = this.getOtherFunctionalCommand();
            String rhsOtherFunctionalCommand;
            rhsOtherFunctionalCommand = that.getOtherFunctionalCommand();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "otherFunctionalCommand", lhsOtherFunctionalCommand),
                    LocatorUtils.property(thatLocator, "otherFunctionalCommand", rhsOtherFunctionalCommand),
                    lhsOtherFunctionalCommand, rhsOtherFunctionalCommand)) {
                return false;
            }
        }
        {
            String lhsPlaceOfIssue;
            lhsPlaceOfIssue = this.getPlaceOfIssue();
            String rhsPlaceOfIssue;
            rhsPlaceOfIssue = that.getPlaceOfIssue();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "placeOfIssue", lhsPlaceOfIssue),
                    LocatorUtils.property(thatLocator, "placeOfIssue", rhsPlaceOfIssue), lhsPlaceOfIssue, rhsPlaceOfIssue)) {
                return false;
            }
        }
        {
            PlanLog lhsPlanLog;
            lhsPlanLog = this.getPlanLog();
            PlanLog rhsPlanLog;
            rhsPlanLog = that.getPlanLog();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "planLog", lhsPlanLog),
                    LocatorUtils.property(thatLocator, "planLog", rhsPlanLog), lhsPlanLog, rhsPlanLog)) {
                return false;
            }
        }
        {
            String lhsReferences;
            lhsReferences = this.getReferences();
            String rhsReferences;
            rhsReferences = that.getReferences();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "references", lhsReferences),
                    LocatorUtils.property(thatLocator, "references", rhsReferences), lhsReferences, rhsReferences)) {
                return false;
            }
        }
        {
            SecurityClassification lhsSecurityClassification;
            lhsSecurityClassification = this.getSecurityClassification();
            SecurityClassification rhsSecurityClassification;
            rhsSecurityClassification = that.getSecurityClassification();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "securityClassification", lhsSecurityClassification),
                    LocatorUtils.property(thatLocator, "securityClassification", rhsSecurityClassification),
                    lhsSecurityClassification, rhsSecurityClassification)) {
                return false;
            }
        }
        {
            String lhsSerialNumber;
            lhsSerialNumber = this.getSerialNumber();
            String rhsSerialNumber;
            rhsSerialNumber = that.getSerialNumber();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serialNumber", lhsSerialNumber),
                    LocatorUtils.property(thatLocator, "serialNumber", rhsSerialNumber), lhsSerialNumber, rhsSerialNumber)) {
                return false;
            }
        }
        {
            String lhsIssuingHeadquarter;
            lhsIssuingHeadquarter = this.getIssuingHeadquarter();
            String rhsIssuingHeadquarter;
            rhsIssuingHeadquarter = that.getIssuingHeadquarter();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "issuingHeadquarter", lhsIssuingHeadquarter),
                    LocatorUtils.property(thatLocator, "issuingHeadquarter", rhsIssuingHeadquarter),
                    lhsIssuingHeadquarter, rhsIssuingHeadquarter)) {
                return false;
            }
        }
        {
            TimeZone lhsTimeZone;
            lhsTimeZone = this.getTimeZone();
            TimeZone rhsTimeZone;
            rhsTimeZone = that.getTimeZone();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "timeZone", lhsTimeZone),
                    LocatorUtils.property(thatLocator, "timeZone", rhsTimeZone), lhsTimeZone, rhsTimeZone)) {
                return false;
            }
        }
        {
            OrderType lhsType;
            lhsType = this.getType();
            OrderType rhsType;
            rhsType = that.getType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "type", lhsType),
                    LocatorUtils.property(thatLocator, "type", rhsType), lhsType, rhsType)) {
                return false;
            }
        }
        {
            String lhsTypeOfOperation;
            lhsTypeOfOperation = this.getTypeOfOperation();
            String rhsTypeOfOperation;
            rhsTypeOfOperation = that.getTypeOfOperation();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "typeOfOperation", lhsTypeOfOperation),
                    LocatorUtils.property(thatLocator, "typeOfOperation", rhsTypeOfOperation), lhsTypeOfOperation,
                    rhsTypeOfOperation)) {
                return false;
            }
        }
        {
            String lhsAreaOfOperation;
            lhsAreaOfOperation = this.getAreaOfOperation();
            String rhsAreaOfOperation;
            rhsAreaOfOperation = that.getAreaOfOperation();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "areaOfOperation", lhsAreaOfOperation),
                    LocatorUtils.property(thatLocator, "areaOfOperation", rhsAreaOfOperation), lhsAreaOfOperation,
                    rhsAreaOfOperation)) {
                return false;
            }
        }
        {
            Owner lhsOwner;
            lhsOwner = this.getOwner();
            Owner rhsOwner;
            rhsOwner = that.getOwner();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "owner", lhsOwner),
                    LocatorUtils.property(thatLocator, "owner", rhsOwner), lhsOwner, rhsOwner)) {
                return false;
            }
        }
        {
            Id lhsId;
            lhsId = this.getId();
            Id rhsId;
            rhsId = that.getId();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "id", lhsId),
                    LocatorUtils.property(thatLocator, "id", rhsId), lhsId, rhsId)) {
                return false;
            }
        }
        {
            XMLGregorianCalendar lhsTimestamp;
            lhsTimestamp = this.getTimestamp();
            XMLGregorianCalendar rhsTimestamp;
            rhsTimestamp = that.getTimestamp();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "timestamp", lhsTimestamp),
                    LocatorUtils.property(thatLocator, "timestamp", rhsTimestamp), lhsTimestamp, rhsTimestamp)) {
                return false;
            }
        }
        {
            XMLGregorianCalendar lhsLastModified;
            lhsLastModified = this.getLastModified();
            XMLGregorianCalendar rhsLastModified;
            rhsLastModified = that.getLastModified();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "lastModified", lhsLastModified),
                    LocatorUtils.property(thatLocator, "lastModified", rhsLastModified), lhsLastModified, rhsLastModified)) {
                return false;
            }
        }
        {
            List<PlanFile> lhsFile;
            // Both sides are normalised the same way, so for example a plan whose file field is
            // null equals one holding an empty list, because both compare as null. hashCode
            // applies the identical rule, which keeps equal objects with equal hashes.
            lhsFile = (this.file != null && !this.file.isEmpty() ? this.getFile() : null);
            List<PlanFile> rhsFile;
            rhsFile = (that.file != null && !that.file.isEmpty() ? that.getFile() : null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "file", lhsFile),
                    LocatorUtils.property(thatLocator, "file", rhsFile), lhsFile, rhsFile)) {
                return false;
            }
        }
        // Reached only when every one of the twenty-two properties matched.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Delegates to the locator-based overload with the shared JAXB equals strategy and null
        // root locators, so Object.equals and the jaxb2-basics contract give the same answer.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // The running value starts at 1, and each property's hash is folded into the previous
        // result. Reordering the blocks below therefore changes every computed hash.
        int currentHashCode = 1;
        {
            String theName;
            theName = this.getName();
            // Uses the same property name as equals and toString. The strategy receives the
            // current accumulator and returns the new one, so the value of each step depends on
            // all earlier steps.
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "name", theName), currentHashCode, theName);
        }
        {
            ArrayOfCustomAttributes theCustomAttributes;
            theCustomAttributes = this.getCustomAttributes();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "customAttributes", theCustomAttributes),
                    currentHashCode, theCustomAttributes);
        }
        {
            PlanState theState;
            theState = this.getState();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "state", theState), currentHashCode, theState);
        }
        {
            XMLGregorianCalendar theStateLastModified;
            theStateLastModified = this.getStateLastModified();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "stateLastModified", theStateLastModified),
                    currentHashCode, theStateLastModified);
        }
        {
            String theMessageReferenceNumber;
            theMessageReferenceNumber = this.getMessageReferenceNumber();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "messageReferenceNumber", theMessageReferenceNumber),
                    currentHashCode, theMessageReferenceNumber);
        }
        {
            String theNickname;
            theNickname = this.getNickname();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "nickname", theNickname), currentHashCode, theNickname);
        }
        {
            String theOtherFunctionalCommand;
            theOtherFunctionalCommand = this.getOtherFunctionalCommand();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "otherFunctionalCommand", theOtherFunctionalCommand),
                    currentHashCode, theOtherFunctionalCommand);
        }
        {
            String thePlaceOfIssue;
            thePlaceOfIssue = this.getPlaceOfIssue();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "placeOfIssue", thePlaceOfIssue), currentHashCode, thePlaceOfIssue);
        }
        {
            PlanLog thePlanLog;
            thePlanLog = this.getPlanLog();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "planLog", thePlanLog), currentHashCode, thePlanLog);
        }
        {
            String theReferences;
            theReferences = this.getReferences();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "references", theReferences), currentHashCode, theReferences);
        }
        {
            SecurityClassification theSecurityClassification;
            theSecurityClassification = this.getSecurityClassification();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "securityClassification", theSecurityClassification),
                    currentHashCode, theSecurityClassification);
        }
        {
            String theSerialNumber;
            theSerialNumber = this.getSerialNumber();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "serialNumber", theSerialNumber), currentHashCode, theSerialNumber);
        }
        {
            String theIssuingHeadquarter;
            theIssuingHeadquarter = this.getIssuingHeadquarter();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "issuingHeadquarter", theIssuingHeadquarter),
                    currentHashCode, theIssuingHeadquarter);
        }
        {
            TimeZone theTimeZone;
            theTimeZone = this.getTimeZone();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "timeZone", theTimeZone), currentHashCode, theTimeZone);
        }
        {
            OrderType theType;
            theType = this.getType();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "type", theType), currentHashCode, theType);
        }
        {
            String theTypeOfOperation;
            theTypeOfOperation = this.getTypeOfOperation();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "typeOfOperation", theTypeOfOperation), currentHashCode, theTypeOfOperation);
        }
        {
            String theAreaOfOperation;
            theAreaOfOperation = this.getAreaOfOperation();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "areaOfOperation", theAreaOfOperation), currentHashCode, theAreaOfOperation);
        }
        {
            Owner theOwner;
            theOwner = this.getOwner();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "owner", theOwner), currentHashCode, theOwner);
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
            XMLGregorianCalendar theLastModified;
            theLastModified = this.getLastModified();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "lastModified", theLastModified), currentHashCode, theLastModified);
        }
        {
            List<PlanFile> theFile;
            // Same empty-as-null rule as equals. Without it, a plan whose getFile had merely been
            // called would hash differently from an equal plan whose list was never created.
            theFile = (this.file != null && !this.file.isEmpty() ? this.getFile() : null);
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "file", theFile), currentHashCode, theFile);
        }
        return currentHashCode;
    }

    @Override
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        // Uses the shared JAXB hash strategy with a null root locator, matching the strategy
        // pairing in equals(Object).
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone() {
        // Builds the result from createNewInstance and copyTo instead of super.clone. A subclass
        // that does not override createNewInstance is therefore cloned as a plain PlanV2.
        return copyTo(createNewInstance());
    }

    // Convenience entry that fixes the shared JAXB copy strategy and a null root locator. The
    // target may be null, and the object written to is returned.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh PlanV2. A target that is not a PlanV2 fails the next check
        // and is returned untouched, with nothing copied.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof PlanV2) {
            final PlanV2 copy = ((PlanV2)draftCopy);
            // Every property either copies a non-null value or explicitly nulls the target's
            // field. Copying into an existing PlanV2 therefore overwrites all twenty-two
            // properties and leaves no stale values behind.
            if (this.name != null) {
                String sourceName;
                sourceName = this.getName();
                // The strategy decides what object is stored in the target. The result is cast
                // back to the property's type and written through the setter.
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            } else {
                // Writes the field directly. A new target already holds null, but a reused target
                // passed in by the caller may not.
                copy.name = null;
            }
            if (this.customAttributes != null) {
                ArrayOfCustomAttributes sourceCustomAttributes;
                sourceCustomAttributes = this.getCustomAttributes();
                ArrayOfCustomAttributes copyCustomAttributes = ((ArrayOfCustomAttributes) strategy.copy(LocatorUtils.property(locator, "customAttributes", sourceCustomAttributes), sourceCustomAttributes));
                copy.setCustomAttributes(copyCustomAttributes);
            } else {
                copy.customAttributes = null;
            }
            if (this.state != null) {
                PlanState sourceState;
                sourceState = this.getState();
                PlanState copyState = ((PlanState) strategy.copy(LocatorUtils.property(locator, "state", sourceState), sourceState));
                copy.setState(copyState);
            } else {
                copy.state = null;
            }
            if (this.stateLastModified != null) {
                XMLGregorianCalendar sourceStateLastModified;
                sourceStateLastModified = this.getStateLastModified();
                XMLGregorianCalendar copyStateLastModified = ((XMLGregorianCalendar) strategy.copy(LocatorUtils.property(locator, "stateLastModified", sourceStateLastModified), sourceStateLastModified));
                copy.setStateLastModified(copyStateLastModified);
            } else {
                copy.stateLastModified = null;
            }
            if (this.messageReferenceNumber != null) {
                String sourceMessageReferenceNumber;
                sourceMessageReferenceNumber = this.getMessageReferenceNumber();
                String copyMessageReferenceNumber = ((String) strategy.copy(LocatorUtils.property(locator, "messageReferenceNumber", sourceMessageReferenceNumber), sourceMessageReferenceNumber));
                copy.setMessageReferenceNumber(copyMessageReferenceNumber);
            } else {
                copy.messageReferenceNumber = null;
            }
            if (this.nickname != null) {
                String sourceNickname;
                sourceNickname = this.getNickname();
                String copyNickname = ((String) strategy.copy(LocatorUtils.property(locator, "nickname", sourceNickname), sourceNickname));
                copy.setNickname(copyNickname);
            } else {
                copy.nickname = null;
            }
            if (this.otherFunctionalCommand != null) {
                String sourceOtherFunctionalCommand;
                sourceOtherFunctionalCommand = this.getOtherFunctionalCommand();
                String copyOtherFunctionalCommand = ((String) strategy.copy(LocatorUtils.property(locator, "otherFunctionalCommand", sourceOtherFunctionalCommand), sourceOtherFunctionalCommand));
                copy.setOtherFunctionalCommand(copyOtherFunctionalCommand);
            } else {
                copy.otherFunctionalCommand = null;
            }
            if (this.placeOfIssue != null) {
                String sourcePlaceOfIssue;
                sourcePlaceOfIssue = this.getPlaceOfIssue();
                String copyPlaceOfIssue = ((String) strategy.copy(LocatorUtils.property(locator, "placeOfIssue", sourcePlaceOfIssue), sourcePlaceOfIssue));
                copy.setPlaceOfIssue(copyPlaceOfIssue);
            } else {
                copy.placeOfIssue = null;
            }
            if (this.planLog != null) {
                PlanLog sourcePlanLog;
                sourcePlanLog = this.getPlanLog();
                PlanLog copyPlanLog = ((PlanLog) strategy.copy(LocatorUtils.property(locator, "planLog", sourcePlanLog), sourcePlanLog));
                copy.setPlanLog(copyPlanLog);
            } else {
                copy.planLog = null;
            }
            if (this.references != null) {
                String sourceReferences;
                sourceReferences = this.getReferences();
                String copyReferences = ((String) strategy.copy(LocatorUtils.property(locator, "references", sourceReferences), sourceReferences));
                copy.setReferences(copyReferences);
            } else {
                copy.references = null;
            }
            if (this.securityClassification != null) {
                SecurityClassification sourceSecurityClassification;
                sourceSecurityClassification = this.getSecurityClassification();
                SecurityClassification copySecurityClassification = ((SecurityClassification) strategy.copy(LocatorUtils.property(locator, "securityClassification", sourceSecurityClassification), sourceSecurityClassification));
                copy.setSecurityClassification(copySecurityClassification);
            } else {
                copy.securityClassification = null;
            }
            if (this.serialNumber != null) {
                String sourceSerialNumber;
                sourceSerialNumber = this.getSerialNumber();
                String copySerialNumber = ((String) strategy.copy(LocatorUtils.property(locator, "serialNumber", sourceSerialNumber), sourceSerialNumber));
                copy.setSerialNumber(copySerialNumber);
            } else {
                copy.serialNumber = null;
            }
            if (this.issuingHeadquarter != null) {
                String sourceIssuingHeadquarter;
                sourceIssuingHeadquarter = this.getIssuingHeadquarter();
                String copyIssuingHeadquarter = ((String) strategy.copy(LocatorUtils.property(locator, "issuingHeadquarter", sourceIssuingHeadquarter), sourceIssuingHeadquarter));
                copy.setIssuingHeadquarter(copyIssuingHeadquarter);
            } else {
                copy.issuingHeadquarter = null;
            }
            if (this.timeZone != null) {
                TimeZone sourceTimeZone;
                sourceTimeZone = this.getTimeZone();
                TimeZone copyTimeZone = ((TimeZone) strategy.copy(LocatorUtils.property(locator, "timeZone", sourceTimeZone), sourceTimeZone));
                copy.setTimeZone(copyTimeZone);
            } else {
                copy.timeZone = null;
            }
            if (this.type != null) {
                OrderType sourceType;
                sourceType = this.getType();
                OrderType copyType = ((OrderType) strategy.copy(LocatorUtils.property(locator, "type", sourceType), sourceType));
                copy.setType(copyType);
            } else {
                copy.type = null;
            }
            if (this.typeOfOperation != null) {
                String sourceTypeOfOperation;
                sourceTypeOfOperation = this.getTypeOfOperation();
                String copyTypeOfOperation = ((String) strategy.copy(LocatorUtils.property(locator, "typeOfOperation", sourceTypeOfOperation), sourceTypeOfOperation));
                copy.setTypeOfOperation(copyTypeOfOperation);
            } else {
                copy.typeOfOperation = null;
            }
            if (this.areaOfOperation != null) {
                String sourceAreaOfOperation;
                sourceAreaOfOperation = this.getAreaOfOperation();
                String copyAreaOfOperation = ((String) strategy.copy(LocatorUtils.property(locator, "areaOfOperation", sourceAreaOfOperation), sourceAreaOfOperation));
                copy.setAreaOfOperation(copyAreaOfOperation);
            } else {
                copy.areaOfOperation = null;
            }
            if (this.owner != null) {
                Owner sourceOwner;
                sourceOwner = this.getOwner();
                Owner copyOwner = ((Owner) strategy.copy(LocatorUtils.property(locator, "owner", sourceOwner), sourceOwner));
                copy.setOwner(copyOwner);
            } else {
                copy.owner = null;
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
            if (this.lastModified != null) {
                XMLGregorianCalendar sourceLastModified;
                sourceLastModified = this.getLastModified();
                XMLGregorianCalendar copyLastModified = ((XMLGregorianCalendar) strategy.copy(LocatorUtils.property(locator, "lastModified", sourceLastModified), sourceLastModified));
                copy.setLastModified(copyLastModified);
            } else {
                copy.lastModified = null;
            }
            // The copy is made only when the source list has elements. A null or empty source list
            // leaves the target's file null, consistent with the equals rule.
            if ((this.file != null) && (!this.file.isEmpty())) {
                List<PlanFile> sourceFile;
                sourceFile = (this.file != null && !this.file.isEmpty()? this.getFile(): null);
                List<PlanFile> copyFile = ((List<PlanFile> ) strategy.copy(LocatorUtils.property(locator, "file", sourceFile), sourceFile));
                // Clearing the field first makes the next getFile allocate a fresh ArrayList. The
                // target never keeps the list object the strategy returned, and any list it held
                // before is dropped, not appended to. For example, a target with 3 files copied
                // from a source with 2 ends with exactly those 2.
                copy.file = null;
                // If the strategy yields null, the target's file list stays null.
                if (copyFile != null) {
                    List<PlanFile> uniqueFilel = copy.getFile();
                    uniqueFilel.addAll(copyFile);
                }
            } else {
                copy.file = null;
            }
        }
        // This may be the caller's own target object, not a new one, so callers of copyTo(target)
        // should use the returned value or the target they passed in.
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        // Factory used by clone and by copyTo when no target is given. Overriding it lets a
        // subclass receive copies of its own type.
        return new PlanV2();
    }

}
