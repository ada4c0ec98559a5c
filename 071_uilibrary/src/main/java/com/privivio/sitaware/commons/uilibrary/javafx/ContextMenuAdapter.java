package com.privivio.sitaware.commons.uilibrary.javafx;

import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;

import java.util.List;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.geometry.Side;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.ContextMenu;
import javafx.stage.WindowEvent;
import javafx.util.Duration;

/**
 * Adapter used to capture long click and show a context menu upon long click.
 */
public class ContextMenuAdapter extends FXLongClickAdapter {

    private final ContextMenu menuContext;
    private final Parent parent;
    private boolean menuContextRecentlyClosed; 
    private Node anchor;
    
    public ContextMenuAdapter(Parent parent, List<ActionBarMenuItem> menuItems) {
        this.parent = parent;
        menuContext = new ContextMenu();
        // For 200 ms after the menu hides, long actions are ignored. This stops the press that
        // dismissed the menu from reopening it at once.
        menuContext.setOnHidden((WindowEvent event) -> {
            menuContextRecentlyClosed = true; 
            new Timeline(new KeyFrame(Duration.millis(200), actionEvent -> {
                menuContextRecentlyClosed = false;
            })).play();
        });
        menuContext.getItems().addAll(menuItems);
        setupStyling();
    }
    
    private void setupStyling() {
        // The stylesheet goes on the parent. The menu itself only gets the style class.
        FXUtils.addCSS(ContextMenuAdapter.class.getClassLoader(), parent, "contextmenu");
        FXUtils.addStyles(menuContext, "menu-context");
    }
    
    /**
     * Method that must be called in order to register which node to anchor to when showing the context menu.
     * 
     * @param anchor the anchor node.
     * @param side anchor side.
     * @param offsetX 
     * @param offsetY
     * 
     * @deprecated the context menu is now always shown based on last mouse pressed screen position. 
     */
    @Deprecated
    public void setShowParameters(Node anchor, Side side, double offsetX, double offsetY) {
        // side and the offsets are ignored. Only the anchor is kept.
        this.anchor = anchor;
    }
    
    /**
     * Method that must be called in order to register which node to anchor to when showing the context menu.
     * 
     * @param anchor the anchor node.
     */
    public void setShowParameters(Node anchor) {
        this.anchor = anchor;
    }

    /**
     * Short clicks do nothing. Only long presses open the menu.
     */
    @Override
    public void actionPerformed() {
        // Intentionally left blank
    }

    @Override
    public void longActionPerformed() {
        // Nothing is shown until an anchor is set, or within 200 ms of the menu closing.
        if(!menuContextRecentlyClosed && isShowParametersSet()) {
            showMenu();
        }
    }
    
    private boolean isShowParametersSet() {
        return anchor != null;
    }

    private void showMenu() {
        // The menu is placed at the screen position of the last press. The anchor only owns the
        // popup.
        menuContext.show(
                anchor,
                getLastMousePressedScreenX(),
                getLastMousePressedScreenY());
    }
}
