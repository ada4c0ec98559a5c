package com.privivio.sitaware.framework.persistencestorage.internalapi.visitors;

import com.privivio.sitaware.framework.persistencestorage.FileVisitorResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Will produce a collection of File objects while walking the file tree.
 * Will add to this collection when the matches pattern matches on file name.
 */
public class FileListVisitor extends FileVisitorAdapter {

    private static final Pattern defaultPattern = Pattern.compile(".*");

    private final Pattern pattern;
    private final FileVisitorResult onMatchAction;

    private final Collection<File> fileCollection = new ArrayList<>();

    /**
     * @return The collection of File objects produced when visiting.
     */
    public Collection<File> getFileCollection() {
        // Returns the live list, filled in visit order. It is never cleared, so reusing one
        // visitor for several walks accumulates their results.
        return fileCollection;
    }

    /**
     * Instantiate FileListVisitor with default to match all and continue when walking the tree.
     */
    public FileListVisitor() {
        this(defaultPattern, FileVisitorResult.CONTINUE);
    }

    /**
     * Instantiate FileListVisitor with pattern and onMatchAction.
     *
     * @param pattern for matching on visit. Only if pattern.matcher(file).matches() will return true, the corresponding
     *                file will be added to the collection of files.
     * @param onMatchAction Will be returned when visit matches. Note may be different from onMatchAction when visiting path
     */
    public FileListVisitor(Pattern pattern, FileVisitorResult onMatchAction) {

        this.pattern = pattern;
        this.onMatchAction = onMatchAction;
    }

    @Override
    public FileVisitorResult visitFile(String path, String fileName) {

        Matcher matcher = pattern.matcher(fileName);

        // matches() must cover the whole file name, not just part of it, so the default ".*"
        // accepts every name.
        if (matcher.matches()) {

            fileCollection.add(new File(path + File.separator + fileName));

            return onMatchAction;
        }
        else {
            // Non-matching files always let the walk continue, whatever onMatchAction is.
            return FileVisitorResult.CONTINUE;
        }
    }
}
