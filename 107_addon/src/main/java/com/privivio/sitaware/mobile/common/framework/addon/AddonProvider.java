package com.privivio.sitaware.mobile.common.framework.addon;

import com.privivio.sitaware.framework.service.utility.sdk.SDKUsersImplement;
import com.privivio.sitaware.mobile.common.framework.api.resources.ResourceProvider;

/**
 * API bundle interface to provide information about the active AddonLoader.
 */
@SDKUsersImplement
public interface AddonProvider extends ResourceProvider {
    /**
     * @return the addon description of the loaded addon.
     */
    Addon getAddon();
}
