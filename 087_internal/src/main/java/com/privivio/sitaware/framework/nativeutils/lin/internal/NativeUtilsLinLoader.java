package com.privivio.sitaware.framework.nativeutils.lin.internal;

import com.privivio.sitaware.framework.nativeutils.NativeUtilities;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.framework.utilityjse.util.windows.WindowsTools;

/**
 * The OSGi module loader that loads and registers the Lin implementation of {@code NativeUtilities}.
 */
public class NativeUtilsLinLoader extends BaseModuleLoader {

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Class<?>[] getRequiredServices() {
		// Empty array: this module depends on no other services.
		return new Class<?>[0];
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onStart() {
		// Registered on every non-Windows OS, not only on Linux.
		if (!WindowsTools.isWindowsOs()) {
			registerService(new NativeUtilitiesLinImpl(), NativeUtilities.class);
		}
	}
}
