/*
 * Declares one factory method per default symbol menu option, each returning the entries for that
 * option. Edit menu providers receive this factory and can build a symbol's menu from its results.
 */
package com.privivio.sitaware.bm.sit;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.MenuButton;

import java.util.List;
import java.util.Optional;

/**
 * Interface for creating default menu options for symbols.
 */
public interface SITSymbolMenuFactory {

    /**
     * Methods typed with MenuButton return action bar buttons, and those typed with MenuElement
     * return side panel elements; Java generics keep the two list types separate.
     */
    List<MenuButton> createSymbolDetailsElement();

    List<MenuElement> createChangeSymbolElement();

    List<MenuButton> createMoveSymbolElements();

    List<MenuButton> createDeleteSymbolElements();

    List<MenuElement> createCopyGridElements();

    List<MenuElement> createSendGridElements();

    List<MenuButton> createStyleSymbolElements();

    List<MenuButton> createRotateTurretElements();

    List<MenuElement> createAddRemovePointsElements();

    List<MenuElement> createExportRouteElements();

    /**
     * Deprecated, so the compiler warns on every new use.
     */
    @Deprecated
    List<MenuElement> createAdditionalMenuElements();

    List<MenuElement> createBookmarkElements();

    /**
     * Returns at most one clutter element, and an empty Optional stands for none.
     */
    Optional<MenuElement> createClutterElement();

    Optional<MenuElement> createAddRangeElement();

    List<MenuElement> createAddonsElements();

}
