package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import java.util.function.Predicate;

import javafx.scene.control.TextInputControl;

/**
 * Builder to create a {@link ModalDialog} object.
 *
 * Use {@link #build()} to create a {@link ModalDialog}.
 *
 */
public class ModalDialogBuilder extends BaseModalBuilder<ModalDialogBuilder> {

    /**
     * Unset fields keep these defaults: no stylesheet, OK, Cancel and exit buttons shown, top bar
     * shown, dialog hidden on confirm and on custom, OK enabled. Button texts stay null unless
     * set.
     */
    private ModalDialogContent content;
    private String styleSheet;
    private boolean showOk = true;
    private boolean showCancel = true;
    private boolean showExit = true;
    private String confirmButtonText;
    private String cancelButtonText;
    private String customButtonText;
    private boolean hideOnConfirm = true;
    private boolean hideOnCustom = true;
    private boolean showTopBar = true;
    private boolean okDisabled = false;
    private Predicate<TextInputControl> focusCondition = (t) -> true; // default is to always focus on the first text field

    /**
     * Use this method to set whether the modal should display
     * the {@link com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.TopBar} or not.
     * In some cases, the modal might be a modal window that has a
     * minimalistic design that does not fit the topbar.
     *
     * @param showTopBar pass true to display the top bar, false to hide it.
     */
    public ModalDialogBuilder showTopBar(boolean showTopBar) {
        this.showTopBar = showTopBar;
        return this;
    }

    /**
     * Set Content for this modal. Use the {@link #showExit} {@link #showOk} and {@link #showCancel} to modify content
     * behavior.
     *
     * @param content the content to be displayed in the dialog.
     *
     * @return This ModalDialogBuilder
     */
    public ModalDialogBuilder content(ModalDialogContent content) {
        this.content = content;
        return this;
    }

    /**
     * Add a stylesheet to the modal.
     *
     * @param styleSheet the path of the stylesheet.
     *
     * @return This ModalDialogBuilder
     */
    public ModalDialogBuilder styleSheet(String styleSheet) {
        this.styleSheet = styleSheet;
        return this;
    }

    /**
     * Set the focus condition of a modal dialog. The focus condition is a Predicate that determines whether the first
     * input field shall gain focus.
     *
     * @param condition condition that needs to be satisfied to transfer keyboard focus to first input field.
     *
     * @return This ModalDialogBuilder
     */
    public ModalDialogBuilder focusFirstInputFieldIf(Predicate<TextInputControl> condition) {
        // The condition is stored unchecked, so a null replaces the always-true default as given.
        this.focusCondition = condition;
        return this;
    }

    /**
     * Set the confirm button text.
     *
     * @param customName to replace the "okay" in the button on the bottom of the dialog. Will put a custom name on the
     * button. This is visible to the user.
     *
     * @return This ModalDialogBuilder
     */
    public ModalDialogBuilder confirmButtonText(String customName) {
        // A null name is ignored and keeps any text set earlier, unlike cancelButtonText and
        // customButtonText, which store null as given.
        if (customName != null) {
            this.confirmButtonText = customName;
        }
        return this;
    }

    /**
     * Set the cancel button text
     *
     * @param cancelButtonText what text the cancelButton should be set to
     *
     * @return This ModalDialogBuilder
     */
    public ModalDialogBuilder cancelButtonText(String cancelButtonText) {
        this.cancelButtonText = cancelButtonText;
        return this;
    }

    /**
     * Set the custom button text.
     *
     * @param customName the text of the custom button on the bottom of the dialog. This is visible to the user.
     *
     * @return This ModalDialogBuilder
     */
    public ModalDialogBuilder customButtonText(String customName) {
        customButtonText = customName;
        return this;
    }

    /**
     * Used to control whether the okButton should be present or not. If the button is not shown, the content is
     * still able to close the dialog by calling {@link ModalDialogAdapter#exit()}
     *
     * @param showOk true to show ok button, false to hide it
     *
     * @return This ModalDialogBuilder
     */
    public ModalDialogBuilder showOk(boolean showOk) {
        this.showOk = showOk;
        return this;
    }

    /**
     * Used to control the visibility of the exit button (the "x"). Hiding the exit button will force the user to select
     * an OK or Cancel option.
     *
     * @param showExit true to show exit button.
     *
     * @return This ModalDialogBuilder
     */
    public ModalDialogBuilder showExit(boolean showExit) {
        this.showExit = showExit;
        return this;
    }

    /**
     * Used to control the visibility of the cancel button.
     *
     * @param showCancel true to show cancel button.
     *
     * @return This ModalDialogBuilder
     */
    public ModalDialogBuilder showCancel(boolean showCancel) {
        this.showCancel = showCancel;
        return this;
    }

    /**
     * Used to control whether the modal should be hidden when pressing the confirm button.
     *
     * @param hideOnConfirm true will hide the modal when the confirm button is clicked, false will not hide the modal
     * when the confirm button is clicked.
     *
     * @return This ModalDialogBuilder
     */
    public ModalDialogBuilder hideOnConfirm(boolean hideOnConfirm) {
        this.hideOnConfirm = hideOnConfirm;
        return this;
    }

    /**
     * Used to control whether the modal should be hidden when pressing the custom button.
     * <br>
     * <br>
     * Use the builder's customButtonText() to set the text of the custom button.
     *
     * @param hideOnCustom true will hide the modal when the custom button is clicked.
     * False will not hide the modal when the custom button is clicked.
     *
     * @return This ModalDialogBuilder
     */
    public ModalDialogBuilder hideOnCustom(boolean hideOnCustom) {
        this.hideOnCustom = hideOnCustom;
        return this;
    }

    /**
     * Use this method to disable the OK button in form.
     *
     * @param okDisabled true will disable the ok button.
     *
     * @return This ModalDialogBuilder
     */
    public ModalDialogBuilder setOkDisabled(boolean okDisabled) {
        // Only build() reads this, so changing it later does not affect a dialog already built;
        // that dialog has setConfirmButtonDisabled instead.
        this.okDisabled = okDisabled;
        return this;
    }

    /**
     * Build a Modal dialog with the settings configured by this builder.
     *
     * @return a ModalDialog with the settings configured by this builder.
     */
    public ModalDialogFrame build() {
        // Each call creates a new dialog from the current field values, and the same content
        // instance is passed to every dialog built. Height, width and header are the inherited
        // builder fields.
        ModalDialog dialog = new ModalDialog(height, width,
                header, content,
                showOk, showCancel, showExit,
                confirmButtonText, cancelButtonText, customButtonText, hideOnConfirm, hideOnCustom, showTopBar, okDisabled);
        // The focus condition is not a constructor argument, so it is applied right after
        // construction, before the dialog is returned.
        dialog.setFocusCondition(focusCondition);
        // The stylesheet is added to those the dialog already has rather than replacing them; null
        // adds nothing.
        if (styleSheet != null) {
            dialog.getStylesheets().add(styleSheet);
        }
        return dialog;
    }
}
