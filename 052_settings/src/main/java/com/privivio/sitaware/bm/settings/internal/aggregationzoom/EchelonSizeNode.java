package com.privivio.sitaware.bm.settings.internal.aggregationzoom;

import com.privivio.sitaware.commons.appsettings.type.EchelonSize;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import org.controlsfx.glyphfont.Glyph;

/**
 * Representation of the {@link EchelonSize} objects.
 * The enum contains also code of an icon associated with its size.
 */
public enum EchelonSizeNode {
    /**
     * values() returns the constants in this order, and valueOf below scans them in it.
     */
    TEAM(EchelonSize.TEAM, '\ue917'),
    SQUAD(EchelonSize.SQUAD, '\ue91d'),
    SECTION(EchelonSize.SECTION, '\ue91c'),
    PLATOON(EchelonSize.PLATOON, '\ue91b'),
    COMPANY(EchelonSize.COMPANY, '\ue91a'),
    BATTALION(EchelonSize.BATTALION, '\ue919'),
    REGIMENT(EchelonSize.REGIMENT, '\ue918'),
    BRIGADE(EchelonSize.BRIGADE, '\ue916');

    private final EchelonSize echelonSize;
    private final char glyphCode;

    EchelonSizeNode(EchelonSize echelonSize, char glyphCode) {
        this.echelonSize = echelonSize;
        this.glyphCode = glyphCode;
    }

    public EchelonSize getEchelonSize() {
        return echelonSize;
    }

    /**
     * Looks up the glyph from GlyphReader on each call instead of storing it.
     */
    public Glyph getIcon() {
        return GlyphReader.instance().getGlyph(glyphCode);
    }

    /**
     * Obtains the {@link EchelonSizeNode} matching the given {@link EchelonSize}.
     *
     * @param echelonSize the {@link EchelonSize} object.
     * @return {@link EchelonSizeNode} object, or null if none matches.
     */
    public static EchelonSizeNode valueOf(EchelonSize echelonSize) {
        // Linear scan over the constants. A size without a match, including null, yields null.
        for (EchelonSizeNode node : EchelonSizeNode.values()) {
            if (node.echelonSize.equals(echelonSize)) {
                return node;
            }
        }
        return null;
    }
}
