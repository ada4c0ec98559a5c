package com.privivio.sitaware.bm.fft.internal;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;

import java.util.Collections;
import java.util.List;

/**
 * Menu provider which provides dismount button.
 * Only provides button for the advanced category.
 *
 */
public class DismountMenuProvider implements SidePanelMenuProvider {

    private final MenuElement dismountButton;

    /**
     * @param dismountButton the dismount button.
     */
    public DismountMenuProvider(MenuElement dismountButton) {
        this.dismountButton = dismountButton;
    }

    @Override
    public List<MenuElement> getMenuElements(String categoryId) {
        // Only the advanced category gets the button. Every other category, including null, gets
        // an immutable empty list.
        if ("Advanced.Category".equals(categoryId)) {
            return Collections.singletonList(dismountButton);
        }
        return Collections.emptyList();
    }
}
