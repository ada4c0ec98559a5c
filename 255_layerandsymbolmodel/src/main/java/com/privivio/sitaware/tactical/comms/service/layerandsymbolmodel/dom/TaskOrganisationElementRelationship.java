/*
 * Holds one relationship between task organisation elements as seven optional properties, each
 * bound to an XML element of one schema type, with JAXB reading and writing the fields directly
 * rather than through the accessors. Three subclasses are registered through XmlSeeAlso so JAXB
 * knows them whenever it binds this type. The public toString, equals, hashCode, clone and copyTo
 * forms each pick a JAXB2 Basics strategy singleton and a null root locator, then call the
 * locator-and-strategy forms. Those forms walk the seven properties in the same order as the XML
 * propOrder. clone and copyTo both build new objects through createNewInstance, so a subclass that
 * overrides it gets copies of its own type.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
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
 * Task Organisation Element Relationship
 * 
 * <p>
 * Java class for TaskOrganisationElementRelationship complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskOrganisationElementRelationship", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", propOrder = {"reducedName", "reinforcedName",
    "commandControlRelationship", "comment", "relationshipType", "extension", "id"})
@XmlSeeAlso({AsymmetricAssignedRelationship.class, PlannedRelationship.class, AssignedRelationship.class})
public class TaskOrganisationElementRelationship implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{
    // Fixed so that the serialized form of this class and of its three registered subclasses stays
    // readable across builds as long as the fields keep their names and types.
    private static final long serialVersionUID = 100L;
    // With field access, JAXB fills this field directly during unmarshalling, so any logic added
    // to setReducedName would not run when reading XML.
    @XmlElement(name = "ReducedName", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected String reducedName;
    @XmlElement(name = "ReinforcedName", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected String reinforcedName;
    // The defaultValue is only declared to JAXB and is never assigned here, so an object built
    // with the no-argument constructor holds null until a value is set or read from XML.
    @XmlElement(name = "CommandControlRelationship", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", defaultValue = "OperationalCommand")
    protected CommandControlRelationship commandControlRelationship;
    @XmlElement(name = "Comment", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected String comment;
    // As with commandControlRelationship, the declared default is not assigned in Java, so this
    // field starts as null.
    @XmlElement(name = "RelationshipType", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", defaultValue = "TwoWayRelation")
    protected RelationshipType relationshipType;
    // Nested object that holds extra data for the relationship; it is compared, hashed and copied
    // through its own strategy-aware methods as one of the seven properties.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected TaskOrganisationElementRelationshipExtension extension;
    /**
     * Persistent unique identifier/object id for entities in this schema
     * 
     */
    @XmlElement(name = "Id", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected Id id;

    /**
     * A task organisation element relationship 
     * 
     */
    public TaskOrganisationElementRelationship() {
    }

    /**
     * A task organisation element relationship 
     * 
     */
    public TaskOrganisationElementRelationship(final String reducedName, final String reinforcedName, final CommandControlRelationship commandControlRelationship, final String comment, final RelationshipType relationshipType, final TaskOrganisationElementRelationshipExtension extension, final Id id) {
        // Every argument is stored as given with no null checks, so any of the seven properties
        // may be left null.
        this.reducedName = reducedName;
        this.reinforcedName = reinforcedName;
        this.commandControlRelationship = commandControlRelationship;
        this.comment = comment;
        this.relationshipType = relationshipType;
        this.extension = extension;
        this.id = id;
    }

    /**
     * An alias for the TaskOrganisationElement
     * 
     * @return
     *     possible object is
     *     {@link String}
     *     
     */
    public String getReducedName() {
        return reducedName;
    }

    /**
     * Sets the value of the reducedName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String}
     *     
     */
    public void setReducedName(String value) {
        // The setters store the reference without checks, and copyTo goes through them for every
        // non-null property, so validation added here would also apply when copying.
        this.reducedName = value;
    }

    /**
     * An alias for the TaskOrganisationElement
     * 
     * @return
     *     possible object is
     *     {@link String}
     *     
     */
    public String getReinforcedName() {
        return reinforcedName;
    }

    /**
     * Sets the value of the reinforcedName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String}
     *     
     */
    public void setReinforcedName(String value) {
        this.reinforcedName = value;
    }

    /**
     * Command and Control
     * 
     * @return
     *     possible object is
     *     {@link CommandControlRelationship }
     *     
     */
    public CommandControlRelationship getCommandControlRelationship() {
        return commandControlRelationship;
    }

    /**
     * Sets the value of the commandControlRelationship property.
     * 
     * @param value
     *     allowed object is
     *     {@link CommandControlRelationship }
     *     
     */
    public void setCommandControlRelationship(CommandControlRelationship value) {
        this.commandControlRelationship = value;
    }

    /**
     * A comment for the relationship
     * 
     * @return
     *     possible object is
     *     {@link String}
     *     
     */
    public String getComment() {
        return comment;
    }

    /**
     * Sets the value of the comment property.
     * 
     * @param value
     *     allowed object is
     *     {@link String}
     *     
     */
    public void setComment(String value) {
        this.comment = value;
    }

    /**
     * Relationship type
     * 
     * @return
     *     possible object is
     *     {@link RelationshipType }
     *     
     */
    public RelationshipType getRelationshipType() {
        return relationshipType;
    }

    /**
     * Sets the value of the relationshipType property.
     * 
     * @param value
     *     allowed object is
     *     {@link RelationshipType }
     *     
     */
    public void setRelationshipType(RelationshipType value) {
        this.relationshipType = value;
    }

    /**
     * Extension
     * 
     * @return
     *     possible object is
     *     {@link TaskOrganisationElementRelationshipExtension }
     *     
     */
    public TaskOrganisationElementRelationshipExtension getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *     allowed object is
     *     {@link TaskOrganisationElementRelationshipExtension }
     *     
     */
    public void setExtension(TaskOrganisationElementRelationshipExtension value) {
        this.extension = value;
    }

    /**
     * Persistent unique identifier/object id for entities in this schema
     * 
     * @return
     *     possible object is
     *     {@link Id }
     *     
     */
    public Id getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link Id }
     *     
     */
    public void setId(Id value) {
        this.id = value;
    }

    // Builds the text form by passing a fresh buffer and a null root locator to append.
    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // The buffer is filled in place; the returned StringBuilder is the same object and is
        // ignored.
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Frames the field list with the strategy's start and end markers; appendFields is kept
    // separate so a subclass can add its own fields inside the same frame.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Writes each property under its Java field name, nulls included, in the same order that
    // equals and hashCode use.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            String theReducedName;
            theReducedName = this.getReducedName();
            strategy.appendField(locator, this, "reducedName", buffer, theReducedName);
        }
        {
            String theReinforcedName;
            theReinforcedName = this.getReinforcedName();
            strategy.appendField(locator, this, "reinforcedName", buffer, theReinforcedName);
        }
        {
            CommandControlRelationship theCommandControlRelationship;
            theCommandControlRelationship = this.getCommandControlRelationship();
            strategy.appendField(locator, this, "commandControlRelationship", buffer, theCommandControlRelationship);
        }
        {
            String theComment;
            theComment = this.getComment();
            strategy.appendField(locator, this, "comment", buffer, theComment);
        }
        {
            RelationshipType theRelationshipType;
            theRelationshipType = this.getRelationshipType();
            strategy.appendField(locator, this, "relationshipType", buffer, theRelationshipType);
        }
        {
            TaskOrganisationElementRelationshipExtension theExtension;
            theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        {
            Id theId;
            theId = this.getId();
            strategy.appendField(locator, this, "id", buffer, theId);
        }
        // Returning the same buffer lets callers chain appends.
        return buffer;
    }

    // Compares property by property in propOrder and returns false at the first difference, so
    // later properties are not examined once one differs.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Because the test is instanceof, a null argument gives false, and an instance of a
        // subclass passes and is compared only on these seven properties.
        if (!(object instanceof TaskOrganisationElementRelationship)) {
            return false;
        }
        // Identity short-cut: after the type test, the same object is equal without walking the
        // properties.
        if (this == object) {
            return true;
        }
        final TaskOrganisationElementRelationship that = ((TaskOrganisationElementRelationship) object);
        {
            String lhsReducedName;
            lhsReducedName = this.getReducedName();
            String rhsReducedName;
            rhsReducedName = that.getReducedName();
            // Each side gets its own child locator named after the property, so the strategy can
            // report where in the object tree it is comparing.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "reducedName", lhsReducedName), LocatorUtils.property(thatLocator, "reducedName", rhsReducedName), lhsReducedName, rhsReducedName)) {
                return false;
            }
        }
        {
            String lhsReinforcedName;
            lhsReinforcedName = this.getReinforcedName();
            String rhsReinforcedName;
            rhsReinforcedName = that.getReinforcedName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "reinforcedName", lhsReinforcedName), LocatorUtils.property(thatLocator, "reinforcedName", rhsReinforcedName), lhsReinforcedName, rhsReinforcedName)) {
                return false;
            }
        }
        {
            CommandControlRelationship lhsCommandControlRelationship;
            lhsCommandControlRelationship = this.getCommandControlRelationship();
            CommandControlRelationship rhsCommandControlRelationship;
            rhsCommandControlRelationship = that.getCommandControlRelationship();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "commandControlRelationship", lhsCommandControlRelationship), LocatorUtils.property(thatLocator, "commandControlRelationship", rhsCommandControlRelationship), lhsCommandControlRelationship, rhsCommandControlRelationship)) {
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
            RelationshipType lhsRelationshipType;
            lhsRelationshipType = this.getRelationshipType();
            RelationshipType rhsRelationshipType;
            rhsRelationshipType = that.getRelationshipType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "relationshipType", lhsRelationshipType), LocatorUtils.property(thatLocator, "relationshipType", rhsRelationshipType), lhsRelationshipType, rhsRelationshipType)) {
                return false;
            }
        }
        {
            TaskOrganisationElementRelationshipExtension lhsExtension;
            lhsExtension = this.getExtension();
            TaskOrganisationElementRelationshipExtension rhsExtension;
            rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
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
        // Reached only when all seven property comparisons succeed.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Uses the shared JAXB equals strategy with null locators, so the comparison starts at the
        // root.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Folds the seven properties, in the same order as equals, into a running value that starts at
    // 1, so objects equal under the same strategy hash alike.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            String theReducedName;
            theReducedName = this.getReducedName();
            // The strategy combines the running value with this property's hash, so swapping the
            // order of these blocks would change every hash code.
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "reducedName", theReducedName), currentHashCode, theReducedName);
        }
        {
            String theReinforcedName;
            theReinforcedName = this.getReinforcedName();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "reinforcedName", theReinforcedName), currentHashCode, theReinforcedName);
        }
        {
            CommandControlRelationship theCommandControlRelationship;
            theCommandControlRelationship = this.getCommandControlRelationship();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "commandControlRelationship", theCommandControlRelationship), currentHashCode, theCommandControlRelationship);
        }
        {
            String theComment;
            theComment = this.getComment();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "comment", theComment), currentHashCode, theComment);
        }
        {
            RelationshipType theRelationshipType;
            theRelationshipType = this.getRelationshipType();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "relationshipType", theRelationshipType), currentHashCode, theRelationshipType);
        }
        {
            TaskOrganisationElementRelationshipExtension theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        {
            Id theId;
            theId = this.getId();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "id", theId), currentHashCode, theId);
        }
        // The result depends only on the seven properties, so changing a property after the object
        // is placed in a hash-based collection changes its hash.
        return currentHashCode;
    }

    @Override
    public int hashCode() {
        // Pairs with equals(Object), which uses the matching JAXB equals strategy, so the two
        // methods agree.
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone() {
        // Passes a fresh instance as the target, so copyTo never takes its null-target branch here
        // and the clone has the runtime type returned by createNewInstance.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        // Uses the shared JAXB copy strategy and a null root locator.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Fills target from this object's properties; with a null target it creates a new instance,
    // and a target of an unrelated type is returned unchanged without any field being written.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // The returned object is this draft, so a caller-supplied target is filled in place rather
        // than replaced.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof TaskOrganisationElementRelationship) {
            final TaskOrganisationElementRelationship copy = ((TaskOrganisationElementRelationship) draftCopy);
            // A non-null property is passed through the strategy, which decides how deeply the
            // value is copied, and the result is set on the copy through the setter.
            if (this.reducedName!= null) {
                String sourceReducedName;
                sourceReducedName = this.getReducedName();
                // The cast is needed because the strategy's copy returns Object.
                String copyReducedName = ((String) strategy.copy(LocatorUtils.property(locator, "reducedName", sourceReducedName), sourceReducedName));
                copy.setReducedName(copyReducedName);
            } else {
                // A null source property clears the target field directly, so a reused target
                // never keeps a stale value from before the copy.
                copy.reducedName = null;
            }
            if (this.reinforcedName!= null) {
                String sourceReinforcedName;
                sourceReinforcedName = this.getReinforcedName();
                String copyReinforcedName = ((String) strategy.copy(LocatorUtils.property(locator, "reinforcedName", sourceReinforcedName), sourceReinforcedName));
                copy.setReinforcedName(copyReinforcedName);
            } else {
                copy.reinforcedName = null;
            }
            if (this.commandControlRelationship!= null) {
                CommandControlRelationship sourceCommandControlRelationship;
                sourceCommandControlRelationship = this.getCommandControlRelationship();
                CommandControlRelationship copyCommandControlRelationship = ((CommandControlRelationship) strategy.copy(LocatorUtils.property(locator, "commandControlRelationship", sourceCommandControlRelationship), sourceCommandControlRelationship));
                copy.setCommandControlRelationship(copyCommandControlRelationship);
            } else {
                copy.commandControlRelationship = null;
            }
            if (this.comment!= null) {
                String sourceComment;
                sourceComment = this.getComment();
                String copyComment = ((String) strategy.copy(LocatorUtils.property(locator, "comment", sourceComment), sourceComment));
                copy.setComment(copyComment);
            } else {
                copy.comment = null;
            }
            if (this.relationshipType!= null) {
                RelationshipType sourceRelationshipType;
                sourceRelationshipType = this.getRelationshipType();
                RelationshipType copyRelationshipType = ((RelationshipType) strategy.copy(LocatorUtils.property(locator, "relationshipType", sourceRelationshipType), sourceRelationshipType));
                copy.setRelationshipType(copyRelationshipType);
            } else {
                copy.relationshipType = null;
            }
            if (this.extension!= null) {
                TaskOrganisationElementRelationshipExtension sourceExtension;
                sourceExtension = this.getExtension();
                TaskOrganisationElementRelationshipExtension copyExtension = ((TaskOrganisationElementRelationshipExtension) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
            // Last of the seven properties; each follows the same non-null copy or null clear
            // pattern.
            if (this.id!= null) {
                Id sourceId;
                sourceId = this.getId();
                Id copyId = ((Id) strategy.copy(LocatorUtils.property(locator, "id", sourceId), sourceId));
                copy.setId(copyId);
            } else {
                copy.id = null;
            }
        }
        // Returned as Object so subclasses can reuse this method and cast to their own type.
        return draftCopy;
    }

    // Factory used by clone and by copyTo for a null target; subclasses override it so copies keep
    // their own type.
    @Override
    public Object createNewInstance() {
        return new TaskOrganisationElementRelationship();
    }

}
