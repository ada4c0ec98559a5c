/*
 * Starts the plan bundle once the configuration service is available. It reads the HTML-trimming
 * setting, builds a compression plugin with a fixed priority and registers it as a message
 * attachment compressing plugin. When the shared Settings.enabled flag is set at start, it also
 * increments the shared counter in CompressionUtil.FileCategorySplitResult.
 */
package com.privivio.sitaware.tactical.comms.service.plan.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.messaging.plugin.MessageAttachmentCompressingPlugin;
import com.privivio.sitaware.tactical.comms.service.plan.internal.serialization.CompressionUtil;

import java.util.Collection;
import java.util.Collections;

/**
 * Activator for the plan bundle. Registers the {@link PlanAttachmentCompressionPlugin}
 * as a service.
 */
public class PlanActivator extends SitawareBundleActivator {

	private static final int PRIORITY = 100;

	@Override
	protected Collection<Class<?>> getRequiredServices() {
		// The configuration service is declared as required because onStart fetches it with
		// getService to read the trim setting.
		return Collections.singletonList(ConfigurationService.class);
	}

	@Override
	protected void onStart() {
        boolean enabled = Settings.enabled;

		// Create and register the compression plugin
		boolean trimHtml = getService(ConfigurationService.class).readSetting(Settings.TRIM_HTML);
		final PlanAttachmentCompressionPlugin plgCompression = new PlanAttachmentCompressionPlugin(PRIORITY, trimHtml);
		registerService(MessageAttachmentCompressingPlugin.class, plgCompression);

        if (enabled) {
            // Uses the flag value captured before registration, so a compress call that toggles it
            // after registration does not change this decision.
            int i = CompressionUtil.FileCategorySplitResult.counter;
            CompressionUtil.FileCategorySplitResult.counter = ++i;
        }
	}
}
