/*
 * Puts a colour picker button in the side panel and applies the colour the user picks. The
 * starting AWT colour becomes an opaque JavaFX colour for the button. Each selection is handled on
 * the Swing event thread: the button colour is updated, then the colour is either written to the
 * context's selected object or reported through styleChanged, and in both cases copied into the
 * current style. setDefaultValue resets the button icon from the current style.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.action.holder.impl;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.SymbolStyle;
import com.privivio.sitaware.bm.symbollibrary.SymbolStyleUtil;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.ColorPickerButtonAction;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.holder.MenuElementActionHolder;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.dto.MenuElementItemDTO;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;

import java.awt.Color;
import java.util.List;

import javafx.scene.Node;

import javax.swing.SwingUtilities;

/**
 * Wrapper for {@link ColorPickerButtonAction} used for providing facility for proper setting of default values.
 */
public class ColorPickerMenuElementActionHolder extends MenuElementActionHolder {

    private static ResourceManager RM = new ResourceManager(ColorPickerMenuElementActionHolder.class);

    private ColorPickerButtonAction colorPickerButtonAction;

    /**
     * Creates an action wrapped in {@link MenuElementActionHolder} with
     * default values read from context.
     *
     * @param shapeColor shape color
     * @param context {@link Context}
     * @param menuElementItemList list of {@link MenuElementItemDTO}s
     * @param isDefaultValue whether the value is set at the creation time of the symbol
     */
    public ColorPickerMenuElementActionHolder(java.awt.Color shapeColor, Context context, List<MenuElementItemDTO> menuElementItemList, boolean isDefaultValue) {
        super(context, menuElementItemList);
        this.colorPickerButtonAction = createColorPickerButton(shapeColor, isDefaultValue);
    }

    private ColorPickerButtonAction createColorPickerButton(java.awt.Color shapeColor, boolean onCreateMode) {
        // Alpha is fixed at 1, so any transparency in the AWT colour is dropped.
        return new ColorPickerButtonAction(javafx.scene.paint.Color.rgb(shapeColor.getRed(), shapeColor.getGreen(), shapeColor.getBlue(), 1),
                selectedColor -> SwingUtilities.invokeLater(() -> {
                    // Empty or multiple selections are ignored; only a single chosen colour is
                    // applied.
                    if(selectedColor.size() != 1){
                        return;
                    }
                    javafx.scene.paint.Color javafxColor = selectedColor.get(0);

                    // JavaFX channels are doubles from 0 to 1, and the AWT float constructor
                    // rounds each to 0–255. For example, 0.5 gives (int)(0.5*255+0.5) = 128.
                    java.awt.Color currentShapeColor = new java.awt.Color((float) javafxColor.getRed(), (float) javafxColor.getGreen(), (float)javafxColor.getBlue());
                    colorPickerButtonAction.updateButtonColor(javafxColor);

                    SymbolStyle symbolStyle = getContext().getCurrentStyle();
                    String value = SymbolUtils.getStringFromColor(currentShapeColor);
                    // The style type is read from the first item; the factory ensures all items
                    // share it.
                    String styleType = getMenuElementItemList().get(0).getStyleType();

                    if (onCreateMode) {
                        // The string from SymbolUtils is parsed again with Color.decode, so it
                        // must be in a form decode accepts; otherwise NumberFormatException is
                        // thrown.
                        java.awt.Color color = java.awt.Color.decode(value);
                        // "color" sets the fill colour; any other type, which from the factory can
                        // only be "font-color", sets FONT_COLOR.
                        if (styleType.equals("color")) {
                            getContext().getSelectedObject().setSymbolProperty(SymbolProperty.COLOR, color);
                        } else {
                            getContext().getSelectedObject().setSymbolProperty(SymbolProperty.FONT_COLOR, color);
                        }
                    } else {
                        getContext().styleChanged(styleType, value);
                    }

                    // This runs after either branch, so the current style always follows the last
                    // picked colour.
                    SymbolStyleUtil.updateSymbolStyle(symbolStyle, styleType, value);
                }),
                RM.getString("Symbols.Modal.Select.Color"),
                getMenuElementItemList()
        );
    }

    @Override
    public MenuElementAction getMenuElementAction() {
        return colorPickerButtonAction;
    }

    @Override
    public Node getIcon() {
        return colorPickerButtonAction.getIcon();
    }

    @Override
    public void setDefaultValue() {
        SymbolStyle symbolStyle = getContext().getCurrentStyle();
        String styleType = getMenuElementItemList().get(0).getStyleType();
        java.awt.Color color;
        // "color" reads the style's fill colour; any other type reads its font colour.
        if (styleType.equals("color")) {
            color = symbolStyle.getColor();
        } else {
            color = symbolStyle.getFontColor();
        }
        // This builds a lowercase hex string without alpha. For example, red 255, green 128 and
        // blue 0 give "#ff8000".
        String colorValue = String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
        colorPickerButtonAction.setDefaultIcon(colorValue);
    }
}
