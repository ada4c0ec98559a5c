package com.privivio.sitaware.mobile.common.framework.file;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.framework.file.helper.FileValidatorHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The FileUtils works with files locations and allows creation and deletion of directories and files.
 */
public class FileUtils {

    private static final Logger logger = LoggerFactory.getLogger(FileUtils.class);

    private static final int BUFFER_SIZE = 1024;
    private static HashMap dictionary;

    private FileUtils() {
    }

    /**
     * Copies the given file into a new file.
     */
    public static void copyFile(File copyFrom, File destFile) throws IOException {
        // The stream opened here is closed on return, unlike the stream-taking overload, which
        // leaves closing to its caller.
        try(FileInputStream in = new FileInputStream(copyFrom)) {
            copyFile(in, destFile);
        }
    }

    /**
     * Read an input stream to a data file
     * @param inputStream
     * @param destFile
     *
     * @throws IOException
     */
    public static void copyFile(InputStream inputStream, File destFile) throws IOException {
        byte[] buf = new byte[BUFFER_SIZE];
        int len;
        // Opening the output truncates an existing destination file. The source stream is read to
        // its end but not closed here.
        try(FileOutputStream out = new FileOutputStream(destFile)) {
            while ((len = inputStream.read(buf, 0, BUFFER_SIZE)) != -1) {
                out.write(buf, 0, len);
            }
        }
    }

    /**
     * Create a folder in the given directory.
     */
    public static File createFolder(File parentFolder, String childPath) {
        File result = new File(parentFolder, childPath);
        // The result of mkdirs is ignored, so the returned File may not exist if creation failed.
        // An already existing folder is returned the same way.
        result.mkdirs();
        return result;
    }

    /**
     * Create folders for file.
     */
    public static File createFileFolders(File parentFolder, String childPath) {
        File result = new File(parentFolder, childPath);
        // Only the parent directories are created; the file itself is left for the caller to
        // write.
        result.getParentFile().mkdirs();
        return result;
    }

    /**
     * Delete a file.
     */
    public static void deleteFile(String filePath) {
        File fileToDelete = new File(filePath);
        // A missing file is a no-op, and a failed delete is only logged, never thrown.
        if (fileToDelete.exists() && !fileToDelete.delete()) {
            logger.error("Error during delete file: {}", fileToDelete.getAbsolutePath());
        }
    }

    /**
     * Delete a directory.
     */
    public static void deleteDir(File directory) {
        if (directory.exists()) {
            // listFiles returns null when the path is not a directory or cannot be read. Then
            // nothing is deleted, not even a plain file passed in.
            File[] files = directory.listFiles();
            if(files == null) {
                return;
            }
            // Children go first because a directory must be empty to delete. A failure on one
            // child is logged and the loop continues, so the final directory delete then fails and
            // is logged too.
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file);
                } else if (!file.delete()) {
                    logger.error("Error during delete file: {}", file.getAbsolutePath());
                }
            }
            if (!directory.delete()) {
                logger.error("Error during delete directory: {}", directory.getAbsolutePath());
            }
        }
    }

    /**
     * Change the folder path by replacing "\" with "/".
     */
    public static String sanitizeFolderPaths(String pathString) {
        return pathString.replace("\\", "/");
    }
    
    /**
     * Normalizes the name of specific Windows-reserved file names i.e. preserved conditional names. The
     * Windows-reserved file names get prefixed with '_'. For example, CON will become _CON.
     * 
     * @param fileName the original file name
     * @return the file name containing an underscore in case the file name is Windows-reserved
     */
    public static String normalizeFileName(String fileName) {
        return normalize(fileName, true);
    }
    
    /**
     * Denormalizes the name of specific Windows-reserved names i.e. preserved conditional names. The
     * Windows-reserved names containing a '_' prefix will get it's prefix removed. For example, _CON will become 
     * CON.
     * 
     * @param fileName the original file name
     * @return the file name without the underscore prefix in case the file name is a normalized Windows-reserved name
     */
    public static String denormalizeFileName(String fileName) {
        return normalize(fileName, false);
    }
    
    /**
     * Built on first use and reused afterwards. Keys are the reserved names, and values are the
     * prefixed forms used on disk.
     */
    private static synchronized HashMap<String, String> getDictionaryOfForbiddenFileNames(){
        if(dictionary != null){
            return dictionary;
        }
        dictionary = new HashMap<>();
        // Preserved conditional names in Windows
        dictionary.put("CON", "_CON");
        dictionary.put("PRN", "_PRN");
        dictionary.put("AUX", "_AUX");
        dictionary.put("NUL", "_NUL");
        dictionary.put("COM1", "_COM1");
        dictionary.put("COM2", "_COM2");
        dictionary.put("COM3", "_COM3");
        dictionary.put("COM4", "_COM4");
        dictionary.put("COM5", "_COM5");
        dictionary.put("COM6", "_COM6");
        dictionary.put("COM7", "_COM7");
        dictionary.put("COM8", "_COM8");
        dictionary.put("COM9", "_COM9");
        dictionary.put("LPT1", "_LPT1");
        dictionary.put("LPT2", "_LPT2");
        dictionary.put("LPT3", "_LPT3");
        dictionary.put("LPT4", "_LPT4");
        dictionary.put("LPT5", "_LPT5");
        dictionary.put("LPT6", "_LPT6");
        dictionary.put("LPT7", "_LPT7");
        dictionary.put("LPT8", "_LPT8");
        dictionary.put("LPT9", "_LPT9");
        return dictionary;
    }
    
    /**
     * Example with "/" as separator: "dir/con.txt" with writeFile true becomes "dir/_CON.txt", and
     * "dir/_CON.txt" with writeFile false becomes "dir/CON.txt". Matching ignores case, but the
     * replacement takes the dictionary's upper-case form, so the original casing of a reserved
     * name is lost.
     */
    private static String normalize(String fileName, boolean writeFile){
        HashMap<String, String> dictionary = getDictionaryOfForbiddenFileNames();
        
        String fileNamePartWithoutExtension = fileName;
        String path = "";
        String extension = "";
        // split drops trailing empty strings, so "CON" and "CON." both give one element and are
        // matched as a whole. A null name throws here.
        String[] fnAndExtension = fileName.split("[.]");
        
        // Path and extension are separated only when the name contains a dot. Without one, the
        // whole string including any directories is compared, so "dir/CON" is left unchanged.
        if(fnAndExtension.length > 1){ // if the fileName = abc.txt
            // get the name
            fileNamePartWithoutExtension = Arrays.stream(fnAndExtension)
            .map(fnp -> fnp + ".")
            .limit(fnAndExtension.length - 1)
            .collect(Collectors.joining());
            // The join put a dot after every part but the last; this drops the final one. Only the
            // last dot splits off the extension: "a.b.c" gives "a.b" and ".c", so "CON.tar.gz" is
            // not treated as reserved.
            fileNamePartWithoutExtension = fileNamePartWithoutExtension.substring(0,fileNamePartWithoutExtension.length() - 1);
            // get the extension
            extension = "." + fnAndExtension[fnAndExtension.length - 1];
            // Escape the file separator whether is multiplatform solution
            String pattern = Pattern.quote(File.separator);
            // get path and name
            String[] fnAndPath = fileNamePartWithoutExtension.split(pattern);
            
            // Only File.separator splits off the path. On Windows, a path written with "/" keeps
            // its directories in the name being compared.
            if(fnAndPath.length > 0) {
                // get the file name
                fileNamePartWithoutExtension = fnAndPath[fnAndPath.length - 1];
                // get the path
                path = Arrays.stream(fnAndPath)
                .map(fnp -> fnp + File.separator)
                .limit(fnAndPath.length - 1)
                .collect(Collectors.joining());
            }
        }
        
        if(writeFile) {
            // if the file will be written into a file 
            // check against the reserved Windows names
            for(Map.Entry<String, String> entry : dictionary.entrySet()){
                if (fileNamePartWithoutExtension.equalsIgnoreCase(entry.getKey())) {
                    fileNamePartWithoutExtension = entry.getValue();
                    return path + fileNamePartWithoutExtension + extension;
                }
            }
        }else {
            // if the file will be read from a file
            // check against the used names for our file names
            for(Map.Entry<String, String> entry : dictionary.entrySet()){
                // Any base name equal to a prefixed form, ignoring case, loses its underscore,
                // including a file that was really named "_CON".
                if (fileNamePartWithoutExtension.equalsIgnoreCase(entry.getValue())) {
                    fileNamePartWithoutExtension = entry.getKey();
                    return path + fileNamePartWithoutExtension + extension;
                }
            }
        }
        // we didn't find any reserved file name and return the file name with the optional path and extension
        return path + fileNamePartWithoutExtension + extension;
    }

    /**
     * Returns boolean to whether the given filename is allowed based on the whitelisted extensions list.
     * @param fileName
     * @param configurationService
     * @return isAllowed
     */
    public static boolean isFileAllowed(String fileName, ConfigurationService configurationService) {
        String[] whitelistedExtensions = FileValidatorHelper.getWhitelistedExtensions(configurationService);
        return FileValidatorHelper.isFileExtensionAllowed(whitelistedExtensions, fileName);
    }

    /**
     * Returns given directory name with file separator between directory name
     * and language name.
     * @Example  language=en directoryName=files; files/en  
     * @param directoryName
     * @param language
     * @return String
     */
    public static String getCurrentLanguageFilePath(String directoryName, String language) {
        // Example with "/" as separator: "files" and "en" give "files/en".
        String path = directoryName + "%s%s";
        return String.format(path, File.separator, language);
    }

    /**
     * Returns a file from PersistenceStorage.
     * @param filePath
     * @param persistenceStorage
     * @return File
     * @throws IOException
     */
    public static File getPersistenceStoragePath
        (String filePath, PersistenceStorageInternal persistenceStorage) throws IOException {
        PersistenceId persistenceId = new PersistenceId(DataType.HOME_ETC, filePath, "");
        return persistenceStorage.getOrCreateFile(persistenceId);
    }

    /**
     * Returns all files in the supplied directory, returns null if directory doesn't exist.
     * @param file
     * @return File[]
     */
    public static File[] getFilesFromDirectory(File file) {
        // Null when the path is not a directory or the listing fails, so callers must check for
        // it.
        return file.listFiles();
    }

    /**
     * Returns all files supported language file.
     * If language specific directory do not exists it will return empty list.
     * @param directoryName
     * @param persistenceStorage
     * @return Collection<File>
     */
    public static Collection<File> getFiles(String directoryName, String language, PersistenceStorageInternal persistenceStorage) {
        String filePath = FileUtils.getCurrentLanguageFilePath(directoryName, language);
        try {
            File directory = FileUtils.getPersistenceStoragePath(filePath, persistenceStorage);
            File[] files = FileUtils.getFilesFromDirectory(directory);
            List<File> supportedFoundFiles = new ArrayList<>();
            // A missing or unlistable directory yields an empty result rather than null.
            if(files == null) {
                return Collections.emptyList();
            }
            // Hidden entries and subdirectories are skipped. The order is whatever listFiles
            // returns, which is not sorted.
            for(File file : files) {
                if(!file.isHidden() && file.isFile()) {
                    supportedFoundFiles.add(file);
                }
            }

            return supportedFoundFiles;
        } catch (IOException e) {
            return Collections.emptyList();
        }
    }
}
