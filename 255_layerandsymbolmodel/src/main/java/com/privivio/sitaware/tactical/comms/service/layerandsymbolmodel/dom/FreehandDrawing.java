/*
 * Holds a freehand drawing as a list of Line strokes, added to the fields inherited from Location
 * and bound through JAXB field access to the XML element Strokes. The strokes list is created
 * lazily by getStrokes. The value methods treat a null list and an empty list as the same value:
 * both print as null, compare equal, hash alike and copy to a target with no list. toString,
 * equals, hashCode and clone each pick the default JAXB strategy and delegate to the overload that
 * takes a locator. That overload first runs the Location version and then handles strokes.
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
 * <p>Java class for FreehandDrawing complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FreehandDrawing", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = { "strokes" })
public class FreehandDrawing
    extends Location
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    private final static long serialVersionUID = 100L;
    // Stays null until getStrokes is first called or a list is passed to the value constructor.
    // required=true marks the element as mandatory for the schema, but nothing in this class keeps
    // the field from being null.
    @XmlElement(name = "Strokes", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected List<Line> strokes;

    /**
     * Default no-arg constructor
     * 
     */
    public FreehandDrawing() {
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public FreehandDrawing(final LocationExtensionPoint1 extension, final byte[] extraData, final List<Line> strokes) {
        // Passes extension and extraData to Location. The strokes list is stored as given, not
        // copied, so later changes made through the caller's reference show up in this object. A
        // null argument leaves list creation to getStrokes.
        super(extension, extraData);
        this.strokes = strokes;
    }

    /**
     * Gets the value of the strokes property.
     * 
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the strokes property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getStrokes().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list {@link Line }
     * 
     * 
     */
    public List<Line> getStrokes() {
        // Creates and keeps an empty list on first access, so this never returns null but does
        // change the object's state. The other methods test the field directly before calling
        // this, so merely reading a drawing never allocates a list.
        if (strokes == null) {
            strokes = new ArrayList<Line>();
        }
        return this.strokes;
    }

    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, (buffer), strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        super.appendFields(locator, buffer, strategy);
        {
            List<Line> theStrokes;
            // An empty list is printed as null, the same as a list that was never created.
            theStrokes = ((this.strokes != null) && (!this.strokes.isEmpty()) ? this.getStrokes() : null);
            strategy.appendField(locator, this, "strokes", buffer, theStrokes);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type test runs before the identity check, so a null argument returns false.
        if (!(object instanceof FreehandDrawing)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Location fields are compared before strokes, so a mismatch there returns false without
        // looking at either list.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final FreehandDrawing that = ((FreehandDrawing) object);
        {
            List<Line> lhsStrokes;
            // Turning empty into null on both sides makes a drawing with zero strokes equal to one
            // whose list was never created.
            lhsStrokes = ((this.strokes != null) && (!this.strokes.isEmpty()) ? this.getStrokes() : null);
            List<Line> rhsStrokes;
            rhsStrokes = ((that.strokes != null) && (!that.strokes.isEmpty()) ? that.getStrokes() : null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "strokes", lhsStrokes), LocatorUtils.property(thatLocator, "strokes", rhsStrokes), lhsStrokes, rhsStrokes)) {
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
        // Starts from the Location hash and folds in strokes. An empty list hashes as null, which
        // keeps the hash consistent with equals.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            List<Line> theStrokes;
            theStrokes = ((this.strokes != null) && (!this.strokes.isEmpty()) ? this.getStrokes() : null);
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "strokes", theStrokes), currentHashCode, theStrokes);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    public Object clone() {
        // createNewInstance supplies the blank target, so an override of it decides the runtime
        // type that clone returns.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new FreehandDrawing. A supplied target is filled in place and is
        // itself the return value.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        super.copyTo(locator, draftCopy, strategy);
        // A target that is only a Location receives the inherited fields but no strokes.
        if (draftCopy instanceof FreehandDrawing) {
            final FreehandDrawing copy = ((FreehandDrawing) draftCopy);
            if ((this.strokes!= null)&&(!this.strokes.isEmpty())) {
                List<Line> sourceStrokes;
                sourceStrokes = ((this.strokes != null) && (!this.strokes.isEmpty()) ? this.getStrokes() : null);
                @SuppressWarnings("unchecked")
                List<Line> copyStrokes = ((List<Line> ) strategy.copy(LocatorUtils.property(locator, "strokes", sourceStrokes), sourceStrokes));
                // The target's existing list is dropped rather than cleared, so a list it shares
                // with another object is not emptied. getStrokes then makes a fresh list to hold
                // the copied strokes.
                copy.strokes = null;
                if (copyStrokes != null) {
                    List<Line> uniqueStrokesl = copy.getStrokes();
                    uniqueStrokesl.addAll(copyStrokes);
                }
            } else {
                // An empty or unset source leaves the target with no list, which matches how
                // equals treats these two cases.
                copy.strokes = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new FreehandDrawing();
    }

}
