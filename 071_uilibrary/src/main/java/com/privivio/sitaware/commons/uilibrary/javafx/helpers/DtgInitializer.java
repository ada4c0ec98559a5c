package com.privivio.sitaware.commons.uilibrary.javafx.helpers;

import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.DtgField;

import javafx.scene.control.Label;

/**
 * Helper class setting the DTGTextField in the DTGField.
 */
public class DtgInitializer {

    /**
     * Setting the settings for a DTGField.
     *
     * @param dtgField              The DTGField which should be used
     * @param appSettings           ApplicationSettingsComponent used for the dtgField
     * @param validationMessageText Text as String telling what the
     *                              validation pattern is.
     * @param label                 The label containing a dtg if one contain a valid dtgField. Set to null if none
     *                              exist.
     * @param isDtgNullable         true if the field is nullable, false if not
     */
    public static void initialize(DtgField dtgField, ApplicationSettingsComponent appSettings,
                                  String validationMessageText, Label label, Boolean isDtgNullable) {
        // Only the application settings are set on the field itself. Everything else goes to its
        // DTG text field. The label may be null.
        dtgField.setApplicationSettingsComponent(appSettings);
        dtgField.getDTGTextField().setValidationMessage(validationMessageText);
        dtgField.getDTGTextField().setLabel(label);
        dtgField.getDTGTextField().setNullable(isDtgNullable);
    }
}
