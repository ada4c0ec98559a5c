/*
 * Lets the data configuration tool compare the plans held by the local plan service with those
 * found under a remote root folder, and copy chosen plans in either direction. findDifferences
 * builds two maps keyed by plan Id, one from the service and one from scanning the remote folder,
 * and creates one PlanContentDifference per Id in the selected key set. Each difference is also
 * told whether its Id appears in the local or the remote change log as deleted. copyFromSource
 * then applies a list of differences: remote plans go through the plan service, and local plans
 * are copied as whole directories into the remote tree.
 */
package com.privivio.sitaware.bm.plans.service.internal;

import com.privivio.sitaware.bm.plans.R;
import com.privivio.sitaware.bm.plans.service.PlanInfo;
import com.privivio.sitaware.bm.plans.service.internal.log.PlanChangeLog;
import com.privivio.sitaware.bm.plans.service.internal.log.PlanChangeLogImpl;
import com.privivio.sitaware.bm.plans.service.internal.log.settings.PlanChangeLogSettings;
import com.privivio.sitaware.commons.dct.DataContentProvider;
import com.privivio.sitaware.commons.dct.ProviderConfiguration;
import com.privivio.sitaware.framework.utility.io.FileTools;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javafx.scene.Node;

/**
 * Plan implementation of the DataContentProvider-interface. This implementation enables the data configuration tool to
 * find, compare and copy plans.
 */
public class PlanDataContentProvider implements DataContentProvider<PlanContentDifference> {

    /**
     * Path of the plan folder relative to a remote root. It is used both for scanning and as the
     * default copy target.
     */
    private static final String ETC_PLANS = "etc/Plans";
    /**
     * Both filters hold no state, so one shared instance of each serves every scan.
     */
    private static final FilenameFilter OLD_PLAN_FILES = new OldPlanFilenameFilter();
    private static final FilenameFilter NEW_PLAN_FILES = new NewPlanFilenameFilter();
    /**
     * A single shared instance is handed out by getConfiguration.
     */
    private static final ProviderConfiguration providerConfiguration = new ProviderConfiguration(true);

    private final InternalPlanService planService;
    private final PlanChangeLog changeLog;

    /**
     * Constructor.
     *
     * @param planService The plan service used to handle the plans.
     * @param changeLog The local plan change log, may be null.
     */
    public PlanDataContentProvider(InternalPlanService planService, PlanChangeLog changeLog) {
        ArgumentValidation.assertNotNull("planService", planService);
        this.planService = planService;
        // A null change log is allowed; getDeletedIds then takes only the remote log, read with
        // the default history age.
        this.changeLog = changeLog;
    }

    @Override
    public String getName() {
        return R.R.getString("PlanAttachments");
    }

    @Override
    public Node getIcon() {
        return GlyphReader.instance().getGlyph('\ue629');
    }

    @Override
    public List<PlanContentDifference> findDifferences(Path remotePath, Source source) {
        ArgumentValidation.assertNotNull("remotePath", remotePath);
        ArgumentValidation.assertNotNull("source", source);

        List<PlanContentDifference> conflicts = new ArrayList<>();
        Map<Id, PlanInfo> localMap = getLocalMap();
        Map<Id, PlanInfo> remoteMap = getRemoteMap(remotePath);
        // Stays empty if source matches none of the three cases, so no differences are returned.
        Set<Id> keys = Collections.emptySet();
        switch (source) {
            case LOCAL:
                keys = localMap.keySet();
                break;
            case REMOTE:
                keys = remoteMap.keySet();
                break;
            case BOTH:
                // A fresh set is needed here because adding to a map's keySet view is not
                // supported; it also removes duplicate Ids found on both sides.
                keys = new HashSet<>();
                keys.addAll(localMap.keySet());
                keys.addAll(remoteMap.keySet());
                break;
        }

        // Read once before the loop, so each remote history log is parsed only once per call.
        Set<Id> deletedIds = getDeletedIds(remotePath);

        for (Id id : keys) {
            // A side that lacks the Id passes null. For example, a plan present only locally gives
            // a difference whose remote PlanInfo is null.
            conflicts.add(new PlanContentDifference(remotePath, localMap.get(id), remoteMap.get(id), deletedIds.contains(id)));
        }

        return conflicts;
    }

    private Set<Id> getDeletedIds(Path remotePath) {
        Set<Id> deletedIds = new HashSet<>();
        // Fallback history age, used when there is no local change log.
        int numDays = PlanChangeLogSettings.HISTORY_AGE.getDefaultValue();
        if (changeLog != null) {
            deletedIds.addAll(changeLog.getDeletedIds());
            numDays = changeLog.getMaxLogAgeInDays();
        }

        // The remote log is opened with the same age limit as the local one, so both sides agree
        // on how far back deletions are counted.
        PlanChangeLog remoteLog = new PlanChangeLogImpl(getChangeLogPath(remotePath), numDays, false);
        deletedIds.addAll(remoteLog.getDeletedIds());
        return deletedIds;
    }

    private Path getChangeLogPath(Path remotePath) {
        return remotePath.resolve(ETC_PLANS).resolve("history.log");
    }

    @Override
    public void copyFromSource(List<PlanContentDifference> differences, Source source) throws IOException {
        for (PlanContentDifference difference : differences) {
            copyFromSource(difference, source);
        }
    }

    /**
     * BOTH and any other value copy nothing.
     */
    private void copyFromSource(PlanContentDifference difference, Source source) throws IOException {
        switch (source) {
            case LOCAL:
                copyLocalToRemote(difference);
                break;
            case REMOTE:
                copyRemoteToLocal(difference);
                break;
            default:
                break;
        }
    }

    private void copyRemoteToLocal(PlanContentDifference difference) throws IOException {
        File remoteFile = difference.getRemoteFile();
        File localFile = difference.getLocalFile();
        // Fails before anything is stored, so a difference with no readable remote side leaves the
        // local store untouched.
        if (remoteFile == null || !remoteFile.exists() || !remoteFile.canRead()) {
            throw new IOException("No remote-version was found!");
        }
        String fileName = remoteFile.getName();
        // Reuses the existing local file name when there is one, so the incoming plan is stored
        // under the name the local copy already has.
        if (localFile != null) {
            fileName = localFile.getName();
        }
        planService.storePlan(remoteFile, fileName, false, true);
    }

    private void copyLocalToRemote(PlanContentDifference difference) throws IOException {
        PlanInfo planInfo = getPlanInfoForContentDifference(difference);
        // The directory two levels above the plan file is the unit that gets copied.
        File planDir = planInfo.getFile().getParentFile().getParentFile();

        Path targetPath = getRemotePath(difference);
        // Creates the target's parent chain first, so the later delete and copy have a place to
        // work in.
        if (!targetPath.getParent().toFile().exists()) {
            Files.createDirectories(targetPath.getParent());
        }

        // The remote copy of this plan directory, which must be cleared before copying.
        Path target = targetPath.resolve(planDir.getName());

        if (target.toFile().isDirectory()) {
            // Removes the old remote directory from the bottom up. Files are deleted as they are
            // visited, and each directory only after its contents, because Files.delete rejects a
            // directory that is not empty.
            Files.walkFileTree(target, new FileVisitor<Path>() {
                @Override
                public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                    Files.delete(file);
                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult visitFileFailed(Path file, IOException exc) throws IOException {
                    // Entries that cannot be read do not stop the walk.
                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
                    Files.delete(dir);
                    return FileVisitResult.CONTINUE;
                }
            });
        } else {
            Files.deleteIfExists(target);
        }

        // Copies the whole local plan directory into the target folder.
        FileTools.copy(planDir.getPath(), targetPath.toString());
    }

    /**
     * Any lookup failure becomes an IllegalArgumentException naming the plan. The caught
     * exception is passed on as the cause.
     */
    private PlanInfo getPlanInfoForContentDifference(PlanContentDifference difference) {
        try {
            return planService.getPlanInfoByFile(difference.getLocalFile());
        } catch (Exception e) {
            throw new IllegalArgumentException(String.format("Unable to read plan \"%s\"", difference.getName()), e);
        }
    }

    /**
     * The directory holding an existing remote plan that is a regular file is the copy target. Otherwise (no remote
     * file, or a directory) the target is <remotePath>/etc/Plans.
     */
    private Path getRemotePath(PlanContentDifference difference) {
        File remoteFile = difference.getRemoteFile();
        if (remoteFile != null && !remoteFile.isDirectory()) {
            // For example, a remote plan at <root>/etc/Plans/p1 gives the target <root>/etc/Plans.
            return Paths.get(remoteFile.toURI()).getParent();
        }
        return difference.getRemotePath().resolve(ETC_PLANS);
    }

    /**
     * Scans four places: the remote root and its etc/Plans folder, each for old-style and
     * new-style plan files, plus subdirectories of etc/Plans that contain META-INF/metadata.xml. A
     * folder that is missing or unreadable makes listFiles return null, and that folder is
     * skipped.
     */
    private Map<Id, PlanInfo> getRemoteMap(Path remotePath) {
        Map<Id, PlanInfo> map = new HashMap<>();

        File[] planFiles = remotePath.toFile().listFiles(OLD_PLAN_FILES);
        if (planFiles != null) {
            for (File f : planFiles) {
                addPlanInfoToMap(f, map);
            }
        }

        planFiles = remotePath.toFile().listFiles(NEW_PLAN_FILES);
        if (planFiles != null) {
            for (File f : planFiles) {
                addPlanInfoToMap(f, map);
            }
        }

        planFiles = remotePath.resolve(ETC_PLANS).toFile().listFiles(OLD_PLAN_FILES);
        if (planFiles != null) {
            for (File f : planFiles) {
                addPlanInfoToMap(f, map);
            }
        }

        planFiles = remotePath.resolve(ETC_PLANS).toFile().listFiles(NEW_PLAN_FILES);
        if (planFiles != null) {
            for (File f : planFiles) {
                addPlanInfoToMap(f, map);
            }
        }

        File[] directories = remotePath.resolve(ETC_PLANS).toFile().listFiles(File::isDirectory);
        if (directories != null) {
            for (File directory : directories) {
                File metaData = new File(directory + File.separator + "META-INF" + File.separator + "metadata.xml");
                if (metaData.exists()) {
                    addPlanInfoToMap(directory, map);
                }
            }
        }

        return map;
    }

    /**
     * When the same Id is found more than once, the entry with the later modification time is
     * kept. If both times are equal, the first one found stays, so the scan order in getRemoteMap
     * decides ties. Files that readPlanInfo cannot turn into a plan (null) are ignored.
     */
    private void addPlanInfoToMap(File f, Map<Id, PlanInfo> map) {
        PlanInfo plan = planService.readPlanInfo(Paths.get(f.toURI()));
        if (plan != null) {
            if (map.containsKey(plan.getPlanId())) {
                PlanInfo oldPlan = map.get(plan.getPlanId());
                if (oldPlan.getLastModificationTime().before(plan.getLastModificationTime())) {
                    map.put(plan.getPlanId(), plan);
                }
            } else {
                map.put(plan.getPlanId(), plan);
            }
        }
    }

    private Map<Id, PlanInfo> getLocalMap() {

        Map<Id, PlanInfo> map = new HashMap<>();
        // If the service lists an Id twice, the later entry replaces the earlier one.
        for (PlanInfo plan : planService.getListOfPlans()) {
            map.put(plan.getPlanId(), plan);
        }
        return map;
    }

    @Override
    public ProviderConfiguration getConfiguration() {
        return providerConfiguration;
    }

    private static class OldPlanFilenameFilter implements FilenameFilter {

        @Override
        public boolean accept(File dir, String name) {
            File file = new File(dir, name);

            // Only regular files are accepted, so plan directories are left for the separate
            // directory scan.
            return file.isFile()
                    && PlanConstants.OLD_PLANS_EXTENSION_PATTERN.matcher(name).matches();
        }
    }

    private static class NewPlanFilenameFilter implements FilenameFilter {

        @Override
        public boolean accept(File dir, String name) {
            File file = new File(dir, name);

            return file.isFile()
                    && PlanConstants.NEW_PLANS_EXTENSION_PATTERN.matcher(name).matches();
        }
    }
}
