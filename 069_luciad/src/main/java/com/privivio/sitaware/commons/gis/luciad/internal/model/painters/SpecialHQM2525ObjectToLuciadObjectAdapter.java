/*
 * Shows a special HQ symbol as a generic replacement symbol code. The code comes from one of three
 * templates, chosen by whether the original is an IED hoax, an IED cache or something else. Two
 * characters of the original, at indexes 1 and 3, are then carried over into that template. The
 * constructor and setMS2525Code both pass codes through this mapping, so the stored code is always
 * the mapped one.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525ObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;

/**
 * Adapter adapting special HQ M2525 object to Luciad equivalent
 */
public class SpecialHQM2525ObjectToLuciadObjectAdapter extends M2525ObjectToLuciadObjectAdapter {
    private static final String SYMBOL_CODE = "S?G*U-----*****";
    public static final String IED_HOAX_SYMBOL_CODE = "S?G*EXI---F-***";
    public static final String IED_CACHE_SYMBOL_CODE = "S?G*I-----H****";
    
    /**
     * Creates a new instance of this adapter.
     *
     * @param gisObject the non null original gis object being adapted to a Luciad equivalent.
     * @param model the non null symbol layer model in which this model object is intended to be used.
     */
    public SpecialHQM2525ObjectToLuciadObjectAdapter(SymbolModelObject gisObject, SymbolLayerModel model) {
        // The mapping must be done in a static helper because it has to run before the super
        // constructor call.
        super(getModifiedSymbolCode(gisObject.getSymbolCode().getSymbolCode()), gisObject, model);
    }
    
    @Override
    public void setMS2525Code(String symbolCode) {
        // Codes set later are remapped in the same way, so a raw original code never reaches the
        // stored code.
        super.setMS2525Code(getModifiedSymbolCode(symbolCode));
    }
    
    @Override
    public String getMS2525Code() {
        return super.getMS2525Code();
    }
    
    private static String getModifiedSymbolCode (String originalSymbolCode) {
        String symbolCode = SYMBOL_CODE;
        // The hoax check comes first, so a code that matches both tests maps to the hoax template.
        if(GisSymbolsUtil.isIedHoax(originalSymbolCode)) {
            symbolCode = IED_HOAX_SYMBOL_CODE;
        } else if(GisSymbolsUtil.isIedCache(originalSymbolCode)) {
            symbolCode = IED_CACHE_SYMBOL_CODE;
        }
        return updateAffiliationAndPlannedModifiers(originalSymbolCode, symbolCode);
    }
    
    private static String updateAffiliationAndPlannedModifiers (String originalSymbolCode, String symbolCode) {
        // Each template has exactly one '?', at index 1, and it takes the original's character at
        // that index; the original must have at least four characters.
        StringBuilder stringBuilder = new StringBuilder(symbolCode.replace('?', originalSymbolCode.charAt(1)));
        // For example, original "SFGPU..." with the generic template gives "SFG*U-----*****" after
        // the replace, and then "SFGPU-----*****" here.
        stringBuilder.setCharAt(3, originalSymbolCode.charAt(3));
        return stringBuilder.toString();
    }
    
    public String getOverlayText() {
        ShapeModelObject gisObject = super.getGisObject();
        String symbolCode = gisObject.getSymbolCode().getSymbolCode();
        
        // The order of the checks decides the text when a code matches several tests, and codes
        // that match none get an empty overlay.
        if(GisSymbolsUtil.isIedCache(symbolCode)) {
            return "IED";
        } else if (GisSymbolsUtil.isCIMIC(symbolCode)) {
            return "CIMIC";
        } else if (GisSymbolsUtil.isIndirectFire(symbolCode)) {
            return "IDF";
        } else {
            return "";
        }
    }
    
    public String getPainterSymbolCode() {
        String symbolCode = getGisObject().getSymbolCode().getSymbolCode();
        // The code is recomputed from the model object's current code each time, rather than read
        // from the code stored in the superclass.
        return getModifiedSymbolCode(symbolCode);
    }
}
