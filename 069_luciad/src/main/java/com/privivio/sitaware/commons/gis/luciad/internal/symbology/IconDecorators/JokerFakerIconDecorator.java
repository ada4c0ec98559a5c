package com.privivio.sitaware.commons.gis.luciad.internal.symbology.IconDecorators;

import com.luciad.gui.ILcdIcon;
import com.luciad.shape.shape2D.TLcdXYBounds;
import com.privivio.sitaware.commons.gis.layer.symbol.JokerFakerType;
import com.privivio.sitaware.commons.gis.luciad.internal.util.APP6SymbolCode;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisStyleUtil;

import java.awt.Component;
import java.awt.Graphics;

/**
 * Icon decorator that adds a joker/faker marker to an icon based on the APP6 standard identity.
 */
public class JokerFakerIconDecorator extends IconDecorator {

    private JokerFakerType jokerFakerType;

    /**
     * Creates a decorator that adds joker/faker symbols to the provided icon based on the APP6 std-id found in the
     * symbol code. If the symbol code does not contain std-id information for joker/faker, the icon is returned
     * unchanged.
     *
     * @param decoratedIcon - The icon to apply joker/faker symbols to based on APP6 std-id information
     * @param symbolCode    - The APP6 code that is parsed in order to look for joker/faker std-id information.
     * @return A new joker/faker decorated icon based on the {@code symbolCode} parameter.
     */
    public static ILcdIcon tryCreate(ILcdIcon decoratedIcon, String symbolCode) {
        // Only the exercise suspect and exercise hostile identities get a marker. Every other
        // identity returns the given icon itself rather than a wrapper, so callers cannot count on
        // receiving a decorator.
        APP6SymbolCode.StdIdentity stdIdentity = APP6SymbolCode.StdIdentity.fromCode(symbolCode);

        JokerFakerType jokerFakerType;
        switch (stdIdentity) {
            case EXERCISE_SUSPECT:
                jokerFakerType = JokerFakerType.JOKER;
                break;
            case EXERCISE_HOSTILE:
                jokerFakerType = JokerFakerType.FAKER;
                break;
            default:
                return decoratedIcon;
        }

        return new JokerFakerIconDecorator(decoratedIcon, jokerFakerType);
    }

    private JokerFakerIconDecorator(ILcdIcon decoratedIcon, JokerFakerType jokerFakerType) {
        super(decoratedIcon);
        this.jokerFakerType = jokerFakerType;
    }

    /**
     * {@inheritDoc}
     * <p>
     * Delegate paintIcon call to the wrapped icon and then draw the joker/faker decoration.
     * </p>
     */
    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // The wrapped icon is painted first so that the marker is drawn over it.
        super.paintIcon(c, g, x, y);

        // The bounds use the wrapped icon's size, because the decorator reports the same width and
        // height.
        TLcdXYBounds iconBounds = new TLcdXYBounds(x, y, getIconWidth(), getIconHeight());
        // draw uses the colour already set on g. This colour, and the font that draw sets, stay on
        // g after the call returns.
        g.setColor(GisStyleUtil.COLOR_AFFILIATION_PLAN_FRIEND);
        JokerFakerMarkerDecoratorUtil.draw(g, iconBounds, jokerFakerType);
    }
}
