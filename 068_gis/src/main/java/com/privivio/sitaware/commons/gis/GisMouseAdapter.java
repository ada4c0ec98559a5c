package com.privivio.sitaware.commons.gis;

/**
 * This is a GisMouseListener that can be extended by clients when they
 * want to implement the {@code GisMouseListener} interface but won't
 * use all the methods it declares.
 */
@Deprecated
public abstract class GisMouseAdapter implements GisMouseListener {
    /**
     * This method is called when the mouse is clicked over the point
     * in the Gis Engine.
     * @param event Mouse event containing information
     */
    @Override
    public void mouseClicked(GisMouseEvent event) {
    }

    /**
     * This method is called when the mouse is moved over the point
     * in the Gis Engine.
     * @param event Mouse event containing information
     */
    @Override
    public void mouseMoved(GisMouseEvent event) {
    }

    /**
     * This method is called when the mouse is pressed over the point
     * in the Gis Engine.
     * @param event Mouse event containing information
     */
    @Override
    public void mousePressed(GisMouseEvent event) {
    }

    /**
     * This method is called when the mouse is released over the point
     * in the Gis Engine.
     * @param event Mouse event containing information
     */
    @Override
    public void mouseReleased(GisMouseEvent event) {
    }

    /**
     * This method is called when the mouse is dragged over the point
     * in the Gis Engine.
     * @param event Mouse event containing information
     */
    @Override
    public void mouseDragged(GisMouseEvent event) {
    }
    
    
    /**
     * This method is called when the mouse has been pressed for a longer period of time over 
     * the point in the Gis Engine. 
     * @param event Mouse event containing information
     */
    @Override
    public void mouseLongPressed(GisLongPressEvent event) {
    }
}
