package com.privivio.sitaware.framework.persistencestorage.internalapi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileUtil {
	private static final Logger logger = LoggerFactory.getLogger(FileUtil.class);
	private static final String REGEXP_BLANK_STRING = "^\\s*$";
	/**
	 * Used with matches(), so the whole name must end in ".swap" or ".lock". Matching is
	 * case-sensitive: "a.LOCK" is not treated as internal.
	 */
	private static final String REGEXP_IGNORE_FILES = "^(.*\\.swap)|(.*\\.lock)$";
	/**
	 * Strips backslash, slash, colon, asterisk, question mark, double quote, angle brackets and
	 * pipe.
	 */
	private static final String REGEX_ILLEGAL_CHARACTERS = "[\\\\/:*?\"<>|]";
	private static final Pattern PATTERN_IGNORE_FILE = Pattern.compile(REGEXP_IGNORE_FILES);
	static public final String SYSTEM_VOLUME_INFORMATION = "System Volume Information";
	private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB", "PB"};

	// number of retries on rename
	private static final int RENAME_TRIES = 50;
	// sleep before retrying the rename
	private static final int SLEEP_BEFORE_RENAME_RETRY_MS = 100;

	/**
	 * Creates only the directories for type and path; the file itself is never created. A blank
	 * filename returns the directory path.
	 */
	public static String createPath(final DataType type, final String path, final String filename) throws IOException, IllegalArgumentException {
		createDirectories(constructPath(type, path, null));
		return constructPath(type, path, filename);
	}

	/**
	 * A null or empty path is skipped, but a blank non-empty one is appended. Example: property
	 * "C:\data", path "a", filename "f.txt" on Windows gives "C:/data/a/f.txt".
	 */
	public static String constructPath(final DataType type, final String path, final String filename) throws IllegalArgumentException {
		String variablePath = getVariablePath(type);
		StringBuilder builder = new StringBuilder();
		
		builder.append(variablePath);
		
		if(path != null && !path.isEmpty()){
			builder.append(File.separator).append(path);
		}
		
		if (filename != null && !filename.matches(REGEXP_BLANK_STRING)) {
			builder.append(File.separator).append(filename);
		}
		
		// Every backslash becomes '/', including any inside the property value, so results always
		// use forward slashes.
		return builder.toString().replace("\\", "/");
	}

	private static void createDirectories(final String pathToCreate) throws IOException {
		File file = new File(pathToCreate);
		// mkdirs() also returns false when the directory already exists, so exists() separates
		// that case from a real failure.
		boolean create = file.mkdirs();
		if (!create && !file.exists()) {
			throw new IOException("Cannot create directory: '" + file.getCanonicalPath() + "'");
		}
	}

	public static String getVariablePath(final DataType type) {
		String variablePath;

		if (type == null) {
			throw new IllegalArgumentException("DataType cannot be null");
		}

		variablePath = System.getProperty(type.getKey());

		if (variablePath == null || variablePath.matches(REGEXP_BLANK_STRING)) {
			throw new IllegalArgumentException(String.format("Environment variable %s (%s) is not set or is blank", type.getKey(), type.name()));
		}

		return variablePath;
	}

	/**
	 * Deletes origFile before renaming tmpFile onto it. If every rename fails, origFile is already
	 * gone and the data survives only in tmpFile. Retries take up to 50 × 100 ms, about 5 s.
	 */
	public static void renameFile(final File origFile, final File tmpFile) throws IOException, SecurityException {
		// first, delete the file if it exists
		if (origFile.exists()) {
			boolean isDeleted = origFile.delete();
			if (!isDeleted) {
				throw new IOException("Cannot delete file:" + origFile.getCanonicalPath());
			}
		}
		try {
			// repeat rename until it succeeds or number of tries is exhausted
			for (int i = 0; i < RENAME_TRIES; i++) {
				boolean isRenamed = tmpFile.renameTo(origFile);
				if (isRenamed)
					return;
				else if (i == 0)
					logger.warn(String.format("Cannot rename file '%s' to '%s'. Will try again %d times.",
							tmpFile.getCanonicalPath(),origFile.getCanonicalPath(), RENAME_TRIES-1));
				Thread.sleep(SLEEP_BEFORE_RENAME_RETRY_MS);
			}
		} catch (InterruptedException e) {
			// Interruption stops the retries at once and is reported as an IOException with the
			// InterruptedException as cause.
			throw new IOException("Cannot rename file:" + tmpFile.getCanonicalPath() + " to " + origFile.getCanonicalPath(), e);
		}
		throw new IOException("Cannot rename file:" + tmpFile.getCanonicalPath() + " to " + origFile.getCanonicalPath());
	}

	/**
	 * With isFilesMode true, lists regular files; with false, lists everything that is not a
	 * regular file. A missing directory gives an empty array.
	 */
	public static String[] listFolderContents(final DataType type, final String path, final boolean isFilesMode) throws IllegalArgumentException {
		String dirName = constructPath(type, path, null);
		return listFolderContents(dirName, isFilesMode);
	}

	/**
	 * Opens an input stream for the named file under the given data type and path.
	 *
	 * @param dataType the {@code DataType} used as root.
	 * @param path subfolder path.
	 * @param name name of the file to be read.
	 * @return a new input stream for the file.
	 * @throws IOException if the file cannot be opened.
	 * @throws IllegalArgumentException on a null or blank file name.
	 */
	public static InputStream createInputStream(final DataType dataType, final String path, final String name) throws IOException, IllegalArgumentException {
		// Unlike the String overload, this creates no directories; a missing folder surfaces as
		// the FileInputStream's IOException.
		if (name != null && !name.matches(REGEXP_BLANK_STRING)) {
			String filePath = constructPath(dataType, path, name);
			return new FileInputStream(filePath);
		} else {
			throw new IllegalArgumentException("Invalid filename: " + name);
		}
	}

	/**
	 * Unlike the DataType overload, the path is always appended after a separator and backslashes
	 * are not converted.
	 */
	public static String[] listFolderContents(final String dirName, final String path, final boolean isFilesMode) {
		String dirNameAndPath = constructPath(dirName, path, null);
		return listFolderContents(dirNameAndPath, isFilesMode);
	}

	private static String[] listFolderContents(final String dirName, final boolean isFilesMode) {
		// Stays the immutable empty list only when nothing is listed; it is replaced before any
		// add.
		List<String> list = Collections.emptyList();
		File dir = new File(dirName);
		if (dir.exists()) {
			File[] files = dir.listFiles();
			// listFiles returns null if the path is not a readable directory
			if (files != null) {
				list = new ArrayList<String>(files.length);
				for (int i = 0; i < files.length; i++) {
					File f = files[i];
					String fileName = f.getName();
					// Internal names are skipped in both modes, so a folder named "x.lock" is
					// never listed.
					if (f.isFile() == isFilesMode && !isInternalFile(fileName)) {
						list.add(fileName);
					}
				}
			}
		}
		return list.toArray(new String[list.size()]);
	}

	/**
	 * Without an error list, an unreadable folder yields an empty list and is not logged.
	 */
	public static List<PersistenceInfo> listFolderContent(final String actualPath, final PersistenceId folderID,
			final FilenameFilter filter) {
		return listFolderContent(actualPath, folderID, filter, null);
	}

	/**
	 * Lists all files in a folder as a PersistenceInfo. List cannot be null but may be empty. Ignores internal files
	 * like .swap and .lock.
	 *
	 * @param actualPath
	 *            contains the actual (os specific) path to the folder, whose
	 *            content is to be listed.
	 * @param folderID
	 *            contains the folder name whose id is to be used when creating
	 *            the id object for all elements in the list. Will appear in
	 *            persistence ids as folder name.
	 * @param filter
	 *            filter applied to the file names.
	 * @param errorList
	 *            list of folders that could not be listed because the content
	 *            could not be obtained.
	 * @return Will never be null but may be empty.
	 */
	public static List<PersistenceInfo> listFolderContent(final String actualPath, final PersistenceId folderID,
			final FilenameFilter filter, final List<String> errorList) {
		List<PersistenceInfo> list = new ArrayList<PersistenceInfo>();
		File dir = new File(actualPath);
		if (dir.exists()) {
			File[] files = dir.listFiles(filter);
			if (files != null) {
				for (File f : files) {
					// Only direct children are listed. folderID is dereferenced only here, so a
					// null id fails only when the folder holds at least one listable file.
					if (!f.isDirectory() && !isInternalFile(f.getName())) {
						PersistenceId id = new PersistenceId(folderID.getType(), folderID.getLocation(), f.getName());
						list.add(new PersistenceInfo(id, f.length(), new Date(f.lastModified())));
					}
				}
			} else if (errorList != null) {
				// Records only the folder's last name component; the full path goes to the log.
				errorList.add(dir.getName());
				logger.error("Could not get content of: " + dir.getAbsolutePath());
			}
		}
		return list;
	}

	/**
	 * Creates a {@code RandomAccessFile} to which byte array may be read or
	 * written.
	 * 
	 * @param dataType
	 *            - {@code DataType} to be used as class file root.
	 * @param path
	 *            - subfolder path.
	 * @param name
	 *            - name of the file to be read or written.
	 * @return {@code RandomAccessFile}
	 * @throws IOException
	 */
	public static RandomAccessFile createRandomAccessFile(final DataType dataType, final String path, final String name) throws IOException {
		// Directories are created first, and mode "rw" creates the file if missing. A blank name
		// throws before any directory is made.
		if (name != null && !name.matches(REGEXP_BLANK_STRING)) {
			String filePath = createPath(dataType, path, name);
			return new RandomAccessFile(filePath,"rw");
		} else {
			throw new IllegalArgumentException("Invalid filename: " + name);
		}
	}

	public static InputStream createInputStream(final String basePath, final String path, final String name) throws IOException, IllegalArgumentException {
		if (name != null && !name.matches(REGEXP_BLANK_STRING)) {
			// Calls createPath, so opening a file for reading also creates missing directories.
			String filePath = createPath(basePath, path, name);
			return new FileInputStream(filePath);
		} else {
			throw new IllegalArgumentException("Invalid filename: " + name);
		}
	}

	public static String createPath(final String basePath, final String path, final String filename) throws IOException, IllegalArgumentException {
		createDirectories(constructPath(basePath, path, null));
		return constructPath(basePath, path, filename);
	}

	/**
	 * The path is always appended, even when empty, and the platform separator is kept as is.
	 */
	public static String constructPath(final String basePath, final String path, final String filename) throws IllegalArgumentException {
		String variablePath = basePath;
		StringBuilder builder = new StringBuilder();
		builder.append(variablePath).append(File.separator).append(path);
		if (filename != null && !filename.matches(REGEXP_BLANK_STRING)) {
			builder.append(File.separator).append(filename);
		}
		return builder.toString();
	}

	/**
	 * Check if this is an internal file like .swap and .lock.
	 * @param fileName the file name to check.
	 * @return true if it is an internal file false otherwise.
	 */
	public static boolean isInternalFile(final String fileName) {
		return PATTERN_IGNORE_FILE.matcher(fileName).matches();
	}

	public static boolean isSysFolder(File file) {
		// Must be a directory; the name match ignores case.
		return file.isDirectory() && file.getName().equalsIgnoreCase(SYSTEM_VOLUME_INFORMATION);
	}

	/**
	 * Given a (long) byte count, return human readable (string of) count. Algorithm rounds to 1024 as a unit.
	 * 
	 * @param bytes
	 *            contains the byte count to convert to human-readable string.
	 * @return A string representing the number of bytes in a human-readable
	 *         format, up to Petabytes of bytes.
	 */
	public static String simpleByteCountFormat(long bytes) {
		// Divides by 1024 with integer division, so values truncate rather than round: 1536 gives
		// "1 KB", 1048575 gives "1023 KB". Negative counts are printed unscaled in B.
		int sizeCounter = 0;
		while(sizeCounter < UNITS.length && 
			bytes / 1024 > 0){
			bytes = bytes / 1024;
			++sizeCounter;
		}
		
		return bytes + " " + UNITS[sizeCounter];
	}

	/**
	 * Returns a file name which has no illegal characters in.
	 * @param fileName the original file name.
	 * @return a file name that does not contain any illegal characters.
	 */
	public static String getFileNameWithoutIllegalChars(String fileName) {
		// Illegal characters are removed, not replaced, so a name made only of them becomes empty.
		return fileName.replaceAll(REGEX_ILLEGAL_CHARACTERS, "");
	}
}
