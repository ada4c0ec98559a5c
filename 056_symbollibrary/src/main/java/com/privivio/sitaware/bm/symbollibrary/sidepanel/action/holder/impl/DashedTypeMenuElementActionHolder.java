package com.privivio.sitaware.bm.symbollibrary.sidepanel.action.holder.impl;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.DashedTypeStyleButtonAction;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.holder.MenuElementActionHolder;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.dto.MenuElementItemDTO;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.element.CheckBoxMenuElement;

import java.util.List;

import javafx.scene.Node;

/**
 * Wrapper for {@link DashedTypeStyleButtonAction} used for providing facility for proper setting of default values.
 */
public class DashedTypeMenuElementActionHolder extends MenuElementActionHolder {

    private DashedTypeStyleButtonAction dashedTypeStyleButtonAction;
    /**
     * Kept until initializeDashedAction builds the action, because that needs a
     * CheckBoxMenuElement the constructor does not receive.
     */
    private float[] type;
    private boolean isDefaultValue;

    /**
     * Creates an action wrapped in {@link MenuElementActionHolder} with
     * default values read from context.
     *
     * @param type current shapes type
     * @param context {@link Context}
     * @param menuElementItemList list of {@link MenuElementItemDTO}s
     * @param isDefaultValue whether the value is set at the creation time of the symbol
     */
    public DashedTypeMenuElementActionHolder(float[] type, Context context, List<MenuElementItemDTO> menuElementItemList, boolean isDefaultValue) {
        super(context, menuElementItemList);
        this.type = type;
        this.isDefaultValue = isDefaultValue;
    }

    private DashedTypeStyleButtonAction createPatternPickerButton(CheckBoxMenuElement menuElement, float[] type, boolean onCreateMode) {
        return new DashedTypeStyleButtonAction(menuElement, type, getMenuElementItemList(), getContext(), onCreateMode);
    }

    /**
     * Must run before getMenuElementAction or setDefaultValue; until then the action is null.
     */
    public void initializeDashedAction(CheckBoxMenuElement menuElement) {
        this.dashedTypeStyleButtonAction = createPatternPickerButton(menuElement, this.type, this.isDefaultValue);
    }

    @Override
    public MenuElementAction getMenuElementAction() {
        return dashedTypeStyleButtonAction;
    }

    @Override
    public Node getIcon() {
        // This holder has no dynamic icon, so callers must handle null.
        return null;
    }

    @Override
    public void setDefaultValue() {
        dashedTypeStyleButtonAction.setDefaultValue();
    }
}
