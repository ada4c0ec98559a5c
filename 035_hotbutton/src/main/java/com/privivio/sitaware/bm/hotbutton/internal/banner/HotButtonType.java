/*
 * Maps a hot button descriptor to one of four types, each loading its icon once when the enum is
 * initialized; a null descriptor or an unmatched label falls back to CUSTOM.
 */
package com.privivio.sitaware.bm.hotbutton.internal.banner;

import com.privivio.sitaware.admin.core.api.model.hotbutton.HotButtonDescriptor;
import com.privivio.sitaware.bm.hotbutton.internal.R;

import javax.swing.ImageIcon;

/** Enum defining hot button types. */
enum HotButtonType {
    MEDEVAC("MEDEVAC"),
    TIC("TIC"),
    IED("IED"),
    CUSTOM("custom_banner");

    private final ImageIcon icon;

    HotButtonType(String iconName) {
        this.icon = R.R.getImageIcon(iconName);
    }

    public ImageIcon getIcon() {
        return icon;
    }

    /** Returns a {@link HotButtonType} matching the specified descriptor. */
    public static HotButtonType getForDescriptor(HotButtonDescriptor descriptor) {
        // Null -> CUSTOM
        if (descriptor == null) {
            return CUSTOM;
        }

        for (HotButtonType type : values()) {
            // Compares the label with the constant name ignoring case, so a label of "medevac"
            // yields MEDEVAC.
            if (type.name().equalsIgnoreCase(descriptor.getButtonLabel())) {
                return type;
            }
        }

        return CUSTOM;
    }
}
