/*
 * Wires up the gun-commander fire-support client. The constructor fills every @Inject field from
 * the fire-support component, so no field is usable before it returns. start then works in a fixed
 * order. It registers JSON mixins for the fire-support model types and turns on STC connection
 * listening. It then registers six notification providers with the notification service. Finally
 * it exposes three client services and two attachment plugins through the service registry.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun;

import com.privivio.sitaware.framework.ServiceRegistry;
import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.chat.api.sdk.attachment.plugin.AttachmentPlugin;
import com.privivio.sitaware.mobile.common.services.firesupport.client.discovery.component.FireSupportServiceComponent;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.notification.FcsNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.plugin.FcsAttachmentPlugin;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.met.plugin.MetAttachmentPlugin;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.FcsIntegrationNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.GunCommanderFireMissionNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.GunStatusNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.fireplan.GunFirePlanNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.rejected.RejectedGunCommanderFireMissionNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.GunCommanderStcConnectionHandler;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.JsonMixins;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.PendingCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FmEffect;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FoAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.MethodOfControl;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds the injected collaborators only so that start can hand them to the JSON service, the
 * notification service and the registry.
 */
@Singleton
public class GunCommanderClientLoader {

    /**
     * The fields are package-visible and set by member injection, not through the constructor's
     * parameters.
     */
    @Inject
    NotificationService notificationService;

    @Inject
    GunCommanderFireMissionNotificationProvider gunFireMissionNotificationProvider;

    @Inject
    RejectedGunCommanderFireMissionNotificationProvider rejectedGunFireMissionNotificationProvider;

    @Inject
    GunStatusNotificationProvider gunStatusNotificationProvider;

    @Inject
    GunCommanderStcConnectionHandler gunStcConnectionHandler;

    @Inject
    FcsIntegrationNotificationProvider fcsIntegrationNotificationProvider;

    @Inject
    FcsNotificationProvider fcsNotificationProvider;

    @Inject
    GunFirePlanNotificationProvider gunFirePlanNotificationProvider;

    @Inject
    JsonService jsonService;

    @Inject
    FcsAttachmentPlugin fcsAttachmentPlugin;

    @Inject
    MetAttachmentPlugin metAttachmentPlugin;

    @Inject
    FcsClientService fcsClientService;

    @Inject
    GunCommanderClientService gunCommanderClientService;

    @Inject
    GunStatusClientService gunStatusClientService;

    /**
     * Injection completes here, before start can be called, so start can rely on every field being
     * set.
     */
    public GunCommanderClientLoader(FireSupportServiceComponent fireSupportServiceComponent) {
        fireSupportServiceComponent.inject(this);
    }


    public void start(ServiceRegistry registry) {

        // The mixins are added first, before any service below is exposed through the registry.
        // Each call pairs a model type with its mixin class from JsonMixins.
        jsonService.addMixIn(FoAmmoFields.class, JsonMixins.FoAmmoFieldsMixIn.class);
        jsonService.addMixIn(FmEffect.class, JsonMixins.FmEffectMixIn.class);
        jsonService.addMixIn(MethodOfControl.class, JsonMixins.MethodOfControlMixIn.class);
        jsonService.addMixIn(GunId.class, JsonMixins.GunIdMixIn.class);
        jsonService.addMixIn(PendingCommand.class, JsonMixins.PendingCommandMixIn.class);

        //Register to receive STC Connection events.
        gunStcConnectionHandler.listenForStcConnectionChanges(true);

        //Register Notification Providers
        notificationService.registerNotificationProvider(gunFirePlanNotificationProvider);
        // Each provider is registered one call at a time with the same notification service; the
        // fire plan provider, registered just above, comes first.
        notificationService.registerNotificationProvider(gunFireMissionNotificationProvider);
        notificationService.registerNotificationProvider(rejectedGunFireMissionNotificationProvider);
        notificationService.registerNotificationProvider(gunStatusNotificationProvider);
        notificationService.registerNotificationProvider(fcsIntegrationNotificationProvider);
        notificationService.registerNotificationProvider(fcsNotificationProvider);

        // The second argument is the type each instance is registered as. The interface type is
        // used, not the concrete class of the injected object.
        registry.registerService(fcsClientService, FcsClientService.class);
        registry.registerService(gunCommanderClientService, GunCommanderClientService.class);
        registry.registerService(gunStatusClientService, GunStatusClientService.class);
        // Both plugins are registered under AttachmentPlugin, so the registry receives two entries
        // of the same type from this loader.
        registry.registerService(fcsAttachmentPlugin, AttachmentPlugin.class);
        registry.registerService(metAttachmentPlugin, AttachmentPlugin.class);
    }
}
