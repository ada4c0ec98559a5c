package com.privivio.sitaware.commons.uilibrary.javafx.controls.selectionboxes;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.Labeled;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.properties.LabelProperty;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.Modal;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalSelectionDialog;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalSelectionListener;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalVisibilityListener;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.util.Collection;
import java.util.Collections;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.event.EventHandler;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;

import org.controlsfx.glyphfont.Glyph;

/**
 * Class which renders selected items and provides the possibility to select new
 * items using a modal selection dialog.
 * <p>
 * Before the SelectionBox can be used, the modal selection dialog must be set
 * up, using the {@link #setDialog(ModalSelectionDialog)} or
 * {@link #setDialogOnClick(java.util.function.Supplier)} methods.
 *
 * @param <T> the type of the selection items.
 */
public abstract class SelectionBox<T> extends HBox implements Labeled {

    /**
     * Called only by handleSelection, with the filtered selection from the dialog.
     */
    private final ObjectProperty<EventHandler<SelectionEvent<T>>> onSelection =
            new SimpleObjectProperty<>(this, "onSelection");

    private final LabelProperty label =
            new LabelProperty(this);

    private final ObjectProperty<ButtonIcon> buttonIcon =
            new SimpleObjectProperty<ButtonIcon>(this, "buttonIcon") {
        @Override
        protected void invalidated() {
            // Needs chooseButton to exist, which is why the constructor creates it before setting
            // the default icon.
            Glyph buttonIcon = GlyphReader.instance().
                    getGlyph(get().getGlyphCode());
            FXUtils.addStyles(buttonIcon, "choose-button");
            chooseButton.setGraphic(buttonIcon);
        }
    };

    /**
     * Both listeners are added to the dialog on each show and removed when it hides, so they never
     * pile up across openings.
     */
    private final ModalSelectionListener<T> valueUpdater = SelectionBox.this::setValue;

    private final ModalSelectionListener<T> selectionHandler = SelectionBox.this::handleSelection;

    private final ModalVisibilityListener listenersRemover =
            new ModalVisibilityListener() {

        @Override
        public void modalShown(Modal modal) {
            // Nothing to do when the dialog is shown.
        }

        @Override
        public void modalHidden() {
            removeAssignedListeners();
        }
    };

    private final DisplayArea<T> displayArea;
    private final Label chooseButton;

    private ModalSelectionDialog<T> dialog;
    private Supplier<ModalSelectionDialog<T>> dialogSupplier;
    /**
     * Accepts everything by default. Changing it does not refilter the current value until the
     * next setValue.
     */
    private Predicate<T> selectionFilter = item -> true;

    /**
     * Never null: setValue turns null into an empty list.
     */
    private Collection<T> value = Collections.emptyList();

    /**
     * Order matters here. createDisplayArea runs before subclass fields are initialised, and
     * chooseButton must exist before setButtonIcon triggers the icon property's invalidated
     * method.
     */
    public SelectionBox() {
        displayArea = createDisplayArea();
        chooseButton = new Label();
        setButtonIcon(ButtonIcon.DROPDOWN);

        HBox.setHgrow(displayArea.getControl(), Priority.ALWAYS);
        setupDisplayAreaMaxWidth();

        getChildren().addAll(displayArea.getControl(), chooseButton);

        addClickListeners();
        addStyling();
    }

    private void setupDisplayAreaMaxWidth() {
        // Example: a width of 200, a button width of 24 and insets of 4 + 4 leave 168 for the
        // display area.
        displayArea.getControl().maxWidthProperty().bind(
                widthProperty().subtract(chooseButton.widthProperty()).subtract(
                        Bindings.createDoubleBinding(
                                () -> getInsets().getLeft() + getInsets().getRight(),
                                insetsProperty())));
    }

    private void addClickListeners() {
        displayArea.getControl().addEventHandler(MouseEvent.MOUSE_CLICKED,
                event -> showDialog());

        chooseButton.setOnMouseClicked(event -> showDialog());
    }

    private void addStyling() {
        FXUtils.addStyles(this, "selection-box");
        FXUtils.addStyles(displayArea.getControl(), "display-area");
        FXUtils.addStyles(chooseButton, "choose-button");
    }

    protected abstract DisplayArea<T> createDisplayArea();

    private void showDialog() {
        // With a supplier set, each click builds a fresh dialog that replaces the current one.
        if (dialogSupplier != null) {
            setDialog(dialogSupplier.get());
        }

        if (dialog != null) {
            dialog.addSelectionListener(valueUpdater);
            dialog.addSelectionListener(selectionHandler);
            // The dialog is seeded with the already-filtered current value. Showing it is deferred
            // to a later pulse.
            dialog.setSelection(value);
            Platform.runLater(() -> dialog.show());
        }
    }

    /**
     * Sets the modal selection dialog used to select items.
     *
     * @param dialog the modal selection dialog
     */
    public void setDialog(ModalSelectionDialog<T> dialog) {
        // Moves the visibility listener from the old dialog to the new one, so only the current
        // dialog can remove the selection listeners.
        unassignListenersRemover();

        this.dialog = dialog;

        assignListenersRemover();
    }

    /**
     * Sets a dialog supplier to be called when displaying the modal selection
     * dialog.
     *
     * @param dialogSupplier a supplier of modal selection dialogs
     */
    public void setDialogOnClick(Supplier<ModalSelectionDialog<T>> dialogSupplier) {
        this.dialogSupplier = dialogSupplier;
    }

    /**
     * Sets the displayed selection items.
     *
     * @param value the displayed selection items
     */
    public void setValue(Collection<T> value) {
        // Stores a new filtered list, never the caller's collection.
        this.value = filterSelection(value == null
                ? Collections.emptyList() : value);
        displayArea.setValue(this.value);
    }

    /**
     * Sets a filter predicate used for filtering the selection items.
     *
     * @param selectionFilter the selection filter predicate
     */
    public void setSelectionFilter(Predicate<T> selectionFilter) {
        this.selectionFilter = selectionFilter;
    }

    private void handleSelection(Collection<T> value) {
        if (getOnSelection() != null) {
            // The handler gets its own filtered list, and nothing is called when no handler is
            // set.
            getOnSelection().handle(new SelectionEvent<>(filterSelection(value)));
        }
    }

    private Collection<T> filterSelection(Collection<T> value) {
        return value.stream().filter(selectionFilter).collect(Collectors.toList());
    }

    /**
     * Acts on the current dialog, which is the one shown by showDialog.
     */
    private void removeAssignedListeners() {
        dialog.removeSelectionListener(valueUpdater);
        dialog.removeSelectionListener(selectionHandler);
    }

    private void assignListenersRemover() {
        if (dialog != null) {
            dialog.addVisibilityListener(listenersRemover);
        }
    }

    private void unassignListenersRemover() {
        if (dialog != null) {
            dialog.removeVisibilityListener(listenersRemover);
        }
    }

    /**
     * The property holding the icon for the choose button.
     *
     * @return the icon property
     */
    public final ObjectProperty<ButtonIcon> buttonIconProperty() {
        return buttonIcon;
    }

    /**
     * Gets the icon for the choose button.
     *
     * @return the icon for the choose button.
     */
    public final ButtonIcon getButtonIcon() {
        return buttonIcon.get();
    }

    /**
     * Sets the icon for the choose button.
     *
     * @param buttonIcon the icon for the choose button.
     */
    public final void setButtonIcon(ButtonIcon buttonIcon) {
        this.buttonIcon.set(buttonIcon);
    }

    /**
     * Returns the event handler property which is called when the selection is
     * changed.
     *
     * @return the OnSelection event handler property
     */
    public final ObjectProperty<EventHandler<SelectionEvent<T>>> onSelectionProperty() {
        return onSelection;
    }

    /**
     * Returns the event handler which is called when the selection is changed.
     *
     * @return the OnSelection event handler
     */
    public final EventHandler<SelectionEvent<T>> getOnSelection() {
        return onSelection.get();
    }

    /**
     * Sets the event handler which is called when the selection is changed.
     *
     * @param onSelection the OnSelection event handler
     */
    public final void setOnSelection(EventHandler<SelectionEvent<T>> onSelection) {
        this.onSelection.set(onSelection);
    }

    @Override
    public final LabelProperty labelProperty() {
        return label;
    }

    @Override
    public final Label getLabel() {
        return label.get();
    }

    @Override
    public final void setLabel(Label label) {
        this.label.set(label);
    }

    /**
     * LabelProperty binds the label colour to this, so the label is highlighted while the display
     * area has focus.
     */
    @Override
    public ReadOnlyBooleanProperty activeProperty() {
        //returns the focusedProperty of the displayArea
        return displayArea.getControl().focusedProperty();
    }

    public interface DisplayArea<R> {
        void setValue(Collection<R> items);

        Region getControl();
    }
}
