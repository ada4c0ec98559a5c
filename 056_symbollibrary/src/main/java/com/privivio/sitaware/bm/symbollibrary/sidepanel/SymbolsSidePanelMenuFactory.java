/*
 * Builds the side panel's menu elements and buttons for map symbols from a toolbar configuration
 * tree of context menu items, handing each configured item to the element factory along with a map
 * point, the selected object or an editing controller. Setters store the shared state that the
 * no-argument create methods read: the context, the configuration item, the selected object, the
 * long-press event, the edit controller, the details panel, the read-only flag and the close
 * action. These must be set before the matching create method runs. Coordinate, send and turret
 * items are ordered by their configured index. Creation items are split by whether they carry a
 * subtype symbol code, and grouped items open a hostility dialog only when tapped.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.DelayRestrictedMenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sit.SITSymbolMenuFactory;
import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.controller.ObjectEditingControllerImpl;
import com.privivio.sitaware.bm.symbollibrary.controller.SymbolEditingControllerModel;
import com.privivio.sitaware.bm.symbollibrary.message.PositionMessageSender;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.holder.EditMenuElementActionHolderFactory;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.element.AddRangeElementFactory;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.element.DeclutterElementFactory;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.element.SymbolsSidePanelElementFactory;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.HostilityListCellItem;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.SelectHostilityModalDialog;
import com.privivio.sitaware.bm.symbollibrary.toolbar.ButtonsHelper;
import com.privivio.sitaware.bm.symbollibrary.toolbar.SymbolToolbarXMLConfigurationProvider;
import com.privivio.sitaware.bm.symbollibrary.toolbar.SymbolsToolbarUtil;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.ContextMenuItem;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.CopySymbolCoordinateItem;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.CreateSymbolItem;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.DeleteSymbolItem;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.EditSymbolItem;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.MenuItem;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.MoveSymbolItem;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.RotateTurretItem;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.SendPositionItem;
import com.privivio.sitaware.bm.symbolsresources.SymbolGroup;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectEditingController;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayer;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.MenuButton;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;
import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javafx.scene.image.ImageView;

/**
 * Class that implements SITSymbolMenuFactory by factoring up all side panel context menu related logic.
 */
public class SymbolsSidePanelMenuFactory implements SITSymbolMenuFactory {

    /**
     * The delay after a menu element has been pushed before it can be fired again
     */
    private final long MENU_ELEMENT_TRIGGER_DELAY = 2000L;

    /**
     * Builds every concrete element; some calls first push state into it (read-only mode, close
     * action), so those setters run before the create call.
     */
    private final SymbolsSidePanelElementFactory elementFactory;
    private final GisComponent gis;
    private final License license;
    private final PositionMessageSender messageSender;

    /**
     * Only read through getLayerId and passed to the range and styling factories, so any create
     * method using it needs setCurrentContext called first.
     */
    private Context context;
    private ObjectEditingController<ShapeModelObject> editController;
    /**
     * Configuration node that the no-argument create methods iterate; if it was never set, those
     * loops fail on null.
     */
    private ContextMenuItem contextMenuItem;
    private ShapeModelObject selectedObject;
    /**
     * May be null when the menu is not opened from a long press on the map; it feeds the selection
     * point and the location-selected flag.
     */
    private GisLongPressEvent longPressEvent;
    private SidePanelActionBar detailsSketchObjectSidePanel;
    private boolean isReadOnlyMode;
    private Runnable planSidePanelCloseOnExitAction;
    private PositionService positionService;

    /**
     * Resolves labels such as SetLocation and the menu items' message keys, looking them up
     * against both listed classes.
     */
    private static final ResourceManager RM = new ResourceManager(new Class[]{SymbolsSidePanelMenuFactory.class, SymbolGroup.class});

    /**
     * Constructor.
     *
     * @param elementFactory   the factory responsible for creating menu elements
     * @param gis              the GIS component
     * @param license          the license object
     * @param messageSender    message sender for position messages
     */
    public SymbolsSidePanelMenuFactory(
            SymbolsSidePanelElementFactory elementFactory,
            GisComponent gis,
            License license,
            PositionMessageSender messageSender) {
        this.elementFactory = elementFactory;
        this.gis = gis;
        this.license = license;
        this.messageSender = messageSender;
    }

    public void setPositionService(PositionService positionService) {
        this.positionService = positionService;
    }

    @Override
    public List<MenuElement> createCopyGridElements() {
        // Unlike the send and turret grids, this keeps configuration order and copies each item's
        // index onto its element, so two items with the same index both stay in the list.
        List<MenuElement> elements = new ArrayList<>();
        //Create copy coordinate elements
        GisPoint copyPoint = SymbolsToolbarUtil.getSelectionPoint(selectedObject, longPressEvent);
        for (CopySymbolCoordinateItem item : contextMenuItem.getCopySymbolCoordinateItem()) {
            MenuElement copyCoordinateElement = elementFactory.createCopySymbolCoordinateMenuElement(item, copyPoint);
            copyCoordinateElement.setIndex(item.getIndex());
            elements.add(copyCoordinateElement);
        }

        return elements;
    }

    @Override
    public List<MenuElement> createSendGridElements() {
        // The TreeMap sorts elements by ascending item index. Items indexed 3, 1, 2 come out as 1,
        // 2, 3, and a later item with an index already present replaces the earlier one.
        Map<Integer, MenuElement> indexToElementMap = new TreeMap<>();
        // Create send position elements
        addSendPositionItems(indexToElementMap, contextMenuItem, selectedObject, messageSender, longPressEvent);

        return new ArrayList(indexToElementMap.values());
    }

    @Override
    public List<MenuButton> createRotateTurretElements() {
        Map<Integer, MenuElement> indexToElementMap = new TreeMap<>();

        // Create rotate turret elements
        addRotateTurretItems(indexToElementMap, contextMenuItem, selectedObject, longPressEvent);

        return new ArrayList(indexToElementMap.values());
    }

    @Override
    public List<MenuElement> createAddRemovePointsElements() {
        // This symbol menu offers no add/remove-point or route-export actions, so both methods
        // return an empty, mutable list.
        return new ArrayList<>();
    }

    @Override
    public List<MenuElement> createExportRouteElements() {
        return new ArrayList<>();
    }

    public List<MenuElement> createAdditionalMenuElements() {
        // Delegates to the static SymbolsSidePanel lookup with the current selection, event and
        // the context's layer id; a null context fails here.
        return SymbolsSidePanel.getAdditionalMenuElements(selectedObject, longPressEvent, context.getLayerId());
    }

    @Override
    public Optional<MenuElement> createClutterElement() {
        // Empty Optional means no declutter entry for this object; the GIS component is needed to
        // inspect clutter groups on the map.
        return DeclutterElementFactory.createClutterGroupMenuElement(gis, selectedObject);
    }

    @Override
    public Optional<MenuElement> createAddRangeElement() {
        return AddRangeElementFactory.createMenuElement(selectedObject, context);
    }

    @Override
    public List<MenuElement> createAddonsElements() {
        return SymbolsSidePanel.getMenuElements(selectedObject, longPressEvent, context.getLayerId());
    }

    @Override
    public List<MenuElement> createBookmarkElements() {
        return SymbolsSidePanel.getBookmarkElements(selectedObject, longPressEvent, context.getLayerId());
    }

    private void addCopyCoordinateItems(Map<Integer, MenuElement> indexToElementMap,
            ContextMenuItem contextMenuItem,
            ShapeModelObject selectedObject,
            GisLongPressEvent event) {
        // One selection point is computed for all copy items, so every copy element in a menu
        // refers to the same location.
        GisPoint copyPoint = SymbolsToolbarUtil.getSelectionPoint(selectedObject, event);
        // The element's position in the result comes only from the map key, not from setIndex as
        // in createCopyGridElements.
        for (CopySymbolCoordinateItem item : contextMenuItem.getCopySymbolCoordinateItem()) {
            MenuElement copyCoordinateElement = elementFactory.createCopySymbolCoordinateMenuElement(item, copyPoint);
            indexToElementMap.put(item.getIndex(), copyCoordinateElement);
        }
    }

    private void addSendPositionItems(Map<Integer, MenuElement> indexToElementMap,
            ContextMenuItem contextMenuItem,
            ShapeModelObject selectedObject,
            PositionMessageSender positionMessageSender,
            GisLongPressEvent event) {
        // Do not create any send position items if no message can be sent
        if (!positionMessageSender.canSendMessage()) {
            return;
        }

        // Create send position elements
        GisPoint sendPoint = SymbolsToolbarUtil.getSelectionPoint(selectedObject, event);
        for (SendPositionItem item : contextMenuItem.getSendPositionItem()) {
            MenuElement sendPositionElement = elementFactory.createSendPositionMenuElement(item, sendPoint, positionMessageSender);
            indexToElementMap.put(item.getIndex(), sendPositionElement);
        }
    }

    private void addRotateTurretItems(Map<Integer, MenuElement> indexToElementMap,
            ContextMenuItem contextMenuItem,
            ShapeModelObject selectedObject,
            GisLongPressEvent event) {
        // Make sure that the target is turnable and the user is granted the corresponding feature
        if (!elementFactory.isTurretTurnable() || !license.hasFeature("sitaware-frontline@version/reporting")) {
            return;
        }

        GisPoint rotatePoint = SymbolsToolbarUtil.getSelectionPoint(selectedObject, event);
        for (RotateTurretItem item : contextMenuItem.getRotateTurretItem()) {
            // The GIS geo tools are passed so the element can compute rotation relative to the
            // chosen point.
            MenuElement rotateElement = elementFactory.createRotateTurretMenuElement(item, rotatePoint,
                    gis.getGeoTools());
            indexToElementMap.put(item.getIndex(), rotateElement);
        }
    }

    public List<MenuElement> getCoordinateMenuElements(
            ContextMenuItem contextMenuItem,
            GisLongPressEvent event) {

        // Copy, send and turret items share one map, so their indices compete. A send item with
        // index 1 replaces a copy item with index 1 because it is added later.
        Map<Integer, MenuElement> indexToElementMap = new TreeMap<>();
        // Null is passed as the selected object, so only the long-press event is offered to
        // getSelectionPoint for all three kinds.
        addCopyCoordinateItems(indexToElementMap, contextMenuItem, null, event);
        addSendPositionItems(indexToElementMap, contextMenuItem, null, messageSender, event);
        addRotateTurretItems(indexToElementMap, contextMenuItem, null, event);

        List<MenuElement> menuElements = new ArrayList<>(indexToElementMap.values());
        // The set-location button is appended after the sorted elements, so it is always last
        // regardless of its index of 0, and it exists only when a position service was injected
        // before this call.
        if (positionService != null) {
            menuElements.add(createSetLocationButton(event));
        }

        return menuElements;
    }

    private MenuElement createSetLocationButton(GisLongPressEvent e) {
        // The label key doubles as the element id; the THIRD width matches the other context
        // buttons built here.
        return new MenuElement("SetLocation",
                RM.getString("SetLocation"), 0,
                GlyphReader.instance().getGlyph('\ue924'),
                SidePanelWidth.THIRD,
                () -> {
                    // Runs on tap, reading the event's longitude and latitude and the
                    // positionService field at that moment rather than when the button was built.
                    Position position = new Position();
                    position.setLongitude(e.getLon());
                    position.setLatitude(e.getLat());
                    positionService.setPosition(position);
                });
    }

    /**
     * Creates menu elements from the contextMenuItem's createSymbolItems that
     * have no subtype symbol code.
     *
     * @param contextMenuItem the context menu item holding the create symbol items
     * @param event the long press event, or null if no location is selected
     * @param symbolsSidePanel the SymbolsSidePanel holding the side panel.
     * @return list of menu elements that represent create symbols menu items
     */
    private List<MenuElement> getCreateElements(
            ContextMenuItem contextMenuItem,
            GisLongPressEvent event,
            SymbolsSidePanel symbolsSidePanel,
            Runnable planSidePanelCloseOnExitAction) {
        List<MenuElement> createElements = new LinkedList<>();
        // The location-selected flag is static and shared through the factory, so it is refreshed
        // from this event before any creation element is built.
        SymbolsSidePanelElementFactory.setSymbolLocationSelected(event != null);

        // An element is created for every item, but only those without a subtype code are kept.
        // getGeneralMenuItems keeps the complementary set, so together they cover each item once.
        for (CreateSymbolItem createSymbolElement : contextMenuItem.getCreateSymbolItem()) {
            MenuElement creationItem = elementFactory.createSymbolCreationContextMenuElement(createSymbolElement, event, symbolsSidePanel, planSidePanelCloseOnExitAction);
            if (createSymbolElement.getSubtypeSymbolCode() == null) {
                createElements.add(creationItem);
            }
        }

        return createElements;
    }

    void setCurrentContext(Context context) {
        this.context = context;
    }

    public void setContextMenuItem(ContextMenuItem contextMenuItem) {
        this.contextMenuItem = contextMenuItem;
    }

    public void setSelectedObject(ShapeModelObject selectedObject) {
        this.selectedObject = selectedObject;
    }

    void setLongPressEvent(GisLongPressEvent longPressEvent) {
        this.longPressEvent = longPressEvent;
    }

    public void setEditController(ObjectEditingController<ShapeModelObject> editController) {
        this.editController = editController;
    }

    void setDetailsSketchObjectSidePanel(SidePanelActionBar detailsSketchObjectSidePanel) {
        this.detailsSketchObjectSidePanel = detailsSketchObjectSidePanel;
    }

    List<MenuElement> getCreateHostilitySymbolElements(ContextMenuItem contextMenuItem,
            GisLongPressEvent event,
            SymbolsSidePanel symbolsSidePanel,
            Runnable planSidePanelCloseOnExitAction) {
        // These are the items without a subtype symbol code, built by getCreateElements.
        List<MenuElement> menuElements = getCreateElements(contextMenuItem, event, symbolsSidePanel, planSidePanelCloseOnExitAction);

        // Ensure that hostility symbol menu elements can only be executed once within a specific time period
        return Collections.unmodifiableList(wrapInExecuteOnceMenuElements(menuElements));
    }

    private List<MenuElement> wrapInExecuteOnceMenuElements(List<MenuElement> menuElements) {
        // Each element is wrapped with the 2000 ms delay; per the field's comment, a tap at 0 ms
        // fires and another tap within the next two seconds should not fire again.
        return menuElements
                .stream()
                .map(m -> new DelayRestrictedMenuElement(m, MENU_ELEMENT_TRIGGER_DELAY))
                .collect(Collectors.toList());
    }

    List<MenuElement> getCreateGeneralSymbolElements(ContextMenuItem contextMenuItem,
            GisLongPressEvent e,
            SymbolsSidePanel symbolsSidePanel,
            Runnable planSidePanelCloseOnExitAction) {
        // Null is passed for both the selected object and the edit controller, so menu visibility
        // is checked without any selection.
        return Collections.unmodifiableList(
                getGeneralMenuItems(contextMenuItem, null, null, e, symbolsSidePanel, planSidePanelCloseOnExitAction)
        );
    }

    List<MenuElement> getCreateSketchObjectElements(SymbolToolbarXMLConfigurationProvider provider,
            MenuItem menuItem,
            SidePanelActionBar symbolsSidePanel,
            Runnable planSidePanelCloseOnExitAction) {
        return Collections.unmodifiableList(
                createCreateSketchObjectElements(provider, menuItem, symbolsSidePanel, planSidePanelCloseOnExitAction)
        );
    }

    public List<MenuButton> createSymbolDetailsElement() {
        List<MenuButton> elements = new ArrayList<>();
        // The edit buttons appear only when the layer control supports the symbol and editing is
        // allowed; otherwise the empty list is returned.
        if (gis.getLayerControl().isSymbolSupported(selectedObject) && SymbolsToolbarUtil.isEditingAllowed(selectedObject)) {
            // Read-only mode is pushed into the shared factory before any details button is built,
            // so the buttons reflect the current mode.
            elementFactory.setReadOnlyMode(isReadOnlyMode);
            //Create edit symbol elements
            for (EditSymbolItem editSymbolItem : contextMenuItem.getEditSymbolItem()) {
                MenuButton editElement = elementFactory.createDetailsSymbolMenuElement(editSymbolItem, selectedObject, detailsSketchObjectSidePanel);
                elements.add(editElement);
            }
            return elements;
        }
        return elements;
    }

    public List<MenuElement> createChangeSymbolElement() {
        return null;
    }

    @Override
    public List<MenuButton> createMoveSymbolElements() {
        List<MenuButton> elements = new ArrayList<>();
        // Requires the edit controller to be an ObjectEditingControllerImpl whose model is a
        // SymbolEditingControllerModel. Another type throws ClassCastException, and the layer is
        // read before the null checks below.
        GisLayer layer = ((SymbolEditingControllerModel) ((ObjectEditingControllerImpl) editController).getModel()).getLayer();
        // Move buttons need a selected object the layer control lets move, and a non-null layer
        // that, cast to SymbolLayer, reports itself editable.
        if (selectedObject != null && SymbolsToolbarUtil.canMoveObject(selectedObject, gis.getLayerControl()) &&
                layer != null && ((SymbolLayer) layer).isEditable()) {

            for (MoveSymbolItem moveSymbolItem : contextMenuItem.getMoveSymbolItem()) {
                MenuButton moveElement = elementFactory.createMoveMenuElement(moveSymbolItem, selectedObject, editController, detailsSketchObjectSidePanel);
                elements.add(moveElement);
            }
            return elements;
        }
        return elements;
    }

    @Override
    public List<MenuButton> createDeleteSymbolElements() {
        List<MenuButton> elements = new ArrayList<>();
        for (DeleteSymbolItem deleteSymbolItem : contextMenuItem.getDeleteSymbolItem()) {
            // The close action is set on the factory before each delete button is created, so
            // every button is built with the currently stored action.
            elementFactory.setPlanSidePanelCloseOnExitAction(planSidePanelCloseOnExitAction);
            MenuButton deleteMenuElement = elementFactory.createDeleteMenuElement(deleteSymbolItem, detailsSketchObjectSidePanel);
            elements.add(deleteMenuElement);
        }
        return elements;
    }

    public List<MenuButton> createStyleSymbolElements() {
        List<MenuButton> elements = new ArrayList<>();
        //Get a menu item allowed to show for the Edit menu button
        MenuItem menuItem = contextMenuItem.getMenuItem()
                .stream()
                .filter(menuChildItem -> SymbolsToolbarUtil.isMenuAllowedToShow(menuChildItem, selectedObject))
                .findAny()
                .orElse(null);

        // Null here, not an empty list, signals that no styling menu applies, so callers must
        // check for null.
        if (menuItem == null) {
            return null;
        }
        //Action holder factory shared by all styling elements of this menu item
        EditMenuElementActionHolderFactory actionHolderFactory = new EditMenuElementActionHolderFactory(context, selectedObject);

        // Child menu items are filtered by visibility for the selected object, and factory results
        // with a null button are skipped.
        menuItem.getMenuItem().stream().filter(childItems -> SymbolsToolbarUtil.isMenuAllowedToShow(childItems, selectedObject))
                .forEach(childItem -> {
                    MenuButton menuButton = elementFactory.createStylingMenuElement(childItem, actionHolderFactory).getMenuElement();

                    if (menuButton != null) {
                        elements.add(menuButton);
                    }
                });

        // Styling symbol items are not filtered by visibility; only null buttons are dropped.
        menuItem.getStylingSymbolItem().stream().forEach(childItem -> {
            MenuButton menuButton = elementFactory.createDashedStylingMenuElement(childItem, actionHolderFactory).getMenuElement();

            if (menuButton != null) {
                elements.add(menuButton);
            }

        });

        return elements;
    }

    List<MenuElement> getGeneralMenuItems(ContextMenuItem contextMenuItem,
            ShapeModelObject selectedObject,
            ObjectEditingController<ShapeModelObject> editController,
            GisLongPressEvent e,
            SymbolsSidePanel symbolsSidePanel,
            Runnable planSidePanelCloseOnExitAction) {
        List<MenuElement> menuElementList = new ArrayList<>();
        //Create context Menu Buttons
        contextMenuItem.getMenuItem()
                .stream()
                .filter(childItem -> SymbolsToolbarUtil.isMenuAllowedToShow(childItem, selectedObject))
                .forEach(childItem -> {
                    List<MenuElement> menuItem = createContextMenuItem(childItem, e, symbolsSidePanel, planSidePanelCloseOnExitAction);
                    menuElementList.addAll(menuItem);
                });

        // Refreshes the static location flag before the creation loop below, because the same flag
        // may have been set by an earlier call with a different event.
        SymbolsSidePanelElementFactory.setSymbolLocationSelected(e != null);

        for (CreateSymbolItem createSymbolElement : contextMenuItem.getCreateSymbolItem()) {
            MenuElement creationItem = elementFactory.createSymbolCreationContextMenuElement(createSymbolElement, e, symbolsSidePanel, planSidePanelCloseOnExitAction);
            // Only items with a subtype symbol code are kept here, the opposite of
            // getCreateElements.
            if (createSymbolElement.getSubtypeSymbolCode() != null) {
                menuElementList.add(creationItem);
            }
        }
        return menuElementList;
    }

    private List<MenuElement> createCreateSketchObjectElements(SymbolToolbarXMLConfigurationProvider provider,
            MenuItem menuItem,
            SidePanelActionBar symbolsSidePanel, Runnable planSidePanelCloseOnExitAction) {
        List<MenuElement> createElements = new LinkedList<>();

        // Items are kept only if the route-operation check for their symbol code passes against
        // the license.
        menuItem.getCreateSymbolItem().stream()
                .filter(createSymbolElement -> SymbolsToolbarUtil.isRouteOperationItemAllowedToShow(createSymbolElement.getSymbolCode(), license))
                .forEach(createSymbolElement -> {
                    MenuElement element = elementFactory.createSketchSymbolMenuElement(provider, createSymbolElement, symbolsSidePanel, planSidePanelCloseOnExitAction);
                    createElements.add(element);
                });

        return createElements;
    }

    public List<MenuButton> createTacticalGraphicsElements(MenuItem menuItem,
            SidePanelActionBar previousSidePanel,
            Runnable planSidePanelCloseOnExitAction) {
        List<MenuButton> createElements = new LinkedList<>();

        // Every creation item is turned into a tactical graphic button, with no license or
        // visibility filter.
        menuItem.getCreateSymbolItem().stream()
                .forEach(createSymbolElement -> {
                    MenuButton element = elementFactory.createTacticalGraphicMenuElement(createSymbolElement, previousSidePanel, planSidePanelCloseOnExitAction);
                    createElements.add(element);
                });

        return createElements;
    }

    private List<MenuElement> createContextMenuItem(MenuItem menuItem,
            GisLongPressEvent event,
            SymbolsSidePanel symbolsSidePanel,
            Runnable planSidePanelCloseOnExitAction) {
        // The icon comes from the item's image file name and the label from its message key via
        // RM; the label also serves as the element id.
        ImageView icon = ButtonsHelper.createImageView(menuItem.getImageFileName());
        String label = RM.getString(menuItem.getMessageKey());

        List<MenuElement> menuElementsList = new ArrayList<>();
        MenuElement menuElement = new MenuElement(label, label,
                0, icon, SidePanelWidth.THIRD);

        // The dialog's entries are built only when the button is tapped, using the event and panel
        // captured now.
        menuElement.setMenuElementAction(() -> createAndShowHostilityModal(menuItem, event, symbolsSidePanel, planSidePanelCloseOnExitAction));

        menuElementsList.add(menuElement);

        return menuElementsList;
    }

    private void createAndShowHostilityModal(MenuItem menuItem, GisLongPressEvent event, SymbolsSidePanel symbolsSidePanel, Runnable planSidePanelCloseOnExitAction) {
        List<HostilityListCellItem> creationElements = new ArrayList<>();
        // Set before the loop since each creation element is built using the shared location flag.
        SymbolsSidePanelElementFactory.setSymbolLocationSelected(event != null);

        boolean civilianDisabled = false;

        // Every creation item becomes a dialog row. If any symbol code is a tactical graphic,
        // civilianDisabled turns true for the whole dialog, so one tactical graphic among five
        // items is enough.
        for (CreateSymbolItem createSymbolElement : menuItem.getCreateSymbolItem()) {
            MenuElement hostilityElement = elementFactory.createSymbolCreationContextMenuElement(createSymbolElement, event, symbolsSidePanel, planSidePanelCloseOnExitAction);
            if (SymbolCodeHelper.isTacticalGraphics(createSymbolElement.getSymbolCode())) {
                civilianDisabled = true;
            }
            creationElements.add(new HostilityListCellItem(hostilityElement));
        }

        // The dialog is constructed with the collected rows and the civilian flag, and no
        // reference to it is kept.
        new SelectHostilityModalDialog(true, creationElements, civilianDisabled);
    }

    /**
     * Only stored here; it reaches the factory when createSymbolDetailsElement runs.
     */
    public void setReadOnlyMode(boolean readOnlyMode) {
        this.isReadOnlyMode = readOnlyMode;
    }

    /**
     * Stored for later delete buttons, which pass it to the factory when they are created.
     */
    public void setPlanSidePanelCloseOnExitAction(Runnable planSidePanelCloseOnExitAction) {
        this.planSidePanelCloseOnExitAction = planSidePanelCloseOnExitAction;
    }
}
