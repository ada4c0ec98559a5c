package com.privivio.sitaware.commons.uilibrary.style;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * UI library style manager.
 * <p>
 * Responsible for verifying and installing <code>Style</code> to be used in application. Application must call <code>selectStyle</code> at the beginning to initialize a
 * default style.
 * <p>
 * Classes can add listener to style events through a <code>List</code> of <code>StyleManagerListener</code> classes.
 */
public class StyleManager {

    /**
     * Main list of <code>StyleManagerListener</code> classes that are listening to events on style.
     */
    private static List<StyleManagerListener> listeners = new ArrayList<StyleManagerListener>();

    /**
     * Current selected style.
     */
    private static Style currentStyle = null;

    /**
     * Selects and sets a new <code>Style</code>.
     * <p>
     * <code>SwingUtilities.updateComponentTreeUI()</code> has to be applied manually.
     * 
     * @param style <code>Style</code> to set.
     * @throws UnsupportedLookAndFeelException see <code>UIManager.setLookAndFeel()</code>.
     * @throws IllegalArgumentException if style is null.
     */
    public static void selectStyle(Style style) throws UnsupportedLookAndFeelException {
        // With no component given, nothing is redrawn; callers must run updateComponentTreeUI
        // themselves.
        selectStyle(style, null);
    }

    /**
     * Selects and sets a new <code>Style</code>. In addition, it applies <code>SwingUtilities.updateComponentTreeUI()</code>.
     * 
     * @param style <code>Style</code> to set.
     * @param topLevelComponent Top-level component to apply <code>updateComponentTreUI()</code>.
     * @throws UnsupportedLookAndFeelException see <code>UIManager.setLookAndFeel()</code>.
     * @throws IllegalArgumentException if style is null.
     */
    public static synchronized void selectStyle(Style style, Component topLevelComponent) throws UnsupportedLookAndFeelException {
        // This is checked before listeners are told anything or any UIManager state changes.
        if (style == null) {
            throw new IllegalArgumentException("style may not be null");
        }

        // Listeners run while getStyle still returns the old style. If one throws, the switch
        // stops before anything is uninstalled. They run under the class lock, so a listener
        // calling selectStyle re-enters on the same thread.
        fireBeforeStyleSelected(style);

        // Setting the old style's keys to null removes them from UIManager, so keys the new style
        // does not define are not carried over. Re-selecting the same style removes its keys and
        // then puts them back.
        if (currentStyle != null) {
            uninstallProperties(currentStyle);
        }

        LookAndFeel laf = style.getLookAndFeel();
        // A style without a LookAndFeel keeps the one already installed, but its properties are
        // still applied.
        if (laf != null) {
            UIManager.setLookAndFeel(laf);
        }

        // Properties are put after the LookAndFeel is set, so they override its defaults.
        installProperties(style);

        if (topLevelComponent != null) {
            SwingUtilities.updateComponentTreeUI(topLevelComponent);
        }

        // Assigned only after every step succeeds. If setLookAndFeel throws, the old style's
        // properties are already removed while currentStyle still refers to the old style.
        currentStyle = style;

        fireAfterStyleSelected(style);
    }

    /**
     * Installs <code>UIManager</code> properties..
     * 
     * @param style <code>Style</code> to use.
     */
    private static void installProperties(Style style) {
        Map<String, Object> uiManagerProperties = style.getUIManagerProperties();
        for (Map.Entry<String, Object> entry : uiManagerProperties.entrySet()) {
            UIManager.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Uninstalls <code>UIManager</code> properties.
     * 
     * @param style <code>Style</code> to uninstall.
     */
    private static void uninstallProperties(Style style) {
        Map<String, Object> uiManagerProperties = style.getUIManagerProperties();
        for (Map.Entry<String, Object> entry : uiManagerProperties.entrySet()) {
            UIManager.put(entry.getKey(), null);
        }
    }

    /**
     * Gets current selected <code>Style</code>.
     * <p>
     * 
     * @return The <code>Style</code> selected as current.
     */
    public static synchronized Style getStyle() {
        return currentStyle;
    }

    /**
     * Adds a listener to <code>StyleManager</code>.
     * <p>
     * The listener is notified when a new <code>Style</code> is set.
     * 
     * @param listener The listener to add.
     * @throws IllegalArgumentException if listener is null.
     */
    public static synchronized void addStyleManagerListener(StyleManagerListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener may not be null");
        }
        // The same listener can be added twice and is then notified twice. Removal drops one
        // occurrence, matched by equals.
        listeners.add(listener);
    }

    /**
     * Removes a listener from <code>StyleManager</code>. The listener will no longer receive notifications.
     * <p>
     * 
     * @param listener The listener to remove.
     * @throws IllegalArgumentException if listener is null.
     */
    public static synchronized void removeStyleManagerListener(StyleManagerListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener may not be null");
        }
        listeners.remove(listener);
    }

    /**
     * Fires <code>beforeStyleSelected</code> event to all registered listeners.
     * 
     * @param style The <code>Style</code> to use in the event.
     */
    private static void fireBeforeStyleSelected(Style style) {
        StyleEvent event = new StyleEvent(StyleManager.class, style);

        // Iterating a copy lets a listener add or remove listeners during notification without a
        // ConcurrentModificationException.
        List<StyleManagerListener> tmpListeners = new ArrayList<StyleManagerListener>(listeners);
        for (StyleManagerListener listener : tmpListeners) {
            listener.beforeStyleSelected(event);
        }
    }

    /**
     * Fires <code>afterStyleSelected</code> event to all registered listeners.
     * 
     * @param style The <code>Style</code> to use in the event.
     */
    private static void fireAfterStyleSelected(Style style) {
        StyleEvent event = new StyleEvent(StyleManager.class, style);

        List<StyleManagerListener> tmpListeners = new ArrayList<StyleManagerListener>(listeners);
        for (StyleManagerListener listener : tmpListeners) {
            listener.afterStyleSelected(event);
        }
    }
}
