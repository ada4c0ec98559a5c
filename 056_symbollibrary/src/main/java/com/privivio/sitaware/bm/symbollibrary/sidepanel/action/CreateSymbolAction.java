package com.privivio.sitaware.bm.symbollibrary.sidepanel.action;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.bm.symbollibrary.SymbolLibraryResourceManager;
import com.privivio.sitaware.bm.symbollibrary.SymbolStyle;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.SidePanelUtil;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.holder.MenuElementActionHolder;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.SymbolCreationSidePanel;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.TextAreaDetailsModalDialogContent;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.CreateSymbolItem;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.event.ObjectCreationListenerAdapter;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectCreationController;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.awt.Color;
import java.util.List;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;

import javax.swing.SwingUtilities;

/**
 * Create symbol action.
 */
public class CreateSymbolAction extends BaseCreateSymbolAction {
    private static final ResourceManager RM = SymbolLibraryResourceManager.getRM();
    private static final String REQUIRE_ACTIVE_LAYER_MESSAGE = "RequireActiveLayer.Message";
    private static final String TEXT_AREA_PART_ID = "TextArea";
    /**
     * Civilian identifier in symbol code and subtype symbol code.
     */
    public static final char CHAR_CIVILIAN = 'C';
    private String symbolCode;
    private final String subtypeSymbolCode;
    private final String id;
    private String symbolName;
    private final SidePanel sidePanel;
    private final OnScreenKeyboardController osk;
    private final SidePanelActionBar previousSidePanel;
    private String header;
    private Pane createButtonsContent;
    private Label createButtonsNotAvailableLabel;
    private Pane creationSidePanelContent;
    private Button removePointElement;
    private Button finishElement;
    private RemoveLastPointAction removePointAction;
    private List<MenuElementActionHolder> menuElementActionHolders;
    private Runnable planSidePanelCloseOnExitAction;
    /**
     * Set only by setCivilian and never cleared, so every later doAction rewrites the symbol code.
     */
    private boolean isCivilian = false;
    private boolean removePointElementVisible = false;
    private boolean finishElementVisible = false;
    /**
     * True while the pane last held the not-available label; the button row is rebuilt only when
     * leaving that state.
     */
    private boolean isLabelPrevious = true;

    /**
     * Constructor.
     *
     * @param context                 application context.
     * @param header                  header to show for the side panel opened when placing symbol.
     * @param controller              used to create symbols.
     * @param createSymbolDescriptor  descriptor for the symbol to create.
     * @param sidePanel               side panel to use to show the creation side panel.
     * @param osk                     reference to the on screen keyboard controller
     * @param symbolsSidePanel        reference to side panel with symbols
     */
    public CreateSymbolAction(Context context,
                              String header, ObjectCreationController<? extends ShapeModelObject> controller,
                              CreateSymbolItem createSymbolDescriptor, SidePanel sidePanel, OnScreenKeyboardController osk,
                              SidePanelActionBar symbolsSidePanel) {
        this(context, controller, createSymbolDescriptor, sidePanel, osk, symbolsSidePanel);

        // Only this constructor sets the header, which is passed to the creation side panel; the
        // others leave it null.
        this.header = header;
    }

    /**
     * Constructor.
     *
     * @param context                 application context.
     * @param planSidePanelCloseOnExitAction runnable that will be executed on exit
     * @param controller              used to create symbols.
     * @param createSymbolDescriptor  descriptor for the symbol to create.
     * @param sidePanel               side panel to use to show the creation side panel.
     * @param osk                     reference to the on screen keyboard controller
     * @param symbolsSidePanel        reference to side panel with symbols
     */
    public CreateSymbolAction(Context context, Runnable planSidePanelCloseOnExitAction,
                              ObjectCreationController<? extends ShapeModelObject> controller,
                              CreateSymbolItem createSymbolDescriptor, SidePanel sidePanel, OnScreenKeyboardController osk,
                              SidePanelActionBar symbolsSidePanel) {
        this(context, controller, createSymbolDescriptor, sidePanel, osk, symbolsSidePanel);

        // Runs only when creation is dismissed from the creation side panel, not on cancel.
        this.planSidePanelCloseOnExitAction = planSidePanelCloseOnExitAction;
    }

    /**
     * Constructor.
     * @param context                 application context.
     * @param controller              used to create symbols.
     * @param createSymbolDescriptor  descriptor for the symbol to create.
     * @param sidePanel               side panel to use to show the creation side panel.
     * @param osk                     reference to the on screen keyboard controller
     * @param previousSidePanel       reference to previous panel
     * */
    public CreateSymbolAction(Context context, ObjectCreationController<? extends ShapeModelObject> controller,
                              CreateSymbolItem createSymbolDescriptor, SidePanel sidePanel,
                              OnScreenKeyboardController osk, SidePanelActionBar previousSidePanel) {
        super(context, controller);
        // symbolCode stays mutable because doAction may rewrite its civilian character.
        this.symbolCode = createSymbolDescriptor.getSymbolCode();
        this.subtypeSymbolCode = createSymbolDescriptor.getSubtypeSymbolCode();
        this.id = createSymbolDescriptor.getId();
        this.symbolName = createSymbolDescriptor.getSymbolNameKey();
        this.sidePanel = sidePanel;
        this.osk = osk;
        this.previousSidePanel = previousSidePanel;

        // Registered once per action; every event from the controller's model updates this
        // action's buttons and panel.
        getCreationController().getModel().addObjectCreationListener(new ObjectCreationListenerAdapter() {
            private ModalDialogFrame textAreaDialog;
            // Flips on each cancel event: the first calls cancelCreation, the next only resets the
            // flag, so cancelCreation runs on every other event.
            private boolean cancelled = false;

            @Override
            public void creationActionPerformed() {
                // Buttons are refreshed before the text area dialog may open.
                handleCreationEvent();
                handleTextArea();
            }

            private void handleTextArea(){
                // Any other selection, including null, opens no dialog.
                if (!(getContext().getSelectedObject() instanceof SymbolGisObject)){
                    return;
                }

                SymbolGisObject symbolGisObject = (SymbolGisObject)getContext().getSelectedObject();
                if(canOpenTextAreaDialog(symbolGisObject.getPoints())){
                    TextAreaDetailsModalDialogContent dialogContent = new TextAreaDetailsModalDialogContent(
                            context, sidePanel, previousSidePanel, true, removePointAction, getCreationController(), osk);
                    textAreaDialog = new ModalDialogBuilder().header(RM.getString(
                            "Symbols.Modal.Details.OnCreate.Header")).content(dialogContent).showCancel(true)
                            .showOk(true).hideOnConfirm(false).build();
                    dialogContent.setModalDialogFrame(textAreaDialog);
                    textAreaDialog.show();
                    // Focus is requested after show so it lands in the visible dialog.
                    dialogContent.reuqestFocusOnTextArea();
                }
            }

            private boolean canOpenTextAreaDialog(List<GisPoint> points){
                if(!id.endsWith(TEXT_AREA_PART_ID)){
                    return false;
                }
                // Exactly two points are needed; one or three points open no dialog.
                if(points.size()!=2){
                    return false;
                }
                // Coordinates are compared in their string form, so 0.0 and -0.0 count as
                // different points.
                String lon1 = points.get(0).longitude+"";
                String lon2 = points.get(1).longitude+"";
                String lat1 = points.get(0).latitude+"";
                String lat2 = points.get(1).latitude+"";
                if(lon1.equals(lon2)&&lat1.equals(lat2)){
                    return false;
                }
                return true;
            }

            @Override
            public void lastActionUndone() {
                handleCreationEvent();
            }

            @Override
            public void creationStarted() {
                if(menuElementActionHolders!=null){
                    // Menu style holders go back to their defaults at the start of each creation.
                    menuElementActionHolders.stream().forEach(m -> m.setDefaultValue());
                }
                handleCreationEvent();
            }

            @Override
            public void creationFinished() {
                handleCreationEvent();
            }

            @Override
            public void creationCancelled() {
                if(!cancelled){
                    cancelled=true;
                    cancelCreation();
                }else{
                    cancelled=false;
                }
                // Buttons are hidden and the previous panel reopened on every cancel event,
                // whichever branch ran.
                setCreationButtonsInvisible();
                handleTextAreaCancelled();
            }

            private void handleTextAreaCancelled(){
                if(textAreaDialog!=null){
                    // The dialog is hidden on the JavaFX thread; it may be from an earlier
                    // creation.
                    Platform.runLater(()->textAreaDialog.hide());
                }
                sidePanel.openPanel(previousSidePanel);
            }
        });
    }

    @Override
    public void doAction() {
        // Without an active layer only a warning is shown and no creation starts.
        if (getContext().canAddOrEditSymbol()) {
            if (isCivilian) {
                // The rewritten code is stored in the field; repeated calls write the same
                // character again.
                symbolCode = replaceCivilianCharFromSymbolCode(symbolCode, CHAR_CIVILIAN);
            }
            doStartSymbolCreation();
        } else {
            UIAlerts.showAlert(RM.getString(REQUIRE_ACTIVE_LAYER_MESSAGE), UIAlerts.ALERT_TYPE.WARNING);
        }
    }

    /**
     * Sets finish element.
     *
     * @param finishElement finish element
     */
    public void setFinishElement(Button finishElement) {
        this.finishElement = finishElement;
    }

    /**
     * Sets remove point element.
     *
     * @param removePointElement remove point element
     */
    public void setRemovePointElement(Button removePointElement) {
        this.removePointElement = removePointElement;
    }

    /**
     * Sets remove point action
     *
     * @param removePointAction remove point action
     */
    public void setRemovePointAction(RemoveLastPointAction removePointAction) {
        this.removePointAction = removePointAction;
    }

    /**
     * Get subType symbol code.
     *
     * @return sub type symbol code
     */
    public String getSubtypeSymbolCode() {
        return subtypeSymbolCode;
    }

    /**
     * Get symbol code.
     *
     * @return symbol code
     */
    public String getSymbolCode() {
        return symbolCode;
    }

    /**
     * Get symbol name.
     *
     * @return symbol name
     */
    public String getSymbolName() {
        return symbolName;
    }

    /**
     * Starts the symbol creation.
     */
    protected void doStartSymbolCreation() {
        // The panel opens later on the Swing thread, so it may appear after creation has started.
        configureInfoSidePanel();
        updateCurrentStylePartlyFromDefault();

        // Passes false for the selected-location flag; the context menu subclass passes the real
        // state.
        getContext().startSymbolCreation(symbolCode, subtypeSymbolCode, symbolName, getCreationController(), false);

        getCreationController().startCreation();
    }

    /**
     * Uses the default style as a base and keeps the color and font color of the current style.
     */
    private void updateCurrentStylePartlyFromDefault() {
        // Only color and font color carry over; every other property comes from the default style.
        SymbolStyle oldCurrentStyle = getContext().getCurrentStyle();

        Color color = oldCurrentStyle.getColor();
        Color fontColor = oldCurrentStyle.getFontColor();

        SymbolStyle newSymbolStyle = new SymbolStyle(getContext().getDefaultStyle());
        // Colors are set on the new object only; the default style object is not changed here.
        newSymbolStyle.setColor(color);
        newSymbolStyle.setFontColor(fontColor);
        getContext().setCurrentStyle(newSymbolStyle);
    }

    private void setCreationButtonsInvisible() {
        // Either button may be null when its setter was never called.
        if (removePointElement != null) removePointElement.setVisible(false);
        if (finishElement != null) finishElement.setVisible(false);
        showCreateButtonsNotAvailableLabel();
    }

    private void handleCreationEvent() {
        // Text area ids start as available; once a remove-point button exists, availability
        // follows canUndo instead.
        boolean createButtonsAvailable = id.endsWith(TEXT_AREA_PART_ID);
        boolean canUndo = false;
        boolean canFinishCreation = false;
        if (removePointElement != null) {
            canUndo = getCreationController().canUndoLastAction();
            createButtonsAvailable = canUndo;
            removePointElement.setVisible(createButtonsAvailable);
        }
        if (finishElement != null) {
            canFinishCreation = getCreationController().canFinishCreation();
            finishElement.setVisible(canFinishCreation);
        }

        refreshCreateButtonsContent(createButtonsAvailable, canUndo, canFinishCreation);
    }

    private void refreshCreateButtonsContent(boolean createButtonsAvailable, boolean canUndo, boolean canFinishCreation) {
        if (!createButtonsAvailable) {
            // For a text area whose undo was visible and which can finish, the pane is emptied
            // rather than showing the label.
            if(id.endsWith(TEXT_AREA_PART_ID) && removePointElementVisible && canFinishCreation){
                Platform.runLater(()->createButtonsContent.getChildren().clear());
            }else{
                showCreateButtonsNotAvailableLabel();
            }
        } else if ((canUndo != removePointElementVisible || canFinishCreation != finishElementVisible) && isLabelPrevious) {
            isLabelPrevious = false;
            Platform.runLater(() -> {
                createButtonsContent.getChildren().clear();
                createButtonsContent.getChildren().add(SidePanelUtil.getRegion());
                if (removePointElement != null) {
                    createButtonsContent.getChildren().add(removePointElement);
                }
                if (finishElement != null) {
                    createButtonsContent.getChildren().add(SidePanelUtil.getRegion());
                    createButtonsContent.getChildren().add(finishElement);
                }
            });
        }
        // Remembered for the change check on the next event.
        removePointElementVisible = canUndo;
        finishElementVisible = canFinishCreation;
    }

    private void showCreateButtonsNotAvailableLabel() {
        Platform.runLater(() -> {
            // Checked on the JavaFX thread; the pane is null until setCreateButtonsContent is
            // called.
            if (createButtonsContent != null) {
                createButtonsContent.getChildren().clear();
                createButtonsContent.getChildren().add(SidePanelUtil.getRegion());
                createButtonsContent.getChildren().add(createButtonsNotAvailableLabel);
                // Set only when the label was actually added.
                isLabelPrevious = true;
            }
        });
    }

    /**
     * Configures the info side panel to be shown when placing the symbol.
     */
    protected void configureInfoSidePanel() {
        // The creation panel is built and opened on the Swing event thread.
        SwingUtilities.invokeLater(() -> {

            SidePanelActionBar creationPanel = new SymbolCreationSidePanel(sidePanel, header, previousSidePanel, osk,
                    creationSidePanelContent, this::cancelCreation, this::dismissCreation);

            sidePanel.openPanel(creationPanel);
        });
    }

    private void cancelCreation() {
        // The controller is cancelled before the context ends symbol creation.
        getCreationController().cancelCreation();
        getContext().endSymbolCreation();
    }

    private void dismissCreation() {
        // Buttons are hidden before cancelling; the plan close action runs last and only if set.
        setCreationButtonsInvisible();
        cancelCreation();
        if (planSidePanelCloseOnExitAction != null) {
            planSidePanelCloseOnExitAction.run();
        }
    }

    /**
     * Sets civilian indication.
     */
    public void setCivilian() {
        isCivilian = true;
    }

    /**
     * Replaces the char at index 14 of the SIDC with the given status char.
     *
     * @param symbolCode symbol code
     * @param statusChar char to put at index 14 of the SIDC
     * @return the symbol code with the replaced char
     */
    private static String replaceCivilianCharFromSymbolCode(String symbolCode, char statusChar) {

        StringBuilder buf = new StringBuilder(symbolCode);
        // Index 14 is the fifteenth character; a shorter code throws
        // StringIndexOutOfBoundsException.
        buf.setCharAt(14, statusChar);

        return buf.toString();
    }

    /**
     * Sets plan side panel close on exit action.
     *
     * @param planSidePanelCloseOnExitAction plan side panel close on exit action
     */
    public void setPlanSidePanelCloseOnExitAction(Runnable planSidePanelCloseOnExitAction) {
        this.planSidePanelCloseOnExitAction = planSidePanelCloseOnExitAction;
    }

    /**
     * Sets creation side panel content.
     *
     * @param creationSidePanelContent creation side panel content
     */
    public void setCreationSidePanelContent(Pane creationSidePanelContent) {
        this.creationSidePanelContent = creationSidePanelContent;
    }

    /**
     * Sets the label shown when the create buttons are not available.
     *
     * @param createButtonsNotAvailableLabel label shown when the create buttons are not available
     */
    public void setCreateButtonsNotAvailableLabel(Label createButtonsNotAvailableLabel) {
        this.createButtonsNotAvailableLabel = createButtonsNotAvailableLabel;
    }

    public void setCreateButtonsContent(Pane createButtonsContent) {
        this.createButtonsContent = createButtonsContent;
    }

    public void initStylePropertiesForMenuElement(List<MenuElementActionHolder> menuElementActionHolders) {
        this.menuElementActionHolders = menuElementActionHolders;
    }

}
