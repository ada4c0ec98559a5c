package com.privivio.sitaware.bm.symbollibrary.sidepanel;

/**
 * Interface used for Side Panels which shall not be dismissable after closing by declaring
 * what should happen when implementing component is exited
 */
public interface PlanSidePanelNotClosable {

    /**
     * Should be called upon component dismiss to determine what will happen after component is dismissed.
     * This implementation closes it without reopening side panel.
     * @param closeWindow the action closing the component, can be null
     */
    default void closeOnExit(Runnable closeWindow){
        // A null action is skipped, so the component simply closes and no side panel is reopened.
        if (closeWindow != null) {
            closeWindow.run();
        }
    }
}
