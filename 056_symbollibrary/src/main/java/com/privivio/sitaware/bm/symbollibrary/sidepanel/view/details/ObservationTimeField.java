/*
 * Builds a VBox holding a date-time-group field that shows and edits the reported (observation)
 * time of the context's selected symbol. The constructor loads the FXML layout, which injects the
 * field and its label. It then flips the layout for right-to-left displays, fills the field from
 * the symbol's report and wires the OK action. On OK, a valid value is written back to the report,
 * and the layer update is queued on the Swing event thread.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.DtgField;
import com.privivio.sitaware.commons.uilibrary.javafx.helpers.DtgInitializer;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;

import javafx.fxml.FXML;
import javafx.geometry.NodeOrientation;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

import javax.swing.SwingUtilities;

/**
 * A field for editing observation time field
 */
public class ObservationTimeField extends VBox {

    /**
     * Resolves localized text relative to this class, such as the validation error shown by the
     * field.
     */
    private static final ResourceManager RM = new ResourceManager(ObservationTimeField.class);

    @FXML
    private DtgField observationTimeField;
    @FXML
    private Label observationTimeLabel;

    public ObservationTimeField(ApplicationSettingsComponent appSettings, Context context) {
        // Must come before initializeObservationTimeField, because the @FXML fields stay null
        // until the layout is loaded.
        FXUtils.loadFx(this, "ObservationTimeField");

        if (DisplayUtils.isRTL()) {
            this.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
        }

        initializeObservationTimeField(appSettings, context);
    }

    /**
     * The report's XMLGregorianCalendar is turned into epoch milliseconds for the field. The OK
     * lambda looks up the selected symbol again when clicked rather than keeping the one read
     * here.
     */
    private void initializeObservationTimeField(ApplicationSettingsComponent appSettings, Context context) {
        // Initialize field
        DtgInitializer.initialize(observationTimeField, appSettings, RM.getString("ObservationTime.Validation.Error"), observationTimeLabel, false);

        // Set selected value
        observationTimeField.getDTGTextField().setTimeValue(
                context.getSelectedSymbol().getReport().getReported().toGregorianCalendar().getTimeInMillis());

        // Perform update when ok is clicked
        observationTimeField.setOkAction(() -> updateSymbol(context));
    }

    /**
     * Invalid input is dropped silently: the report keeps its previous time and no update is
     * queued.
     */
    private void updateSymbol(Context context) {
        // Set changed value
        if(observationTimeField.getDTGTextField().isValueValid()) {
            // The report is changed on the JavaFX thread, but context.updateSymbol runs later on
            // the Swing event thread, after this handler returns.
            context.getSelectedSymbol().getReport().setReported(
                    SymbolUtils.convertToXmlGregorianCalendar(observationTimeField.getDTGTextField().getValueAsMillis()));

            // Update symbol in layer on the EDT
            SwingUtilities.invokeLater(context::updateSymbol);
        }
    }
}
