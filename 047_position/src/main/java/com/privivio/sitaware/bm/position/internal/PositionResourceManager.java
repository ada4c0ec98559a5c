package com.privivio.sitaware.bm.position.internal;

import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

/**
 * The Resource Manager fetches strings corresponding to the keys passed to it from the resource bundle.
 * <p>
 * Usage for getting a string:
 * <p>
 * PositionResourceManager.getRM().getString(PositionResourceManager.strings.{StringName});
 * <p>
 */
public class PositionResourceManager extends ResourceManager {

    /**
     * Created on the first getRM call and reused after that.
     */
    private static PositionResourceManager instance;

    /**
     * Constructor, instantiates this object in the lists of resources to manage.
     */
    private PositionResourceManager() {
        super(new Class[]{PositionResourceManager.class});
    }

    /**
     * Returns a static instance of this resource manager.
     *
     * @return - an instance of this Resource Manager.
     */
    public static PositionResourceManager getRM() {
        if (instance == null) {
            instance = new PositionResourceManager();
        }
        return instance;
    }

    /**
     * A list of static Strings containing the keys used in the Resource Bundle for this component.
     */
    public interface strings {
        /**
         * These are bundle keys, not display text. Each must match a key in the resource bundle.
         */
        String compassBearingInDegrees = "Compass.Bearing.Degrees";
        String compassBearingInMils = "Compass.Bearing.Mils";
    }
}
