/*
 * Resource-name constants for the application's menu and drawable entries, extending the shared R
 * constants and served through a single ResourceManager instance.
 */
package com.privivio.sitaware.bm.application.internal;

import com.privivio.sitaware.commons.uilibrary.R;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

public class Resources extends ResourceManager {

    /**
     * Instance of the resource manager.
     */
    public static final Resources ImageResources = new Resources();

    /**
     * Private, so ImageResources is the only instance.
     */
    private Resources() {
        super(Resources.class, R.class);
    }

    public interface menu extends R.menu {

        String exit = "ExitButton";
    }

    public interface string extends R.string {

    }

    public interface drawable extends R.drawable {

        String ic_exit = "ic_exit";
        String ic_minimize = "ic_minimize";
        String mode_plan = "mode_plan";
        String toolbox = "toolbox";
        String mode_execute = "mode_execute";

        String exit = "exit";
    }
}
