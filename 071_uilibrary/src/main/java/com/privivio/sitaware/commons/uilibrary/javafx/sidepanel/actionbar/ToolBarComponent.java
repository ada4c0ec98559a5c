package com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.VBox;

/**
 * A ToolBarComponent is a component that holds a confirm and cancel buttons that should appear when
 * it is active. The component will be hidden by default. It will appear at the bottom of a side panel
 * when it is set to visible.
 */
public class ToolBarComponent extends VBox {

    private static final ResourceManager RM = new ResourceManager(ToolBarComponent.class);
    private final SidePanelActionBar sidePanelActionBar;

    @FXML
    private Button confirmButton;

    @FXML
    private Button cancelButton;

    ToolBarComponent(SidePanelActionBar sidePanelActionBar) {
        this.sidePanelActionBar = sidePanelActionBar;
        FXUtils.loadFx(this, "toolbar");
        // The toolbar attaches itself to the bottom of the pane the first time it becomes visible,
        // and only if that slot is empty. Hiding it never removes it.
        visibleProperty().addListener((observable, oldValue, newValue) -> {
            if (newValue && sidePanelActionBar.getPane().getBottom() == null) {
                sidePanelActionBar.getPane().setBottom(this);
            }
        });
    }

    @FXML
    private void initialize() {
        confirmButton.setText(RM.getString("UIDialog.Buttons.OK","Ok"));
        cancelButton.setText(RM.getString("UIDialog.Buttons.Cancel","Cancel"));
        // Binding managed to visible means a hidden toolbar takes no layout space.
        managedProperty().bind(visibleProperty());
        FXUtils.setupRTL(this);
        // Mouse presses are consumed so they do not pass through the toolbar to its parents.
        addEventHandler(MouseEvent.MOUSE_PRESSED, event -> event.consume());
    }

    @FXML
    protected void onCancelClicked() {
        // The handler receives a null event. If no cancel action was set, this throws a
        // NullPointerException.
        sidePanelActionBar.getToolBarCancelAction().handle(null);
    }

    @FXML
    protected void onConfirmClicked() {
        sidePanelActionBar.getToolBarConfirmAction().handle(null);
    }
}
