/*
 * Reorders a PlanInfo's file list by the index in each PlanFileExtension. sortPlan fills two
 * static maps, one from file name to index and one from folder path to the files directly inside
 * it. It then renumbers each folder's files 0, 1, 2 in index order and rebuilds the list folder by
 * folder in folder-name order, with tasks.xml last. Each call clears and refills the maps, so all
 * calls share one set of state.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.util;

import com.privivio.sitaware.mobile.common.services.plan.model.PlanFileInfo;
import com.privivio.sitaware.mobile.common.services.plan.model.PlanInfo;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanFileExtension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class PlanSorter {

    private static final String ROOT = "";
    /**
     * File name to index; a repeated file name keeps the index of its last extension.
     */
    private static final HashMap<String, Integer> fileIndexes = new HashMap<>();
    /**
     * Folder path (the text before the last slash) to the names directly in it; names without a
     * slash go under ROOT.
     */
    private static final HashMap<String, ArrayList<String>> fileHierarchy = new HashMap<>();

    private PlanSorter() {
    }

    private static void extractIndexes(List<PlanFileExtension> planFileExtensions) {
        fileIndexes.clear();
        for (PlanFileExtension ext : planFileExtensions) {
            int index = ext.getExtension().getIndex().intValue();
            fileIndexes.put(ext.getFileName(), index);
        }
    }

    private static void extractHierarchy(List<PlanFileExtension> planFileExtensions) {
        fileHierarchy.clear();
        fileHierarchy.put(ROOT, new ArrayList<String>());
        for (PlanFileExtension ext : planFileExtensions) {
            String fileName = ext.getFileName();
            int lastSeparatorIndex = fileName.lastIndexOf('/');
            if (lastSeparatorIndex >= 0) {
                // For "a/b/c.xml" the folder is "a/b"; this step does not add "a/b" to a folder
                // "a".
                String folderName = fileName.substring(0, lastSeparatorIndex);
                if (fileHierarchy.get(folderName) != null) {
                    fileHierarchy.get(folderName).add(fileName);
                } else {
                    fileHierarchy.put(folderName, new ArrayList<String>(Collections.singleton(fileName)));
                }
            } else {
                fileHierarchy.get(ROOT).add(fileName);
            }
        }
    }

    private static void checkAndFixIndexes(String folderName) {
        if (fileHierarchy.get(folderName).isEmpty()) {
            return;
        }
        // SortByIndex reads fileIndexes, so extractIndexes must have run first. Example: indexes
        // 5, 2, 9 sort to the order 2, 5, 9 and are rewritten as 0, 1, 2; equal indexes keep list
        // order because Collections.sort is stable.
        Collections.sort(fileHierarchy.get(folderName), new SortByIndex());
        int currentIndex = 0;
        fileIndexes.put(fileHierarchy.get(folderName).get(0), 0);
        for (String child : fileHierarchy.get(folderName)) {
            if (fileIndexes.get(child) != currentIndex) {
                fileIndexes.put(child, currentIndex);
            }
            currentIndex++;
        }
    }

    public static void sortPlan(PlanInfo planInfo, List<PlanFileExtension> extensions) {
        // With no extensions, the plan's file list is left unchanged.
        if (!extensions.isEmpty()) {
            extractIndexes(extensions);
            extractHierarchy(extensions);
            for (String folder : fileHierarchy.keySet()) {
                checkAndFixIndexes(folder);
            }
            planInfo.setPlanFiles(generateSortedPlan(planInfo));
        }
    }

    private static ArrayList<PlanFileInfo> generateSortedPlan(PlanInfo planInfo) {
        ArrayList<PlanFileInfo> sortedFiles = new ArrayList<>();
        List<String> sortedFolders = new ArrayList<>(fileHierarchy.keySet());
        // Natural string order puts ROOT first, then "a" before "a/b" before "b".
        Collections.sort(sortedFolders);
        for (String folder : sortedFolders) {
            for (String file : fileHierarchy.get(folder)) {
                addFile(file, planInfo, sortedFiles);
            }
        }
        //tasks.xml is always added last
        PlanFileInfo pfi = getPlanFileInfo(planInfo, "tasks.xml");
        if (pfi != null) {
            sortedFiles.add(pfi);
        }
        return sortedFiles;
    }

    private static void addFile(String file, PlanInfo planInfo, ArrayList<PlanFileInfo> sortedFiles) {
        // A name with a dot is taken as a file and looked up by exact name; a name without one is
        // taken as a folder, whose first remaining file is added and then removed from that
        // folder's list.
        if (file.indexOf('.') >= 0) {
            PlanFileInfo pfi = getPlanFileInfo(planInfo, file);
            if (pfi != null) {
                sortedFiles.add(pfi);
            }
        } else {
            ArrayList<String> children = fileHierarchy.get(file);
            if (children != null) {
                PlanFileInfo pfi = getPlanFileInfo(planInfo, children.get(0));
                if (pfi != null) {
                    sortedFiles.add(pfi);
                    children.remove(0);
                }
            }
        }
    }

    /**
     * Returns the first file whose name matches exactly, or null.
     */
    private static PlanFileInfo getPlanFileInfo(PlanInfo planInfo, String name) {
        for (PlanFileInfo pfi : planInfo.getPlanFiles()) {
            if (pfi.getFileName().equals(name)) {
                return pfi;
            }
        }
        return null;
    }

    /**
     * Orders names by their stored index, so every name compared needs an entry in fileIndexes.
     */
    private static class SortByIndex implements Comparator<String> {

        @Override
        public int compare(String file1, String file2) {
            return fileIndexes.get(file1) - fileIndexes.get(file2);
        }
    }

}
