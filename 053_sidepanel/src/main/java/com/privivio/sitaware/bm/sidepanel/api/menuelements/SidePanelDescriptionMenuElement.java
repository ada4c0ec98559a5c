/*
 * Description menu element that also supplies side panel action bar content through a supplier,
 * which is called anew on every getContent call.
 */
package com.privivio.sitaware.bm.sidepanel.api.menuelements;

import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.util.function.Supplier;

public class SidePanelDescriptionMenuElement extends DescriptionMenuElement {
    private final Supplier<SidePanelActionBar> contentSupplier;

    @Deprecated
    public SidePanelDescriptionMenuElement(String identifier, String name, int index, String description, SidePanelActionBar content) {
        // The given instance is wrapped in a supplier, so getContent returns that same instance
        // each time.
        this(identifier, name, index, description, () -> content);
    }

    public SidePanelDescriptionMenuElement(String identifier, String name, int index, String description, Supplier<SidePanelActionBar> contentSupplier) {
        super(identifier, name, index, description);
        ArgumentValidation.assertNotNull("contentSupplier", contentSupplier);
        this.contentSupplier = contentSupplier;
    }

    @Override
    public SidePanelDescriptionMenuElement clone() throws CloneNotSupportedException {
        // The clone shares this element's supplier, so both get their content from the same
        // source.
        SidePanelDescriptionMenuElement clone = new SidePanelDescriptionMenuElement(getIdentifier(), getName(), getIndex(), getDescription(), getContentSupplier());
        copyStylesFromOriginalToClone(this, clone);
        clone.setMenuElementAction(getMenuElementAction());

        return clone;
    }

    public SidePanelActionBar getContent() {
        // Nothing is cached here: whether each call yields a new action bar depends on the
        // supplier.
        return contentSupplier.get();
    }

    public Supplier<SidePanelActionBar> getContentSupplier() {
        return contentSupplier;
    }
}
