package com.privivio.sitaware.commons.gis.luciad.internal.util;

import com.luciad.symbology.app6a.view.gxy.ILcdAPP6AStyle;
import com.luciad.symbology.milstd2525b.view.gxy.ILcdMS2525bStyle;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.GisColorProvider;
import com.privivio.sitaware.commons.gis.luciad.settings.GisFriendlyForcesColor;

import java.awt.Color;

/**
 * Util class for LuciadLightspeed styles
 *
 */
public class GisStyleUtil {
    /**
     * Black is used for plan symbols and for symbols whose affiliation letter is not recognised.
     */
    public static final Color COLOR_AFFILIATION_PLAN_FRIEND = new Color(0, 0, 0);
    public static final Color COLOR_AFFILIATION_FRIEND = new Color(0, 0, 200);
    public static final Color COLOR_AFFILIATION_HOSTILE = new Color(255, 0, 0);
    public static final Color COLOR_AFFILIATION_NEUTRAL = new Color(0, 160, 0);
    public static final Color COLOR_AFFILIATION_UNKNOWN = new Color(240, 240, 0);
    public static final Color COLOR_TACTICAL_GRAPHIC_FRIEND = new Color(0, 168, 220);
    public static final Color COLOR_OBSTACLE_AND_BYPASS = new Color(92, 184, 92);
    public static final Color COLOR_CIVILIAN = new Color(200, 40, 200);
    public static final Color COLOR_FRIEND = new Color(128, 224, 255);
    public static final Color COLOR_INACTIVE = new Color(202, 202, 202);

    public static final Color COLOR_OBSTACLE_AND_BYPASS_HALO = Color.black;
    public static final int OBSTACLE_AND_BYPASS_HALO_THICKNESS = 2;
    public static final int DEFAULT_REPORT_SYMBOL_SIZE = 45;
    
    /**
     * No case in getHostility returns this value, so it can mark an unrecognised affiliation
     * letter.
     */
    private static final int AFFILIATION_NOT_SET = 20;
    
    /**
     * Sets the default affiliation colors on the style.
     *
     * @param style
     *            the style to update
     */
    public static void setDefaultAffiliationColors(ILcdMS2525bStyle style) {
        // When the friendly color is RED, the colors swap. Indices 2 and 3 (letters 'A' and 'F' in
        // getHostility) get red, and the indices set by setTypicalHostileAffiliations get blue.
        boolean redAsFriendly = GisColorProvider.getFriendlyForcesColor().equals(GisFriendlyForcesColor.RED);
        Color hostileColor = redAsFriendly ? COLOR_AFFILIATION_FRIEND : COLOR_AFFILIATION_HOSTILE;
        style.setAffiliationColor(2, (redAsFriendly) ? COLOR_AFFILIATION_HOSTILE : COLOR_FRIEND);
        style.setAffiliationColor(3, (redAsFriendly) ? COLOR_AFFILIATION_HOSTILE : COLOR_FRIEND);
        style.setAffiliationColor(5, COLOR_AFFILIATION_NEUTRAL);
        style.setAffiliationColor(1, COLOR_AFFILIATION_UNKNOWN);
        style.setAffiliationColor(0, COLOR_AFFILIATION_UNKNOWN);
        setTypicalHostileAffiliations(style, hostileColor);
    }

    /**
     * Sets the default affiliation colors on the style.
     *
     * @param style
     *            the style to update
     */
    public static void setDefaultAffiliationColors(ILcdAPP6AStyle style) {
        boolean redAsFriendly = GisColorProvider.getFriendlyForcesColor().equals(GisFriendlyForcesColor.RED);
        Color hostileColor = redAsFriendly ? COLOR_AFFILIATION_FRIEND : COLOR_AFFILIATION_HOSTILE;
        style.setAffiliationColor(2, (redAsFriendly) ? COLOR_AFFILIATION_HOSTILE : COLOR_FRIEND);
        style.setAffiliationColor(3, (redAsFriendly) ? COLOR_AFFILIATION_HOSTILE : COLOR_FRIEND);
        style.setAffiliationColor(5, COLOR_AFFILIATION_NEUTRAL);
        style.setAffiliationColor(1, COLOR_AFFILIATION_UNKNOWN);
        style.setAffiliationColor(0, COLOR_AFFILIATION_UNKNOWN);
        setTypicalHostileAffiliations(style, hostileColor);
    }

    /**
     * Sets the default affiliation colors for tactical graphics on the style.
     *
     * @param style
     *            the style to update
     */
    public static void setDefaultTacticalGraphicAffiliationColors(ILcdMS2525bStyle style) {
        // Unlike setDefaultAffiliationColors, this keys off BLUE. The indices 7, 6, 14 and 15 get
        // red only when the friendly color is BLUE, and get blue otherwise. Indices 3 and 2 always
        // get the tactical graphic color.
        boolean blueAsFriendly = GisColorProvider.getFriendlyForcesColor().equals(GisFriendlyForcesColor.BLUE);
        Color hostileColor = blueAsFriendly ? COLOR_AFFILIATION_HOSTILE : COLOR_AFFILIATION_FRIEND;
        setAffiliationColor(style, COLOR_AFFILIATION_NEUTRAL, 5);

        setAffiliationColor(style, COLOR_AFFILIATION_UNKNOWN, 1);
        setAffiliationColor(style, COLOR_AFFILIATION_UNKNOWN, 0);

        setAffiliationColor(style, COLOR_TACTICAL_GRAPHIC_FRIEND, 3, 2);

        setTypicalHostileAffiliations(style, hostileColor);
    }

    /**
     * Set the typical set of hostile affiliations with some color
     *
     * @param color
     *            the new affiliation color
     */
    public static void setTypicalHostileAffiliations(ILcdMS2525bStyle style, Color color) {
        // Indices 7, 6, 14 and 15 correspond to letters 'H', 'S', 'J' and 'K' in getHostility.
        setAffiliationColor(style, color, 7, 6, 14, 15);
    }

    /**
     * Set the typical set of hostile affiliations with some color
     *
     * @param color
     *            the new affiliation color
     */
    public static void setTypicalHostileAffiliations(ILcdAPP6AStyle style, Color color) {
        setAffiliationColor(style, color, 7, 6, 14, 15);
    }


    /**
     * Set the affiliations to all use the civilian color.
     *
     * @param style
     *            the style to update
     */
    public static void setAffilicationColorToCivilian(ILcdMS2525bStyle style) {
        // Only indices 2, 3, 5, 1 and 0 are recoloured. The indices set by
        // setTypicalHostileAffiliations keep their colors.
        style.setAffiliationColor(2, COLOR_CIVILIAN);
        style.setAffiliationColor(3, COLOR_CIVILIAN);
        style.setAffiliationColor(5, COLOR_CIVILIAN);
        style.setAffiliationColor(1, COLOR_CIVILIAN);
        style.setAffiliationColor(0, COLOR_CIVILIAN);
    }

    /**
     * Set the affiliations to all use the civilian color.
     *
     * @param style
     *            the style to update
     */
    public static void setAffilicationColorToCivilian(ILcdAPP6AStyle style) {
        style.setAffiliationColor(2, COLOR_CIVILIAN);
        style.setAffiliationColor(3, COLOR_CIVILIAN);
        style.setAffiliationColor(5, COLOR_CIVILIAN);
        style.setAffiliationColor(1, COLOR_CIVILIAN);
        style.setAffiliationColor(0, COLOR_CIVILIAN);
    }

    /**
     * Styles obstacles and bypasses with a fixed color instead of affiliation colors, and a haloed label.
     *
     * @param style
     *            the style to update
     */
    public static void setObstacleOrBypassStyle(ILcdMS2525bStyle style) {
        style.setColor(COLOR_OBSTACLE_AND_BYPASS);
        // Affiliation coloring is disabled so that the fixed color set above is what gets drawn.
        style.setAffiliationColorEnabled(false);
        style.setLabelColor(COLOR_OBSTACLE_AND_BYPASS);
        style.setLabelHaloColor(COLOR_OBSTACLE_AND_BYPASS_HALO);
        style.setLabelHaloThickness(OBSTACLE_AND_BYPASS_HALO_THICKNESS);
    }

    /**
     * Styles obstacles and bypasses with a fixed color instead of affiliation colors, and a haloed label.
     *
     * @param style
     *            the style to update
     */
    public static void setObstacleOrBypassStyle(ILcdAPP6AStyle style) {
        style.setColor(COLOR_OBSTACLE_AND_BYPASS);
        style.setAffiliationColorEnabled(false);
        style.setLabelColor(COLOR_OBSTACLE_AND_BYPASS);
        style.setLabelHaloColor(COLOR_OBSTACLE_AND_BYPASS_HALO);
        style.setLabelHaloThickness(OBSTACLE_AND_BYPASS_HALO_THICKNESS);
    }

    /**
     * Styles combined contaminated area symbols in black, with affiliation colors disabled.
     *
     * @param style
     *            the style to update
     */
    public static void setStyleForCombinedContaminatedAreaSymbols(ILcdMS2525bStyle style) {
        style.setColor(Color.BLACK);
        style.setAffiliationColorEnabled(false);
        style.setLabelColor(Color.BLACK);
    }

    /**
     * Sets the line of contact colors for the style.
     *
     * @param style
     *            the style to update with the colors
     */
    public static void setLineOfContactColors(ILcdMS2525bStyle style) {
        // The copy must come first. Doing it after the next line would copy red into every
        // alternate color.
        setAlternateAffiliationColorsFromAffiliationColors(style, 7, 6, 14, 15, 3, 5, 1, 0);

        setAffiliationColor(style, COLOR_AFFILIATION_HOSTILE, 7, 6, 14, 15, 3, 5, 1, 0);
    }

    private static void setAlternateAffiliationColorsFromAffiliationColors(ILcdMS2525bStyle style, int... hostilities) {
        for (int hostility : hostilities) {
            style.setAlternateAffiliationColor(hostility, style.getAffiliationColor(hostility));
        }
    }

    private static void setAffiliationColor(ILcdMS2525bStyle style, Color color, int... affiliations) {
        for (int affiliation : affiliations) {
            style.setAffiliationColor(affiliation, color);
        }
    }

    public static void setAffiliationColor(ILcdAPP6AStyle style, Color color, int... affiliations) {
        for (int affiliation : affiliations) {
            style.setAffiliationColor(affiliation, color);
        }
    }
    
    /**
     * Update style based on instances for the given symbol.
     *
     * @param style
     *            the style to update
     * @param symbol
     *            the symbol instance
     * @param sidc
     *            the sidc for the symbol
     */
    public static void updateStyle(ILcdMS2525bStyle style, SymbolModelObject symbol, String sidc) {
        // All base properties are set before the symbol-specific overrides below. Those overrides
        // run in this order: affiliation, plan, civilian, obstacle. Later overrides win, and the
        // obstacle style turns affiliation coloring off again.
        style.setLabelEnabled("LocationLabel", false);
        style.setLabelFont(AdapterUtil.getSymbolLabelFont());
        style.setLabelColor(AdapterUtil.getSymbolLabelColor());
        style.setLabelFontScalingEnabled(false);
        style.setSizeSymbol(DEFAULT_REPORT_SYMBOL_SIZE);
        style.setAffiliationColorEnabled(true);
        style.setColor(Color.BLACK);
        setDefaultAffiliationColors(style);

        // sidc must be non-null and at least 2 characters long, because getHostility reads
        // charAt(1).
        int affiliationCode = getHostility(sidc);
        // For an unrecognised letter, index 1 is recoloured black and the symbol is drawn without
        // fill.
        if (affiliationCode == AFFILIATION_NOT_SET){
            style.setAffiliationColor(1, COLOR_AFFILIATION_PLAN_FRIEND);
        }
        style.setSymbolFillEnabled(affiliationCode != AFFILIATION_NOT_SET);
        // For plan symbols, the fill decision made from the affiliation above is replaced.
        if(GisSymbolsUtil.isPlanSymbol(symbol)){
            boolean outlinePlanSymbols = shouldOutlineSymbol(symbol);
            if(outlinePlanSymbols) {
                style.setAffiliationColor(3, COLOR_AFFILIATION_PLAN_FRIEND);
            }
            style.setSymbolFillEnabled(!outlinePlanSymbols);
        }

        if(GisSymbolsUtil.isCivilian(symbol)){
            setAffilicationColorToCivilian(style);
        }

        if(GisSymbolsUtil.isObstacle(symbol)){
            setObstacleOrBypassStyle(style);
        }
    }
    
    /**
     * Update style based on instances for the given symbol.
     *
     * @param style
     *            the style to update
     * @param symbol
     *            the symbol instance
     */
    public static void updateStyle(ILcdAPP6AStyle style, SymbolModelObject symbol) {
        style.setLabelEnabled("LocationLabel", false);
        style.setLabelFont(AdapterUtil.getSymbolLabelFont());
        style.setLabelColor(AdapterUtil.getSymbolLabelColor());
        style.setLabelFontScalingEnabled(false);
        style.setSizeSymbol(DEFAULT_REPORT_SYMBOL_SIZE);
        style.setAffiliationColorEnabled(true);
        style.setColor(Color.BLACK);
        setDefaultAffiliationColors(style);

        // Unlike the MS2525b overload, the code is taken from the symbol itself.
        String symbolCode = symbol.getSymbolCode().getSymbolCode();
        int affiliationCode = getHostility(symbolCode);
        if (affiliationCode == AFFILIATION_NOT_SET){
            style.setAffiliationColor(1, COLOR_AFFILIATION_PLAN_FRIEND);
        }
        style.setSymbolFillEnabled(affiliationCode != AFFILIATION_NOT_SET);
        if(GisSymbolsUtil.isPlanSymbol(symbol)){
            boolean outlinePlanSymbols = shouldOutlineSymbol(symbol);
            if(outlinePlanSymbols) {
                style.setAffiliationColor(3, COLOR_AFFILIATION_PLAN_FRIEND);
            }
            style.setSymbolFillEnabled(!outlinePlanSymbols);
        }

        if(GisSymbolsUtil.isCivilian(symbol)){
            setAffilicationColorToCivilian(style);
        }

        if(GisSymbolsUtil.isObstacle(symbol)){
            setObstacleOrBypassStyle(style);
        }
    }

    /**
     * Outlining needs two conditions: the color provider must enable it, and the symbol must not
     * be an emergency natural event.
     */
    private static boolean shouldOutlineSymbol(SymbolModelObject symbol) {
        return !GisSymbolsUtil.isEmergencyNaturalEvents(symbol.getSymbolCode().getSymbolCode())
                && GisColorProvider.getShouldOutlinePlanSymbols();
    }

    // Maps the affiliation character of the symbol code to the style's affiliation index.
    private static int getHostility(String sidc){
        int affiliationCode;
        // Only the character at index 1 is read. Codes 8 to 13 ('G', 'W', 'M', 'D', 'L') get no
        // color from the default setters in this class.
        switch(sidc.charAt(1)) {
            case 'A': affiliationCode = 2; break;
            case 'D': affiliationCode = 11; break;
            case 'F': affiliationCode = 3; break;
            case 'G': affiliationCode = 8; break;
            case 'H': affiliationCode = 7; break;
            case 'J': affiliationCode = 14; break;
            case 'K': affiliationCode = 15; break;
            case 'L': affiliationCode = 13; break;
            case 'M': affiliationCode = 10; break;
            case 'N': affiliationCode = 5; break;
            case 'P': affiliationCode = 0; break;
            case 'S': affiliationCode = 6; break;
            case 'U': affiliationCode = 1; break;
            case 'W': affiliationCode = 9; break;
            default : affiliationCode = AFFILIATION_NOT_SET;
        }
        return affiliationCode;
    }
}
