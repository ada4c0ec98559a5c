/*
 * Puts a line-width picker in the side panel and applies the width chosen. The starting width
 * comes from the factory. On selection, only the first selected item is turned into a width string
 * by SymbolUtils. That value is either set as LINE_WIDTH on the context's selected object or
 * passed to styleChanged, depending on the flag. The button's icon and stored width are then
 * updated to match. setDefaultValue resets the button from the default style.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.action.holder.impl;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.SymbolStyle;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.LineStyleButtonAction;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.holder.MenuElementActionHolder;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.dto.MenuElementItemDTO;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;

import java.util.List;

import javafx.scene.Node;

/**
 * Wrapper for {@link LineStyleButtonAction} used for providing facility for proper setting of default values.
 */
public class LinePickerMenuElementActionHolder extends MenuElementActionHolder {

    private static ResourceManager RM = new ResourceManager(LinePickerMenuElementActionHolder.class);
    private LineStyleButtonAction lineStyleButtonAction;
    private final Float defaultWidth;

    /**
     * Creates an action wrapped in {@link MenuElementActionHolder} with
     * default values read from context.
     *
     * @param defaultWidth current shapes width
     * @param context {@link Context}
     * @param menuElementItemList list of {@link MenuElementItemDTO}s
     * @param isDefaultValue whether the value is set at the creation time of the symbol
     */
    public LinePickerMenuElementActionHolder(Float defaultWidth, Context context, List<MenuElementItemDTO> menuElementItemList, boolean isDefaultValue) {
        super(context, menuElementItemList);
        this.defaultWidth = defaultWidth;
        // The button is built in the constructor, so getMenuElementAction and getIcon can be
        // called as soon as the holder exists.
        this.lineStyleButtonAction = createLinePickerButton(defaultWidth, isDefaultValue);
    }

    private LineStyleButtonAction createLinePickerButton(Float width, boolean onCreateMode) {
        return new LineStyleButtonAction(
                RM.getString("Symbols.Modal.Select.Line"),
                width,
                getMenuElementItemList(),
                selected -> {
                    // The width is taken as a string so the same value can go to styleChanged
                    // unchanged and be parsed for the object property.
                    String newValue = SymbolUtils.getFloatWidthValue(selected.get(0));
                    
                    if (onCreateMode) {
                        // The object property is stored as a parsed float. The string must
                        // therefore be numeric, or NumberFormatException is thrown before anything
                        // changes.
                        getContext().getSelectedObject().setSymbolProperty(SymbolProperty.LINE_WIDTH, Float.parseFloat(newValue));
                    } else {
                        // The style type comes from the first item, which the factory makes the
                        // same for the whole list.
                        getContext().styleChanged(getMenuElementItemList().get(0).getStyleType(), newValue);
                    }
                    
                    // The icon and stored width are updated after the model, so a failed parse
                    // above leaves the button unchanged.
                    Float newWidth = Float.parseFloat(newValue);
                    lineStyleButtonAction.updateIcon(newWidth);
                    lineStyleButtonAction.setLineWidth(newWidth);
                });
    }

    @Override
    public MenuElementAction getMenuElementAction() {
        return lineStyleButtonAction;
    }

    @Override
    public Node getIcon() {
        return lineStyleButtonAction.getIcon();
    }

    @Override
    public void setDefaultValue() {
        // The width comes from the context's default style, not from the current style as in the
        // colour holder.
        SymbolStyle symbolStyle = getContext().getDefaultStyle();
        lineStyleButtonAction.setDefaultValue(symbolStyle.getStrokeWidth());
    }
}
