package com.privivio.sitaware.framework.filestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Keeps track of what sections within a file are set. A section is an integer based
 * interval such as section1 = [0, 20000[, section2 = [20000, 30000[
 * The reason for this is to be able to support segmented file transfers where the file
 * is split up between multiple devices.
 */
public class FileSectionContainer {

    /**
     * Sections are kept sorted by start and merged on insert, so no two stored sections overlap or
     * touch. A range is therefore set only if a single stored section covers it.
     */
    private final SortedSet<FileSection> sortedSetSections;
    /**
     * Exclusive end of the furthest section ever set, or -1 while nothing is set. It lets queries
     * beyond it be rejected at once.
     */
    private int exclIndexLastSetByte = -1;
    private boolean isComplete = false;

    /**
     * Both bounds stay null until set. While either is null the container is unbounded and never
     * complete.
     */
    private Integer fileStartIndexIncl = null;
    private Integer fileEndIndexExcl = null;

    /**
     * Creates a new container..
     * The container must be used with setStartIndex and setEndIndex or the one constructor that takes start and end indexes.
     * If you want a bounded container, then use the constructor which takes in a FileStorageFile
     */
    public FileSectionContainer() {
        sortedSetSections = new TreeSet<>();
    }

    /**
     * Creates a file section container that holds information about a file.
     * The container is bounded if the file size is set and can then check if a section is not set. Along with other methods that require a bounded container.
     * @param fileStorageFile to create container for, which contains size information.
     */
    public FileSectionContainer(FileStorageFile fileStorageFile) {
        this();
        // The container is bounded to [0, size[ only when the file size is known. Otherwise the
        // bounds must be set later.
        if (fileStorageFile.isFileSizeSet()) {
            fileStartIndexIncl = 0;
            fileEndIndexExcl = fileStorageFile.getSize();
        }
    }

    /**
     * Create a container with given parameters. It will effectively make a set of fileSections.
     * The container is bounded.
     * @param fileStartIndexIncl starting index of the file. Must inclusive be greater than or equal to 0.
     * @param fileEndIndexExcl max index of the file that represents it to be completed when all documents between start index
     *                         to (but excluding) this index.
     * @param fileSections The already complete sections of the file.
     */
    public FileSectionContainer(int fileStartIndexIncl, int fileEndIndexExcl, FileSection... fileSections) {
        this(fileStartIndexIncl, fileEndIndexExcl, Arrays.asList(fileSections));
    }

    /**
     * Create a container with given parameters. It will effectively make a set of fileSections.
     * The container is bounded.
     * @param fileStartIndexIncl starting index of the file. Must inclusive be greater than or equal to 0.
     * @param fileEndIndexExcl max index of the file that represents it to be completed when all documents between start index
     *                         to (but excluding) this index.
     * @param fileSections The already complete sections of the file.
     */
    public FileSectionContainer(int fileStartIndexIncl, int fileEndIndexExcl, List<FileSection> fileSections) {
        this();
        // Bounds are set before the sections, so each setSection judges completeness against the
        // final bounds. A null list leaves the container with no sections.
        setStartIndex(fileStartIndexIncl);
        setEndIndex(fileEndIndexExcl);
        if (fileSections != null) {
            for (FileSection fileSection : fileSections) {
                setSection(fileSection);
            }
        }
    }

    private FileSectionContainer(SortedSet<FileSection> sortedSetSections, int exclIndexLastSetByte, boolean isComplete, Integer fileStartIndexIncl, Integer fileEndIndexExcl) {
        // The section set is copied, so the new container can change without affecting the source.
        // The FileSection elements are immutable and are shared.
        this.sortedSetSections = new TreeSet<>(sortedSetSections);
        this.exclIndexLastSetByte = exclIndexLastSetByte;
        this.isComplete = isComplete;
        this.fileStartIndexIncl = fileStartIndexIncl;
        this.fileEndIndexExcl = fileEndIndexExcl;
    }

    /**
     * Returns true if all bytes in the given range are set and false otherwise.
     * returns false in the case that the container isUnbounded but the range is larger then the range that it has received so far.
     * @param startIdx the first byte to check, inclusive.
     * @param endIdx the place to stop checking, exclusive.
     */
    public synchronized boolean isSectionSet(int startIdx, Integer endIdx) {
        // Once complete, any range reports set without looking at the bounds or the sections.
        if (isComplete) {
            return true;
        }
        // No stored section reaches past exclIndexLastSetByte, so a range ending beyond it cannot
        // be covered.
        if (endIdx > exclIndexLastSetByte) {
            return false;
        }
        // Because touching sections are merged, one covering section is enough. For example [0,
        // 20000[ and [20000, 30000[ are stored as [0, 30000[, which covers [10000, 25000[.
        for (FileSection completedSection : sortedSetSections) {
            if (completedSection.getStartIdx() <= startIdx
                    && completedSection.getEndIdx() >= endIdx) {
                return true;
            }
        }
        return false;
    }

    public Integer getFileStartIndexIncl() {
        return fileStartIndexIncl;
    }

    public Integer getFileEndIndexExcl() {
        return fileEndIndexExcl;
    }

    private boolean isSectionSet(FileSection fileSection) {
        return isSectionSet(fileSection.getStartIdx(), fileSection.getEndIdx());
    }

    /**
     * Returns true if this section file section container is bounded.
     * The bounds are the start and end indexes.
     * @return true if the file container i bounded
     */
    public boolean isBounded() {
        return fileEndIndexExcl != null && fileStartIndexIncl != null;
    }

    /**
     * Set the start index of a container, the first byte of the container.
     * @param fileStartIndexIncl may not be larger then the fileEndingIndex
     * @throws IllegalArgumentException if start is not valid.
     */
    public synchronized void setStartIndex(int fileStartIndexIncl) {
        if (fileStartIndexIncl < 0) {
            throw new IllegalArgumentException("Start index may not be less than 0. Was: " + fileStartIndexIncl);
        }
        if (fileEndIndexExcl != null && fileStartIndexIncl > fileEndIndexExcl) {
            throw new IllegalArgumentException("Start index may not be larger than than end index. Start was " + fileStartIndexIncl + " while end was " + fileEndIndexExcl);
        }

        // isSectionSet returns true at once while isComplete is set. Without clearing it here,
        // updateCompleteState would keep a stale true after the range grows.
        if (this.fileStartIndexIncl != null && this.fileStartIndexIncl > fileStartIndexIncl) {
            // the previous starting index was greater than the new one, so the range grows and the isComplete state might change
            // we can't trust it to be true, since we might not have all information.
            isComplete = false;
        }

        this.fileStartIndexIncl = fileStartIndexIncl;
        updateCompleteState();
    }

    /**
     * Set the end index of a container, the first byte not in the container.
     * @param fileEndIndexExcl may not be smaller then the fileStartingIndex
     * @throws IllegalArgumentException if end is not valid.
     */
    public synchronized void setEndIndex(int fileEndIndexExcl) {
        if (fileStartIndexIncl != null && fileStartIndexIncl > fileEndIndexExcl) {
            throw new IllegalArgumentException("End index may not be smaller than than start index. Start was " + fileStartIndexIncl + " while end was " + fileEndIndexExcl);
        }

        // Same reason as in setStartIndex: a stale true would survive updateCompleteState.
        if (this.fileEndIndexExcl != null && this.fileEndIndexExcl < fileEndIndexExcl) {
            // the previous ending index was inferior to the new one, so the range grows and the isComplete state might change
            // we can't trust it to be true, since we might not have all information.
            isComplete = false;
        }

        this.fileEndIndexExcl = fileEndIndexExcl;
        updateCompleteState();
    }

    /**
     * Mark the range from startIdx (inclusive) to endIdx (exclusive) as set/complete.
     * @param startIdx the first byte to set, inclusive.
     * @param endIdx the first byte not to set, exclusive.
     */
    public synchronized void setSection(int startIdx, int endIdx) {
        setSection(new FileSection(startIdx, endIdx));
    }

    /**
     * Mark the range as set.
     * @param fileSection the section to set.
     */
    public synchronized void setSection(FileSection fileSection )  {
        if (fileSection == null) {
            throw new IllegalArgumentException("fileSection may not be null.");
        }

        // mergeSections returns false when the section was already covered. In that case neither
        // the last set byte nor the complete state can change, so both are left alone.
        boolean mergeHasCausedChange = mergeSections(fileSection);
        if (mergeHasCausedChange) {
            if (fileSection.getEndIdx() > exclIndexLastSetByte) {
                exclIndexLastSetByte = fileSection.getEndIdx();
            }
            updateCompleteState();
        }
    }

    /**
     * Set all sections in the list.
     * @param fileSections the sections to set.
     */
    public synchronized void setSections(List<FileSection> fileSections) {
        for (FileSection fileSection : fileSections) {
            setSection(fileSection);
        }
    }

    /**
     * Returns the total number of bytes that is set.
     * This call is never null. If container isComplete then it this will return the size of the container, which is endIndex subtracted with startIndex.
     * @return the number of bytes that are stored in the file.
     */
    public synchronized int getSetBytes() {
        if (isComplete) {
            // Complete means one section covers the bounds, so the bounds size is the answer.
            return fileEndIndexExcl - fileStartIndexIncl;
        }
        int sumCompletedBytes = 0;
        // Stored sections never overlap, so no byte is counted twice. For example [0, 100[ and
        // [200, 250[ give 150.
        for (FileSection section : sortedSetSections) {
            sumCompletedBytes += section.getEndIdx() - section.getStartIdx();
        }
        return sumCompletedBytes;

    }

    /**
     * Returns the total number of bytes that is not yet set.
     * This call may not be null in the case that the container isComplete, it will always return zero, or if the container isUnbounded.
     * @return the mumber of bytes that is not yet set.
     * @throws IllegalStateException in the case that the container if not bounded.
     */
    public synchronized int getNotSetBytes() {
        if (!isBounded()) {
            throw new IllegalStateException("Not possible to ask for not set bytes, if container is not bounded.");
        }

        if (isComplete) {
            return 0;
        }

        // For example bounds [0, 300[ with 150 bytes set give 150.
        return getSize() - getSetBytes();
    }

    /**
     * @return true if the sections where merged and the data has been changed and false otherwise
     */
    private boolean mergeSections(FileSection section) {
        // Walks the sections in start order, and the first one that overlaps or touches the new
        // section decides the merge. Touching counts, so [0, 10[ followed by [10, 20[ is stored as
        // [0, 20[.
        FileSection firstOverlappingSection;
        Iterator<FileSection> completedSectionIterator = sortedSetSections.iterator();
        while (completedSectionIterator.hasNext()) {
            FileSection completedSection = completedSectionIterator.next();

            if (firstSectionContainsEntireSecondSection(completedSection, section)) {
                // do nothing, section is already set
                return false;
            } else if (firstSectionContainsEndOfSecondSection(completedSection, section)) {
                // The new section starts before this one and ends inside it. Earlier sections did
                // not reach it, so replacing this one is enough. The iterator is not used after
                // the add.
                completedSectionIterator.remove();
                sortedSetSections.add(new FileSection(section.getStartIdx(), completedSection.getEndIdx()));
                return true;
            } else if (firstSectionContainsStartOfSecondSection(completedSection, section)
                    || firstSectionContainsEntireSecondSection(section, completedSection)) {
                // The new section starts inside this one or swallows it whole. Later sections may
                // be swallowed too, and computeSectionSizeAndAddSection handles them.
                firstOverlappingSection = completedSection;
                return computeSectionSizeAndAddSection(section, firstOverlappingSection, completedSectionIterator);
            }
        }
        // no overlapping sections exist
        sortedSetSections.add(section);
        return true;
    }

    private boolean firstSectionContainsEntireSecondSection(FileSection firstSection, FileSection secondSection) {
        return secondSection.getStartIdx() >= firstSection.getStartIdx()
                && secondSection.getEndIdx() <= firstSection.getEndIdx();
    }

    private boolean firstSectionContainsEndOfSecondSection(FileSection firstSection, FileSection secondSection) {
        return secondSection.getEndIdx() >= firstSection.getStartIdx()
                && secondSection.getEndIdx() < firstSection.getEndIdx();
    }

    private boolean firstSectionContainsStartOfSecondSection(FileSection firstSection, FileSection secondSection) {
        return secondSection.getStartIdx() > firstSection.getStartIdx()
                && secondSection.getStartIdx() <= firstSection.getEndIdx();
    }

    private boolean computeSectionSizeAndAddSection(FileSection section, FileSection firstOverlappingSection, Iterator<FileSection> iterator) {
        // For example with [0, 5[, [8, 12[, [14, 20[ and [30, 40[ stored, adding [3, 15[ removes
        // the first three and stores [0, 20[.
        iterator.remove();
        FileSection lastOverlap = getLastOverlap(section, iterator, firstOverlappingSection);

        int startIdx = Math.min(firstOverlappingSection.getStartIdx(), section.getStartIdx());
        int endIdx = Math.max(lastOverlap.getEndIdx(), section.getEndIdx());

        // The merged section is added only after the iteration ends, because changing the set
        // directly would break the open iterator.
        sortedSetSections.add(new FileSection(startIdx, endIdx));
        return true;
    }

    private FileSection getLastOverlap(FileSection section, Iterator<FileSection> iterator, FileSection firstOverlappingSection) {
        FileSection lastOverlap = firstOverlappingSection;
        while (iterator.hasNext()) {
            FileSection candidate = iterator.next();
            // The set is sorted by start, so once one candidate starts past the new end, no later
            // one can overlap. A candidate starting exactly at the new end touches it and is
            // merged.
            if (candidate.getStartIdx() > section.getEndIdx()) {
                break;
            }

            iterator.remove();
            lastOverlap = candidate;
        }
        return lastOverlap;
    }

    /*
     * the sections are sorted by start index position
     */
    public synchronized List<FileSection> getSetSectionsSorted() {
        return new ArrayList<>(sortedSetSections);
    }

    /*
     * the sections are sorted by start index position
     * exception in the case the container isUnbounded.
     * @throws IllegalArgumentException if the container is not bounded.
     */
    public synchronized List<FileSection> getNotSetSectionsSorted() {
        if (!isBounded()) {
            throw new IllegalArgumentException("Not possible to get not set sections, if the file is not bounded.");
        }
        List<FileSection> notSetFileSections = new ArrayList<>();

        // Collects the gaps between sorted sections, from the start bound to the end bound. For
        // example bounds [0, 100[ with [10, 20[ and [50, 60[ set give [0, 10[, [20, 50[ and [60,
        // 100[.
        int currentIdx = fileStartIndexIncl;
        for (FileSection setSection : sortedSetSections) {
            if (setSection.getStartIdx() > currentIdx) {
                notSetFileSections.add(new FileSection(currentIdx, setSection.getStartIdx()));
            }
            currentIdx = setSection.getEndIdx();
        }

        if (currentIdx < fileEndIndexExcl) {
            notSetFileSections.add(new FileSection(currentIdx, fileEndIndexExcl));
        }

        return notSetFileSections;
    }

    private void updateCompleteState() {
        // A bounded container is complete when one set section covers [start, end[. With nothing
        // set, even a zero-size range is not complete, since the last set byte is still -1.
        if (!isBounded()) {
            isComplete = false;
        }
        if (fileStartIndexIncl != null && fileEndIndexExcl != null) {
            isComplete = isSectionSet(fileStartIndexIncl, fileEndIndexExcl);
        }
    }

    public synchronized FileSectionContainer copy() {
        return new FileSectionContainer(sortedSetSections, exclIndexLastSetByte, isComplete, fileStartIndexIncl, fileEndIndexExcl);
    }

    public boolean isComplete() {
        return isComplete;
    }

    /**
     * Return the size of the file section container if it is bounded.
     * It will return the end index minus the start index in value.
     * @return the size of the file section.
     * @throws IllegalStateException if the container is not bounded.
     */
    public int getSize() {
        if (!isBounded()) {
            throw new IllegalStateException("Container was not bounded.");
        }

        return (fileEndIndexExcl - fileStartIndexIncl);
    }

    /**
     * Returns true if this file sections' set segments are fully overlapped by otherSection
     * @return true if this sections set segments are fully overlapped by otherSection and otherwise false
     */
    public boolean isOverlappedBy(FileSectionContainer otherSection) {
        if (otherSection == null) {
            throw new IllegalArgumentException("otherSection may not be null.");
        }

        return isOverlappedBy(this, otherSection);
    }

    /**
     * Returns true if otherSection's set segments are completely overlapped by this file sections set segments
     * @return true if otherSection's set segments are fully overlapped by this container and otherwise false
     */
    public boolean overlaps(FileSectionContainer otherSection) {
        if (otherSection == null) {
            throw new IllegalArgumentException("otherSection may not be null.");
        }

        return isOverlappedBy(otherSection, this);
    }

    /**
     * Returns true if sectionA is fully overlapped by sectionB
     * @return true if sectionA is fully overlapped by sectionB and otherwise false
     */
    public static boolean isOverlappedBy(FileSectionContainer sectionsA, FileSectionContainer sectionsB) {
        if (sectionsA == null) {
            throw new IllegalArgumentException("sectionA may not be null.");
        }
        if (sectionsB == null) {
            throw new IllegalArgumentException("sectionB may not be null.");
        }

        // An empty sectionsA is always overlapped. Each section must sit inside one set section of
        // sectionsB, which suffices because sectionsB keeps touching sections merged. If sectionsB
        // is complete, every check passes.
        for (FileSection fileSection : sectionsA.getSetSectionsSorted()) {
            if (!sectionsB.isSectionSet(fileSection)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns a list of sections which are the intersections of container with fileSection.
     * @param fileSection to check intersection for.
     * @return the result in a list with all intersections sorted by fileStartingIndex.
     */
    public synchronized List<FileSection> getIntersections(FileSection fileSection) {
        List<FileSection> intersections = new ArrayList<>();

        // Nothing is set at or beyond exclIndexLastSetByte, so a query starting there has no
        // intersection.
        if (fileSection.getStartIdx() >= exclIndexLastSetByte) {
            return intersections;
        }

        for (FileSection localSection : sortedSetSections) {
            // Sections are sorted by start, so every later one begins at or after the query end.
            if (localSection.getStartIdx() >= fileSection.getEndIdx()) {
                break;
            }
            // For example with [0, 10[ and [20, 30[ set, the query [5, 25[ gives [5, 10[ and [20,
            // 25[.
            if (localSection.getEndIdx() > fileSection.getStartIdx()) {
                int intersectionStart = Math.max(localSection.getStartIdx(), fileSection.getStartIdx());
                int intersectionEnd = Math.min(localSection.getEndIdx(), fileSection.getEndIdx());
                intersections.add(new FileSection(intersectionStart, intersectionEnd));
            }
        }

        return intersections;
    }

    /**
     * Returns all file sections that are intersected between 'this' and container.
     * @return the intersected file sections in a list, with all intersections sorted by fileStartingIndex.
     */
    public List<FileSection> getIntersections(FileSectionContainer container) {
        return getIntersections(this, container);
    }

    /**
     * Returns all file sections that are intersected between 'this' and container.
     * @return the intersected file sections returned as a container
     */
    public FileSectionContainer getIntersectionsAsContainer(FileSectionContainer container) {
        return getIntersectionsAsContainer(this, container);
    }

    /**
     * Returns all file sections that are intersected between containerA and containerB.
     * @return the intersected file sections returned in a list, with all intersections happening between containerA and containerB
     */
    public static List<FileSection> getIntersections(FileSectionContainer containerA, FileSectionContainer containerB) {
        List<FileSection> intersectingSections = new ArrayList<>();
        // Results come out sorted by start, because containerA's sections are sorted and do not
        // overlap.
        for (FileSection fileSection : containerA.getSetSectionsSorted()) {
            intersectingSections.addAll(containerB.getIntersections(fileSection));
        }

        return intersectingSections;
    }

    /**
     * Returns all file sections that are intersected between containerA and containerB.
     * @return the intersected file sections returned as a container
     */
    public static FileSectionContainer getIntersectionsAsContainer(FileSectionContainer containerA, FileSectionContainer containerB) {
        // The result has no bounds, so it is never complete, and getSize and getNotSetBytes throw
        // on it.
        FileSectionContainer intersection = new FileSectionContainer();
        intersection.setSections(getIntersections(containerA, containerB));
        return intersection;
    }

    /**
     * Returns a list a list of distinct file sections that have not been set in the other container,
     * If two sections overlap, then the overlapping part is left out.
     * @param other the container to get the distinct sections from, other sections.
     * @return the distinct file sections that this container has, but other does not.
     */
    public List<FileSection> getDistinct(FileSectionContainer other) {
        List<FileSection> distinctFileSections = new ArrayList<>();

        for (FileSection localSection : getSetSectionsSorted()) {
            computeDistinctSections(other, distinctFileSections, localSection);
        }

        return distinctFileSections;
    }

    private void computeDistinctSections(FileSectionContainer other, List<FileSection> distinctFileSections, FileSection localSection) {
        List<FileSection> localSectionsBeingCompared = new ArrayList<>();
        localSectionsBeingCompared.add(localSection);
        for (FileSection otherFileSection : other.getSetSectionsSorted()) {
            if (localSection.getEndIdx() <= otherFileSection.getStartIdx()) {
                // there is no overlapping, and all other sections will start from this point or later.
                break;
            }

            // if local section starts before otherFileSection ends.
            if (localSection.getStartIdx() < otherFileSection.getEndIdx()) {
                localSectionsBeingCompared = compareSectionsAndAddNewDistinctions(localSectionsBeingCompared, otherFileSection);
            }
        }
        // the final localSections consists of all sub sections that do not has a sub section that has the same position within the other container
        distinctFileSections.addAll(localSectionsBeingCompared);
    }

    private List<FileSection> compareSectionsAndAddNewDistinctions(List<FileSection> localSectionsBeingCompared, FileSection otherFileSection ) {
        List<FileSection> newSubSections = new ArrayList<>();
        // Pieces lying wholly before or after the other section are kept. A straddling piece keeps
        // only its parts outside the other section, and a piece lying wholly inside it is dropped.
        // For example [0, 100[ cut by [10, 20[ gives [0, 10[ and [20, 100[, and cutting by [50,
        // 60[ then gives [0, 10[, [20, 50[ and [60, 100[.
        for (FileSection localBeingCompared : localSectionsBeingCompared) {
            boolean entireLocalSectionIsAfterOtherSection = localBeingCompared.getStartIdx() >= otherFileSection.getEndIdx();
            boolean entireLocalSectionIsBeforeOtherSection = localBeingCompared.getEndIdx() <= otherFileSection.getStartIdx();
            if (entireLocalSectionIsAfterOtherSection || entireLocalSectionIsBeforeOtherSection) {
                newSubSections.add(localBeingCompared);
            } else {
                // The strict comparisons in the helpers avoid empty pieces. When both sections
                // start at the same index no leading piece is made, and when both end at the same
                // index no trailing piece is made.
                if (firstSectionContainsStartOfSecondSection(localBeingCompared, otherFileSection)) {
                    newSubSections.add(new FileSection(localBeingCompared.getStartIdx(), otherFileSection.getStartIdx()));
                }
                if (firstSectionContainsEndOfSecondSection(localBeingCompared, otherFileSection)) {
                    newSubSections.add(new FileSection(otherFileSection.getEndIdx(), localBeingCompared.getEndIdx()));
                }
                // if local does contain otherFileSection, then it will not be added. The only entire local sections which are allowed is sections not overlapping other.
                // in the case they overlap, then the other part will be there overwritten.
            }
        }
        return newSubSections;
    }

    /**
     * Returns a list a list of distinct file sections that have not been set in the other container,
     * If two sections overlap, then the overlapping part is left out.
     * @param other the container to get the distinct sections from, other sections.
     * @return the distinct file sections that this container has, but other does not.
     */
    public FileSectionContainer getDistinctAsContainer(FileSectionContainer other) {
        // As with getIntersectionsAsContainer, the result is unbounded.
        FileSectionContainer container = new FileSectionContainer();
        container.setSections(getDistinct(other));
        return container;
    }

    /**
     * Returns a new container with the sections of this container merged with the sections of toSet. If the two containers
     * overlap their sections, then the toSet container section will be the one to take precedence.
     * This container is not modified. It is however not assumed that the other containers will have the same bounds.
     * Then the other container could be a container in a message and it just need to keep track of what section it contains.
     */
    public FileSectionContainer set(FileSectionContainer toSet) {
        return mergeOverwrite(this, toSet);
    }

    /**
     * Merges base with overwrite.
     * Bounds might differ, but both start indexes are required.
     * The resulting container will have start equal to min(start, start) and, if both ends are set, end equal to max(end, end)
     */
    public static FileSectionContainer mergeOverwrite(FileSectionContainer base, FileSectionContainer overwrite) {
        // Both start bounds are required. An unset end on overwrite means it reaches to the end,
        // so every base byte at or after its start is dropped.
        assertValidFileStartIndex(base, overwrite);

        FileSectionContainer merged = new FileSectionContainer();
        merged.setStartIndex(Math.min(base.getFileStartIndexIncl(), overwrite.getFileStartIndexIncl()));
        // If either end is unset, the merged container stays unbounded at the end and so is never
        // complete.
        if (base.getFileEndIndexExcl() != null && overwrite.getFileEndIndexExcl() != null) {
            merged.setEndIndex(Math.max(base.getFileEndIndexExcl(), overwrite.getFileEndIndexExcl()));
        }

        // Base sections are kept only outside overwrite's bounds, and inside them only overwrite's
        // sections count, even where overwrite has nothing set. For example a fully set base [0,
        // 100[ with overwrite bounds [40, 60[ holding [45, 50[ gives [0, 40[, [45, 50[ and [60,
        // 100[ in bounds [0, 100[.
        for (FileSection fileSection : base.getSetSectionsSorted()) {

            // fileSection ends before overwrite start
            // fileSection starts after overwrite end
            if ((fileSection.getEndIdx() <= overwrite.getFileStartIndexIncl()) ||
                    overwrite.getFileEndIndexExcl() != null && fileSection.getStartIdx() >= overwrite.getFileEndIndexExcl()) {
                merged.setSection(fileSection);
            }

            // fileSection starts before overwrite start
            // fileSection ends after overwrite start
            if (fileSection.getStartIdx() < overwrite.getFileStartIndexIncl() &&
                    fileSection.getEndIdx() > overwrite.getFileStartIndexIncl()) {
                // fileSection is being overwritten in range (fileSection.startIdx, overwrite.startIdx)
                merged.setSection(fileSection.getStartIdx(), overwrite.getFileStartIndexIncl());
            }

            // fileSection starts before overwrite end
            // fileSection ends after overwrite end
            if (overwrite.getFileEndIndexExcl() != null &&
                    fileSection.getStartIdx() < overwrite.getFileEndIndexExcl() &&
                    fileSection.getEndIdx() > overwrite.getFileEndIndexExcl()) {
                // fileSection is being overwritten in range (overwrite.end, fileSection.end)
                merged.setSection(overwrite.getFileEndIndexExcl(), fileSection.getEndIdx());
            }
        }

        // overwrite can now be merged
        for (FileSection fileSection : overwrite.getSetSectionsSorted()) {
            merged.setSection(fileSection);
        }

        return merged;
    }

    /**
     * Convenience method.
     * @return true if this container isEmpty and isNotComplete. If it isComplete then it is not empty but is actually. It will have bounds in this case.
     */
    public boolean isEmptyAndNotComplete() {
        return !isComplete && isEmpty();
    }

    /**
     * Convenience method.
     * @return true if the section list is empty. The container is not complete if isEmpty is true.
     */
    public boolean isEmpty() {
        return sortedSetSections.isEmpty();
    }

    /**
     * Convenience method.
     * @return true if the section list is empty or all sections have a 0 size.
     */
    public boolean isEmptyOrSectionLengthsAreZero() {
        return isEmpty() || lengthOfSectionsIsZero();
    }

    private boolean lengthOfSectionsIsZero() {
        // Zero-length sections can be stored, for example setSection(5, 5) on an empty container.
        // So a non-empty container can still hold no bytes.
        for (FileSection section : sortedSetSections) {
            if (section.getLength() != 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns if this container is empty,
     */
    public boolean isFileSectionsEmpty() {
        return sortedSetSections.isEmpty();
    }

    /**
     * Return the first file section in the sorted set of fileSectionContainer
     * @return the first file section
     */
    public FileSection getFirstFileSection() {
        try {
            // TreeSet.first throws on an empty set, and an empty container yields null instead.
            return sortedSetSections.first();
        } catch (NoSuchElementException ignore) {
            return null;
        }
    }

    private static void assertValidFileStartIndex(FileSectionContainer base, FileSectionContainer overwrite) {
        if (overwrite.getFileStartIndexIncl() == null) {
            throw new IllegalArgumentException("overwrite container start index may not be null (undefined).");
        }
        if (base.getFileStartIndexIncl() == null) {
            throw new IllegalArgumentException("base container start index may not be null (undefined).");
        }
    }
}
