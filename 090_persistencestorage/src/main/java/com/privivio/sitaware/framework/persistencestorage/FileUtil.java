package com.privivio.sitaware.framework.persistencestorage;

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

/**
 * Utility class that contains methods used by the FileStorage implementations.
 */
public class FileUtil 
{
    /** The logger. */
    private static final Logger logger = LoggerFactory.getLogger(FileUtil.class);

    /** Regexp to determine if a string is blank i.e. empty or just whitespaces. */
    private static final String REGEXP_BLANK_STRING = "^\\s*$";

    /** Regexp for matching filenames to be ignored. */
    private static final String REGEXP_IGNORE_FILES = "^(.*\\.swap)|(.*\\.lock)$";

    /** Regexp for matching characters that are not allowed in file names */
    private static final String REGEX_ILLEGAL_CHARACTERS = "[\\\\/:*?\"<>|]";

    /** Pattern for matching filenames to be ignored. */
    private static final Pattern PATTERN_IGNORE_FILE = Pattern.compile(REGEXP_IGNORE_FILES);

    public static final String SYSTEM_VOLUME_INFORMATION = "System Volume Information";

    /** Units for file size. */
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB", "PB"};

    /**
     * Number of times to attempt to perform a filename rename operation.
     */
    private static final int RENAME_TRIES = 50;

    /** Sleep time before retrying, in milliseconds. See comment on RENAME_TRIES. */
    private static final int SLEEP_BEFORE_RENAME_RETRY_MS = 100;

    /**
     * <div>
     * Create the the path and return it as string. The base of the path is read from the
     * system property named by the key of the given type.
     * </div>
     * 
     * @param type
     *            the type of variable path
     * @param path
     *            the path
     * @param filename
     *            the filename
     * @return actual data path including path
     * @throws IOException
     *            if the necessary directories cannot be created
     * @throws IllegalArgumentException
     *            if the type or path is invalid
     */
    public static String createPath(DataType type, String path, String filename) throws IOException,
            IllegalArgumentException 
    {
        // The directory part, built without the filename, is created first. The returned file path
        // therefore always has an existing parent.
        createDirectories(constructPath(type, path, null));
        return constructPath(type, path, filename);
    }

    /**
     * Constructs the path from the type and path but does not create the directories if they do
     * not exists.
     * 
     * @param type
     *            the type
     * @param path
     *            the path
     * @param filename
     *            the filename
     * @return the string containing the path only
     * @throws IllegalArgumentException
     *            if the type or path is invalid
     */
    public static String constructPath(DataType type, String path, String filename)
            throws IllegalArgumentException 
    {
        // This throws IllegalArgumentException for a null type, or when the type's system property
        // is unset or blank.
        String variablePath = getVariablePath(type);

        StringBuilder builder = new StringBuilder();
        builder.append(variablePath);
        // A null or empty path adds nothing. A whitespace-only path is still appended, because
        // only the filename gets the blank check.
        if (path != null && !path.isEmpty())
        {
            builder.append(File.separator).append(path);
        }

        if (filename != null && !filename.matches(REGEXP_BLANK_STRING))
        {
            builder.append(File.separator).append(filename);
        }

        // Every backslash becomes a forward slash, including any inside path or filename. For
        // example, base "C:\data", path "a" and file "f" give "C:/data/a/f".
        return builder.toString().replace("\\", "/");
    }

    /**
     * Creates missing directories for a given path.
     * 
     * @param pathToCreate
     *            the path to create.
     * @throws IOException
     *             if the necessary directories cannot be created.
     */
    private static void createDirectories(String pathToCreate) throws IOException 
    {
        File file = new File(pathToCreate);
        // mkdirs returns false when the directory already exists. Only failure combined with a
        // still-missing path is treated as an error.
        boolean create = file.mkdirs();

        if (!create && !file.exists())
        {
            throw new IOException("Cannot create directory: '" + file.getCanonicalPath() + "'");
        }
    }

    /**
     * Get the actual path for the specified type of data. Variable values, e.g. USER_DATA is mapped
     * to a real path value.
     * 
     * @param type
     *            the type of variable type
     * @return the actual path
     * @throws IllegalArgumentException
     *             if the type or path is invalid
     */
    private static String getVariablePath(DataType type) 
    {
        if (type == null)
        {
            throw new IllegalArgumentException("DataType cannot be null");
        }

        // The property name is the DataType key. For example, HOME_ETC reads
        // "systematic.sitaware.home.etc".
        String variablePath = System.getProperty(type.getKey());

        if (variablePath == null || variablePath.matches(REGEXP_BLANK_STRING))
        {
            throw new IllegalArgumentException(String.format("Environment variable %s (%s) is not set or is blank", type.getKey(), type.name()));
        }

        return variablePath;
    }

    /**
     * Renames a file.
     * 
     * @param origFile
     *            The target file, specified as a {@code File} object. It is deleted first if it exists.
     * @param tmpFile
     *            The file to be renamed, specified as a {@code File} object.
     * @throws IOException
     *             if the file could not be renamed
     * @throws SecurityException
     *             if a security manager exists and its {@code checkWrite} method denies write access
     *             to either of the files
     */
    public static void renameFile(File origFile, File tmpFile) throws IOException, SecurityException 
    {
        // The target is deleted before the rename. If every attempt then fails, only tmpFile
        // remains on disk.
        if (origFile.exists())
        {
            if (!origFile.delete())
            {
                throw new IOException("Cannot delete file:" + origFile.getCanonicalPath());
            }
        }

        try
        {
            // There are up to 50 attempts, 100 ms apart, so about 5 seconds pass before giving up.
            // The sleep also follows the last failed attempt.
            for (int i = 0; i < RENAME_TRIES; i++)
            {
                boolean isRenamed = tmpFile.renameTo(origFile);

                if (isRenamed)
                {
                    return;
                }
                else if (i == 0)
                {
                    // Only the first failure is logged, so a persistent failure produces one
                    // warning instead of fifty.
                    logger.warn(String.format("Cannot rename file '%1$s' to '%2$s'. Will try again %3$d times.", tmpFile.getCanonicalPath(), origFile.getCanonicalPath(), (RENAME_TRIES - 1)));
                }

                // Wait a short while before retrying the rename
                Thread.sleep(SLEEP_BEFORE_RENAME_RETRY_MS);
            }
        }
        catch (InterruptedException e)
        {
            // An interrupt during the sleep ends the retries. The InterruptedException becomes the
            // cause of the IOException.
            throw new IOException("Cannot rename file:" + tmpFile.getCanonicalPath() + " to " + origFile.getCanonicalPath(), e);
        }
        
        throw new IOException("Cannot rename file:" + tmpFile.getCanonicalPath() + " to " + origFile.getCanonicalPath());
    }

    /**
     * Creates the input stream.
     * 
     * @param dataType
     *            the data type
     * @param path
     *            the path
     * @param name
     *            the name
     * @return the input stream
     * @throws IOException
     *             if an I/O error occurs
     * @throws IllegalArgumentException
     *             if the type or path is invalid
     */
    public static InputStream createInputStream(DataType dataType, String path, String name)
        throws IOException, IllegalArgumentException 
    {
        // A blank name must be rejected here. Otherwise constructPath would drop it and the stream
        // would be opened on the directory path.
        if (name == null || name.matches(REGEXP_BLANK_STRING))
        {
            throw new IllegalArgumentException("Invalid filename: " + name);
        }

        String filePath = constructPath(dataType, path, name);
        return new FileInputStream(filePath);
    }

    /**
     * This lists files or folders under the DataType base path. A missing directory yields an
     * empty array.
     */
    public static String[] listFolderContents(DataType dataType, String path, boolean isFilesMode) throws IllegalArgumentException 
    {
        String dirName = FileUtil.constructPath(dataType, path, null);
        return  listFolderContents(dirName, isFilesMode);
    }

    /**
     * The base is taken as given. This overload does not convert separators.
     */
    public static String[] listFolderContents(String dirName, String path, boolean isFilesMode) 
    {
        String dirNameAndPath = FileUtil.constructPath(dirName, path, null);
        return listFolderContents(dirNameAndPath, isFilesMode);
    }

    /**
     * List the content of a folder, either files or folders
     *
     * @param dirName - the path to the folder
     * @param isFilesMode - true to list files, false to list folders
     *
     * @return the names of all files or folders found
     */
    private static String[] listFolderContents(String dirName, boolean isFilesMode) 
    {
        // This stays an empty list when the directory does not exist, giving a zero-length array.
        List<String> list = Collections.<String>emptyList();

        File dir = new File(dirName);

        if (dir.exists() == true)
        {
            File[] files = dir.listFiles();

            // listFiles() returns null if the path is not a readable directory
            if (files == null)
            {
                return new String[0];
            }

            // if no files are found, the array will have size 0
            int size = files.length;

            // create array list with the same initial size as the array of files - unnecessarily large
            // should the case of not all files being folders actually occur is acceptable and minimizes the churn of the list
            list = new ArrayList<String>(size);


            // step through all entries and keep either files or folders
            for (int i = 0; i < size; i++)
            {
                File f = files[i];

                String fileName = f.getName();

                // isFile() will be true for file and false for folder
                if (f.isFile() == isFilesMode && !isInternalFile(fileName))
                {
                    list.add(fileName);
                }
            }
        }

        // return array of as many items as there are in the array list.
        return list.toArray(new String[list.size()]);
    }

    /**
     * Lists the contents of a certain folder found in the file system and returns
     * the files matching a filename filter.
     *
     * @param actualPath The actual path to the folder.
     * @param folderID - the parent folder persistence id to be used in the infos.
     * @param filter Implementation of a filename filter.
     *
     * @return Matching PersistenceInfo objects.
     */
    public static List<PersistenceInfo> listFolderContent(String actualPath, PersistenceId folderID, FilenameFilter filter) 
    {
        return listFolderContent(actualPath, folderID, filter, null);
    }

    /**
     * Lists the contents of a certain folder found in the file system and returns
     * the files matching a filename filter.
     *
     * @param actualPath The actual path to the folder.
     * @param folderID - the parent folder persistence id to be used in the infos.
     * @param filter Implementation of a filename filter.
     * @param errorList - output parameter filled with folder names that could not be listed
     *
     * @return Matching PersistenceInfo objects.
     */
    public static List<PersistenceInfo> listFolderContent(String actualPath, PersistenceId folderID, FilenameFilter filter, List<String> errorList) 
    {
        List<PersistenceInfo> list = new ArrayList<PersistenceInfo>();

        File dir = new File(actualPath);
        if (dir.exists() == true)
        {
            // The filter is applied by listFiles. A null result means the path is not a readable
            // directory.
            File[] files = dir.listFiles(filter);

            if (files != null)
            {
                for (File f : files)
                {
                    // Directories are skipped. Each file becomes an id in the folder's type and
                    // location, carrying its size and modification time.
                    if (!f.isDirectory() && !isInternalFile(f.getName()))
                    {
                        PersistenceId id = new PersistenceId(folderID.getType(), folderID.getLocation(), f.getName());
                        list.add(new PersistenceInfo(id, f.length(), new Date(f.lastModified())));
                    }
                }
            }
            else
            {
                // An unreadable folder is recorded and logged only when the caller supplies an
                // error list. Otherwise it simply gives an empty result.
                if (errorList != null)
                {
                    errorList.add(dir.getName());
                    logger.error("Could not get content of: " + dir.getAbsolutePath());
                }
            }
        }

        return list;
    }

    /**
     * Creates a {@code RandomAccessFile} using the name and the specified directory path.
     * 
     * @param dataType
     *            the data type
     * @param path
     *            the path
     * @param name
     *            the name
     * @return the random access file
     * @throws IOException
     *             if an I/O error occurs
     */
    public static RandomAccessFile createRandomAccessFile(DataType dataType, String path, String name)
            throws IOException 
    {
        // The same blank-name rule applies as for input streams. Because createPath is used,
        // missing parent directories are created, and "rw" creates the file if it is absent.
        if (name == null || name.matches(REGEXP_BLANK_STRING)) 
        {
            throw new IllegalArgumentException("Invalid filename: " + name);
        }

        String filePath = createPath(dataType, path, name);
        return new RandomAccessFile(filePath, "rw");
    }

    /**
     * Creates the input stream using the full path.
     * @param basePath full base path
     * @param path relative path to base
     * @param name resource name
     * @return the input stream
     * @throws IOException if error occurs
     * @throws IllegalArgumentException if an illegal argument is being used
     */
    public static InputStream createInputStream(String basePath, String path, String name)
            throws IOException, IllegalArgumentException 
    {
        if (name == null || name.matches(REGEXP_BLANK_STRING))
        {
            throw new IllegalArgumentException("Invalid filename: " + name);
        }

        // This goes through createPath, so missing directories are created even though the file is
        // only opened for reading.
        String filePath = createPath(basePath, path, name);
        return new FileInputStream(filePath);
    }

    /**
     * <div>
     * Create the the path and return it as string.
     * </div>
     *
     * @param basePath
     *            the base path
     * @param path
     *            the path
     * @param filename
     *            the filename
     * @return actual data path including path
     * @throws IOException
     *            if the necessary directories cannot be created
     * @throws IllegalArgumentException
     *            if the path is invalid
     */
    public static String createPath(String basePath, String path, String filename) throws IOException,
            IllegalArgumentException 
    {
        createDirectories(constructPath(basePath, path, null));
        return constructPath(basePath, path, filename);
    }

    /**
     * Constructs the path from the base path and path but does not create the directories if they do
     * not exists.
     * 
     * @param basePath
     *            the base path
     * @param path
     *            the path
     * @param filename
     *            the filename
     * @return the string containing the path only
     * @throws IllegalArgumentException
     *            if the path is invalid
     */
    public static String constructPath(String basePath, String path, String filename)
            throws IllegalArgumentException 
    {
        String variablePath = basePath;

        StringBuilder builder = new StringBuilder();
        // The path is appended unconditionally, and separators stay as File.separator. For
        // example, on Unix, base "/b", path "p" and file "f" give "/b/p/f".
        builder.append(variablePath).append(File.separator).append(path);

        if (filename != null && !filename.matches(REGEXP_BLANK_STRING))
        {
            builder.append(File.separator).append(filename);
        }

        return builder.toString();
    }

    /**
     * Determines whether or not the given filename is one of the internal files used
     * to make writing and reading safer. These files should be ignored when navigating
     * files in PersistenceAPI and it provides no meaning to the API user. In fact, it
     * might be confusing for the API user.
     * 
     * @param fileName		File name to be checked
     * 
     * @return	{@code true} if the filename is one of the internal file name.
     */
    private static boolean isInternalFile(String fileName) 
    {
        // matches() requires the whole name to match. "a.swap" and "b.lock" are internal;
        // "a.swap.bak" is not.
        return PATTERN_IGNORE_FILE.matcher(fileName).matches();
    }

    /**
     * Checks if a specified file/folder is the System Volume Information folder.
     *
     * This is used to exclude information in this folder from being deleted.
     *
     * @param file - the folder to check.
     * @return boolean true if the parameter folder is the System Volume Information folder,
     *         false otherwise.
     */
    public static boolean isSysFolder(File file) 
    {
        // The comparison ignores case. A plain file with this name does not count, only a
        // directory.
        return file.isDirectory() && file.getName().equalsIgnoreCase(SYSTEM_VOLUME_INFORMATION);
    }

    /**
     * Print file size in a human readable format.
     *
     * @param bytes size in bytes
     * @return converted size in string
     */
    public static String simpleByteCountFormat(long bytes) 
    {
        int sizeCounter = 0;
        // Integer division truncates at each step. For example, 1536 gives "1 KB", 1048576 gives
        // "1 MB" and 1023 gives "1023 B". Negative values stay in B.
        while (sizeCounter < UNITS.length && bytes / 1024 > 0)
        {
            bytes /= 1024;
            sizeCounter++;
        }

        return bytes + " " + UNITS[sizeCounter];
    }

    /**
     * Strips the file name from all illegal characters
     *
     * @param fileName the file name to clean
     * @return File name without illegal characters
     */
    public static String getFileNameWithoutIllegalChars(String fileName) 
    {
        // This removes \ / : * ? " < > | characters. For example, "a:b?.txt" becomes "ab.txt".
        return fileName.replaceAll(REGEX_ILLEGAL_CHARACTERS, "");
    }
}
