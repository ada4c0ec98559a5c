/*
 * Holds an ordered, mixed list of Document and PlanLayer objects that XML binding reads and writes
 * as Document and Overlay child elements. Equality, hashing, printing and copying go through
 * jaxb2-basics strategies; the no-argument overloads supply default strategies and a null locator.
 * Every one of those methods treats a null list and an empty list the same way by passing null to
 * the strategy, so an instance never touched and one whose list getDocumentOrOverlay lazily
 * created print, compare and hash alike. clone runs createNewInstance into copyTo, which copies
 * the list through the strategy into the target.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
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
 * <p>Java class for ArrayOfPlanElement complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfPlanElement", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", propOrder = {"documentOrOverlay"})
public class ArrayOfPlanElement
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Pinned serialization version; changing it breaks deserialization of instances serialized
    // under the old value.
    private final static long serialVersionUID = 100L;
    // On reading, the element name decides the Java type; on writing, the Java type decides the
    // element name: a Document object is written as Document and a PlanLayer as Overlay. The list
    // keeps their interleaved order.
    @XmlElements({
        @XmlElement(name = "Document", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", type = Document.class),
        @XmlElement(name = "Overlay", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", type = PlanLayer.class)
    })
    protected List<Serializable> documentOrOverlay;

    public ArrayOfPlanElement() {
    }

    // Stores the caller's list itself, not a copy, so later changes to that list are visible
    // through this object.
    public ArrayOfPlanElement(final List<Serializable> documentOrOverlay) {
        this.documentOrOverlay = documentOrOverlay;
    }

    // Creates the list on first access and returns the live list, so callers add or remove
    // elements through it; no setter is present.
    public List<Serializable> getDocumentOrOverlay() {
        if (documentOrOverlay == null) {
            documentOrOverlay = new ArrayList<Serializable>();
        }
        return this.documentOrOverlay;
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

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            List<Serializable> theDocumentOrOverlay;
            // Reads the field directly instead of calling the getter first, so printing never
            // creates an empty list as a side effect, and an empty list prints as null, the same
            // as an absent one.
            theDocumentOrOverlay = (((this.documentOrOverlay!= null)&&(!this.documentOrOverlay.isEmpty()))?this.getDocumentOrOverlay():null);
            strategy.appendField(locator, this, "documentOrOverlay", buffer, theDocumentOrOverlay);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ArrayOfPlanElement)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Safe cast: the instanceof check above has already rejected null and other types.
        final ArrayOfPlanElement that = ((ArrayOfPlanElement) object);
        {
            List<Serializable> lhsDocumentOrOverlay;
            // Both sides are normalised before comparing: a never-touched instance (null field)
            // and one whose getter returned an empty list both become null here and so compare
            // equal.
            lhsDocumentOrOverlay = (((this.documentOrOverlay!= null)&&(!this.documentOrOverlay.isEmpty()))?this.getDocumentOrOverlay():null);
            List<Serializable> rhsDocumentOrOverlay;
            rhsDocumentOrOverlay = (((that.documentOrOverlay!= null)&&(!that.documentOrOverlay.isEmpty()))?that.getDocumentOrOverlay():null);
            // The locators add the property name to the path the strategy sees; a mismatch returns
            // false immediately.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "documentOrOverlay", lhsDocumentOrOverlay), LocatorUtils.property(thatLocator, "documentOrOverlay", rhsDocumentOrOverlay), lhsDocumentOrOverlay, rhsDocumentOrOverlay)) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Seeds with 1 and folds in the normalised list, so instances that are equal under the
    // null-or-empty rule also hash the same.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            List<Serializable> theDocumentOrOverlay;
            theDocumentOrOverlay = (((this.documentOrOverlay!= null)&&(!this.documentOrOverlay.isEmpty()))?this.getDocumentOrOverlay():null);
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "documentOrOverlay", theDocumentOrOverlay), currentHashCode, theDocumentOrOverlay);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target of an unrelated type passes through without any field being written.
        if (draftCopy instanceof ArrayOfPlanElement) {
            final ArrayOfPlanElement copy = ((ArrayOfPlanElement) draftCopy);
            // Only a non-empty source list is copied; otherwise the target's list is set to null,
            // discarding whatever a supplied target held.
            if ((this.documentOrOverlay!= null)&&(!this.documentOrOverlay.isEmpty())) {
                List<Serializable> sourceDocumentOrOverlay;
                sourceDocumentOrOverlay = this.documentOrOverlay;
                @SuppressWarnings("unchecked")
                List<Serializable> copyDocumentOrOverlay = ((List<Serializable>) strategy.copy(LocatorUtils.property(locator, "documentOrOverlay", sourceDocumentOrOverlay), sourceDocumentOrOverlay));
                // Clearing first means a reused target ends with exactly the copied elements, not
                // its old ones plus the new; the getter below then creates a fresh list to receive
                // them.
                copy.documentOrOverlay = null;
                if (copyDocumentOrOverlay!= null) {
                    copy.getDocumentOrOverlay().addAll(copyDocumentOrOverlay);
                }
            } else {
                copy.documentOrOverlay = null;
            }
        }
        return draftCopy;
    }

    // clone relies on this to produce the empty target it copies into.
    public Object createNewInstance() {
        return new ArrayOfPlanElement();
    }

}
