package com.privivio.sitaware.commons.gis.luciad.internal.model.map;

import com.privivio.sitaware.commons.dct.ContentDifference;
import com.privivio.sitaware.commons.dct.DataContentProvider;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.util.Date;

import javax.swing.Icon;

/**
 * Content difference for background maps.
 */
public class MapsContentDifference implements ContentDifference {

    private BackgroundMapInternal local;
    private BackgroundMapInternal remote;
    private final String name;
    private String remotePath;


    /**
     * Parameterise constructor.
     *
     * @param remotePath path to remote map.
     * @param local map.
     * @param remote map.
     * @param source source of the difference none-null parameter.
     */
    public MapsContentDifference(String remotePath, BackgroundMapInternal local, BackgroundMapInternal remote, DataContentProvider.Source source) {
        // The name is taken from the side chosen by source, and that side must not be null.
        this(remotePath, local, remote, getNameFromSource(local, remote, source));
    }

    public MapsContentDifference(String remotePath, BackgroundMapInternal local, BackgroundMapInternal remote) {
        // The remote name is preferred, and the local name is used only when there is no remote
        // map.
        this(remotePath, local, remote, getNameForMap(local, remote));
    }

    /**
     * Parameterise constructor.
     * Use where specific name for the difference needs to be specified.
     *
     * @param remotePath path to remote map.
     * @param local map at one side of difference.
     * @param remote map at other side of difference.
     * @param name of difference.
     */
    public MapsContentDifference(String remotePath, BackgroundMapInternal local, BackgroundMapInternal remote, String name) {
        // At least one side must be present. Either side alone, or both, is allowed.
        ArgumentValidation.assertAtLeastOneNotNull(new Object[]{local, remote});
        this.local = local;
        this.remote = remote;
        this.remotePath = remotePath;
        this.name = name;
    }


    private static String getNameForMap(BackgroundMapInternal local, BackgroundMapInternal remote) {
        ArgumentValidation.assertAtLeastOneNotNull(new Object[]{local, remote});
        return remote == null ? local.getName() : remote.getName();
    }

    private static String getNameFromSource(BackgroundMapInternal local, BackgroundMapInternal remote, DataContentProvider.Source source) {

        // Only LOCAL picks the local name. Every other source value, including null, requires and
        // uses the remote map.
        if (source == DataContentProvider.Source.LOCAL) {
            ArgumentValidation.assertNotNull("local", new Object[]{local});
            return local.getName();
        }
        ArgumentValidation.assertNotNull("remote", new Object[]{remote});

        return remote.getName();
    }


    @Override
    public String getName() {
        return name;
    }

    @Override
    public Icon getIcon() {
        return null;
    }

    @Override
    public Date getLocalTimestamp() {
        return null;
    }

    @Override
    public Date getRemoteTimestamp() {
        return null;
    }


    @Override
    public DataContentProvider.Source getDefaultSource() {
        return null;
    }

    @Override
    public boolean hasBeenDeleted() {
        return false;
    }

    public boolean hasMapsOnBothSides() {
        // True only when both a local and a remote map are present.
        return remote != null && local != null;
    }

    /**
     * @return the map on the local side.
     */
    public BackgroundMapInternal getLocalMap() {
        return local;
    }

    /**
     * @return the map on the remote side.
     */
    public BackgroundMapInternal getRemoteMap() {
        return remote;
    }

    /**
     * @return the path to the map on the remote side.
     */
    public String getRemotePath() {
        return remotePath;
    }

}
