package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.util.Collections;
import java.util.List;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.fxml.FXML;
import javafx.geometry.Side;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.input.MouseEvent;
import javafx.util.Duration;

import org.controlsfx.glyphfont.Glyph;

/**
 * A {@link Modal} which contains an action menu in its header.
 * Action menu can be customized via {@literal setActions()}.
 *
 */
public class ModalWithActionMenu extends Modal {

    /**
     * Button to show the context menu.
     */
    @FXML
    private Button menuButton;

    private SimpleBooleanProperty showMenuButton;
    private ContextMenu menuContext;
    private boolean menuContextRecentlyClosed;
    /**
     * Empty until setActions is called, so the menu button starts hidden.
     */
    private List<ActionBarMenuItem> actions = Collections.emptyList();

    public ModalWithActionMenu(ClassLoader classLoader, String fxmlFile) {
        super(classLoader, fxmlFile);
    }

    public ModalWithActionMenu(ClassLoader classLoader, String fxmlFile, int height, int width) {
        super(classLoader, fxmlFile, height, width);
    }

    /**
     * Must run after FXML injection, since it uses menuButton, and before setActions, which needs
     * showMenuButton. Binding managed as well as visible makes a hidden button take no layout
     * space.
     */
    final void setupMenu() {
        showMenuButton = new SimpleBooleanProperty(!actions.isEmpty());
        menuButton.managedProperty().bind(showMenuButton);
        menuButton.visibleProperty().bind(showMenuButton);
        Glyph menuGlyph = GlyphReader.instance().getGlyph('\ue6b5');
        menuButton.setGraphic(menuGlyph);
        menuContext = new ContextMenu();
        FXUtils.addStyles(menuContext, "actionbar-menu-context");

        // A click right after the menu closed must not reopen it
        menuContext.setOnHidden(event -> {
            menuContextRecentlyClosed = true;
            // Each close starts its own 200 ms timer that clears the flag.
            Timeline timeout = new Timeline(new KeyFrame(Duration.millis(200),
                    actionEvent -> menuContextRecentlyClosed = false
            ));
            timeout.play();
        });

        menuButton.addEventHandler(MouseEvent.MOUSE_CLICKED, event -> {
            if (!menuContextRecentlyClosed) {
                openMenuContext();
            }
        });
    }

    private void openMenuContext() {
        // Items are rebuilt on every open, so the latest list from setActions is shown.
        menuContext.getItems().clear();
        menuContext.getItems().addAll(actions);

        int offset = 0;
        if (DisplayUtils.isRTL()) {
            // In right-to-left layouts the menu is shifted 80 pixels to the left.
            offset = -80;
        }
        menuContext.show(menuButton, Side.BOTTOM, offset, 0);
        // Move focus to the parent node once the menu is shown.
        menuButton.getParent().requestFocus();
    }

    /**
     * Sets the {@link ActionBarMenuItem}s to be used in this modal's action menu.
     *
     * @param actions the ActionBarMenuItems.
     *
     */
    public void setActions(List<ActionBarMenuItem> actions) {
        this.actions = actions;
        // Requires setupMenu to have run. An empty list hides the menu button; the list is kept by
        // reference.
        showMenuButton.set(!actions.isEmpty());
    }
}
