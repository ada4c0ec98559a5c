package com.privivio.sitaware.tactical.comms.videoserver.internal.feedpublisher;

import com.privivio.sitaware.framework.utility.io.FileTools;
import com.privivio.sitaware.tactical.comms.videoserver.api.feedpublisher.FeedSubscriber;
import com.privivio.sitaware.tactical.comms.videoserver.common.feedrepo.FeedRepo;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The {@link FeedPublisherNotifier} class is responsible for parsing changes to playlist-files and notifying
 * subscribers of new videos.
 */
public class FeedPublisherNotifier {

    private static final Logger logger = LoggerFactory.getLogger(FeedPublisherNotifier.class);
    private final FeedPublisherModel model;
    private final FeedRepo feedRepo;

    public FeedPublisherNotifier(FeedPublisherModel model, FeedRepo feedRepo){
        this.model = model;
        this.feedRepo = feedRepo;
    }

    /**
     * Update the contents of the playlist-file in the model and notify subscribers of any new video-chunks.
     * <p>
     * The method checks whether the required playlist has any cached content and extracts new VideoFiles from it.
     * These new Video files are packed in ByteBuffers and subscribers are notified through the
     * {@link FeedSubscriber#newVideoChunk} method, or are logged if they cannot be accessed.
     * @param playlist path to be updated and notify about
     * @param feedId of feed to which playlist-path is associated
     * @throws IOException if reading the playlist file fails
     */
    public void updatePlaylistAndNotifySubscribers(Path playlist, UUID feedId) throws IOException {
        // Every non-tag line must use legal filename characters and end in ".ts". One bad line
        // aborts the whole update before the cache changes. An empty line inside the file also
        // aborts, while split drops trailing empty lines.
        List<String> playlistContent = getPlaylistContent(playlist);
        for (String line: playlistContent){
            if (!line.startsWith("#") && (!FileTools.areFilenameCharactersLegal(line) || !line.endsWith(".ts"))) {
                logger.error("Invalid file or path in playlist {}: {}.", playlist, line);
                return;
            }
        }

        List<String> currentVideoFileNames = playlistContent.stream()
                .filter(line -> !line.startsWith("#") && !line.equals(""))
                .collect(Collectors.toList());


        List<String> discontinuedVideoFileNames = getDiscontinuedVideoFiles(playlistContent);

        List<VideoFile> currentVideoFiles = currentVideoFileNames.stream()
                .map(filename -> new VideoFile(filename, discontinuedVideoFileNames.contains(filename)))
                .collect(Collectors.toList());

        // New files are the current files minus the cached ones. Example: cached [a.ts, b.ts] and
        // current [b.ts, c.ts] give [c.ts].
        List<VideoFile> oldVideoFiles = model.hasPlaylistContentFor(playlist)
                ? model.getPlaylistsContent(playlist) : Collections.emptyList();

        List<VideoFile> newVideoFiles = currentVideoFiles.stream()
                .filter(video -> !oldVideoFiles.contains(video))
                .collect(Collectors.toList());

        // The cache is updated even when there are no subscribers, so later subscribers can be
        // replayed the current list.
        model.putPlaylistsContent(playlist, currentVideoFiles);

        Set<FeedSubscriber> subscribers = model.getSubscribers(feedId);

        if (subscribers == null || subscribers.isEmpty()){
            return;
        }

        notifySubscribers(newVideoFiles, playlist, subscribers, feedId);
    }

    /**
     * Reads the playlist pointed to by path and returns its contents as a List.
     * @param playlist path be the path to the playlist to be read.
     * @return the lines of the playlist file.
     * @throws IOException if feedRepo throws an exception upon reading the playlist.
     */
    private List<String> getPlaylistContent(Path playlist) throws IOException {
            ByteBuffer playlistByteBuffer = feedRepo.readData(playlist, null, null);
            byte[] byteBufferArray = new byte[playlistByteBuffer.remaining()];
            playlistByteBuffer.get(byteBufferArray);
            // Splits on both LF and CRLF line endings.
            return Arrays.asList(new String(byteBufferArray, StandardCharsets.UTF_8).split("\\r?\\n"));
    }

    /**
     * Notifies the provided @FeedSubscriber@s on any new VideoFiles from the playlist pointed to in the repo model.
     */
    public void notifySubscribers(List<VideoFile> newVideoFiles, Path playlist, Set<FeedSubscriber> subscribers, UUID feedId){
        // Each segment is read once and the same buffer is passed to every subscriber. A failed
        // read skips only that segment.
        for (VideoFile video : newVideoFiles){
            ByteBuffer newVideoData;
            try {
                newVideoData = feedRepo.readData(Paths.get(feedId.toString(), video.getFilename()), null, null);
                for (FeedSubscriber subscriber : subscribers) {
                    notifySubscriber(subscriber, newVideoData, newVideoData.capacity(), video.isDiscontinued());
                }
            } catch (IOException e){
                logger.debug("Caught exception while accessing file {}, pointed to by {}", video, playlist, e);
            }
        }
    }


    /**
     * Notifies given @FeedSubscriber@ of the new {@link VideoFile} and logging any exceptions thrown by
     * the subscriber.
     */
    private void notifySubscriber(FeedSubscriber subscriber, ByteBuffer videoFile, long size , boolean discontinuous){
        // Exceptions are caught per subscriber, so one failing subscriber does not stop delivery
        // to the others.
        try{
            subscriber.newVideoChunk(videoFile, size, discontinuous);
        } catch (Exception e){
            logger.debug("Caught exception while notifying subscriber", e);
        }
    }

    /**
     * A discontinuity tag marks the next non-tag line; other tags in between are skipped. Example:
     * "#EXT-X-DISCONTINUITY", "#EXTINF:2.0,", "b.ts" marks b.ts.
     */
    private List<String> getDiscontinuedVideoFiles(List<String> playlist) {
        List<String> discontinuedFiles = new ArrayList<>();
        boolean flagFound = false;

        for(String line : playlist) {
            if(flagFound) {
                // Add if it's a filename and reset flag
                if(!line.startsWith("#")) {
                    discontinuedFiles.add(line);
                    flagFound = false;
                }
            } else {
                //See if the current line is discontinuation tag
                flagFound = line.startsWith("#EXT-X-DISCONTINUITY");
            }
        }

        return discontinuedFiles;
    }

}
