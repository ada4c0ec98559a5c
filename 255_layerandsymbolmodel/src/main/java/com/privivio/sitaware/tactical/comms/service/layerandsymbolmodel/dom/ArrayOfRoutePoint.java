/*
 * Wraps an ordered list of RoutePoint objects that XML binding reads and writes as repeated Point
 * child elements. Printing, equality, hashing and copying all run through jaxb2-basics strategies,
 * with the no-argument overloads supplying default strategies and a null locator. Throughout, a
 * null list and an empty list are both passed to the strategy as null, so lazily creating the list
 * via getPoint changes no comparison, hash or printed text. clone copies into a fresh instance
 * from createNewInstance, and copyTo swaps the target's list for a strategy-produced copy of this
 * one.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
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
 * <p>Java class for ArrayOfRoutePoint complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfRoutePoint", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {"point"})
public class ArrayOfRoutePoint
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Pinned serialization version; changing it makes previously serialized instances fail to
    // load.
    private final static long serialVersionUID = 100L;
    // The element is named Point although the entries are RoutePoint objects; each entry maps to
    // one element in list order.
    @XmlElement(name = "Point", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected List<RoutePoint> point;

    public ArrayOfRoutePoint() {
    }

    // Holds the caller's list directly, so later edits to it through either reference are shared.
    public ArrayOfRoutePoint(final List<RoutePoint> point) {
        this.point = point;
    }

    // Allocates the list on first call so the result is never null; callers change contents
    // through this live list, as there is no setter.
    public List<RoutePoint> getPoint() {
        if (point == null) {
            point = new ArrayList<RoutePoint>();
        }
        return this.point;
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
            List<RoutePoint> thePoint;
            // Tests the field before touching the getter, so printing does not create a list;
            // empty and absent lists print the same.
            thePoint = (((this.point!= null)&&(!this.point.isEmpty()))?this.getPoint():null);
            strategy.appendField(locator, this, "point", buffer, thePoint);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ArrayOfRoutePoint)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // The cast is safe because the instanceof check already ruled out null and other types.
        final ArrayOfRoutePoint that = ((ArrayOfRoutePoint) object);
        {
            List<RoutePoint> lhsPoint;
            // Example: an instance whose getPoint was called but left empty and one never touched
            // both give null on their side, so they compare equal.
            lhsPoint = (((this.point!= null)&&(!this.point.isEmpty()))?this.getPoint():null);
            List<RoutePoint> rhsPoint;
            rhsPoint = (((that.point!= null)&&(!that.point.isEmpty()))?that.getPoint():null);
            // The locators carry the property path into the strategy; on the first mismatch the
            // method returns false.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "point", lhsPoint), LocatorUtils.property(thatLocator, "point", rhsPoint), lhsPoint, rhsPoint)) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Folds the normalised list into the seed 1, so instances equal under the null-or-empty rule
    // share a hash.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            List<RoutePoint> thePoint;
            thePoint = (((this.point!= null)&&(!this.point.isEmpty()))?this.getPoint():null);
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "point", thePoint), currentHashCode, thePoint);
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
        // A target of any other type is returned with no fields written.
        if (draftCopy instanceof ArrayOfRoutePoint) {
            final ArrayOfRoutePoint copy = ((ArrayOfRoutePoint) draftCopy);
            // When the source has no points, the target's list is set to null, dropping any points
            // a supplied target had.
            if ((this.point!= null)&&(!this.point.isEmpty())) {
                List<RoutePoint> sourcePoint;
                sourcePoint = this.point;
                @SuppressWarnings("unchecked")
                List<RoutePoint> copyPoint = ((List<RoutePoint>) strategy.copy(LocatorUtils.property(locator, "point", sourcePoint), sourcePoint));
                // Nulling first ensures a reused target ends with only the copied points; getPoint
                // then creates the new list that addAll fills.
                copy.point = null;
                if (copyPoint!= null) {
                    copy.getPoint().addAll(copyPoint);
                }
            } else {
                copy.point = null;
            }
        }
        return draftCopy;
    }

    // Provides the empty instance that clone and a null-target copyTo populate.
    public Object createNewInstance() {
        return new ArrayOfRoutePoint();
    }

}
