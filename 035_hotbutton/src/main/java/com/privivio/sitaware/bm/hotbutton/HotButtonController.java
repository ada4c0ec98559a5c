package com.privivio.sitaware.bm.hotbutton;

import com.privivio.sitaware.admin.core.api.model.hotbutton.HotButtonDescriptor;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;

import java.util.List;

/**
 * Interface for the HotButton API.
 * 
 */
public interface HotButtonController {
	/**
	 * Sets the HF-service implementation required for sending position.
	 * 
	 * @param ccmService
	 *            the ccm-service communications module.
	 */
	void setHFService(CommunicationControlService ccmService);

	/**
	 * Reads the currently configured HotButtons.
	 * 
	 * @return A list of all the hotbuttons.
	 */
	List<HotButtonDescriptor> read();

	/**
	 * Updates the HotButtons with the given descriptors.
	 * 
	 * @param descriptors The list of descriptors to be updated.
	 */
	void update(List<HotButtonDescriptor> descriptors);

	/**
	 * Sends the hotbutton that corresponds to the given descriptor.
	 * 
	 * @param descriptor that holds a reference to the hotbutton.
	 */
	void send(HotButtonDescriptor descriptor);

	/**
	 * Adds a listener to get notified when a hotbutton message has been send.
	 * 
	 * @param listener to be added.
	 */
	void addListener(HotButtonListener listener);

	/**
	 * Removes a listener to get notified when a hotbutton message has been send.
	 * 
	 * @param listener to be removed.
	 */
	void removeListener(HotButtonListener listener);
}
