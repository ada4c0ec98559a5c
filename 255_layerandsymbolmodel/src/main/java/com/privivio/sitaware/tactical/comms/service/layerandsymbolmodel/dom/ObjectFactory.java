package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _LayerFileFormatRoot_QNAME = new QName("http://schemas.privivio.com/2011/products/layer-definition-v4", "LayerFileFormatRoot");
    /**
     * The three global roots sit in three different namespaces: layer-definition-v4,
     * plan-layer-definition-v1 and task-organisation-definition-v1. The version is part of the
     * namespace string, so changing it changes which documents match.
     */
    private final static QName _PlanLayer_QNAME = new QName("http://schemas.privivio.com/2011/products/plan-layer-definition-v1", "PlanLayer");
    private final static QName _TaskOrganisation_QNAME = new QName("http://schemas.privivio.com/2011/products/task-organisation-definition-v1", "TaskOrganisation");
    /**
     * The Task prefix in the field name only records the scope. The element written is plain
     * "StartTime" in plan-definition-v2.
     */
    private final static QName _TaskStartTime_QNAME = new QName("http://schemas.privivio.com/2011/products/plan-definition-v2", "StartTime");
    private final static QName _TaskStartTimeQualifier_QNAME = new QName("http://schemas.privivio.com/2011/products/plan-definition-v2", "StartTimeQualifier");
    private final static QName _TaskEndTimeQualifier_QNAME = new QName("http://schemas.privivio.com/2011/products/plan-definition-v2", "EndTimeQualifier");
    private final static QName _TaskStartHourCodeOffset_QNAME = new QName("http://schemas.privivio.com/2011/products/plan-definition-v2", "StartHourCodeOffset");
    private final static QName _TaskEndHourCodeOffset_QNAME = new QName("http://schemas.privivio.com/2011/products/plan-definition-v2", "EndHourCodeOffset");
    private final static QName _TaskEndTime_QNAME = new QName("http://schemas.privivio.com/2011/products/plan-definition-v2", "EndTime");
    /**
     * This QName is used by both HourCode declarations, scoped to Task and to PlanExtensionPoint.
     * Editing it renames the element in both places.
     */
    private final static QName _TaskHourCode_QNAME = new QName("http://schemas.privivio.com/2011/products/plan-definition-v2", "HourCode");
    private final static QName _TaskTacticalGraphic_QNAME = new QName("http://schemas.privivio.com/2011/products/plan-definition-v2", "TacticalGraphic");
    /**
     * Declared only under PlanExtensionPoint scope, not under Task.
     */
    private final static QName _PlanExtensionPointExpectedTime_QNAME = new QName("http://schemas.privivio.com/2011/products/plan-definition-v2", "ExpectedTime");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link PlanExtensionsV1 }
     * 
     */
    public PlanExtensionsV1 createPlanExtensionsV1() {
        // Every create method returns a new instance on each call. Nothing is cached or shared
        // between callers.
        return new PlanExtensionsV1();
    }

    /**
     * Create an instance of {@link TaskOrganisationElement }
     * 
     */
    public TaskOrganisationElement createTaskOrganisationElement() {
        return new TaskOrganisationElement();
    }

    /**
     * Create an instance of {@link Paragraph }
     * 
     */
    public Paragraph createParagraph() {
        return new Paragraph();
    }

    /**
     * Create an instance of {@link Document }
     * 
     */
    public Document createDocument() {
        return new Document();
    }

    /**
     * Create an instance of {@link PlanExtensionsV1 .TaskProperties }
     * 
     */
    public PlanExtensionsV1 .TaskProperties createPlanExtensionsV1TaskProperties() {
        // TaskProperties is created without an outer instance, so it is a static nested type. The
        // space before the dot is legal Java.
        return new PlanExtensionsV1 .TaskProperties();
    }

    /**
     * Create an instance of {@link ArrayOfCustomAttributes }
     * 
     */
    public ArrayOfCustomAttributes createArrayOfCustomAttributes() {
        return new ArrayOfCustomAttributes();
    }

    /**
     * Create an instance of {@link PlanFileExtension }
     * 
     */
    public PlanFileExtension createPlanFileExtension() {
        return new PlanFileExtension();
    }

    /**
     * Create an instance of {@link SecurityClassificationExtension }
     * 
     */
    public SecurityClassificationExtension createSecurityClassificationExtension() {
        return new SecurityClassificationExtension();
    }

    /**
     * Create an instance of {@link SynchronizationMatrixExtension }
     * 
     */
    public SynchronizationMatrixExtension createSynchronizationMatrixExtension() {
        return new SynchronizationMatrixExtension();
    }

    /**
     * Create an instance of {@link Extension }
     * 
     */
    public Extension createExtension() {
        return new Extension();
    }

    /**
     * Create an instance of {@link Phase }
     * 
     */
    public Phase createPhase() {
        return new Phase();
    }

    /**
     * Create an instance of {@link OrderableExtension }
     * 
     */
    public OrderableExtension createOrderableExtension() {
        return new OrderableExtension();
    }

    /**
     * Create an instance of {@link ColourLegend }
     * 
     */
    public ColourLegend createColourLegend() {
        return new ColourLegend();
    }

    /**
     * Create an instance of {@link LayerFileFormatRoot }
     * 
     */
    public LayerFileFormatRoot createLayerFileFormatRoot() {
        // This no-arg method makes only the content object. The one-arg overload below wraps it
        // with the LayerFileFormatRoot element name.
        return new LayerFileFormatRoot();
    }

    /**
     * Create an instance of {@link SymbolExtensionPoint7 }
     * 
     */
    public SymbolExtensionPoint7 createSymbolExtensionPoint7() {
        return new SymbolExtensionPoint7();
    }

    /**
     * Create an instance of {@link Wind }
     * 
     */
    public Wind createWind() {
        return new Wind();
    }

    /**
     * Create an instance of {@link SymbolExtensionPoint6 }
     * 
     */
    public SymbolExtensionPoint6 createSymbolExtensionPoint6() {
        return new SymbolExtensionPoint6();
    }

    /**
     * Create an instance of {@link SymbolExtensionPoint5 }
     * 
     */
    public SymbolExtensionPoint5 createSymbolExtensionPoint5() {
        return new SymbolExtensionPoint5();
    }

    /**
     * Create an instance of {@link SymbolExtensionPoint4 }
     * 
     */
    public SymbolExtensionPoint4 createSymbolExtensionPoint4() {
        return new SymbolExtensionPoint4();
    }

    /**
     * Create an instance of {@link Address }
     * 
     */
    public Address createAddress() {
        return new Address();
    }

    /**
     * Create an instance of {@link SymbolExtensionPoint3 }
     * 
     */
    public SymbolExtensionPoint3 createSymbolExtensionPoint3() {
        return new SymbolExtensionPoint3();
    }

    /**
     * Create an instance of {@link SymbolExtensionPoint2 }
     * 
     */
    public SymbolExtensionPoint2 createSymbolExtensionPoint2() {
        return new SymbolExtensionPoint2();
    }

    /**
     * Create an instance of {@link ExtensionPoint }
     * 
     */
    public ExtensionPoint createExtensionPoint() {
        return new ExtensionPoint();
    }

    /**
     * Create an instance of {@link Rectangle }
     * 
     */
    public Rectangle createRectangle() {
        return new Rectangle();
    }

    /**
     * Create an instance of {@link WayPointExtensionPoint }
     * 
     */
    public WayPointExtensionPoint createWayPointExtensionPoint() {
        return new WayPointExtensionPoint();
    }

    /**
     * Create an instance of {@link DataExtension }
     * 
     */
    public DataExtension createDataExtension() {
        return new DataExtension();
    }

    /**
     * Create an instance of {@link RangeArc }
     * 
     */
    public RangeArc createRangeArc() {
        return new RangeArc();
    }

    /**
     * Create an instance of {@link Meteorology }
     * 
     */
    public Meteorology createMeteorology() {
        return new Meteorology();
    }

    /**
     * Create an instance of {@link Arrow }
     * 
     */
    public Arrow createArrow() {
        return new Arrow();
    }

    /**
     * Create an instance of {@link BoundaryLine }
     * 
     */
    public BoundaryLine createBoundaryLine() {
        return new BoundaryLine();
    }

    /**
     * Create an instance of {@link ArrayOfAddress }
     * 
     */
    public ArrayOfAddress createArrayOfAddress() {
        return new ArrayOfAddress();
    }

    /**
     * Create an instance of {@link Line }
     * 
     */
    public Line createLine() {
        return new Line();
    }

    /**
     * Create an instance of {@link LayerSecurityClassificationExtension }
     * 
     */
    public LayerSecurityClassificationExtension createLayerSecurityClassificationExtension() {
        return new LayerSecurityClassificationExtension();
    }

    /**
     * Create an instance of {@link PlanLayer }
     * 
     */
    public PlanLayer createPlanLayer() {
        return new PlanLayer();
    }

    /**
     * Create an instance of {@link ArrayOfPoint }
     * 
     */
    public ArrayOfPoint createArrayOfPoint() {
        return new ArrayOfPoint();
    }

    /**
     * Create an instance of {@link Id }
     * 
     */
    public Id createId() {
        return new Id();
    }

    /**
     * Create an instance of {@link PolyPoint }
     * 
     */
    public PolyPoint createPolyPoint() {
        return new PolyPoint();
    }

    /**
     * Create an instance of {@link RangeFanCircular }
     * 
     */
    public RangeFanCircular createRangeFanCircular() {
        return new RangeFanCircular();
    }

    /**
     * Create an instance of {@link FreehandDrawing }
     * 
     */
    public FreehandDrawing createFreehandDrawing() {
        return new FreehandDrawing();
    }

    /**
     * Create an instance of {@link Precipitation }
     * 
     */
    public Precipitation createPrecipitation() {
        return new Precipitation();
    }

    /**
     * Create an instance of {@link Icing }
     * 
     */
    public Icing createIcing() {
        return new Icing();
    }

    /**
     * Create an instance of {@link GenericShape }
     * 
     */
    public GenericShape createGenericShape() {
        return new GenericShape();
    }

    /**
     * Create an instance of {@link Minefield }
     * 
     */
    public Minefield createMinefield() {
        return new Minefield();
    }

    /**
     * Create an instance of {@link Installation }
     * 
     */
    public Installation createInstallation() {
        return new Installation();
    }

    /**
     * Create an instance of {@link SymbolCode }
     * 
     */
    public SymbolCode createSymbolCode() {
        return new SymbolCode();
    }

    /**
     * Create an instance of {@link Layer }
     * 
     */
    public Layer createLayer() {
        return new Layer();
    }

    /**
     * Create an instance of {@link CustomAttributeEntry }
     * 
     */
    public CustomAttributeEntry createCustomAttributeEntry() {
        return new CustomAttributeEntry();
    }

    /**
     * Create an instance of {@link BattlePosition }
     * 
     */
    public BattlePosition createBattlePosition() {
        return new BattlePosition();
    }

    /**
     * Create an instance of {@link LayerDataExtensionsExtension }
     * 
     */
    public LayerDataExtensionsExtension createLayerDataExtensionsExtension() {
        return new LayerDataExtensionsExtension();
    }

    /**
     * Create an instance of {@link RoutePoint }
     * 
     */
    public RoutePoint createRoutePoint() {
        return new RoutePoint();
    }

    /**
     * Create an instance of {@link TextArea }
     * 
     */
    public TextArea createTextArea() {
        return new TextArea();
    }

    /**
     * Create an instance of {@link Unit }
     * 
     */
    public Unit createUnit() {
        return new Unit();
    }

    /**
     * Create an instance of {@link ArrayOfLayers }
     * 
     */
    public ArrayOfLayers createArrayOfLayers() {
        return new ArrayOfLayers();
    }

    /**
     * Create an instance of {@link Hospital }
     * 
     */
    public Hospital createHospital() {
        return new Hospital();
    }

    /**
     * Create an instance of {@link Route }
     * 
     */
    public Route createRoute() {
        return new Route();
    }

    /**
     * Create an instance of {@link Circle }
     * 
     */
    public Circle createCircle() {
        return new Circle();
    }

    /**
     * Create an instance of {@link ArrayOfAlias }
     * 
     */
    public ArrayOfAlias createArrayOfAlias() {
        return new ArrayOfAlias();
    }

    /**
     * Create an instance of {@link TacticalGraphic }
     * 
     */
    public TacticalGraphic createTacticalGraphic() {
        return new TacticalGraphic();
    }

    /**
     * Create an instance of {@link Range }
     * 
     */
    public Range createRange() {
        return new Range();
    }

    /**
     * Create an instance of {@link PointListLocation }
     * 
     */
    public PointListLocation createPointListLocation() {
        return new PointListLocation();
    }

    /**
     * Create an instance of {@link Area }
     * 
     */
    public Area createArea() {
        return new Area();
    }

    /**
     * Create an instance of {@link ArrayOfSymbol }
     * 
     */
    public ArrayOfSymbol createArrayOfSymbol() {
        return new ArrayOfSymbol();
    }

    /**
     * Create an instance of {@link Atmosphere }
     * 
     */
    public Atmosphere createAtmosphere() {
        return new Atmosphere();
    }

    /**
     * Create an instance of {@link Visibility }
     * 
     */
    public Visibility createVisibility() {
        return new Visibility();
    }

    /**
     * Create an instance of {@link ArrayOfRoutePoint }
     * 
     */
    public ArrayOfRoutePoint createArrayOfRoutePoint() {
        return new ArrayOfRoutePoint();
    }

    /**
     * Create an instance of {@link Ellipse }
     * 
     */
    public Ellipse createEllipse() {
        return new Ellipse();
    }

    /**
     * Create an instance of {@link Aviation }
     * 
     */
    public Aviation createAviation() {
        return new Aviation();
    }

    /**
     * Create an instance of {@link SymbolExtensionPoint }
     * 
     */
    public SymbolExtensionPoint createSymbolExtensionPoint() {
        return new SymbolExtensionPoint();
    }

    /**
     * Create an instance of {@link Symbol }
     * 
     */
    public Symbol createSymbol() {
        return new Symbol();
    }

    /**
     * Create an instance of {@link Corridor }
     * 
     */
    public Corridor createCorridor() {
        return new Corridor();
    }

    /**
     * Create an instance of {@link TwoPointCorridor }
     * 
     */
    public TwoPointCorridor createTwoPointCorridor() {
        return new TwoPointCorridor();
    }

    /**
     * Create an instance of {@link RouteLine }
     * 
     */
    public RouteLine createRouteLine() {
        return new RouteLine();
    }

    /**
     * Create an instance of {@link SituationLayer }
     * 
     */
    public SituationLayer createSituationLayer() {
        return new SituationLayer();
    }

    /**
     * Create an instance of {@link WayPoint }
     * 
     */
    public WayPoint createWayPoint() {
        return new WayPoint();
    }

    /**
     * Create an instance of {@link Airfield }
     * 
     */
    public Airfield createAirfield() {
        return new Airfield();
    }

    /**
     * Create an instance of {@link IEDAttributes }
     * 
     */
    public IEDAttributes createIEDAttributes() {
        return new IEDAttributes();
    }

    /**
     * Create an instance of {@link RangeFanSector }
     * 
     */
    public RangeFanSector createRangeFanSector() {
        return new RangeFanSector();
    }

    /**
     * Create an instance of {@link Report }
     * 
     */
    public Report createReport() {
        return new Report();
    }

    /**
     * Create an instance of {@link Sector }
     * 
     */
    public Sector createSector() {
        return new Sector();
    }

    /**
     * Create an instance of {@link EllipticShape }
     * 
     */
    public EllipticShape createEllipticShape() {
        return new EllipticShape();
    }

    /**
     * Create an instance of {@link Point }
     * 
     */
    public Point createPoint() {
        return new Point();
    }

    /**
     * Create an instance of {@link Equipment }
     * 
     */
    public Equipment createEquipment() {
        return new Equipment();
    }

    /**
     * Create an instance of {@link Alias }
     * 
     */
    public Alias createAlias() {
        return new Alias();
    }

    /**
     * Create an instance of {@link TwoPointLine }
     * 
     */
    public TwoPointLine createTwoPointLine() {
        return new TwoPointLine();
    }

    /**
     * Create an instance of {@link LocationExtensionPoint1 }
     * 
     */
    public LocationExtensionPoint1 createLocationExtensionPoint1() {
        return new LocationExtensionPoint1();
    }

    /**
     * Create an instance of {@link TwoPointArrow }
     * 
     */
    public TwoPointArrow createTwoPointArrow() {
        return new TwoPointArrow();
    }

    /**
     * Create an instance of {@link Incident }
     * 
     */
    public Incident createIncident() {
        return new Incident();
    }

    /**
     * Create an instance of {@link ArcEllipse }
     * 
     */
    public ArcEllipse createArcEllipse() {
        return new ArcEllipse();
    }

    /**
     * Create an instance of {@link Altitude }
     * 
     */
    public Altitude createAltitude() {
        return new Altitude();
    }

    /**
     * Create an instance of {@link PlanV2 }
     * 
     */
    public PlanV2 createPlanV2() {
        return new PlanV2();
    }

    /**
     * Create an instance of {@link PlanLog }
     * 
     */
    public PlanLog createPlanLog() {
        return new PlanLog();
    }

    /**
     * Create an instance of {@link Owner }
     * 
     */
    public Owner createOwner() {
        return new Owner();
    }

    /**
     * Create an instance of {@link PlanFile }
     * 
     */
    public PlanFile createPlanFile() {
        return new PlanFile();
    }

    /**
     * Create an instance of {@link Plan }
     * 
     */
    public Plan createPlan() {
        return new Plan();
    }

    /**
     * Create an instance of {@link AuthorisationStatus }
     * 
     */
    public AuthorisationStatus createAuthorisationStatus() {
        return new AuthorisationStatus();
    }

    /**
     * Create an instance of {@link ExecutionStatus }
     * 
     */
    public ExecutionStatus createExecutionStatus() {
        return new ExecutionStatus();
    }

    /**
     * Create an instance of {@link TaskOrganisation }
     * 
     */
    public TaskOrganisation createTaskOrganisation() {
        return new TaskOrganisation();
    }

    /**
     * Create an instance of {@link ArrayOfPlanElement }
     * 
     */
    public ArrayOfPlanElement createArrayOfPlanElement() {
        return new ArrayOfPlanElement();
    }

    /**
     * Create an instance of {@link PlanExtensionPoint }
     * 
     */
    public PlanExtensionPoint createPlanExtensionPoint() {
        return new PlanExtensionPoint();
    }

    /**
     * Create an instance of {@link Task }
     * 
     */
    public Task createTask() {
        return new Task();
    }

    /**
     * Create an instance of {@link ArrayOfSubTask }
     * 
     */
    public ArrayOfSubTask createArrayOfSubTask() {
        return new ArrayOfSubTask();
    }

    /**
     * Create an instance of {@link ArrayOfRootTask }
     * 
     */
    public ArrayOfRootTask createArrayOfRootTask() {
        return new ArrayOfRootTask();
    }

    /**
     * Create an instance of {@link TaskOrganisationDataExtensionsExtension }
     * 
     */
    public TaskOrganisationDataExtensionsExtension createTaskOrganisationDataExtensionsExtension() {
        return new TaskOrganisationDataExtensionsExtension();
    }

    /**
     * Create an instance of {@link AsymmetricAssignedRelationship }
     * 
     */
    public AsymmetricAssignedRelationship createAsymmetricAssignedRelationship() {
        return new AsymmetricAssignedRelationship();
    }

    /**
     * Create an instance of {@link PlannedRelationship }
     * 
     */
    public PlannedRelationship createPlannedRelationship() {
        return new PlannedRelationship();
    }

    /**
     * Create an instance of {@link DocumentExtension2 }
     * 
     */
    public DocumentExtension2 createDocumentExtension2() {
        return new DocumentExtension2();
    }

    /**
     * Create an instance of {@link OrganisationStructureElementExtension2 }
     * 
     */
    public OrganisationStructureElementExtension2 createOrganisationStructureElementExtension2() {
        return new OrganisationStructureElementExtension2();
    }

    /**
     * Create an instance of {@link OrganisationStructureElementExtension3 }
     * 
     */
    public OrganisationStructureElementExtension3 createOrganisationStructureElementExtension3() {
        return new OrganisationStructureElementExtension3();
    }

    /**
     * Create an instance of {@link RootTask }
     * 
     */
    public RootTask createRootTask() {
        return new RootTask();
    }

    /**
     * Create an instance of {@link PlanDataExtensionsExtension }
     * 
     */
    public PlanDataExtensionsExtension createPlanDataExtensionsExtension() {
        return new PlanDataExtensionsExtension();
    }

    /**
     * Create an instance of {@link OrganisationStructureElementExtension }
     * 
     */
    public OrganisationStructureElementExtension createOrganisationStructureElementExtension() {
        return new OrganisationStructureElementExtension();
    }

    /**
     * Create an instance of {@link SubTask }
     * 
     */
    public SubTask createSubTask() {
        return new SubTask();
    }

    /**
     * Create an instance of {@link PlanLogEntry }
     * 
     */
    public PlanLogEntry createPlanLogEntry() {
        return new PlanLogEntry();
    }

    /**
     * Create an instance of {@link OwnerExtension }
     * 
     */
    public OwnerExtension createOwnerExtension() {
        return new OwnerExtension();
    }

    /**
     * Create an instance of {@link PlanSecurityClassificationExtension }
     * 
     */
    public PlanSecurityClassificationExtension createPlanSecurityClassificationExtension() {
        return new PlanSecurityClassificationExtension();
    }

    /**
     * Create an instance of {@link OrganisationStructureElement }
     * 
     */
    public OrganisationStructureElement createOrganisationStructureElement() {
        return new OrganisationStructureElement();
    }

    /**
     * Create an instance of {@link TaskOrganisationElementRelationshipExtension }
     * 
     */
    public TaskOrganisationElementRelationshipExtension createTaskOrganisationElementRelationshipExtension() {
        return new TaskOrganisationElementRelationshipExtension();
    }

    /**
     * Create an instance of {@link ArrayOfId }
     * 
     */
    public ArrayOfId createArrayOfId() {
        return new ArrayOfId();
    }

    /**
     * Create an instance of {@link AssignedRelationship }
     * 
     */
    public AssignedRelationship createAssignedRelationship() {
        return new AssignedRelationship();
    }

    /**
     * Create an instance of {@link TaskOrganisationElementRelationship }
     * 
     */
    public TaskOrganisationElementRelationship createTaskOrganisationElementRelationship() {
        return new TaskOrganisationElementRelationship();
    }

    /**
     * Create an instance of {@link DocumentExtension }
     * 
     */
    public DocumentExtension createDocumentExtension() {
        return new DocumentExtension();
    }

    /**
     * Create an instance of {@link com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CommandLayer }
     * 
     */
    public CommandLayer createCommandLayer() {
        return new CommandLayer();
    }

    /**
     * Create an instance of {@link WeaponTypes }
     * 
     */
    public WeaponTypes createWeaponTypes() {
        return new WeaponTypes();
    }

    /**
     * Create an instance of {@link WeaponType }
     * 
     */
    public WeaponType createWeaponType() {
        return new WeaponType();
    }

    /**
     * Create an instance of {@link com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Fac }
     * 
     */
    public Fac createFac() {
        return new Fac();
    }

    /**
     * Create an instance of {@link com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.FacTarget }
     * 
     */
    public FacTarget createFacTarget() {
        return new FacTarget();
    }

    /**
     * Create an instance of {@link FacGtl }
     * 
     */
    public FacGtl createFacGtl() {
        return new FacGtl();
    }

    /**
     * Create an instance of {@link FacContactPoint }
     * 
     */
    public FacContactPoint createFacContactPoint() {
        return new FacContactPoint();
    }

    /**
     * Create an instance of {@link FacInitialPoint }
     * 
     */
    public FacInitialPoint createFacInitialPoint() {
        return new FacInitialPoint();
    }

    /**
     * Create an instance of {@link com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Cas }
     * 
     */
    public Cas createCas() {
        return new Cas();
    }

    /**
     * Create an instance of {@link com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Aircraft }
     * 
     */
    public Aircraft createAircraft() {
        return new Aircraft();
    }

    /**
     * Create an instance of {@link com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Heading }
     * 
     */
    public Heading createHeading() {
        return new Heading();
    }

    /**
     * Create an instance of {@link FacFriendly }
     * 
     */
    public FacFriendly createFacFriendly() {
        return new FacFriendly();
    }

    /**
     * Create an instance of {@link com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.FacSymbol }
     * 
     */
    public FacSymbol createFacSymbol() {
        return new FacSymbol();
    }

    /**
     * Create an instance of {@link FacSymbolWithID }
     * 
     */
    public FacSymbolWithID createFacSymbolWithID() {
        return new FacSymbolWithID();
    }

    /**
     * Create an instance of {@link com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.FacTypeMark }
     * 
     */
    public FacTypeMark createFacTypeMark() {
        return new FacTypeMark();
    }

    /**
     * Create an instance of {@link com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CasCalculated }
     * 
     */
    public CasCalculated createCasCalculated() {
        return new CasCalculated();
    }

    /**
     * Create an instance of {@link CasAdvanced }
     * 
     */
    public CasAdvanced createCasAdvanced() {
        return new CasAdvanced();
    }

    /**
     * Create an instance of {@link com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.FacMandatoryAttackHeading }
     * 
     */
    public FacMandatoryAttackHeading createFacMandatoryAttackHeading() {
        return new FacMandatoryAttackHeading();
    }

    /**
     * Create an instance of {@link TaskOrganisationElement.ReductionRelationships }
     * 
     */
    public TaskOrganisationElement.ReductionRelationships createTaskOrganisationElementReductionRelationships() {
        // These nested relationship and subordinate holders are static types as well. They are
        // created independently of any TaskOrganisationElement.
        return new TaskOrganisationElement.ReductionRelationships();
    }

    /**
     * Create an instance of {@link TaskOrganisationElement.ReinforcementRelationships }
     * 
     */
    public TaskOrganisationElement.ReinforcementRelationships createTaskOrganisationElementReinforcementRelationships() {
        return new TaskOrganisationElement.ReinforcementRelationships();
    }

    /**
     * Create an instance of {@link TaskOrganisationElement.SubordinateOrganisations }
     * 
     */
    public TaskOrganisationElement.SubordinateOrganisations createTaskOrganisationElementSubordinateOrganisations() {
        return new TaskOrganisationElement.SubordinateOrganisations();
    }

    /**
     * Create an instance of {@link Paragraph.SubParagraphs }
     * 
     */
    public Paragraph.SubParagraphs createParagraphSubParagraphs() {
        // The nested Paragraph and Document holders are created empty. Attaching one to its owner
        // is left to the caller.
        return new Paragraph.SubParagraphs();
    }

    /**
     * Create an instance of {@link Document.Paragraphs }
     * 
     */
    public Document.Paragraphs createDocumentParagraphs() {
        return new Document.Paragraphs();
    }

    /**
     * Create an instance of {@link Document.Overlays }
     * 
     */
    public Document.Overlays createDocumentOverlays() {
        return new Document.Overlays();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LayerFileFormatRoot }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", name = "LayerFileFormatRoot")
    public JAXBElement<LayerFileFormatRoot> createLayerFileFormatRoot(LayerFileFormatRoot value) {
        // A null scope makes this a global element that can appear as a document root. The wrapper
        // supplies the element name that the plain object lacks.
        return new JAXBElement<LayerFileFormatRoot>(_LayerFileFormatRoot_QNAME, LayerFileFormatRoot.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PlanLayer }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.privivio.com/2011/products/plan-layer-definition-v1", name = "PlanLayer")
    public JAXBElement<PlanLayer> createPlanLayer(PlanLayer value) {
        // This is a global element in the plan-layer namespace, with declared type PlanLayer.
        return new JAXBElement<PlanLayer>(_PlanLayer_QNAME, PlanLayer.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TaskOrganisation }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.privivio.com/2011/products/task-organisation-definition-v1", name = "TaskOrganisation")
    public JAXBElement<TaskOrganisation> createTaskOrganisation(TaskOrganisation value) {
        // This is a global element in the task-organisation namespace, with declared type
        // TaskOrganisation.
        return new JAXBElement<TaskOrganisation>(_TaskOrganisation_QNAME, TaskOrganisation.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", name = "StartTime", scope = Task.class)
    public JAXBElement<XMLGregorianCalendar> createTaskStartTime(XMLGregorianCalendar value) {
        // Scoped to Task, this declaration applies only to a StartTime element inside a Task. The
        // same local name elsewhere is not bound by it.
        return new JAXBElement<XMLGregorianCalendar>(_TaskStartTime_QNAME, XMLGregorianCalendar.class, Task.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link StartQualifier }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", name = "StartTimeQualifier", scope = Task.class)
    public JAXBElement<StartQualifier> createTaskStartTimeQualifier(StartQualifier value) {
        // The value type is StartQualifier, while the element name is StartTimeQualifier. It is
        // scoped to Task.
        return new JAXBElement<StartQualifier>(_TaskStartTimeQualifier_QNAME, StartQualifier.class, Task.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link EndQualifier }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", name = "EndTimeQualifier", scope = Task.class)
    public JAXBElement<EndQualifier> createTaskEndTimeQualifier(EndQualifier value) {
        // The value type is EndQualifier, while the element name is EndTimeQualifier. It is scoped
        // to Task.
        return new JAXBElement<EndQualifier>(_TaskEndTimeQualifier_QNAME, EndQualifier.class, Task.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Long }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", name = "StartHourCodeOffset", scope = Task.class)
    public JAXBElement<Long> createTaskStartHourCodeOffset(Long value) {
        // The offset is a boxed Long, so the wrapper can hold null as well as a number. It is
        // scoped to Task.
        return new JAXBElement<Long>(_TaskStartHourCodeOffset_QNAME, Long.class, Task.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Long }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", name = "EndHourCodeOffset", scope = Task.class)
    public JAXBElement<Long> createTaskEndHourCodeOffset(Long value) {
        // This works the same way as the start offset: a boxed Long under Task scope.
        return new JAXBElement<Long>(_TaskEndHourCodeOffset_QNAME, Long.class, Task.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", name = "EndTime", scope = Task.class)
    public JAXBElement<XMLGregorianCalendar> createTaskEndTime(XMLGregorianCalendar value) {
        // This is the end counterpart of StartTime, using the same namespace and Task scope.
        return new JAXBElement<XMLGregorianCalendar>(_TaskEndTime_QNAME, XMLGregorianCalendar.class, Task.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link HourCode }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", name = "HourCode", scope = Task.class)
    public JAXBElement<HourCode> createTaskHourCode(HourCode value) {
        // The HourCode element as it appears inside a Task.
        return new JAXBElement<HourCode>(_TaskHourCode_QNAME, HourCode.class, Task.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Id }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", name = "TacticalGraphic", scope = Task.class)
    public JAXBElement<Id> createTaskTacticalGraphic(Id value) {
        // The element is named TacticalGraphic but carries an Id, so the XML holds a reference
        // rather than the graphic itself.
        return new JAXBElement<Id>(_TaskTacticalGraphic_QNAME, Id.class, Task.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", name = "ExpectedTime", scope = PlanExtensionPoint.class)
    public JAXBElement<XMLGregorianCalendar> createPlanExtensionPointExpectedTime(XMLGregorianCalendar value) {
        // The declared scope here is PlanExtensionPoint.class, the same class given in the
        // annotation.
        return new JAXBElement<XMLGregorianCalendar>(_PlanExtensionPointExpectedTime_QNAME, XMLGregorianCalendar.class, PlanExtensionPoint.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link HourCode }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", name = "HourCode", scope = PlanExtensionPoint.class)
    public JAXBElement<HourCode> createPlanExtensionPointHourCode(HourCode value) {
        // This reuses _TaskHourCode_QNAME. Only the scope argument, PlanExtensionPoint, separates
        // it from the Task-scoped HourCode.
        return new JAXBElement<HourCode>(_TaskHourCode_QNAME, HourCode.class, PlanExtensionPoint.class, value);
    }

}
