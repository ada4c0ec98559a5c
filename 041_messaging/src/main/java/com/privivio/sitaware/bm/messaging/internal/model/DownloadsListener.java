package com.privivio.sitaware.bm.messaging.internal.model;

import com.privivio.sitaware.bm.messaging.internal.attachment.DownloadEvent;

import java.util.EventListener;

/**
 * Communications to the Downloads view are carried out using event listeners.
 * Interested parties must register for events before they are fired.
 *
 */
public interface DownloadsListener extends EventListener {

	/**
	 * Called if contents in the Downloads view changes. That is, something is
	 * removed or added.
	 * 
	 * @param event
	 *            the event
	 */
	public void contentsChanged(DownloadEvent event);

	/**
	 * Called if a file has completed download from the server.
	 *
	 * @param event
	 *            the event
	 */
	public void downloadComplete(DownloadEvent event);

	/**
	 * Called when a file could not be downloaded from the server.
	 * 
	 * @param event
	 *            the event
	 */
	public void downloadFailed(DownloadEvent event);

}
