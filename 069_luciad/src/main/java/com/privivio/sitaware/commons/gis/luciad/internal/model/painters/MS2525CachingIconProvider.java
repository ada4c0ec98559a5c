package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.gui.ILcdIcon;
import com.luciad.symbology.milstd2525b.model.ILcdMS2525bCoded;
import com.luciad.symbology.milstd2525b.view.TLcdMS2525bObjectIconProvider;

/**
 * Class is responsible for getting or creating icons for M2525 objects and adds it to the icons cache.
 * Cache is later used to extract the images instead of painting them.
 */
class MS2525CachingIconProvider extends TLcdMS2525bObjectIconProvider {
    private final MS2525IconsCache iconsCache = MS2525IconsCache.getInstance();

    @Override
    public ILcdIcon getIcon(Object object) throws IllegalArgumentException {
        if (object instanceof ILcdMS2525bCoded) {
            // Null comes back both on a miss and when the object's code or style changed. Either
            // way the icon is rebuilt and the entry overwritten.
            ILcdIcon imageIcon = iconsCache.lookupIcon(object);
            if (imageIcon == null) {
                // cache miss
                ILcdIcon vectorIcon = super.getIcon(object);
                // The wrapper is what gets cached, so later hits return it without calling the
                // superclass.
                imageIcon = new ImageIcon(vectorIcon);
                iconsCache.cache(object, imageIcon);
            }
            // else cache hit
            return imageIcon;
        } else {
            // Objects without an MS2525 code are rejected, not passed to the superclass.
            throw new IllegalArgumentException(getClass().getName() + " can only provide icons for objects that implement ILcdMS2525bCoded.");
        }
    }
}
