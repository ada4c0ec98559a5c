/*
 * Records one plan log entry: three text fields (approver name, comment, log message) and two
 * dateTime fields, status and logEntryTimestamp, each bound to a child element in the order
 * propOrder fixes. Getters and setters read and write the fields with no checks, so any of them
 * may be null. Text form, equality, hash and copy each walk the five fields in that same order
 * through a supplied strategy. The no-argument forms supply the default JAXB strategies and a null
 * locator. PlanLog keeps these entries in its list.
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
 * <p>Java class for PlanLogEntry complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PlanLogEntry", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", propOrder = {"approverName", "comment", "logMessage", "status", "logEntryTimestamp"})
public class PlanLogEntry
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Declared explicitly so Java serialization checks this fixed number rather than one computed
    // from the class shape; changing it breaks reading streams written with the old number.
    private final static long serialVersionUID = 100L;
    // Plain text element, first in propOrder; a null value leaves the element out when
    // marshalling.
    @XmlElement(name = "ApproverName", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected String approverName;
    // Free-text element that follows ApproverName; null means no element is written.
    @XmlElement(name = "Comment", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected String comment;
    // Text element written third; like the other strings it is stored and compared exactly as
    // given.
    @XmlElement(name = "LogMessage", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected String logMessage;
    // Bound to the XML Schema dateTime type, so marshalling writes a lexical date-time and
    // unmarshalling parses one into this calendar object.
    @XmlElement(name = "Status", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar status;
    // Second dateTime field and the last element in propOrder, so it closes the entry in
    // marshalled output.
    @XmlElement(name = "LogEntryTimestamp", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar logEntryTimestamp;

    public PlanLogEntry() {
    }

    public String getApproverName() {
        return approverName;
    }

    // Stores the reference as given, with no trimming or validation, so null and empty strings are
    // both accepted.
    public void setApproverName(String value) {
        this.approverName = value;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String value) {
        this.comment = value;
    }

    public String getLogMessage() {
        return logMessage;
    }

    public void setLogMessage(String value) {
        this.logMessage = value;
    }

    public XMLGregorianCalendar getStatus() {
        return status;
    }

    // Keeps the caller's calendar object itself; XMLGregorianCalendar is mutable, so later changes
    // to that object show through getStatus and in equals and hashCode.
    public void setStatus(XMLGregorianCalendar value) {
        this.status = value;
    }

    public XMLGregorianCalendar getLogEntryTimestamp() {
        return logEntryTimestamp;
    }

    // Stores the reference directly, so the same mutability applies as for setStatus.
    public void setLogEntryTimestamp(XMLGregorianCalendar value) {
        this.logEntryTimestamp = value;
    }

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

    // Writes all five fields in propOrder order under their Java property names; null values are
    // still handed to the strategy, which decides how to show them.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            String theApproverName;
            theApproverName = this.approverName;
            strategy.appendField(locator, this, "approverName", buffer, theApproverName);
        }
        {
            String theComment;
            theComment = this.comment;
            strategy.appendField(locator, this, "comment", buffer, theComment);
        }
        {
            String theLogMessage;
            theLogMessage = this.logMessage;
            strategy.appendField(locator, this, "logMessage", buffer, theLogMessage);
        }
        {
            XMLGregorianCalendar theStatus;
            theStatus = this.status;
            strategy.appendField(locator, this, "status", buffer, theStatus);
        }
        {
            XMLGregorianCalendar theLogEntryTimestamp;
            theLogEntryTimestamp = this.logEntryTimestamp;
            strategy.appendField(locator, this, "logEntryTimestamp", buffer, theLogEntryTimestamp);
        }
        return buffer;
    }

    // Null or another type returns false before any field is read. The fields are then compared in
    // propOrder order, and the method returns at the first mismatch. For example, two entries that
    // differ only in comment return false at the second comparison, without comparing logMessage
    // or the two dates.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof PlanLogEntry)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final PlanLogEntry that = ((PlanLogEntry) object);
        {
            String lhsApproverName;
            lhsApproverName = this.approverName;
            String rhsApproverName;
            rhsApproverName = that.approverName;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "approverName", lhsApproverName), LocatorUtils.property(thatLocator, "approverName", rhsApproverName), lhsApproverName, rhsApproverName)) {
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
            String lhsLogMessage;
            lhsLogMessage = this.logMessage;
            String rhsLogMessage;
            rhsLogMessage = that.logMessage;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "logMessage", lhsLogMessage), LocatorUtils.property(thatLocator, "logMessage", rhsLogMessage), lhsLogMessage, rhsLogMessage)) {
                return false;
            }
        }
        {
            XMLGregorianCalendar lhsStatus;
            lhsStatus = this.status;
            XMLGregorianCalendar rhsStatus;
            rhsStatus = that.status;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "status", lhsStatus), LocatorUtils.property(thatLocator, "status", rhsStatus), lhsStatus, rhsStatus)) {
                return false;
            }
        }
        {
            XMLGregorianCalendar lhsLogEntryTimestamp;
            lhsLogEntryTimestamp = this.logEntryTimestamp;
            XMLGregorianCalendar rhsLogEntryTimestamp;
            rhsLogEntryTimestamp = that.logEntryTimestamp;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "logEntryTimestamp", lhsLogEntryTimestamp), LocatorUtils.property(thatLocator, "logEntryTimestamp", rhsLogEntryTimestamp), lhsLogEntryTimestamp, rhsLogEntryTimestamp)) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Starts at 1 and passes the running value into each of the five strategy calls in turn, so
    // entries equal under equals hash alike as long as both use this order and the same strategy.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            String theApproverName;
            theApproverName = this.approverName;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "approverName", theApproverName), currentHashCode, theApproverName);
        }
        {
            String theComment;
            theComment = this.comment;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "comment", theComment), currentHashCode, theComment);
        }
        {
            String theLogMessage;
            theLogMessage = this.logMessage;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "logMessage", theLogMessage), currentHashCode, theLogMessage);
        }
        {
            XMLGregorianCalendar theStatus;
            theStatus = this.status;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "status", theStatus), currentHashCode, theStatus);
        }
        {
            XMLGregorianCalendar theLogEntryTimestamp;
            theLogEntryTimestamp = this.logEntryTimestamp;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "logEntryTimestamp", theLogEntryTimestamp), currentHashCode, theLogEntryTimestamp);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Builds the copy through createNewInstance and copyTo rather than Object.clone, so each field
    // goes through the copy strategy.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a fresh instance; a target that is not a PlanLogEntry is returned
    // untouched. Each non-null field is passed to the strategy's copy and the result is stored;
    // each null field sets the target's field to null. A reused target therefore ends with exactly
    // this entry's values and nulls.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof PlanLogEntry) {
            final PlanLogEntry copy = ((PlanLogEntry) draftCopy);
            if (this.approverName!= null) {
                String sourceApproverName;
                sourceApproverName = this.approverName;
                String copyApproverName = ((String) strategy.copy(LocatorUtils.property(locator, "approverName", sourceApproverName), sourceApproverName));
                copy.approverName = copyApproverName;
            } else {
                copy.approverName = null;
            }
            if (this.comment!= null) {
                String sourceComment;
                sourceComment = this.comment;
                String copyComment = ((String) strategy.copy(LocatorUtils.property(locator, "comment", sourceComment), sourceComment));
                copy.comment = copyComment;
            } else {
                copy.comment = null;
            }
            if (this.logMessage!= null) {
                String sourceLogMessage;
                sourceLogMessage = this.logMessage;
                String copyLogMessage = ((String) strategy.copy(LocatorUtils.property(locator, "logMessage", sourceLogMessage), sourceLogMessage));
                copy.logMessage = copyLogMessage;
            } else {
                copy.logMessage = null;
            }
            if (this.status!= null) {
                XMLGregorianCalendar sourceStatus;
                sourceStatus = this.status;
                // The strategy's result is cast back to XMLGregorianCalendar, so a strategy
                // returning another type fails here with ClassCastException.
                XMLGregorianCalendar copyStatus = ((XMLGregorianCalendar) strategy.copy(LocatorUtils.property(locator, "status", sourceStatus), sourceStatus));
                copy.status = copyStatus;
            } else {
                copy.status = null;
            }
            if (this.logEntryTimestamp!= null) {
                XMLGregorianCalendar sourceLogEntryTimestamp;
                sourceLogEntryTimestamp = this.logEntryTimestamp;
                XMLGregorianCalendar copyLogEntryTimestamp = ((XMLGregorianCalendar) strategy.copy(LocatorUtils.property(locator, "logEntryTimestamp", sourceLogEntryTimestamp), sourceLogEntryTimestamp));
                copy.logEntryTimestamp = copyLogEntryTimestamp;
            } else {
                copy.logEntryTimestamp = null;
            }
        }
        return draftCopy;
    }

    // Factory used by clone and by copyTo when the target is null.
    public Object createNewInstance() {
        return new PlanLogEntry();
    }

}
