/*
 * JavaFX content for a modal dialog that asks for a GPX file name. The constructor loads the
 * "GPXExportDialog" layout, and the @FXML initialize method then fills the name field with the
 * object name and sets its validation rules. It also shows the user data directory, builds the
 * frame and displays it at once. The built-in OK and Cancel actions only hide the frame; the
 * export controller subclasses the dialog and overrides okAction to read the file name and export
 * when the field is valid.
 */
package com.privivio.sitaware.bm.symbollibrary.layerexport;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.TextField;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogContent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.FileUtil;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

/**
 * Modal dialog for exporting GPX file.
 */
public class GPXExportModalDialog extends VBox implements ModalDialogContent {

    /**
     * Used as the starting value of the file name field.
     */
    private final String objectName;
    @FXML
    private Label filePathLabel;
    @FXML
    private TextField nameTextField;

    /**
     * Modal dialog holder.
     */
    private ModalDialogFrame modalDialog;

    /**
     * ExportToGPXController
     */
    private ExportToGPXController exportToGPXController;


    /**
     * Passed to the dialog builder as the frame's height and width.
     */
    private static final int CONTENT_HEIGHT = 400;
    private static final int CONTENT_WIDTH = 400;

    /**
     * Path separators and other characters that are not allowed in file names; the field rejects
     * names that contain any of them.
     */
    List<Character> NOT_ALLOWED_SYMBOLS = Arrays.asList('/', '\\', ':', '*', '?', '"', '<', '>', '|');

    private static final ResourceManager RM = new ResourceManager(GPXExportModalDialog.class);

    public GPXExportModalDialog(String objectName) {
        this.objectName = objectName;
        // nameTextField and filePathLabel are null until this load injects them, so nothing may
        // touch them before it.
        FXUtils.loadFx(this, "GPXExportDialog");
    }

    @FXML
    public void initialize() {
        // Init filename nameTextfield
        nameTextField.setValue(objectName);
        nameTextField.setNullable(true);
        nameTextField.setMinLength(0);
        // An empty name passes these rules, and the upper limit is 85 characters.
        nameTextField.setMaxLength(85);
        nameTextField.setNotAllowedSymbols(NOT_ALLOWED_SYMBOLS);
        nameTextField.setValidationMessage(RM.getString("ExportRoute.FileName.Invalid.Warning.Text"));

        // Init filePathLabel
        String destinationDirectory = null;
        try {
            destinationDirectory = new File(FileUtil.createPath(DataType.USER_DATA, "", null)).getCanonicalPath();
        } catch (IOException ex) {
            // Just leave destinationDirectory as null.
        }
        // If resolving the path fails, the label is given null text.
        filePathLabel.setText(destinationDirectory);

        // hideOnConfirm(false) leaves the OK button to okAction, so an override can keep the frame
        // open while the name is invalid.
        modalDialog = new ModalDialogBuilder().content(this).header(RM.getString("GPXExportModalDialog.Header"))
                .height(CONTENT_HEIGHT).width(CONTENT_WIDTH).hideOnConfirm(false).showCancel(true).showOk(true)
                .build();

        // The listener is added after the starting value is set, so prefilling does not run the
        // listener's validation.
        initNameTextFieldListener();
        // Because the frame is shown from initialize, creating the dialog also displays it.
        modalDialog.show();
    }

    /**
     * Get the text entered in the name filed as a file name.
     *
     * @return the text entered in the name filed as a file name
     */
    public String getFileName() {
        // The value may be empty, because the field allows null and a minimum length of 0.
        return nameTextField.getValue();
    }

    public boolean isValid() {
        // Checks the field against the rules set in initialize.
        return nameTextField.isValid();
    }


    public void setNameTextFieldNullable(boolean isNullable) {
        nameTextField.setNullable(isNullable);
    }

    public void setNameTextFieldMinLength(int minLength) {
        nameTextField.setMinLength(minLength);
    }

    /**
     * Adds listener that revalidates the name text field when its value changes.
     */
    private void initNameTextFieldListener() {
        nameTextField.valueProperty().addListener((observable, oldValue, newValue) -> {
            // Each edit resets these to nullable and length 0 before validating, which undoes any
            // earlier calls to the public setters.
            setNameTextFieldNullable(true);
            setNameTextFieldMinLength(0);

            nameTextField.validate();
        });
    }

    @Override
    public void okAction() {
        // Only hides the frame; no export happens here unless a subclass overrides this.
        modalDialog.hide();
    }

    @Override
    public void cancelAction() {
        modalDialog.hide();
    }

    @Override
    public List<ActionEvent> getActions() {
        // No extra actions; the frame's own OK and Cancel buttons are the only ones.
        return Collections.emptyList();
    }

    @Override
    public Node getPresentation() {
        return this;
    }
}
