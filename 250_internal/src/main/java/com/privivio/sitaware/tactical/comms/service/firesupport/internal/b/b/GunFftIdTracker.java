/*
 * Keeps gun fire missions pointing at the FFT id each gun track currently has. As a gun observer,
 * it records the last FFT id seen per track; when a gun arrives with a new or changed id, it
 * rewrites every matching fire mission in the DCS. As a fire mission observer, it checks missions
 * this node is responsible for and resolves any gun track whose recorded id differs from the one
 * in the mission. All work runs under the shared service lock, and the nested synchronisation in
 * resolveFftIdCollisions works because Java monitors are reentrant.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internal.b.b;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.processor.DcsObjectProcessorBuilder;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FftGunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.Gun;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireServiceUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireSupportCache;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObject;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.FireMissionPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.observer.FireMissionsObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.observer.GunObserver;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GunFftIdTracker implements GunObserver, FireMissionsObserver
{
    private static final Logger log = LoggerFactory.getLogger(GunFftIdTracker.class);
    /**
     * Filled only by gunAdded and gunUpdated and never cleared, so a deleted gun's last FFT id
     * stays here.
     */
    private final HashMap<Id, Long> fftIdByTrackId = new HashMap();
    /**
     * Package-private, together with ownTrackId, so GunCollisionFilter can read them.
     */
    FireSupportCache fireSupportCache;
    private final NetworkServiceFactory networkServiceFactory;
    private final int qosPriority;
    Id ownTrackId;
    private final Object serviceLock;
    public static boolean abortLoops;

    public GunFftIdTracker(FireSupportCache cache, NetworkServiceFactory networkServiceFactory, int qosPriority,
                           Id ownTrackId, Object serviceLock)
    {
        this.fireSupportCache = cache;
        this.networkServiceFactory = networkServiceFactory;
        this.qosPriority = qosPriority;
        this.ownTrackId = ownTrackId;
        this.serviceLock = serviceLock;
    }

    public void gunAdded(Gun added)
    {
        synchronized (this.serviceLock)
        {
            Id trackId = FireServiceUtil.getTrackId(added);
            if (trackId != null)
            {
                // Resolution runs only when the track is unseen or its id has changed. With track
                // T recorded as 5, a gun for T with id 7 resolves T to 7 and then records 7; a
                // repeat with 7 does nothing.
                Long b = this.fftIdByTrackId.get(trackId);
                if (b == null || b.longValue() != added.getFftId())
                {
                    this.resolveFftIdCollisions(trackId, added.getFftId());
                }

                // The id is recorded even when resolution could not reach the DCS, so a later
                // update with the same id does not retry it.
                this.fftIdByTrackId.put(trackId, Long.valueOf(added.getFftId()));
            }

        }
    }

    public void gunUpdated(Gun updated)
    {
        this.gunAdded(updated);
    }

    public void gunDeleted(long id)
    {
    }

    public void fmAdded(FireMission fireMission)
    {
        boolean b = abortLoops;
        synchronized (this.serviceLock)
        {
            // Only missions this node is responsible for are examined.
            if (FireServiceUtil.isResponsibleForFm(fireMission, this.ownTrackId, this.fireSupportCache))
            {
                ArrayList trackIds = this.collectTrackIds(fireMission);
                Iterator iterator = trackIds.iterator();

                do
                {
                    if (!iterator.hasNext())
                    {
                        break;
                    }

                    Id trackId = (Id) iterator.next();
                    // The map lookup cannot be null, because collectTrackIds returns only tracks
                    // that have an entry. Each track triggers a fresh DCS query, so other missions
                    // with the same stale gun are fixed too, and a track listed twice is resolved
                    // twice.
                    this.resolveFftIdCollisions(trackId, this.fftIdByTrackId.get(trackId).longValue());
                }
                while (!b);
            }

        }
    }

    public void fmUpdated(FireMission fireMission)
    {
        this.fmAdded(fireMission);
    }

    public void fmDeleted(Id fireMissionId)
    {
    }

    // Points the gun fire missions of the given gun track at its current FFT id.
    private void resolveFftIdCollisions(Id trackId, long fftId)
    {
        boolean b = abortLoops;
        synchronized (this.serviceLock)
        {
            Dcs<FireDcsObject, FireDcsObjectId> dcs = FireServiceUtil.tryGetDcs( (Dcs<FireDcsObject, FireDcsObjectId>) null,
                    this.networkServiceFactory, this.qosPriority);
            if (dcs == null)
            {
                log.error("DCS not available.");
            }
            else
            {
                Iterator iterator = this.findAffectedObjects(trackId, fftId, dcs).iterator();

                while (true)
                {
                    while (iterator.hasNext())
                    {
                        FireDcsObject fireDcsObject = (FireDcsObject) iterator.next();
                        // The cast holds because GunCollisionFilter admits only fire mission
                        // payloads.
                        FireMission fireMission = ( (FireMissionPayload) (Object) fireDcsObject.getPayload()).getFireMission();
                        GunFireMission mission = this.findGunFireMission(trackId, fireMission);
                        // The filter already required a gun fire mission with a mismatch; the
                        // check is repeated on the mission just read, before it is changed.
                        if (!this.fftIdMatches(fftId, mission))
                        {
                            // The mission object from the consistency set is changed in place,
                            // then sent as both old and new value to the forced update.
                            mission.setGunId(new FftGunId(fftId));

                            try
                            {
                                FireServiceUtil.forceUpdateFireMission(fireMission, fireMission, dcs, this.qosPriority);
                            }
                            catch (ExecutionException ex)
                            {
                                log.error("Unable to update Fire Mission responsible after FftId collision on Guns", ex);
                            }
                            catch (InterruptedException ex)
                            {
                                log.error("Unable to update Fire Mission responsible after FftId collision on Guns", ex);
                                Thread.currentThread().interrupt();
                            }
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

    private List<FireDcsObject> findAffectedObjects(Id trackId, long fftId, Dcs<FireDcsObject, FireDcsObjectId> dcs)
    {
        return (List)dcs.getProcessedConsistencySet(
                DcsObjectProcessorBuilder.<FireDcsObject>create().filter(
                        new GunCollisionFilter(this, trackId, fftId)
                )
                .toArrayList());
    }

    /**
     * A missing gun fire mission counts as matching, so callers treat having no mission for this
     * gun as nothing to fix.
     */
    boolean fftIdMatches(long fftId, GunFireMission gunFm)
    {
        return gunFm == null || FireServiceUtil.getGfmFftId(gunFm) == fftId;
    }

    /**
     * Returns the first gun fire mission that is a gun STC and belongs to the given track, or null
     * if none does.
     */
    GunFireMission findGunFireMission(Id trackId, FireMission mission)
    {
        boolean b = abortLoops;
        Iterator iterator = mission.getGunFireMissions().iterator();

        do
        {
            if (!iterator.hasNext())
            {
                return null;
            }

            GunFireMission gunFireMission = (GunFireMission) iterator.next();
            if (FireServiceUtil.isGunStc(gunFireMission) && trackId.equals(FireServiceUtil.getTrackId(gunFireMission)))
            {
                return gunFireMission;
            }
        }
        while (!b);

        return null;
    }

    /**
     * Gathers, in mission order, the track ids whose recorded FFT id differs from the one in the
     * mission; duplicates are kept.
     */
    private ArrayList<Id> collectTrackIds(FireMission mission)
    {
        boolean b = abortLoops;
        ArrayList list = new ArrayList();
        Iterator iterator = mission.getGunFireMissions().iterator();

        while (iterator.hasNext())
        {
            GunFireMission gfm = (GunFireMission) iterator.next();
            if (this.hasStaleFftId(gfm))
            {
                list.add(FireServiceUtil.getTrackId(gfm));
            }

            if (b)
            {
                break;
            }
        }

        return list;
    }

    private boolean hasStaleFftId(GunFireMission gfm)
    {
        Id trackId = FireServiceUtil.getTrackId(gfm);
        // A gun fire mission is stale only if it has a track id, is a gun STC, and that track has
        // a recorded id different from its own. For example, recorded 7 against mission id 5 is
        // stale, while an unrecorded track never is.
        return trackId != null && FireServiceUtil.isGunStc(gfm)
                && this.fftIdByTrackId.containsKey(trackId)
                && FireServiceUtil.getGfmFftId(gfm) != this.fftIdByTrackId.get(trackId).longValue();
    }
}
