/*
 * Wraps an ordered list of Symbol entries for the ArrayOfSymbol XML type and adds value-based
 * toString, equals, hashCode, clone and copyTo via jaxb2-commons strategies. The public
 * no-argument forms each choose the default JAXB strategy and call the overload that takes
 * locators, where the field is handled. In each of those overloads a list that is null or empty
 * goes to the strategy as null, so the two states are indistinguishable to callers. The getter
 * creates the list on first use, and copyTo always gives the target its own list.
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
 * <p>Java class for ArrayOfSymbol complex type.</p>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSymbol", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {"symbol"})
public class ArrayOfSymbol
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Stream version for Serializable; a different value makes previously serialized ArrayOfSymbol
    // data unreadable.
    private final static long serialVersionUID = 100L;
    // JAXB binds this field directly because of field access; each Symbol child element in the
    // layer-definition namespace becomes one entry.
    @XmlElement(name = "Symbol", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected List<Symbol> symbol;

    public ArrayOfSymbol() {
    }

    // The list is stored as given, not copied, so the caller and this object share it from here
    // on.
    public ArrayOfSymbol(final List<Symbol> symbol) {
        this.symbol = symbol;
    }

    /**
     * Gets the value of the symbol property.
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is do setter method.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSymbol().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Symbol }
     *
     */
    public List<Symbol> getSymbol() {
        // After the first call the field is never null again, but an empty list still counts as
        // absent for printing, comparing, hashing and copying.
        if (symbol == null) {
            symbol = new ArrayList<>();
        }
        return this.symbol;
    }

    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    @Override
    public StringBuilder append(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
        {
            List<Symbol> theSymbol;
            // Null stands for both absent and empty, so a symbol-less instance prints the same
            // whether or not its list exists.
            theSymbol = (((this.symbol != null)&&(!this.symbol.isEmpty()))?this.getSymbol():null);
            strategy.appendField(locator, this, "symbol", buffer, theSymbol);
        }
        return buffer;
    }

    @Override
    public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
        // Because this check comes before the identity check, passing null returns false rather
        // than throwing.
        if (!(object instanceof ArrayOfSymbol)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ArrayOfSymbol that = ((ArrayOfSymbol) object);
        {
            List<Symbol> lhsSymbol;
            // Both sides are normalized the same way; for example, a fresh instance and one whose
            // getSymbol() was called but given no entries both yield null and compare equal.
            lhsSymbol = (((this.symbol != null)&&(!this.symbol.isEmpty()))?this.getSymbol():null);
            List<Symbol> rhsSymbol;
            rhsSymbol = (((that.symbol != null)&&(!that.symbol.isEmpty()))?that.getSymbol():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "symbol", lhsSymbol), LocatorUtils.property(thatLocator, "symbol", rhsSymbol), lhsSymbol, rhsSymbol)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(final Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(final ObjectLocator locator, final HashCodeStrategy strategy) {
        // Starting at 1 and folding in the normalized list keeps hashCode consistent with equals
        // when one side is null and the other empty.
        int currentHashCode = 1;
        {
            List<Symbol> theSymbol;
            theSymbol = (((this.symbol != null)&&(!this.symbol.isEmpty()))?this.getSymbol():null);
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "symbol", theSymbol), currentHashCode, theSymbol);
        }
        return currentHashCode;
    }

    @Override
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone() {
        // A new instance is filled through copyTo, so the clone owns a separate list of
        // strategy-copied symbols.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(final Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
        // Passing null creates the copy here; a target that is not an ArrayOfSymbol is returned
        // unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ArrayOfSymbol) {
            final ArrayOfSymbol copy = ((ArrayOfSymbol) draftCopy);
            if ((this.symbol != null)&&(!this.symbol.isEmpty())) {
                List<Symbol> sourceSymbol;
                sourceSymbol = (((this.symbol != null)&&(!this.symbol.isEmpty()))?this.getSymbol():null);
                @SuppressWarnings("unchecked")
                List<Symbol> copySymbol = ((List<Symbol> ) strategy.copy(LocatorUtils.property(locator, "symbol", sourceSymbol), sourceSymbol));
                // The target field is reset before getSymbol so the copy gets a brand-new list
                // rather than adding onto a list the target already had.
                copy.symbol = null;
                // A null result from the strategy leaves the copy's list null, which reads the
                // same as empty.
                if (copySymbol != null) {
                    List<Symbol> uniqueSymboll = copy.getSymbol();
                    uniqueSymboll.addAll(copySymbol);
                }
            } else {
                // An empty source clears the target's list so old entries in a reused target do
                // not survive the copy.
                copy.symbol = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        return new ArrayOfSymbol();
    }

}
