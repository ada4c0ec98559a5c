/*
 * Receives each SitChanges batch from SitModel once its contents have changed.
 */
package com.privivio.sitaware.mobile.common.services.sitclient.internal.model;

import com.privivio.sitaware.mobile.common.services.sitclient.internal.notification.SitChanges;

public interface SitModelListener {
	void onChanges(SitChanges sitChanges);
}
