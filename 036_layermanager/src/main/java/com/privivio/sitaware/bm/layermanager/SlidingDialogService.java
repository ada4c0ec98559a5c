package com.privivio.sitaware.bm.layermanager;

/**
 * Service that can be used to add panel to a parent panel that is sliding to the left.
 * It will close when the SlidingDropDown is closed.
 * The service will listen to components and notify when a component is added or
 * removed.
 *
 */
public interface SlidingDialogService {

     /**
      * The component is always passed wrapped in a SlidingDialogEvent, never directly, and
      * removeComponent takes the same wrapper.
      */
     @Deprecated /* Expected to be removed in coming release */
     void addComponent(SlidingDialogEvent event);

    @Deprecated /* Expected to be removed in coming release */
     void removeComponent(SlidingDialogEvent event);

     /**
      * The closed event delivered to listeners is an EventObject, so its source is never null.
      */
     @Deprecated /* Expected to be removed in coming release */
     void addSlidingComponentClosedListener(SlidingComponentClosedListener listener);

     @Deprecated /* Expected to be removed in coming release */
     void removeSlidingComponentClosedListener(SlidingComponentClosedListener listener);
}
