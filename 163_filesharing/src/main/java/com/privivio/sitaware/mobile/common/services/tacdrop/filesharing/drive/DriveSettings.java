/*
 * Declares the system-level configuration keys for the drive component: a blacklist of drive roots
 * left out of drive selection (by default the Windows C: root), and two UNIX search locations for
 * media, one for personal media under a per-user folder and one for mounted media.
 */
package com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.drive;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Settings for Drive component.
 *
 */
public class DriveSettings {

    /**
     * Private so the class only holds static settings and is never instantiated.
     */
    private DriveSettings() {

    }

    public static final Setting<String[]> DRIVE_BLACK_LIST = new Setting.StringArraySettingBuilder(SettingType.SYSTEM, "tacdrop.drive.blacklist")
            .description("Blacklist of drives for drive-selection in TacDrop")
            .defaultValue(new String[]{"C:\\"})
            .build();

    public static final Setting<String> UNIX_PERSONAL_MEDIA = new Setting.StringSettingBuilder(SettingType.SYSTEM, "tacdrop.drive.personalmedia")
            .description("UNIX search path for personal medias, which will be post-fixed with user name")
            .defaultValue("/run/media/")
            .build();
    public static final Setting<String> UNIX_MOUNTED_FOLDER = new Setting.StringSettingBuilder(SettingType.SYSTEM, "tacdrop.drive.unixmount")
            .description("UNIX search path for mounted medias")
            .defaultValue("/mnt")
            .build();
}
