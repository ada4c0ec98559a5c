package com.privivio.sitaware.bm.routeexecution.internal.ui.infolabel;

/**
 * Panel that starts as invisible frame of predefined size.
 * Can navigate deeper into contents set during creation (if any).
 */
public interface SlidingPanel {

    /**
     * Animates movement to next card.
     */
    public void next();

    /**
     * Animates movement to previous card.
     */
    public void prev();

    /**
     * Can the panel animate to next card?
     *
     * @return true if card will be available after next call.
     */
    public boolean hasNext();

    /**
     * Can the panel animate to previous card?
     *
     * @return true if card will be available after prev call.
     */
    public boolean hasPrev();

    /**
     * Animates movement to desired card.
     *
     * @param index card number.
     */
    public void gotoIndex(int index);

    /**
     * Currently displayed card index.
     */
    public int getIndex();
}
