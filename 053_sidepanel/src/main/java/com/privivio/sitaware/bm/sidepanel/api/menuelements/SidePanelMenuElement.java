package com.privivio.sitaware.bm.sidepanel.api.menuelements;

import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.util.function.Supplier;

import javafx.scene.Node;

/**
 * Implementation of a menu element that opens a side panel.
 */
public class SidePanelMenuElement extends MenuElement {
    /**
     * Not final, because setContent replaces it with a supplier that returns one fixed action bar.
     */
    private Supplier<SidePanelActionBar> contentSupplier;

    /**
     * Besides the parameters specified in {@link MenuElement} [super] ...
     *
     * @param contentSupplier the actionbar to be used as content for side panel.
     */
    public SidePanelMenuElement(String identifier, String name, int index, Node icon,
            Supplier<SidePanelActionBar> contentSupplier) {
        super(identifier, name, index, icon);
        // A null supplier is rejected here, so getContentSupplier never returns null.
        ArgumentValidation.assertNotNull("content", contentSupplier);
        this.contentSupplier = contentSupplier;
    }

    /**
     * Clones this object and includes the styles from the original object
     */
    @Override
    public MenuElement clone() throws CloneNotSupportedException {
        // The clone gets this element's supplier object, so both elements open the same content
        // source.
        SidePanelMenuElement clone = new SidePanelMenuElement(getIdentifier(), getName(), getIndex(), getIcon(),
                getContentSupplier());
        copyStylesFromOriginalToClone(this, clone);
        clone.setMenuElementAction(getMenuElementAction());
        return clone;
    }

    public Supplier<SidePanelActionBar> getContentSupplier() {
        return this.contentSupplier;
    }

    /**
     * Update the content
     *
     * @param content
     */
    public void setContent(SidePanelActionBar content) {
        ArgumentValidation.assertNotNull("content", content);
        // After this call, every get on the supplier returns this same action bar instance.
        this.contentSupplier = () -> content;
    }
}
