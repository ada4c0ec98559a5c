package com.privivio.sitaware.commons.gis;

import com.privivio.sitaware.commons.gis.util.ui.GisUiUtil;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.awt.Font;

/**
 * GIS resources
 */
public class R extends ResourceManager {

    public static final R R = new R();
    
    /**
     * Constructs the R resource manager.
     */
    private R() {
        super(R.class);
    }

    /**
     * Returns the GIS font with the style and size read from the resources.
     * @param styleResourceKey key for the font style.
     * @param sizeResourceKey key for the font size.
     * @return the font
     */
    public Font getFont(String styleResourceKey, String sizeResourceKey) {
        int fontStyle = getInt(styleResourceKey, Font.PLAIN);
        int fontSize = getInt(sizeResourceKey, 12);

        return new Font(GisUiUtil.getGisFontFamily(), fontStyle, fontSize);
    }
    
    /**
     * Interface with all color references placed here.
     */
    public interface color {

        public static final String objectinfo_value_color = "ObjectInfo.Value.Color";
        public static final String objectinfo_header_foreground_color = "ObjectInfo.Header.Foreground.Color";
        public static final String objectinfo_header_background_color = "ObjectInfo.Header.Background.Color";
        public static final String objectinfo_label_color = "ObjectInfo.Label.Color";      
    }
    
    /**
     * Interface with all font size references placed here.
     */
    public interface font {

        public static final String objectinfo_label_fontsize = "ObjectInfo.Label.FontSize";
        public static final String objectinfo_label_fontstyle = "ObjectInfo.Label.FontStyle";
        public static final String objectinfo_value_fontsize = "ObjectInfo.Value.FontSize";
        public static final String objectinfo_value_fontstyle = "ObjectInfo.Value.FontStyle";
        public static final String objectinfo_header_fontsize = "ObjectInfo.Header.FontSize";
        public static final String objectinfo_header_fontstyle = "ObjectInfo.Header.FontStyle";
    }
}
