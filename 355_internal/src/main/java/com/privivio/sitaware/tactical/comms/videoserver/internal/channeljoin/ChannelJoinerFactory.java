/*
 * Wraps ChannelJoiner construction in an instance method; the given executor later runs the
 * joiner's selector loop.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.channeljoin;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

public class ChannelJoinerFactory {
    public ChannelJoiner createChannelJoiner(ExecutorService videoServerThread) throws IOException {
        return new ChannelJoiner(videoServerThread);
    }
}
