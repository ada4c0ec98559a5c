package com.privivio.sitaware.bm.plans.manager.internal;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Abstract list cell renderer component which extends JPanel and defines abstract method for setting it up
 * 
 * @param <T> instance of the data item which is used in the list cell renderer.
 */
public abstract class AbstractListCellRendererComponent<T> extends JPanel {

    /**
     * The data item.
     */
    protected T dataItem;

    /**
     * Sets the data item and configure the UI for the cell renderer 
     * component with the data from the item.
     * 
     * @param dataItem instance of the data item which is used in the list cell renderer.
     * @param isSelected true if the cell is selected, false otherwise.
     */
    public void setDataItem(T dataItem, boolean isSelected) {
        // Store the item first: setupComponent reads dataItem, so swapping these steps would
        // render the previous item.
        this.dataItem = dataItem;
        
        setupComponent(isSelected);
    }
    
    /**
     * Sets cell renderers component dimension depending on the amount of 
     * characters provided in maxChars parameter.
     * 
     * @param component the component on which the dimension is instantiated.
     * @param maxChars the number of the max amount of characters for which dimension is 
     * instantiated(just to know to maximize the width of the component).
     */
    public static void adjustWidth(JComponent component, int maxChars) {
        Font font = component.getFont();
        FontMetrics metrics = component.getFontMetrics(font);
        // One "m" width per character leaves room for maxChars wide letters, e.g. "m" at 9 px and
        // maxChars 20 gives 180 px. Height is one text line without leading, e.g. ascent 11 +
        // descent 3 = 14 px.
        int width = Math.round(metrics.stringWidth("m") * maxChars);
        int height = metrics.getAscent() + metrics.getDescent();
        Dimension dim = new Dimension(width, height);

        adjustDimension(component, dim);
    }
    
    /**
     * Sets maximum, minimum, preferred size for the cell renderers component.
     * 
     * @param component the component on which the dimension is instantiated.
     * @param dim expected dimension.
     */
    public static void adjustDimension(JComponent component, Dimension dim) {
        // Setting maximum, minimum and preferred to the same size pins the component, so layout
        // managers neither stretch nor shrink it.
        component.setMaximumSize(dim);
        component.setMinimumSize(dim);
        component.setPreferredSize(dim);
    }

    /**
     * Method to be implemented in its implementations
     * which configure the UI for the component with the data set in this component.
     *
     * @param isSelected true if the cell is selected, false otherwise.
     */
    protected abstract void setupComponent(boolean isSelected);
}
