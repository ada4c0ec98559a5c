/*
 * Modal dialog content with a label and a wrapping text area for the text of a text symbol, used
 * while one is being created (onCreate true) or while the selected one is edited. The controls are
 * built later on the FX thread; the current symbol text is then read on the Swing thread and
 * handed back to the FX thread to fill the area. On OK the text is written to the object on the
 * Swing thread, or, if blank, the dialog is hidden and a delete confirmation is shown. A hidden
 * Text node mirrors the typed text so the area grows with it up to a screen-based cap.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.view;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.FinishSketchSymbolCreationAction;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.RemoveLastPointAction;
import com.privivio.sitaware.bm.symbollibrary.toolbar.SymbolsToolbarUtil;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectCreationController;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogContent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;
import com.privivio.sitaware.framework.utilityjse.util.ImageResourceReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.List;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.geometry.Bounds;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;

import javax.swing.SwingUtilities;

/**
 * Class used as content in the text details modal dialog.
 */
public class TextAreaDetailsModalDialogContent extends VBox implements ModalDialogContent {

    private Context context;
    /**
     * True while a new text symbol is being created: OK then finishes creation instead of
     * deselecting, cancel removes the last point, and getActiveGisObject returns null.
     */
    private boolean onCreate;
    private RemoveLastPointAction removePointAction;
    private FinishSketchSymbolCreationAction finishSketchSymbolCreationAction;
    private OnScreenKeyboardController osk;

    /**
     * Set through setModalDialogFrame; okAction and the blank-text path hide and reshow it, so it
     * has to be set before the user confirms.
     */
    private ModalDialogFrame modalDialogFrame;

    //The workingGisObject is instantiated for SymbolEdit but is NULL for SymbolCreation.
    private ShapeModelObject workingGisObject;
    private SidePanel sidePanel;
    private SidePanelActionBar sidePanelActionBar;

    private static final int CONTENT_WIDTH = 350;
    private static final int CONTENT_HEIGHT = 120;
    private static final int TEXT_AREA_CONTENT_HEIGHT = 70;
    private static final int TEXT_FIELD_MAX_LENGTH = 2000;

    private static final String CANCEL_ICON = "cancel.png";
    private static final String YES_ICON = "ok.png";

    private Label detailsTextAreaLabel;
    private TextArea detailsTextArea = new TextArea();
    /**
     * Never added to the scene; it is bound to the area's text and given the area's font and a
     * matching wrapping width, so its layout height measures the wrapped text.
     */
    private Text textHolder = new Text();

    private ChangeListener<Bounds> boundsChangeListener;
    /**
     * Last text height seen by calculateHeights; it starts at the area's preferred height, and the
     * bounds listener recalculates only when the measured height differs from it.
     */
    private double oldHeight = TEXT_AREA_CONTENT_HEIGHT;

    private ChangeListener<String> changeListener;

    private static final ResourceBundleReader resourceBundleReader =
            new ResourceBundleReader(TextAreaDetailsModalDialogContent.class.getClassLoader(), "Messages");
    private static final ImageResourceReader imageResourceReader =
            new ImageResourceReader(TextAreaDetailsModalDialogContent.class.getClassLoader());

    private static ResourceManager RM = new ResourceManager(TextAreaDetailsModalDialogContent.class);

    public TextAreaDetailsModalDialogContent(Context context, SidePanel sidePanel, SidePanelActionBar sidePanelActionBar,
                                             boolean onCreate, RemoveLastPointAction removePointAction,
                                             ObjectCreationController objectCreationController,
                                             OnScreenKeyboardController osk) {
        // Creation variant: no working object is passed, and the point-removal and finish actions
        // used by cancelAction and okAction are set only here.
        this(context, null, sidePanel, sidePanelActionBar, onCreate, osk);
        this.removePointAction = removePointAction;
        finishSketchSymbolCreationAction = new FinishSketchSymbolCreationAction(
                context, objectCreationController);
    }

    public TextAreaDetailsModalDialogContent(Context context, ShapeModelObject workingGisObject, SidePanel sidePanel,
                                             SidePanelActionBar sidePanelActionBar, boolean onCreate, OnScreenKeyboardController osk) {
        this.osk = osk;
        this.onCreate = onCreate;
        this.context = context;
        this.workingGisObject = workingGisObject;
        this.sidePanel = sidePanel;
        this.sidePanelActionBar = sidePanelActionBar;

        // Only the stylesheet is attached here; the label and text area are added later by init on
        // the FX thread, so right after construction the box is still empty.
        FXUtils.addCSS(TextAreaDetailsModalDialogContent.class.getClassLoader(), this, "SketchSymbols");

        // Schedule init for later on the FX thread
        Platform.runLater(() -> init());
    }

    /**
     * Sets up the panel for different objects.
     */
    private void init() {
        setPrefHeight(CONTENT_HEIGHT);
        setPrefWidth(CONTENT_WIDTH);

        setAlignment(Pos.CENTER_LEFT);
        setStyle("-fx-padding: 0 20px 0 20px;");

        detailsTextAreaLabel = new Label(RM.getString("Symbols.Modal.Details.Text"));
        detailsTextAreaLabel.setAlignment(Pos.CENTER_LEFT);
        FXUtils.addStyles(detailsTextAreaLabel, "details-detailsTextAreaLabel");
        getChildren().add(detailsTextAreaLabel);

        initDetailsTextArea();
    }

    /**
     * Sets up the texts area that the user will fill.
     */
    private void initDetailsTextArea() {
        detailsTextArea.setPrefHeight(TEXT_AREA_CONTENT_HEIGHT);
        FXUtils.addStyles(detailsTextArea, "details");
        detailsTextArea.setWrapText(true);
        detailsTextArea.setContextMenu(new ContextMenu());

        //Listener for geometry change of text area with binding
        textHolder.textProperty().bind(detailsTextArea.textProperty());
        boundsChangeListener = (observable, oldValue, newValue) -> {
            // Recalculate the text area height when the height of the text changes
            if (oldHeight != newValue.getHeight()) {
                // The area's font is copied before measuring so the hidden Text's height is
                // computed with the same font the area uses.
                textHolder.setFont(detailsTextArea.getFont());
                calculateHeights(newValue.getHeight());
            }
        };
        textHolder.layoutBoundsProperty().addListener(boundsChangeListener);
        detailsTextArea
                .widthProperty()
                .addListener(
                        (observable, oldValue, newValue) -> {
                            // Keeps the hidden Text wrapping 20 pixels narrower than the area, so
                            // its height follows line wrapping when the area is resized.
                            textHolder.setWrappingWidth(newValue
                                    .doubleValue() - 20);// NOPMD
                        });

        // The limit of text area input characters
        changeListener = (observable, oldValue, newValue) -> {
            // Rejects the whole edit rather than truncating: a paste that would make 2005
            // characters restores the previous text, and the setText call fires this listener
            // again with at most 2000 characters, so it does not loop.
            if (newValue.length() > TEXT_FIELD_MAX_LENGTH) {
                detailsTextArea.setText(oldValue);
            }
        };

        detailsTextArea.focusedProperty().addListener(
                (observable, oldValue, newValue) -> {
                    if (newValue) {
                        detailsTextAreaLabel.setStyle("-fx-text-fill: #3D8AB2;");
                    } else {
                        detailsTextAreaLabel.setStyle("-fx-text-fill: swfl-grey50;");
                    }
                }
        );

        detailsTextArea.textProperty().addListener(changeListener);
        getChildren().add(detailsTextArea);

        // The symbol's text is loaded only after all listeners are attached, so the length limit
        // and the height measurement also apply to the initial text.
        setCurrentValues();
    }

    /**
     * If content height increases, increase modal height. Negative values in calculation
     * account for height of other items in modal such as buttons and title area.
     *
     * @param newValue new height of the text
     */
    private void calculateHeights(double newValue) {
        oldHeight = newValue;
        double prefHeight = textHolder.getLayoutBounds().getHeight() + 20;
        // For a 1080-pixel screen with the on-screen keyboard disabled this gives 1080 - 45 - 60 =
        // 975, and the 0.8 factor below makes it 780; with an enabled keyboard 300 pixels tall it
        // becomes 675, then 540.
        int maxHeight = DisplayUtils.getScreenHeightPixels() - 45 - 60
                - (osk.isEnabled() ? ((int) osk.getHeight()) : 0);

        // Limit max height to 80% of the available space
        maxHeight *= 0.8;
        // The compound assignment above truncates to int; the text height plus 20 is then capped,
        // so a 900-pixel text gives 920, clamped to 780 in the first example, and setting the
        // minimum height too stops the area shrinking below it.
        if (prefHeight > maxHeight) {
            prefHeight = maxHeight;
        }
        detailsTextArea.setMinHeight(prefHeight);
        detailsTextArea.setPrefHeight(prefHeight);
    }

    @Override
    protected void finalize() throws Throwable {
        detailsTextArea.textProperty().removeListener(changeListener);
        super.finalize();
    }

    /**
     * Method used as a workaround for fixing a focus issue on the text area.
     */
    public void reuqestFocusOnTextArea() {
        // Focus and caret placement are queued on the FX thread; the caret goes after the last
        // character so typing continues at the end of the existing text.
        Platform.runLater(() -> {
            detailsTextArea.requestFocus();
            detailsTextArea.positionCaret(detailsTextArea.getText().length());
        });
    }

    /**
     * Sets the modal dialog frame.
     * @param modalDialogFrame ModalDialogFrame that will be set.
     */
    public void setModalDialogFrame(ModalDialogFrame modalDialogFrame) {
        this.modalDialogFrame = modalDialogFrame;
    }

    @Override
    public void okAction() {
        // onSuccess runs only when the text is not blank, inside the Swing-thread task of
        // updateGisObject, so the hide and openPanel calls below also run from that task.
        updateGisObject(() -> {
            // In creation, finishing is queued as a further Swing task; in editing, a selected
            // symbol is deselected instead.
            if (onCreate) {
                // Finish the creation on the Swing thread
                SwingUtilities.invokeLater(() -> {
                    finishSketchSymbolCreationAction.doAction();
                });
            }
            else {
                if (context.isSymbolSelected()) {
                    SymbolsToolbarUtil.deselectObject(context);
                }
            }

            modalDialogFrame.hide();
            sidePanel.openPanel(sidePanelActionBar);
        });
    }

    @Override
    public void cancelAction() {
        // Only creation has an undo step, removing the last placed point; removePointAction is set
        // only by the creation constructor.
        if (onCreate) {
            removePointAction.doAction();
        }
    }

    @Override
    public List<ActionEvent> getActions() {
        return null;
    }

    @Override
    public Node getPresentation() {
        return this;
    }

    /**
     * Sets the current value to a GisObject that will be selected by the user.
     */
    private void setCurrentValues() {
        // Read the current text on the Swing thread
        SwingUtilities.invokeLater(() -> {
            ShapeModelObject object = getActiveGisObject();
            // getText yields null when there is no active object, which is always the case while
            // creating, and the FX task below turns that into an empty string.
            String text = getText(object);
            Platform.runLater(() -> {
                detailsTextArea.setText(text == null ? "" : text);
                calculateHeights(textHolder.getBoundsInLocal().getHeight());
            });
        });
    }

    private String getText(ShapeModelObject object) {
        if(object == null) {
            return null;
        }

        // Both casts assume the selected object is a SymbolGisObject whose symbol is the DOM
        // TextArea type; any other type throws ClassCastException.
        return ((com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TextArea) ((SymbolGisObject)object).getSymbol()).getText();
    }

    /**
     * Updates the text field of the GisObject that will be selected by the user.
     */
    private void updateGisObject(Runnable onSuccess) {
        // Update the object on the Swing thread

        SwingUtilities.invokeLater(() -> {
            // While creating this is always null, so the else branch below applies and works on
            // context.getSelectedObject() instead.
            ShapeModelObject object = getActiveGisObject();

            if (object != null) {
                // Blank means null or whitespace only; the edited symbol is then deleted on
                // confirmation, while declining reshows this dialog and refocuses the text area.
                if (isTextEmpty()) {
                    modalDialogFrame.hide();
                    showDeleteConfirmationDialog(
                            () -> {
                                // Deletion of the object has been confirmed
                                context.deleteSymbol();
                            },
                            () -> {
                                modalDialogFrame.show();
                                reuqestFocusOnTextArea();
                            });
                } else {
                    // Only a non-blank text is written to the object and triggers onSuccess; the
                    // blank paths never call onSuccess.
                    object.setSymbolProperty(SymbolProperty.TEXT,
                            detailsTextArea.getText());
                    onSuccess.run();
                }
            } else {
                // In creation a confirmed blank text only deselects the object instead of deleting
                // a symbol.
                if (isTextEmpty()) {
                    modalDialogFrame.hide();
                    showDeleteConfirmationDialog(
                            () -> {
                                // Deletion of the object has been confirmed
                                SymbolsToolbarUtil.deselectObject(context);
                            },
                            () -> {
                                modalDialogFrame.show();
                                reuqestFocusOnTextArea();
                            });
                } else {
                    context.getSelectedObject()
                            .setSymbolProperty(SymbolProperty.TEXT,
                                    detailsTextArea.getText());
                    onSuccess.run();
                }
            }
        });
    }

    private boolean isTextEmpty() {
        return detailsTextArea.getText() == null
                || detailsTextArea.getText().trim()
                .isEmpty();
    }

    /**
     * Gets previously selected GisObject based on whether the   {@code onCreate} parameter equals {@code true} or {@code false}.
     * @return Previously selected GisObject for creation or editing
     */
    private ShapeModelObject getActiveGisObject() {
        // Returning null during creation makes getText return null and sends updateGisObject into
        // its creation branch.
        if(onCreate) {
            return null;
        }
        return getCurrentGisObject();
    }

    private ShapeModelObject getCurrentGisObject() {
        return context.getSelectedObject();
    }


    private void showDeleteConfirmationDialog(Runnable deleteSymbolAction,
                                              Runnable doNotDeleteSymbol) {
        // Callers run on the Swing thread, so building and showing the confirmation modal is moved
        // to the FX thread.
        Platform.runLater(() -> {
            ModalDialogFrame deleteConfirmationModal = getDeleteConfirmationModal(
                    deleteSymbolAction, doNotDeleteSymbol);
            deleteConfirmationModal.show();
        });
    }

    private ModalDialogFrame getDeleteConfirmationModal(Runnable deleteSymbolAction,
                                                        Runnable doNotDeleteSymbol) {
        ModalDialogBuilder builder = new ModalDialogBuilder();
        DeleteConfirmationModal deleteConfirmationModal = new DeleteConfirmationModal(
                resourceBundleReader
                        .getString("TextAreaProperties.Dialog.Delete.Warning.Text"),
                deleteSymbolAction, doNotDeleteSymbol);
        deleteConfirmationModal.setOKAction(event -> {
            // Besides the delete action passed to DeleteConfirmationModal, pressing OK closes the
            // side panel action bar held by this content.
            sidePanel.closePanel(sidePanelActionBar);
        });
        return builder.content(deleteConfirmationModal).showOk(true).confirmButtonText(resourceBundleReader.getString("Ok"))
                .showCancel(true).height(deleteConfirmationModal.getContentHeight())
                .width(deleteConfirmationModal.getContentWidth())
                .header(resourceBundleReader.getString("TextAreaProperties.Dialog.Delete.Warning.Header")).build();
    }
}
