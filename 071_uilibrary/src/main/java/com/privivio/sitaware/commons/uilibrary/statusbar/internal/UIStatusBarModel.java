package com.privivio.sitaware.commons.uilibrary.statusbar.internal;

import com.privivio.sitaware.commons.uilibrary.position.AbsoluteComponentPosition;
import com.privivio.sitaware.commons.uilibrary.position.ComponentPosition;
import com.privivio.sitaware.commons.uilibrary.position.ComponentPositionSorter;
import com.privivio.sitaware.commons.uilibrary.statusbar.ComponentAlignment;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBarComponent;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBarException;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBarModel;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBarModelEvent;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBarModelListener;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of the <code>StatusBarModel</code> API.
 * The <code>UIStatusBarModel</code> holds a map containing one list of <code>StatusBarComponent</code> per
 * <code>ComponentAlignment</code>. A <code>ComponentPosition</code> is used to define the position
 * of the <code>StatusBarComponent</code> within the <code>StatusBar</code>, based on the alignment.
 */
public class UIStatusBarModel implements StatusBarModel {

    /**
     * Names break the ordering inside the position sorter, so getName must not return null.
     */
    private final Comparator<StatusBarComponent> statusBarComponentComparator = new StatusBarComponentNameComparator();
    private final ComponentPositionSorter<StatusBarComponent> statusBarComponentSorter = new ComponentPositionSorter<>(statusBarComponentComparator);

    /**
     * One map from position to components per alignment. Several components may share a
     * non-absolute position.
     */
    private final Map<ComponentAlignment, Map<ComponentPosition, List<StatusBarComponent>>> rawData;
    /**
     * The flattened, sorted view for each alignment, rebuilt after every add and every removal.
     */
    private final Map<ComponentAlignment, List<StatusBarComponent>> sortedData;
    private final List<StatusBarModelListener> listeners;

    /**
     * Constructs a <code>UIStatusBarModel</code>
     */
    public UIStatusBarModel() {
        // The raw data holds all the status bar components that are added together with the given component position.
        // The sorted data model holds the status bar components in sorted order based on component position. The sorted
        // data model should be updated when adding/removing components from the model.
        rawData = new HashMap<>();
        // All four alignments are pre-filled, so lookups for any enum value never return null.
        rawData.put(ComponentAlignment.TOP, new HashMap<>());
        rawData.put(ComponentAlignment.LEFT, new HashMap<>());
        rawData.put(ComponentAlignment.CENTER, new HashMap<>());
        rawData.put(ComponentAlignment.RIGHT, new HashMap<>());

        sortedData = new HashMap<>();
        sortedData.put(ComponentAlignment.TOP, new ArrayList<>());
        sortedData.put(ComponentAlignment.LEFT, new ArrayList<>());
        sortedData.put(ComponentAlignment.CENTER, new ArrayList<>());
        sortedData.put(ComponentAlignment.RIGHT, new ArrayList<>());

        listeners = new ArrayList<>();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized List<StatusBarComponent> getStatusBarComponents(ComponentAlignment componentAlignment) {
        // A copy is returned, so callers may reorder it (as UIStatusBar does for RIGHT) without
        // affecting the model.
        return new ArrayList<>(sortedData.get(componentAlignment));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized void addStatusBarComponent(StatusBarComponent statusBarComponent,
            ComponentAlignment componentAlignment, ComponentPosition componentPosition) throws StatusBarException {
        ArgumentValidation.assertNotNull("alignment", componentAlignment);
        ArgumentValidation.assertNotNull("componentPosition", componentPosition);
        ArgumentValidation.assertNotNull("statusBarComponent", statusBarComponent);
        // Node and name are checked up front because the bar adds the node and the comparator
        // reads the name.
        ArgumentValidation.assertNotNull("statusBarComponent.getNode()", statusBarComponent.getNode());
        ArgumentValidation.assertNotNull("statusBarComponent.getName()", statusBarComponent.getName());

        Map<ComponentPosition, List<StatusBarComponent>> componentMap = rawData.get(componentAlignment);

        // An absolute position may hold only one component. Other position types append to a
        // shared list. The lookup relies on ComponentPosition's equals and hashCode.
        if(componentMap.containsKey(componentPosition) && !componentMap.get(componentPosition).isEmpty()
                && componentPosition instanceof AbsoluteComponentPosition) {
            throw new StatusBarException("A component is already added to the given absolute position: "
                    + componentPosition.getIndex());
        }

        List<StatusBarComponent> components = componentMap.computeIfAbsent(componentPosition, k -> new ArrayList<>());
        components.add(statusBarComponent);

        // The sorted view must be rebuilt before listeners are notified, since they read it back.
        buildSortedModel(componentAlignment);

        // Listeners run on the caller's thread while this model's lock is held.
        fireComponentAddedEvent(statusBarComponent, componentAlignment);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized boolean removeStatusBarComponent(StatusBarComponent statusBarComponent) {
        ArgumentValidation.assertNotNull("statusBarComponent", statusBarComponent);
        boolean wasRemoved = false;

        // Searches every alignment and position. List.remove drops one occurrence per list, and
        // each removal rebuilds that alignment and fires its own event. A component added in
        // several places therefore produces several removal events.
        for(ComponentAlignment componentAlignment : rawData.keySet()) {
            Map<ComponentPosition, List<StatusBarComponent>> positionAndComponents = rawData.get(componentAlignment);

            for(ComponentPosition componentPosition : positionAndComponents.keySet()) {
                // Matching uses equals, so an equal but distinct component is also removed.
                if(positionAndComponents.get(componentPosition).remove(statusBarComponent)) {
                    wasRemoved = true;
                    buildSortedModel(componentAlignment);

                    fireComponentRemovedEvent(statusBarComponent, componentAlignment);
                }
            }
        }

        // False if the component was not found anywhere.
        return wasRemoved;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addStatusBarModelListener(StatusBarModelListener listener) {
        // Duplicates are allowed; a listener added twice is notified twice.
        ArgumentValidation.assertNotNull("listener", listener);
        listeners.add(listener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean removeStatusBarModelListener(StatusBarModelListener listener) {
        ArgumentValidation.assertNotNull("listener", listener);
        // Removes one registration only.
        return listeners.remove(listener);
    }

    // Private methods

    private void buildSortedModel(ComponentAlignment componentAlignment) {
        // The same list instance is cleared and refilled in place, so it stays the one held in
        // sortedData.
        sortedData.get(componentAlignment).clear();
        List<StatusBarComponent> sortedComponents =
                statusBarComponentSorter.sort(rawData.get(componentAlignment));
        sortedData.get(componentAlignment).addAll(sortedComponents);
    }

    /**
     * Fires a component added event to all listeners.
     */
    private void fireComponentAddedEvent(StatusBarComponent statusBarComponent,
            ComponentAlignment componentAlignment) {
        StatusBarModelEvent statusBarModelEvent = new StatusBarModelEvent(this, statusBarComponent, componentAlignment);

        // Sending notification to a copy of the listeners in case the notification will result in added/removed
        // listeners
        List<StatusBarModelListener> tmpListeners = new ArrayList<>(listeners);
        // Iterating over a copy keeps the loop valid if a listener adds or removes listeners
        // during notification.
        for(StatusBarModelListener listener : tmpListeners) {
            listener.statusBarComponentAdded(statusBarModelEvent);
        }
    }

    /**
     * Fires a component removed event to all listeners.
     */
    private void fireComponentRemovedEvent(StatusBarComponent statusBarComponent,
            ComponentAlignment componentAlignment) {
        StatusBarModelEvent statusBarModelEvent = new StatusBarModelEvent(this, statusBarComponent, componentAlignment);

        // Sending notification to a copy of the listeners in case the notification will result in added/removed
        // listeners
        List<StatusBarModelListener> tmpListeners = new ArrayList<>(listeners);
        // Iterating over a copy keeps the loop valid if a listener adds or removes listeners
        // during notification.
        for(StatusBarModelListener listener : tmpListeners) {
            listener.statusBarComponentRemoved(statusBarModelEvent);
        }

    }
}
