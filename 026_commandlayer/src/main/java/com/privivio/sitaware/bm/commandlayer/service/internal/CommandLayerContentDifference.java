package com.privivio.sitaware.bm.commandlayer.service.internal;

import com.privivio.sitaware.bm.commandlayer.service.CommandLayerInfo;
import com.privivio.sitaware.commons.dct.ContentDifference;
import com.privivio.sitaware.commons.dct.DataContentProvider;

import java.nio.file.Path;
import java.util.Date;

import javax.swing.Icon;

/**
 * Describes how one command layer, matched by call sign, differs between the local system and a
 * remote folder. Either side may be null when the layer exists only on the other. A flag records
 * that a change log lists the call sign as deleted. getDefaultSource picks the side to copy from
 * by comparing last-modification times, and the remote home gives the folder to copy into when no
 * remote file exists.
 */
public class CommandLayerContentDifference implements ContentDifference {

    private final Path remoteCommandLayerHome;
    private final CommandLayerInfo local;
    private final CommandLayerInfo remote;
    private final boolean hasBeenDeleted;

    CommandLayerContentDifference(Path remoteCommandLayerHome, CommandLayerInfo local, CommandLayerInfo remote, boolean hasBeenDeleted) {
        this.remoteCommandLayerHome = remoteCommandLayerHome;
        this.local = local;
        this.remote = remote;
        this.hasBeenDeleted = hasBeenDeleted;
    }

    @Override
    public String getName() {
        // The local name is preferred; the result is null only when both sides are missing.
        return local != null ? local.getName() : remote != null ? remote.getName() : null;
    }

    @Override
    public Icon getIcon() {
        return null;
    }

    @Override
    public Date getLocalTimestamp() {
        return local != null ? local.getLastModificationTime() : null;
    }

    @Override
    public Date getRemoteTimestamp() {
        return remote != null ? remote.getLastModificationTime() : null;
    }

    @Override
    public DataContentProvider.Source getDefaultSource() {
         // A logged deletion suppresses any default, so neither side is picked automatically.
         if (hasBeenDeleted) {
             return null;
        }
        Date localTimestamp = getLocalTimestamp();
        Date remoteTimestamp = getRemoteTimestamp();
        // Example: local modified at 10:00 and remote at 10:05 gives REMOTE, while equal times
        // give null. With one side missing the existing side wins; with both timestamps null,
        // REMOTE is returned.
        if (localTimestamp != null && remoteTimestamp != null) {
            if (remoteTimestamp.after(localTimestamp)) {
                return DataContentProvider.Source.REMOTE;
            } else if (localTimestamp.after(remoteTimestamp)) {
                return DataContentProvider.Source.LOCAL;
            } else {
                return null;
            }
        } else if (localTimestamp != null) {
            return DataContentProvider.Source.LOCAL;
        } else {
            return DataContentProvider.Source.REMOTE;
        }
    }

    public CommandLayerInfo getLocal() {
        return local;
    }

    public CommandLayerInfo getRemote() {
        return remote;
    }

    public Path getRemoteCommandLayerHome() {
        return remoteCommandLayerHome;
    }

    public boolean hasBeenDeleted() {
        return hasBeenDeleted;
    }

}
