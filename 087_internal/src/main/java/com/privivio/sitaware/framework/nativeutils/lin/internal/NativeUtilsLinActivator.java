/*
 * Starts the module by handing the framework a new NativeUtilsLinLoader, which registers the Linux
 * NativeUtilities service on non-Windows systems.
 */
package com.privivio.sitaware.framework.nativeutils.lin.internal;

import com.privivio.sitaware.framework.ModuleLoader;
import com.privivio.sitaware.framework.utility.registration.OsgiModuleActivator;

/**
 * Activator for the Native Utils Lin module.
 */
public class NativeUtilsLinActivator extends OsgiModuleActivator {

	@Override
	protected ModuleLoader getActivatorInstance() {
		return new NativeUtilsLinLoader();
	}

}
