/*
 * Records an approval decision: who approved, an optional comment, when it was approved and the
 * resulting state. JAXB binds these values to XML through the fields, in approver, comment,
 * timeOfApproval, state order. There is no superclass, so rendering, equality, hashing and copying
 * cover only these four fields, and the hash starts from a fixed seed. The toString,
 * equals(Object), hashCode() and copyTo(Object) overloads supply the library's default JAXB
 * strategies with null locators and forward to the locator-aware overloads, which do the work.
 * clone builds its result through copyTo on a fresh instance from createNewInstance.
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
 * Java class for AuthorisationStatus complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AuthorisationStatus", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", propOrder = { "approver", "comment",
        "timeOfApproval", "state" })
@SuppressWarnings("all")
public class AuthorisationStatus
        implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString {

    /** Serialization version. */
    private static final long serialVersionUID = 100L;

    // The required flag is XML schema metadata only. Neither the constructors nor the setters
    // reject null, so an instance built in Java can still lack an approver or a state.
    @XmlElement(name = "Approver", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", required = true)
    protected String approver;
    @XmlElement(name = "Comment", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected String comment;
    // The dateTime schema type makes JAXB write this calendar as a combined date and time value in
    // XML.
    @XmlElement(name = "TimeOfApproval", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar timeOfApproval;
    @XmlElement(name = "State", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", required = true)
    protected State state;

    /**
     * Constructor.
     */
    public AuthorisationStatus() {
    }

    /**
     * Constructor.
     * 
     * @param approver the value.
     * @param comment the value.
     * @param timeOfApproval the value.
     * @param state the value.
     */
    public AuthorisationStatus(final String approver, final String comment,
                               final XMLGregorianCalendar timeOfApproval,
                               final State state) {
        this.approver = approver;
        this.comment = comment;
        // The calendar is stored by reference, and XMLGregorianCalendar is mutable, so later
        // changes to the passed object show through this instance.
        this.timeOfApproval = timeOfApproval;
        this.state = state;
    }

    /**
     * Gets the value of the approver property.
     * 
     * @return possible object is {@link String }
     */
    public String getApprover() {
        return approver;
    }

    /**
     * Sets the value of the approver property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setApprover(String value) {
        this.approver = value;
    }

    /**
     * Gets the value of the comment property.
     * 
     * @return possible object is {@link String }
     */
    public String getComment() {
        return comment;
    }

    /**
     * Sets the value of the comment property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setComment(String value) {
        this.comment = value;
    }

    /**
     * Gets the value of the timeOfApproval property.
     * 
     * @return possible object is {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getTimeOfApproval() {
        return timeOfApproval;
    }

    /**
     * Sets the value of the timeOfApproval property.
     * 
     * @param value allowed object is {@link XMLGregorianCalendar }
     */
    public void setTimeOfApproval(XMLGregorianCalendar value) {
        this.timeOfApproval = value;
    }

    /**
     * Gets the value of the state property.
     * 
     * @return possible object is {@link State }
     */
    public State getState() {
        return state;
    }

    /**
     * Sets the value of the state property.
     * 
     * @param value allowed object is {@link State }
     */
    public void setState(State value) {
        this.state = value;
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

    // With no parent class, only these four fields are written, in propOrder order. Null values
    // are still handed to the strategy.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            String theApprover;
            theApprover = this.getApprover();
            strategy.appendField(locator, this, "approver", buffer, theApprover);
        }
        {
            String theComment;
            theComment = this.getComment();
            strategy.appendField(locator, this, "comment", buffer, theComment);
        }
        {
            XMLGregorianCalendar theTimeOfApproval;
            theTimeOfApproval = this.getTimeOfApproval();
            strategy.appendField(locator, this, "timeOfApproval", buffer, theTimeOfApproval);
        }
        {
            State theState;
            theState = this.getState();
            strategy.appendField(locator, this, "state", buffer, theState);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // A null argument fails the instanceof test, so null returns false without being
        // dereferenced.
        if (!(object instanceof AuthorisationStatus)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Fields are compared in declaration order, and the first mismatch returns false. Two
        // statuses that differ only in their comment stop at the comment block, so timeOfApproval
        // and state are never compared.
        final AuthorisationStatus that = ((AuthorisationStatus) object);
        {
            String lhsApprover;
            lhsApprover = this.getApprover();
            String rhsApprover;
            rhsApprover = that.getApprover();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "approver", lhsApprover), LocatorUtils.property(thatLocator, "approver", rhsApprover), lhsApprover, rhsApprover)) {
                return false;
            }
        }
        {
            String lhsComment;
            lhsComment = this.getComment();
            String rhsComment;
            rhsComment = that.getComment();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "comment", lhsComment), LocatorUtils.property(thatLocator, "comment", rhsComment), lhsComment, rhsComment)) {
                return false;
            }
        }
        {
            XMLGregorianCalendar lhsTimeOfApproval;
            lhsTimeOfApproval = this.getTimeOfApproval();
            XMLGregorianCalendar rhsTimeOfApproval;
            rhsTimeOfApproval = that.getTimeOfApproval();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "timeOfApproval", lhsTimeOfApproval), LocatorUtils.property(thatLocator, "timeOfApproval", rhsTimeOfApproval), lhsTimeOfApproval, rhsTimeOfApproval)) {
                return false;
            }
        }
        {
            State lhsState;
            lhsState = this.getState();
            State rhsState;
            rhsState = that.getState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "state", lhsState), LocatorUtils.property(thatLocator, "state", rhsState), lhsState, rhsState)) {
                return false;
            }
        }
        return true;
    }

    // The default JAXB equality strategy makes equality depend on the four field values, not on
    // object identity.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // There is no parent hash, so the fold starts at 1. Each field then updates the running
        // value in the same order that equals checks them, and any field added to equals must be
        // added here too.
        int currentHashCode = 1;
        {
            String theApprover;
            theApprover = this.getApprover();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "approver", theApprover), currentHashCode, theApprover);
        }
        {
            String theComment;
            theComment = this.getComment();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "comment", theComment), currentHashCode, theComment);
        }
        {
            XMLGregorianCalendar theTimeOfApproval;
            theTimeOfApproval = this.getTimeOfApproval();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "timeOfApproval", theTimeOfApproval), currentHashCode, theTimeOfApproval);
        }
        {
            State theState;
            theState = this.getState();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "state", theState), currentHashCode, theState);
        }
        return currentHashCode;
    }

    // Uses the default hash strategy that pairs with the one in equals(Object), keeping equal
    // objects' hashes equal.
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone() {
        // Does not use Object.clone. The copy is filled by copyTo, and its type comes from
        // createNewInstance.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target means a new AuthorisationStatus is created. Otherwise the given object is
        // filled in place and returned.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        // A target of any other type is returned untouched, because this class has no parent
        // fields to copy into it.
        if (draftCopy instanceof AuthorisationStatus) {
            final AuthorisationStatus copy = ((AuthorisationStatus) draftCopy);
            // Each non-null source value passes through the strategy and is stored with the
            // setter. The strategy decides whether the value is duplicated or shared.
            if (this.approver != null) {
                String sourceApprover;
                sourceApprover = this.getApprover();
                String copyApprover = ((String) strategy.copy(LocatorUtils.property(locator, "approver", sourceApprover), sourceApprover));
                copy.setApprover(copyApprover);
            } else {
                // A null source field is written to the target as null, so a reused target loses
                // old values. A target holding a comment, copied from a source with none, ends
                // with comment null.
                copy.approver = null;
            }
            if (this.comment != null) {
                String sourceComment;
                sourceComment = this.getComment();
                String copyComment = ((String) strategy.copy(LocatorUtils.property(locator, "comment", sourceComment), sourceComment));
                copy.setComment(copyComment);
            } else {
                copy.comment = null;
            }
            if (this.timeOfApproval != null) {
                XMLGregorianCalendar sourceTimeOfApproval;
                sourceTimeOfApproval = this.getTimeOfApproval();
                XMLGregorianCalendar copyTimeOfApproval = ((XMLGregorianCalendar) strategy.copy(LocatorUtils.property(locator, "timeOfApproval", sourceTimeOfApproval), sourceTimeOfApproval));
                copy.setTimeOfApproval(copyTimeOfApproval);
            } else {
                copy.timeOfApproval = null;
            }
            if (this.state != null) {
                State sourceState;
                sourceState = this.getState();
                State copyState = ((State) strategy.copy(LocatorUtils.property(locator, "state", sourceState), sourceState));
                copy.setState(copyState);
            } else {
                copy.state = null;
            }
        }
        // Returns the filled object: the caller's target, or the newly created instance.
        return draftCopy;
    }

    // Supplies the blank object used by clone, and by copyTo when no target is given.
    public Object createNewInstance() {
        return new AuthorisationStatus();
    }

}
