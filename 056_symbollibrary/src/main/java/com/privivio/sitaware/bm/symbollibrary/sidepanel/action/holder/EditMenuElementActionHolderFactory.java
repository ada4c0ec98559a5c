/*
 * Builds the side-panel holder for one category of styling items, such as the colour, font colour,
 * line width, pattern or dash type, and seeds it with a starting value. getByStylingSymbolItem
 * checks that every item in the category has the same style type and turns the items into DTOs
 * with localized labels. It then switches on that type to a private builder. Each builder resolves
 * its value through getMenuElementValue: the selected object's property when an object is present
 * and has it, otherwise a fallback from the style. The onCreateMode flag, fixed by the constructor
 * chosen, is passed through to every holder.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.action.holder;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.SymbolStyle;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.holder.impl.ColorPickerMenuElementActionHolder;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.holder.impl.DashedTypeMenuElementActionHolder;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.holder.impl.LinePickerMenuElementActionHolder;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.holder.impl.PatternPickerMenuElementActionHolder;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.dto.MenuElementItemDTO;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.StylingSymbolItem;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.awt.Color;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Factory for creating appropriate instances of {@link MenuElementActionHolder}.
 */
public class EditMenuElementActionHolderFactory {

    private Context context;
    /**
     * Stays null when the context-only constructor is used, which makes getMenuElementValue skip
     * the property lookup and always use the fallback.
     */
    private ShapeModelObject selectedObject;
    /**
     * The style object returned by the context at construction time; builders read fallbacks from
     * this reference rather than asking the context again.
     */
    private SymbolStyle symbolStyle;
    private static ResourceManager RM = new ResourceManager(EditMenuElementActionHolderFactory.class);
    /**
     * False with a selected object, true without one; passed unchanged to each holder, which uses
     * it to choose between writing the selected object and notifying the context.
     */
    private boolean onCreateMode;

    /**
     * Constructor for Creating and Editing Symbol.
     *
     * @param context        {@link Context}
     * @param selectedObject {@link ShapeModelObject}
     */
    public EditMenuElementActionHolderFactory(Context context, ShapeModelObject selectedObject) {
        this.context = context;
        this.selectedObject = selectedObject;

        symbolStyle = context.getCurrentStyle();
        onCreateMode = false;
    }

    /**
     * Constructor for CreatingSymbol only.
     *
     * @param context {@link Context}
     */
    public EditMenuElementActionHolderFactory(Context context) {
        this.context = context;

        symbolStyle = context.getCurrentStyle();
        onCreateMode = true;
    }

    /**
     * Gets a new instance of {@link com.privivio.sitaware.bm.symbollibrary.sidepanel.action.holder.MenuElementActionHolder} based on provided {@link StylingSymbolItem}s type.
     *
     * @param stylingSymbolElement             the list of {@link StylingSymbolItem}s used for the particular type of {@link com.privivio.sitaware.bm.symbollibrary.sidepanel.action.holder.MenuElementActionHolder} to be created
     * @return a new instance of {@link MenuElementActionHolder}, or {@code null} for an unknown style type
     */
    public MenuElementActionHolder getByStylingSymbolItem(List<StylingSymbolItem> stylingSymbolElement) {

        // The first item's type is the reference. For example, types "color", "color", "width"
        // fail the check and throw. An empty list passes, because allMatch is true on no elements,
        // and then fails with IndexOutOfBoundsException at the get(0) below.
        if(!stylingSymbolElement.stream().allMatch(k -> k.getStyleType().equals(stylingSymbolElement.get(0).getStyleType()))) {
            throw new RuntimeException("Elements of '" + stylingSymbolElement.get(0).getStyleType() + "' type have different types in one category");
        }

        StylingSymbolItem stylingSymbolItem = stylingSymbolElement.get(0);
        // Item order is kept, and each DTO label is the resource string found under the item's
        // message key.
        List<MenuElementItemDTO> menuElementItems = stylingSymbolElement.stream()
                .map(s -> new MenuElementItemDTO(RM.getString(s.getMessageKey()), s.getStyleValue(), s.getId(), s.getStyleType()))
                .collect(Collectors.toList());

        // The checked first item's type stands for the whole category, since all items share it.
        switch (stylingSymbolItem.getStyleType()) {
            case "color":
                return getColorMenuElementActionHolder(menuElementItems);
            case "font-color":
                return getFontColorMenuElementActionHolder(menuElementItems);
            case "width":
                return getLinePickerMenuElementActionHolder(menuElementItems);
            case "pattern":
                return getPatternMenuElementActionHolder(menuElementItems);
            case "type":
                return getDashedTypeMenuElementActionHolder(menuElementItems);
            default:
                // Callers must handle null here, as no holder is built for any other type string.
                return null;
        }
    }

    /**
     * A property is used only when there is a selected object and it returns a non-null value. For
     * example, editing a shape with no COLOR property yields the style's colour. The result is
     * cast unchecked to whatever T the caller assigns it to.
     */
    private <T> T getMenuElementValue(MenuElementValueExtractor menuElementValueExtractor,
                                      MenuElementValueExtractor defaultMenuElementValueExtractor) {
        if (selectedObject != null) {
            T value = (T) menuElementValueExtractor.getValue();
            if (value != null) {
                return value;
            }
        }
        return (T) defaultMenuElementValueExtractor.getValue();
    }

    private MenuElementActionHolder getColorMenuElementActionHolder(List<MenuElementItemDTO> menuElementItems) {
        // The fill colour comes from the shape's COLOR property, else from the style's colour.
        java.awt.Color color = getMenuElementValue(() -> selectedObject.getSymbolProperty(SymbolProperty.COLOR),
                symbolStyle::getColor);
        return new ColorPickerMenuElementActionHolder(color, context, menuElementItems, onCreateMode);
    }

    private MenuElementActionHolder getFontColorMenuElementActionHolder(List<MenuElementItemDTO> menuElementItems) {
        java.awt.Color color = getMenuElementValue(() -> selectedObject.getSymbolProperty(SymbolProperty.FONT_COLOR),
                symbolStyle::getFontColor);
        return new ColorPickerMenuElementActionHolder(color, context, menuElementItems, onCreateMode);
    }

    private MenuElementActionHolder getLinePickerMenuElementActionHolder(List<MenuElementItemDTO> menuElementItems) {
        // The width comes from the shape's LINE_WIDTH, else from the style's stroke width.
        Float width = getMenuElementValue(() -> selectedObject.getSymbolProperty(SymbolProperty.LINE_WIDTH),
                symbolStyle::getStrokeWidth);
        return new LinePickerMenuElementActionHolder(width, context, menuElementItems, onCreateMode);
    }

    private MenuElementActionHolder getPatternMenuElementActionHolder(List<MenuElementItemDTO> menuElementItems) {
        // This case has two fallbacks: the current style's pattern, then the context's default
        // style pattern if that is null.
        String pattern = (String) getMenuElementValue(() -> selectedObject.getSymbolProperty(SymbolProperty.PATTERN),
                () -> {
                    if (symbolStyle.getPattern() != null) {
                        return symbolStyle.getPattern();
                    }
                    return context.getDefaultStyle().getPattern();
                });
        return new PatternPickerMenuElementActionHolder(pattern, context, menuElementItems, onCreateMode);
    }

    private MenuElementActionHolder getDashedTypeMenuElementActionHolder(List<MenuElementItemDTO> menuElementItems) {
        // Unlike the other cases, the fallback skips the captured style and reads the dash array
        // straight from the context's default style.
        float[] type = (float[]) getMenuElementValue(() -> selectedObject.getSymbolProperty(SymbolProperty.LINE_TYPE),
                () -> context.getDefaultStyle().getStrokeDasharray());
        return new DashedTypeMenuElementActionHolder(type, context, menuElementItems, onCreateMode);
    }

    private interface MenuElementValueExtractor<T> {
        T getValue();
    }
}
