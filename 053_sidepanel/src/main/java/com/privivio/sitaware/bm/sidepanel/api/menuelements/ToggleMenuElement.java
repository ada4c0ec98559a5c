package com.privivio.sitaware.bm.sidepanel.api.menuelements;

import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

/**
 * ToggleMenuElement represents a Toggle Element.
 *
 */
public class ToggleMenuElement extends MenuElement {

    /**
     * Starts unchecked, matching the glyph the constructor sets.
     */
    private boolean checked = false;

    /**
     * Besides the parameters specified in {@link MenuElement} [super] ...
     */
    public ToggleMenuElement(String identifier, String name, int index) {
        // The icon is passed as null and set right after to the same glyph that setChecked(false)
        // uses.
        super(identifier, name, index, null);
        setIcon(GlyphReader.instance().getGlyph('\ue93a'));
    }

    /**
     * Clones this object and includes the styles from the original object
     */
    @Override
    public ToggleMenuElement clone() throws CloneNotSupportedException {
        ToggleMenuElement clone = new ToggleMenuElement(getIdentifier(), getName(), getIndex());
        copyStylesFromOriginalToClone(this, clone);
        clone.setChecked(getChecked());
        clone.setOnAction(event -> {
            // Both new values are computed from the original's state before it flips. Swapping
            // these two lines would leave the clone opposite the original.
            clone.setChecked(!this.checked);
            this.setChecked(!this.checked);
            if (this.action != null) {
                this.action.doAction();
            }
        });
        return clone;
    }

    /**
     * @return true if ToggleMenuElement is active
     */
    public boolean getChecked() {
        return checked;
    }

    /**
     * Set ToggleMenuElement active/inactive
     *
     * @param checked
     */
    @CallFromFxThread
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checked) {
            setIcon(GlyphReader.instance().getGlyph('\ue93b'));
        } else {
            setIcon(GlyphReader.instance().getGlyph('\ue93a'));
        }
    }

    /**
     * Set the action associated with this element. This action will be performed when the button is pushed.
     *
     * @param action MenuElementAction
     */
    @Override
    public void setMenuElementAction(MenuElementAction action) {
        // The action is dereferenced on every press, so it must not be null.
        this.action = action;
        setOnAction(event -> {
            // The state is toggled before the action runs, so the action sees the new checked
            // state.
            setChecked(!this.checked);
            action.doAction();
        });
    }
}
