/*
 * Declares no settings; a SettingsClass-annotated holder with a private constructor.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.SettingsClass;

@SettingsClass
public class GossipSynchronisationStrategySettings {

    private GossipSynchronisationStrategySettings() {

    }
}
