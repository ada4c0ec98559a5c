package com.privivio.sitaware.bm.symbollibrary.sidepanel.element;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.SymbolHolder;
import com.privivio.sitaware.bm.symbollibrary.internal.rangefans.RangeFansHelper;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.AddRangeAction;
import com.privivio.sitaware.bm.symbolsresources.SymbolGroup;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import java.util.Optional;

/**
 * Factory class that creates side panel element for adding range to sector or circular range fan.
 */
public class AddRangeElementFactory {

    private static final ResourceManager RM = new ResourceManager(SymbolsSidePanelElementFactory.class, SymbolGroup.class);

    public interface DisableButtonAction {
        void disableButton(Boolean disable);
    }

    /**
     * Returns Optional of type MenuElement with "Add range" side panel button. The button is Optional.empty() if
     * the object is not a sector or circular range fan or is not in editing mode.
     *
     * @param selectedObject GisObject to which button is added
     * @param context Context of the module
     * @return Optional of type MenuElement.
     */
    public static Optional<MenuElement> createMenuElement(ShapeModelObject selectedObject, Context context) {
        // The cast assumes every selected object is a SymbolHolder; any other ShapeModelObject
        // throws ClassCastException before the range fan check.
        Symbol symbol = ((SymbolHolder)selectedObject).getSymbol();
        // Both must hold: a sector or circular range fan, and a non-null context that is editing
        // or moving a symbol.
        if (RangeFansHelper.isRangeFanSectorOrCircular(symbol) && isEditingMode(context)) {
            String label = RM.getString("RangeFanSupport.Button.AddRange.Text");
            MenuElement actionElement = new MenuElement(label, label, 0, GlyphReader.instance().getGlyph('\ue676'));

            FXUtils.addCSS(AddRangeElementFactory.class.getClassLoader(), actionElement, "RangeFanSupport");
            FXUtils.addStyles(actionElement, "add-range-button");
            // setDisable is passed as the callback so the action can grey out this same button.
            AddRangeAction action = new AddRangeAction(context, selectedObject, actionElement::setDisable);
            actionElement.setMenuElementAction(action);
            return Optional.of(actionElement);
        }
        return Optional.empty();
    }

    /**
     * A null context counts as not editing, so no button is created.
     */
    private static boolean isEditingMode(Context context) {
        return context != null && (context.isSymbolEditingStarted() || context.isSymbolMovingStarted());
    }

}
