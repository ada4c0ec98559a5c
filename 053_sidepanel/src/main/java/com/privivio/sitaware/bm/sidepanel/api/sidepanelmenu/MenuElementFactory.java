package com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.CategoryMenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.DescriptionMenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.SidePanelDescriptionMenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.SidePanelMenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.SubMenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.ToggleMenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.ToggleMenuElementAction;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;

import java.util.function.Supplier;

import javafx.scene.Node;

/**
 * Factory to create all different kinds of menu elements available.
 *
 */
public class MenuElementFactory {

    /**
     * Private, so elements are created only through the static methods.
     */
    private MenuElementFactory() {
        //No instantiations allowed
    }

    /**
     * Creates a MenuElement with default width. Other parameters are described in {@link MenuElement}.
     *
     * @param id            Unique identifier. Cannot be null. This ID will be used to distinguish this element from other elements.
     * @param name          The name for the element. At some point, if the element is big enough, this name will be shown on the
     *                      element itself.
     * @param index         The preferred index for this element. Index 0 will be regarded as first index. Higher numbers means later
     *                      indexes.
     * @param icon          The image to be used when show the element. If the width or height is 0, the preferred bounds will be
     *                      used.
     *                      See {@link GlyphReader} for available glyphs of an icon.
     * @return the created element.
     */
    public static MenuElement createDefaultMenuElement(String id, String name, int index, Node icon) {
        // No action is attached here; one can be set later with setMenuElementAction.
        return new MenuElement(id, name, index, icon);
    }

    /**
     * Creates a MenuElement with default width. The action will be specified in this constructor. Other parameters are described in
     * {@link MenuElement}.
     *
     * @param id         The unique identifier. Cannot be null. This ID will be used to fetch this element, and it can be used to remove
     *                   the element afterwards.
     * @param name       the name for the element. At some point, if the element is big enough, this name will be shown on the element
     *                   itself.
     * @param index      the preferred index for this element. Index 0 will be regarded as first index. Higher numbers means later
     *                   indexes.
     * @param icon       the image to use when show the element. See {@link GlyphReader} for available glyphs
     * @param action     the action associated with this element. This action will be performed when the button is pushed
     * @return the created MenuElement
     */
    public static MenuElement createDefaultMenuElement(String id, String name, int index, Node icon, MenuElementAction action) {
        // Uses the default width, like the overload without an action.
        MenuElement menuElement = new MenuElement(id, name, index, icon);
        // The action is attached after construction through the same setter that callers can use
        // later.
        menuElement.setMenuElementAction(action);
        return menuElement;
    }

    /**
     * Creates a MenuElement with the given width. Other parameters are described in {@link MenuElement}.
     *
     * @param id         Unique identifier. Cannot be null. This ID will be used to distinguish this element from other elements.
     * @param name       The name for the element. At some point, if the element is big enough, this name will be shown on the element
     *                   itself.
     * @param index      The preferred index for this element. Index 0 will be regarded as first index. Higher numbers means later
     *                   indexes.
     * @param icon       The image to be used when show the element. If the width or height is 0, the preferred bounds will be used.
     *                   See {@link GlyphReader} for available glyphs of an icon.
     * @param sidePanelWidth the width to use for this element.
     * @return the created element.
     */
    public static MenuElement createDefaultMenuElement(String id, String name, int index, Node icon,
            SidePanelWidth sidePanelWidth) {
        // Same as the first overload, but with an explicit width instead of the default.
        return new MenuElement(id, name, index, icon, sidePanelWidth);
    }

    /**
     * Creates an interactive element (element with a submenu). Other parameters have the same results as described in
     * {@link MenuElement}.
     *
     * @param id            Unique identifier. Cannot be null. This ID will be used to distinguish this element from other elements.
     * @param name          The name for the element. At some point, if the element is big enough, this name will be shown on the
     *                      element itself.
     * @param index         The preferred position for this element. Index 0 will be regarded as first index. Higher numbers means
     *                      later indices.
     * @param icon          The image to be used when show the element. If the width or height is 0, the preferred bounds will be
     *                      used.
     *                      See {@link GlyphReader} for available glyphs of an icon.
     * @param subCategoryId The id of the category you want to show in the submenu. If the category ID you try to link to cannot be
     *                      found, the submenu will not open at all.
     * @return the created element.
     */
    public static SubMenuElement createMenuElementWithSubmenu(String id, String name, int index, Node icon,
            String subCategoryId) {
        // Submenu elements default to a third of the side panel width.
        return createMenuElementWithSubmenu(id, name, index, icon, subCategoryId, SidePanelWidth.THIRD);
    }

    /**
     * Creates an interactive element (element with a submenu). Other parameters have the same results as described in
     * {@link MenuElement}.
     *
     * @param id             Unique identifier. Cannot be null. This ID will be used to distinguish this element from other elements.
     * @param name           The name for the element. At some point, if the element is big enough, this name will be shown on the element
     *                       itself.
     * @param index          The preferred position for this element. Index 0 will be regarded as first index. Higher numbers means later
     *                       indices.
     * @param icon           The image to be used when show the element. If the width or height is 0, the preferred bounds will be used.
     *                       See {@link GlyphReader} for available glyphs of an icon.
     * @param subCategoryId  The id of the category you want to show in the submenu. If the category ID you try to link to cannot be
     *                       found, the submenu will not open at all.
     * @param sidePanelWidth the side panel width for the submenu to have.
     * @return the created element.
     */
    public static SubMenuElement createMenuElementWithSubmenu(String id, String name, int index, Node icon,
            String subCategoryId, SidePanelWidth sidePanelWidth) {
        // Only a null subCategoryId is rejected here. Whether a category with that id exists is
        // not checked.
        return new SubMenuElement(id, name, index, icon, subCategoryId, sidePanelWidth);
    }

    /**
     * Creates a ToggleMenuElement. Other parameters are described in {@link MenuElement}.
     *
     * @param id         The unique identifier. Cannot be null. This ID will be used to distinguish this element from other elements.
     * @param name       The name for the element. At some point, if the element is big enough, this name will be shown on the element
     *                   itself.
     * @param index      The preferred index for this element. Index 0 will be regarded as first index. Higher numbers means later
     *                   indices.
     * @return the created ToggleMenuElement
     */
    public static ToggleMenuElement createToggleMenuElement(String id, String name, int index) {
        // There is no icon parameter, because the element sets its own checked and unchecked
        // glyphs.
        return new ToggleMenuElement(id, name, index);
    }

    /**
     * Creates a ToggleMenuElementAction. Other parameters are described in {@link MenuElement}.
     *
     * @param id         The unique identifier. Cannot be null. This ID will be used to distinguish this element from other elements.
     * @param name       The name for the element. At some point, if the element is big enough, this name will be shown on the element
     *                   itself.
     * @param index      The preferred index for this element. Index 0 will be regarded as first index. Higher numbers means later
     *                   indices.
     * @param icon       The image to be used when show the element. If the width or height is 0, the preferred bounds will be used.
     *                   See {@link GlyphReader} for available glyphs of an icon.
     * @return the created ToggleMenuElementAction
     */
    public static ToggleMenuElementAction createToggleMenuElementAction(String id, String name, int index, Node icon) {
        // Always a sixth of the side panel width. A press notifies the listeners before running
        // the action.
        return new ToggleMenuElementAction(id, name, index, icon);
    }

    /**
     * Creates a DescriptionMenuElement. Other parameters are described in {@link MenuElement}.
     *
     * @param id         The unique identifier. Cannot be null. This ID will be used to distinguish this element from other elements.
     * @param name       The name for the element. At some point, if the element is big enough, this name will be shown on the element
     *                   itself.
     * @param index      The preferred index for this element. Index 0 will be regarded as first index. Higher numbers means later
     *                   indexes.
     * @param description The text description used when performing mouseOver.
     * @return the created element.
     */
    public static DescriptionMenuElement createDescriptionMenuElement(String id, String name, int index,
            String description) {
        // Takes no icon parameter, unlike most other creators.
        return new DescriptionMenuElement(id, name, index, description);
    }

    /**
     * Creates a CategoryMenuElement with the given width. Other parameters are described in {@link MenuElement}.
     *
     * @param id         The unique identifier. Cannot be null. This ID will be used to distinguish this element from other elements.
     * @param category   The name for the element. At some point, if the element is big enough, this name will be shown on the element
     *                   itself.
     * @param index      The preferred index for this element. Index 0 will be regarded as first index. Higher numbers means later
     *                   indices.
     * @param sidePanelWidth the width to use for this element.
     * @return the created element.
     */
    public static CategoryMenuElement createCategoryMenuElement(String id, String category, int index,
            SidePanelWidth sidePanelWidth) {
        // The width is used as given; the overload without a width uses THIRD.
        return new CategoryMenuElement(id, category, index, sidePanelWidth);
    }

    /**
     * Creates a MenuElement that only displays a category text and blocks grids from having elements at its index. Only
     * THIRD is available by default
     *
     * @param id         The unique identifier. Cannot be null. This ID will be used to distinguish this element from other elements.
     * @param category   The name for the element. At some point, if the element is big enough, this name will be shown on the element
     *                   itself.
     * @param index      The preferred index for this element. Index 0 will be regarded as first index. Higher numbers means later
     *                   indices.
     * @return the created element.
     */
    public static CategoryMenuElement createCategoryMenuElement(String id, String category, int index) {
        // THIRD is the default width for category elements.
        return createCategoryMenuElement(id, category, index, SidePanelWidth.THIRD);
    }

    /**
     * Creates a SidePanelMenuElement. Other parameters are described in {@link MenuElement}.
     *
     * @param id           The unique identifier. Cannot be null. This ID will be used to distinguish this element from other elements.
     * @param name         The name for the element. At some point, if the element is big enough, this name will be shown on the element
     *                     itself.
     * @param index        The preferred index for this element. Index 0 will be regarded as first index. Higher numbers means later
     *                     indices.
     * @param icon         The image to be used when show the element. If the width or height is 0, the preferred bounds will be used.
     *                     See {@link GlyphReader} for available glyphs of an icon.
     * @param contentSupplier the content side panel should contain of.
     * @return the created In side panel element.
     */
    public static SidePanelMenuElement createSidePanelMenuElement(String id, String name, int index, Node icon,
            Supplier<SidePanelActionBar> contentSupplier) {
        // SidePanelMenuElement rejects a null supplier.
        return new SidePanelMenuElement(id, name, index, icon, contentSupplier);
    }

    /**
     * Creates a {@link SidePanelDescriptionMenuElement}. Other parameters are described in {@link MenuElement}.
     *
     * @param id         The unique identifier. Cannot be null. This ID will be used to distinguish this element from other elements.
     * @param name       The name for the element. At some point, if the element is big enough, this name will be shown on the element
     *                   itself.
     * @param index      The preferred index for this element. Index 0 will be regarded as first index. Higher numbers means later
     *                   indices.
     * @param description The text description used when performing mouseOver. If this is null, the element will be disabled.
     * @param content The content which will be shown in the side panel
     * @return the created element.
     * @deprecated This creation method uses deprecated API.
     *          User should use the create method with a content supplier instead to avoid using deprecated methods
     */
    @Deprecated
    public static SidePanelDescriptionMenuElement createSidePanelDescriptionMenuElement(String id, String name, int index,
            String description, SidePanelActionBar content) {
        // Takes one fixed content instance instead of a supplier.
        return new SidePanelDescriptionMenuElement(id, name, index, description, content);
    }

    /**
     * Creates a {@link SidePanelDescriptionMenuElement}. Other parameters are described in {@link MenuElement}.
     *
     * @param id         The unique identifier. Cannot be null. This ID will be used to distinguish this element from other elements.
     * @param name       The name for the element. At some point, if the element is big enough, this name will be shown on the element
     *                   itself.
     * @param index      The preferred index for this element. Index 0 will be regarded as first index. Higher numbers means later
     *                   indices.
     * @param description The text description used when performing mouseOver. If this is null, the element will be disabled.
     * @param contentSupplier provider that will provide the SidePanelActionBar that will be used as content when showing the
     *                   side-panel
     * @return the created element.
     */
    public static SidePanelDescriptionMenuElement createSidePanelDescriptionMenuElement(String id, String name, int index,
            String description, Supplier<SidePanelActionBar> contentSupplier) {
        // The supplier is passed on unchanged, so content is produced only when the supplier is
        // called.
        return new SidePanelDescriptionMenuElement(id, name, index, description, contentSupplier);
    }
}
