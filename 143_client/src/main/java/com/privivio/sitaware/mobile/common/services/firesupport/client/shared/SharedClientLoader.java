/*
 * Sets up the shared fire support client. The constructor has the component fill the injected
 * fields. Then start configures JSON mix-ins, registers the four notification providers with the
 * notification service, turns on connection-change listening and finally publishes the shared
 * client service in the registry. Because start relies on those fields already being injected, it
 * must be called only on an instance built through this constructor.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared;

import com.privivio.sitaware.framework.ServiceRegistry;
import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.discovery.component.FireSupportServiceComponent;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.JsonMixins;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.GlobalFieldsUpdateNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.GunNameUpdateNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.fm.FireMissionNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.gun.GunNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc.SharedStcConnectionHandler;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FmEffect;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FoAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.MethodOfControl;

import javax.inject.Inject;

public class SharedClientLoader {

    @Inject
    NotificationService notificationService;
    @Inject
    GlobalFieldsUpdateNotificationProvider globalFieldsUpdateNotificationProvider;
    @Inject
    SharedStcConnectionHandler sharedStcConnectionHandler;
    @Inject
    JsonService jsonService;
    @Inject
    FireMissionNotificationProvider fireMissionNotificationProvider;
    @Inject
    GunNameUpdateNotificationProvider gunNameUpdateNotificationProvider;
    @Inject
    GunNotificationProvider gunNotificationProvider;
    @Inject
    SharedFireSupportClientService sharedFireSupportClientService;

    public SharedClientLoader(FireSupportServiceComponent fireSupportServiceComponent) {
        fireSupportServiceComponent.inject(this);
    }

    public void start(ServiceRegistry serviceRegistry) {
        // Mix-ins are added first so that every JSON conversion made through this service after
        // start uses them for these four domain types.
        jsonService.addMixIn(FoAmmoFields.class, JsonMixins.FoAmmoFieldsMixIn.class);
        jsonService.addMixIn(FmEffect.class, JsonMixins.FmEffectMixIn.class);
        jsonService.addMixIn(MethodOfControl.class, JsonMixins.MethodOfControlMixIn.class);
        jsonService.addMixIn(GunId.class, JsonMixins.GunIdMixIn.class);

        // All four providers are in place before listening starts and before the service becomes
        // visible in the registry.
        notificationService.registerNotificationProvider(fireMissionNotificationProvider);
        notificationService.registerNotificationProvider(globalFieldsUpdateNotificationProvider);
        notificationService.registerNotificationProvider(gunNameUpdateNotificationProvider);
        notificationService.registerNotificationProvider(gunNotificationProvider);

        sharedStcConnectionHandler.listenForStcConnectionChanges(true);
        // Registered last, so the service can be found through the registry only once the setup
        // above has run.
        serviceRegistry.registerService(sharedFireSupportClientService, SharedFireSupportClientService.class);
    }
}
