/*
 * Finds, reads, creates and deletes ".met" meta data files named after a FileID. readMetaData
 * scans a directory, parses each id from the file name, and deserializes the fields in a fixed
 * order into FileMetaDataImpl. A file that raises IllegalArgumentException while being read is
 * treated as corrupt and deleted together with its data file. Other IOExceptions are logged and
 * the file is skipped. FileNotFoundException or ClassNotFoundException become MetaDataException.
 * The createMetaDataForFile methods only build in-memory meta data with expiry -1 and write
 * nothing.
 */
package com.privivio.sitaware.framework.filestore.meta;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.filestore.FileSection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for operations on MetaData for FileStore.
 */
public class MetaDataUtil {

	public static final String METADATA_EXTENSION = ".met";
	
	private static final Logger logger = LoggerFactory.getLogger(MetaDataUtil.class);

	private MetaDataUtil() {
		//Utility class - do not instantiate
	}

	/**
	 * A missing meta data file only logs a warning, while a file that exists but cannot be deleted
	 * throws MetaDataException.
	 */
	public static void deleteMetaDataForFile(File root, FileID id) {
		File file = getMetaDataFileForFileId(root, id);
		
		if(file.exists()) {
			if (!file.delete()) {
				throw new MetaDataException("Failed to delete meta data file " + file.getAbsolutePath());
			}
		} else {
			logger.warn("Could not delete meta file for id {} because it does not exist: {}", id, file.getAbsolutePath());
		}
	}

	/**
	 * Places the meta data file directly under root; for example, id "abc" gives root/abc.met.
	 */
	public static File getMetaDataFileForFileId(File root, FileID id) {
		return new File(root.getAbsolutePath() + File.separatorChar + id.toString() + METADATA_EXTENSION);
	}

	/**
	 * Places the meta data file in the same directory as the given file, named after the id rather
	 * than the file's own name.
	 */
	public static File getMetaDataFileForFile(File file, FileID fileID) {
		return new File(file.getParentFile(), fileID.toString() + METADATA_EXTENSION);
	}

	/**
	 * Reads all meta data files within a directory.
	 * 
	 * @param root the file store directory
	 * @return a map from file id to meta data
	 */
    public static Map<FileID, FileMetaDataImpl> readMetaData(File root) {
		Map<FileID, FileMetaDataImpl> readMetaData = new HashMap<>();

		// listFiles returns null when root is not a directory or cannot be listed, which the null
		// check below handles.
		File[] files = root.listFiles(pathname -> 
			!pathname.isDirectory() && pathname.getName().endsWith(MetaDataUtil.METADATA_EXTENSION));
		
		if(files == null) {
			return readMetaData; //also catches cases were files does not point to a dir
		}

		for (File file : files) {
			// Strips the extension from the name, so "abc.met" is parsed as "abc".
			FileID fileID = FileID.parseFileID(file.getName().substring(0, file.getName().lastIndexOf(METADATA_EXTENSION)));
			FileMetaDataImpl metaData = readMetadataFile(file, fileID);
			
			if(metaData != null) {
				readMetaData.put(fileID, metaData);
			}
		}

		return readMetaData;
	}

	/**
	 * Returns null after a logged IOException or a corrupt file, and readMetaData leaves those
	 * entries out of the map.
	 */
	private static FileMetaDataImpl readMetadataFile(File file, FileID fileID) {
		FileMetaDataImpl metaData = null;
		boolean deleteFile = false;
		
		try (FileInputStream fis = new FileInputStream(file);
				ObjectInputStream ois = new ObjectInputStream(fis)) {
			metaData = readMetaData(file, fileID, ois);
		} catch (FileNotFoundException | ClassNotFoundException e) {
			throw new MetaDataException("Error reading metadata file: " + file.getAbsolutePath(), e);
		} catch (IOException e) {
			logger.error("Error reading MetaData from file: " + file, e);
		} catch (IllegalArgumentException e) {
			logger.error("Corrupt metadatafile found: {}. File will be deleted.", file.getName());
			deleteFile = true;
		}
		
		// Removes the data file that shares the name without the extension; for example,
		// /store/abc.met also removes /store/abc.
		if(deleteFile) {
			file.delete();
			String metaDataPath = file.getAbsolutePath();
			String dataFileName = metaDataPath.endsWith(METADATA_EXTENSION)
					? metaDataPath.substring(0, metaDataPath.length() - METADATA_EXTENSION.length())
					: metaDataPath;
			File dataFile = new File(dataFileName);
			if(dataFile.exists()) {
				dataFile.delete();
			}
		}
		
		return metaData;
	}

	/**
	 * The read order must match the order in which the file was written: boolean completed, long
	 * expiry, sequence number object, Integer size (possibly null), boolean compressed, int
	 * section count, then one start/end int pair per section.
	 */
	private static FileMetaDataImpl readMetaData(File file, FileID id, ObjectInputStream ois) throws IOException, ClassNotFoundException {
		boolean completed = ois.readBoolean();
		long expiry = ois.readLong();
		Object seqNrObject = ois.readObject(); //The request sequence number is stored either as Integer or as Long.
		Integer sequenceNumber = readSequenceNumber(id, seqNrObject);
		// A stored null size stays null, which leaves the container unbounded.
		Integer fileSize = (Integer) ois.readObject();
		boolean compressed = ois.readBoolean();

		int numberCompletedSectionEntries = ois.readInt();
		List<FileSection> completedSections = new ArrayList<>();
		for (int i = 0; i < numberCompletedSectionEntries; i++) {
			FileSection section = new FileSection(ois.readInt(), ois.readInt());
			completedSections.add(section);
		}

		// file is the .met file itself, so resolving it against its parent directory and the id
		// gives the meta data path again.
		return new FileMetaDataImpl(getMetaDataFileForFile(file, id), completed, fileSize, id, expiry, compressed, completedSections, sequenceNumber);
	}

	private static Integer readSequenceNumber(FileID id, Object seqNrObject) {
		Integer sequenceNumber;
		// A Long is narrowed with intValue, so values above Integer.MAX_VALUE wrap; for example,
		// 2147483648 becomes -2147483648 and a warning is logged. A stored null passes through the
		// Integer cast as null.
		if(seqNrObject instanceof Long) {
			Long seqNrLong = (Long) seqNrObject;
			sequenceNumber = seqNrLong.intValue();
			if(seqNrLong > Integer.MAX_VALUE) {
				logger.warn("Meta data for file with id '{}' contains request sequence number too high to be represented in integer. Value was '{}'. Value to be used '{}'.", id, seqNrLong, sequenceNumber);
			}
		} else {
			sequenceNumber = (Integer) seqNrObject;
		}
		return sequenceNumber;
	}

	public static FileMetaDataImpl createMetaDataForFile(File file, FileID id, int size, boolean complete, boolean compressed) {
		// Expiry -1 is used for newly created meta data.
		return new FileMetaDataImpl(getMetaDataFileForFile(file, id), complete, size, id, -1l, compressed);
	}

	public static FileMetaDataImpl createMetaDataForFile(File file, FileID id, boolean complete) {
		// With a null size the constructor ignores complete, so the container stays unbounded
		// until setFileSize is called.
		return new FileMetaDataImpl(getMetaDataFileForFile(file, id), complete, null, id, -1l, false);
	}
	
}
