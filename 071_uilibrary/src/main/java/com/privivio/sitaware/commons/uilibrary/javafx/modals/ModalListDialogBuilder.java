package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.listview.ScrollListView;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.listcells.SimpleTextAndImageListCell;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.ListCell;
import javafx.util.Callback;

import org.controlsfx.glyphfont.Glyph;

/**
 * This object is used to create a {@link ModalSelectionDialog} object.
 * - Use {@link #listItems(javafx.collections.ObservableList) } and {@link #header(java.lang.String)} to determine the contents of the {@link Modal} 
 * - Use {@link #build()} to create a {@link Modal} with a list view.
 */
public class ModalListDialogBuilder {

    //Internal variables for properties
    private Double width = null;
    /**
     * Width and height stay null unless set, and are passed to the dialog as null.
     */
    private Double height = null;
    private ModalEvent modalEvent = null;
    private ObservableList<? extends ModalListItem> listItems = null;
    /**
     * Header and emptyListText start as empty strings, not null.
     */
    private String header = "";
    private ModalListAsyncLoadingFeedback modalListAsyncLoadingFeedback;
    private String emptyListText = "";
    private Node emptyListIcon = null;
    /**
     * OK is hidden by default here, unlike ModalDialogBuilder, while Cancel and exit are shown.
     */
    private boolean showOk = false;
    private boolean showCancel = true;
    private boolean showExit = true;
    private ModalEvent itemClickEvent;
    private String styleSheet;
    private ListSelectionMode selectionMode = ListSelectionMode.SINGLE;

    // Default value is a lambda that returns a ListCell that will show text and an image
    private Callback<ScrollListView, ListCell> cellFactory = (list) -> new SimpleTextAndImageListCell();
    /**
     * False unless set, which builds a plain ListSelection.
     */
    private boolean resetApplicationMode;

    /**
     * Selection mode of the list - multiple or single selection
     *
     * @param selectionMode - the selection mode of the list
     * @return This ModalListDialogBuilder
     */
    public ModalListDialogBuilder selectionMode(ListSelectionMode selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /**
     * Sets the width of the modal list dialog to the specified value.
     *
     * @param width the desired width of the modal.
     * @return This ModalListDialogBuilder
     */
    public ModalListDialogBuilder width(double width) {
        this.width = width;
        return this;
    }

    /**
     * Sets the height of the modal list dialog to the specified value.
     *
     * @param height the desired height of the modal.
     * @return This ModalListDialogBuilder
     */
    public ModalListDialogBuilder height(double height) {
        this.height = height;
        return this;
    }

    /**
     * Sets the modalEvent (the callback executed when an OK confirm action is triggered.) to the specified value.
     *
     * @param modalEvent must be an implementation of ModalEvent.
     * @return This ModalListDialogBuilder
     */
    public ModalListDialogBuilder modalEvent(ModalEvent modalEvent) {
        this.modalEvent = modalEvent;
        return this;
    }

    /**
     * Sets the renderer class of the modal's list to the specified value
     *
     * @param rendererClass class of the list cells
     * @return This ModalListDialogBuilder
     */
    public ModalListDialogBuilder rendererClass(Class<? extends ListCell<? extends ModalListItem>> rendererClass) {
        // A cell is created each time the list asks for one, so a failing or inaccessible
        // no-argument constructor surfaces as a RuntimeException at that point, not from this call
        // or from build().
        cellFactory = (list) -> {
            try {
                return rendererClass.newInstance();
            } catch (InstantiationException | IllegalAccessException ex) {
                throw new RuntimeException("Cannot instantiate renderer class: " + rendererClass.getName(), ex);
            }
        };

        return this;
    }

    /**
     * Sets the renderer class of the modal's list to the specified value
     *
     * @param rendererClass class of the list cells
     * @param objectsTypesAndArgs map of objects as a type key and an argument value
     * @return This ModalListDialogBuilder
     */
    public ModalListDialogBuilder rendererClass(Class<? extends ListCell<? extends ModalListItem>> rendererClass, final Map<Class, Object> objectsTypesAndArgs) {
        cellFactory = (list) -> {
            try {
                // Both arrays are rebuilt for every cell. Types and values come from the same map
                // in its iteration order, so index i of each refers to one entry. Keys are
                // classes, so two arguments of the same type cannot be passed.
                Class[] cls = extractClassTypes(objectsTypesAndArgs.keySet());
                Object[] values = extractArgumentTypes(objectsTypesAndArgs.values());
                // getConstructor finds only a public constructor whose declared parameter types
                // equal the map keys exactly, not supertypes of them.
                return rendererClass.getConstructor(cls).newInstance(values);
            } catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException ex) {
                throw new RuntimeException("Cannot instantiate renderer class: " + rendererClass.getName(), ex);
            }
        };
        return this;
    }

    /**
     * Set the items for the list view in the modal to the specified value.
     *
     *
     * @param listItems Must implement the {@link ModalListItem} interface
     * @return This ModalListDialogBuilder
     */
    public ModalListDialogBuilder listItems(ObservableList<? extends ModalListItem> listItems) {
        this.listItems = listItems;
        return this;
    }

    /**
     * Sets the header (body title) of the modal to the specified value.
     *
     * @param header the name of the modal
     * @return This ModalListDialogBuilder
     */
    public ModalListDialogBuilder header(String header) {
        this.header = header;
        return this;
    }

    /**
     * Sets the message for when the ListView is empty to the specified value.
     *
     * @param emptyListText the text shown when the ListView is empty
     * @return This ModalListDialogBuilder
     */
    public ModalListDialogBuilder emptyListText(String emptyListText) {
        this.emptyListText = emptyListText;
        return this;
    }

    /**
     * Sets the icon for when the ListView is empty to the specified value.
     *
     * @param emptyListIcon the icon shown when the ListView is empty
     * @return This ModalListDialogBuilder
     */
    public ModalListDialogBuilder emptyListIcon(Icon emptyListIcon) {
        // The icon must not be null. Each call creates its own Glyph node for the chosen constant.
        this.emptyListIcon = emptyListIcon.newGlyph();
        return this;
    }

    /**
     * Optional; stays null unless set and is passed to the dialog unchanged.
     */
    public ModalListDialogBuilder asyncLoadingFeedback(ModalListAsyncLoadingFeedback modalListAsyncLoadingFeedback) {
        this.modalListAsyncLoadingFeedback = modalListAsyncLoadingFeedback;
        return this;
    }

    /**
     * Sets the cellFactory of the modal's list to the specified value.
     *
     * <p>
     *
     * Note that if you are going to customize your item view, you will need to
     * extend {@link com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem}
     * in order to set your own specification for the {@literal getGraphic()} method
     *
     * </p>
     *
     * @param callback The ListCell factory
     * @return This ModalListDialogBuilder
     */
    public ModalListDialogBuilder cellFactory(Callback<ScrollListView, ListCell> callback) {
        // Replaces any factory set by rendererClass, and vice versa; the last call wins.
        this.cellFactory = callback;
        return this;
    }

    /**
     * Adds a stylesheet to the Modal.
     *
     * @param styleSheet the path of the stylesheet.
     * @return This ModalListDialogBuilder
     */
    public ModalListDialogBuilder styleSheet(String styleSheet) {
        this.styleSheet = styleSheet;
        return this;
    }

    /**
     * Used to control whether the okButton should be present or not. If the button is not
     * shown, the content is still able to close the dialog by calling
     * {@link ModalDialogAdapter#exit()}
     *
     * @param showOk true to show ok button, false to hide it
     *
     * @return This ModalListDialogBuilder
     */
    public ModalListDialogBuilder showOk(boolean showOk) {
        this.showOk = showOk;
        return this;
    }

    /**
     * Used to control whether the cancelButton should be present or not.
     *
     * @param showCancel true to show cancel button, false to hide it
     *
     * @return This ModalListDialogBuilder
     */
    public ModalListDialogBuilder showCancel(boolean showCancel) {
        this.showCancel = showCancel;
        return this;
    }

    /**
     * Used to control the visibility of the exit button (the "x"). Hiding the
     * exit button will force the user to select an OK or Cancel option.
     *
     * @param showExit true to show exit button.
     *
     * @return This ModalListDialogBuilder
     */
    public ModalListDialogBuilder showExit(boolean showExit) {
        this.showExit = showExit;
        return this;
    }

    /**
     * Set the action to perform when a list item is clicked.
     *
     * @param itemClickEvent implementation of ModalEvent to be executed whenever a list
     * item is clicked.
     * @return This ModalListDialogBuilder
     */
    public ModalListDialogBuilder itemClickEvent(ModalEvent itemClickEvent) {
        this.itemClickEvent = itemClickEvent;
        return this;
    }

    /**
     * Use this method to choose whether the built dialog resets the application mode.
     * @param resetApplicationMode true to build a dialog that resets the application mode
     * @return This ModalListDialogBuilder
     */
    public ModalListDialogBuilder resetApplicationMode(boolean resetApplicationMode){
        this.resetApplicationMode = resetApplicationMode;
        return this;
    }

    /**
     * Build a ListDialog with the settings configured by this builder.
     *
     * @return a list dialog with the set parameters
     */
    public ModalListDialog build() {
        // Both variants take the same arguments; resetApplicationMode only picks the class.
        ListSelection dialog = resetApplicationMode ? new ResetApplicationModeListSelection<>(header, modalEvent, itemClickEvent, listItems, cellFactory, selectionMode,
                width, height, modalListAsyncLoadingFeedback, emptyListText, emptyListIcon, showOk, showCancel, showExit) :
                new ListSelection(header, modalEvent, itemClickEvent, listItems, cellFactory, selectionMode, width,
                        height, modalListAsyncLoadingFeedback, emptyListText, emptyListIcon, showOk, showCancel, showExit);
        // Added after construction, on top of the dialog's own stylesheets; null adds nothing.
        if (styleSheet != null) {
            dialog.getStylesheets().add(styleSheet);
        }
        // Checked only here, so the listener is attached once per built dialog and only for NONE.
        // Resetting to -1 fires the listener once more, but that second reset changes nothing, so
        // it stops there.
        if (selectionMode == ListSelectionMode.NONE) {
            // NONE selection mode prevents users from selecting by clearing every selection.
            dialog.getListView().getSelectionModel().selectedIndexProperty().addListener((observable, oldValue, newValue) ->
                    // The clearing is deferred so it runs after the selection change has been processed.
                    Platform.runLater(() -> dialog.getListView().getSelectionModel().select(-1))
            );
        }
        return dialog;
    }

    // extracting the types from the objects map
    private Class[] extractClassTypes(final Set<Class> classes) {
        // Fills the array in the set's iteration order, which must match the order used for the
        // values.
        Class[] cls = new Class[classes.size()];
        int i = 0;
        for (Class arg : classes) {
            cls[i++] = arg;
        }
        return cls;
    }

    // extracting the arguments from the objects
    private Object[] extractArgumentTypes(final Collection<Object> arguments) {
        Object[] result = new Object[arguments.size()];
        int i = 0;
        for (Object arg : arguments) {
            result[i++] = arg;
        }
        return result;
    }

    /**
     * Selection mode - select single, multiple or none
     */
    public enum ListSelectionMode {
        SINGLE, MULTIPLE, NONE
    }

    /**
     * List of icons that can be used
     */
    public enum Icon {
        INFO('\ue6c0'), WARNING('\ue61b'), ERROR('\ue61d');

        private final char code;

        private Icon(char glyph) {
            this.code = glyph;
        }

        /**
         * Loads the constant's glyph and tags it with a style class named after the constant in
         * lower case, such as info.
         */
        private Glyph newGlyph() {
            Glyph copy = GlyphReader.instance().getGlyph(code);
            FXUtils.addStyles(copy, this.name().toLowerCase());
            return copy;
        }
    }
}
