/*
 * Holds the state of one stored file: its meta data file, id, expiry, compression flag, an
 * optional request sequence number, and a FileSectionContainer that records which byte ranges are
 * complete. The public constructor builds the container from a size and a completeness flag. The
 * package constructor, used when a stored meta data file is read back, then replays the saved
 * completed sections onto that container. The private constructor serves only copy(). Every
 * accessor except getFile and getId is synchronized on the instance, so size, section, expiry,
 * compression and sequence-number updates are serialized.
 */
package com.privivio.sitaware.framework.filestore.meta;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.filestore.FileSection;
import com.privivio.sitaware.framework.filestore.FileSectionContainer;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.io.File;
import java.util.Collection;
import java.util.List;

public class FileMetaDataImpl {

	private final File file;
	private final FileSectionContainer fileSectionContainer;
	private boolean compressed;
	private final FileID id;
	private long expiry;
	private Integer currentRequestSequenceNumber = null;

	/**
	 * With no size, the container starts at index 0 with no end and the complete flag is ignored.
	 * With a size, complete records the whole range as one section; otherwise the range is known
	 * but has no sections. For example, fileSize 100 with complete true gives section (0,100).
	 */
	public FileMetaDataImpl(File file, boolean complete, Integer fileSize, FileID id, long expiry, boolean compressed) {
		this.file = file;
		
		if(fileSize == null) {
			this.fileSectionContainer = new FileSectionContainer();
			this.fileSectionContainer.setStartIndex(0);
		} else {
			if(complete) {
				this.fileSectionContainer = new FileSectionContainer(0, fileSize, new FileSection(0, fileSize));
			} else {
				this.fileSectionContainer = new FileSectionContainer(0, fileSize);
			}
		}
		
		this.id = id;
		this.expiry = expiry;
		this.compressed = compressed;
	}

	/**
	 * Constructor to create a FileMetaData instance from MetaData stored in a meta data file.
	 * @param file meta data file
	 * @param completed if the file is completed
	 * @param fileSize the file size
	 * @param fileID the file id
	 * @param expiry the time when the file expires
	 * @param compressed if the file is compressed.
	 * @param completedSections the already completed file sections
	 * @param currentRequestSequenceNumber the current request sequence number
	 */
	FileMetaDataImpl(File file, boolean completed, Integer fileSize, FileID fileID, long expiry, boolean compressed, Collection<FileSection> completedSections, Integer currentRequestSequenceNumber) {
		this(file, completed, fileSize, fileID, expiry, compressed);
		
		// Sections are applied after this(...) has built the container, so they are recorded
		// against the range taken from fileSize.
		for(FileSection section : completedSections) {
			setSectionComplete(section.getStartIdx(), section.getEndIdx());
		}
		
		this.currentRequestSequenceNumber = currentRequestSequenceNumber;
	}
	
	/**
	 * Takes the container exactly as given; copy() passes the container's copy() here.
	 */
	private FileMetaDataImpl(File file, FileID id, long expiry, boolean compressed, FileSectionContainer fileSectionContainer, Integer currentRequestSequenceNumber) {
		this.file = file;
		this.id = id;
		this.expiry = expiry;
		this.compressed = compressed;
		this.fileSectionContainer = fileSectionContainer;
		this.currentRequestSequenceNumber = currentRequestSequenceNumber;
	}
	
	public File getFile() {
		return file;
	}

	public synchronized boolean isComplete() {
		return this.fileSectionContainer.isComplete();
	}

	public synchronized boolean isFileSizeSet() {
		return this.fileSectionContainer.isBounded();
	}

	public synchronized Integer getFileSize() {
		// An unbounded container means the size is still unknown, so null is returned rather than
		// a size.
		if(fileSectionContainer.isBounded() == false) {
			return null;
		}
		
		return this.fileSectionContainer.getSize();
	}
	
	public synchronized boolean isCompressed() {
		return this.compressed;
	}
	
	public synchronized void setFileSize(Integer fileSize) {
		ArgumentValidation.assertNotNull("fileSize", fileSize);
		
		// A different second size is rejected. For example, if the container is bounded at 100,
		// setFileSize(200) throws, while setFileSize(100) returns at the next check without
		// touching the container.
		if(true == this.fileSectionContainer.isBounded() && false == fileSize.equals(this.fileSectionContainer.getSize())) {
			throw new IllegalStateException("Setting size " + fileSize + " on file " + this.id + " but this file already has a size of " + this.fileSectionContainer.getSize());
		} 
		
		if(this.fileSectionContainer.isBounded() && fileSize.equals(this.fileSectionContainer.getSize())) {
			return;
		}
		
		// Reached only while the container is unbounded, so the end index is set at most once per
		// instance.
		this.fileSectionContainer.setEndIndex(fileSize);
	}

	public synchronized boolean isSectionComplete(int startIdx, int endIdx) {
		return this.fileSectionContainer.isSectionSet(startIdx, endIdx);
	}

	/**
	 * Both the constructor replay and callers record ranges through this method.
	 */
	public synchronized void setSectionComplete(int startIdx, int endIdx) {
		this.fileSectionContainer.setSection(startIdx, endIdx);
	}

	public synchronized int getCompletedBytes() {
		return this.fileSectionContainer.getSetBytes();
	}

	public FileID getId() {
		return id;
	}

	public synchronized long getExpiry() {
		return expiry;
	}

	public synchronized void setExpiry(long expiry) {
		this.expiry = expiry;
	}
	
	public synchronized List<FileSection> getCompletedSectionsSorted() {
		return this.fileSectionContainer.getSetSectionsSorted();
	}
	
	public synchronized void setCompressed(boolean compressed) {
		this.compressed = compressed;
	}

	public synchronized Integer getCurrentRequestSequenceNumber() {
		return currentRequestSequenceNumber;
	}

	public synchronized void setCurrentRequestSequenceNumber(Integer currentRequestSequenceNumer) {
		this.currentRequestSequenceNumber = currentRequestSequenceNumer;
	}
	
	/**
	 * The new instance shares the file, id and sequence number references but receives the
	 * container's copy() instead of this container.
	 */
	public synchronized FileMetaDataImpl copy() {
		return new FileMetaDataImpl(this.file, this.id, this.expiry, this.compressed, this.fileSectionContainer.copy(), this.currentRequestSequenceNumber);
	}

	/**
	 * @return A deep copy of the file section information
	 */
	public synchronized FileSectionContainer getFileSectionContainer() {
		return this.fileSectionContainer.copy();
	}

	
}
