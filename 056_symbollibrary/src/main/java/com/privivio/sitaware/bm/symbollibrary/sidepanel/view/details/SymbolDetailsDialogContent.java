/*
 * Builds the side-panel form for viewing and editing the details of one map symbol, and writes the
 * user's edits back to that symbol when the panel is saved. The constructor stores the selected
 * object and its symbol code, loads the form layout and, unless the panel is read-only, registers
 * a model listener that keeps the location field in line with map edits. initialize then shows
 * only the fields the mediator marks as visible, fills them from the object and, in create mode,
 * applies defaults. Every selector rewrites the shared working symbol code and refreshes the
 * preview icon. updateSymbolObject validates the form and then copies names, location, status,
 * code and type changes into the symbol and ends editing through the context.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.LayerId;
import com.privivio.sitaware.bm.symbollibrary.OperationalCondition;
import com.privivio.sitaware.bm.symbollibrary.OperationalConditionConverter;
import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.bm.symbollibrary.internal.customsymbols.RootNodeWithCustomSymbols;
import com.privivio.sitaware.bm.symbollibrary.internal.rangefans.RangeFansHelper;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.SymbolIconProvider;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.ChangeSymbolToolboxAction;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.element.AdditionalActionMenuElement;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.utils.AltitudeTypeUtils;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.HostilityListCellItem;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.MineTypeListCellItem;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.SymbolMode;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.TacticalGraphicHostilityListCellItem;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.TacticalGraphicMineTypeListCellItem;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.SymbolDetailsHelper.Echelon;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.SymbolDetailsHelper.Status;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.content.ComponentsVisibilityDTO;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.content.DetailsDialogUtil;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.content.DialogMode;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.content.SymbolSidePanelUIMediator;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.content.controller.TacticalGraphicsAdditionalFieldController;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.content.controller.TacticalGraphicsAltitudeFieldController;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.content.controller.TacticalGraphicsAltitudeMinMaxFieldController;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.content.controller.TacticalGraphicsAltitudeTypeFieldController;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.content.controller.TacticalGraphicsAuthorityFieldController;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.content.controller.TacticalGraphicsTimeFieldsController;
import com.privivio.sitaware.bm.symbolsresources.SymbolNode;
import com.privivio.sitaware.bm.symbolsresources.SymbolSearch;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisSymbolCode;
import com.privivio.sitaware.commons.gis.Hostility;
import com.privivio.sitaware.commons.gis.layer.GisModelChangeListener;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObjectType;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.symbology.CustomSymbology;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.CoordinateField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.DtgField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.IntegerField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.ResizableTextField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.TextField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.choicebox.ChoiceBoxField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.selectionboxes.TextSelectionBox;
import com.privivio.sitaware.commons.uilibrary.javafx.helpers.DtgInitializer;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalGridDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialog;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalSelectionDialog;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.gridCell.GridCell;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.MenuButton;
import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;
import com.privivio.sitaware.framework.utility.filter.Filter;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AltitudeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Equipment;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Installation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Location;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Minefield;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.MinefieldContent;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OperationalStatus;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.StatusQualifierEquipment;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.StatusQualifierInstallation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.StatusQualifierOrganisation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Unit;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.LocationTypeEnum;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeCache;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeTypeHelper;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.geometry.NodeOrientation;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import javax.swing.SwingUtilities;
import javax.xml.datatype.XMLGregorianCalendar;

import static com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.SymbolDetailsHelper.Status.PLANNED;
import static com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.SymbolDetailsHelper.fillSizeMap;
import static com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.SymbolDetailsHelper.getMobilityDisplayName;
import static com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.SymbolDetailsHelper.getMobilityIcon;
import static com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.SymbolDetailsHelper.getOriginalSymbolCode;
import static com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.content.DetailsDialogUtil.getListFromOneElement;
import static com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.content.DetailsDialogUtil.runIfTrue;
import static com.privivio.sitaware.bm.symbollibrary.toolbox.SymbolCodeChangeHelper.changeSymbol;
import static com.privivio.sitaware.commons.appsettings.type.FormatTypeUtil.getKeysByValue;
import static com.privivio.sitaware.commons.uilibrary.javafx.FXUtils.toBufferedImage;
import static com.privivio.sitaware.commons.uilibrary.javafx.FXUtils.toFxImage;
import static com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.MinefieldContent.NOT_OTHERWISE_SPECIFIED;
import static com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper.isEquipment;
import static com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper.normalize;
import static com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils.convertToXmlGregorianCalendar;

/**
 * Symbol details dialog content. Contains all fields that is needed to provide
 * additional details for all symbol types.
 */
public class SymbolDetailsDialogContent extends VBox {

    /**
     * Gap in pixels kept clear at each edge of the preview image when the damaged or destroyed
     * lines are drawn over it.
     */
    private static final int INSET = 4;
    private static final String FLOT_NAME = "FLOT";
    private static final String SYMBOL_CODE_DEFAULT_CHAR = "*";
    private static final String SYMBOL_CODE_DEFAULT_NAME = "None";
    private static final int SYMBOL_PREVIEW_HEIGHT = 56;
    private static final int SYMBOL_PREVIEW_WIDTH = 56;
    /**
     * The white stroke is wider than the black one drawn over it, so each status line keeps a
     * white outline of about one pixel on each side and stays visible on dark symbols.
     */
    private static final Stroke WHITE_LINE_STROKE = new BasicStroke(5.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
    private static final Stroke BLACK_LINE_STROKE = new BasicStroke(3.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
    /**
     * Width in pixels of the change-type grid dialog when it needs no scrollbar;
     * initTypeSelectionField adds 48 to it once the list is long enough to scroll.
     */
    public static final int TYPE_DIALOG_WIDTH = 362;
    /**
     * Cell count at which the type dialog switches to the wider layout: fewer cells than this use
     * TYPE_DIALOG_WIDTH, and this many or more use the extra scrollbar width.
     */
    public static final int MAX_NUMBER_TYPES_WITHOUT_SCROLLBAR = 29;
    private final SymbolSidePanelUIMediator symbolSidePanelUIMediator;
    /**
     * The object the panel was opened for; getCurrentGisObject returns it, and the constructor,
     * the listener and the save path all read the symbol from it.
     */
    private ShapeModelObject selectedObject;
    private final Context context;
    private final GeoTools geoTools;
    /**
     * Candidate types shown as cells in the change-type dialog, after filtering by
     * canChangeToSymbol.
     */
    private final Set<SymbolNode> changeToSymbolElements;
    private SymbolNode currentSymbolNode;
    private final RootNodeWithCustomSymbols rootNode;
    private final Filter<SymbolNode> mainFilter;
    private final ApplicationSettingsComponent appSettings;
    private final CustomSymbology customSymbology;
    private final SymbolIconProvider symbolIconProvider;
    private final boolean isSit;
    /**
     * Stays null until the user picks a new type; once set, doUpdateSymbolObject takes the subtype
     * code from it and runs changeSymbol.
     */
    private SymbolNode changedSymbolNode;
    /**
     * Static, so all panels share one map; every constructor fills it again with the same keys,
     * and the puts overwrite the earlier localized texts. It maps each condition to its display
     * text, and getKeysByValue maps that text back to the condition.
     */
    private static Map<OperationalCondition, String> operationalConditionMap = new HashMap<>();
    private static final ResourceManager RM = new ResourceManager(SymbolDetailsDialogContent.class);
    private static final int MAX_COMMENT_LENGTH = 2000;
    private static final int SYMBOL_NAME_MAX_LENGTH = 100;
    /**
     * Working symbol code that the size, mobility, hostility, planned and type controls each
     * rewrite; it is written into the symbol only when the panel is saved.
     */
    private String symbolCode;
    /**
     * Kept as "" rather than null so isSameAsSelectedObject can compare it with equals.
     */
    private String subtypeSymbolCode;
    /**
     * The maps are linked so the dialogs built from them list their entries in insertion order.
     */
    private final Map<String, HostilityListCellItem> hostilityMap = new LinkedHashMap<>();
    private final Map<String, TacticalGraphicHostilityListCellItem> tgHostilityMap = new LinkedHashMap<>();
    private final Map<MinefieldContent, TacticalGraphicMineTypeListCellItem> mineTypeMap = new LinkedHashMap<>();
    private final Map<Echelon, EchelonItemModalCell> sizeMap = new LinkedHashMap<>();
    /**
     * Controllers for the optional tactical-graphic fields. Each one is filled from the object in
     * initFields, checked in isGisObjectValid and read back into the symbol on save.
     */
    private final List<TacticalGraphicsAdditionalFieldController> additionalFieldControllers = new ArrayList<>();
    private SymbolSearch symbolSearch;
    /**
     * Same reference as selectedObject when the panel is built; the save path, the altitude
     * updates and the listener's id check all work on this field.
     */
    private ShapeModelObject currentObject;
    /**
     * Symbol code plus subtype used for the preview icon; changeType replaces it with the subtype
     * of the new node.
     */
    private GisSymbolCode currentGisSymbolCode;
    /**
     * Position that revertLocation restores; the model listener moves it whenever the map updates
     * this object.
     */
    private GisPoint originalLocation;
    /**
     * Stays null in read-only mode, where no listener is registered.
     */
    private GisModelChangeListener changeListener;
    /**
     * Cache read by getActiveSymbol.
     */
    private Symbol workingSymbol;
    /**
     * Cache read by getActiveGisObject; it is refreshed whenever it is null or no longer points at
     * the selected object.
     */
    private ShapeModelObject workingGisObject;
    /**
     * Decides which fields are shown, filled, validated and saved; it is set in initialize and
     * read by almost every method after that.
     */
    private ComponentsVisibilityDTO componentsVisibility;
    /**
     * Set by the extra action attached to the delete button; once true, saving skips all field
     * handling and just returns true.
     */
    private boolean isDeleted;
    private SymbolMode symbolMode;
    private boolean isReadOnlyMode;
    /**
     * Layer id captured when the panel is built; updateSymbolObject switches the context to it
     * while saving.
     */
    private final LayerId symbolLayerId;
    /**
     * Report time captured in the constructor; revertObservationTime returns the field to it when
     * the typed value is invalid.
     */
    private XMLGregorianCalendar originalObservationTime;
    /**
     * Created by initSizeSelectionField and created again when the type changes from equipment
     * back to a unit.
     */
    private SizePropertyDialog sizePropertyDialog;
    private TacticalGraphicsAltitudeTypeFieldController tacticalGraphicsAltitudeTypeFieldController;
    private TacticalGraphicsAltitudeFieldController tacticalGraphicsAltitudeFieldController;
    private TacticalGraphicsAltitudeMinMaxFieldController tacticalGraphicsAltitudeMinMaxFieldController;

    @FXML
    private VBox nameFieldVBox;
    @FXML
    private TextField nameField;
    @FXML
    private HBox timeHBox;
    @FXML
    private Label endTimeLabel;
    @FXML
    private Label startTimeLabel;
    @FXML
    private DtgField startTime;
    @FXML
    private DtgField endTime;
    @FXML
    private VBox issuingAuthorityVBox;
    @FXML
    private TextField issuingAuthority;
    @FXML
    private VBox altitudeTypeVBox;
    @FXML
    private ChoiceBoxField<String> altitudeType;
    @FXML
    private HBox altitudeMinMaxHBox;
    @FXML
    private Label altitudeMinLabel;
    @FXML
    private Label altitudeMaxLabel;
    @FXML
    private IntegerField altitudeMin;
    @FXML
    private IntegerField altitudeMax;
    @FXML
    private VBox altitudeVBox;
    @FXML
    private Label altitudeLabel;
    @FXML
    private IntegerField altitude;
    @FXML
    private VBox sizeSelectionVBox;
    @FXML
    private TextSelectionBox<String> sizeSelection;
    @FXML
    private VBox mobilitySelectionVBox;
    @FXML
    private TextSelectionBox<MobilityListItem> mobilitySelection;
    @FXML
    private VBox unitHostilityVBox;
    @FXML
    private TextSelectionBox<String> unitHostilitySelection;
    @FXML
    private VBox tgHostilityVBox;
    @FXML
    private TextSelectionBox<TacticalGraphicHostilityListCellItem> tgHostilitySelection;
    @FXML
    private HBox typeSelectionAndIconHBox;
    @FXML
    private TextSelectionBox<SymbolNode> typeSelection;
    @FXML
    private Label symbolIcon;
    @FXML
    private VBox locationVBox;
    @FXML
    private CoordinateField locationField;
    @FXML
    private VBox observationTimeVBox;
    @FXML
    private DtgField observationTimeField;
    @FXML
    private Label observationTimeLabel;
    @FXML
    private VBox rightOrganizationVBox;
    @FXML
    private TextField rightOrganization;
    @FXML
    private VBox leftOrganizationVBox;
    @FXML
    private TextField leftOrganization;
    @FXML
    private VBox occupantVBox;
    @FXML
    private TextField occupant;
    @FXML
    private VBox commentVBox;
    @FXML
    private ResizableTextField comment;
    @FXML
    private HBox statusHBox;
    @FXML
    private ChoiceBoxField<String> status;
    @FXML
    private HBox plannedHBox;
    @FXML
    private CheckBox planned;
    @FXML
    private VBox mineTypeVBox;
    @FXML
    private TextSelectionBox<TacticalGraphicMineTypeListCellItem> mineTypeSelection;

    /**
     * SymbolDetailsDialog constructor
     *
     * @param symbolSearch Symbol view model for searching symbol nodes.
     * @param selectedObject full details of selected symbol and its code.
     * @param context application context
     * @param geoTools gis geo tools
     * @param changeToSymbolElements types where symbol can be change to. Set is
     * used to prevent displaying of duplicates.
     * @param currentSymbolNode current symbol node which is based on code from
     * selected obj.
     * @param rootNode the root of pre-defined symbols
     * @param mainFilter symbol main filter
     * @param editButtons additional buttons from edit dialog content
     * @param symbolMode symbol mode
     * @param isReadOnlyMode indicates if symbol is in read only mode
     * @param appSettings application settings
     * @param customSymbology Custom Symbol configuration
     * @param isSit indicates if the symbol is located outside of the current
     * user SIT
     */
    public SymbolDetailsDialogContent(SymbolSearch symbolSearch, ShapeModelObject selectedObject, Context context,
            GeoTools geoTools, Set<SymbolNode> changeToSymbolElements, SymbolNode currentSymbolNode,
            RootNodeWithCustomSymbols rootNode, Filter<SymbolNode> mainFilter, List<MenuButton> editButtons,
            SymbolMode symbolMode, boolean isReadOnlyMode, ApplicationSettingsComponent appSettings, CustomSymbology customSymbology, boolean isSit) {

        // initialize is annotated for FXML and reads symbolCode, componentsVisibility's source
        // mediator and the other fields, so all of them are assigned before FXUtils.loadFx loads
        // the view.
        this.isReadOnlyMode = isReadOnlyMode;
        this.symbolMode = symbolMode;
        this.symbolSearch = symbolSearch;
        this.selectedObject = selectedObject;
        this.context = context;
        this.geoTools = geoTools;
        this.changeToSymbolElements = changeToSymbolElements;
        this.currentSymbolNode = currentSymbolNode;
        this.rootNode = rootNode;
        this.mainFilter = mainFilter;
        this.appSettings = appSettings;
        this.customSymbology = customSymbology;
        this.symbolIconProvider = new SymbolIconProvider(customSymbology);
        // The reported time is stored before any edit so the observation field can return to it,
        // and a null subtype code becomes "" for later equals checks.
        this.currentObject = getCurrentGisObject();
        this.currentGisSymbolCode = this.currentObject.getSymbolCode();
        this.originalLocation = currentObject.getPosition();
        this.originalObservationTime = getCurrentSymbol().getReport().getReported();
        this.symbolLayerId = context.getLayerId();
        this.isSit = isSit;

        symbolCode = getCurrentGisObject().getSymbolCode().getSymbolCode();
        String subtypeSymbolCode = getCurrentGisObject().getSymbolCode().getSubtypeSymbolCode();
        this.subtypeSymbolCode = subtypeSymbolCode == null ? "" : subtypeSymbolCode;

        // Fills the shared condition-to-text map from resource keys of the form
        // "OperationalCondition.<NAME>"; the status dropdown lists these texts and the icon
        // decoration maps them back to conditions.
        Stream.of(OperationalCondition.values()).forEach(v -> {
            String s = operationalConditionMap.put(v, RM.getString(OperationalCondition.class.getSimpleName().concat(".").concat(v.name())));
        });

        // The mediator is created before the layout loads because initialize asks it which
        // components to show.
        symbolSidePanelUIMediator = new SymbolSidePanelUIMediator(context, this);

        FXUtils.loadFx(this, SymbolDetailsDialogContent.class.getSimpleName());

        // Hooks into the delete button before the read-only check, so a delete is noted in both
        // modes.
        addOnDeleteListener(editButtons);

        // In read-only mode every child is disabled and no listener is registered; otherwise the
        // listener stays registered until doUpdateSymbolObject removes it.
        if (isReadOnlyMode) {
            disablePanel();
        } else {
            changeListener = new SymbolUpdateModelChangeListener();
            context.getSymbolLayer().getGisLayerModel().addModelChangeListener(changeListener);
        }

        if (DisplayUtils.isRTL()) {
            this.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
        }
    }

    /**
     * Gets is sit.
     *
     * @return boolean which indicates if the symbol is located outside of the
     * current user SIT
     */
    public boolean isSit() {
        return isSit;
    }

    /**
     * Disables only the direct children of this box; the controls inside each child are disabled
     * through their parent.
     */
    private void disablePanel() {
        getChildren().forEach((node) -> {
            node.setDisable(true);
        });
    }

    /**
     * Finds the first button whose presentation id is "DELETE_ID" and adds an action that sets
     * isDeleted, so a later save knows the symbol is gone; later buttons are not checked.
     */
    private void addOnDeleteListener(List<MenuButton> editButtons) {
        for (MenuButton menuButton : editButtons) {
            String id = menuButton.getPresentation().getId();
            if (id != null && id.equals("DELETE_ID")) {
                AdditionalActionMenuElement deleteButton = (AdditionalActionMenuElement) (Object) menuButton.getPresentation();
                deleteButton.addAdditionalAction(() -> isDeleted = true);
                break;
            }
        }
    }

    /**
     * Order matters: visibility is set first, the visible fields are filled next, create-mode
     * defaults then overwrite those values, and the icon is drawn last from the final symbolCode.
     */
    @FXML
    public void initialize() {
        componentsVisibility = symbolSidePanelUIMediator.getComponentsVisibility(getCurrentSymbol(), symbolCode);
        setComponentsVisibility();
        initFields();

        if (SymbolMode.CREATE.equals(symbolMode)) {
            setDefaultValues();
        }

        updateSymbolIcon();
    }

    String getSymbolCode() {
        return symbolCode;
    }

    /**
     * Each flag from the mediator shows or hides one wrapper box. Two boxes are chosen by dialog
     * mode: the unit hostility box and the tactical-graphic hostility box.
     */
    private void setComponentsVisibility() {
        FXUtils.showIfVisible(componentsVisibility.isNameVisible(), nameFieldVBox);
        FXUtils.showIfVisible(componentsVisibility.isRightOrganizationVisible(), rightOrganizationVBox);
        FXUtils.showIfVisible(componentsVisibility.isLeftOrganizationVisible(), leftOrganizationVBox);
        FXUtils.showIfVisible(componentsVisibility.isSizeSelectionVisible(), sizeSelectionVBox);
        FXUtils.showIfVisible(componentsVisibility.isMobilitySelectionVisible(), mobilitySelectionVBox);
        // Because && binds tighter than ||, the unit hostility box is shown in
        // EDIT_TACTICAL_GRAPHIC_AS_UNIT mode whatever the hostility flag is, while EDIT_UNIT mode
        // also needs the flag; the tactical-graphic box is its complement for the flagged case.
        FXUtils.showIfVisible(componentsVisibility.isHostilitySelectionVisible()
                && DialogMode.EDIT_UNIT.equals(componentsVisibility.getDialogMode())
                || DialogMode.EDIT_TACTICAL_GRAPHIC_AS_UNIT.equals(componentsVisibility.getDialogMode()), unitHostilityVBox);
        FXUtils.showIfVisible(componentsVisibility.isHostilitySelectionVisible()
                && !DialogMode.EDIT_UNIT.equals(componentsVisibility.getDialogMode())
                && !DialogMode.EDIT_TACTICAL_GRAPHIC_AS_UNIT.equals(componentsVisibility.getDialogMode()), tgHostilityVBox);
        FXUtils.showIfVisible(componentsVisibility.isTypeSelectionVisible(), typeSelectionAndIconHBox);
        FXUtils.showIfVisible(componentsVisibility.isLocationVisible(), locationVBox);
        FXUtils.showIfVisible(componentsVisibility.isObservationTimeVisible(), observationTimeVBox);
        FXUtils.showIfVisible(componentsVisibility.isOccupantVisible(), occupantVBox);
        FXUtils.showIfVisible(componentsVisibility.isCommentVisible(), commentVBox);
        FXUtils.showIfVisible(componentsVisibility.isStatusVisible(), status);
        FXUtils.showIfVisible(componentsVisibility.isPlannedVisible(), plannedHBox);
        FXUtils.showIfVisible(componentsVisibility.isMineTypeVisible(), mineTypeVBox);
        FXUtils.showIfVisible(componentsVisibility.isIssuingAuthorityVisible(), issuingAuthorityVBox);
        FXUtils.showIfVisible(componentsVisibility.isAltitudeTypeVisible(), altitudeTypeVBox);
        FXUtils.showIfVisible(componentsVisibility.isAltitudeVisible(), altitudeVBox);
        FXUtils.showIfVisible(componentsVisibility.isTimeVisible(), timeHBox);
        FXUtils.showIfVisible(componentsVisibility.isAltitudeMinMaxVisible(), altitudeMinMaxHBox);
    }

    /**
     * Mirrors setComponentsVisibility: each visible field is filled from the object, and each
     * visible optional tactical-graphic field gets a controller added to
     * additionalFieldControllers. The altitude-type, altitude and min/max controllers are also
     * kept in fields so altitudeTypeHasChanged can reach them.
     */
    void initFields() {
        runIfTrue(componentsVisibility.isNameVisible(), () -> initNameField());
        runIfTrue(componentsVisibility.isSizeSelectionVisible(), () -> initSizeSelectionField());
        runIfTrue(componentsVisibility.isMobilitySelectionVisible(), () -> initMobilityField());
        runIfTrue(componentsVisibility.isHostilitySelectionVisible()
                && DialogMode.EDIT_UNIT.equals(componentsVisibility.getDialogMode())
                || DialogMode.EDIT_TACTICAL_GRAPHIC_AS_UNIT.equals(componentsVisibility.getDialogMode()), () -> initUnitHostilitySelectionField());
        runIfTrue(componentsVisibility.isHostilitySelectionVisible()
                && !DialogMode.EDIT_UNIT.equals(componentsVisibility.getDialogMode())
                && !DialogMode.EDIT_TACTICAL_GRAPHIC_AS_UNIT.equals(componentsVisibility.getDialogMode()), () -> initTGHostilitySelectionField());
        runIfTrue(componentsVisibility.isTypeSelectionVisible(), () -> initTypeSelectionField());
        runIfTrue(componentsVisibility.isLocationVisible(), () -> initLocationField());
        runIfTrue(componentsVisibility.isObservationTimeVisible(), () -> initObservationTimeField());
        runIfTrue(componentsVisibility.isCommentVisible(), () -> initCommentField());
        runIfTrue(componentsVisibility.isStatusVisible(), () -> initStatusDropdown());
        runIfTrue(componentsVisibility.isPlannedVisible(), () -> initPlannedCheckBox());
        runIfTrue(componentsVisibility.isOccupantVisible(), () -> initOccupantField());
        runIfTrue(componentsVisibility.isLeftOrganizationVisible(), () -> initOrganisationalFields());
        runIfTrue(componentsVisibility.isIssuingAuthorityVisible(), () -> additionalFieldControllers.add(new TacticalGraphicsAuthorityFieldController(issuingAuthority)));
        runIfTrue(componentsVisibility.isAltitudeTypeVisible(), () -> {
            tacticalGraphicsAltitudeTypeFieldController = new TacticalGraphicsAltitudeTypeFieldController(altitudeType);
            additionalFieldControllers.add(tacticalGraphicsAltitudeTypeFieldController);
        });
        runIfTrue(componentsVisibility.isAltitudeVisible(), () -> {
            tacticalGraphicsAltitudeFieldController = new TacticalGraphicsAltitudeFieldController(altitude, altitudeLabel, appSettings);
            additionalFieldControllers.add(tacticalGraphicsAltitudeFieldController);
        });
        runIfTrue(componentsVisibility.isTimeVisible(), () -> additionalFieldControllers.add(new TacticalGraphicsTimeFieldsController(startTime, endTime, startTimeLabel, endTimeLabel, appSettings)));
        runIfTrue(componentsVisibility.isAltitudeMinMaxVisible(), () -> {
            tacticalGraphicsAltitudeMinMaxFieldController = new TacticalGraphicsAltitudeMinMaxFieldController(altitudeMin, altitudeMax, altitudeMinLabel, altitudeMaxLabel, appSettings);
            additionalFieldControllers.add(tacticalGraphicsAltitudeMinMaxFieldController);
        });
        runIfTrue(componentsVisibility.isMineTypeVisible(), () -> initMineTypeSelectionField());

        // Every controller created above loads its values from the object in one pass. The cast
        // assumes the selected object is a SymbolGisObject.
        additionalFieldControllers.forEach(adapter -> adapter.updateFields((SymbolGisObject) currentObject));

        // Registered whether or not the altitude-type box is shown; altitudeTypeHasChanged does
        // nothing when no altitude-type controller exists.
        altitudeType.getSelectedItemProperty().addListener((observable, oldValue, newValue) -> altitudeTypeHasChanged());
    }

    /**
     * Sends the newly chosen altitude type to whichever altitude controllers exist so their labels
     * follow it. For range-fan sector or circular codes it also rewrites the stored range-fan
     * altitudes. A null type leaves everything unchanged.
     */
    private void altitudeTypeHasChanged() {
        AltitudeType altitudeType = null;
        if (tacticalGraphicsAltitudeTypeFieldController != null) {
            altitudeType = tacticalGraphicsAltitudeTypeFieldController.getAltitudeType();
        }
        if (altitudeType != null && tacticalGraphicsAltitudeMinMaxFieldController != null) {
            tacticalGraphicsAltitudeMinMaxFieldController.setAltitudeType(altitudeType);
            tacticalGraphicsAltitudeMinMaxFieldController.updateAttributeLabels();
        }
        if (altitudeType != null && tacticalGraphicsAltitudeFieldController != null) {
            tacticalGraphicsAltitudeFieldController.setAltitudeType(altitudeType);
            tacticalGraphicsAltitudeFieldController.updateAttributeLabel();
        }
        if (altitudeType != null && SymbolCodeHelper.isRangeFanSectorOrCircular(symbolCode)) {
            updateRangeFanAltitudeType(altitudeType);
        }
    }

    /**
     * Runs only in CREATE mode, after initFields. It overwrites field values with defaults, and
     * for echelon, hostility and mine type it also sets symbolCode through symbolChanged.
     */
    private void setDefaultValues() {
        runIfTrue(componentsVisibility.isNameVisible(), () -> {
            // In EDIT_UNIT mode the name loaded from the object is kept.
            if (!componentsVisibility.getDialogMode().equals(DialogMode.EDIT_UNIT)) {
                nameField.setValue(getDefaultName());
            }
        });

        runIfTrue(componentsVisibility.isSizeSelectionVisible(), () -> {
            // Only tactical graphics that carry an echelon size get a default (SQUAD); for every
            // other code getDefaultEchelon returns null and setDefaultValue skips the code change.
            List<String> echelon = getDefaultEchelon();
            setDefaultValue(echelon, () -> sizeSelection.setValue(echelon));
            sizePropertyDialog.setSelection(echelon);
        });
        runIfTrue(componentsVisibility.isHostilitySelectionVisible()
                && !DialogMode.EDIT_UNIT.equals(componentsVisibility.getDialogMode())
                && !DialogMode.EDIT_TACTICAL_GRAPHIC_AS_UNIT.equals(componentsVisibility.getDialogMode()), () -> {
                    // The item comes from the original code of the selected object, while
                    // symbolChanged gets the current working code, which
                    // initTGHostilitySelectionField has already set to friendly in create mode.
                    List<TacticalGraphicHostilityListCellItem> hostility = getDefaultTGHostility();
                    setDefaultValue(getListFromOneElement(symbolCode), () -> tgHostilitySelection.setValue(hostility));
                });
        runIfTrue(componentsVisibility.isLocationVisible(), () -> {
            // Only point symbols take their position from the active object; line and area symbols
            // keep the value loaded in initLocationField.
            LocationTypeEnum locationType = SymbolCodeCache.instance().getLocationType(selectedObject.getSymbolCode().getSymbolCode());
            if (LocationTypeEnum.POINT.equals(locationType)) {
                locationField.setValue(getActiveGisObject().getPosition());
            }
        });
        runIfTrue(componentsVisibility.isMineTypeVisible(), () -> {
            List<TacticalGraphicMineTypeListCellItem> mineType = getDefaultMineFieldContentType();
            setDefaultValue(getListFromOneElement(symbolCode), () -> mineTypeSelection.setValue(mineType));
        });
        runIfTrue(componentsVisibility.isStatusVisible(), () -> {
            status.setValue(getDefaultOperationalCondition());
        });
    }

    /**
     * A null list means "no default", so both the code change and the UI action are skipped;
     * otherwise symbolCode is updated and the icon refreshed before the control is set.
     */
    private void setDefaultValue(List<String> defaultValue, Runnable setAction) {
        if (defaultValue != null) {
            symbolChanged(defaultValue);
            setAction.run();
        }
    }

    /**
     * Looks up the map entry for the default content, so fillMineTypeMap must already have run,
     * which initMineTypeSelectionField does before setDefaultValues.
     */
    private List<TacticalGraphicMineTypeListCellItem> getDefaultMineFieldContentType() {
        TacticalGraphicMineTypeListCellItem item = mineTypeMap.get(getDefaultMineTypeValue());
        return getListFromOneElement(item);
    }

    private MinefieldContent getDefaultMineTypeValue() {
        return NOT_OTHERWISE_SPECIFIED;
    }

    /**
     * Builds the same resource key the constructor uses for FULLY_CAPABLE, so the text matches one
     * of the dropdown entries and maps back to that condition.
     */
    private String getDefaultOperationalCondition() {
        return RM.getString(OperationalCondition.class.getSimpleName()
                .concat(".")
                .concat(OperationalCondition.FULLY_CAPABLE.name()));
    }

    private List<TacticalGraphicHostilityListCellItem> getDefaultTGHostility() {
        TacticalGraphicHostilityListCellItem item = tgHostilityMap.get(SymbolDetailsHelper.getHostilityFromSymbolCode(selectedObject.getSymbolCode().getSymbolCode()));
        return getListFromOneElement(item);
    }

    private List<String> getDefaultEchelon() {
        // SQUAD is the only default echelon; any code without an echelon size gives null.
        // Otherwise the echelon character in the working code is replaced and the result is
        // returned as a one-element list.
        SymbolDetailsHelper.Echelon echelon = SymbolCodeHelper.isTacticalGraphicsWithEchelonSize(selectedObject.getSymbolCode().getSymbolCode()) ? Echelon.SQUAD : null;

        if (echelon == null) {
            return null;
        }

        return getListFromOneElement(SymbolDetailsHelper.replaceEchelonCharFromSymbolCode(symbolCode, echelon.getEchelonChar()));
    }

    /**
     * Default name should be based on decoded symbol code.
     * Default name for flots should be changed to "FLOT".
     *
     * @return "FLOT" string for flots;
     * name of decoded symbol code for any other symbol;
     */
    public String getDefaultName() {
        // Searches first by working code and subtype; when no node is found it retries with
        // getOriginalSymbolCode of the working code, and when that also fails the name is "".
        if (SymbolCodeHelper.isFlot(selectedObject.getSymbolCode().getSymbolCode())) {
            return FLOT_NAME;
        }

        SymbolNode node = symbolSearch.search(DomainObjectFactory.createSymbolCode(symbolCode,
                selectedObject.getSymbolCode().getSubtypeSymbolCode()));
        if (node == null) {
            node = symbolSearch.search(getOriginalSymbolCode(symbolCode));
        }

        return node != null ? node.getName() : "";
    }

    /**
     * Limits the occupant to 100 characters and fills it from the OCCUPANT property.
     */
    private void initOccupantField() {
        ShapeModelObject object = getCurrentGisObject();

        occupant.setMaxLength(100);
        occupant.setValidationMessage(RM.getString("Symbol.Occupant.Length"));
        occupant.setValue(DetailsDialogUtil.safeGetProperty(object, SymbolProperty.OCCUPANT));
    }

    /**
     * Both organisation fields are filled from the object here; validateOrganisationalFields later
     * requires that they are either both empty or both filled.
     */
    private void initOrganisationalFields() {
        ShapeModelObject object = getCurrentGisObject();

        leftOrganization.setValue(DetailsDialogUtil.safeGetProperty(object, SymbolProperty.LEFT_ORGANISATION));
        leftOrganization.setValidationMessage(RM.getString("TactGraphics.Dialog.Error.InvalidOrganisationsName.Text"));

        rightOrganization.setValue(DetailsDialogUtil.safeGetProperty(object, SymbolProperty.RIGHT_ORGANISATION));
        rightOrganization.setValidationMessage(RM.getString("TactGraphics.Dialog.Error.InvalidOrganisationsName.Text"));
    }

    /**
     * The listener is added before setSelected so the initial value also goes through it. Checked
     * means PLANNED and unchecked PRESENT in the status character; METOC codes are left unchanged.
     */
    private void initPlannedCheckBox() {
        planned.selectedProperty().addListener((observable, oldValue, newValue) -> {
            if (!SymbolCodeHelper.isMetoc(symbolCode)) {
                Status selectedStatus = newValue ? Status.PLANNED : Status.PRESENT;
                symbolCode = SymbolDetailsHelper.replaceStatusCharFromSymbolCode(symbolCode,
                        selectedStatus.getStatusChar());
            }
        });

        planned.setSelected(PLANNED.equals(SymbolDetailsHelper.getStatusFromSymbolCode(symbolCode)));
    }

    /**
     * The dropdown is capped at half the width of a one-third side panel, lists the localized
     * condition texts, and redraws the preview on every change so the damaged or destroyed marks
     * follow the choice.
     */
    private void initStatusDropdown() {
        status.setMaxWidth(DisplayUtils.getSidePanelWidthInPx(SidePanelWidth.THIRD) / 2.0);
        status.setDataItems(FXCollections.observableList(new ArrayList<>(operationalConditionMap.values())));
        status.getValueProperty().addListener(observable -> updateSymbolIcon());
        // Uses setDefaultValue with the text for the symbol's current condition, as mapped by the
        // helper.
        status.setDefaultValue(operationalConditionMap.get(SymbolDetailsHelper.getOperationalConditionFromSymbol(
                this.getCurrentSymbol())));
    }

    /**
     * Shows the object's current position; the model listener keeps it in line with later map
     * moves.
     */
    private void initLocationField() {
        locationField.setGeoTools(geoTools);
        locationField.setValidationMessage(RM.getString("DetailsContent.ReturnLocation.Title"));
        locationField.setValue(getCurrentGisObject().getPosition());
    }

    private void initObservationTimeField() {
        DtgInitializer.initialize(observationTimeField, appSettings, RM.getString("ObservationTime.Validation.Error"), observationTimeLabel, false);
        // Takes the symbol's reported time in milliseconds, the same value the constructor saved
        // as originalObservationTime.
        observationTimeField.getDTGTextField().setTimeValue(getCurrentSymbol().getReport().getReported().toGregorianCalendar().getTimeInMillis());
    }

    private void initNameField() {
        nameField.setMaxLength(SYMBOL_NAME_MAX_LENGTH);
        nameField.setValidationMessage(RM.getString("Symbol.Name.Length"));

        ShapeModelObject object = getCurrentGisObject();
        nameField.setValue(DetailsDialogUtil.safeGetProperty(object, SymbolProperty.NAME));
    }

    /**
     * The size dialog reports picks through symbolChanged. The HQ option is enabled only when the
     * mediator allows it and the code is a valid type. This method runs again from
     * updateUIForUnitSymbol, so it is written to be called more than once.
     */
    private void initSizeSelectionField() {
        fillSizeMap(sizeMap);
        sizePropertyDialog = new SizePropertyDialog(RM.getString("SymbolDetailsDialog.SelectSize"),
                sizeMap, this::symbolChanged, componentsVisibility.isEchelonHQTypeEnabled() && SymbolCodeHelper
                        .isValidType(symbolCode), this);
        sizeSelection.setDialog(sizePropertyDialog);
        sizeSelection.setValueToStringConverter(this::convertSymbolToSize);
        sizeSelection.setValue(Collections.singletonList(symbolCode));
        sizePropertyDialog.setSelection(Collections.singletonList(symbolCode));

        // Outside the tactical-graphics create/edit mode the size box is disabled for any code
        // that is not a unit.
        runIfTrue(!componentsVisibility.getDialogMode().equals(DialogMode.EDIT_OR_CREATE_TACTICAL_GRAPHICS),
                () -> sizeSelection.setDisable(!SymbolCodeHelper.isUnit(symbolCode)));
    }

    /**
     * Shows the mobility taken from the working code; the dialog is built on each click so it
     * always marks the mobility the code has at that moment.
     */
    private void initMobilityField() {
        SymbolDetailsHelper.Mobility mobility = SymbolDetailsHelper.Mobility.extractMobilityFromSymbolCode(symbolCode);
        mobilitySelection.setValueToStringConverter(ModalListItem::getText);
        mobilitySelection.setValue(Collections.singletonList(new MobilityListItem(mobility, true)));
        mobilitySelection.setDialogOnClick(this::createMobilityPropertyDialog);
    }

    private ModalSelectionDialog<MobilityListItem> createMobilityPropertyDialog() {
        ObservableList<MobilityListItem> items = FXCollections.observableArrayList();
        SymbolDetailsHelper.Mobility currentMobility = SymbolDetailsHelper.Mobility.extractMobilityFromSymbolCode(symbolCode);

        // One row per Mobility value, with only the current one marked; the dialog has no OK
        // button, so a single selection applies the change at once.
        for (SymbolDetailsHelper.Mobility mobility : SymbolDetailsHelper.Mobility.values()) {
            boolean selected = currentMobility == mobility;
            items.add(new MobilityListItem(mobility, selected));
        }

        ModalListDialog modal = new ModalListDialogBuilder()
                .header(RM.getString("SymbolDetailsDialog.SelectMobility"))
                .listItems(items)
                .width(500.0)
                .selectionMode(ModalListDialogBuilder.ListSelectionMode.SINGLE)
                .showOk(false)
                .showCancel(true)
                .modalEvent(selectedItems -> {
                    if (selectedItems.size() == 1) {
                        updateSymbolMobility(((MobilityListItem) selectedItems.get(0)).getMobility());
                        mobilitySelection.setValue(selectedItems);
                    }
                })
                .build();
        return (ModalSelectionDialog) modal;
    }

    /**
     * No code change is made when the user picks the mobility the code already has; otherwise the
     * mobility is replaced and sent through symbolChanged, which also redraws the icon.
     */
    private void updateSymbolMobility(SymbolDetailsHelper.Mobility mobility) {
        // Mobility can only be updated for equipment symbol codes
        SymbolDetailsHelper.Mobility oldMobility = SymbolDetailsHelper.Mobility.extractMobilityFromSymbolCode(symbolCode);
        if (mobility != oldMobility) {
            String newSymbolCode = SymbolDetailsHelper.replaceMobilityInSymbolCode(symbolCode, mobility);
            symbolChanged(Collections.singletonList(newSymbolCode));
        }
    }

    /**
     * The hostility dialog receives the current code and reports picks through symbolChanged; the
     * box text comes from the hostility character at index 1 of the code.
     */
    private void initUnitHostilitySelectionField() {
        SymbolDetailsHelper.fillUnitHostilityMap(hostilityMap);
        unitHostilitySelection.setDialog(new HostilityPropertyDialog(RM.getString("SymbolDetailsDialog.SelectHostility"),
                hostilityMap, symbolCode, this::symbolChanged, this));
        unitHostilitySelection.setValueToStringConverter(this::convertSymbolToHostility);
        unitHostilitySelection.setValue(Collections.singletonList(symbolCode));
    }

    /**
     * The chosen content is written into the Minefield symbol straight away, before the map and
     * dialog are built, so the symbol already holds it if the user never opens the dialog.
     */
    private void initMineTypeSelectionField() {
        MinefieldContent selectedValue;
        if (SymbolMode.CREATE.equals(symbolMode)) {
            selectedValue = getDefaultMineTypeValue();
        } else {
            selectedValue = getMineFieldContentFromSymbol(((SymbolGisObject) currentObject).getSymbol());
        }
        updateMineFieldContent(selectedValue);
        SymbolDetailsHelper.fillMineTypeMap(mineTypeMap, selectedValue);
        createMineTypeDialog();
        mineTypeSelection.setValueToStringConverter(this::convertSymbolToMineType);
        MinefieldContent defaultMinefieldContent = getDefaultMineTypeValue();
        TacticalGraphicMineTypeListCellItem item;
        // Shows the item fillMineTypeMap marked as selected. When none is marked, a new item with
        // the default content's text is shown instead, which needs the map to hold an entry for
        // the default content.
        item = mineTypeMap.values()
                .stream()
                .filter(TacticalGraphicMineTypeListCellItem::isSelected)
                .findAny()
                .orElse(new TacticalGraphicMineTypeListCellItem(mineTypeMap.get(defaultMinefieldContent)
                        .getText(), defaultMinefieldContent, null));
        mineTypeSelection.setValue(Collections.singletonList(item));
    }

    /**
     * Falls back to NOT_OTHERWISE_SPECIFIED for symbols that are not minefields and for minefields
     * with no content set.
     */
    private MinefieldContent getMineFieldContentFromSymbol(Symbol symbol) {
        if (symbol instanceof Minefield) {
            if (((Minefield) symbol).getMinefieldContent() != null) {
                return ((Minefield) symbol).getMinefieldContent();
            }
        }
        return NOT_OTHERWISE_SPECIFIED;
    }

    /**
     * In CREATE mode the hostility character becomes friendly at once; otherwise the code's own
     * character is kept. Either way symbolCode is rewritten here, before the map marks the
     * selected entry.
     */
    private void initTGHostilitySelectionField() {
        String selectedValue;
        if (SymbolMode.CREATE.equals(symbolMode)) {
            selectedValue = String.valueOf(Hostility.FRIENDLY.getHostilityChar());
        } else {
            selectedValue = SymbolDetailsHelper.getHostilityFromSymbolCode(symbolCode);
        }
        updateHostility(selectedValue);
        SymbolDetailsHelper.fillTGHostilityMap(tgHostilityMap, selectedValue);
        // The dialog is built now and built again on each click, so its selected marks follow the
        // hostility the working code has at the moment of opening.
        createHostilityDialog();
        tgHostilitySelection.setOnMouseClicked(event -> createHostilityDialog());
        tgHostilitySelection.setValueToStringConverter(this::convertSymbolToHostility);

        // Fallback item with the localized text for the character, used when no map entry is
        // marked as selected.
        TacticalGraphicHostilityListCellItem customHostilityItem = createHostilityListCellItem(selectedValue);

        TacticalGraphicHostilityListCellItem item;
        item = tgHostilityMap.values()
                .stream()
                .filter(TacticalGraphicHostilityListCellItem::isSelected)
                .findAny()
                .orElse(customHostilityItem);

        tgHostilitySelection.setValue(Collections.singletonList(item));
    }

    private TacticalGraphicHostilityListCellItem createHostilityListCellItem(String hostilityChar) {
        String hostilityString = RM.getString("Symbol.Affiliation." + hostilityChar);
        return new TacticalGraphicHostilityListCellItem(hostilityString, hostilityChar, null);
    }

    /**
     * Builds a one-column grid with one row per mine type. A click closes the dialog and writes
     * the chosen content straight into the minefield symbol; symbolCode is not changed.
     */
    private void createMineTypeDialog() {
        MineTypeListCellItem[] tacticalGraphicHostilityListCellItems = new MineTypeListCellItem[mineTypeMap.size()];
        int pointer = 0;
        for (TacticalGraphicMineTypeListCellItem item : mineTypeMap.values()) {
            tacticalGraphicHostilityListCellItems[pointer++] = new MineTypeListCellItem(item);
        }

        ModalSelectionDialog<TacticalGraphicMineTypeListCellItem> modalSelectionDialog = new ModalGridDialogBuilder()
                .header(RM.getString("SymbolDetailsDialog.SelectMineType"))
                .columnsCount(1)
                .rowCount(tacticalGraphicHostilityListCellItems.length)
                .event(selected -> {
                    updateMineFieldContent(((TacticalGraphicMineTypeListCellItem) selected.get(0)).getMinefieldContent());
                })
                .closeOnItemClick(true)
                .items(Arrays.asList(tacticalGraphicHostilityListCellItems))
                .build();

        mineTypeSelection.setDialog(modalSelectionDialog);
    }

    /**
     * One-column grid with a row per hostility. Each row is marked when its character equals the
     * hostility of the working code. A click rewrites symbolCode and then updates the box text.
     */
    private void createHostilityDialog() {
        HostilityListCellItem[] tacticalGraphicHostilityListCellItems = new HostilityListCellItem[tgHostilityMap.size()];
        int pointer = 0;
        for (TacticalGraphicHostilityListCellItem item : tgHostilityMap.values()) {
            tacticalGraphicHostilityListCellItems[pointer] = new HostilityListCellItem(item);
            tacticalGraphicHostilityListCellItems[pointer++].setSelected(SymbolDetailsHelper.getHostilityFromSymbolCode(symbolCode).equals(item.getHostility()));
        }

        ModalSelectionDialog<TacticalGraphicHostilityListCellItem> modalSelectionDialog = new ModalGridDialogBuilder()
                .header(RM.getString("SymbolDetailsDialog.SelectHostility"))
                .columnsCount(1)
                .rowCount(tacticalGraphicHostilityListCellItems.length)
                .event(selected -> {
                    symbolCode = updateHostility(((TacticalGraphicHostilityListCellItem) selected.get(0)).getHostility());
                    selectHostilityInList();
                })
                .closeOnItemClick(true)
                .items(Arrays.asList(tacticalGraphicHostilityListCellItems))
                .build();

        tgHostilitySelection.setDialog(modalSelectionDialog);
    }

    private void selectHostilityInList() {
        // Index 1 of the symbol code holds the hostility character; for example a code whose
        // second character is "F" selects the entry stored under "F".
        tgHostilitySelection.setValue(Collections.singletonList(tgHostilityMap.get(symbolCode.substring(1, 2))));
    }

    /**
     * Assigns the code with only its hostility character replaced to symbolCode and also returns
     * it; only the first character of the argument is used.
     */
    private String updateHostility(String newHostility) {
        return symbolCode = SymbolDetailsHelper.replaceHostilityCharFromSymbolCode(symbolCode, newHostility
                .charAt(0));
    }

    /**
     * Common comment field for all tactical graphics.
     */
    private void initCommentField() {
        // The same 2000-character limit is used for the length check and inserted into the
        // validation message.
        comment.setMaxLength(MAX_COMMENT_LENGTH);
        comment.setValidationMessage(RM.format("Symbol.Comment.Length", MAX_COMMENT_LENGTH));

        ShapeModelObject object = getCurrentGisObject();
        comment.setText(DetailsDialogUtil.safeGetProperty(object, SymbolProperty.COMMENT));
    }

    /**
     * Lists only the types the current code may change to, builds the toolbox action from the same
     * filter so both paths offer the same choices, and shows the current node as the selected
     * value.
     */
    private void initTypeSelectionField() {
        // Modal grid cell factory
        List<ActionBarMenuItem> actionItems = new ArrayList<>();
        List<GridCell<SymbolNode>> gridCellList = new ArrayList<>();
        Filter<SymbolNode> filter = SymbolDetailsHelper.getFilterByType(symbolCode, subtypeSymbolCode, mainFilter);
        changeToSymbolElements.forEach((symbolNode) -> {
            if (canChangeToSymbol(filter, symbolNode)) {
                gridCellList.add(new SymbolGridCell(symbolNode));
            }
        });

        ChangeSymbolToolboxAction action = new ChangeSymbolToolboxAction(rootNode, symbolNode -> canChangeToSymbol(filter, symbolNode));
        // Add item that opens the symbol toolbox
        actionItems.add(new ActionBarMenuItem(RM.getString("symbolChangeType.Name"), event -> action.doAction()));

        typeSelection.setValueToStringConverter(TypeNode::getName);

        int width;
        // For example 28 cells keep width 362, while 29 or more give 410 to leave room for the
        // scrollbar.
        if (gridCellList.size() < MAX_NUMBER_TYPES_WITHOUT_SCROLLBAR) {
            width = TYPE_DIALOG_WIDTH;
        } else {
            //TYPE_DIALOG_WIDTH + scrollbar width
            width = TYPE_DIALOG_WIDTH + 48;
        }

        ModalSelectionDialog<SymbolNode> dialog = new ModalGridDialogBuilder()
                .stylesheet(FXUtils.getCssResource(this, SymbolDetailsDialogContent.class.getSimpleName()))
                .header(RM.getString("SymbolDetailsDialog.ChangeType"))
                .columnsCount(2)
                .rowCount(gridCellList.size() / 2 + (gridCellList.size() % 2))
                .width(width)
                .items(gridCellList)
                .closeOnItemClick(true)
                .event(this::changeType)
                .actionItems(actionItems)
                .build();

        // The action gets this dialog and this panel so a type picked in the toolbox can be
        // applied here, for example through setType.
        action.setSelectionDialog(dialog);
        action.setDialogContent(this);
        typeSelection.setDialog(dialog);
        typeSelection.setValue(Collections.singletonList(currentSymbolNode));
    }

    /**
     * A node qualifies only when the helper allows changing from the working code to its code, the
     * type filter accepts it, and it is not the object's own type.
     */
    private boolean canChangeToSymbol(Filter<SymbolNode> filter, SymbolNode symbolNode) {
        return SymbolCodeTypeHelper.canChangeSymbol(symbolCode, symbolNode.getCode()) && filter.accept(symbolNode)
                && !isSameAsSelectedObject(symbolNode);
    }

    /**
     * Codes are compared after normalize, and a null subtype on the node counts as "", matching
     * the field. A node with the same code but a different subtype is therefore still offered.
     */
    private boolean isSameAsSelectedObject(SymbolNode symbolNode) {
        // Subtype symbol code represents additional information for certain symbols
        if (symbolNode.getCode().equals(normalize(symbolCode))) {
            String subtypeCode = symbolNode.getSubtypeSymbolCode();
            subtypeCode = subtypeCode == null ? "" : subtypeCode;
            return subtypeCode.equals(this.subtypeSymbolCode);
        }
        return false;
    }

    private String convertSymbolToHostility(String value) {
        // Reads the hostility character at index 1 and looks up "Symbol.Affiliation.<char>"; the
        // size box uses the same scheme with "Echelon.<char>".
        char hostilityChar = value.charAt(1);
        return RM.getString("Symbol.Affiliation." + hostilityChar);
    }

    private String convertSymbolToHostility(TacticalGraphicHostilityListCellItem value) {
        // An empty selection shows "None".
        return value != null ? value.getText() : SYMBOL_CODE_DEFAULT_NAME;
    }

    private String convertSymbolToMineType(TacticalGraphicMineTypeListCellItem value) {
        // Looks the text up in mineTypeMap by content, so the value's content must have an entry
        // in the map.
        return mineTypeMap.get(value.getMinefieldContent()).getText();
    }

    private String convertSymbolToSize(String value) {
        char echelonChar = SymbolDetailsHelper.getEchelonCharFromSymbolCode(value);
        return RM.getString("Echelon." + echelonChar);
    }

    /**
     * The pickers pass the new code as the first list element; any other elements are ignored.
     */
    private void symbolChanged(List<String> strings) {
        symbolCode = strings.get(0);

        runIfTrue(componentsVisibility.isSymbolIconVisible(), () -> updateSymbolIcon());
    }

    /**
     * The provider returns an optional image: it is decorated for the chosen condition and wrapped
     * at preview size. When no image is found the graphic is set to null, which clears the
     * preview.
     */
    private void updateSymbolIcon() {
        ImageView imageView = symbolIconProvider.getSymbolIcon(symbolCode, currentGisSymbolCode.getSubtypeSymbolCode())
                .map(this::decorateImage)
                .map(this::updateSymbolIcon)
                .orElse(null);

        symbolIcon.setGraphic(imageView);
    }

    private Image decorateImage(Image image) {
        // The condition is found by mapping the dropdown text back through the shared map; when
        // nothing matches, the image is returned undecorated.
        List<OperationalCondition> operationalConditions = getKeysByValue(operationalConditionMap, status.getValue());
        // Operation condition is not updated yet
        if (operationalConditions.isEmpty()) {
            return image;
        } else {
            return decorateImage(image, operationalConditions.get(0));
        }
    }

    /**
     * Only DESTROYED and DAMAGED draw on a copy of the image; every other condition returns the
     * original image. For a 56-pixel square image the lines run inside the box from (4,4) to
     * (52,52).
     */
    private Image decorateImage(Image image, OperationalCondition operationalCondition) {
        BufferedImage bufferedImage = toBufferedImage(image);
        Graphics2D graphics = bufferedImage.createGraphics();
        int x = bufferedImage.getMinX() + INSET;
        int y = bufferedImage.getMinY() + INSET;
        int width = bufferedImage.getWidth() - 2 * INSET;
        int height = bufferedImage.getHeight() - 2 * INSET;

        switch (operationalCondition) {
            case DESTROYED:
                drawDestroyed(graphics, x, y, width, height);
                break;
            case DAMAGED:
                drawDamaged(graphics, x, y, width, height);
                break;
            default:
                graphics.dispose();
                return image;
        }

        graphics.dispose();
        return toFxImage(bufferedImage);
    }

    /**
     * Draws one diagonal from bottom-left to top-right, first in the wide white stroke and then in
     * the narrow black one over it.
     */
    private void drawDamaged(Graphics2D graphics, int x, int y, int width, int height) {
        graphics.setColor(Color.WHITE);
        graphics.setStroke(WHITE_LINE_STROKE);
        graphics.drawLine(x, y + height, x + width, y);
        graphics.setColor(Color.BLACK);
        graphics.setStroke(BLACK_LINE_STROKE);
        graphics.drawLine(x, y + height, x + width, y);
    }

    /**
     * Draws both diagonals as an X, all white first and then all black, so neither white line
     * covers part of a black one where they cross.
     */
    private void drawDestroyed(Graphics2D graphics, int x, int y, int width, int height) {
        graphics.setColor(Color.WHITE);
        graphics.setStroke(WHITE_LINE_STROKE);
        graphics.drawLine(x, y + height, x + width, y);
        graphics.drawLine(x, y, x + width, y + height);

        graphics.setColor(Color.BLACK);
        graphics.setStroke(BLACK_LINE_STROKE);
        graphics.drawLine(x, y + height, x + width, y);
        graphics.drawLine(x, y, x + width, y + height);
    }

    /**
     * Updates symbol icon used to display the symbol specific information.
     *
     * @param image representing the symbol icon
     */
    private ImageView updateSymbolIcon(Image image) {
        ImageView imageView = new ImageView(image);
        imageView.setFitHeight(SYMBOL_PREVIEW_HEIGHT);
        imageView.setFitWidth(SYMBOL_PREVIEW_WIDTH);
        return imageView;
    }

    /**
     * Sets the given type as current symbol type and changes the
     * symbol of current object.
     *
     * @param symbolNode the type to select
     */
    public void setType(SymbolNode symbolNode) {
        // Sets the box value first and then follows the same path as a pick in the grid dialog.
        typeSelection.setValue(Collections.singletonList(symbolNode));
        changeType(Collections.singletonList(symbolNode));
    }

    /**
     * Sets selected type from grid as current symbol type and changes the
     * symbol of current object.
     *
     * @param selectedTypes list of types that can be selected
     */
    public void changeType(List<SymbolNode> selectedTypes) {
        // Only the first node is used. The helper merges the new node's code with the working
        // code, taking into account whether the new node is a custom symbol.
        changedSymbolNode = selectedTypes.get(0);

        String newSymbolCode = changedSymbolNode.getCode();
        boolean isCustomSymbol = isCustomSymbol(newSymbolCode, changedSymbolNode.getSubtypeSymbolCode());
        String oldSymbolCode = this.symbolCode;
        this.symbolCode = SymbolDetailsHelper.mergeChangedSymbolCode(this.symbolCode, newSymbolCode, isCustomSymbol);

        updateUIForNewSymbol(oldSymbolCode);
    }

    /**
     * Switching between equipment and non-equipment codes swaps the mobility and size boxes. The
     * icon code is replaced with the new node's subtype before the preview is redrawn.
     */
    private void updateUIForNewSymbol(String oldSymbolCode) {
        // Equipment symbol code updates UI for mobility field
        if (isEquipment(symbolCode)) {
            updateUIForEquipmentSymbol(oldSymbolCode);
        } else {
            updateUIForUnitSymbol(oldSymbolCode);
        }

        currentGisSymbolCode = new GisSymbolCode(symbolCode, changedSymbolNode.getSubtypeSymbolCode());

        updateSymbolIcon();
    }

    /**
     * The mobility field is built again only when the previous code was not equipment; the box
     * then always shows the mobility of the new code.
     */
    private void updateUIForEquipmentSymbol(String oldSymbolCode) {
        if (!isEquipment(oldSymbolCode)) {
            initMobilityField();
            FXUtils.showIfVisible(false, sizeSelectionVBox);
            FXUtils.showIfVisible(true, mobilitySelectionVBox);
        }
        SymbolDetailsHelper.Mobility mobility = SymbolDetailsHelper.Mobility.extractMobilityFromSymbolCode(symbolCode);
        mobilitySelection.setValue(Collections.singletonList(new MobilityListItem(mobility, true)));
    }

    /**
     * The size field is built again only when coming from equipment; it is then enabled only for
     * unit codes and shows the new code's echelon.
     */
    private void updateUIForUnitSymbol(String oldSymbolCode) {
        if (isEquipment(oldSymbolCode)) {
            initSizeSelectionField();
            FXUtils.showIfVisible(false, mobilitySelectionVBox);
            FXUtils.showIfVisible(true, sizeSelectionVBox);
        }
        sizeSelection.setDisable(!SymbolCodeHelper.isUnit(symbolCode));
        sizeSelection.setValue(Collections.singletonList(symbolCode));
    }

    private boolean isCustomSymbol(String symbolCode, String subtypeSymbolCode) {
        return customSymbology.isSymbolSupported(symbolCode, subtypeSymbolCode);
    }

    private Symbol getCurrentSymbol() {
        return ((SymbolGisObject) getCurrentGisObject()).getSymbol();
    }

    private ShapeModelObject getCurrentGisObject() {
        return selectedObject;
    }

    /**
     * Updates shape model object from symbol, maps symbol properties.
     *
     * @return true if gis object is updated successfully and if name is valid.
     * Revert action is prevented from that method. False otherwise.
     */
    public boolean updateSymbolObject() {
        // The context's layer id is switched to the one captured at construction for the save. The
        // finally block restores the previous id even when the save throws.
        LayerId currentLayerId = context.getLayerId();
        try {
            context.setLayerId(symbolLayerId);
            return doUpdateSymbolObject();
        } finally {
            context.setLayerId(currentLayerId);
        }
    }

    private boolean doUpdateSymbolObject() {
        // A deleted symbol is not written back; only the listener is removed, and true lets the
        // panel close.
        if (isDeleted) {
            if (!isReadOnlyMode) {
                context.getSymbolLayer().getGisLayerModel().removeModelChangeListener(changeListener);
            }
            return true;
        }

        // Checks run in this order: name, object validity, then read-only; a read-only panel that
        // passes them closes with nothing written.
        if (componentsVisibility.isNameVisible()) {
            if (!nameField.isValid()) {
                return false;
            }
        }

        if (!isGisObjectValid()) {
            return false;
        }

        if (isReadOnlyMode) {
            return true;
        }

        // Properties are copied before the code is set, so the property writes and the
        // additional-field reads both run against the symbol that still has its old code.
        updateProperties();

        Symbol symbol = ((SymbolGisObject) currentObject).getSymbol();
        if (symbol != null) {
            updateAdditionalFieldsContent(symbol);

            // The subtype comes from the newly chosen type when there is one, otherwise from the
            // icon code, which keeps the original subtype.
            String subtypeSymbolCode = changedSymbolNode != null ? changedSymbolNode.getSubtypeSymbolCode() : currentGisSymbolCode.getSubtypeSymbolCode();
            symbol.setSymbolCode(DomainObjectFactory.createSymbolCode(symbolCode, subtypeSymbolCode));
        }

        // UI state is updated only if dialog mode is not EDIT_UNIT
        if (!componentsVisibility.getDialogMode().equals(DialogMode.EDIT_UNIT)) {
            context.endSymbolEditing(symbol);
        }

        if (changedSymbolNode != null) {
            // changeSymbol returns the symbol that the following steps use.
            symbol = changeSymbol(changedSymbolNode, context, currentObject, symbol, symbolCode);
        }

        // Edit dialog mode is ended here
        if (componentsVisibility.getDialogMode().equals(DialogMode.EDIT_UNIT)
                && context.getSymbolServiceWrapper().getSymbol(symbol.getId(), context.getLayerId()) != null) {
            context.endSymbolEditing(symbol);
        }

        if (!isReadOnlyMode) {
            // The model listener is removed when this save path, or the deleted one above,
            // finishes. Every early false return leaves it registered, so the location field
            // keeps following map edits while the dialog stays open.
            context.getSymbolLayer().getGisLayerModel().removeModelChangeListener(changeListener);
        }

        return true;
    }

    /**
     * Checks if gis object is valid and name is valid. Revert action is
     * prevented if both values are valid.
     *
     * @return true if gis object is valid and name is valid. False otherwise.
     */
    public boolean isSymbolObjectValid() {
        // Runs the same checks as the save without writing anything: deleted or read-only panels
        // always pass, otherwise the name and the object must both be valid.
        if (isDeleted || isReadOnlyMode) {
            return true;
        }

        if (componentsVisibility.isNameVisible()) {
            if (!nameField.isValid()) {
                return false;
            }
        }

        if (!isGisObjectValid()) {
            return false;
        }

        return true;
    }

    // Tactical graphics without name also have additional attributes
    private void updateAdditionalFieldsContent(Symbol symbol) {
        // Each controller writes its own fields into the symbol; an empty controller list changes
        // nothing.
        additionalFieldControllers.forEach(adapter -> adapter.readFields(symbol));
    }

    /**
     * Update the value of the {@link MinefieldContent}.
     *
     * @param mineType value of the new {@link MinefieldContent}
     */
    private void updateMineFieldContent(MinefieldContent mineType) {
        // Symbols that are not minefields are left unchanged.
        Symbol symbol = ((SymbolGisObject) currentObject).getSymbol();
        if (symbol instanceof Minefield) {
            Minefield minefield = (Minefield) symbol;
            minefield.setMinefieldContent(mineType);
        }
    }

    /**
     * Range fans return true straight away. Boundary lines must have both organisation names
     * filled or both empty. A visible location field on a point code must hold a value. Then every
     * additional-field controller is checked.
     */
    private boolean isGisObjectValid() {
        if (RangeFansHelper.isRangeFanSectorOrCircular(getCurrentSymbol())) {
            // Range fan dialog fields are validated separately
            return true;
        }
        if (SymbolCodeHelper.isBoundaryLine(symbolCode)) {
            Boolean valid = validateOrganisationalFields();
            // A null result means both names are filled, so the additional fields still have to be
            // checked; true (both empty) or false returns at once.
            if (valid != null) {
                return valid;
            }
        } else if (LocationTypeEnum.POINT.equals(SymbolCodeCache.instance().getLocationType(symbolCode)) && componentsVisibility.isLocationVisible() && locationField.getValue() == null) {
            locationField.setInvalidValueStyle();
            return false;
        }

        // Check additional fields. Currently used for tactical graphics.
        boolean additionalFieldsValid = true;
        // Every controller is styled valid or invalid even after one fails, so all bad fields are
        // marked in one pass; the result becomes false once any controller fails.
        for (TacticalGraphicsAdditionalFieldController controller : additionalFieldControllers) {
            if (!controller.isValid()) {
                controller.setInvalid();
                additionalFieldsValid = controller.isValid();
            } else {
                controller.setValid();
            }
        }

        return additionalFieldsValid;
    }

    /**
     * Returns three states: true when both fields are empty, false when only one is filled, with
     * that empty field marked, and null when both are filled. Whitespace-only or null values count
     * as empty and are cleared first.
     */
    private Boolean validateOrganisationalFields() {
        makeEmptyIfHasSpacesOnly(leftOrganization);
        makeEmptyIfHasSpacesOnly(rightOrganization);

        String leftText = leftOrganization.getValue();
        String rightText = rightOrganization.getValue();

        if (leftText.isEmpty() && rightText.isEmpty()) {
            leftOrganization.setValidValueStyle();
            rightOrganization.setValidValueStyle();
            return true;
        } else if (leftText.isEmpty()) {
            leftOrganization.setInvalidValueStyle();
            return false;
        } else if (rightText.isEmpty()) {
            rightOrganization.setInvalidValueStyle();
            return false;
        } else {
            leftOrganization.setValidValueStyle();
            rightOrganization.setValidValueStyle();
        }
        return null;
    }

    private void makeEmptyIfHasSpacesOnly(TextField textField) {
        if (hasOnlySpaceSymbols(textField.getValue())) {
            textField.setValue("");
        }
    }

    private boolean hasOnlySpaceSymbols(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * Each visible field is written back. The status text is mapped back to a condition, and the
     * observation time is converted from milliseconds into the report.
     */
    private void updateProperties() {
        ShapeModelObject object = currentObject;

        runIfTrue(componentsVisibility.isMineTypeVisible(),
                () -> object.setSymbolProperty(SymbolProperty.MINE_FIELD_CONTENT,
                        getMineFieldContentFromSymbol(((SymbolGisObject) currentObject)
                                .getSymbol())));
        runIfTrue(componentsVisibility.isNameVisible(),
                () -> object.setSymbolProperty(SymbolProperty.NAME, nameField.getValue()));
        runIfTrue(componentsVisibility.isLocationVisible(),
                () -> updateLocation((SymbolGisObject) object));
        runIfTrue(componentsVisibility.isCommentVisible(),
                () -> object.setSymbolProperty(SymbolProperty.COMMENT, comment.getText()));
        runIfTrue(componentsVisibility.isStatusVisible(),
                () -> updateOperationalCondition(getKeysByValue(operationalConditionMap,
                        status.getValue()).get(0)));
        runIfTrue(componentsVisibility.isLeftOrganizationVisible(), () -> {
            object.setSymbolProperty(SymbolProperty.LEFT_ORGANISATION, leftOrganization.getValue());
            object.setSymbolProperty(SymbolProperty.RIGHT_ORGANISATION, rightOrganization.getValue());
        });
        runIfTrue(componentsVisibility.isOccupantVisible(),
                () -> object.setSymbolProperty(SymbolProperty.OCCUPANT, occupant.getValue()));
        runIfTrue(componentsVisibility.isObservationTimeVisible(),
                () -> getCurrentSymbol().getReport().setReported(convertToXmlGregorianCalendar(observationTimeField
                        .getDTGTextField().getValueAsMillis())));
    }

    /**
     * The altitudes are rewritten at once for the new type. The symbol update is queued on the
     * Swing event thread, and the layer id is read when the task runs, not when it is queued.
     */
    private void updateRangeFanAltitudeType(AltitudeType altitudeType) {
        this.currentObject.setSymbolProperty(SymbolProperty.RANGE_FAN_ALTITUDES,
                AltitudeTypeUtils.prepareAltitudesForSave(this.currentObject, altitudeType));
        Symbol symbol = ((SymbolGisObject) currentObject).getSymbol();
        SwingUtilities.invokeLater(() -> {
            context.getSymbolServiceWrapper().updateSymbol(symbol, context.getLayerId());
        });
    }

    /**
     * Only point objects and range-fan sector or circular codes take the field's position. The
     * altitude is read before setPoints and set again afterwards on the location the symbol then
     * holds, so the altitude stays as it was.
     */
    private void updateLocation(SymbolGisObject object) {
        // In case of ranges, the position is set only from
        // the position field and the altitude is not affected
        if (SymbolModelObjectType.POINT.equals(object.getType()) || SymbolCodeHelper.isRangeFanSectorOrCircular(object
                .getSymbolCode().getSymbolCode())) {
            List<GisPoint> list = new LinkedList<>();
            list.add(locationField.getValue());
            Altitude altitude = getAltitude(object.getSymbol().getLocation());
            object.setPoints(list);
            restoreAltitude(object.getSymbol().getLocation(), altitude);
        }
    }

    /**
     * Non-point locations give null, and restoreAltitude then does nothing for them.
     */
    private Altitude getAltitude(Location location) {
        Altitude altitude = null;
        if (location instanceof Point) {
            altitude = ((Point) location).getAltitude();
        }
        return altitude;
    }

    private void restoreAltitude(Location location, Altitude altitude) {
        if (location instanceof Point) {
            ((Point) location).setAltitude(altitude);
        }
    }

    /**
     * Unit, installation and equipment symbols are handled alike: the status is derived from the
     * old status and the chosen condition, and the qualifier is reset to NONE. Symbols of any
     * other type are left unchanged.
     */
    private void updateOperationalCondition(OperationalCondition operationalCondition) {
        Symbol symbol = ((SymbolGisObject) currentObject).getSymbol();
        if (symbol instanceof Unit) {
            Unit unit = (Unit) symbol;
            OperationalStatus originalStatus = unit.getOperationalStatus();
            OperationalStatus operationStatus = OperationalConditionConverter.statusFromCondition(originalStatus,
                    operationalCondition);
            unit.setOperationalStatus(operationStatus);
            unit.setStatusQualifier(StatusQualifierOrganisation.NONE);
        } else if (symbol instanceof Installation) {
            Installation installation = (Installation) symbol;
            OperationalStatus originalStatus = installation.getOperationalStatus();
            OperationalStatus operationStatus = OperationalConditionConverter.statusFromCondition(originalStatus,
                    operationalCondition);
            installation.setOperationalStatus(operationStatus);
            installation.setStatusQualifierInstallation(StatusQualifierInstallation.NONE);

        } else if (symbol instanceof Equipment) {
            Equipment equipment = (Equipment) symbol;
            OperationalStatus originalStatus = equipment.getOperationalStatus();
            OperationalStatus operationStatus = OperationalConditionConverter.statusFromCondition(originalStatus,
                    operationalCondition);
            equipment.setOperationalStatus(operationStatus);
            equipment.setStatusQualifier(StatusQualifierEquipment.NONE);
        }
    }

    boolean isLocationValid() {
        // A hidden location field always counts as valid.
        return componentsVisibility.isLocationVisible() ? locationField.isValid() : true;
    }

    void revertLocation() {
        // Restores the last position known from the map, since the model listener moves
        // originalLocation on every update of this object.
        locationField.setValue(originalLocation);
    }

    void validateObservationField() {
        // An invalid typed time is replaced by the time the panel was opened with, not by the last
        // valid value.
        if (!observationTimeField.getDTGTextField().isValueValid()) {
            revertObservationTime();
        }
    }

    private void revertObservationTime() {
        observationTimeField.getDTGTextField().setTimeValue(originalObservationTime.toGregorianCalendar().getTimeInMillis());
    }

    boolean isLeftOrganizationVisible() {
        return this.componentsVisibility.isLeftOrganizationVisible();
    }

    /**
     * Focus is requested on a later FX pulse, with the caret moved to the end, and the request is
     * queued again on each pulse until the field reports focus.
     */
    void tryRequestFocus() {
        Platform.runLater(() -> {
            leftOrganization.requestFocus();
            leftOrganization.end();
            if (!leftOrganization.isFieldFocused()) {
                tryRequestFocus();
            }
        });
    }

    private boolean symbolChanged() {
        return workingSymbol != null || workingSymbol != getCurrentSymbol();
    }

    /**
     * Refreshes the cached symbol from the selected object when symbolChanged() reports a change,
     * and returns the cached value.
     */
    public Symbol getActiveSymbol() {
        if (symbolChanged()) {
            workingSymbol = getCurrentSymbol();
        }

        return workingSymbol;
    }

    public boolean isEditingMode() {
        // A null context counts as not editing; isCreationMode treats a null context the same way.
        return context != null && (context.isSymbolEditingStarted() || context.isSymbolMovingStarted());
    }

    /**
     * The cache is filled on first use and whenever selectedObject refers to a different object.
     */
    public ShapeModelObject getActiveGisObject() {
        if (gisObjectChanged()) {
            workingGisObject = getCurrentGisObject();
        }

        return workingGisObject;
    }

    private boolean gisObjectChanged() {
        return workingGisObject != getCurrentGisObject() || workingGisObject == null;
    }

    public boolean isCreationMode() {
        return context != null && context.isSymbolCreationStarted();
    }

    Object getSelectedObjectId() {
        return selectedObject.getId();
    }

    /**
     * Model class for {@link ModalListItem}s which contains the mobility
     * property.
     */
    private static class MobilityListItem extends ModalListItem {

        /**
         * Value returned to updateSymbolMobility when this row is picked.
         */
        private final SymbolDetailsHelper.Mobility mobility;

        private MobilityListItem(String text, Node node, SymbolDetailsHelper.Mobility mobility, boolean selected) {
            super(text, node, selected);
            this.mobility = mobility;
        }

        /**
         * Takes the row text and icon from the helper for the given mobility.
         */
        MobilityListItem(SymbolDetailsHelper.Mobility mobility, boolean selected) {
            this(getMobilityDisplayName(mobility),
                    getMobilityIcon(mobility),
                    mobility,
                    selected);
        }

        SymbolDetailsHelper.Mobility getMobility() {
            return mobility;
        }
    }

    /**
     * Registered in the constructor unless the panel is read-only, and removed when the panel is
     * saved or deleted. Added and removed objects are ignored.
     */
    private class SymbolUpdateModelChangeListener implements GisModelChangeListener<ShapeModelObject> {

        @Override
        public void objectsAdded(Collection<ShapeModelObject> objects) {
            // Do nothing
        }

        @Override
        public void objectsRemoved(Collection<ShapeModelObject> objects) {
            // Do nothing
        }

        @Override
        public void objectsUpdated(Collection<ShapeModelObject> objects) {
            // Runs only when the location field is shown. For the object with this panel's id, it
            // moves the field and the revert target to the new map position, so a revert returns
            // to where the map last placed it.
            if (componentsVisibility.isLocationVisible()) {
                for (ShapeModelObject shapeModelObject : objects) {
                    if (shapeModelObject.getId().equals(currentObject.getId())) {
                        locationField.setValue(shapeModelObject.getPosition());
                        originalLocation = shapeModelObject.getPosition();
                    }
                }
            }
        }
    }
}
