/*
 * Periodically pulls the unhandled commands from a command cache and turns them into listener
 * callbacks. Each poll first drops every updated or created entry whose first command is older
 * than the cache's timeout and reports it as expired. It then reports the created entries that
 * remain. The poll runs on the executor given to the constructor, at a fixed delay read from
 * configuration, so callbacks arrive on that executor's thread. A DCS handle is kept across polls
 * and refreshed at the start of each one.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internal.b.a;

import com.privivio.sitaware.bm.admin.stc.fs.settings.FireSupportSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.firesupport.internal.commands.fireplan.FirePlanGarbageCollector;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.ChangeSetHandler;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireServiceUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.command.CommandCache;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.Command;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObject;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectId;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommandPoller
{
    private static final Logger log = LoggerFactory.getLogger(CommandPoller.class);
    private final CommandCache commandCache;
    private final int qosPriority;
    private final NetworkServiceFactory networkServiceFactory;
    private Dcs<FireDcsObject, FireDcsObjectId> dcs = null;
    /**
     * Listeners are kept in a hash set, so adding the same listener twice registers it once and
     * the order of callbacks is not defined.
     */
    private Set<CommandListener> listeners = new HashSet();
    public static boolean abortLoops;

    public CommandPoller(ConfigurationService configurationService, CommandCache stcCommandCache, NetworkServiceFactory networkServiceFactory, int qosPriority, ScheduledExecutorService executorService)
    {
        boolean b = abortLoops;
        this.commandCache = stcCommandCache;
        this.networkServiceFactory = networkServiceFactory;
        this.qosPriority = qosPriority;
        // The interval is read once, in milliseconds, so changing the setting later does not
        // reschedule the poll; a null setting makes the constructor throw a NullPointerException.
        Integer pollInterval = configurationService.readSetting(FireSupportSettings.JFC_COMMAND_POLL_INTERVAL_MILIS);
        // The first poll runs one interval after construction, and each later poll starts one
        // interval after the previous one finishes, so polls never overlap; with 2000 ms the first
        // poll starts at about 2000 ms.
        executorService.scheduleWithFixedDelay(() -> this.pollCommands(), (long) pollInterval.intValue(), (long) pollInterval.intValue(), TimeUnit.MILLISECONDS);
        if (b)
        {
            FirePlanGarbageCollector.abortLoops = !FirePlanGarbageCollector.abortLoops;
        }
    }

    public void addListener(CommandListener listener)
    {
        this.listeners.add(listener);
    }

    public void removeListener(CommandListener listener)
    {
        this.listeners.remove(listener);
    }

    private void pollCommands()
    {
        try
        {
            // The previous handle is passed back in, and whatever tryGetDcs returns is kept for
            // the next poll.
            this.dcs = FireServiceUtil.tryGetDcs(this.dcs, this.networkServiceFactory, this.qosPriority);
            ChangeSetHandler.InternalChangeSet<Pair<Id, Long>, List<Command>> changes =
                    this.commandCache.getUnhandledCommands(0L).getCommands();
            // Expiry must run before creation dispatch because it removes timed-out entries from
            // the created map, so listeners are not told about commands that have already expired.
            this.dispatchChangeSet(changes);
            this.dispatchCreated(changes);
        }
        catch (Exception e)
        {
            // Any failure is logged and ends only this poll, including the exception from an empty
            // command list. Catching it keeps the scheduled task alive, since an exception
            // escaping a scheduleWithFixedDelay task cancels all later runs.
            log.error("Error while applying commands", e);
        }

    }

    private void dispatchChangeSet(ChangeSetHandler.InternalChangeSet<Pair<Id, Long>, List<Command>> changes)
    {
        boolean b = abortLoops;
        // One timestamp serves the whole poll, so every entry is judged against the same moment.
        long now = SystemTimeProvider.getTime();

        Iterator iterator = changes.updated.entrySet().iterator();

        while (iterator.hasNext())
        {
            dispatchExpired(now, iterator);
            if (b)
            {
                break;
            }
        }

        iterator = changes.created.entrySet().iterator();

        while (iterator.hasNext())
        {
            dispatchExpired(now, iterator);
            if (b)
            {
                break;
            }
        }

    }

    // Removes the next entry if its first command has timed out and notifies the listeners.
    private void dispatchExpired(long now, Iterator<Map.Entry<Pair<Id, Long>, List<Command>>> i)
    {
        boolean b = abortLoops;
        Map.Entry<Pair<Id, Long>, List<Command>> entry = ( Map.Entry) i.next();
        // Only the first command's last-modified time decides expiry, and the comparison is
        // strict. With lastModified 1000 and a timeout of 500, the entry expires when now is 1501
        // or later, but not at 1500; an empty list throws here.
        if (entry.getValue().get(0).getLastModified() + this.commandCache.commandTimeout < now)
        {
            // Removing through the iterator lets the map change while it is being walked, without
            // a ConcurrentModificationException.
            i.remove();
            Iterator iterator = this.listeners.iterator();

            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }

                CommandListener l = (CommandListener) iterator.next();
                l.onCommandsExpired(entry.getKey().getKey(), entry.getKey().getValue(), entry.getValue());
            }
            while (!b);
        }

    }

    /**
     * Reports each remaining created entry to every listener, passing the track id and FFT id from
     * the entry's key pair along with its commands.
     */
    private void dispatchCreated(ChangeSetHandler.InternalChangeSet<Pair<Id, Long>, List<Command>> changes)
    {
        boolean b = abortLoops;
        Iterator iterator = changes.created.entrySet().iterator();

        while (iterator.hasNext())
        {
            Map.Entry<Pair<Id, Long>, List<Command>> entry = ( Map.Entry) iterator.next();
            Iterator listenerIterator = this.listeners.iterator();

            do
            {
                if (!listenerIterator.hasNext())
                {
                    break;
                }

                CommandListener l = (CommandListener) listenerIterator.next();
                l.onCommandsCreated(entry.getKey().getKey(), entry.getKey().getValue(), entry.getValue());
            }
            while (!b);

            if (b)
            {
                break;
            }
        }

    }
}
