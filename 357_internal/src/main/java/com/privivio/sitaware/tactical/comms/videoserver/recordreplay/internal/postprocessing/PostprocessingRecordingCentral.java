/*
 * Holds the post-processing configuration (the recordings folder, the ffmpeg path and the feed
 * repository) and creates the objects that post-processing uses. These are process builders for
 * running commands, a context per recording folder, handlers bound to a context, and named
 * single-thread executors. Each factory method returns a new object, except getModel, which keeps
 * one model instance.
 */
package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.postprocessing;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.videoserver.common.feedrepo.FeedRepo;
import com.zaxxer.nuprocess.NuProcessBuilder;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class PostprocessingRecordingCentral {
    private final Path pathToRecordings;
    private final String ffmpegPath;
    private final FeedRepo feedRepo;
    private PostprocessingRecordingModel model;

    public PostprocessingRecordingCentral(Path pathToRecordings, String ffmpegPath, FeedRepo feedRepo) {
        this.pathToRecordings = pathToRecordings;
        this.ffmpegPath = ffmpegPath;
        this.feedRepo = feedRepo;
    }

    Path getVideoRecordingsPath() {
        return pathToRecordings;
    }

    String getFFmpegPath() {
        return ffmpegPath;
    }

    /**
     * The model is created on the first call, and every later call returns that same instance.
     */
    PostprocessingRecordingModel getModel() {
        if (model == null) {
            model = new PostprocessingRecordingModel();
        }
        return model;
    }

    NuProcessBuilder createNuProcessBuilder(List<String> args) {
        return new NuProcessBuilder(args);
    }

    PostprocessingRecordingContext createRecordingContext(Path recordingFolderPath) {
        return new PostprocessingRecordingContext(recordingFolderPath);
    }

    /**
     * Every handler gets the same feed repository that this central was constructed with.
     */
    PostprocessingRecordingHandler createPostprocessingRecordingHandler(PostprocessingRecordingContext context) {
        return new PostprocessingRecordingHandler(context, feedRepo);
    }

    /**
     * Delegates to ExecutorServiceFactory on each call, passing the given name.
     */
    ExecutorService getDedicatedSingleThreadExecutor(String name) {
        return ExecutorServiceFactory.getDedicatedSingleThreadExecutor(name);
    }
}
