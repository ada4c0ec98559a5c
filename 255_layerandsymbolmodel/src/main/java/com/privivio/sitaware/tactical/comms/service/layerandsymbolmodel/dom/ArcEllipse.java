/*
 * Binds an XML ArcEllipse element to an object that adds a start and an end bearing to the centre
 * and semi-axis points held by EllipticShape. JAXB reads and writes the fields directly, with
 * StartBearing written before EndBearing. toString, equals, hashCode and copyTo each run the
 * parent's version first and then handle the two bearings through a jaxb2-commons strategy. Their
 * parameterless forms use the JAXB default strategy and a null locator. clone and copyTo use
 * createNewInstance to get a blank ArcEllipse to fill.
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
 * <p>Java class for ArcEllipse complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArcEllipse", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {"startBearing", "endBearing"})
public class ArcEllipse extends EllipticShape
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed serialization version: keeping it stable lets serialized instances be read back after
    // the class changes, and changing it makes older serialized data unreadable.
    private final static long serialVersionUID = 100L;
    // Required in the schema, but as a primitive double it starts at 0.0. An ArcEllipse built with
    // the no-argument constructor therefore reports a start bearing of zero, not an absent one;
    // the same holds for endBearing.
    @XmlElement(name = "StartBearing", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected double startBearing;
    @XmlElement(name = "EndBearing", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected double endBearing;

    public ArcEllipse() {
        super();
    }

    // Passes the extension, extra data and the three shape points to the parent. It stores the
    // bearings as given, with no range check, so negative values and NaN are accepted.
    public ArcEllipse(final LocationExtensionPoint1 extension, final byte[] extraData, final Point center, final Point semiMajor, final Point semiMinor, final double startBearing, final double endBearing) {
        super(extension, extraData, center, semiMajor, semiMinor);
        this.startBearing = startBearing;
        this.endBearing = endBearing;
    }

    public double getStartBearing() {
        return startBearing;
    }

    public void setStartBearing(double value) {
        this.startBearing = value;
    }

    public double getEndBearing() {
        return endBearing;
    }

    public void setEndBearing(double value) {
        this.endBearing = value;
    }

    // Builds the text with the shared JAXB string strategy and no locator.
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

    // Parent fields are appended first, so the output runs inherited fields, then startBearing,
    // then endBearing.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        super.appendFields(locator, buffer, strategy);
        {
            double theStartBearing;
            theStartBearing = this.startBearing;
            strategy.appendField(locator, this, "startBearing", buffer, theStartBearing);
        }
        {
            double theEndBearing;
            theEndBearing = this.endBearing;
            strategy.appendField(locator, this, "endBearing", buffer, theEndBearing);
        }
        return buffer;
    }

    // The instanceof test comes first, so a null or non-ArcEllipse argument returns false at once,
    // and the same reference returns true. The bearings are compared through the strategy only
    // after the parent's fields match, and the first mismatch ends the check.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ArcEllipse)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final ArcEllipse that = ((ArcEllipse) object);
        {
            double lhsStartBearing;
            lhsStartBearing = this.startBearing;
            double rhsStartBearing;
            rhsStartBearing = that.startBearing;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "startBearing", lhsStartBearing), LocatorUtils.property(thatLocator, "startBearing", rhsStartBearing), lhsStartBearing, rhsStartBearing)) {
                return false;
            }
        }
        {
            double lhsEndBearing;
            lhsEndBearing = this.endBearing;
            double rhsEndBearing;
            rhsEndBearing = that.endBearing;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "endBearing", lhsEndBearing), LocatorUtils.property(thatLocator, "endBearing", rhsEndBearing), lhsEndBearing, rhsEndBearing)) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Seeds the running hash with the parent's value and folds in startBearing, then endBearing.
    // Reordering these steps changes every hash. The fields used here must stay in step with
    // equals so that equal objects hash alike.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = super.hashCode(locator, strategy);
        {
            double theStartBearing;
            theStartBearing = this.startBearing;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "startBearing", theStartBearing), currentHashCode, theStartBearing);
        }
        {
            double theEndBearing;
            theEndBearing = this.endBearing;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "endBearing", theEndBearing), currentHashCode, theEndBearing);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Does not call Object.clone. It fills a fresh instance from createNewInstance through copyTo.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a fresh ArcEllipse; otherwise the caller's object is filled in place and
    // returned. The bearings are written only when the target is an ArcEllipse, so for any other
    // target type they are skipped.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof ArcEllipse) {
            final ArcEllipse copy = ((ArcEllipse) draftCopy);
            {
                double sourceStartBearing;
                sourceStartBearing = this.startBearing;
                double copyStartBearing = strategy.copy(LocatorUtils.property(locator, "startBearing", sourceStartBearing), sourceStartBearing);
                copy.startBearing = copyStartBearing;
            }
            {
                double sourceEndBearing;
                sourceEndBearing = this.endBearing;
                double copyEndBearing = strategy.copy(LocatorUtils.property(locator, "endBearing", sourceEndBearing), sourceEndBearing);
                copy.endBearing = copyEndBearing;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ArcEllipse();
    }

}
