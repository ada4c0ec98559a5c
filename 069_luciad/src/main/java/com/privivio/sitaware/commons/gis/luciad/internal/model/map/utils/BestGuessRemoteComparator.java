/*
 * Orders candidate remote maps by how closely they resemble a local map: matching type first, then
 * a file name equal to the local map's, then alphabetical file name.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.map.utils;

import com.privivio.sitaware.commons.gis.luciad.internal.model.map.BackgroundMapInternal;

import java.util.Comparator;

public class BestGuessRemoteComparator implements Comparator<BackgroundMapInternal> {

    private BackgroundMapInternal local;

    public BestGuessRemoteComparator(BackgroundMapInternal local){
        this.local = local;
    }

    @Override
    public int compare(BackgroundMapInternal one, BackgroundMapInternal two) {
        // For a local map of type T named "a.tif", a type-T "b.tif" beats a non-T "a.tif", because
        // type is checked before name.
        if (one.getMapType() != two.getMapType()) {
            if (one.getMapType() == local.getMapType()) {
                return -1;
            } else if (two.getMapType() == local.getMapType()) {
                return 1;
            }
        }

        String oneName = one.getFile().getName();
        String twoName = two.getFile().getName();
        String localName = local.getFile().getName();

        if (!oneName.equals(twoName)) {
            if (oneName.equals(localName)) {
                return -1;
            } else if (twoName.equals(localName)) {
                return 1;
            }
        }

        return oneName.compareTo(twoName);
    }

}
