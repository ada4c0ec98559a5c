package com.privivio.sitaware.bm.sidepanel.api.menuelements;

import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import javafx.scene.Node;

/**
 * Default implementation of a menu element that has a submenu.
 *
 */
public class SubMenuElement extends MenuElement {

    /**
     * The category shown when this element opens its submenu. It is never null after construction.
     */
    private final String subCategoryId;

    /**
     * Besides the parameters specified in {@link MenuElement} [super] ... parameters are described in {@link #subCategoryId}.
     *
     * @param subCategoryId the submenu category associated with this element
     */
    public SubMenuElement(String identifier, String name,
            int index, Node icon, String subCategoryId) {
        // Without an explicit width, the submenu opens at a third of the side panel width.
        this(identifier, name, index, icon, subCategoryId, SidePanelWidth.THIRD);
    }

    /**
     * Besides the parameters specified in {@link MenuElement} [super] ... parameters are described in {@link #subCategoryId}.
     *
     * @param subCategoryId the submenu category associated with this element
     */
    public SubMenuElement(String identifier, String name,
            int index, Node icon, String subCategoryId, SidePanelWidth sidePanelWidth) {
        super(identifier, name, index, icon, sidePanelWidth);
        // A null category id is rejected here, after the base arguments have been passed to super.
        ArgumentValidation.assertNotNull("subCategoryId", subCategoryId);
        this.subCategoryId = subCategoryId;
    }

    /**
     * Clones this object.
     */
    @Override
    public SubMenuElement clone() throws CloneNotSupportedException {
        SubMenuElement clone = new SubMenuElement(getIdentifier(), getName(), getIndex(), getIcon(), getSubCategoryId(), getSidePanelWidth());
        copyStylesFromOriginalToClone(this, clone);
        // The clone gets the same action object, so pressing either element runs the same code.
        clone.setMenuElementAction(getMenuElementAction());
        return clone;
    }

    /**
     * @return the id of submenu category
     */
    public String getSubCategoryId() {
        return subCategoryId;
    }
}
