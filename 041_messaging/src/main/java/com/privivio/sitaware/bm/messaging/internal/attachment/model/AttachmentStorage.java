package com.privivio.sitaware.bm.messaging.internal.attachment.model;

import com.privivio.sitaware.bm.messaging.internal.util.StorageModelCallback;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This model class is responsible for storing attachments in a directory called
 * "Downloads".
 */
public class AttachmentStorage {

	private static final Logger logger = LoggerFactory.getLogger(AttachmentStorage.class);

	static final String SERVICE_DIRECTORY = "Messaging";
	private static final String DOWNLOAD_DIRECTORY = "Downloads";
	static final String ATTACHMENTS_MAP_FILENAME = "downloads.txt";
	/**
	 * Each line in downloads.txt is reference;contentType;fileName, for example
	 * "r1;application/image;photo.png". The reference and content type must not contain ';'.
	 */
	private static final String LIMITER = ";";
	private static final int BUFF_SIZE = 4096;

	private final PersistenceStorage storage;

	/**
	 * This map is keyed by attachment reference, and each value holds the content type and the
	 * stored file name. saveList locks on it while rewriting downloads.txt.
	 */
	private final HashMap<String, AttachmentInfo> fileNamesInStorage;

	public AttachmentStorage(PersistenceStorage persistenceStorage) {
		this.fileNamesInStorage = new HashMap<>();

		// A null storage is rejected before anything is read or created.
		if (persistenceStorage != null) {
			this.storage = persistenceStorage;
		} else {
			throw new IllegalArgumentException("PersistenceStorage must not be null.");
		}

		// The list file is created first, so that loadAttachmentList can always open it.
		createListIfNotExists();
		loadAttachmentList();
	}

	private void loadAttachmentList() {
		try (InputStream input = storage.createInputStream(DataType.USER_DATA, SERVICE_DIRECTORY,
				ATTACHMENTS_MAP_FILENAME);
				InputStreamReader inputStreamReader = new InputStreamReader(new BufferedInputStream(input));
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);) {

			String line = bufferedReader.readLine();
			String[] lineElements;

			while (line != null) {
				lineElements = line.split(LIMITER, 3);
				// Each line needs at least three fields, or an ArrayIndexOutOfBoundsException is
				// thrown. If a reference appears twice, the later line wins.
				fileNamesInStorage.put(lineElements[0], new AttachmentInfo(lineElements[1], lineElements[2]));

				line = bufferedReader.readLine();
			}
		} catch (IOException e) {
			// A read failure is only logged, and the map keeps whatever lines were read before it.
			logger.error("Could not read file " + ATTACHMENTS_MAP_FILENAME + " in " + SERVICE_DIRECTORY, e);
		}

		final Set<Entry<String, AttachmentInfo>> entries = fileNamesInStorage.entrySet();
		final Iterator<Entry<String, AttachmentInfo>> iterator = entries.iterator();
		while (iterator.hasNext()) {
			final Entry<String, AttachmentInfo> entry = iterator.next();
			try {
				// Entries whose file is gone from Downloads are dropped, using iterator.remove to
				// avoid ConcurrentModificationException. downloads.txt itself is only rewritten on
				// the next saveList.
				if (!storage.fileExists(DataType.USER_DATA, DOWNLOAD_DIRECTORY, entry.getValue().getFileName())) {
					iterator.remove();
				}
			} catch (IOException e1) {
				// A failed existence check aborts construction.
				throw new RuntimeException("Could not find file " + entry.getValue() + " in downloads.", e1);
			}
		}
	}

	private void createListIfNotExists() {
		try {
			if (!storage.fileExists(DataType.USER_DATA, SERVICE_DIRECTORY, ATTACHMENTS_MAP_FILENAME)) {
				// The try-with-resources body is empty on purpose, so it just creates an empty
				// list file.
				try (OutputStream attachmentsFile = storage.createOutputStream(DataType.USER_DATA, SERVICE_DIRECTORY,
						ATTACHMENTS_MAP_FILENAME, new StorageModelCallback())) {
				}
			}
		} catch (IOException e) {
			throw new RuntimeException("Could not create file with list of downloads.", e);
		}
	}

	/**
	 * Saves an attachment into storage. If the specified file name is already
	 * present among the stored attachments, this method will change the file name
	 * to be unique by appending an increasing integer in parentheses before the
	 * extension, e.g. the second file "screenshot.png" will be saved as
	 * "screenshot (1).png".
	 *
	 * @param attachmentReference
	 *            The UUID of the attachment, used as an ID in the map of
	 *            attachments
	 * @param fileName
	 *            The name of the attached file
	 * @param content
	 *            The byte content of the file
	 * @param contentType
	 *            The content type of the attachment
	 */
	public void saveAttachment(String attachmentReference, String fileName, byte[] content, String contentType) {
		// The path is stripped before the uniqueness check, so the check sees the name actually
		// stored. For example, "dir/photo.png" becomes "photo.png".
		String filename = ensureUniqueFileName(toStorageFileName(fileName, attachmentReference));
		StorageModelCallback errorCallback = new StorageModelCallback();
		try (OutputStream output = storage.createOutputStream(DataType.USER_DATA, DOWNLOAD_DIRECTORY, filename,
				errorCallback)) {

			// The error callback is checked before any bytes are written.
			if (errorCallback.hasError()) {
				throw new RuntimeException("Could not create output stream for " + filename);
			}

			output.write(content);
			// The list is updated only after the content was written without an IOException.
			updateList(attachmentReference, filename, contentType);

		} catch (IOException e) {
			throw new RuntimeException("Could not save attachment.", e);
		}
	}

	// Keeps only the last path element so the file is stored directly in the downloads directory.
	private static String toStorageFileName(String fileName, String attachmentReference) {
		// A null name is passed through unchanged, and isFileNameInStorage treats null as not
		// taken.
		if (fileName == null) {
			return null;
		}
		// The cut is at the last '/' or '\'. "a/b\\c.png" gives "c.png", while "a/" gives "",
		// which falls back to the reference.
		String name = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
		if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
			return attachmentReference;
		}
		return name;
	}

	private String ensureUniqueFileName(String fileName) {
		String filename = fileName;
		try {
			// If the file name is already taken, create unique name.
			if (isFileNameInStorage(filename)) {

				// Add number before file extension.
				if (filename.indexOf('.') > 0) {
					filename = getUniqueFileName(filename.substring(0, filename.lastIndexOf('.')),
							filename.substring(filename.lastIndexOf('.')));
				} else {
					filename = getUniqueFileName(filename, "");
				}
			}
		} catch (IOException e) {
			throw new RuntimeException("Could not get unique name for attachment.", e);
		}
		return filename;
	}

	private String getUniqueFileName(String name, String extension) throws IOException {
		int counter = 1;
		String uniqueFileName = name + " (" + counter + ")" + extension;

		// The counter advances while a name is in the map or on disk. So if "a (1).png"
		// is taken, the result is "a (2).png".
		while (isFileNameInStorage(uniqueFileName)
				|| storage.fileExists(DataType.USER_DATA, DOWNLOAD_DIRECTORY, uniqueFileName)) {
			counter++;
			uniqueFileName = name + " (" + counter + ")" + extension;
		}
		return uniqueFileName;
	}

	// The map is keyed by attachment reference, so file names are looked up among the values.
	private boolean isFileNameInStorage(String fileName) {
		for (AttachmentInfo info : fileNamesInStorage.values()) {
			if (fileName != null && fileName.equals(info.getFileName())) {
				return true;
			}
		}
		return false;
	}

	private void updateList(String attachmentReference, String filename, String contentType) {
		fileNamesInStorage.put(attachmentReference, new AttachmentInfo(contentType, filename));
		saveList();
	}

	private void saveList() {
		// The whole file is rewritten from the map on every save.
		synchronized (fileNamesInStorage) {
			try (OutputStream attachmentList = storage.createOutputStream(DataType.USER_DATA, SERVICE_DIRECTORY,
					ATTACHMENTS_MAP_FILENAME, new StorageModelCallback())) {

				for (final Entry<String, AttachmentInfo> entry : fileNamesInStorage.entrySet()) {
					String lineToWrite = entry.getKey() + LIMITER + entry.getValue().getAttachmentType() + LIMITER + entry.getValue().getFileName() + System.lineSeparator();
					// getBytes uses the platform default charset, the same one the
					// InputStreamReader uses when the file is loaded.
					attachmentList.write(lineToWrite.getBytes());
				}

			} catch (IOException e) {
				throw new RuntimeException("Could not save list of attachment files.", e);
			}
		}
	}

	/**
	 * Deletes a specified attachment from storage.
	 *
	 * @param attachmentReference
	 *            The UUID of the attachment, used as an ID in the map of
	 *            attachments.
	 * @return true if the specified attachment was found and deleted, false
	 *         otherwise.
	 */
	public boolean deleteAttachment(String attachmentReference) {
		if (!containsAttachment(attachmentReference)) {
			return false;
		}

		String filename = fileNamesInStorage.get(attachmentReference).getFileName();

		boolean result;
		try {
			// Only an IOException keeps the entry. If deleteFile returns false, the entry is still
			// removed and the list saved.
			result = storage.deleteFile(DataType.USER_DATA, DOWNLOAD_DIRECTORY, filename);
		} catch (IOException e) {
			throw new RuntimeException("Could not delete attachment file " + filename + ".", e);
		}
		fileNamesInStorage.remove(attachmentReference);
		saveList();
		return result;
	}

	/**
	 * Returns the specified attachment from the storage.
	 * 
	 * @param attachmentReference
	 *            The UUID of the attachment, used as an ID in the map of
	 *            attachments
	 * @return The specified attachment, if present, null otherwise.
	 * @throws IOException
	 * 			Throws if attachment is not possible to get
	 */
	public File getAttachment(String attachmentReference) throws IOException {
		if (!containsAttachment(attachmentReference)) {
			return null;
		}

		String filename = fileNamesInStorage.get(attachmentReference).getFileName();
		// The map entry is non-null here because containsAttachment was checked first.
		return storage.getFile(new PersistenceId(DataType.USER_DATA, DOWNLOAD_DIRECTORY, filename));

	}

	/**
	 * Checks if the storage contains the specified attachment.
	 * 
	 * @param attachmentReference
	 *            The UUID of the attachment, used as an ID in the map of
	 *            attachments
	 * @return true if the storage contains the attachment, false otherwise.
	 */
	public boolean containsAttachment(String attachmentReference) {
		return fileNamesInStorage.containsKey(attachmentReference);
	}

	/**
	 * Gets the path to the directory in which the attachments are stored.
	 * 
	 * @return the path to the "Downloads" directory.
	 * @throws IOException
	 * 			throws when accessing the attachment fail
	 */
	public String getAttachmentsPath() throws IOException {
		File file = storage.getFile(new PersistenceId(DataType.USER_DATA, SERVICE_DIRECTORY, ATTACHMENTS_MAP_FILENAME));
		// Downloads is a sibling of the Messaging directory, so "<root>/Messaging/downloads.txt"
		// gives "<root>/Downloads".
		return file.getParentFile().getParent() + File.separator + DOWNLOAD_DIRECTORY;
	}

	/**
	 * Read the attachment with the given URI from persistence storage, or the file
	 * system. Both local file URIs and persistence storage URIs are supported.
	 *
	 * @param uri
	 *            URI (persistence or ordinary) that points to the file
	 *
	 * @return byte[] with the file content
	 *
	 * @throws IOException
	 *             Read operation failed
	 */
	public byte[] readAttachment(String uri) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		InputStream in = null;

		PersistenceId persistenceID = null;

		// strip local file uri prefix
		if (uri.startsWith("file:///")) {
			uri = uri.replace("file:///", "");
		} else {
			persistenceID = PersistenceId.create(uri);
		}

		try {
			if (persistenceID != null) {
				// if a persistence ID was created, read the file from the persistence storage
				in = storage.createInputStream(persistenceID.getType(), persistenceID.getPath(), persistenceID.getName());
			} else {
				// otherwise create a file stream from the path
				in = new FileInputStream(uri);
			}

			// Copy input stream to output stream
			byte[] buff = new byte[BUFF_SIZE];
			int cnt;
			while ((cnt = in.read(buff)) != -1) {
				baos.write(buff, 0, cnt);
			}
		} finally {
			// Close input stream - output stream does not need closing
			if (in != null) {
				// The input stream is closed even when reading fails, while the
				// ByteArrayOutputStream holds only memory.
				in.close();
			}
		}
		return baos.toByteArray();
	}

	/**
	 * Removes the reference for an attachment in file.
	 * 
	 * @param attachmentReference
	 * 			UUID of attachment
	 */
	public void removeAttachmentReference(String attachmentReference) {
		// This changes only the in-memory map. downloads.txt is not rewritten and the file is not
		// deleted, so the entry returns on the next load if its file still exists.
		fileNamesInStorage.remove(attachmentReference);
	}
}
