package com.privivio.sitaware.bm.application.internal;

import com.privivio.sitaware.bm.application.api.ApplicationResizeListener;
import com.privivio.sitaware.bm.application.api.sse.ApplicationInternal;
import com.privivio.sitaware.framework.utility.weakref.WeakListenerList;

import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The main class used by business managers for registering layers, popups, toasts and other UI components in the application.
 */
class UILayerManager implements ApplicationInternal {

	/** Used for logging. */	
	private final static Logger logger = LoggerFactory.getLogger(UILayerManager.class);
	
	private final JLayeredPane layeredPane = new JLayeredPane();
	/**
	 * Maps each requested priority to the components added with it, in insertion order, so that
	 * later additions can be stacked above earlier ones.
	 */
	private HashMap<Integer, List<JComponent>> componentMap = new HashMap<>();
	private List<ApplicationResizeListener> listeners = new WeakListenerList();
	private List<MainWindowListener> mainWindowListeners = new WeakListenerList();
	
	private int lastBottomFillerCurrentHeight = 0;
	private Window mainWindow;

	/**
	 * Get the layered pane with all the layers added.
	 * @return the layered pane.
	 */
	JLayeredPane getLayeredPane() {
		return layeredPane;
	}
	
	/**
	 * Add a component to the main GUI.
	 * @param component the popup or other component to add.
	 * @param priority the priority the component should have in relation to other components in the GUI. Lowest value
	 * goes first, highest last (on top).
	 */
	@Override
	public void addLayer(JComponent component, int priority) {
		List<JComponent> componentList = componentMap.get(priority);
		
		if(componentList == null) {
			componentList = new ArrayList<>();	
			componentMap.put(priority, componentList);
		}
		
		String className = component.getClass().getName();
		// Sharing a priority is allowed but logged, because the newer component is placed above
		// the older ones.
		if(componentList.size() > 0) {
			logger.warn("A component with priority " + priority + " already added. Will add " + className + " on top of existing component(s).");
		}
		
		// Each extra component with the same priority goes one layer higher. For example, the
		// second component added at priority 10 goes on layer 11.
		int layerIndex = componentList.isEmpty() ? priority
				: JLayeredPane.getLayer(componentList.get(componentList.size() - 1)) + 1;
		layeredPane.add(component, Integer.valueOf(layerIndex));
		componentList.add(component);
	}
	
	/**
	 * Remove a component from the GUI.
	 * @param component the component to remove
	 */
	@Override
	public void removeLayer(JComponent component) {
				
		layeredPane.remove(component);
		
		// Every priority list is searched, because the caller only passes the component and not
		// the priority it was added with.
		for(Map.Entry<Integer, List<JComponent>> entry : componentMap.entrySet()){
		    List<JComponent> components = entry.getValue();
		    
			if (components.contains(component)) {
				// Stops after the first match, so at most one entry is dropped from each list per
				// call.
				for (int i = components.size() - 1; i >= 0; i--) {
					JComponent currentComponent = components.get(i);

					if (currentComponent == component) {
						components.remove(component);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Register a listener to resize and/or reposition components on resize events.
	 * @param listener the listener to register.
	 */
	@Override
	public void addResizeListener(ApplicationResizeListener listener) {
		listeners.add(listener);
	}
	
	/**
	 * Remove a registered resize listener.
	 * @param listener
	 */
	@Override
	public void removeResizeListener(ApplicationResizeListener listener) {
		listeners.remove(listener);			
	}

	/**
	 * Notify all resize listeners about a resize event if the current height of the bottom filler component is different from the last one.
	 * @param bottomFillerCurrentHeight the current height of the bottom filler component.
	 */
	void resize(int bottomFillerCurrentHeight) {
		// Listeners are only notified when the height changes. Since the last height starts at 0,
		// a first call with 0 notifies no one.
		if (lastBottomFillerCurrentHeight != bottomFillerCurrentHeight) {
			lastBottomFillerCurrentHeight = bottomFillerCurrentHeight;

			for (ApplicationResizeListener listener : listeners) {
				listener.applicationResized(bottomFillerCurrentHeight);
			}
		}
	}
	
	/**
	 * Register a listener for listening on when the main window in the application is added.
	 * @param listener the listener to add.
	 */
	@Override
	public void addMainWindowListener(MainWindowListener listener) {
		mainWindowListeners.add(listener);
		
		// A listener registered after the window exists is called at once, so it does not miss the
		// window.
		if (mainWindow != null) {
			listener.mainWindowAdded(mainWindow);
		}
	}
	
	/**
	 * Removes the main window listener.
	 * @param listener The main window listener to remove.
	 */
	@Override
	public void removeMainWindowListener(MainWindowListener listener) {
		mainWindowListeners.remove(listener);
	}

	/**
	 * Notify main window listeners that the main window has been added.
	 * 
	 * @param mainWindow Reference to the main window.
	 */
	void notifyWindowAdded(Window mainWindow) {
		// The window is stored before notifying, so that listeners added later can be handed the
		// same window.
		this.mainWindow = mainWindow;
		
		for (MainWindowListener listener : mainWindowListeners) {
			listener.mainWindowAdded(mainWindow);
		}
	}

}
