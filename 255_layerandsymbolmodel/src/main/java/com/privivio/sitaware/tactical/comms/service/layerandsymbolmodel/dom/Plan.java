/*
 * Holds one plan as a JAXB-bound XML root element and gives it value behaviour through the
 * jaxb2-commons strategy interfaces. JAXB reads and writes the 26 fields directly, in the element
 * order fixed by propOrder, and the plain getters and setters expose those same fields to Java
 * callers without checks or copies. toString, equals, hashCode and copyTo each visit the fields in
 * that same order and pass every value to a strategy object; their no-argument forms supply the
 * library's JAXB strategy singletons and a null root locator. clone, and copyTo with a null
 * target, both get the fresh object they fill from createNewInstance.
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
 * The PlanEntity represents a plan
 * <p>
 * <p>
 * Java class for the Plan root element, bound to an anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"name", "lastModified", "customAttributes", "authorisationStatus", "developmentState", "executionStatus", "messageReferenceNumber", "nickname", "otherFunctionalCommand", "placeOfIssue", "planLog", "references", "securityClassification", "serialNumber", "issuingHeadquarter", "timeZone", "type", "typeOfOperation", "areaOfOperation", "owner", "taskOrganisation", "mainPart", "planElements", "id", "timestamp", "extension"})
@XmlRootElement(name = "Plan", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
public class Plan
        implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString {

    // Serialization version for the Serializable contract; changing it makes streams written with
    // the current value fail to deserialize with an InvalidClassException, so it must stay fixed
    // while such streams exist.
    private final static long serialVersionUID = 100L;
    // Name, LastModified and Owner are the only elements marked required, but the field starts as
    // null in a new Plan and setName accepts null, so nothing in this class enforces the
    // requirement; it only describes the XML schema.
    @XmlElement(name = "Name", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", required = true)
    protected String name;
    // Bound to the xsd dateTime type. The stored XMLGregorianCalendar is mutable and is kept by
    // reference, so it is shared with whatever code passed it to the setter or constructor.
    @XmlElement(name = "LastModified", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar lastModified;
    // Optional wrapper for the custom attributes; when the field is null, JAXB leaves the element
    // out of the marshalled XML.
    @XmlElement(name = "CustomAttributes", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected ArrayOfCustomAttributes customAttributes;
    @XmlElement(name = "AuthorisationStatus", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected AuthorisationStatus authorisationStatus;
    // The defaultValue only applies when the element appears in XML without content; a Plan built
    // with either constructor holds Java null here until a value is set, so Java callers must not
    // assume NotComplete.
    @XmlElement(name = "DevelopmentState", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", defaultValue = "NotComplete")
    protected DevelopmentState developmentState;
    // Optional status value; no code here links it to developmentState or authorisationStatus, so
    // each of the three can be set on its own.
    @XmlElement(name = "ExecutionStatus", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected ExecutionStatus executionStatus;
    // Optional free-text reference kept as an unchecked String; an empty string and null are
    // different values for equals, hashCode and copyTo.
    @XmlElement(name = "MessageReferenceNumber", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected String messageReferenceNumber;
    @XmlElement(name = "Nickname", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected String nickname;
    @XmlElement(name = "OtherFunctionalCommand", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected String otherFunctionalCommand;
    @XmlElement(name = "PlaceOfIssue", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected String placeOfIssue;
    // Nested log object held by reference; any change made to it through getPlanLog is seen by
    // this plan.
    @XmlElement(name = "PlanLog", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected PlanLog planLog;
    @XmlElement(name = "References", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected String references;
    // The default is the XML value spelled Null, which is not the same as a Java null field; a new
    // Plan holds Java null here, and marshalling a null field omits the element.
    @XmlElement(name = "SecurityClassification", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", defaultValue = "Null")
    protected SecurityClassification securityClassification;
    @XmlElement(name = "SerialNumber", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected String serialNumber;
    @XmlElement(name = "IssuingHeadquarter", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected String issuingHeadquarter;
    // TimeZone resolves to a type in this package, not java.util.TimeZone, because that class is
    // not imported. As with the other XML defaults, Zulu is not filled in by the constructors.
    @XmlElement(name = "TimeZone", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", defaultValue = "Zulu")
    protected TimeZone timeZone;
    // The property is named type and holds an OrderType, so the XML element is Type and the
    // accessors are getType and setType.
    @XmlElement(name = "Type", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", defaultValue = "NotOtherwiseSpecified")
    protected OrderType type;
    // Unlike the other defaulted fields, this one is a plain String, so any text is accepted; the
    // Unknown default applies only during XML reading of an empty element.
    @XmlElement(name = "TypeOfOperation", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", defaultValue = "Unknown")
    protected String typeOfOperation;
    @XmlElement(name = "AreaOfOperation", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected String areaOfOperation;
    // Required by the schema, like name and lastModified, yet still null in a Plan made with the
    // no-argument constructor.
    @XmlElement(name = "Owner", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", required = true)
    protected Owner owner;
    @XmlElement(name = "TaskOrganisation", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected TaskOrganisation taskOrganisation;
    // Document resolves to a type in this package, not org.w3c.dom.Document, since that interface
    // is not imported.
    @XmlElement(name = "MainPart", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected Document mainPart;
    // Wrapper holding the plan's elements; the whole wrapper is shared by reference, and a null
    // field means the element is absent rather than an empty list.
    @XmlElement(name = "PlanElements", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected ArrayOfPlanElement planElements;
    @XmlElement(name = "Id", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected Id id;
    // Separate from lastModified; no method in this class sets either date automatically, and each
    // is compared and copied as its own field.
    @XmlElement(name = "Timestamp", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar timestamp;
    // Last in propOrder, so it is the final child element of Plan in the XML and the last field
    // visited by every strategy method.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected PlanExtensionPoint extension;

    /**
     * Creates a new {@code Plan} instance.
     */
    public Plan() {

    }

    /**
     * Creates a new {@code Plan} instance with all properties initialised from the given values.
     */
    public Plan(final String name,
                final XMLGregorianCalendar lastModified,
                final ArrayOfCustomAttributes customAttributes,
                final AuthorisationStatus authorisationStatus,
                final DevelopmentState developmentState,
                final ExecutionStatus executionStatus,
                final String messageReferenceNumber,
                final String nickname,
                final String otherFunctionalCommand,
                final String placeOfIssue,
                final PlanLog planLog,
                final String references,
                final SecurityClassification securityClassification,
                final String serialNumber,
                final String issuingHeadquarter,
                final TimeZone timeZone,
                final OrderType type,
                final String typeOfOperation,
                final String areaOfOperation,
                final Owner owner,
                final TaskOrganisation taskOrganisation,
                final Document mainPart,
                final ArrayOfPlanElement planElements,
                final Id id,
                final XMLGregorianCalendar timestamp,
                final PlanExtensionPoint extension) {
        // Each argument is stored as given, in the same order as propOrder: no null checks, no
        // defaults and no copies, so the caller and the new Plan share every mutable argument,
        // such as the two calendars and the wrapper objects.
        super();
        this.name = name;
        this.lastModified = lastModified;
        this.customAttributes = customAttributes;
        this.authorisationStatus = authorisationStatus;
        this.developmentState = developmentState;
        this.executionStatus = executionStatus;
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
        this.taskOrganisation = taskOrganisation;
        this.mainPart = mainPart;
        this.planElements = planElements;
        this.id = id;
        this.timestamp = timestamp;
        this.extension = extension;
    }

    /**
     * Gets the value of the name property.
     *
     * @return possible object is {@link String }
     */
    public String getName() {
        // Returns the field itself. JAXB bypasses this getter because the access type is FIELD,
        // but toString, equals, hashCode and copyTo read through the getters, so a subclass
        // overriding one would change their results.
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is {@link String }
     */
    public void setName(String value) {
        // Stores the value without validation; a null or empty name is accepted even though the
        // element is required.
        this.name = value;
    }

    /**
     * Gets the value of the lastModified property.
     *
     * @return possible object is {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getLastModified() {
        // The calendar is returned by reference, so changing it through the caller also changes
        // this plan and what equals and hashCode see.
        return lastModified;
    }

    /**
     * Sets the value of the lastModified property.
     *
     * @param value allowed object is {@link XMLGregorianCalendar }
     */
    public void setLastModified(XMLGregorianCalendar value) {
        // Does not update timestamp or any other field; the two dates are set independently.
        this.lastModified = value;
    }

    /**
     * Gets the value of the customAttributes property.
     *
     * @return possible object is {@link ArrayOfCustomAttributes }
     */
    public ArrayOfCustomAttributes getCustomAttributes() {
        // Returns the stored wrapper object, not a copy, so edits made through it change this
        // plan.
        return customAttributes;
    }

    /**
     * Sets the value of the customAttributes property.
     *
     * @param value allowed object is {@link ArrayOfCustomAttributes }
     */
    public void setCustomAttributes(ArrayOfCustomAttributes value) {
        this.customAttributes = value;
    }

    /**
     * Gets the value of the authorisationStatus property.
     *
     * @return possible object is {@link AuthorisationStatus }
     */
    public AuthorisationStatus getAuthorisationStatus() {
        return authorisationStatus;
    }

    /**
     * Sets the value of the authorisationStatus property.
     *
     * @param value allowed object is {@link AuthorisationStatus }
     */
    public void setAuthorisationStatus(AuthorisationStatus value) {
        this.authorisationStatus = value;
    }

    /**
     * Gets the value of the developmentState property.
     *
     * @return possible object is {@link DevelopmentState }
     */
    public DevelopmentState getDevelopmentState() {
        // Returns null rather than NotComplete when nothing was set, because the XML default is
        // never applied to the Java field.
        return developmentState;
    }

    /**
     * Sets the value of the developmentState property.
     *
     * @param value allowed object is {@link DevelopmentState }
     */
    public void setDevelopmentState(DevelopmentState value) {
        this.developmentState = value;
    }

    /**
     * Gets the value of the executionStatus property.
     *
     * @return possible object is {@link ExecutionStatus }
     */
    public ExecutionStatus getExecutionStatus() {
        return executionStatus;
    }

    /**
     * Sets the value of the executionStatus property.
     *
     * @param value allowed object is {@link ExecutionStatus }
     */
    public void setExecutionStatus(ExecutionStatus value) {
        this.executionStatus = value;
    }

    /**
     * Gets the value of the messageReferenceNumber property.
     *
     * @return possible object is {@link String }
     */
    public String getMessageReferenceNumber() {
        return messageReferenceNumber;
    }

    /**
     * Sets the value of the messageReferenceNumber property.
     *
     * @param value allowed object is {@link String }
     */
    public void setMessageReferenceNumber(String value) {
        this.messageReferenceNumber = value;
    }

    /**
     * Gets the value of the nickname property.
     *
     * @return possible object is {@link String }
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * Sets the value of the nickname property.
     *
     * @param value allowed object is {@link String }
     */
    public void setNickname(String value) {
        this.nickname = value;
    }

    /**
     * Gets the value of the otherFunctionalCommand property.
     *
     * @return possible object is {@link String }
     */
    public String getOtherFunctionalCommand() {
        return otherFunctionalCommand;
    }

    /**
     * Sets the value of the otherFunctionalCommand property.
     *
     * @param value allowed object is {@link String }
     */
    public void setOtherFunctionalCommand(String value) {
        this.otherFunctionalCommand = value;
    }

    /**
     * Gets the value of the placeOfIssue property.
     *
     * @return possible object is {@link String }
     */
    public String getPlaceOfIssue() {
        return placeOfIssue;
    }

    /**
     * Sets the value of the placeOfIssue property.
     *
     * @param value allowed object is {@link String }
     */
    public void setPlaceOfIssue(String value) {
        this.placeOfIssue = value;
    }

    /**
     * Gets the value of the planLog property.
     *
     * @return possible object is {@link PlanLog }
     */
    public PlanLog getPlanLog() {
        return planLog;
    }

    /**
     * Sets the value of the planLog property.
     *
     * @param value allowed object is {@link PlanLog }
     */
    public void setPlanLog(PlanLog value) {
        this.planLog = value;
    }

    /**
     * Gets the value of the references property.
     *
     * @return possible object is {@link String }
     */
    public String getReferences() {
        return references;
    }

    /**
     * Sets the value of the references property.
     *
     * @param value allowed object is {@link String }
     */
    public void setReferences(String value) {
        this.references = value;
    }

    /**
     * Gets the value of the securityClassification property.
     *
     * @return possible object is {@link SecurityClassification }
     */
    public SecurityClassification getSecurityClassification() {
        // Returns Java null, not the XML Null value, for a plan whose classification was never
        // set.
        return securityClassification;
    }

    /**
     * Sets the value of the securityClassification property.
     *
     * @param value allowed object is {@link SecurityClassification }
     */
    public void setSecurityClassification(SecurityClassification value) {
        this.securityClassification = value;
    }

    /**
     * Gets the value of the serialNumber property.
     *
     * @return possible object is {@link String }
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Sets the value of the serialNumber property.
     *
     * @param value allowed object is {@link String }
     */
    public void setSerialNumber(String value) {
        this.serialNumber = value;
    }

    /**
     * Gets the value of the issuingHeadquarter property.
     *
     * @return possible object is {@link String }
     */
    public String getIssuingHeadquarter() {
        return issuingHeadquarter;
    }

    /**
     * Sets the value of the issuingHeadquarter property.
     *
     * @param value allowed object is {@link String }
     */
    public void setIssuingHeadquarter(String value) {
        this.issuingHeadquarter = value;
    }

    /**
     * Gets the value of the timeZone property.
     *
     * @return possible object is {@link TimeZone }
     */
    public TimeZone getTimeZone() {
        // Returns null rather than Zulu when no time zone was set or read from XML.
        return timeZone;
    }

    /**
     * Sets the value of the timeZone property.
     *
     * @param value allowed object is {@link TimeZone }
     */
    public void setTimeZone(TimeZone value) {
        this.timeZone = value;
    }

    /**
     * Gets the value of the type property.
     *
     * @return possible object is {@link OrderType }
     */
    public OrderType getType() {
        // Returns null rather than NotOtherwiseSpecified when no order type was set.
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value allowed object is {@link OrderType }
     */
    public void setType(OrderType value) {
        this.type = value;
    }

    /**
     * Gets the value of the typeOfOperation property.
     *
     * @return possible object is {@link String }
     */
    public String getTypeOfOperation() {
        // Returns null rather than the text Unknown when the field was never set.
        return typeOfOperation;
    }

    /**
     * Sets the value of the typeOfOperation property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTypeOfOperation(String value) {
        this.typeOfOperation = value;
    }

    /**
     * Gets the value of the areaOfOperation property.
     *
     * @return possible object is {@link String }
     */
    public String getAreaOfOperation() {
        return areaOfOperation;
    }

    /**
     * Sets the value of the areaOfOperation property.
     *
     * @param value allowed object is {@link String }
     */
    public void setAreaOfOperation(String value) {
        this.areaOfOperation = value;
    }

    /**
     * Gets the value of the owner property.
     *
     * @return possible object is {@link Owner }
     */
    public Owner getOwner() {
        return owner;
    }

    /**
     * Sets the value of the owner property.
     *
     * @param value allowed object is {@link Owner }
     */
    public void setOwner(Owner value) {
        // Accepts null even though Owner is a required element; marshalling such a plan then
        // leaves the element out.
        this.owner = value;
    }

    /**
     * Gets the value of the taskOrganisation property.
     *
     * @return possible object is {@link TaskOrganisation }
     */
    public TaskOrganisation getTaskOrganisation() {
        return taskOrganisation;
    }

    /**
     * Sets the value of the taskOrganisation property.
     *
     * @param value allowed object is {@link TaskOrganisation }
     */
    public void setTaskOrganisation(TaskOrganisation value) {
        this.taskOrganisation = value;
    }

    /**
     * Gets the value of the mainPart property.
     *
     * @return possible object is {@link Document }
     */
    public Document getMainPart() {
        // Returns the stored main-part object by reference.
        return mainPart;
    }

    /**
     * Sets the value of the mainPart property.
     *
     * @param value allowed object is {@link Document }
     */
    public void setMainPart(Document value) {
        this.mainPart = value;
    }

    /**
     * Gets the value of the planElements property.
     *
     * @return possible object is {@link ArrayOfPlanElement }
     */
    public ArrayOfPlanElement getPlanElements() {
        // Returns the wrapper itself; a caller that adds or removes elements through it changes
        // this plan's content and hash code.
        return planElements;
    }

    /**
     * Sets the value of the planElements property.
     *
     * @param value allowed object is {@link ArrayOfPlanElement }
     */
    public void setPlanElements(ArrayOfPlanElement value) {
        this.planElements = value;
    }

    /**
     * Gets the value of the id property.
     *
     * @return possible object is {@link Id }
     */
    public Id getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is {@link Id }
     */
    public void setId(Id value) {
        this.id = value;
    }

    /**
     * Gets the value of the timestamp property.
     *
     * @return possible object is {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getTimestamp() {
        // The timestamp calendar is returned by reference, the same as lastModified.
        return timestamp;
    }

    /**
     * Sets the value of the timestamp property.
     *
     * @param value allowed object is {@link XMLGregorianCalendar }
     */
    public void setTimestamp(XMLGregorianCalendar value) {
        this.timestamp = value;
    }

    /**
     * Gets the value of the extension property.
     *
     * @return possible object is {@link PlanExtensionPoint }
     */
    public PlanExtensionPoint getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     *
     * @param value allowed object is {@link PlanExtensionPoint }
     */
    public void setExtension(PlanExtensionPoint value) {
        // Replaces the extension object outright; nothing is merged with the previous value.
        this.extension = value;
    }

    /**
     * Generates a String representation of the contents of this type.
     */
    @Override
    public String toString() {
        // Uses the library's shared JAXB string strategy; the null locator passed next marks this
        // plan as the root of the rendering.
        ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // append writes the start marker, the fields and the end marker into the buffer; the
        // buffer then holds the whole text.
        append(null, buffer, strategy);
        return buffer.toString();
    }

    /**
     * Appends a String representation of the contents of this type to the 'buffer' parameter passed in.
     */
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // The strategy decides the opening and closing text, so the output format is controlled by
        // the strategy instance, not by this class.
        strategy.appendStart(locator, this, buffer);
        // Callers that embed this plan in a larger rendering pass their own locator and buffer,
        // and get the same buffer back for chaining.
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Renders the 26 fields in propOrder order, each labelled with its Java property name rather
    // than its XML element name. The incoming locator is passed through unchanged, unlike equals
    // and hashCode, which derive a locator per property.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            String theName;
            // Values are read through the getters, so a null field reaches the strategy as null
            // and the strategy decides how to show it.
            theName = this.getName();
            strategy.appendField(locator, this, "name", buffer, theName);
        }
        {
            XMLGregorianCalendar theLastModified;
            theLastModified = this.getLastModified();
            strategy.appendField(locator, this, "lastModified", buffer, theLastModified);
        }
        {
            ArrayOfCustomAttributes theCustomAttributes;
            theCustomAttributes = this.getCustomAttributes();
            strategy.appendField(locator, this, "customAttributes", buffer, theCustomAttributes);
        }
        {
            AuthorisationStatus theAuthorisationStatus;
            theAuthorisationStatus = this.getAuthorisationStatus();
            strategy.appendField(locator, this, "authorisationStatus", buffer, theAuthorisationStatus);
        }
        {
            DevelopmentState theDevelopmentState;
            theDevelopmentState = this.getDevelopmentState();
            strategy.appendField(locator, this, "developmentState", buffer, theDevelopmentState);
        }
        {
            ExecutionStatus theExecutionStatus;
            theExecutionStatus = this.getExecutionStatus();
            strategy.appendField(locator, this, "executionStatus", buffer, theExecutionStatus);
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
            // Labelled type, matching the Java property; the XML element name Type does not appear
            // in this output.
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
            TaskOrganisation theTaskOrganisation;
            theTaskOrganisation = this.getTaskOrganisation();
            strategy.appendField(locator, this, "taskOrganisation", buffer, theTaskOrganisation);
        }
        {
            Document theMainPart;
            theMainPart = this.getMainPart();
            strategy.appendField(locator, this, "mainPart", buffer, theMainPart);
        }
        {
            ArrayOfPlanElement thePlanElements;
            thePlanElements = this.getPlanElements();
            strategy.appendField(locator, this, "planElements", buffer, thePlanElements);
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
            PlanExtensionPoint theExtension;
            theExtension = this.getExtension();
            // Last field in the output, matching its last position in propOrder.
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        // Returns the same buffer it was given, so chained calls keep appending to one builder.
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The instanceof test also rejects null, so equals with a null argument returns false
        // before any field is read; an instance of any subclass of Plan passes this test.
        if (!(object instanceof Plan)) {
            return false;
        }
        // Identity shortcut after the type check, so a plan compared with itself skips all 26
        // field comparisons.
        if (this == object) {
            return true;
        }
        // The cast cannot fail because the instanceof test above has already passed.
        final Plan that = ((Plan) object);
        {
            String lhsName;
            lhsName = this.getName();
            String rhsName;
            rhsName = that.getName();
            // LocatorUtils.property extends each side's locator with the property name and value,
            // so the strategy knows which property it is comparing; from equals(Object) both
            // parent locators are null.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator,
                    "name", rhsName), lhsName, rhsName)) {
                // The first differing field ends the comparison, so later fields, including the
                // plan elements and the extension, are not compared at all.
                return false;
            }
        }
        {
            XMLGregorianCalendar lhsLastModified;
            lhsLastModified = this.getLastModified();
            XMLGregorianCalendar rhsLastModified;
            rhsLastModified = that.getLastModified();
            // Calendar equality is decided by the strategy, not here; two calendars with the same
            // instant in different forms compare however that strategy defines.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "lastModified", lhsLastModified), LocatorUtils
                    .property(thatLocator, "lastModified", rhsLastModified), lhsLastModified, rhsLastModified)) {
                return false;
            }
        }
        {
            ArrayOfCustomAttributes lhsCustomAttributes;
            lhsCustomAttributes = this.getCustomAttributes();
            ArrayOfCustomAttributes rhsCustomAttributes;
            rhsCustomAttributes = that.getCustomAttributes();
            // Nested wrappers are passed to the strategy whole, so how deeply their contents are
            // compared depends on the strategy.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "customAttributes", lhsCustomAttributes),
                    LocatorUtils.property(thatLocator, "customAttributes", rhsCustomAttributes), lhsCustomAttributes,
                    rhsCustomAttributes)) {
                return false;
            }
        }
        {
            AuthorisationStatus lhsAuthorisationStatus;
            lhsAuthorisationStatus = this.getAuthorisationStatus();
            AuthorisationStatus rhsAuthorisationStatus;
            rhsAuthorisationStatus = that.getAuthorisationStatus();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "authorisationStatus", lhsAuthorisationStatus),
                    LocatorUtils.property(thatLocator, "authorisationStatus", rhsAuthorisationStatus),
                    lhsAuthorisationStatus, rhsAuthorisationStatus)) {
                return false;
            }
        }
        {
            DevelopmentState lhsDevelopmentState;
            lhsDevelopmentState = this.getDevelopmentState();
            DevelopmentState rhsDevelopmentState;
            rhsDevelopmentState = that.getDevelopmentState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "developmentState", lhsDevelopmentState),
                    LocatorUtils.property(thatLocator, "developmentState", rhsDevelopmentState), lhsDevelopmentState,
                    rhsDevelopmentState)) {
                return false;
            }
        }
        {
            ExecutionStatus lhsExecutionStatus;
            lhsExecutionStatus = this.getExecutionStatus();
            ExecutionStatus rhsExecutionStatus;
            rhsExecutionStatus = that.getExecutionStatus();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "executionStatus", lhsExecutionStatus), LocatorUtils
                    .property(thatLocator, "executionStatus", rhsExecutionStatus), lhsExecutionStatus, rhsExecutionStatus)) {
                return false;
            }
        }
        {
            String lhsMessageReferenceNumber;
            lhsMessageReferenceNumber = this.getMessageReferenceNumber();
            String rhsMessageReferenceNumber;
            rhsMessageReferenceNumber = that.getMessageReferenceNumber();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "messageReferenceNumber",
                    lhsMessageReferenceNumber), LocatorUtils.property(thatLocator, "messageReferenceNumber",
                    rhsMessageReferenceNumber), lhsMessageReferenceNumber, rhsMessageReferenceNumber)) {
                return false;
            }
        }
        {
            String lhsNickname;
            lhsNickname = this.getNickname();
            String rhsNickname;
            rhsNickname = that.getNickname();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "nickname", lhsNickname), LocatorUtils.property(
                    thatLocator, "nickname", rhsNickname), lhsNickname, rhsNickname)) {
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
            if (!strategy.equals(LocatorUtils.property(thisLocator, "placeOfIssue", lhsPlaceOfIssue), LocatorUtils
                    .property(thatLocator, "placeOfIssue", rhsPlaceOfIssue), lhsPlaceOfIssue, rhsPlaceOfIssue)) {
                return false;
            }
        }
        {
            PlanLog lhsPlanLog;
            lhsPlanLog = this.getPlanLog();
            PlanLog rhsPlanLog;
            rhsPlanLog = that.getPlanLog();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "planLog", lhsPlanLog), LocatorUtils.property(
                    thatLocator, "planLog", rhsPlanLog), lhsPlanLog, rhsPlanLog)) {
                return false;
            }
        }
        {
            String lhsReferences;
            lhsReferences = this.getReferences();
            String rhsReferences;
            rhsReferences = that.getReferences();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "references", lhsReferences), LocatorUtils.property(
                    thatLocator, "references", rhsReferences), lhsReferences, rhsReferences)) {
                return false;
            }
        }
        {
            // Because comparisons run in propOrder order, moving a block changes only how soon a
            // mismatch is found, not the boolean result.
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
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serialNumber", lhsSerialNumber), LocatorUtils.property(
                    thatLocator, "serialNumber", rhsSerialNumber), lhsSerialNumber, rhsSerialNumber)) {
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
            if (!strategy.equals(LocatorUtils.property(thisLocator, "timeZone", lhsTimeZone), LocatorUtils.property(
                    thatLocator, "timeZone", rhsTimeZone), lhsTimeZone, rhsTimeZone)) {
                return false;
            }
        }
        {
            OrderType lhsType;
            lhsType = this.getType();
            OrderType rhsType;
            rhsType = that.getType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "type", lhsType), LocatorUtils.property(thatLocator,
                    "type", rhsType), lhsType, rhsType)) {
                return false;
            }
        }
        {
            String lhsTypeOfOperation;
            lhsTypeOfOperation = this.getTypeOfOperation();
            String rhsTypeOfOperation;
            rhsTypeOfOperation = that.getTypeOfOperation();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "typeOfOperation", lhsTypeOfOperation), LocatorUtils
                    .property(thatLocator, "typeOfOperation", rhsTypeOfOperation), lhsTypeOfOperation, rhsTypeOfOperation)) {
                return false;
            }
        }
        {
            String lhsAreaOfOperation;
            lhsAreaOfOperation = this.getAreaOfOperation();
            String rhsAreaOfOperation;
            rhsAreaOfOperation = that.getAreaOfOperation();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "areaOfOperation", lhsAreaOfOperation), LocatorUtils
                    .property(thatLocator, "areaOfOperation", rhsAreaOfOperation), lhsAreaOfOperation, rhsAreaOfOperation)) {
                return false;
            }
        }
        {
            Owner lhsOwner;
            lhsOwner = this.getOwner();
            Owner rhsOwner;
            rhsOwner = that.getOwner();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "owner", lhsOwner), LocatorUtils.property(thatLocator,
                    "owner", rhsOwner), lhsOwner, rhsOwner)) {
                return false;
            }
        }
        {
            TaskOrganisation lhsTaskOrganisation;
            lhsTaskOrganisation = this.getTaskOrganisation();
            TaskOrganisation rhsTaskOrganisation;
            rhsTaskOrganisation = that.getTaskOrganisation();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "taskOrganisation", lhsTaskOrganisation),
                    LocatorUtils.property(thatLocator, "taskOrganisation", rhsTaskOrganisation), lhsTaskOrganisation,
                    rhsTaskOrganisation)) {
                return false;
            }
        }
        {
            Document lhsMainPart;
            lhsMainPart = this.getMainPart();
            Document rhsMainPart;
            rhsMainPart = that.getMainPart();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "mainPart", lhsMainPart), LocatorUtils.property(
                    thatLocator, "mainPart", rhsMainPart), lhsMainPart, rhsMainPart)) {
                return false;
            }
        }
        {
            ArrayOfPlanElement lhsPlanElements;
            lhsPlanElements = this.getPlanElements();
            ArrayOfPlanElement rhsPlanElements;
            rhsPlanElements = that.getPlanElements();
            // Both sides may be null; the strategy receives the nulls and decides, so a null
            // wrapper and an empty wrapper are handled by the strategy, not by this class.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "planElements", lhsPlanElements), LocatorUtils
                    .property(thatLocator, "planElements", rhsPlanElements), lhsPlanElements, rhsPlanElements)) {
                return false;
            }
        }
        {
            Id lhsId;
            lhsId = this.getId();
            Id rhsId;
            rhsId = that.getId();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "id", lhsId), LocatorUtils.property(thatLocator, "id",
                    rhsId), lhsId, rhsId)) {
                return false;
            }
        }
        {
            XMLGregorianCalendar lhsTimestamp;
            lhsTimestamp = this.getTimestamp();
            XMLGregorianCalendar rhsTimestamp;
            rhsTimestamp = that.getTimestamp();
            // The timestamp takes part in equality, so two plans that differ only in timestamp are
            // not equal.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "timestamp", lhsTimestamp), LocatorUtils.property(
                    thatLocator, "timestamp", rhsTimestamp), lhsTimestamp, rhsTimestamp)) {
                return false;
            }
        }
        {
            PlanExtensionPoint lhsExtension;
            lhsExtension = this.getExtension();
            PlanExtensionPoint rhsExtension;
            rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(
                    thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        // Reached only when every one of the 26 property comparisons succeeded.
        return true;
    }

    // Defines equality with the library's JAXB equals strategy and null locators. Because
    // hashCode() uses the matching JAXB hash strategy over the same fields, plans that compare
    // equal here also hash alike, which hash-based collections rely on.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // The running value starts at 1 and every field is passed through the strategy, null or
        // not, so two plans holding equal values in all 26 fields give the same result.
        int currentHashCode = 1;
        {
            String theName;
            theName = this.getName();
            // Each call returns the new running value, and the result must be assigned back;
            // dropping an assignment would leave that field out of the hash while equals still
            // compares it.
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "name", theName), currentHashCode, theName);
        }
        {
            XMLGregorianCalendar theLastModified;
            theLastModified = this.getLastModified();
            // The calendar feeds the hash by its current state, so changing a shared calendar
            // after the plan has gone into a hash set or map key changes its hash.
            currentHashCode = strategy
                    .hashCode(LocatorUtils.property(locator, "lastModified", theLastModified), currentHashCode,
                            theLastModified);
        }
        {
            ArrayOfCustomAttributes theCustomAttributes;
            theCustomAttributes = this.getCustomAttributes();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "customAttributes",
                    theCustomAttributes), currentHashCode, theCustomAttributes);
        }
        {
            AuthorisationStatus theAuthorisationStatus;
            theAuthorisationStatus = this.getAuthorisationStatus();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "authorisationStatus",
                    theAuthorisationStatus), currentHashCode, theAuthorisationStatus);
        }
        {
            DevelopmentState theDevelopmentState;
            theDevelopmentState = this.getDevelopmentState();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "developmentState", theDevelopmentState),
                    currentHashCode, theDevelopmentState);
        }
        {
            ExecutionStatus theExecutionStatus;
            theExecutionStatus = this.getExecutionStatus();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "executionStatus", theExecutionStatus),
                    currentHashCode, theExecutionStatus);
        }
        {
            String theMessageReferenceNumber;
            theMessageReferenceNumber = this.getMessageReferenceNumber();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "messageReferenceNumber",
                    theMessageReferenceNumber), currentHashCode, theMessageReferenceNumber);
        }
        {
            String theNickname;
            theNickname = this.getNickname();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "nickname", theNickname), currentHashCode,
                    theNickname);
        }
        {
            String theOtherFunctionalCommand;
            theOtherFunctionalCommand = this.getOtherFunctionalCommand();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "otherFunctionalCommand",
                    theOtherFunctionalCommand), currentHashCode, theOtherFunctionalCommand);
        }
        {
            String thePlaceOfIssue;
            thePlaceOfIssue = this.getPlaceOfIssue();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "placeOfIssue", thePlaceOfIssue),
                    currentHashCode, thePlaceOfIssue);
        }
        {
            PlanLog thePlanLog;
            thePlanLog = this.getPlanLog();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "planLog", thePlanLog), currentHashCode,
                    thePlanLog);
        }
        {
            String theReferences;
            theReferences = this.getReferences();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "references", theReferences),
                    currentHashCode, theReferences);
        }
        {
            SecurityClassification theSecurityClassification;
            theSecurityClassification = this.getSecurityClassification();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "securityClassification",
                    theSecurityClassification), currentHashCode, theSecurityClassification);
        }
        {
            String theSerialNumber;
            theSerialNumber = this.getSerialNumber();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "serialNumber", theSerialNumber),
                    currentHashCode, theSerialNumber);
        }
        {
            String theIssuingHeadquarter;
            theIssuingHeadquarter = this.getIssuingHeadquarter();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "issuingHeadquarter",
                    theIssuingHeadquarter), currentHashCode, theIssuingHeadquarter);
        }
        {
            TimeZone theTimeZone;
            theTimeZone = this.getTimeZone();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "timeZone", theTimeZone), currentHashCode,
                    theTimeZone);
        }
        {
            OrderType theType;
            theType = this.getType();
            // Covers the same type property that equals compares, keeping the two methods over an
            // identical field set.
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "type", theType), currentHashCode, theType);
        }
        {
            String theTypeOfOperation;
            theTypeOfOperation = this.getTypeOfOperation();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "typeOfOperation", theTypeOfOperation),
                    currentHashCode, theTypeOfOperation);
        }
        {
            String theAreaOfOperation;
            theAreaOfOperation = this.getAreaOfOperation();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "areaOfOperation", theAreaOfOperation),
                    currentHashCode, theAreaOfOperation);
        }
        {
            Owner theOwner;
            theOwner = this.getOwner();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "owner", theOwner), currentHashCode,
                    theOwner);
        }
        {
            TaskOrganisation theTaskOrganisation;
            theTaskOrganisation = this.getTaskOrganisation();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "taskOrganisation", theTaskOrganisation),
                    currentHashCode, theTaskOrganisation);
        }
        {
            Document theMainPart;
            theMainPart = this.getMainPart();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "mainPart", theMainPart), currentHashCode,
                    theMainPart);
        }
        {
            ArrayOfPlanElement thePlanElements;
            thePlanElements = this.getPlanElements();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "planElements", thePlanElements),
                    currentHashCode, thePlanElements);
        }
        {
            Id theId;
            theId = this.getId();
            // The id is only one of 26 inputs; plans with the same id but other differing fields
            // hash and compare as different.
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "id", theId), currentHashCode, theId);
        }
        {
            XMLGregorianCalendar theTimestamp;
            theTimestamp = this.getTimestamp();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "timestamp", theTimestamp), currentHashCode,
                    theTimestamp);
        }
        {
            PlanExtensionPoint theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode,
                    theExtension);
        }
        // Returns the value after all 26 fields have been folded in, in propOrder order.
        return currentHashCode;
    }

    // Uses the JAXB hash strategy with a null locator, matching equals(Object). A field added to
    // this class has to be added to equals, both hashCode forms' input, appendFields and copyTo
    // together, or the methods stop agreeing.
    @Override
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Supplies the JAXB copy strategy and a null root locator; a null target gets a new Plan from
    // createNewInstance inside the three-argument form.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // The caller's target is reused when given, so copying into an existing plan changes that
        // object in place instead of allocating one.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        // A target that is not a Plan is returned untouched: no field is written and no exception
        // is thrown.
        if (draftCopy instanceof Plan) {
            final Plan copy = ((Plan) draftCopy);
            // The null test reads the field directly, while the copy reads through the getter. A
            // null source value writes null straight into the target, so copying onto an existing
            // Plan overwrites all 26 of its fields: a target whose nickname is X ends with
            // nickname null if the source's nickname is null.
            if (this.name != null) {
                String sourceName;
                sourceName = this.getName();
                // The strategy returns Object, hence the cast; if it ever returned another type, a
                // ClassCastException would be thrown here and the target would be left partly
                // filled.
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                // Non-null values go through the setter, while the null branch below writes the
                // field directly.
                copy.setName(copyName);
            } else {
                copy.name = null;
            }
            if (this.lastModified != null) {
                XMLGregorianCalendar sourceLastModified;
                sourceLastModified = this.getLastModified();
                // This code stores whatever calendar the strategy returns; whether it is a
                // separate object from the source calendar depends on the strategy.
                XMLGregorianCalendar copyLastModified = ((XMLGregorianCalendar) strategy.copy(LocatorUtils.property(locator,
                        "lastModified", sourceLastModified), sourceLastModified));
                copy.setLastModified(copyLastModified);
            } else {
                copy.lastModified = null;
            }
            if (this.customAttributes != null) {
                ArrayOfCustomAttributes sourceCustomAttributes;
                sourceCustomAttributes = this.getCustomAttributes();
                ArrayOfCustomAttributes copyCustomAttributes = ((ArrayOfCustomAttributes) strategy
                        .copy(LocatorUtils.property(locator, "customAttributes", sourceCustomAttributes),
                                sourceCustomAttributes));
                copy.setCustomAttributes(copyCustomAttributes);
            } else {
                copy.customAttributes = null;
            }
            if (this.authorisationStatus != null) {
                AuthorisationStatus sourceAuthorisationStatus;
                sourceAuthorisationStatus = this.getAuthorisationStatus();
                AuthorisationStatus copyAuthorisationStatus = ((AuthorisationStatus) strategy
                        .copy(LocatorUtils.property(locator, "authorisationStatus", sourceAuthorisationStatus),
                                sourceAuthorisationStatus));
                copy.setAuthorisationStatus(copyAuthorisationStatus);
            } else {
                copy.authorisationStatus = null;
            }
            if (this.developmentState != null) {
                DevelopmentState sourceDevelopmentState;
                sourceDevelopmentState = this.getDevelopmentState();
                DevelopmentState copyDevelopmentState = ((DevelopmentState) strategy
                        .copy(LocatorUtils.property(locator, "developmentState", sourceDevelopmentState),
                                sourceDevelopmentState));
                copy.setDevelopmentState(copyDevelopmentState);
            } else {
                copy.developmentState = null;
            }
            if (this.executionStatus != null) {
                ExecutionStatus sourceExecutionStatus;
                sourceExecutionStatus = this.getExecutionStatus();
                ExecutionStatus copyExecutionStatus = ((ExecutionStatus) strategy
                        .copy(LocatorUtils.property(locator, "executionStatus", sourceExecutionStatus),
                                sourceExecutionStatus));
                copy.setExecutionStatus(copyExecutionStatus);
            } else {
                copy.executionStatus = null;
            }
            if (this.messageReferenceNumber != null) {
                String sourceMessageReferenceNumber;
                sourceMessageReferenceNumber = this.getMessageReferenceNumber();
                String copyMessageReferenceNumber = ((String) strategy
                        .copy(LocatorUtils.property(locator, "messageReferenceNumber", sourceMessageReferenceNumber),
                                sourceMessageReferenceNumber));
                copy.setMessageReferenceNumber(copyMessageReferenceNumber);
            } else {
                copy.messageReferenceNumber = null;
            }
            if (this.nickname != null) {
                String sourceNickname;
                sourceNickname = this.getNickname();
                String copyNickname = ((String) strategy.copy(LocatorUtils.property(locator, "nickname", sourceNickname),
                        sourceNickname));
                copy.setNickname(copyNickname);
            } else {
                copy.nickname = null;
            }
            if (this.otherFunctionalCommand != null) {
                String sourceOtherFunctionalCommand;
                sourceOtherFunctionalCommand = this.getOtherFunctionalCommand();
                String copyOtherFunctionalCommand = ((String) strategy
                        .copy(LocatorUtils.property(locator, "otherFunctionalCommand", sourceOtherFunctionalCommand),
                                sourceOtherFunctionalCommand));
                copy.setOtherFunctionalCommand(copyOtherFunctionalCommand);
            } else {
                copy.otherFunctionalCommand = null;
            }
            if (this.placeOfIssue != null) {
                String sourcePlaceOfIssue;
                sourcePlaceOfIssue = this.getPlaceOfIssue();
                String copyPlaceOfIssue = ((String) strategy.copy(LocatorUtils.property(locator, "placeOfIssue",
                        sourcePlaceOfIssue), sourcePlaceOfIssue));
                copy.setPlaceOfIssue(copyPlaceOfIssue);
            } else {
                copy.placeOfIssue = null;
            }
            if (this.planLog != null) {
                PlanLog sourcePlanLog;
                sourcePlanLog = this.getPlanLog();
                // The nested log is passed through the same strategy, so it is copied by whatever
                // rules the strategy has for nested values.
                PlanLog copyPlanLog = ((PlanLog) strategy.copy(LocatorUtils.property(locator, "planLog", sourcePlanLog),
                        sourcePlanLog));
                copy.setPlanLog(copyPlanLog);
            } else {
                copy.planLog = null;
            }
            if (this.references != null) {
                String sourceReferences;
                sourceReferences = this.getReferences();
                String copyReferences = ((String) strategy.copy(LocatorUtils.property(locator, "references",
                        sourceReferences), sourceReferences));
                copy.setReferences(copyReferences);
            } else {
                copy.references = null;
            }
            if (this.securityClassification != null) {
                SecurityClassification sourceSecurityClassification;
                sourceSecurityClassification = this.getSecurityClassification();
                SecurityClassification copySecurityClassification = ((SecurityClassification) strategy
                        .copy(LocatorUtils.property(locator, "securityClassification", sourceSecurityClassification),
                                sourceSecurityClassification));
                copy.setSecurityClassification(copySecurityClassification);
            } else {
                copy.securityClassification = null;
            }
            if (this.serialNumber != null) {
                String sourceSerialNumber;
                sourceSerialNumber = this.getSerialNumber();
                String copySerialNumber = ((String) strategy.copy(LocatorUtils.property(locator, "serialNumber",
                        sourceSerialNumber), sourceSerialNumber));
                copy.setSerialNumber(copySerialNumber);
            } else {
                copy.serialNumber = null;
            }
            if (this.issuingHeadquarter != null) {
                String sourceIssuingHeadquarter;
                sourceIssuingHeadquarter = this.getIssuingHeadquarter();
                String copyIssuingHeadquarter = ((String) strategy.copy(LocatorUtils.property(locator, "issuingHeadquarter",
                        sourceIssuingHeadquarter), sourceIssuingHeadquarter));
                copy.setIssuingHeadquarter(copyIssuingHeadquarter);
            } else {
                copy.issuingHeadquarter = null;
            }
            if (this.timeZone != null) {
                TimeZone sourceTimeZone;
                sourceTimeZone = this.getTimeZone();
                TimeZone copyTimeZone = ((TimeZone) strategy.copy(LocatorUtils.property(locator, "timeZone",
                        sourceTimeZone), sourceTimeZone));
                copy.setTimeZone(copyTimeZone);
            } else {
                copy.timeZone = null;
            }
            if (this.type != null) {
                OrderType sourceType;
                sourceType = this.getType();
                OrderType copyType = ((OrderType) strategy.copy(LocatorUtils.property(locator, "type", sourceType),
                        sourceType));
                copy.setType(copyType);
            } else {
                copy.type = null;
            }
            if (this.typeOfOperation != null) {
                String sourceTypeOfOperation;
                sourceTypeOfOperation = this.getTypeOfOperation();
                String copyTypeOfOperation = ((String) strategy.copy(LocatorUtils.property(locator, "typeOfOperation",
                        sourceTypeOfOperation), sourceTypeOfOperation));
                copy.setTypeOfOperation(copyTypeOfOperation);
            } else {
                copy.typeOfOperation = null;
            }
            if (this.areaOfOperation != null) {
                String sourceAreaOfOperation;
                sourceAreaOfOperation = this.getAreaOfOperation();
                String copyAreaOfOperation = ((String) strategy.copy(LocatorUtils.property(locator, "areaOfOperation",
                        sourceAreaOfOperation), sourceAreaOfOperation));
                copy.setAreaOfOperation(copyAreaOfOperation);
            } else {
                copy.areaOfOperation = null;
            }
            if (this.owner != null) {
                Owner sourceOwner;
                sourceOwner = this.getOwner();
                Owner copyOwner = ((Owner) strategy.copy(LocatorUtils.property(locator, "owner", sourceOwner),
                        sourceOwner));
                copy.setOwner(copyOwner);
            } else {
                copy.owner = null;
            }
            if (this.taskOrganisation != null) {
                TaskOrganisation sourceTaskOrganisation;
                sourceTaskOrganisation = this.getTaskOrganisation();
                TaskOrganisation copyTaskOrganisation = ((TaskOrganisation) strategy
                        .copy(LocatorUtils.property(locator, "taskOrganisation", sourceTaskOrganisation),
                                sourceTaskOrganisation));
                copy.setTaskOrganisation(copyTaskOrganisation);
            } else {
                copy.taskOrganisation = null;
            }
            if (this.mainPart != null) {
                Document sourceMainPart;
                sourceMainPart = this.getMainPart();
                Document copyMainPart = ((Document) strategy.copy(LocatorUtils.property(locator, "mainPart", sourceMainPart),
                        sourceMainPart));
                copy.setMainPart(copyMainPart);
            } else {
                copy.mainPart = null;
            }
            if (this.planElements != null) {
                ArrayOfPlanElement sourcePlanElements;
                sourcePlanElements = this.getPlanElements();
                // The plan-element wrapper is copied as one value through the strategy; this class
                // does not iterate over its elements.
                ArrayOfPlanElement copyPlanElements = ((ArrayOfPlanElement) strategy
                        .copy(LocatorUtils.property(locator, "planElements", sourcePlanElements), sourcePlanElements));
                copy.setPlanElements(copyPlanElements);
            } else {
                copy.planElements = null;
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
                // The timestamp is copied like lastModified, with no refresh of its value, so a
                // clone keeps the source plan's timestamp.
                XMLGregorianCalendar copyTimestamp = ((XMLGregorianCalendar) strategy.copy(LocatorUtils.property(locator,
                        "timestamp", sourceTimestamp), sourceTimestamp));
                copy.setTimestamp(copyTimestamp);
            } else {
                copy.timestamp = null;
            }
            if (this.extension != null) {
                PlanExtensionPoint sourceExtension;
                sourceExtension = this.getExtension();
                PlanExtensionPoint copyExtension = ((PlanExtensionPoint) strategy.copy(LocatorUtils.property(locator,
                        "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        // Returns the caller's target when one was given, otherwise the new instance, so a caller
        // that passed a target receives that same reference back.
        return draftCopy;
    }

    // Returns a Plan with every field null and no XML defaults applied; clone and copyTo with a
    // null target depend on it for the object they fill.
    @Override
    public Object createNewInstance() {
        return new Plan();
    }

}
