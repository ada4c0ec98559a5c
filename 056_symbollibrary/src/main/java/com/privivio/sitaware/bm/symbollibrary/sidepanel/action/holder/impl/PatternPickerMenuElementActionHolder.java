/*
 * Puts a fill-pattern picker in the side panel and applies the chosen pattern. The starting
 * pattern comes from the factory. On selection, the first selected item's pattern is either set as
 * PATTERN on the context's selected object or passed to styleChanged, depending on the flag. The
 * button then shows that item's graphic and stores its pattern. setDefaultValue works differently
 * from the other holders: it reads the selected object's pattern, reports it through styleChanged
 * and resets the button to it.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.action.holder.impl;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.PatternStyleButtonAction;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.holder.MenuElementActionHolder;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.dto.MenuElementItemDTO;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.List;

import javafx.scene.Node;

/**
 * Wrapper for {@link PatternStyleButtonAction} used for providing facility for proper setting of default values.
 */
public class PatternPickerMenuElementActionHolder extends MenuElementActionHolder {

    private static ResourceManager RM = new ResourceManager(LinePickerMenuElementActionHolder.class);

    private PatternStyleButtonAction patternStyleButtonAction;

    public final String defaultPattern;

    /**
     * Creates an action wrapped in {@link MenuElementActionHolder} with
     * default values read from context.
     *
     * @param defaultPattern current shapes pattern
     * @param context {@link Context}
     * @param menuElementItemList list of {@link MenuElementItemDTO}s
     * @param isDefaultValue whether the value is set at the creation time of the symbol
     */
    public PatternPickerMenuElementActionHolder(String defaultPattern, Context context, List<MenuElementItemDTO> menuElementItemList, boolean isDefaultValue) {
        super(context, menuElementItemList);
        this.defaultPattern = defaultPattern;
        // The button is built in the constructor, so it exists before any getter is called.
        patternStyleButtonAction = createPatternPickerButton(defaultPattern, isDefaultValue);
    }

    private PatternStyleButtonAction createPatternPickerButton(String pattern, boolean onCreateMode) {
        return new PatternStyleButtonAction(
                RM.getString("Symbols.Modal.Select.Pattern"),
                pattern,
                getMenuElementItemList(),
                selected -> {
                    // Only the first selected entry is read; its pattern string is what gets
                    // stored or reported.
                    if (onCreateMode) {
                        getContext().getSelectedObject().setSymbolProperty(SymbolProperty.PATTERN, selected.get(0).getPattern());
                    } else {
                        getContext().styleChanged(getMenuElementItemList().get(0).getStyleType(), selected.get(0).getPattern());
                    }
                     
                    // The icon shows the selected entry's own graphic, and the stored pattern is
                    // updated after the model has been changed.
                    patternStyleButtonAction.updateIcon(selected.get(0).getGraphic());
                    patternStyleButtonAction.setPattern(selected.get(0).getPattern());
                }
        );
    }

    @Override
    public MenuElementAction getMenuElementAction() {
        return patternStyleButtonAction;
    }

    @Override
    public Node getIcon() {
        return patternStyleButtonAction.getIcon();
    }

    @Override
    public void setDefaultValue() {
        // This needs a selected object in the context. Its current PATTERN property, possibly
        // null, becomes the default.
        String defaultPattern = (String) getContext().getSelectedObject().getSymbolProperty(SymbolProperty.PATTERN);
        getContext().styleChanged(getMenuElementItemList().get(0).getStyleType(), defaultPattern);
        patternStyleButtonAction.setPattern(defaultPattern);
        // The icon is reset only after setPattern, so it reflects the pattern just stored.
        patternStyleButtonAction.setDefaultIcon();
    }
}
