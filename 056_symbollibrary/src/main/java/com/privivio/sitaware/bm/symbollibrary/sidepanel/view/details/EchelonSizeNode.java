/*
 * Maps each application echelon size to a glyph character, so echelon choices can be drawn as
 * icons. getIcon looks up the glyph through GlyphReader on each call, and valueOf(EchelonSize)
 * converts back from an application size.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details;

import com.privivio.sitaware.commons.appsettings.type.EchelonSize;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import org.controlsfx.glyphfont.Glyph;

public enum EchelonSizeNode {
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
        return this.echelonSize;
    }

    public Glyph getIcon() {
        return GlyphReader.instance().getGlyph(this.glyphCode);
    }

    /**
     * Overloads the built-in valueOf(String) by parameter type and searches the constants in
     * declaration order. It returns null when none match; for example, a null argument matches
     * nothing, because equals(null) is false.
     */
    public static EchelonSizeNode valueOf(EchelonSize echelonSize) {
        for (EchelonSizeNode esc: EchelonSizeNode.values()) {
            if(esc.echelonSize.equals(echelonSize)) {
                return esc;
            }
        }

        return null;
    }
}
