/*
 * Publishes a UserInformation service while a ConfigurationService is available and withdraws it
 * when that service is removed. Bundle start and stop do nothing, so all setup happens in the
 * asynchronous start task, which registers a listener for ConfigurationService. When the service
 * is added, a UserInformationImpl is built from it and registered with empty properties. When it
 * is removed, the registration is undone and the instance is dropped. Both callbacks are
 * synchronized on the listener, so the two shared fields are not updated by both callbacks at
 * once.
 */
package com.privivio.sitaware.bm.userinformation.internal;

import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.AbstractAsynchronousSitawareBundleActivator;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.BmServiceListener;

import java.util.Dictionary;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  Activator for the userinformation-impl.
 */
public class UserInformationActivator extends AbstractAsynchronousSitawareBundleActivator {

    private static final Logger logger = LoggerFactory.getLogger(UserInformationActivator.class);

    private UserInformationImpl userInformation;

    private ServiceRegistration userInformationRegistration;

    @Override
    protected void startBundle(BundleContext context) throws Exception {
    }

    @Override
    protected void performAsynchronousStartTask(final BundleContext context) throws Exception {
        final Dictionary props = new Hashtable();

        BmServiceListener<ConfigurationService> serviceListener = new BmServiceListener<ConfigurationService>(context, ConfigurationService.class) {

            @Override
            protected synchronized void serviceAdded(ConfigurationService service) {
                userInformation = new UserInformationImpl(service);
                userInformationRegistration = BMServiceUtil.registerService(context, UserInformation.class, userInformation, props);

                logger.debug("User Information service started");
            }

            @Override
            protected synchronized void serviceRemoved(ConfigurationService service) {
                // The null check lets a removal that arrives with no live registration pass
                // without calling unregister.
                if (userInformationRegistration != null) {
                    userInformationRegistration.unregister();
                    // Clearing the field stops a later removal from unregistering the same
                    // registration a second time.
                    userInformationRegistration = null;
                }
                userInformation = null;
            }
        };

        serviceListener.register();

    }

    @Override
    protected void stopBundle(BundleContext context) throws Exception {
    }
}
