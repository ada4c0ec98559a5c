package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.gui.ILcdIcon;
import com.luciad.symbology.milstd2525b.model.ILcdMS2525bCoded;
import com.luciad.symbology.milstd2525b.view.gxy.ILcdMS2525bStyle;
import com.luciad.symbology.milstd2525b.view.gxy.ILcdMS2525bStyled;
import com.luciad.util.ILcdCloneable;

import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

/**
 * Class is responsible for adding the created icons to cache and extracting them from cache when needed to avoid recreating
 * same icon all the time.
 */
class MS2525IconsCache {

    /**
     * A single instance is shared by every provider, so all of them read and write one cache.
     */
    private static final MS2525IconsCache INSTANCE = new MS2525IconsCache();

    static MS2525IconsCache getInstance() {
        return INSTANCE;
    }

    /**
     * Weak keys let an entry go once its object is no longer strongly reachable. Lookup uses the
     * key's equals and hashCode.
     */
    private final Map<Object, ObjectState> objectStates = new WeakHashMap<>();

    private MS2525IconsCache() {
    }

    /**
     * Gets the cached image for the object, unless its code or style changed since it was cached.
     *
     * @param object object used to retrieve image
     * @return image icon from cache based on the object used, or null if none is cached or the object changed
     */
    ILcdIcon lookupIcon(Object object) {
        ObjectState objectState = objectStates.get(object);
        // A stale entry is not removed here. The next cache call replaces it.
        return objectState != null && !objectState.hasChanged(object) ? objectState.icon : null;
    }

    /**
     * Add new icon to cache for object.
     *
     * @param object object to use as key
     * @param icon new image to be cached
     */
    void cache(Object object, ILcdIcon icon) {
        objectStates.put(object, new ObjectState(object, icon));
    }


    /**
     * Keeps records of the image and state for each object.
     */
    private static class ObjectState {
        private final ILcdIcon icon;
        private final String ms2525Code;
        private final ILcdMS2525bStyle style;

        ObjectState(Object object, ILcdIcon icon) {
            this.icon = icon;
            this.ms2525Code = retrieveCode(object);
            this.style = retrieveStyle(object);
        }

        private boolean hasChanged(Object object) {
            return !Objects.equals(ms2525Code, retrieveCode(object))
                    || !areStylesEqual(style, retrieveStyle(object));
        }

        private static boolean areStylesEqual(ILcdMS2525bStyle firstStyle, ILcdMS2525bStyle secondStyle) {
            // The same reference, including both null, counts as equal. Otherwise only size, fill
            // flag and fill percentage are compared, so other style changes keep the cached icon.
            return firstStyle == secondStyle
                    || firstStyle != null && secondStyle != null
                    && firstStyle.getSizeSymbol() == secondStyle.getSizeSymbol()
                    && firstStyle.isSymbolFillEnabled() == secondStyle.isSymbolFillEnabled()
                    && firstStyle.getFillPercentage() == secondStyle.getFillPercentage();
        }

        private static ILcdMS2525bStyle retrieveStyle(Object object) {
            ILcdMS2525bStyle style = object instanceof ILcdMS2525bStyled ? ((ILcdMS2525bStyled) object).getMS2525bStyle() : null;
            // The clone is a snapshot, so later changes to the object's style are seen as a
            // difference. A style that is not cloneable is stored by reference and always compares
            // equal to itself.
            return style instanceof ILcdCloneable ? (ILcdMS2525bStyle) ((ILcdCloneable) style).clone() : style; // avoids mutable objects
        }

        private static String retrieveCode(Object object) {
            // Objects without a code give null, and two nulls compare as unchanged.
            return object instanceof ILcdMS2525bCoded ? ((ILcdMS2525bCoded) object).getMS2525Code() : null;
        }
    }
}
