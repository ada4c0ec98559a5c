/*
 * Defines the when-ready method of control as a JAXB-bound subtype of MethodOfControl that adds no
 * fields of its own. Every generated operation (toString, equals, hashCode, copy) therefore frames
 * or type-checks and then defers to the superclass. The no-argument overloads pick the JAXB
 * strategy singletons and call the locator-based overloads with null locators. clone gets a fresh
 * instance from createNewInstance and fills it through copyTo.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ExtensionPoint;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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

/**
 * <p>Java class for WhenReady complex type: the guns fire when they are ready.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WhenReady", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {})
public class WhenReady extends MethodOfControl implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed serial version, so Java serialization accepts stored instances for as long as this
    // value is kept.
    private static final long serialVersionUID = 400L;

    /**
     * Default constructor.
     */
    public WhenReady()
    {
    }

    /**
     * Fully-initialising constructor.
     *
     * @param extraData the placeholder for future data
     * @param extension the extension
     */
    public WhenReady(final byte[] extraData, final ExtensionPoint extension)
    {
        // Both values go to MethodOfControl, since this class declares no fields to hold them.
        super(extraData, extension);
    }

    @Override
    public String toString()
    {
        // The shared JAXB strategy with a null locator. The text is whatever appendStart, the
        // inherited fields and appendEnd produce.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
    {
        // appendStart and appendEnd wrap the field text in this object's framing as the strategy
        // formats it. appendFields supplies only the content between them.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
    {
        // There are no fields of its own to append, so only the inherited ones appear.
        super.appendFields(locator, buffer, strategy);
        return buffer;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy)
    {
        // The type check comes first, so null and any object that is not a WhenReady are unequal
        // even when their inherited fields match. The test relies on this for AtMyCommand.
        if (!(object instanceof WhenReady)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Past the type check, equality rests on the inherited fields alone, compared with the
        // given strategy.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object object)
    {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Same pattern as hashCode below: the default JAXB strategy and null locators. This keeps
        // the two consistent with each other.
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy)
    {
        // Exactly the inherited hash. Equals also compares nothing beyond the superclass fields,
        // so equal objects hash alike.
        int currentHashCode = super.hashCode(locator, strategy);
        return currentHashCode;
    }

    @Override
    public int hashCode()
    {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone()
    {
        // createNewInstance always yields a new WhenReady, so the clone is never the same object
        // as this one.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target)
    {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy)
    {
        // A null target gets a fresh WhenReady. A supplied target is filled in place by the
        // superclass copy and returned as it is.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        super.copyTo(locator, draftCopy, strategy);
        return draftCopy;
    }

    @Override
    public Object createNewInstance()
    {
        // Used by clone, and by copyTo when no target is given.
        return new WhenReady();
    }

}
