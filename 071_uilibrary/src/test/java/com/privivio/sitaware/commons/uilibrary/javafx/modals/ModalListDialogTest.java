package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import static com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;

import javafx.collections.FXCollections;
import javafx.scene.control.Label;

import org.junit.jupiter.api.Test;

/**
 * The list dialog that the template and drive selections open while their items load in the background.
 */
class ModalListDialogTest {

    @Test
    void loadingThatEndsBeforeTheDialogIsBuiltShowsTheEmptyListText() throws Exception {
        TestDisplay.start();
        String placeholder = onFx(() -> {
            ModalListAsyncLoadingFeedback loading = new ModalListAsyncLoadingFeedback("Loading templates");
            // the loading thread finishes before any dialog listens
            loading.contentLoaded();

            ModalListDialog<?> dialog = new ModalListDialogBuilder().header("Templates")
                    .listItems(FXCollections.observableArrayList()).asyncLoadingFeedback(loading)
                    .emptyListText("No templates").build();
            return ((Label) dialog.getListView().getPlaceholder()).getText();
        });
        assertEquals("No templates", placeholder);
    }
}
