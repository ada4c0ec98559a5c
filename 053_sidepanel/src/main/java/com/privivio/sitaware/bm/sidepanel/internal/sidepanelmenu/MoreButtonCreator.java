package com.privivio.sitaware.bm.sidepanel.internal.sidepanelmenu;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;

/**
 * Interface to create more button for given category id.
 */
interface MoreButtonCreator {
    
    /**
     * Returns the button that opens the overflow elements of the category with the given id.
     */
    MenuElement getMoreButton(String id);
}
