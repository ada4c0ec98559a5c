/*
 * Models a plan layer as a Layer subtype that adds one DevelopmentState element, bound field by
 * field for XML marshalling. Each value-object operation (text form, equality, hash, copy) comes
 * as a pair. The no-argument form picks the library's default JAXB strategy and a null locator and
 * hands off to the strategy form. The strategy form runs Layer's version first and then handles
 * developmentState. clone and copyTo(Object) both end in the three-argument copyTo, and
 * createNewInstance decides which type a fresh copy has.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;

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
 * <p>Java class for PlanLayer complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PlanLayer", namespace = "http://schemas.privivio.com/2011/products/plan-layer-definition-v1", propOrder = {"developmentState"})
public class PlanLayer extends Layer
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Declared explicitly so Java serialization checks this fixed number instead of one computed
    // from the class shape; changing it makes streams written with the old number fail to
    // deserialize.
    private final static long serialVersionUID = 100L;
    // The only element this type adds on top of Layer; JAXB writes superclass properties first, so
    // it follows whatever Layer marshals, and a null value leaves the element out.
    @XmlElement(name = "DevelopmentState", namespace = "http://schemas.privivio.com/2011/products/plan-layer-definition-v1")
    protected DevelopmentState developmentState;

    public PlanLayer() {
        super();
    }

    public DevelopmentState getDevelopmentState() {
        return developmentState;
    }

    public void setDevelopmentState(DevelopmentState value) {
        this.developmentState = value;
    }

    // Builds the text with the default JAXB strategy and a null locator, so the layout comes from
    // that strategy rather than from this class.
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

    // Layer's fields are written first and developmentState last, so the text lists inherited
    // values ahead of this one; a null developmentState is still handed to the strategy, which
    // decides how to show it.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        super.appendFields(locator, buffer, strategy);
        {
            DevelopmentState theDevelopmentState;
            theDevelopmentState = this.developmentState;
            strategy.appendField(locator, this, "developmentState", buffer, theDevelopmentState);
        }
        return buffer;
    }

    // The instanceof test runs first, so null or an unrelated type returns false at once; identity
    // then short-cuts to true. Layer's comparison must pass before developmentState is compared,
    // so a difference in an inherited field returns false without looking at the state.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof PlanLayer)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final PlanLayer that = ((PlanLayer) object);
        {
            DevelopmentState lhsDevelopmentState;
            lhsDevelopmentState = this.developmentState;
            DevelopmentState rhsDevelopmentState;
            rhsDevelopmentState = that.developmentState;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "developmentState", lhsDevelopmentState), LocatorUtils.property(thatLocator, "developmentState", rhsDevelopmentState), lhsDevelopmentState, rhsDevelopmentState)) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Seeds the hash with Layer's result and folds developmentState in through the strategy, so
    // objects equal under equals with the same strategy also hash alike.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = super.hashCode(locator, strategy);
        {
            DevelopmentState theDevelopmentState;
            theDevelopmentState = this.developmentState;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "developmentState", theDevelopmentState), currentHashCode, theDevelopmentState);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Builds the copy through createNewInstance and copyTo instead of Object.clone, so no
    // field-by-field shallow clone is made and the copy strategy decides how each value is copied.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a fresh instance from createNewInstance; otherwise the caller's object is
    // filled in and returned. Layer's copyTo runs on the draft first, and if the target is not a
    // PlanLayer that is the only step applied to it. A null developmentState sets the target's
    // field to null, so a reused target is overwritten, not merged.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof PlanLayer) {
            final PlanLayer copy = ((PlanLayer) draftCopy);
            if (this.developmentState!= null) {
                DevelopmentState sourceDevelopmentState;
                sourceDevelopmentState = this.developmentState;
                DevelopmentState copyDevelopmentState = ((DevelopmentState) strategy.copy(LocatorUtils.property(locator, "developmentState", sourceDevelopmentState), sourceDevelopmentState));
                copy.developmentState = copyDevelopmentState;
            } else {
                copy.developmentState = null;
            }
        }
        return draftCopy;
    }

    // Factory used by clone and by copyTo when no target is given; a subclass that overrides it
    // makes both produce the subclass type.
    public Object createNewInstance() {
        return new PlanLayer();
    }

}
