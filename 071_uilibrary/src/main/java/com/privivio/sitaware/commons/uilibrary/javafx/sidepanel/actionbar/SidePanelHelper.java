package com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar;

/**
 * Helper class for side panels.
 */
class SidePanelHelper {

    private SidePanelHelper() {
    }

    /**
     * Find side panel to be used, this may not be the same as the one given, 
     * skipping is done by recursively traversing the previous panels until a panel 
     * that is NOT annotated as SkipAsPreviousSidePanel is found.
     *
     * If all panels from passed panel is marked as Skip, null is returned.
     *
     * @param panel Panel start from
     * @return First of given panel and its ancestors not being marked with
     * annotation SkipAsPreviousSidePanel
     */
    static SidePanelActionBar findFirstNonSkippedPanel(final SidePanelActionBar panel) {
        // A null panel is not skipped, so the recursion ends there. Because the annotation is
        // @Inherited, subclasses of an annotated panel are skipped as well.
        if (isSkippedAsPrevious(panel)) {
            return findFirstNonSkippedPanel(panel.getPrevious());
        } else {
            return panel;
        }
    }

    private static boolean isSkippedAsPrevious(final SidePanelActionBar panel) {
        return (panel != null && panel.getClass().isAnnotationPresent(SkipAsPreviousSidePanel.class));
    }
}
