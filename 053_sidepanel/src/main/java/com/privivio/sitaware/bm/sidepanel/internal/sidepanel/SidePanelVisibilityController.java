package com.privivio.sitaware.bm.sidepanel.internal.sidepanel;

import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelComponent;

import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

/**
 * Controller holding visibility properties depending on which side pane is opened.
 */
class SidePanelVisibilityController implements SidePanelChangeListener{

    /**
     * One property shared by all panels. Each change replaces its value with a new (component,
     * visible) pair, so listeners see every change as a new value.
     */
    private final ObjectProperty<SidePanel.SidePanelVisibleProperty> visibilityProperty = new SimpleObjectProperty<>();

    @Override
    public void panelChanged(SidePanelComponent oldSidePanel, SidePanelComponent newSidePanel) {
        // The old panel is hidden before the new one is shown. Both updates are queued in that
        // order, so the final value is the new panel as visible.
        setComponentVisible(oldSidePanel, false);
        setComponentVisible(newSidePanel, true);
    }

    ObjectProperty<SidePanel.SidePanelVisibleProperty> getVisibilityProperty() {
        return visibilityProperty;
    }

    /**
     * Set the visible property for a side panel component.
     *
     * @param component
     *                  the {@code SidePanelComponent} to set the visibility property for
     * @param visible
     *                  true if the component should be visible or false if not
     */
    private void setComponentVisible(SidePanelComponent component, boolean visible) {
        // Null means there was no panel on that side, as when opening from nothing or closing.
        if (component != null) {
            Platform.runLater(() -> visibilityProperty.set(new SidePanel.SidePanelVisibleProperty(component, visible)));
        }
    }

}
