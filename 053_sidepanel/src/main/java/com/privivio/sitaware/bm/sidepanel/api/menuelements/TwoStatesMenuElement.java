package com.privivio.sitaware.bm.sidepanel.api.menuelements;

import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;

import javafx.scene.Node;

/**
 * TwoStatesMenuElement represents a toggleMenuElement that toggles elements in the same position on the SidePanel.
 */
public class TwoStatesMenuElement extends MenuElement {

    /**
     * The name, image and action of both states, fixed at construction. setIsInitialState switches
     * between the pairs.
     */
    private final String initialName;
    private final Node initialImage;
    private final MenuElementAction initialAction;
    private final String secondName;
    private final Node secondImage;
    private final MenuElementAction secondAction;

    private boolean initialState;

    /**
     * Besides the parameters specified in {@link MenuElement} [super] ....
     *
     * @param initialName
     * @param initialImage
     * @param initialAction will be invoked when the element is pushed in its initial state.
     * @param secondName
     * @param secondImage
     * @param secondAction will be invoked when the element is pushed in its second state.
     */
    public TwoStatesMenuElement(String identifier, String initialName, int index, Node initialImage,
            SidePanelWidth sidePanelWidth,
            MenuElementAction initialAction,
            String secondName, Node secondImage,
            MenuElementAction secondAction) {
        // The element starts by showing the initial name and image.
        super(identifier, initialName, index, initialImage, sidePanelWidth);
        this.initialName = initialName;
        this.initialImage = initialImage;
        this.initialAction = initialAction;
        this.secondName = secondName;
        this.secondImage = secondImage;
        this.secondAction = secondAction;
        // Matches the name and image just passed to super.
        this.initialState = true;
    }

    /**
     * Clones this object and includes the styles from the original object
     */
    @Override
    public TwoStatesMenuElement clone() throws CloneNotSupportedException {
        // Built from the stored pairs rather than the current name and image, so the clone knows
        // both states.
        TwoStatesMenuElement clone = new TwoStatesMenuElement(getIdentifier(), this.initialName, getIndex(), this.initialImage,
                getSidePanelWidth(),
                this.initialAction,
                this.secondName, this.secondImage,
                this.secondAction);
        copyStylesFromOriginalToClone(this, clone);
        // Must come before setOnAction, because setIsInitialState installs its own handler through
        // setMenuElementAction, and the next line replaces that handler.
        clone.setIsInitialState(isInitialState());
        clone.setOnAction(event -> {
            // Runs the original's current action, then moves the clone to the state opposite the
            // original's.
            this.action.doAction();
            clone.setIsInitialState(!isInitialState());
        });
        return clone;
    }

    /**
     * Sets the element to its initial state or second state. The element will update its name and image according to the selected state.
     *
     * @param initialState
     */
    @CallFromFxThread
    public void setIsInitialState(boolean initialState) {
        this.initialState = initialState;
        // Name, icon and press action always change together, so the element shows the state whose
        // action it runs.
        setName(initialState ? this.initialName : this.secondName);
        setIcon(initialState ? this.initialImage : this.secondImage);
        setMenuElementAction(initialState ? this.initialAction : this.secondAction);
    }

    /**
     * Get the current state.
     *
     * @return true if the current state is initialState and false if it is second state.
     */
    public boolean isInitialState() {
        return initialState;
    }

    @Override
    public void setMenuElementAction(MenuElementAction action) {
        this.action = action;
        // Each press runs the action captured here, so a null action fails only when the element
        // is pressed.
        setOnAction(event -> action.doAction());
    }

    public void performAction() {
        // Runs the current state's action without toggling the state.
        action.doAction();
    }
}
