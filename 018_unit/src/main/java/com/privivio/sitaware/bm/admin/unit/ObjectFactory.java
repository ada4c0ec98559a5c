package com.privivio.sitaware.bm.admin.unit;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the package. An ObjectFactory allows you to
 * programatically construct new instances of the Java representation for XML
 * content. The Java representation of XML content can consist of schema derived
 * interfaces and classes representing the binding of schema type definitions,
 * element declarations and model groups. Factory methods for each of these are
 * provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * The two ExtraData names below differ only by namespace. The holding one serves both the
     * Holdings and the HoldingEntry scopes.
     */
    private static final QName _Unit_QNAME = new QName("http://schemas.privivio.com/2011/products/unit-definition", "Unit");
    private static final QName _StatusConfiguration_QNAME = new QName("http://schemas.privivio.com/2011/products/status-definition", "StatusConfiguration");
    private static final QName _InitialUnits_QNAME = new QName("http://schemas.privivio.com/2011/products/initial-units", "InitialUnits");
    private static final QName _Holdings_QNAME = new QName("http://schemas.privivio.com/2011/products/holding-definition", "Holdings");
    /**
     * Used only by createUnitExtraData, so it applies only inside Unit.
     */
    private static final QName _UnitExtraData_QNAME = new QName("http://schemas.privivio.com/2011/products/unit-definition", "ExtraData");
    /**
     * Shared by createHoldingsExtraData and createHoldingEntryExtraData, which differ only in
     * scope.
     */
    private static final QName _HoldingsExtraData_QNAME = new QName("http://schemas.privivio.com/2011/products/holding-definition", "ExtraData");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived
     * classes for package: com.privivio.sitaware.bm.admin.unit
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link InitialUnits }
     *
     */
    public InitialUnits createInitialUnits() {
        // Returns an empty instance, and its list getters create their lists on first use.
        return new InitialUnits();
    }

    /**
     * Create an instance of {@link Unit }
     *
     */
    public Unit createUnit() {
        return new Unit();
    }

    /**
     * Create an instance of {@link Status }
     *
     */
    public Status createStatus() {
        return new Status();
    }

    /**
     * Create an instance of {@link ArrayOfCustomAttributes }
     *
     */
    public ArrayOfCustomAttributes createArrayOfCustomAttributes() {
        // The plain wrapper. The holding one is ArrayOfHoldingCustomAttributes, created further
        // down.
        return new ArrayOfCustomAttributes();
    }

    /**
     * Create an instance of {@link CustomAttributeEntry }
     *
     */
    public CustomAttributeEntry createCustomAttributeEntry() {
        return new CustomAttributeEntry();
    }

    /**
     * Create an instance of {@link CallsignReference }
     *
     */
    public CallsignReference createCallsignReference() {
        return new CallsignReference();
    }

    /**
     * Create an instance of {@link ExtensionPoint }
     *
     */
    public ExtensionPoint createExtensionPoint() {
        return new ExtensionPoint();
    }

    /**
     * Create an instance of {@link UnitReference }
     *
     */
    public UnitReference createUnitReference() {
        return new UnitReference();
    }

    /**
     * Create an instance of {@link StatusConfiguration }
     *
     */
    public StatusConfiguration createStatusConfiguration() {
        // The no-argument version gives a bare object. The overload below wraps it as a top-level
        // element for marshalling.
        return new StatusConfiguration();
    }

    /**
     * Create an instance of {@link StatusItem }
     *
     */
    public StatusItem createStatusItem() {
        return new StatusItem();
    }

    /**
     * Create an instance of {@link LocalizedString }
     *
     */
    public LocalizedString createLocalizedString() {
        return new LocalizedString();
    }

    /**
     * Create an instance of {@link UnitAggregationZoomSettings }
     *
     */
    public UnitAggregationZoomSettings createUnitAggregationZoomSettings() {
        return new UnitAggregationZoomSettings();
    }

    /**
     * Create an instance of {@link UnitAggregationZoom }
     *
     */
    public UnitAggregationZoom createUnitAggregationZoom() {
        return new UnitAggregationZoom();
    }

    /**
     * Create an instance of {@link ArrayOfEchelonSize }
     *
     */
    public ArrayOfEchelonSize createArrayOfEchelonSize() {
        return new ArrayOfEchelonSize();
    }

    /**
     * Create an instance of {@link Holdings }
     *
     */
    public Holdings createHoldings() {
        return new Holdings();
    }

    /**
     * Create an instance of {@link ArrayOfHoldingCustomAttributes }
     *
     */
    public ArrayOfHoldingCustomAttributes createArrayOfHoldingCustomAttributes() {
        return new ArrayOfHoldingCustomAttributes();
    }

    /**
     * Create an instance of {@link HoldingExtensionPoint }
     *
     */
    public HoldingExtensionPoint createHoldingExtensionPoint() {
        return new HoldingExtensionPoint();
    }

    /**
     * Create an instance of {@link HoldingCustomAttributeEntry }
     *
     */
    public HoldingCustomAttributeEntry createHoldingCustomAttributeEntry() {
        return new HoldingCustomAttributeEntry();
    }

    /**
     * Create an instance of {@link HoldingEntry }
     *
     */
    public HoldingEntry createHoldingEntry() {
        return new HoldingEntry();
    }

    public HoldingTypes createHoldingTypes() {
        return new HoldingTypes();
    }

    /**
     * Returns a HoldingType with all six attributes null.
     */
    public HoldingType createHoldingType() {
        return new HoldingType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Unit }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://schemas.privivio.com/2011/products/unit-definition", name = "Unit")
    public JAXBElement<Unit> createUnit(Unit value) {
        // Overloads the no-argument createUnit. This one wraps the value as the top-level Unit
        // element in the unit-definition namespace. A null value gives an element whose isNil() is
        // true.
        return new JAXBElement<Unit>(_Unit_QNAME, Unit.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link StatusConfiguration }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://schemas.privivio.com/2011/products/status-definition", name = "StatusConfiguration")
    public JAXBElement<StatusConfiguration> createStatusConfiguration(StatusConfiguration value) {
        // Wraps the value as the top-level StatusConfiguration element. The value is stored in the
        // wrapper as passed.
        return new JAXBElement<StatusConfiguration>(_StatusConfiguration_QNAME, StatusConfiguration.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link InitialUnits }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://schemas.privivio.com/2011/products/initial-units", name = "InitialUnits")
    public JAXBElement<InitialUnits> createInitialUnits(InitialUnits value) {
        // Wraps the value as the top-level InitialUnits element in the initial-units namespace.
        return new JAXBElement<InitialUnits>(_InitialUnits_QNAME, InitialUnits.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Holdings }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://schemas.privivio.com/2011/products/holding-definition", name = "Holdings")
    public JAXBElement<Holdings> createHoldings(Holdings value) {
        // Wraps the value as the top-level Holdings element, distinct from the repeated Holdings
        // child elements inside it.
        return new JAXBElement<Holdings>(_Holdings_QNAME, Holdings.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://schemas.privivio.com/2011/products/unit-definition", name = "ExtraData", scope = Unit.class)
    public JAXBElement<byte[]> createUnitExtraData(byte[] value) {
        // The scope Unit.class limits this declaration to ExtraData inside Unit. The cast does not
        // change the value.
        return new JAXBElement<byte[]>(_UnitExtraData_QNAME, byte[].class, Unit.class, (value));
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://schemas.privivio.com/2011/products/holding-definition", name = "ExtraData", scope = Holdings.class)
    public JAXBElement<byte[]> createHoldingsExtraData(byte[] value) {
        // Scoped to Holdings. Use createHoldingEntryExtraData for ExtraData inside HoldingEntry,
        // since the QName alone does not distinguish the two.
        return new JAXBElement<byte[]>(_HoldingsExtraData_QNAME, byte[].class, Holdings.class, (value));
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link byte[]}{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://schemas.privivio.com/2011/products/holding-definition", name = "ExtraData", scope = HoldingEntry.class)
    public JAXBElement<byte[]> createHoldingEntryExtraData(byte[] value) {
        // Reuses _HoldingsExtraData_QNAME, and the HoldingEntry scope is the only difference from
        // createHoldingsExtraData.
        return new JAXBElement<byte[]>(_HoldingsExtraData_QNAME, byte[].class, HoldingEntry.class, (value));
    }

}
