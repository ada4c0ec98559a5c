package com.privivio.sitaware.bm.unitclientapi;

import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

public class R extends ResourceManager {

    public static final R R = new R();

    private R() {
        super(R.class, com.privivio.sitaware.commons.uilibrary.R.class);
    }

    /**
     * A collection containing strings used in
     * application that can be translated or used by external services.
     */
    public interface string extends com.privivio.sitaware.commons.uilibrary.R.string {

    }

    /**
     * Resource keys of colors.
     */
    public interface color {
        /** Red color */
        static final String RED = "Colored.Red";

        /** Red color, selected */
        static final String RED_SELECTED = "Colored.Red.Selected";

        /** Yellow color */
        static final String YELLOW = "Colored.Yellow";

        /** Yellow color, selected */
        static final String YELLOW_SELECTED = "Colored.Yellow.Selected";

        /** Green color */
        static final String GREEN = "Colored.Green";

        /** Green color, selected */
        static final String GREEN_SELECTED = "Colored.Green.Selected";

        /** Black color */
        static final String BLACK = "Colored.Black";

        /** Black color, selected */
        static final String BLACK_SELECTED = "Colored.Black.Selected";
    }
}
