package com.privivio.sitaware.bm.plans.service.internal;

import com.privivio.sitaware.bm.plans.service.PlanInfo;
import com.privivio.sitaware.commons.dct.ContentDifference;
import com.privivio.sitaware.commons.dct.DataContentProvider;
import com.privivio.sitaware.framework.utility.util.DateUtil;

import java.io.File;
import java.nio.file.Path;
import java.util.Date;

import javax.swing.Icon;

/**
 * Implementation of {@link ContentDifference} used for plans.
 */
public class PlanContentDifference implements ContentDifference {

    private final String name;
    private final Date localTimestamp;
    private final File localFile;
    private final Date remoteTimestamp;
    private final File remoteFile;
    private final Path remotePath;
    private final boolean deleted;

    /**
     * Creates an instance of this class.
     * At least one of the arguments needs to be non-null
     * @param remotePath remote path
     * @param plan is the local library plan information
     * @param remotePlan is plan information on the remote device
     * @param isDeleted deleted status
     * @throws IllegalArgumentException if both {@code plan} and {@code remotePlan} are null
     */
    public PlanContentDifference(Path remotePath, PlanInfo plan, PlanInfo remotePlan, boolean isDeleted) {
        this.remotePath = remotePath;
        this.deleted = isDeleted;

        if (plan == null && remotePlan == null) {
            throw new IllegalArgumentException("At least one of the PlanInfos must be non-null");
        }

        // The local plan supplies the name; the remote name is used only when there is no local
        // plan.
        this.name = plan != null ? plan.getName() : remotePlan.getName();
        // A missing side leaves its timestamp and file null, which getDefaultSource relies on.
        this.localTimestamp = plan != null ? plan.getLastModificationTime() : null;
        this.localFile = plan != null ? plan.getFile() : null;

        this.remoteTimestamp = remotePlan != null ? remotePlan.getLastModificationTime() : null;
        this.remoteFile = remotePlan != null ? remotePlan.getFile() : null;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Icon getIcon() {
        return null;
    }

    @Override
    public Date getLocalTimestamp() {
        return this.localTimestamp;
    }

    @Override
    public Date getRemoteTimestamp() {
        return this.remoteTimestamp;
    }

    @Override
    public DataContentProvider.Source getDefaultSource() {

        // A deleted entry has no default source, whatever its timestamps.
        if (this.deleted) {
            return null;
        }

        // cannot compare timestamps if one of them is null, so determine the default based on
        // whether remote or local is null.
        if (this.localTimestamp == null || this.remoteTimestamp == null) {
            // When both timestamps are null this returns REMOTE.
            return this.localTimestamp != null ? DataContentProvider.Source.LOCAL : DataContentProvider.Source.REMOTE;
        }

        // The newer side wins, e.g. remote 10:05 against local 10:00 gives REMOTE.
        if (this.remoteTimestamp.after(this.localTimestamp)) {
            return DataContentProvider.Source.REMOTE;
        } else if (this.localTimestamp.after(this.remoteTimestamp)) {
            return DataContentProvider.Source.LOCAL;
        }

        return null; // in unlikely case the dates are exactly the same

    }

    /**
     * Returns the remote path of the file. This is the information needed to fetch the file
     * from the server.
     * @return remote path
     */
    public Path getRemotePath() {
        return this.remotePath;
    }

    /**
     * Gets the local file, if possible, or null otherwise.
     * @return may return null
     */
    public File getLocalFile() {
        return this.localFile;
    }

    /**
     * Gets the remote file, if possible, or null otherwise.
     * @return may return null
     */
    public File getRemoteFile() {
        return this.remoteFile;
    }

    @Override
    public boolean hasBeenDeleted() {
        return this.deleted;
    }

    @Override
    public String toString() {
        // A missing side passes a null date to showDateInZulu.
        return getName() + " local=" + DateUtil.showDateInZulu(getLocalTimestamp()) +
                ", remote=" + DateUtil.showDateInZulu(getRemoteTimestamp());
    }

}
