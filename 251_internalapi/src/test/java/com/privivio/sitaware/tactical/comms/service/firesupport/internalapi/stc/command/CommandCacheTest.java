/*
 * Checks that once a command in the cache has received its answer, a later run of the expiry task
 * reports nothing more for it. The cache is built on dynamic proxies, and every configuration
 * lookup returns 1000. Scheduled tasks are only recorded, so the test can run the expiry check by
 * hand. Executor tasks run at once on the calling thread, so observer calls reach results before
 * the assertions.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.command;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.Command;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObject;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.CommandRejected;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.RejectFm;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.CommandPayload;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

/**
 * A command waits in the cache for its result; the periodic expiry check times out only commands
 * that are still without one.
 */
class CommandCacheTest {

    @Test
    void aCommandWithAResultIsNotTimedOutLater() {
        List<Runnable> scheduled = new ArrayList<>();
        CommandCache cache = new CommandCache(
                proxy(ConfigurationService.class, (p, method, args) -> 1000),
                proxy(ScheduledExecutorService.class, (p, method, args) -> {
                    // Every call to the scheduled executor is taken to pass a Runnable first. The
                    // task is kept, not run, until the test calls it.
                    scheduled.add((Runnable) args[0]);
                    return null;
                }),
                proxy(ExecutorService.class, (p, method, args) -> {
                    ((Runnable) args[0]).run();
                    return null;
                }));
        List<Command> results = new ArrayList<>();
        cache.addObserver((commandId, command) -> results.add(command));
        Id fmId = DomainObjectFactory.createRandomId();

        // sent long before the timeout, then rejected by the responsible STC
        cache.putCommand(command(fmId, new RejectFm(fmId, 0, "fo", null, null, null)));
        cache.putCommand(command(fmId, new CommandRejected()));
        // Runs the first task the cache scheduled, which is the expiry check here.
        scheduled.get(0).run();

        // Exactly one notification is expected, the rejection. If the expiry run also raised a
        // timeout for the RejectFm, there would be two.
        assertEquals(1, results.size());
        assertInstanceOf(CommandRejected.class, results.get(0));
    }

    private static FireDcsObject command(Id fmId, Command command) {
        // Both calls use the same fmId, so the two payloads refer to the same mission.
        return new FireDcsObject(null, 1, new CommandPayload<>(fmId, 7, Collections.singletonList(command), null), 0);
    }

    private static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler handler) {
        // Builds a JDK dynamic proxy for one interface and routes every method call to handler, so
        // type must be an interface.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
