package com.privivio.sitaware.bm.hotbutton;

import com.privivio.sitaware.admin.core.api.model.hotbutton.HotButtonDescriptor;

/**
 * Listener for hotbutton events.
 */
public interface HotButtonListener {
	/**
	 * Called when a hotbutton message has been send.
	 * 
	 * @param descriptor a {@link HotButtonDescriptor} holding the hot button.
	 */
	void hotButtonMessageSend(HotButtonDescriptor descriptor);
}
