package com.privivio.sitaware.framework.persistencestorage.internalapi;

import com.privivio.sitaware.framework.persistencestorage.internalapi.listener.StorageEventListener;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.List;

/**
 * Internal Information Layer API. Layer allowing to access files on a hard disk.
 * 
 */
public interface PersistenceStorageInternal {
	
	/**
	 * Create the stream that will write data to the file at specified path and name.
	 * 
	 * @param id {@link PersistenceId}.
	 * @return a new {@code OutputStream} for writing to file with specified path and name.
	 * @throws IOException
	 */
	OutputStream createOutputStream(PersistenceId id) throws IOException;

	/**
	 * 
	 * @param dataType references a path in a folder structure which can be seen as root of all non-temporary files.
	 * @param path next to the root points to the specific directory which will be look up for files.
	 * @return a list of found files in the given type/path.
	 */
	String[] getListOfFiles(DataType dataType, String path) throws IllegalArgumentException;

	/**
	 * 
	 * @param id points to a directory in any of the groups defined by PersistenceType. 
	 * @return A list of files which is in the specified location.
	 * @throws IllegalArgumentException
	 */
	List<PersistenceInfo> getListOfFiles(PersistenceId id) throws IllegalArgumentException;
	
	/**
	 * 
	 * @param id points to a directory in any of the groups defined by PersistenceType. 
	 * @return A list of files which is in the specified location filtered
	 * out by specified {@link FilenameFilter}.
	 * @throws IllegalArgumentException
	 */
	List<PersistenceInfo> getListOfFiles(PersistenceId id, FilenameFilter filter) throws IllegalArgumentException;
	
	/**
	 * 
	 * @param id points to a directory in any of the groups defined by PersistenceType. 
	 * @return A list of files which is in the specified location and its sub
	 * folders filtered out by specified {@link FilenameFilter}.
	 * @throws IllegalArgumentException
	 */
	List<PersistenceInfo> getListOfFilesRecursively(PersistenceId id, FilenameFilter filter) throws IllegalArgumentException;

	/**
	 * 
	 * @param id points to a directory in any of the groups defined by PersistenceType. 
	 * @return A list of files which is in the specified location filtered
	 * out by specified {@link FilenameFilter}.
	 * @param errorList error list containing names of failed folders.
	 * @throws IllegalArgumentException
	 */
	public List<PersistenceInfo> getListOfFiles(PersistenceId id, FilenameFilter filter, List<String> errorList)
			throws IllegalArgumentException;

	/**
	 * 
	 * @param id points to a directory in any of the groups defined by PersistenceType. 
	 * @return A list of files which is in the specified location and its sub
	 * folders filtered out by specified {@link FilenameFilter}.
	 * @param errorList error list containing names of failed folders.
	 * @throws IllegalArgumentException
	 */
	public List<PersistenceInfo> getListOfFilesRecursively(PersistenceId id, FilenameFilter filter,
			List<String> errorList) throws IllegalArgumentException;

	/**
	 * 
	 * @param dataType references a path in a folder structure which can be seen as root of all non-temporary files.
	 * @param lastPath points to a directory which folders will be read.
	 * @return a list of found folders in the given type/path.
	 */
	String[] getListOfFolders(DataType dataType, String lastPath) throws IllegalArgumentException;

	/**
	 * 
	 * @param dataType references a path in a folder structure which can be seen as root of all non-temporary files.
	 * @param path points to a directory which will be look up for files
	 * @param filename is the name of the file to be looked up for.
	 * @return newly created input stream from the found file.
	 * @throws IOException
	 * @throws IllegalArgumentException
	 */
	InputStream createInputStream(DataType dataType, String path, String filename) throws IOException, IllegalArgumentException;

	/**
	 * Opens an input stream for the file identified by the given id.
	 *
	 * @param id the {@link PersistenceId} of the file.
	 * @return newly created input stream from the file.
	 * @throws IOException
	 * @throws IllegalArgumentException
	 */
	InputStream createInputStream(final PersistenceId id) throws IOException, IllegalArgumentException;

	/**
	 * Creates a file and opens it for reading and writing.
	 * 
	 * @param dataType
	 *            the {@code DataType} associated with the environment variable.
	 * @param path
	 *            the base directory under which the file is to be created.
	 * @param filename
	 *            the name of the file to be created.
	 * @return A {@code RandomAccessFile} for the file created.
	 * @throws IOException
	 *             thrown on missing directory privileges
	 * @throws IllegalArgumentException
	 *             thrown on illegal filename
	 * @throws NullPointerException
	 *             thrown if any parameter is null
	 */
	RandomAccessFile createRandomAccessFile(DataType dataType, String path, String filename) throws IOException;

	/**
	 * Gets a file handle if it exists.
	 * 
	 * @param fileId
	 *            the complete file id, eg DOWNLOADS folder "temp" file "slask
	 *            file" would be ->
	 *            {@code new PersistenceId(DataType.DOWNLOADS, "temp", "slask file" );}
	 * @return a reference to the symbolic system file if it exists, otherwise
	 *         null.
	 * @throws IOException
	 *             if file cannot be created.
	 * @throws NullPointerException
	 *             if persistence id is null.
	 * @throws IllegalStateException
	 *             if persistence id is invalid.
	 * 
	 */
	File getFile(PersistenceId fileId) throws IOException;

	/**
	 * Gets a reference to a real file if it exists. Creates missing folders.
	 * Never creates missing files.
	 * 
	 * @param fileId
	 *            the complete file id, eg DOWNLOADS folder "temp" file "slask
	 *            file" would be ->
	 *            {@code new PersistenceId(DataType.DOWNLOADS, "temp", "slask file" );}
	 * @return a reference to the symbolic system file.
	 * @throws IOException
	 *             if file cannot be created.
	 * @throws NullPointerException
	 *             if persistence id is null.
	 * @throws IllegalStateException
	 *             if persistence id is invalid.
	 * 
	 */
	File getOrCreateFile(PersistenceId fileId) throws IOException;
	
	/**
	 * Deletes file at specified parameters.
	 * 
	 * @param dataType
	 *            the {@code DataType} associated with the environment variable.
	 * @param path
	 *            a value that is appended to location of root folder, can eg be
	 *            "misc/persistence/temp"
	 * @param filename
	 *            the name of the file to be deleted.
	 * @return true if file deletion succeeded and false otherwise.
	 * @throws IOException
	 *             thrown on missing directory privileges
	 * @throws IllegalArgumentException
	 *             thrown on illegal filename
	 * @throws NullPointerException
	 *             thrown if any parameter is null
	 */
	boolean deleteFile(DataType dataType, String path, String filename) throws IOException;

	/**
	 * Takes the same DataType, folder and file name triple as the PersistenceId constructor, e.g.
	 * new PersistenceId(DataType.DOWNLOADS, "temp", "slask file"). Use it as the counterpart of
	 * fileExists(PersistenceId) when no id object is at hand.
	 */
	boolean fileExists(DataType dataType, String path, String filename) throws IOException;

	/**
	 * Checks the file addressed by the id's type, location and name; see getFile for how ids
	 * address files.
	 */
	boolean fileExists(PersistenceId id) throws IOException;

	/**
	 * Deletes folder and all its contents.
	 * 
	 * @param dataType
	 *            the {@code DataType} associated with the environment variable.
	 * @param basePath
	 *            a value that is appended to location of root folder, can eg be
	 *            "misc/persistence/temp". Last directory in path is deleted.
	 * @return true if folder deletion succeeded and false otherwise.
	 * @throws IOException
	 *             thrown on missing directory privileges
	 * @throws IllegalArgumentException
	 *             thrown on illegal filename
	 * @throws NullPointerException
	 *             thrown if any parameter is null
	 */
	boolean deleteFolder(DataType dataType, String basePath) throws IOException;

	/**
	 * Add listener to notifications of low disk space.
	 * @param listener the listener to add to the service.
	 */
	void addEventListener(StorageEventListener listener);

	/**
	 * Remove listener from notifications of low disk space.
	 * @param listener the message listener to remove from the service.
	 */
	void removeEventListener(StorageEventListener listener);
	
	/**
	 * 
	 * @return the total disk space.
	 */
	long getTotalDiskSpace();
	
	/**
	 * 
	 * @return the free disk space.
	 */
	long getFreeDiskSpace();
	
	/**
	 * 
	 * @return the minimum allowed disk space.
	 */
	long getMinimumAllowedDiskSpace();
}
