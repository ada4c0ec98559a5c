/*
 * Builds the side-panel menu elements of the symbol library: one-shot actions on a map point (copy
 * coordinate, send position, turn turret), entries that start symbol creation, buttons for the
 * edit panel of a selected symbol (move, delete, details), and styling entries. Each creation
 * entry gets its own ObjectCreationController from createObjectCreationController and wraps it in
 * a create action. For tactical graphic and sketch entries, the undo and finish buttons and the
 * panel content are built afterwards on the JavaFX thread and attached to that action. The
 * context, side panel and on-screen keyboard given to the constructor are passed into every action
 * built here. Labels come from one ResourceManager shared by the class, and isReadOnlyMode only
 * changes the details dialog.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.element;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.DropdownMenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.ToggleMenuElementAction;
import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.controller.ObjectCreationControllerImpl;
import com.privivio.sitaware.bm.symbollibrary.controller.model.SymbolCreationControllerModel;
import com.privivio.sitaware.bm.symbollibrary.message.PositionMessageSender;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.SidePanelUtil;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.SymbolObjectCreationSidePanelListener;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.SymbolsSidePanel;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.BaseCreateSymbolAction;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.CopySymbolCoordinateAction;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.CreateSymbolAction;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.CreateSymbolContextMenuAction;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.FinishSketchSymbolCreationAction;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.FinishTacticalGraphicCreationAction;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.RemoveLastPointAction;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.SendPositionAction;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.TurnTurretAction;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.holder.EditMenuElementActionHolderFactory;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.holder.MenuElementActionHolder;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.holder.impl.DashedTypeMenuElementActionHolder;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.TextAreaDetailsModalDialogContent;
import com.privivio.sitaware.bm.symbollibrary.toolbar.ButtonsHelper;
import com.privivio.sitaware.bm.symbollibrary.toolbar.SymbolObjectCreationListener;
import com.privivio.sitaware.bm.symbollibrary.toolbar.SymbolToolbarXMLConfigurationProvider;
import com.privivio.sitaware.bm.symbollibrary.toolbar.SymbolsToolbarUtil;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.CopySymbolCoordinateItem;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.CreateSymbolItem;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.DeleteSymbolItem;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.EditSymbolItem;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.MenuItem;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.MoveSymbolItem;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.RotateTurretItem;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.SendPositionItem;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.StylingSymbolItem;
import com.privivio.sitaware.bm.symbollibrary.toolbar.element.SymbolSidePanelSymbolCreationControllerModel;
import com.privivio.sitaware.bm.symbolsresources.SymbolGroup;
import com.privivio.sitaware.bm.symbolsresources.SymbolNode;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectCreationController;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectEditingController;
import com.privivio.sitaware.commons.gis.interaction.parameters.ObjectEditingInteractionParameter;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.categories.ContentCategoriesFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.categories.SidePanelContentCategory;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.MenuButton;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.SidePanelContent;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionDeviceDescription;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionService;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.VBox;

import javax.swing.SwingUtilities;

import org.controlsfx.glyphfont.Glyph;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The class responsible for creating side panel menu elements.
 */
public class SymbolsSidePanelElementFactory {

    /**
     * Key of the configured menu item whose children and styling items supply the style entries of
     * a sketch creation panel; getStyleElements looks it up in the provider.
     */
    private static final String EDIT_CONTEXT_MENU_STYLE = "EditContextMenu.Style";
    private final Context context;
    private final SidePanel sidePanel;
    private final OnScreenKeyboardController osk;
    /**
     * Defaults to false and is changed only by setReadOnlyMode. Only getModalDialogFrame reads it,
     * where true disables the OK button of the details dialog.
     */
    private boolean isReadOnlyMode;
    private Runnable planSidePanelCloseOnExitAction;
    /**
     * Static, so every instance shares it. It is built from this class and SymbolGroup, and every
     * label lookup in this class goes through it.
     */
    private static ResourceManager RM = new ResourceManager(SymbolsSidePanelElementFactory.class, SymbolGroup.class);
    /**
     * Only getTurnableTurretDeviceDescription uses it, to log a failure before that method returns
     * null.
     */
    private final Logger logger = LoggerFactory.getLogger(SymbolsSidePanelElementFactory.class);
    /**
     * Whether the symbol location is selected. Defaults to true.
     */
    private static boolean isSymbolLocationSelected = true;

    /**
     * Constructs.
     *
     * @param context     context.
     * @param sidePanel   side panel controller.
     * @param osk         on screen keyboard.
     */
    public SymbolsSidePanelElementFactory(Context context,
                                          SidePanel sidePanel,
                                          OnScreenKeyboardController osk) {
        // The three collaborators are stored unchanged and handed to each action built later, so
        // all elements from one factory act on the same context, panel and keyboard.
        this.context = context;
        this.sidePanel = sidePanel;
        this.osk = osk;
    }

    /**
     * Create copy symbol coordinate menu element.
     *
     * @param item configuring copy symbol coordinate item.
     * @param point gis point.
     * @return menu element.
     */
    public MenuElement createCopySymbolCoordinateMenuElement(CopySymbolCoordinateItem item, GisPoint point) {
        // The point is bound when the element is built, so pressing the element later works on
        // this point and not on any point chosen afterwards.
        CopySymbolCoordinateAction action = new CopySymbolCoordinateAction(context, point, sidePanel);
        String labelKey = item.getMessageKey();
        // The one-argument lookup is used here, while the send-position and turret elements also
        // pass the key as a second argument.
        String label = RM.getString(labelKey);
        // The element id is the fixed string "Copy" rather than the message key, so every copy
        // element built here shares that id.
        return new MenuElement("Copy", label, 0, GlyphReader.instance().getGlyph('\ue614'),
                SidePanelWidth.THIRD, action);
    }

    /**
     * Create send position menu element.
     *
     * @param item configuring send position item.
     * @param gisPoint gis point.
     * @param messageSender message sender.
     * @return menu element.
     */
    public MenuElement createSendPositionMenuElement(SendPositionItem item, GisPoint gisPoint,
                                                     PositionMessageSender messageSender) {
        // Unlike the copy action, this action also receives the configuring item and the message
        // sender that does the sending.
        SendPositionAction action = new SendPositionAction(item, context, gisPoint, messageSender, sidePanel);
        String labelKey = item.getMessageKey();
        // The key itself is the second argument of the two-argument overload, so the same key
        // serves both as the lookup and as the value passed alongside it.
        String label = RM.getString(labelKey, labelKey);

        // The fixed id "SendGrid" is used in place of the message key, and the element takes a
        // third of the panel width.
        return new MenuElement("SendGrid", label, 0, GlyphReader.instance().getGlyph('\ue642'),
                SidePanelWidth.THIRD, action);
    }

    /**
     * Creates the create symbol menu element.
     *
     * @param createSymbolDescriptor for which this menu element is to be created.
     * @param event                  a long press event
     * @param symbolsSidePanel       Side panel that opens when pressing an object button
     * @param planSidePanelCloseOnExitAction the side panel action
     * @return the menu element
     */
    public MenuElement createSymbolCreationContextMenuElement(CreateSymbolItem createSymbolDescriptor, GisLongPressEvent event,
                                                              SymbolsSidePanel symbolsSidePanel, Runnable planSidePanelCloseOnExitAction) {
        // A new controller is built on every call, so two entries built from the same descriptor
        // never share creation state.
        ObjectCreationController<ShapeModelObject> objectCreationController = createObjectCreationController(context,
                createSymbolDescriptor);

        // The listener is registered right away, unlike the tactical graphic and sketch paths,
        // which register theirs inside Platform.runLater.
        objectCreationController.getModel().addObjectCreationListener(new SymbolObjectCreationListener(objectCreationController,
                context));

        // The runnable passed to either action is the parameter, which shadows the field of the
        // same name.
        MenuElementAction action;

        // The event is not passed to the action. Its presence only chooses the class: a non-null
        // long-press event gives the context-menu variant, and null gives the plain create action.
        if (event != null) {
            action = new CreateSymbolContextMenuAction(context, planSidePanelCloseOnExitAction, objectCreationController, createSymbolDescriptor,
                    sidePanel, osk, symbolsSidePanel);
        } else {
            action = new CreateSymbolAction(context, planSidePanelCloseOnExitAction, objectCreationController, createSymbolDescriptor,
                    sidePanel, osk, symbolsSidePanel);
        }

        // The icon is an image from the descriptor's file name, while the other element types use
        // glyphs.
        ImageView icon = ButtonsHelper.createImageView(createSymbolDescriptor.getImageFileName());
        String label = RM.getString(createSymbolDescriptor.getMessageKey());

        // The message key doubles as the element id, so descriptors that share a key produce
        // elements with the same id.
        return new MenuElement(createSymbolDescriptor.getMessageKey(), label, 0, icon, SidePanelWidth.THIRD, action);
    }

    /**
     * Create a styling menu element from the symbols toolbar configured menu item.
     *
     * @param menuItem             from the symbols toolbar configuration that the menu element is based on.
     * @param actionHolderFactory factory for the menu element action holders
     * @return StylingMenuElementInfo
     */
    public StylingMenuElementInfo createStylingMenuElement(MenuItem menuItem,
                                                           EditMenuElementActionHolderFactory actionHolderFactory) {

        // This one-argument lookup is kept for items that SymbolsToolbarUtil reports as toolbox
        // elements.
        String label = RM.getString(menuItem.getMessageKey());

        // For any other item, the lookup is repeated with the key also passed as the second
        // argument, and that result replaces the first label.
        if (!SymbolsToolbarUtil.isSymbolsToolboxElement(menuItem.getId())) {
            label = RM.getString(menuItem.getMessageKey(), menuItem.getMessageKey());
        }
        // The holder is chosen from the item's list of styling items and is null when the factory
        // has none for it.
        MenuElementActionHolder menuElementActionHolder = actionHolderFactory.getByStylingSymbolItem(menuItem.getStylingSymbolItem());

        // A null holder gives a null element, but the info is still returned. getStyleElements
        // drops such results by checking the element, so a non-null element always comes with a
        // non-null holder.
        DropdownMenuElement menuElement = menuElementActionHolder == null ? null : new DropdownMenuElement(label, label,
                0, menuElementActionHolder.getIcon(),
                SidePanelWidth.THIRD, menuElementActionHolder.getMenuElementAction());

        return new StylingMenuElementInfo(menuElementActionHolder, menuElement);
    }

    /**
     * Create a dashed styling menu element from the symbols toolbar configured styling item.
     *
     * @param stylingSymbolItem from the symbols toolbar configuration that the menu element is based on.
     * @param actionHolderFactory factory for the menu element action holders
     * @return StylingMenuElementInfo
     */
    public StylingMenuElementInfo createDashedStylingMenuElement(StylingSymbolItem stylingSymbolItem,
                                                                 EditMenuElementActionHolderFactory actionHolderFactory) {
        // This uses the same two-step label rule as createStylingMenuElement, applied to the
        // styling item's own key and id.
        String label = RM.getString(stylingSymbolItem.getMessageKey());

        if (!SymbolsToolbarUtil.isSymbolsToolboxElement(stylingSymbolItem.getId())) {
            label = RM.getString(stylingSymbolItem.getMessageKey(), stylingSymbolItem.getMessageKey());
        }
        // The single item is wrapped in a one-element list so that the list-taking lookup of the
        // factory can be reused.
        MenuElementActionHolder menuElementActionHolder = actionHolderFactory.getByStylingSymbolItem(Collections.singletonList(stylingSymbolItem));

        // The checkbox id is the styling item's id, not its message key.
        CheckBoxMenuElement menuElement = menuElementActionHolder == null ? null : new CheckBoxMenuElement(stylingSymbolItem.getId(), label, 5);

        // Only a non-null holder reaches this block. The cast requires that the factory returns a
        // DashedTypeMenuElementActionHolder for a dashed item, otherwise a ClassCastException is
        // thrown here.
        if (menuElementActionHolder != null) {
            ((DashedTypeMenuElementActionHolder) menuElementActionHolder).initializeDashedAction(menuElement);
            // The handler is wired after initializeDashedAction has received the checkbox, so any
            // click runs the holder's action after that setup.
            menuElement.setOnAction(event -> menuElementActionHolder.getMenuElementAction().doAction());
        }

        return new StylingMenuElementInfo(menuElementActionHolder, menuElement);
    }

    /**
     * Stores the runnable in the field. The creation methods of this class take their own runnable
     * as a parameter.
     */
    public void setPlanSidePanelCloseOnExitAction(Runnable planSidePanelCloseOnExitAction) {
        this.planSidePanelCloseOnExitAction = planSidePanelCloseOnExitAction;
    }

    /**
     * Create the move menu element for the symbol's edit side panel.
     *
     * @param item         from the symbols toolbar configuration that the menu element is based on.
     * @param selectedObject to edit/move
     * @param editController the property's controller
     * @param detailsSketchObjectSidePanel the side panel to close on cancel
     * @return MenuElement
     */
    public MenuButton createMoveMenuElement(MoveSymbolItem item, final ShapeModelObject selectedObject, ObjectEditingController<ShapeModelObject> editController, SidePanelActionBar detailsSketchObjectSidePanel) {
        // Each call builds a separate toggle, so its selected state belongs to one edit panel.
        Glyph moveIcon = GlyphReader.instance().getGlyph('\ue615');
        String label = RM.getString(item.getMessageKey());
        ToggleMenuElementAction menuElement = new ToggleMenuElementAction(label, label, 0, moveIcon);

        // Cancel closes the details panel passed in, not the panel that is currently on top.
        menuElement.setCancelAction(() -> sidePanel.closePanel(detailsSketchObjectSidePanel));
        // Selection is flipped first and the branch tests the new state. Going from unselected to
        // selected starts moving the object. Going from selected to unselected puts the map back
        // into SYMBOL_EDIT_MODE with a parameter built from the same object, the context's symbol
        // layer and the given edit controller, so editing resumes on that object.
        menuElement.setMenuElementAction(() -> {
            menuElement.setSelected(!menuElement.isSelected());

            if (menuElement.isSelected()) {
                context.startSymbolMoving(selectedObject);
            } else {
                context.getGisComponent().getInteractionControl().setInteractionMode(GisInteractionMode.SYMBOL_EDIT_MODE,
                        new ObjectEditingInteractionParameter(selectedObject,
                                context.getSymbolLayer(),
                                editController));
            }
        });
        // The toggle starts unselected, so the first press always starts moving.
        menuElement.setSelected(false);

        return menuElement;
    }

    /**
     * Create the delete menu element for the symbol's edit side panel.
     *
     * @param item         from the symbols toolbar configuration that the menu element is based on.
     * @param detailsSketchObjectSidePanel the details side panel
     * @return MenuElement
     */
    public MenuButton createDeleteMenuElement(DeleteSymbolItem item, SidePanelActionBar detailsSketchObjectSidePanel) {
        // The icon comes from the glyph reader singleton, like the other glyph-based elements
        // here.
        Glyph garbageBin = GlyphReader.instance().getGlyph('\ue6d2');
        String label = RM.getString(item.getMessageKey());
        AdditionalActionMenuElement menuElement = new AdditionalActionMenuElement(label, label, 0, garbageBin,
                SidePanelWidth.THIRD);

        // The work is posted to the Swing event thread, so it runs after the press handler
        // returns. There the steps run in this order: delete the symbol, end editing, then close
        // the panel.
        menuElement.setMenuElementAction(() -> SwingUtilities.invokeLater(() -> {
            context.deleteSymbol();
            context.endSymbolEditing();
            sidePanel.closePanel(null);
        }));
        // The id is fixed, so every delete element built by this class carries the same id.
        menuElement.setId("DELETE_ID");
        return menuElement;
    }

    /**
     * Create details symbol menu element.
     *
     * @param editSymbolItem from the symbols toolbar configuration that the menu element is based on.
     * @param selectedObject to edit/move
     * @param detailsSketchObjectSidePanel the details side panel
     * @return menu element
     */
    public MenuButton createDetailsSymbolMenuElement(EditSymbolItem editSymbolItem, ShapeModelObject selectedObject,
                                                     SidePanelActionBar detailsSketchObjectSidePanel) {
        // The second argument repeats the key, as in the send-position element.
        Glyph editIcon = GlyphReader.instance().getGlyph('\ue6ca');
        String label = RM.getString(editSymbolItem.getMessageKey(), editSymbolItem.getMessageKey());
        MenuElement menuElement = new MenuElement(label, label, 0, editIcon, SidePanelWidth.THIRD, () -> {
            // New dialog content is built on every press, so no text or state carries over from an
            // earlier opening.
            TextAreaDetailsModalDialogContent dialogContent = new TextAreaDetailsModalDialogContent(context, selectedObject, sidePanel, detailsSketchObjectSidePanel, false, osk);
            ModalDialogFrame modalDialogFrame = getModalDialogFrame(dialogContent).build();
            // The content gets the frame before it is shown, so it holds a reference to its own
            // frame.
            dialogContent.setModalDialogFrame(modalDialogFrame);
            modalDialogFrame.show();
            // Focus is requested only after show, once the frame is displayed.
            dialogContent.reuqestFocusOnTextArea();
        });

        return menuElement;
    }

    private ModalDialogBuilder getModalDialogFrame(TextAreaDetailsModalDialogContent dialogContent) {
        // hideOnConfirm(false) means OK does not hide the frame by itself. The content holds the
        // frame reference set in createDetailsSymbolMenuElement.
        ModalDialogBuilder modalDialogBuilder = new ModalDialogBuilder()
                .header(RM.getString("Symbols.Modal.Details.Header"))
                .content(dialogContent)
                .showCancel(true)
                .showOk(true)
                .hideOnConfirm(false);

        // In read-only mode the OK button is disabled and Cancel stays available. Otherwise the
        // builder is returned as configured.
        return isReadOnlyMode ? modalDialogBuilder.setOkDisabled(true) : modalDialogBuilder;
    }

    /**
     * Create a tactical graphic menu element from the symbols toolbar configured menu item.
     *
     * @param createSymbolDescriptor from the symbols configuration that the menu element is based on.
     * @param previousSidePanel previous side panel
     * @param planSidePanelCloseOnExitAction the side panel action
     * @return menu element
     */
    public MenuElement createTacticalGraphicMenuElement(CreateSymbolItem createSymbolDescriptor,
                                                        SidePanelActionBar previousSidePanel,
                                                        Runnable planSidePanelCloseOnExitAction) {
        // Each call builds its own controller, as in the other creation paths.
        ObjectCreationController<ShapeModelObject> objectCreationController = createObjectCreationController(context,
                createSymbolDescriptor);

        String label = RM.getString(createSymbolDescriptor.getMessageKey());
        // This constructor takes the label string. The close-on-exit runnable is supplied through
        // the setter on the next line instead.
        CreateSymbolAction createSymbolAction = new CreateSymbolAction(context, label,
                objectCreationController, createSymbolDescriptor, sidePanel, osk, previousSidePanel);
        createSymbolAction.setPlanSidePanelCloseOnExitAction(planSidePanelCloseOnExitAction);
        // The element is returned with its action at once. The action's panel content, buttons and
        // unavailable label are set later by the runLater block.
        MenuElement element = getTacticalGraphicMenuElement(createSymbolDescriptor, createSymbolAction);

        // Everything in this block runs later on the JavaFX thread, after this method has
        // returned. Until then the controller has no SymbolObjectCreationSidePanelListener, and
        // the action has no creation content, no buttons and no unavailable label.
        Platform.runLater(() -> {
            objectCreationController.getModel().addObjectCreationListener(new SymbolObjectCreationSidePanelListener
                    (objectCreationController, context));

            // This may return null when the descriptor has no undo button. In that case the action
            // also gets no remove-point element.
            Button undoLastActionElement = getUndoLastButton(createSymbolDescriptor, objectCreationController, createSymbolAction);

            // This is null unless the symbol code is a tactical graphic or the descriptor asks for
            // a finish button.
            Button finishElement = getFinishButton(createSymbolDescriptor, objectCreationController, createSymbolAction);

            // create and set category
            VBox creationButtonsVBox = getSketchCreationButtons(undoLastActionElement, finishElement, createSymbolDescriptor);

            // The label text depends on whether the descriptor is one of the freehand ids.
            Label noCreateButtonsAvailableLabel = getNoCreateButtonsAvailableLabel(createSymbolDescriptor);

            List<SidePanelContentCategory> catList = new ArrayList<>();

            // There is a single custom category, with null as its first argument, holding the box
            // of creation buttons.
            catList.add(ContentCategoriesFactory.createCustomCategory(null, creationButtonsVBox));

            // The same box is given both as panel content and through setCreateButtonsContent,
            // alongside the unavailable label.
            createSymbolAction.setCreationSidePanelContent(SidePanelContent.createCategoriesContent(catList));

            createSymbolAction.setCreateButtonsNotAvailableLabel(noCreateButtonsAvailableLabel);
            createSymbolAction.setCreateButtonsContent(creationButtonsVBox);
        });

        return element;
    }

    private Label getNoCreateButtonsAvailableLabel(CreateSymbolItem createSymbolDescriptor) {
        // Freehand descriptors get their own resource key. Every other descriptor gets the general
        // one.
        Label noCreateButtonsAvailableLabel = new Label(isFreehandObject(createSymbolDescriptor)
                ? RM.getString("Symbols.Create.Freehand.Buttons.Unavailable")
                : RM.getString("Symbols.Create.Buttons.Unavailable"));

        // The stylesheet is loaded through this class's class loader, as for the finish and undo
        // buttons.
        FXUtils.addCSS(SymbolsSidePanelElementFactory.class.getClassLoader(),
                noCreateButtonsAvailableLabel, "SketchSymbols");
        // The width is capped at one sixth of the panel, in pixels, and wrapping is turned on, so
        // long text breaks over several lines instead of widening the panel.
        noCreateButtonsAvailableLabel.setMaxWidth(DisplayUtils.getSidePanelWidthInPx(SidePanelWidth.SIXTH));
        noCreateButtonsAvailableLabel.setWrapText(true);
        FXUtils.addStyles(noCreateButtonsAvailableLabel, "no-create-buttons-available-label");
        return noCreateButtonsAvailableLabel;
    }

    private boolean isFreehandObject(CreateSymbolItem createSymbolDescriptor) {
        // This is an exact, case-sensitive match on three ids, and any other id counts as not
        // freehand. A null id makes the first equals call throw.
        return createSymbolDescriptor.getId().equals("Report.Shapes.Freehand") ||
                createSymbolDescriptor.getId().equals("CommandLayer.Freehand") ||
                createSymbolDescriptor.getId().equals("Toolbox.Freehand");
    }

    private MenuElement getTacticalGraphicMenuElement(CreateSymbolItem createSymbolDescriptor, CreateSymbolAction createSymbolAction) {
        // The icon comes from the descriptor's image file, unlike sketch entries, which use a
        // glyph chosen by id.
        ImageView icon = ButtonsHelper.createImageView(createSymbolDescriptor.getImageFileName());
        String label = RM.getString(createSymbolDescriptor.getMessageKey());

        // Tactical graphic entries take a sixth of the panel width, where the other creation
        // entries take a third.
        return new MenuElement(createSymbolDescriptor.getMessageKey(), label, 0, icon, SidePanelWidth.SIXTH, createSymbolAction);
    }

    /**
     * Create Sketch Symbol menu element.
     *
     * @param provider symbol toolbar xml configuration provider
     * @param createSymbolDescriptor CreateSymbolItem object
     * @param symbolsSidePanel previous side panel.
     * @param planSidePanelCloseOnExitAction the side panel action
     * @return MenuElement
     */
    public MenuElement createSketchSymbolMenuElement(SymbolToolbarXMLConfigurationProvider provider,
                                                     CreateSymbolItem createSymbolDescriptor, SidePanelActionBar symbolsSidePanel,
                                                     Runnable planSidePanelCloseOnExitAction) {
        // Each call builds its own controller, as in the other creation paths.
        ObjectCreationController<ShapeModelObject> objectCreationController = createObjectCreationController(context,
                createSymbolDescriptor);

        String label = RM.getString(createSymbolDescriptor.getMessageKey());
        // The label-taking constructor is used, with the close-on-exit runnable supplied through
        // the setter, as in the tactical graphic path.
        CreateSymbolAction createSymbolAction = new CreateSymbolAction(context, label,
                objectCreationController, createSymbolDescriptor, sidePanel, osk, symbolsSidePanel);
        createSymbolAction.setPlanSidePanelCloseOnExitAction(planSidePanelCloseOnExitAction);
        // The factory is created here but is first used inside the runLater block below.
        EditMenuElementActionHolderFactory actionHolderFactory = new EditMenuElementActionHolderFactory(context);
        // The element is returned at once, before the deferred block has built its content.
        MenuElement element = getSketchObjectMenuElement(createSymbolDescriptor, createSymbolAction);


        // This block is deferred to the JavaFX thread like the tactical graphic one, and also
        // builds style entries, which go into a category of their own.
        Platform.runLater(() -> {
            objectCreationController.getModel().addObjectCreationListener(new SymbolObjectCreationSidePanelListener
                    (objectCreationController, context));

            // The list holds only entries whose menu element is non-null, each with a non-null
            // holder.
            List<StylingMenuElementInfo> stylingMenuElementInfo = getStyleElements(provider, createSymbolDescriptor, actionHolderFactory);
            // The holders and the style buttons come from the same list, so the action's style
            // properties line up index by index with the buttons shown.
            createSymbolAction.initStylePropertiesForMenuElement(stylingMenuElementInfo.stream().map(s -> s.getMenuElementActionHolder())
                    .collect(Collectors.toList()));
            List<MenuButton> styleMenuButtons = stylingMenuElementInfo.stream().map(s -> s.getMenuElement()).collect(Collectors.toList());

            Button undoLastActionElement = getUndoLastButton(createSymbolDescriptor, objectCreationController, createSymbolAction);

            Button finishElement = getFinishButton(createSymbolDescriptor, objectCreationController, createSymbolAction);
            // create and set category
            VBox creationButtonsVBox = getSketchCreationButtons(undoLastActionElement, finishElement, createSymbolDescriptor);

            Label noCreateButtonsAvailableLabel = getNoCreateButtonsAvailableLabel(createSymbolDescriptor);

            List<SidePanelContentCategory> catList = new ArrayList<>();

            // There are two categories in this order: a multi-column category with one column of
            // style buttons, then the custom category of creation buttons.
            catList.add(ContentCategoriesFactory.createMultiColumnCategory(null, 1, styleMenuButtons));
            catList.add(ContentCategoriesFactory.createCustomCategory(null, creationButtonsVBox));

            // As in the tactical graphic path, the same box is both part of the panel content and
            // the action's create-buttons content.
            createSymbolAction.setCreationSidePanelContent(SidePanelContent.createCategoriesContent(catList));

            createSymbolAction.setCreateButtonsNotAvailableLabel(noCreateButtonsAvailableLabel);
            createSymbolAction.setCreateButtonsContent(creationButtonsVBox);
        });

        return element;
    }

    private VBox getSketchCreationButtons(Button undoLastActionElement, Button finishElement, CreateSymbolItem createSymbolDescriptor) {
        // Each button is added only if present and is preceded by a region from SidePanelUtil. For
        // example, undo and finish both present give four children (region, undo, region, finish),
        // and undo alone gives two.
        VBox creationButtonsVBox = new VBox();
        if (undoLastActionElement != null) {
            creationButtonsVBox.getChildren().add(SidePanelUtil.getRegion());
            creationButtonsVBox.getChildren().add(undoLastActionElement);
        }
        // For the id "Report.Shapes.TextArea" the finish button is left out of the box, even
        // though getFinishButton has already built it and passed it to the action.
        if (finishElement != null && !createSymbolDescriptor.getId().equals("Report.Shapes.TextArea")) {
            creationButtonsVBox.getChildren().add(SidePanelUtil.getRegion());
            creationButtonsVBox.getChildren().add(finishElement);
        }
        creationButtonsVBox.setAlignment(Pos.TOP_CENTER);
        return creationButtonsVBox;
    }

    /**
     * A tactical graphic symbol code takes precedence: it gets the tactical graphic finish action
     * whatever isFinishButton says. Otherwise the sketch finish action is used only when the
     * descriptor asks for it.
     */
    private Button getFinishButton(CreateSymbolItem createSymbolDescriptor, ObjectCreationController<ShapeModelObject> objectCreationController, CreateSymbolAction createSymbolAction) {
        BaseCreateSymbolAction finishSymbolCreationAction = null;

        if (SymbolCodeHelper.isTacticalGraphics(createSymbolDescriptor.getSymbolCode())) {
            finishSymbolCreationAction = new FinishTacticalGraphicCreationAction(context,
                    objectCreationController);
        } else if (createSymbolDescriptor.isFinishButton()) {
            finishSymbolCreationAction = new FinishSketchSymbolCreationAction(context,
                    objectCreationController);
        }

        // When neither case applies, no button is built and setFinishElement is never called on
        // the action.
        return finishSymbolCreationAction == null ? null : getFinishButton(createSymbolAction, finishSymbolCreationAction);
    }

    private Button getFinishButton(CreateSymbolAction createSymbolAction, BaseCreateSymbolAction finishSymbolCreationAction) {
        // The localized "Done" text is shown in upper case.
        Button finishElement = new Button(RM.getString("Done").toUpperCase());
        FXUtils.addCSS(SymbolsSidePanelElementFactory.class.getClassLoader(), finishElement, "SketchSymbols");
        // Each click runs the finish action chosen by the overload above, which holds the same
        // controller as the create action.
        finishElement.setOnAction(event -> finishSymbolCreationAction.doAction());
        FXUtils.addStyles(finishElement, "sketch-button-finish");
        // The action keeps a reference to the button, so it can reach the button after the panel
        // is built.
        createSymbolAction.setFinishElement(finishElement);
        return finishElement;
    }

    private Button getUndoLastButton(CreateSymbolItem createSymbolDescriptor, ObjectCreationController<ShapeModelObject> objectCreationController, CreateSymbolAction createSymbolAction) {
        Button undoLastActionElement = null;
        // Without the descriptor flag, this returns null and leaves the action without a
        // remove-point element or remove-point action.
        if (createSymbolDescriptor.isUndoLastButton()) {
            undoLastActionElement = new Button(RM.getString("UndoLast").toUpperCase());
            FXUtils.addCSS(SymbolsSidePanelElementFactory.class.getClassLoader(), undoLastActionElement, "SketchSymbols");
            // The remove action shares the creation controller, so undo works on the object
            // currently being drawn.
            RemoveLastPointAction removeToolbarAction = new RemoveLastPointAction(context, objectCreationController);
            undoLastActionElement.setOnAction(event -> removeToolbarAction.doAction());
            FXUtils.addStyles(undoLastActionElement, "sketch-button-undo-last");
            // The button starts enabled.
            undoLastActionElement.setDisable(false);
            // Both the button and its action are handed to the create action, so it can reach them
            // later.
            createSymbolAction.setRemovePointElement(undoLastActionElement);
            createSymbolAction.setRemovePointAction(removeToolbarAction);
        }
        return undoLastActionElement;
    }

    private MenuElement getSketchObjectMenuElement(CreateSymbolItem createSymbolDescriptor,
                                                   CreateSymbolAction createSymbolAction) {
        // The glyph is chosen by SidePanelUtil from the descriptor id.
        Glyph icon = SidePanelUtil.getSketchObjectGlyph(createSymbolDescriptor.getId());
        String label = RM.getString(createSymbolDescriptor.getMessageKey());

        // The element id is the message key and the width is a third of the panel.
        return new MenuElement(createSymbolDescriptor.getMessageKey(), label, 0, icon, SidePanelWidth.THIRD, createSymbolAction);
    }

    /**
     * Get Styling Elements.
     *
     * @param provider symbol toolbar xml configuration provider
     * @param createSymbolDescriptor CreateSymbolItem object
     * @param actionHolderFactory EditMenuElementActionHolderFactory object with all supported styles
     * @return List of StylingElements.
     */
    private List<StylingMenuElementInfo> getStyleElements(SymbolToolbarXMLConfigurationProvider provider,
                                                          CreateSymbolItem createSymbolDescriptor,
                                                          EditMenuElementActionHolderFactory actionHolderFactory) {
        List<StylingMenuElementInfo> stylingMenuElementInfos = new ArrayList<>();
        // The style entries come from the configured item under EDIT_CONTEXT_MENU_STYLE, and its
        // children are read straight from it.
        MenuItem contextMenuItem = provider.getMenuItem(EDIT_CONTEXT_MENU_STYLE);

        // Each child menu item is kept only if SidePanelUtil allows that style property for this
        // symbol code, passed as a string.
        contextMenuItem.getMenuItem().stream().
                filter(childItems -> SidePanelUtil.isStylePropertyAllowedToShowForSketchObject(childItems,
                        createSymbolDescriptor.getSymbolCode().toString())).
                forEach(childItem -> {
                    // Entries whose element came back null are dropped, because the factory had no
                    // holder for them.
                    StylingMenuElementInfo menuElementInfo = createStylingMenuElement(childItem, actionHolderFactory);
                    if (menuElementInfo.getMenuElement() != null) {
                        stylingMenuElementInfos.add(menuElementInfo);
                    }
                });

        // Every styling item becomes a dashed checkbox entry. This pass has no symbol-code filter,
        // and its entries come after those of the first pass.
        contextMenuItem.getStylingSymbolItem().stream().forEach(childItem -> {
            StylingMenuElementInfo menuElementInfo = createDashedStylingMenuElement(childItem, actionHolderFactory);
            if (menuElementInfo.getMenuElement() != null) {
                stylingMenuElementInfos.add(menuElementInfo);
            }
        });
        return stylingMenuElementInfos;
    }

    private ObjectCreationController<ShapeModelObject> createObjectCreationController(Context context, CreateSymbolItem createSymbolDescriptor) {
        // The model is bound to this context and descriptor, so each controller creates only the
        // symbol that descriptor describes.
        SymbolCreationControllerModel model = new SymbolSidePanelSymbolCreationControllerModel(context,
                createSymbolDescriptor);

        return new ObjectCreationControllerImpl<>(model);
    }

    /**
     * Create rotate turret menu element.
     *
     * @param item configuring rotate turret item.
     * @param point gis point.
     * @param geoTools gis geo tools.
     * @return menu element.
     */
    public MenuElement createRotateTurretMenuElement(RotateTurretItem item, GisPoint point, GeoTools geoTools) {
        String labelKey = item.getMessageKey();
        // The key is passed as both arguments, as in the send-position element.
        String label = RM.getString(labelKey, labelKey);
        // The turret device is looked up once, when the element is built, so the action keeps that
        // description even if null, and even if the service changes afterwards.
        TurnTurretAction action = new TurnTurretAction(context, point, getTurnableTurretDeviceDescription(), geoTools, sidePanel);

        // The message key is the element id, and the width is a third of the panel.
        return new MenuElement(
                labelKey,
                label,
                0,
                GlyphReader.instance().getGlyph('\ue97f'),
                SidePanelWidth.THIRD,
                action);
    }

    private DirectionDeviceDescription getTurnableTurretDeviceDescription() {
        try {
            // A null service, a null collection or no matching device all end in the null return
            // below.
            DirectionService directionService = context.getDirectionService();

            if (directionService != null) {
                // Only devices registered for this class string are considered.
                Collection<DirectionDeviceDescription> descriptionsForClass = directionService.getDirectionDeviceDescriptionsForClass("OVERHEAD_WEAPONS_STATION");

                if (descriptionsForClass != null) {
                    for (DirectionDeviceDescription description : descriptionsForClass) {
                        // The first description in iteration order that can request direction is
                        // returned, and later ones are never examined.
                        if (description.isCanRequestDirection()) {
                            return description;
                        }
                    }
                }
            }

            return null;
        } catch (Throwable e) {
            logger.error("Error connecting to direction service.", e);
            return null;
        }
    }

    private boolean isSameSymbol(ShapeModelObject selectedObject, String normalizedSourceCode, SymbolNode existingSymbol) {
        return SymbolCodeHelper.normalize(existingSymbol.getCode()).equals(normalizedSourceCode) &&
                sameSubSymbolCodeIgnoreNull(selectedObject, existingSymbol);
    }

    private boolean sameSubSymbolCodeIgnoreNull(ShapeModelObject selectedObject, SymbolNode existingSymbol) {
        String first = denullify(selectedObject.getSymbolCode().getSubtypeSymbolCode());
        String second = denullify(existingSymbol.getSubtypeSymbolCode());

        return first.equals(second);
    }

    private String denullify(String string) {
        return string == null ? "" : string;
    }

    public boolean isTurretTurnable() {
        // The service is queried anew on each call, with no caching. A failed query also gives
        // false, because the lookup returns null on error.
        return getTurnableTurretDeviceDescription() != null;
    }

    /**
     * This affects only details dialogs built after the call, since each dialog's OK state is set
     * when it is built.
     */
    public void setReadOnlyMode(boolean readOnlyMode) {
        isReadOnlyMode = readOnlyMode;
    }

    /**
     * Gets whether the symbol location is selected.
     * @return isSymbolLocationSelected.
     */
    public static boolean isSymbolLocationSelected() {
        // The flag is static, so its value is shared by every instance of the factory. It starts
        // as true.
        return isSymbolLocationSelected;
    }

    /**
     * Sets whether the symbol location is selected.
     *
     * @param isSymbolLocationSelected whether the symbol location is selected
     */
    public static void setSymbolLocationSelected(boolean isSymbolLocationSelected) {
        // This sets the class-wide flag, which every instance sees.
        SymbolsSidePanelElementFactory.isSymbolLocationSelected = isSymbolLocationSelected;
    }

    /**
     * Holder class for StylingMenuElement and its ActionHandler.
     */
    public class StylingMenuElementInfo {
        /**
         * This is an inner class, so each info holds a reference to the factory that created it.
         * The holder may be null, and then the element is null as well.
         */
        private MenuElementActionHolder menuElementActionHolder;
        /**
         * The element is null whenever the holder is null, and getStyleElements keeps only entries
         * where it is set.
         */
        private MenuButton menuElement;

        public StylingMenuElementInfo(MenuElementActionHolder menuElementActionHolder, MenuButton menuElement) {
            this.menuElementActionHolder = menuElementActionHolder;
            this.menuElement = menuElement;
        }

        public MenuElementActionHolder getMenuElementActionHolder() {
            return menuElementActionHolder;
        }

        public MenuButton getMenuElement() {
            return menuElement;
        }
    }
}
