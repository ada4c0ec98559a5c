/*
 * Orders layers for display by chaining five tie-breakers in compare, where each helper returns
 * nonzero to decide and zero to defer to the next. The only state is the user information set
 * through addUserInformation, and without it the own-layers step never decides anything. A null
 * child list, modification time, name or originator is mapped to a neutral or last position
 * instead of being dereferenced.
 */
package com.privivio.sitaware.bm.operationallayers.internal;

import com.privivio.sitaware.bm.layermanager.Layer;
import com.privivio.sitaware.bm.userinformation.UserInformation;

import java.util.Comparator;
import java.util.Date;

/**
 * Rules for sorting layers.
 *
 * Layers are ordered by priority, then layers with children first, then own layers first, then latest
 * modification time first, and finally alphabetically by name and originator.
*/
public class LayerComparator implements Comparator<Layer> {

    /**
     * Used in place of a missing modification time, so an undated layer sorts after any layer with
     * a later time.
     */
    private static final Date EPOC = new Date(0);
    private UserInformation userInformation;

    @Override
    public int compare(Layer o1, Layer o2) {
        int compare = compareLayerPriority(o1, o2);

        if(compare != 0) {
            return compare;
        }

        compare = withChildrenComeFirst(o1, o2);

        if(compare != 0) {
            return compare;
        }

        compare = ownComeFirst(o1, o2);

        if(compare != 0) {
            return compare;
        }

        compare = laterTimeComeFirst(o1, o2);

        if(compare != 0) {
            return compare;
        }

        compare = alphabeticalOrder(o1.getName(), o2.getName());

        if(compare != 0) {
            return compare;
        }

        return alphabeticalOrder(o1.getOriginator(), o2.getOriginator());
    }

    /**
     * A non-null string sorts before null, and two nulls are equal: ("a", null) gives -1, (null,
     * "a") gives 1, and (null, null) reaches o1 == o2 and gives 0.
     */
    private int alphabeticalOrder(String o1, String o2) {
        if(o1 != null) {
            return o2 != null ? o1.compareTo(o2) : -1;
        }

        return o1 == o2 ? 0 : 1;
    }

    /**
     * Returns 0 without user information, when both originators are equal, or when neither
     * originator equals the user's call sign string; otherwise the user's own layer sorts first.
     */
    private int ownComeFirst(Layer o1, Layer o2) {
        if(userInformation == null) {
            return 0;
        }

        if(o1.getOriginator() != null && o1.getOriginator().equals(o2.getOriginator())) {
            return 0;
        }

        if(o1.getOriginator() != null && o1.getOriginator().equals(userInformation.getCallSign().getCallSignString())) {
            return -1;
        }

        if(o2.getOriginator() != null && o2.getOriginator().equals(userInformation.getCallSign().getCallSignString())) {
            return 1;
        }

        return 0;
    }

    private int laterTimeComeFirst(Layer o1, Layer o2) {
        // The compare runs o2 against o1 to put later times first: with o1 at 200 ms and o2 at 100
        // ms, o2.compareTo(o1) is negative, so o1 comes first.
        Date o2LastModificationTime = o2.getLastModificationTime() != null ? o2.getLastModificationTime() : EPOC;
        Date o1LastModificationTime = o1.getLastModificationTime() != null ? o1.getLastModificationTime() : EPOC;
        return o2LastModificationTime.compareTo(o1LastModificationTime);
    }

    /**
     * Only zero versus non-zero children decides here: 3 children against 1 child gives 0, and a
     * null list counts as 0.
     */
    private int withChildrenComeFirst(Layer o1, Layer o2) {
        int o2size = o2.getChildLayers() != null ? o2.getChildLayers().size() : 0;
        int o1size = o1.getChildLayers() != null ? o1.getChildLayers().size() : 0;

        if(o2size == o1size) {
            return 0;
        }

        if(o2size == 0) {
            return -1;
        }

        if(o1size == 0) {
            return 1;
        }

        return 0;
    }

    private int compareLayerPriority(Layer o1, Layer o2) {
        return comparePriority(o1.getLayerPriority(), o2.getLayerPriority());
    }

    /**
     * Higher Integer priority sorts first, since priority2 - priority1 is negative when o1 is
     * higher (5 against 2 gives -3). A layer with an Integer priority beats one without, and two
     * non-Integer priorities tie.
     */
    private int comparePriority(Object priority1, Object priority2) {
        int result = 0;
        if(priority2 instanceof Integer && priority1 instanceof Integer) {
            result = (Integer)priority2 - (Integer)priority1;
        } else if(priority2 instanceof Integer) {
            result = 1;
        } else if(priority1 instanceof Integer) {
            result = -1;
        }
        return result;
    }

    /**
     * Called from the repo constructor before any layer is sorted.
     */
    void addUserInformation(UserInformation userInformation) {
        this.userInformation = userInformation;
    }
}
