package com.privivio.sitaware.framework.utility.io;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Simple FilenameFilter implementation that filters files and directories. Clients can set up which
 * files to exclude and which directories to ignore.
 */
public class FileAndDirectoryFilter implements FilenameFilter {

	private final Set<String> ignoredDirectories;
	private final Pattern fileNamesToExclude;
	
	
	/**
	 * Creates the FileNameFilter that will ignore names matched by the given pattern as well as
	 * directories that are part of ignoredDirectoryNames
	 * 
	 * @param fileNamesToExcludePattern A regex expression that will be compiled to a {@link Pattern} used to filter names.
	 * @param ignoredDirectoryNames directory names that will be ignored.
	 */
	public FileAndDirectoryFilter(String fileNamesToExcludePattern, String... ignoredDirectoryNames) {
		
	    // Directory names are matched exactly and case-sensitively; duplicates collapse.
	    this.ignoredDirectories = new HashSet<>(Arrays.asList(ignoredDirectoryNames));
	    // An invalid expression throws PatternSyntaxException here, at construction.
	    this.fileNamesToExclude = Pattern.compile(fileNamesToExcludePattern);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean accept(File dir, String name) {
		
	    File file = new File(dir, name);

		// matches() must cover the whole name, not part of it. The pattern also applies to
		// directories, while the ignore list applies only when the entry is an existing directory.
		return ! ((file.isDirectory() && ignoredDirectories.contains(name)) || fileNamesToExclude.matcher(name).matches());
	}
}
