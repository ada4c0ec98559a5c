package com.privivio.sitaware.bm.hotbutton.internal;

import com.privivio.sitaware.admin.core.api.model.hotbutton.HotButtonDescriptor;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

/**
 *
 * Service class to provide a HotButtonDescriptor's that can be used for a hot button message.
 */
public interface HotButtonProvider {

    /**
     * Creates a HotButtonDescriptor for the specified hot button message
     *
     * @param message The hot button message that should be converted to a HotButtonDescriptor
     * @return A HotButtonDescriptor for the specified hot button message
     */
    public HotButtonDescriptor getDescriptorForMessage(Message message);
}
