/*
 * Keeps the registered top panels in a stack so that only the most recently shown one stays
 * visible, and reports visibility changes to listeners. Each panel passed to addTopPanel gets a
 * component listener. Showing a panel hides the current top and pushes the shown panel, moving it
 * up if it is already stacked. Hiding the top panel pops it and re-shows the panel beneath it.
 * Listeners hear of every show, but of a hide only once the stack is empty, and panels marked
 * DisposablePanel are dropped from the stack when their named property changes while they are not
 * on top.
 */
package com.privivio.sitaware.bm.application.internal.toppanel;

import com.privivio.sitaware.bm.application.api.sse.TopPanelNotifier;
import com.privivio.sitaware.bm.application.api.sse.TopPanelVisibilityListener;
import com.privivio.sitaware.bm.application.api.toppanel.DisposablePanel;
import com.privivio.sitaware.bm.application.api.toppanel.TopPanel;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

/**
 * Controller responsible for managing obtained TopPanels.
 */
public class TopPanelController implements TopPanelNotifier {

    /**
     * The last element is the top, and a panel appears here at most once because every push
     * removes any earlier entry first.
     */
    private final Deque<TopPanel> panelsStack = new LinkedList<>();
    private final List<TopPanelVisibilityListener> listeners = new ArrayList<>();

    /**
     * Adds top panel for add-on to the controller. In the case that panel is
     * annotated with {@link DisposablePanel} it is removed from the stack when
     * its disposed property changes while it is not on top of the stack.
     *
     * @param topPanel top panel to add
     */
    public void addTopPanel(TopPanel topPanel) {

        topPanel.getPresentation().addComponentListener(new ComponentAdapter() {

            @Override
            public void componentShown(ComponentEvent e) {
                // Skipping the already-on-top case keeps a repeated show from hiding the panel
                // itself.
                if (!isOnTopOfStack(topPanel)) {
                    hideTopStackPanel();
                    pushPanelToStack(topPanel);
                }
                notifyPanelShown(topPanel);
            }

            @Override
            public void componentHidden(ComponentEvent e) {
                // A hidden panel lower in the stack keeps its place, so it is shown again once the
                // panels above it are hidden.
                if (isOnTopOfStack(topPanel)) {
                    popPanelFromStack();
                    showTopStackPanel();
                }

                // For example, hiding the only stacked panel pops it, leaves the stack empty and
                // reports that panel as hidden.
                notifyPanelHiddenIfStackEmpty(topPanel);
            }
        });

        if (topPanel.getClass().isAnnotationPresent(DisposablePanel.class)) {
            topPanel.getPresentation().addPropertyChangeListener(topPanel.getClass().getAnnotation(DisposablePanel.class).disposedPropertyName(), evt -> {
                // Only panels below the top are removed here; the top entry leaves the stack only
                // through componentHidden.
                if (!isOnTopOfStack(topPanel)) {
                    panelsStack.remove(topPanel);
                }
            });
        }
    }

    private boolean isOnTopOfStack(TopPanel panel) {
        // peekLast returns null on an empty stack, and equals on a non-null panel then gives
        // false.
        return panel.equals(panelsStack.peekLast());
    }

    private void showTopStackPanel() {
        if (!panelsStack.isEmpty()) {
            panelsStack.peekLast().showPanel();
        }
    }

    private void hideTopStackPanel() {
        if (!panelsStack.isEmpty()) {
            panelsStack.peekLast().hidePanel();
        }
    }

    private void pushPanelToStack(TopPanel panel) {
        // Removing first moves an already stacked panel to the top instead of adding it twice.
        panelsStack.remove(panel);
        panelsStack.addLast(panel);
    }

    private void popPanelFromStack() {
        // Reached only after isOnTopOfStack matched the last element, so the stack is non-empty
        // and removeLast does not throw.
        panelsStack.removeLast();
    }

    private void notifyPanelHiddenIfStackEmpty(TopPanel panel) {
        if (panelsStack.isEmpty()) {
            notifyPanelHidden(panel);
        }
    }

    @Override
    public void addVisibilityListener(TopPanelVisibilityListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeVisibilityListener(TopPanelVisibilityListener listener) {
        listeners.remove(listener);
    }
    
    private void notifyPanelShown(TopPanel panel) {
        for (TopPanelVisibilityListener listener : listeners) {
            listener.panelShown(panel);
        }
    }

    private void notifyPanelHidden(TopPanel panel) {
        for (TopPanelVisibilityListener listener : listeners) {
            listener.panelHidden(panel);
        }
    }

    /**
     * Gets panels stack.
     * @return panel stack
     */
    protected Deque<TopPanel> getPanelsStack() {
        // Returns the live deque rather than a copy, so changes made by a caller affect the
        // controller's stack.
        return panelsStack;
    }
}
