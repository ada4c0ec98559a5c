package com.privivio.sitaware.bm.plans.manager.internal;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

/**
 * Abstract list cell renderer.
 */
public abstract class AbstractListCellRenderer<T extends AbstractListCellRendererComponent> implements ListCellRenderer {
    
    // Instance of abstract list cell renderer component.
    protected final T rendererComponent; 
    
    /**
     * Instantiates a new abstract list cell renderer.
     *
     * @param rendererComponent instance of the abstract list cell renderer 
     * component.
     */
    protected AbstractListCellRenderer(T rendererComponent) {
        this.rendererComponent = rendererComponent;
    }
    
    /**
     * Sets up the UI for the renderer component.
     */
    public void updateRendererComponentUI() {
        // JList.updateUI refreshes its renderer's UI only when the renderer is itself a Component.
        // This renderer is not, so after a look-and-feel change the held component is updated only
        // through this call.
        SwingUtilities.updateComponentTreeUI(rendererComponent);
    }
    
    /**
     * Return a component that has been configured to display the data item.
     *
     * @param list         The JList we're painting.
     * @param value        The value returned by list.getModel().getElementAt(index).
     * @param index        The cells index.
     * @param isSelected   True if the specified cell was selected.
     * @param cellHasFocus True if the specified cell has the focus.
     */
    @Override
    public abstract Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus);
}
