package com.privivio.sitaware.bm.symbollibrary.sidepanel;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.categories.ContentCategoriesFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.MenuButton;

import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

/**
 * Helper utility that provides functionality for adding MenuButton elements below the content pane of an SIBM side panel.
 * The utility listens to the side panel's center pane to ensure that the menu buttons persist.
 */
public class SidePanelMenuButtonsUtil {

    private static final String CONTENT_WITH_MENU_BUTTONS = "wrappedCustomMenuButtons";
    private static final String CUSTOM_MENU_BUTTONS = "CustomMenuButtons";

    private SidePanelActionBar sidePanelActionBar;
    private List<MenuButton> menuButtons;

    /**
     * Creating sidepanel menu buttons
     *
     * @param sidePanel         ActionBarPanel
     * @param menuButtons       MenuButton list to be added
     */
    public void addSidePanelMenuButtons(SidePanelActionBar sidePanel, List<MenuButton> menuButtons) {
        sidePanelActionBar = sidePanel;
        this.menuButtons = menuButtons;
        // If content is already centred, it is wrapped at once. Otherwise the buttons are added
        // whenever a new center appears.
        if (sidePanel.getPane() != null && sidePanel.getPane().getCenter() != null) {
            Node newContent = sidePanel.getPane().getCenter();
            addButtons(newContent);
        } else {
            // The listener is never removed, so each later center node gets the buttons. It reads
            // the fields when it fires, so a later call replaces which buttons are added.
            sidePanel.getPane().centerProperty().addListener((observable, oldValue, newValue) -> {
                // Nodes already tagged by addButtons are skipped, so the same content is not
                // processed twice.
                if (newValue != null && !CONTENT_WITH_MENU_BUTTONS.equals(newValue.getId())) {
                    Node newContent = newValue;
                    addButtons(newContent);
                }
            });
        }
    }

    /**
     * Add the menu buttons for SIBM side panel
     *
     * @param newContent SIBM side panel content
     */
    private void addButtons(Node newContent) {
        // The center node must be a Pane, or this cast throws.
        Pane newContentPane = (Pane) newContent;
        // A zero preferred height with ALWAYS vertical growth lets the content take the space it
        // is given rather than its own content height.
        newContentPane.setPrefHeight(0);

        VBox.setVgrow(newContent, Priority.ALWAYS);

        // This id is the tag the center listener checks to skip content that already has the
        // buttons.
        newContent.setId(CONTENT_WITH_MENU_BUTTONS);
        sidePanelActionBar.getPane().setCenter(newContent);

        // Replacing the bottom node means repeated calls never stack a second row of buttons.
        sidePanelActionBar.getPane().setBottom(createMenuButtonsWithId(menuButtons));
    }

    /**
     * Create menu buttons with id
     *
     * @param menuButtons menu button list to be placed in a two-column category
     *
     * @return Node  menu buttons with set id
     */
    private Node createMenuButtonsWithId(List<MenuButton> menuButtons) {
        Node buttonHolder = ContentCategoriesFactory.createMultiColumnCategory("", 2, menuButtons).getContents();
        // The id lets removeAddedMenuButtons find this holder through lookup.
        buttonHolder.setId(CUSTOM_MENU_BUTTONS);

        return buttonHolder;
    }

    /**
     * Creates a content holder used to hold the side panel VBox
     *
     * @param newContent the content to be placed inside the VBox
     *
     * @return VBox containing the side panel content
     */
    private VBox createContentHolder(Node newContent) {
        VBox contentHolder = new VBox();

        FXUtils.addStyles(contentHolder, "white-background");
        contentHolder.getChildren().add(newContent);

        return contentHolder;
    }

    /**
     * Initializes the scroll pane used to hold the menu buttons and side panel content
     *
     * @param scrollPaneWrapper the scroll pane wrapping menu buttons and side panel content
     */
    private void initScrollPaneHolder(ScrollPane scrollPaneWrapper) {
        scrollPaneWrapper.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        scrollPaneWrapper.setFitToWidth(true);
        scrollPaneWrapper.setFitToHeight(true);
    }

    /**
     * Removes the added menu buttons from the side panel
     *
     * @param newContent the side panel content where the menu buttons are added
     */
    private void removeAddedMenuButtons(Node newContent) {
        // lookup also matches the node itself, not only its descendants.
        Node customMenuButtonsNode = newContent.lookup("#" + CUSTOM_MENU_BUTTONS);

        if (customMenuButtonsNode != null) {
            // A match assumes newContent is a ScrollPane, or this cast throws.
            Node scrollPanelContent = ((ScrollPane)newContent).getContent();
            if (scrollPanelContent instanceof Pane) {
                Pane content = (Pane) scrollPanelContent;
                content.getChildren().remove(customMenuButtonsNode);
            }
        }
    }
}
