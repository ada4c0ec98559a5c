/*
 * Reacts to a change of this installation's short id by moving responsibility on the fire missions
 * and fire plans this node is responsible for to the new id. Holding the service lock passed in,
 * it looks up a DCS handle and selects the affected objects with a ResponsibilityFilter. It then
 * rewrites the responsible id on each object and forces the change back through the DCS. The
 * filter reads the own track id and the cache from this object's package-private fields and calls
 * hasNoFireMission.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internal.b.b;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.installation.ShortInstallationIdChangeListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.processor.DcsObjectProcessorBuilder;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireServiceUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireSupportCache;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.fireplan.FirePlanDto;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObject;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.FireMissionPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.FirePlanPayload;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FftIdCollisionHandler implements ShortInstallationIdChangeListener<Integer>
{
    private static final Logger log = LoggerFactory.getLogger(FftIdCollisionHandler.class);
    private final Object serviceLock;
    private final NetworkServiceFactory networkServiceFactory;
    private final int qosPriority;
    /**
     * Package-private, together with the cache below, so that ResponsibilityFilter can read them.
     */
    Id ownTrackId;
    FireSupportCache fireSupportCache;

    public FftIdCollisionHandler(Object serviceLock, NetworkServiceFactory networkServiceFactory, int qosPriority, Id ownTrackId, FireSupportCache fireSupportCache)
    {
        this.serviceLock = serviceLock;
        this.networkServiceFactory = networkServiceFactory;
        this.qosPriority = qosPriority;
        this.ownTrackId = ownTrackId;
        this.fireSupportCache = fireSupportCache;
    }

    @Override
    public void shortInstallationIdChanged(Integer newFftId)
    {
        boolean b = GunFftIdTracker.abortLoops;
        // The whole rewrite holds the service lock, so other code synchronising on the same object
        // cannot see half-updated responsibilities.
        synchronized (this.serviceLock)
        {
            // A null previous handle forces a fresh lookup on every change; if none is available,
            // the change is only logged and nothing here retries it.
            Dcs<FireDcsObject, FireDcsObjectId> dcs = FireServiceUtil.tryGetDcs(( Dcs<FireDcsObject, FireDcsObjectId>) null,
                    this.networkServiceFactory, this.qosPriority);
            if (dcs == null)
            {
                log.error("DCS not available.");
            }
            else
            {
                Iterator iterator = this.findAffectedObjects(dcs).iterator();

                while (true)
                {
                    while (iterator.hasNext())
                    {
                        FireDcsObject obj = (FireDcsObject) iterator.next();

                        // Failures are handled per object: a failed update is logged and the loop
                        // goes on with the next object, so one failing mission does not stop the
                        // rest.
                        try
                        {
                            // Payloads that are neither mission nor plan pass through untouched,
                            // and the filter admits only these two kinds anyway.
                            if ((Object) obj.getPayload() instanceof FireMissionPayload)
                            {
                                this.updateFireMissionResponsible(newFftId, dcs,
                                        ( (FireMissionPayload) (Object) obj.getPayload()).getFireMission());
                            }
                            else if (obj.getPayload() instanceof FirePlanPayload)
                            {
                                this.updateFirePlanResponsible(newFftId, dcs,
                                        ( (FirePlanPayload) obj.getPayload()).getFirePlanDto());
                            }
                        }
                        catch (ExecutionException ex)
                        {
                            log.error("Unable to update Fire Mission responsible after FftId collision", ex);
                        }
                        catch (InterruptedException ex)
                        {
                            log.error("Unable to update Fire Mission responsible after FftId collision", ex);
                            // The interrupt flag is set again so callers can still see it,
                            // although the loop continues with the remaining objects.
                            Thread.currentThread().interrupt();
                        }

                        if (b)
                        {
                            return;
                        }
                    }

                    return;
                }
            }
        }
    }

    private void updateFireMissionResponsible(Integer newFftId, Dcs<FireDcsObject, FireDcsObjectId> dcs, FireMission fireMission)
            throws ExecutionException, InterruptedException
    {
        // The Integer id is widened to long for the mission, while fire plans take it as an int;
        // the same object is passed as both old and new value to the forced update.
        fireMission.setFmResponsible(( long) newFftId);
        FireServiceUtil.forceUpdateFireMission(fireMission, fireMission, dcs, this.qosPriority);
    }

    private void updateFirePlanResponsible(Integer newFftId, Dcs<FireDcsObject, FireDcsObjectId> dcs, FirePlanDto dto)
    {
        dto.setFirePlanResponsible(newFftId.intValue());
        // This call declares no checked exceptions, so any exception it throws is not one of the
        // two caught above; it leaves the loop, and the remaining objects are not updated.
        FireServiceUtil.forceUpdateFirePlanDto(dto, dto, dcs, this.qosPriority);
    }

    private ArrayList<FireDcsObject> findAffectedObjects(Dcs<FireDcsObject, FireDcsObjectId> dcs)
    {
        // The filter runs over the DCS consistency set and the matches are collected with
        // toArrayList, which is what the cast relies on.
        return (ArrayList) dcs.getProcessedConsistencySet(DcsObjectProcessorBuilder.<FireDcsObject>create()
                .filter(new ResponsibilityFilter(this)).toArrayList());
    }

    /**
     * Lets the filter skip mission payloads that carry no mission before it dereferences one.
     */
    boolean hasNoFireMission(FireMissionPayload payload)
    {
        return payload.getFireMission() == null;
    }
}
