package com.privivio.sitaware.commons.uilibrary.statusbar;

import com.privivio.sitaware.commons.uilibrary.position.ComponentPosition;

import java.util.List;

/**
 * API for a status bar model.
 * <p>
 * A status bar model implementation shall adhere to the following:
 * <ul>
 * <li>Status bar components added using the method <i>addStatusBarComponent</i> shall be positioned based on the
 * <code>ComponentPosition</code> object.
 * <li>If two components are added to the same <code>ComponentPosition</code>, both components should be returned when
 * calling <i>getStatusBarComponents</i> but the order of the components is undefined
 * </ul>
 * <p>
 */
public interface StatusBarModel {
    /**
     * Returns the list of <code>StatusBarComponent</code> in the given <code>ComponentAlignment</code>.
     * 
     * @param componentAlignment the component alignment of the retrieved components.
     * @return the list of <code>StatusBarComponent</code>.
     */
    List<StatusBarComponent> getStatusBarComponents(ComponentAlignment componentAlignment);

    /**
     * Adds a <code>StatusBarComponent</code> to the status bar model.
     * 
     * @param statusBarComponent the status bar component to add.
     * @param componentAlignment the <code>ComponentAlignment</code>
     * @param componentPosition the <code>ComponentPosition</code>
     * @throws StatusBarException thrown to indicate a problem while adding the component.
     */
    void addStatusBarComponent(StatusBarComponent statusBarComponent, ComponentAlignment componentAlignment,
            ComponentPosition componentPosition) throws StatusBarException;

    /**
     * Removes all occurrences of the given <code>StatusBarComponent</code>.
     * 
     * @param statusBarComponent the status bar component to remove.
     * @return true if a component was removed as a result of this call.
     */
    boolean removeStatusBarComponent(StatusBarComponent statusBarComponent);

    /**
     * Adds a listener to the status bar model. Any added listener will have its <i>statusBarComponentAdded</i> or
     * <i>statusBarComponentRemoved</i> method invoked when adding or removing components.
     * 
     * @param listener the <code>StatusBarModelListener</code> to be added.
     */
    void addStatusBarModelListener(StatusBarModelListener listener);

    /**
     * Removes a listener that was previously added.
     * 
     * @param listener the listener to remove.
     * @return true if the listener was removed as a result of this call.
     */
    boolean removeStatusBarModelListener(StatusBarModelListener listener);
}
