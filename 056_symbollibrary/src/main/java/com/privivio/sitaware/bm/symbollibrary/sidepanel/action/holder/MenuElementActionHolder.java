package com.privivio.sitaware.bm.symbollibrary.sidepanel.action.holder;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.dto.MenuElementItemDTO;

import java.util.List;

import javafx.scene.Node;

/**
 * Wrapper for {@link MenuElementAction} used for providing facility for proper setting of default values.
 */
public abstract class MenuElementActionHolder {

    private Context context;
    private List<MenuElementItemDTO> menuElementItemList;

    /**
     * Creates {@code MenuElementActionHolder} with {@link Context} and list of {@link MenuElementItemDTO}.
     * Needed for setting a default value.
     *
     * @param context {@link Context}
     * @param menuElementItemList List of {@link MenuElementItemDTO}s
     */
    public MenuElementActionHolder(Context context, List<MenuElementItemDTO> menuElementItemList) {
        // The list is kept as given. Subclasses read the style type from its first element, so it
        // must be non-empty and hold a single style type, as the factory enforces.
        this.context = context;
        this.menuElementItemList = menuElementItemList;
    }

    /**
     * Get the wrapped {@link MenuElementAction} for use in the side panel menu.
     *
     * @return the wrapped menu element action
     */
    public abstract MenuElementAction getMenuElementAction();
    /**
     * Get Icon with dynamic change.
     * Dynamic Icon shows selected color, selected style has been chosen.
     *
     * @return the icon node
     */
    public abstract Node getIcon();

    /**
     * Sets default value (icon) in the action.
     */
    public abstract void setDefaultValue();

    /**
     * Gets {@link Context}.
     *
     * @return {@link #context}
     */
    protected Context getContext() {
        // Subclasses reach the context only through this getter, and they read the current style,
        // default style and selected object from it when a choice is made.
        return context;
    }

    /**
     * Gets list of {@link MenuElementItemDTO}s.
     *
     * @return {@link #menuElementItemList}
     */
    protected List<MenuElementItemDTO> getMenuElementItemList() {
        return menuElementItemList;
    }
}
