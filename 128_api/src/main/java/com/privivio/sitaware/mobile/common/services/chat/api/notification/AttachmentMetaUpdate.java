/*
 * Carries one attachment-selection update inside an AttachmentMetaNotification: a result, an
 * action string and a collection of attachment metadata, all set once in the constructor and read
 * back through getters.
 */
package com.privivio.sitaware.mobile.common.services.chat.api.notification;

import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentMeta;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.AttachmentResult;

import java.io.Serializable;
import java.util.Collection;

/**
 * Update class for notifications related to get application attachment
 * callback
 */
public class AttachmentMetaUpdate implements Serializable {

	/**
	 * Known action values; the constructor does not check that the action passed is one of them.
	 */
	public static final String ACTION_INIT = "INIT";
	public static final String ACTION_SELECT = "SELECT";

	private final AttachmentResult result;
	private final String action;
	private final Collection<AttachmentMeta> metaItems;

	/**
	 * The collection is stored as given, so later changes made by the caller show through
	 * getMetaItems.
	 */
	public AttachmentMetaUpdate(AttachmentResult result, String action, Collection<AttachmentMeta> metaItems) {
		this.result = result;
		this.action = action;
		this.metaItems = metaItems;
	}

	public AttachmentResult getResult(){
		return result;
	}

	public String getAction(){
		return action;
	}

	public Collection<AttachmentMeta> getMetaItems(){
		return metaItems;
	}
}
