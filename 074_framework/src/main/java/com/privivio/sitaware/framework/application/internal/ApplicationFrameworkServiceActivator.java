/*
 * Registers the application framework service when the bundle starts, built from the bundle's
 * context; it declares no required services.
 */
package com.privivio.sitaware.framework.application.internal;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;

import java.util.Collection;

/**
 * Bundle activator for the application framework service
 * 
 *
 */
public class ApplicationFrameworkServiceActivator extends SitawareBundleActivator
{
	@Override
	protected Collection<Class<?>> getRequiredServices()
	{
		return null;
	}

	@Override
	protected void onStart()
	{
		// The constructor hands the system bundle to SWFLFramework, whose setter throws
		// IllegalStateException if a framework is already set.
		registerService(ApplicationFrameworkService.class, new ApplicationFrameworkServiceImpl(getContext()));
	}

}
