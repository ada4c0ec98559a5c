/*
 * Holds one execution status record from the plan-definition schema: a state that the schema
 * requires, plus an optional approver, comment, issuing headquarter and time of issue. toString,
 * equals, hashCode and copyTo each walk the same five fields in the same order (approver, comment,
 * issuing headquarter, time of issue, state). Each one passes every field to a jaxb2-basics
 * strategy together with a locator that names the property. clone and the shorter overloads supply
 * the default JAXB strategy instances and a null root locator, then call the full forms.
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
 * <p>Java class for ExecutionStatus complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExecutionStatus", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", propOrder = {"approver", "comment", "issuingHeadquarter", "timeOfIssue", "state"})
public class ExecutionStatus
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Serialization version; keep it unchanged while the serialized form stays compatible, or
    // stored statuses will no longer deserialize.
    private final static long serialVersionUID = 100L;
    // Like the other three optional elements, a null value here means the element is left out when
    // the object is marshalled to XML.
    @XmlElement(name = "Approver", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected String approver;
    @XmlElement(name = "Comment", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected String comment;
    @XmlElement(name = "IssuingHeadquarter", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected String issuingHeadquarter;
    @XmlElement(name = "TimeOfIssue", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar timeOfIssue;
    // The schema marks this element as required, but the no-argument constructor leaves it null
    // and setState accepts null, so a status built in code can lack a state until one is set.
    @XmlElement(name = "State", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", required = true)
    protected ExecutionState state;

    public ExecutionStatus() {
    }

    // Stores the five arguments as given, in the schema's property order; nothing is checked or
    // copied, so the caller's calendar object is shared.
    public ExecutionStatus(final String approver, final String comment, final String issuingHeadquarter, final XMLGregorianCalendar timeOfIssue, final ExecutionState state) {
        this.approver = approver;
        this.comment = comment;
        this.issuingHeadquarter = issuingHeadquarter;
        this.timeOfIssue = timeOfIssue;
        this.state = state;
    }

    public String getApprover() {
        return approver;
    }

    public void setApprover(String value) {
        this.approver = value;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String value) {
        this.comment = value;
    }

    public String getIssuingHeadquarter() {
        return issuingHeadquarter;
    }

    public void setIssuingHeadquarter(String value) {
        this.issuingHeadquarter = value;
    }

    public XMLGregorianCalendar getTimeOfIssue() {
        return timeOfIssue;
    }

    // The calendar is stored and returned by reference. XMLGregorianCalendar is mutable, so a
    // change made through any holder of that object also shows in this status.
    public void setTimeOfIssue(XMLGregorianCalendar value) {
        this.timeOfIssue = value;
    }

    public ExecutionState getState() {
        return state;
    }

    public void setState(ExecutionState value) {
        this.state = value;
    }

    // append wraps the field list built by appendFields between the strategy's start and end
    // markers; the null locator marks this object as the root.
    public String toString() {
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

    // Writes each field under its Java property name in declaration order and passes null fields
    // to the strategy rather than skipping them.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            String theApprover;
            theApprover = this.approver;
            strategy.appendField(locator, this, "approver", buffer, theApprover);
        }
        {
            String theComment;
            theComment = this.comment;
            strategy.appendField(locator, this, "comment", buffer, theComment);
        }
        {
            String theIssuingHeadquarter;
            theIssuingHeadquarter = this.issuingHeadquarter;
            strategy.appendField(locator, this, "issuingHeadquarter", buffer, theIssuingHeadquarter);
        }
        {
            XMLGregorianCalendar theTimeOfIssue;
            theTimeOfIssue = this.timeOfIssue;
            strategy.appendField(locator, this, "timeOfIssue", buffer, theTimeOfIssue);
        }
        {
            ExecutionState theState;
            theState = this.state;
            strategy.appendField(locator, this, "state", buffer, theState);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type test comes first, so a null argument returns false; an identical reference then
        // returns true without comparing any field.
        if (!(object instanceof ExecutionStatus)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Fields are compared one at a time, and the first mismatch returns false at once, so
        // later fields are never visited. Each comparison gets locators that name the property on
        // both sides.
        final ExecutionStatus that = ((ExecutionStatus) object);
        {
            String lhsApprover;
            lhsApprover = this.approver;
            String rhsApprover;
            rhsApprover = that.approver;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "approver", lhsApprover), LocatorUtils.property(thatLocator, "approver", rhsApprover), lhsApprover, rhsApprover)) {
                return false;
            }
        }
        {
            String lhsComment;
            lhsComment = this.comment;
            String rhsComment;
            rhsComment = that.comment;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "comment", lhsComment), LocatorUtils.property(thatLocator, "comment", rhsComment), lhsComment, rhsComment)) {
                return false;
            }
        }
        {
            String lhsIssuingHeadquarter;
            lhsIssuingHeadquarter = this.issuingHeadquarter;
            String rhsIssuingHeadquarter;
            rhsIssuingHeadquarter = that.issuingHeadquarter;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "issuingHeadquarter", lhsIssuingHeadquarter), LocatorUtils.property(thatLocator, "issuingHeadquarter", rhsIssuingHeadquarter), lhsIssuingHeadquarter, rhsIssuingHeadquarter)) {
                return false;
            }
        }
        {
            XMLGregorianCalendar lhsTimeOfIssue;
            lhsTimeOfIssue = this.timeOfIssue;
            XMLGregorianCalendar rhsTimeOfIssue;
            rhsTimeOfIssue = that.timeOfIssue;
            // Calendars are compared through the strategy rather than by reference.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "timeOfIssue", lhsTimeOfIssue), LocatorUtils.property(thatLocator, "timeOfIssue", rhsTimeOfIssue), lhsTimeOfIssue, rhsTimeOfIssue)) {
                return false;
            }
        }
        {
            ExecutionState lhsState;
            lhsState = this.state;
            ExecutionState rhsState;
            rhsState = that.state;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "state", lhsState), LocatorUtils.property(thatLocator, "state", rhsState), lhsState, rhsState)) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Starts from 1 and folds each field into the running value in a fixed order. It covers
        // the same five fields that equals compares; when you add a field to one method, add it to
        // the other in the same position.
        int currentHashCode = 1;
        {
            String theApprover;
            theApprover = this.approver;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "approver", theApprover), currentHashCode, theApprover);
        }
        {
            String theComment;
            theComment = this.comment;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "comment", theComment), currentHashCode, theComment);
        }
        {
            String theIssuingHeadquarter;
            theIssuingHeadquarter = this.issuingHeadquarter;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "issuingHeadquarter", theIssuingHeadquarter), currentHashCode, theIssuingHeadquarter);
        }
        {
            XMLGregorianCalendar theTimeOfIssue;
            theTimeOfIssue = this.timeOfIssue;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "timeOfIssue", theTimeOfIssue), currentHashCode, theTimeOfIssue);
        }
        {
            ExecutionState theState;
            theState = this.state;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "state", theState), currentHashCode, theState);
        }
        return currentHashCode;
    }

    // Uses the same default JAXB strategy family and null root locator as equals(Object), so
    // hash-based collections see results that match equality.
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Copies into a blank ExecutionStatus from createNewInstance, using the default copy strategy.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh ExecutionStatus. A target of any other type is returned
        // untouched, because every field copy sits behind the type test.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ExecutionStatus) {
            final ExecutionStatus copy = ((ExecutionStatus) draftCopy);
            // Non-null values go through the strategy copy. A null source field sets the target
            // field to null, so a reused target never keeps an earlier value.
            if (this.approver!= null) {
                String sourceApprover;
                sourceApprover = this.approver;
                String copyApprover = ((String) strategy.copy(LocatorUtils.property(locator, "approver", sourceApprover), sourceApprover));
                copy.approver = copyApprover;
            } else {
                copy.approver = null;
            }
            if (this.comment!= null) {
                String sourceComment;
                sourceComment = this.comment;
                String copyComment = ((String) strategy.copy(LocatorUtils.property(locator, "comment", sourceComment), sourceComment));
                copy.comment = copyComment;
            } else {
                copy.comment = null;
            }
            if (this.issuingHeadquarter!= null) {
                String sourceIssuingHeadquarter;
                sourceIssuingHeadquarter = this.issuingHeadquarter;
                String copyIssuingHeadquarter = ((String) strategy.copy(LocatorUtils.property(locator, "issuingHeadquarter", sourceIssuingHeadquarter), sourceIssuingHeadquarter));
                copy.issuingHeadquarter = copyIssuingHeadquarter;
            } else {
                copy.issuingHeadquarter = null;
            }
            if (this.timeOfIssue!= null) {
                XMLGregorianCalendar sourceTimeOfIssue;
                sourceTimeOfIssue = this.timeOfIssue;
                XMLGregorianCalendar copyTimeOfIssue = ((XMLGregorianCalendar) strategy.copy(LocatorUtils.property(locator, "timeOfIssue", sourceTimeOfIssue), sourceTimeOfIssue));
                copy.timeOfIssue = copyTimeOfIssue;
            } else {
                copy.timeOfIssue = null;
            }
            if (this.state!= null) {
                ExecutionState sourceState;
                sourceState = this.state;
                // The cast back to ExecutionState relies on the strategy returning an object of
                // the same type it was given.
                ExecutionState copyState = ((ExecutionState) strategy.copy(LocatorUtils.property(locator, "state", sourceState), sourceState));
                copy.state = copyState;
            } else {
                copy.state = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ExecutionStatus();
    }

}
