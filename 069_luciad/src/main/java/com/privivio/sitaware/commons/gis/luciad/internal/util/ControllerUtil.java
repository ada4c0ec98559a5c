package com.privivio.sitaware.commons.gis.luciad.internal.util;

import com.luciad.view.gxy.controller.ALcdGXYSmartController;
import com.privivio.sitaware.commons.gis.GisInteractionControl;
import com.privivio.sitaware.commons.gis.GisInteractionMode;

public class ControllerUtil {
    /**
     * One zero-length array is shared by every call; it has no elements that could be changed.
     */
    private static final int[][] EMPTY = new int[0][0];

    /**
     * Clears all keyboard shortcuts used for zoom and pan.
     * @param controller view controller.
     */
    public static void disableShortcutKeys(ALcdGXYSmartController controller) {
        // Characters and key codes are set separately, so both are cleared to stop neither typed
        // characters nor key codes from panning or zooming.
        controller.setDownPanChars("");
        controller.setUpPanChars("");
        controller.setRightPanChars("");
        controller.setLeftPanChars("");
        controller.setZoomInChars("");
        controller.setZoomOutChars("");

        controller.setDownPanCodes(EMPTY);
        controller.setLeftPanCodes(EMPTY);
        controller.setRightPanCodes(EMPTY);
        controller.setUpPanCodes(EMPTY);
        controller.setZoomInCodes(EMPTY);
        controller.setZoomOutCodes(EMPTY);
    }

    /**
     * Checks interaction mode for modes in which a layer is being created or edited.
     * @return true if interaction mode is
     * range rings: creation mode; fan creation mode; fan edit mode
     * distance measure: creation mode; edit mode
     * highest points: create mode; edit mode
     * symbol: create mode; edit mode
     */
    public static boolean isCreationOrEditMode(GisInteractionControl interactionControl) {
        // A null interaction mode throws NullPointerException on the first equals; every mode not
        // listed returns false.
        return interactionControl.getInteractionMode().equals(GisInteractionMode.RANGE_RINGS_CREATION_MODE) ||
                interactionControl.getInteractionMode().equals(GisInteractionMode.RANGE_RINGS_FAN_CREATION_MODE) ||
                interactionControl.getInteractionMode().equals(GisInteractionMode.RANGE_RINGS_FAN_EDIT_MODE) ||
                interactionControl.getInteractionMode().equals(GisInteractionMode.DISTANCE_MEASURE_CREATE_MODE) ||
                interactionControl.getInteractionMode().equals(GisInteractionMode.DISTANCE_MEASURE_EDIT_MODE) ||
                interactionControl.getInteractionMode().equals(GisInteractionMode.HIGHEST_POINTS_CREATE_MODE) ||
                interactionControl.getInteractionMode().equals(GisInteractionMode.HIGHEST_POINTS_EDIT_MODE) ||
                interactionControl.getInteractionMode().equals(GisInteractionMode.SYMBOL_CREATE_MODE) ||
                interactionControl.getInteractionMode().equals(GisInteractionMode.SYMBOL_EDIT_MODE);
    }
}
