package com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.rangeitem;

/**
 * Gets notified about UI element changes in an element of a RangeFanSupport List
 */
public interface ItemActionsListener {

    /**
     * Called on range change
     * @param itemId the ID of the item
     * @param range the new range
     */
    void onRangeFieldChanged(int itemId, double range);

    /**
     * Called on altitude change
     * @param itemId the ID of the item
     * @param altitude the new altitude
     */
    void onAltitudeFieldChanged(int itemId, double altitude);

    /**
     * Called when left angle value is changed
     * @param itemId the ID of the item
     * @param angle the new left angle
     */
    void onLeftAngleFieldChanged(int itemId, double angle);

    /**
     * Called when right angle value is changed
     * @param itemId the ID of the item
     * @param angle the new right angle
     */
    void onRightAngleFieldChanged(int itemId, double angle);

    /**
     * Called on the remove button click
     * @param itemId the ID of the item
     */
    void onRemoveButtonClicked(int itemId);
}
