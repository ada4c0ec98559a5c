package com.privivio.sitaware.bm.bmgis;

import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

/**
 * R is a resource command center - a class used to access resources from this bundle only. Any resources from this
 * bundle that need to be on startup time should be put as static fields here.
 */
public class R extends ResourceManager {

    /**
     * R instance - typical usage is to use {@code R.X_RESOURCE_NAME} to get the resource name.
     */
    public static final R R = new R();

    private R() {
        super(R.class, com.privivio.sitaware.commons.uilibrary.R.class);
    }

    /**
     * R.string supplies resource names for localized strings.
     */
    public interface string extends com.privivio.sitaware.commons.uilibrary.R.string {

        String alert_noMaps_button_oK = "Alert.NoMaps.Button.OK";
        String alert_noMaps_title = "Alert.NoMaps.Title";

    }

    /**
     * R.drawable supplies resource names for images in jar root.
     */
    public interface drawable extends com.privivio.sitaware.commons.uilibrary.R.drawable {

        String ic_show_hide_grids = "show_hide_grids";
        String ic_geo_tools = "geo_tools";
        String ic_undo_last = "undo_last";
        String ic_coordinate_system = "coordinate_system";
        String ic_settings = "settings";
        String ic_aIO = "AIO";
        String ic_map_options = "map_options";
        String ic_dim_more = "dim_more";
        String ic_dim_less = "dim_less";

    }

}
