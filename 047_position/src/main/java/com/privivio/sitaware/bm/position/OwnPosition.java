package com.privivio.sitaware.bm.position;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;

/**
 * Service used to interact with own position.
 *
 */
public interface OwnPosition {

    /**
     * Enum defining Follow Own Position modes,
     * defining if the map should follow position.
     */
    public static enum FollowMode {
        /**
         * Each mode is a pair of flags, centered first and rotated second; NONE neither centers
         * nor rotates the map.
         */
        NONE(false, false),
        CENTER_TO_OWN_POSITION(true, false),
        ROTATE_AND_CENTER_TO_OWN_POSITION(true, true),
        /**
         * Rotates the map without moving its center.
         */
        ROTATE_WITHOUT_CENTERING(false, true);

        private final boolean isCentered;
        private final boolean isRotated;

        private FollowMode(boolean isCentered, boolean isRotated) {
            this.isCentered = isCentered;
            this.isRotated = isRotated;
        }

        /**
         * True only for CENTER_TO_OWN_POSITION and ROTATE_AND_CENTER_TO_OWN_POSITION.
         */
        public boolean isCentered() {
            return isCentered;
        }

        /**
         * True only for ROTATE_AND_CENTER_TO_OWN_POSITION and ROTATE_WITHOUT_CENTERING.
         */
        public boolean isRotated() {
            return isRotated;
        }
    }

    /**
     * Set follow mode for the map. Follow mode controls if the
     * map should be recentered or rotated when position is updated.
     */
    public void setFollowOwnPositionMode(FollowMode mode);

    /**
     * Get current follow mode for the map.
     */
    public FollowMode getCurrentFollowMode();

    /**
     * Gets the current position.
     */
    public Position getPosition();

    /**
     * Adds an {@code OWNPositionListener} to receive updated position data.
     * @param listener Listener to receive update events
     */
    public void addListener(OwnPositionListener listener);

    /**
     * Removes the specified {@code OWNPositionListener}.
     * @param listener Listener to remove
     */
    public void removeListener(OwnPositionListener listener);

    /**
     * Adds MenuElement to OwnPositionToolbar
     * @param el Menu element to add
     */
    public void addMenuElementToOwnPositionToolbar(MenuElement el);

}
