package com.privivio.sitaware.mobile.common.services.chat.api.sdk.plugin;

import com.privivio.sitaware.framework.service.utility.sdk.SDKDeprecated;
import com.privivio.sitaware.framework.service.utility.sdk.SDKUsersImplement;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.MessageDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.plugin.MessagePluginInfo;

/**
 * The interface for the message plugin that is to be implemented by the user.
 *
 */
@SDKUsersImplement
@Deprecated
@SDKDeprecated(since = "3.3")
public interface MessagePlugin {
    /**
     * Provides information about the MessagePlugin.
     * @return The {@link MessagePluginInfo} of the MessagePlugin.
     */
    MessagePluginInfo getInfo();

    /**
     * To be implemented by the user.
     * Can be used as an interceptor to inspect a message before sending starts.
     * @param message The outgoing message.
     */
    void beforeMessageSend(MessageDto message);

    /**
     * To be implemented by the user.
     * Can be used as an interceptor to inspect/validate a message before saving it.
     * @param message The incoming message.
     */
    void beforeMessageSave(MessageDto message);
}
