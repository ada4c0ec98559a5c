/*
 * Holds one grid record of the layer-definition schema as a mutable bean that JAXB reads and
 * writes field by field, with the XML element order fixed by the propOrder list. The text,
 * equality, hash and copy methods all walk the same seven fields in that order and hand each value
 * to a jaxb2-commons strategy. Each public no-argument form supplies the default strategy and a
 * null root locator. The unit assignments list is the one field with special handling: it is
 * created lazily, and every comparison, hash, text dump and copy treats an empty list exactly like
 * a null one, so the two states are interchangeable.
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
 * Class declaring the fields in a FourWhiskeyGrid object
 * <p>
 * Java class for FourWhiskeyGrid complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FourWhiskeyGrid", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
    "pimCell",
    "numberOfCells",
    "cellSize",
    "direction",
    "unitAssignmentsList",
    "extraData",
    "extension"
})
public class FourWhiskeyGrid
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed serial version for the Serializable contract, so instances serialized with this field
    // layout can be read back by this class.
    private final static long serialVersionUID = 100L;
    // The only element marked required in the binding, yet no constructor or setter here rejects
    // null, so a null value can still reach marshalling.
    @XmlElement(name = "PimCell", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected String pimCell;
    // Wrapper types let each optional element be absent: a null value means the element is left
    // out of the XML rather than written as zero.
    @XmlElement(name = "NumberOfCells", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected Integer numberOfCells;
    @XmlElement(name = "CellSize", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected Double cellSize;
    // No name is given, so JAXB uses the field name, giving a lower-case "direction" element among
    // otherwise capitalised names.
    @XmlElement(namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected Double direction;
    // Each list entry is written as one repeated UnitAssignmentsList element; the field itself may
    // stay null until getUnitAssignmentsList is first called.
    @XmlElement(name = "UnitAssignmentsList", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected List<FourWhiskeyGridAssignmentPair> unitAssignmentsList;
    // JAXB maps a byte array to base64 text in the XML by default.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected byte[] extraData;
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected ExtensionPoint extension;

    // All fields start null; JAXB and createNewInstance rely on this constructor.
    public FourWhiskeyGrid() {
        super();
    }

    // Stores every argument as given, including the list and byte array references, so the caller
    // and this object share them afterwards; a null list is allowed and is replaced by an empty
    // one on the first getUnitAssignmentsList call.
    public FourWhiskeyGrid(final String pimCell, final Integer numberOfCells, final Double cellSize, final Double direction, final List<FourWhiskeyGridAssignmentPair> unitAssignmentsList, final byte[] extraData, final ExtensionPoint extension) {
        super();
        this.pimCell = pimCell;
        this.numberOfCells = numberOfCells;
        this.cellSize = cellSize;
        this.direction = direction;
        this.unitAssignmentsList = unitAssignmentsList;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the pimCell property.
     * <p>
     * @return The value of the pimCell property
     */
    public String getPimCell() {
        return pimCell;
    }

    /**
     * Sets the value of the pimCell property.
     * <p>
     * @param value
     *         The value of the pimCell property
     */
    public void setPimCell(String value) {
        this.pimCell = value;
    }

    /**
     * Gets the value of the numberOfCells property.
     * <p>
     * @return The value of the numberOfCells property
     */
    public Integer getNumberOfCells() {
        return numberOfCells;
    }

    /**
     * Sets the value of the numberOfCells property.
     * <p>
     * @param value
     *         The value of the numberOfCells property
     */
    public void setNumberOfCells(Integer value) {
        this.numberOfCells = value;
    }

    /**
     * Gets the value of the cellSize property.
     * <p>
     * @return The value of the cellSize property
     */
    public Double getCellSize() {
        return cellSize;
    }

    /**
     * Sets the value of the cellSize property.
     * <p>
     * @param value
     *         The value of the cellSize property
     */
    public void setCellSize(Double value) {
        this.cellSize = value;
    }

    /**
     * Gets the value of the direction property.
     * <p>
     * @return The value of the direction property
     */
    public Double getDirection() {
        return direction;
    }

    /**
     * Sets the value of the direction property.
     * <p>
     * @param value
     *         The value of the direction property
     */
    public void setDirection(Double value) {
        this.direction = value;
    }

    /**
     * Gets the value of the unitAssignmentsList property.
     * <p>
     * This accessor method returns a reference to the live list,not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the unitAssignmentsList property.
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     * getUnitAssignmentsList().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list {@link FourWhiskeyGridAssignmentPair }
     * <p>
     * @return The value of the unitAssignmentsList property
     */
    public List<FourWhiskeyGridAssignmentPair> getUnitAssignmentsList() {
        // Lazy creation means callers never receive null, but the call changes state: the field
        // goes from null to an empty list. The other methods read the field directly and treat
        // empty as null so that this side effect never changes equality, hash or output.
        if (unitAssignmentsList == null) {
            unitAssignmentsList = new ArrayList<FourWhiskeyGridAssignmentPair>();
        }
        return this.unitAssignmentsList;
    }

    /**
     * Gets the value of the extraData property.
     * <p>
     * @return The value of the extraData property
     */
    public byte[] getExtraData() {
        return extraData;
    }

    /**
     * Sets the value of the extraData property.
     * <p>
     * @param value
     *         The value of the extraData property
     */
    public void setExtraData(byte[] value) {
        // Keeps the caller's array reference without copying, so later writes to that array show
        // through getExtraData.
        this.extraData = (value);
    }

    /**
     * Gets the value of the extension property.
     * <p>
     * @return The value of the extension property
     */
    public ExtensionPoint getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * <p>
     * @param value
     *         The value of the extension property
     */
    public void setExtension(ExtensionPoint value) {
        this.extension = value;
    }

    /**
     * Method calling for the generation of a toString() representation
     */
    public String toString() {
        // The root object has no enclosing property path, hence the null locator.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    /**
     * Appends a toString() representation of this
     */
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Start marker, then fields, then end marker; appendFields can be called on its own by a
        // strategy that is already inside another object's output.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    /**
     * Appends fields in this
     */
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            String thePimCell;
            thePimCell = this.getPimCell();
            // Fields are appended in the same order as propOrder, so the text lists them in XML
            // element order.
            strategy.appendField(locator, this, "pimCell", buffer, thePimCell);
        }
        {
            Integer theNumberOfCells;
            theNumberOfCells = this.getNumberOfCells();
            strategy.appendField(locator, this, "numberOfCells", buffer, theNumberOfCells);
        }
        {
            Double theCellSize;
            theCellSize = this.getCellSize();
            strategy.appendField(locator, this, "cellSize", buffer, theCellSize);
        }
        {
            Double theDirection;
            theDirection = this.getDirection();
            strategy.appendField(locator, this, "direction", buffer, theDirection);
        }
        {
            List<FourWhiskeyGridAssignmentPair> theUnitAssignmentsList;
            // Reads the field directly rather than through the getter so that printing never
            // allocates a list, and an empty list prints the same as an absent one.
            theUnitAssignmentsList = (((this.unitAssignmentsList!= null)&&(!this.unitAssignmentsList.isEmpty()))?this.getUnitAssignmentsList():null);
            strategy.appendField(locator, this, "unitAssignmentsList", buffer, theUnitAssignmentsList);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    // The instanceof test comes first, so a null or foreign argument returns false before the
    // cast; identical references short-circuit to true. Fields are then compared in schema order
    // and the method returns at the first mismatch. The locators carry the property path for
    // strategies that report where two objects differ.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof FourWhiskeyGrid)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final FourWhiskeyGrid that = ((FourWhiskeyGrid) object);
        {
            String lhsPimCell;
            lhsPimCell = this.getPimCell();
            String rhsPimCell;
            rhsPimCell = that.getPimCell();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "pimCell", lhsPimCell), LocatorUtils.property(thatLocator, "pimCell", rhsPimCell), lhsPimCell, rhsPimCell)) {
                return false;
            }
        }
        {
            Integer lhsNumberOfCells;
            lhsNumberOfCells = this.getNumberOfCells();
            Integer rhsNumberOfCells;
            rhsNumberOfCells = that.getNumberOfCells();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "numberOfCells", lhsNumberOfCells), LocatorUtils.property(thatLocator, "numberOfCells", rhsNumberOfCells), lhsNumberOfCells, rhsNumberOfCells)) {
                return false;
            }
        }
        {
            Double lhsCellSize;
            lhsCellSize = this.getCellSize();
            Double rhsCellSize;
            rhsCellSize = that.getCellSize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "cellSize", lhsCellSize), LocatorUtils.property(thatLocator, "cellSize", rhsCellSize), lhsCellSize, rhsCellSize)) {
                return false;
            }
        }
        {
            Double lhsDirection;
            lhsDirection = this.getDirection();
            Double rhsDirection;
            rhsDirection = that.getDirection();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "direction", lhsDirection), LocatorUtils.property(thatLocator, "direction", rhsDirection), lhsDirection, rhsDirection)) {
                return false;
            }
        }
        {
            List<FourWhiskeyGridAssignmentPair> lhsUnitAssignmentsList;
            // Example: grid A whose list was never touched (null) and grid B on which
            // getUnitAssignmentsList() was called with nothing added (empty) both yield null here,
            // so the list check passes and A.equals(B) can be true.
            lhsUnitAssignmentsList = (((this.unitAssignmentsList!= null)&&(!this.unitAssignmentsList.isEmpty()))?this.getUnitAssignmentsList():null);
            List<FourWhiskeyGridAssignmentPair> rhsUnitAssignmentsList;
            rhsUnitAssignmentsList = (((that.unitAssignmentsList!= null)&&(!that.unitAssignmentsList.isEmpty()))?that.getUnitAssignmentsList():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "unitAssignmentsList", lhsUnitAssignmentsList), LocatorUtils.property(thatLocator, "unitAssignmentsList", rhsUnitAssignmentsList), lhsUnitAssignmentsList, rhsUnitAssignmentsList)) {
                return false;
            }
        }
        {
            byte[] lhsExtraData;
            lhsExtraData = this.getExtraData();
            byte[] rhsExtraData;
            rhsExtraData = that.getExtraData();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extraData", lhsExtraData), LocatorUtils.property(thatLocator, "extraData", rhsExtraData), lhsExtraData, rhsExtraData)) {
                return false;
            }
        }
        {
            ExtensionPoint lhsExtension;
            lhsExtension = this.getExtension();
            ExtensionPoint rhsExtension;
            rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        return true;
    }

    // Uses the default strategy with null locators because the comparison starts at this object,
    // not inside a parent.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Starts from 1 and lets the strategy fold in each field in the same order as equals;
        // reordering these blocks would change every hash value produced.
        int currentHashCode = 1;
        {
            String thePimCell;
            thePimCell = this.getPimCell();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "pimCell", thePimCell), currentHashCode, thePimCell);
        }
        {
            Integer theNumberOfCells;
            theNumberOfCells = this.getNumberOfCells();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "numberOfCells", theNumberOfCells), currentHashCode, theNumberOfCells);
        }
        {
            Double theCellSize;
            theCellSize = this.getCellSize();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "cellSize", theCellSize), currentHashCode, theCellSize);
        }
        {
            Double theDirection;
            theDirection = this.getDirection();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "direction", theDirection), currentHashCode, theDirection);
        }
        {
            List<FourWhiskeyGridAssignmentPair> theUnitAssignmentsList;
            // Same empty-as-null mapping as in equals, needed so that two grids that compare equal
            // through that rule also get the same hash code.
            theUnitAssignmentsList = (((this.unitAssignmentsList!= null)&&(!this.unitAssignmentsList.isEmpty()))?this.getUnitAssignmentsList():null);
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "unitAssignmentsList", theUnitAssignmentsList), currentHashCode, theUnitAssignmentsList);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Builds the clone through copyTo on a fresh instance instead of Object.clone, so each field
    // value passes through the default copy strategy rather than being shared by a field-for-field
    // copy.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new instance; a target of any other type skips every field step and
        // is returned unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof FourWhiskeyGrid) {
            final FourWhiskeyGrid copy = ((FourWhiskeyGrid) draftCopy);
            if (this.pimCell != null) {
                String sourcePimCell;
                sourcePimCell = this.getPimCell();
                String copyPimCell = ((String) strategy.copy(LocatorUtils.property(locator, "pimCell", sourcePimCell), sourcePimCell));
                copy.setPimCell(copyPimCell);
            } else {
                // A null source field is written straight into the target field, clearing any
                // value a reused target already held.
                copy.pimCell = null;
            }
            if (this.numberOfCells != null) {
                Integer sourceNumberOfCells;
                sourceNumberOfCells = this.getNumberOfCells();
                Integer copyNumberOfCells = ((Integer) strategy.copy(LocatorUtils.property(locator, "numberOfCells", sourceNumberOfCells), sourceNumberOfCells));
                copy.setNumberOfCells(copyNumberOfCells);
            } else {
                copy.numberOfCells = null;
            }
            if (this.cellSize != null) {
                Double sourceCellSize;
                sourceCellSize = this.getCellSize();
                Double copyCellSize = ((Double) strategy.copy(LocatorUtils.property(locator, "cellSize", sourceCellSize), sourceCellSize));
                copy.setCellSize(copyCellSize);
            } else {
                copy.cellSize = null;
            }
            if (this.direction != null) {
                Double sourceDirection;
                sourceDirection = this.getDirection();
                Double copyDirection = ((Double) strategy.copy(LocatorUtils.property(locator, "direction", sourceDirection), sourceDirection));
                copy.setDirection(copyDirection);
            } else {
                copy.direction = null;
            }
            // Only a non-empty list is copied; a null or empty source list leaves the target's
            // field null.
            if ((this.unitAssignmentsList!= null)&&(!this.unitAssignmentsList.isEmpty())) {
                List<FourWhiskeyGridAssignmentPair> sourceUnitAssignmentsList;
                sourceUnitAssignmentsList = (((this.unitAssignmentsList!= null)&&(!this.unitAssignmentsList.isEmpty()))?this.getUnitAssignmentsList():null);
                @SuppressWarnings("unchecked")
                List<FourWhiskeyGridAssignmentPair> copyUnitAssignmentsList = ((List<FourWhiskeyGridAssignmentPair>) strategy.copy(LocatorUtils.property(locator, "unitAssignmentsList", sourceUnitAssignmentsList), sourceUnitAssignmentsList));
                // Nulling the field before calling the getter forces a fresh ArrayList in the
                // target, so old entries are dropped and the target never holds the list object
                // the strategy returned. Example: a source with 2 pairs copied into a target
                // holding 5 leaves the target with exactly the 2 copied pairs.
                copy.unitAssignmentsList = null;
                if (copyUnitAssignmentsList!= null) {
                    List<FourWhiskeyGridAssignmentPair> uniqueUnitAssignmentsListl = copy.getUnitAssignmentsList();
                    uniqueUnitAssignmentsListl.addAll(copyUnitAssignmentsList);
                }
            } else {
                copy.unitAssignmentsList = null;
            }
            if (this.extraData != null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                copy.extraData = null;
            }
            if (this.extension != null) {
                ExtensionPoint sourceExtension;
                sourceExtension = this.getExtension();
                ExtensionPoint copyExtension = ((ExtensionPoint) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        // Returns the target object itself, or the new instance, so copyTo(x) hands back x when x
        // is a grid.
        return draftCopy;
    }

    // Called by clone, and by copyTo when no target is passed.
    public Object createNewInstance() {
        return new FourWhiskeyGrid();
    }

}
