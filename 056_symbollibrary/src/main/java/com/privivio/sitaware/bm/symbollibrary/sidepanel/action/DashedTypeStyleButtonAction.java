/*
 * Toggles a dashed-line checkbox and applies the resulting dash pattern. In create mode, it parses
 * the pattern into floats and writes it as the selected object's LINE_TYPE property; otherwise it
 * reports the pattern string to the context as a style change. setDefaultValue simply unchecks the
 * box.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.action;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.SymbolStyle;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.dto.MenuElementItemDTO;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.element.CheckBoxMenuElement;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;

import java.util.List;

/**
 * Controls what type style button sends to Context.class
 */
public class DashedTypeStyleButtonAction implements MenuElementAction {

    private final MenuElementItemDTO menuElementItem;
    private final Context context;
    private boolean onCreateMode;
    private CheckBoxMenuElement dashedMenuElement;

    public DashedTypeStyleButtonAction(CheckBoxMenuElement dashedMenuElement, float [] type,
            List<MenuElementItemDTO> menuElementItemList, Context context, boolean onCreateMode) {
        this.context = context;
        this.onCreateMode = onCreateMode;
        this.dashedMenuElement = dashedMenuElement;
        // The list must hold at least one item, since get() on an empty Optional throws; only the
        // first item's value and style type are ever used.
        menuElementItem = menuElementItemList.stream().findFirst().get();
        // The box starts checked only when the item's value equals the string form of the given
        // dash array.
        this.dashedMenuElement.setChecked(menuElementItem.getValue()
            .equals(SymbolUtils.getStringFromFloatArray(type)));
    }

    public void setDefaultValue(){
         dashedMenuElement.setChecked(false);
    }

    @Override
    public void doAction() {
        //reverse the selection
        dashedMenuElement.setChecked(!dashedMenuElement.getChecked());
        // When checked, the item's own pattern is used; when unchecked, the default dash array's
        // string is used instead.
        String dashed = menuElementItem.getValue();
        if(!dashedMenuElement.getChecked()){
            dashed = SymbolUtils.getStringFromFloatArray(SymbolStyle.DEFAULT_STROKE_DASHARRAY);
        }
        if (onCreateMode) {
            // A null pattern clears the line type instead of being parsed.
            if (dashed == null) {
                context.getSelectedObject().setSymbolProperty(SymbolProperty.LINE_TYPE, null);
                return;
            }
            // The pattern is comma-separated, for example "10,5" becomes {10.0f, 5.0f}; a part
            // that is not a number makes Float.parseFloat throw.
            String[] dashedValues = dashed.split(",");
            float[] dashedFloatValues = new float[dashedValues.length];
            for (int i = 0; i< dashedValues.length; i++) {
                dashedFloatValues[i] = Float.parseFloat(dashedValues[i]);
            }
            context.getSelectedObject().setSymbolProperty(SymbolProperty.LINE_TYPE, dashedFloatValues);
        } else {
            context.styleChanged(menuElementItem.getStyleType(), dashed);
        }
    }
}
