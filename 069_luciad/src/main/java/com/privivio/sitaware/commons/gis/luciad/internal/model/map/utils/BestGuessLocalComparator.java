/*
 * Orders candidate local maps by how closely they resemble a remote map. Maps of the same type
 * come first, then a file name equal to the remote's, then maps under the map repository before
 * those under the permanent repository, and finally alphabetical file name. After sorting, the
 * best guess is at index zero.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.map.utils;

import com.privivio.sitaware.commons.gis.luciad.internal.model.map.BackgroundMapInternal;
import com.privivio.sitaware.commons.gis.luciad.internal.model.map.MapRepository;

import java.util.Comparator;

public class BestGuessLocalComparator implements Comparator<BackgroundMapInternal>{

    private BackgroundMapInternal remote;

    public BestGuessLocalComparator(BackgroundMapInternal remote){
        this.remote = remote;
    }

    @Override
    public int compare(BackgroundMapInternal one, BackgroundMapInternal two) {
        // When the types differ and neither matches the remote map's type, the comparison falls
        // through to the file-name rules.
        if (one.getMapType() != two.getMapType()) {
            if (one.getMapType() == remote.getMapType()) {
                return -1;
            } else if (two.getMapType() == remote.getMapType()) {
                return 1;
            }
        }

        String oneName = one.getFile().getName();
        String twoName = two.getFile().getName();
        String remoteName = remote.getFile().getName();

        if (!oneName.equals(twoName)) {
            if (oneName.equals(remoteName)) {
                return -1;
            } else if (twoName.equals(remoteName)) {
                return 1;
            }
        }

        if (isLocal(one) && isPermanent(two)) {
            return -1;
        } else if (isPermanent(one) && isLocal(two)){
            return 1;
        }

        return oneName.compareTo(twoName);
    }

    /**
     * Membership is a substring test on absolute paths, with the repository paths fetched from the
     * default MapRepository on every comparison.
     */
    private boolean isPermanent(BackgroundMapInternal map) {
        return map.getFile().getAbsolutePath().contains(MapRepository.getDefaultInstance().getPermanentMapRepositoryFile().getAbsolutePath());
    }

    private boolean isLocal(BackgroundMapInternal map) {
        return map.getFile().getAbsolutePath().contains(MapRepository.getDefaultInstance().getMapRepositoryFile().getAbsolutePath());
    }
}
