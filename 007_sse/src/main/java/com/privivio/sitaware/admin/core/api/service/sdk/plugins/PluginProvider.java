package com.privivio.sitaware.admin.core.api.service.sdk.plugins;

/**
 * Gives a deployment access to the plugins loaded in the admin tool.
 */
public interface PluginProvider {
}
