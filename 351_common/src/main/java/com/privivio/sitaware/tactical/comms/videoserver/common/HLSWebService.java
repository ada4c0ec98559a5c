package com.privivio.sitaware.tactical.comms.videoserver.common;

import com.fasterxml.jackson.databind.util.ByteBufferBackedInputStream;
import com.privivio.sitaware.framework.utility.io.FileTools;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.videoserver.common.feedrepo.FeedRepo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class handles requests for files which are part of a HTTP Live Streaming stream, i.e. a playlist and
 * MPEG-TS files.
 */
public class HLSWebService {
    private static final Logger logger = LoggerFactory.getLogger(HLSWebService.class);



    private static final String BYTES = "bytes";
    /**
     * The whole header value must start with "bytes="; anything else is answered with 416.
     */
    public static final String START_OF_RANGE_STRING = BYTES + "=.*";
    /**
     * Matches only "start-end" or "start-" spans; suffix ranges such as "-500" never match. For
     * "bytes=0-99,200-" the spans found are "0-99" and "200-".
     */
    public static final Pattern BYTE_RANGE_PATTERN = Pattern.compile("(\\d+-\\d*)");
    private static final String HLS_PLAYLIST_FILE_EXTENSION = ".m3u8";
    private static final String MPEG_TS_FILE_EXTENSION = ".ts";

    private static final String MEDIA_TYPE_HLS_PLAYLIST = "application/x-mpegURL";
    private static final String MEDIA_TYPE_MPEG_TS = "video/MP2T";

    private static final String ACCEPT_RANGES = "Accept-Ranges";
    private static final String CONTENT_RANGE = "Content-Range";
    private static final String CONTENT_LENGTH = "Content-Length";

    private static final int PARTIAL_CONTENT = 206;
    private static final int RANGE_NOT_SATISFIABLE = 416;

    private final FeedRepo feedRepo;

    public HLSWebService(FeedRepo feedRepo) {
        this.feedRepo = feedRepo;
    }

    /**
     * Gets a file (playlist or transport stream). If a range header is included a response with part of the data is returned.
     *
     * @param feedId      designates a specific feed
     * @param file        designates a specific file from the feed
     * @param range       the requested range
     * @param _HLS_MSN not used
     * @param _HLS_PART not used
     * @return Status code 200 with file if successful, 206 (partial content) if range response,
     * 404 (Not found) if file was not found,
     * 416 (Range not satisfiable) if range was not valid,
     * 500 on other error
     */
    public Response getFile(String feedId, String file, String range, Integer _HLS_MSN, Integer _HLS_PART) {
        ArgumentValidation.assertNotNullOrEmpty("FeedId", feedId);
        ArgumentValidation.assertNotNullOrEmpty("File", file);
        // Both names are checked before they are joined into a path, so a request cannot name
        // anything outside the feed's own file names.
        if (FileTools.areFilenameCharactersLegal(feedId) && FileTools.areFilenameCharactersLegal(file)) {
            Response.ResponseBuilder serverResponse;
            List<Range> ranges = new ArrayList<>();

            if (range != null) {
                Matcher rangeMatcher = BYTE_RANGE_PATTERN.matcher(range);
                // find(0) must succeed once here so that the do-while below always starts with a
                // valid match.
                if (!range.matches(START_OF_RANGE_STRING) || !rangeMatcher.find(0)) {
                    return Response.status(Response.Status.fromStatusCode(RANGE_NOT_SATISFIABLE)).build();
                } else {
                    int idx = 0;
                    do {
                        // split drops trailing empty strings, so "200-" gives ["200"]; a length of
                        // 1 means the range is open-ended.
                        String[] bounds = rangeMatcher.group(1).split("-");
                        Long start;
                        Long end = null;
                        try {
                            start = Long.parseLong(bounds[0]);
                            if (bounds.length == 2) {
                                end = Long.parseLong(bounds[1]);
                            }
                        } catch (NumberFormatException e) {
                            return Response.status(Response.Status.fromStatusCode(RANGE_NOT_SATISFIABLE)).build();
                        }
                        // An end equal to the start is allowed and asks for exactly one byte.
                        if (end != null && end < start) {
                            return Response.status(Response.Status.fromStatusCode(RANGE_NOT_SATISFIABLE)).build();
                        }
                        // The search resumes after the current match, which picks up the next
                        // comma-separated range.
                        idx = rangeMatcher.end();
                        ranges.add(new Range(start, end));
                    } while (rangeMatcher.find(idx)); // Find next range.
                    logger.debug("Got ranges: \"{}\" -> {}", range, ranges);
                }
            }

            String contentType = getContentType(file);
            serverResponse = constructResponse(feedId, file, ranges, contentType);

            // Accept-Ranges is added to every built response, including 404 and 500 from
            // constructResponse.
            return serverResponse
                    .header(ACCEPT_RANGES, BYTES)
                    .build();
        } else {
            throw new IllegalArgumentException("Illegal path");
        }
    }

    private Response.ResponseBuilder constructResponse(String feedId, String file, List<Range> ranges, String contentType) {
        Response.ResponseBuilder serverResponse;
        // The path is relative (feedId/file); the repository resolves it against its own folder.
        Path fullFilePath = Paths.get(feedId, file);
        try {
            // Only the first range is served, even though every range was parsed and checked
            // above.
            if (!ranges.isEmpty()) {
                serverResponse = createResponseBuilderForRange(fullFilePath, ranges.get(0), contentType);
            } else {
                ByteBufferBackedInputStream bufferedInputStream = new ByteBufferBackedInputStream(feedRepo.readData(fullFilePath, null, null));
                serverResponse = Response.ok(bufferedInputStream).type(contentType);
            }
        } catch (FileNotFoundException exception) {
            // This catch must stay before the IOException catch, because FileNotFoundException is
            // a subclass of it.
            serverResponse = Response.status(Response.Status.NOT_FOUND);
        } catch (IOException exception) {
            serverResponse = Response.status(Response.Status.INTERNAL_SERVER_ERROR);
        }
        return serverResponse;
    }

    private Response.ResponseBuilder createResponseBuilderForRange(Path filePath, Range range, String contentType) throws IOException {
        Response.ResponseBuilder serverResponse;
        long fileSize = feedRepo.getDataSize(filePath);

        // Both bounds must lie inside the file. For a 1000-byte file, "bytes=0-999" is served and
        // "bytes=0-1000" gets 416.
        if (range.start >= fileSize || (range.hasEnd() && range.end >= fileSize)) {
            serverResponse = Response.status(Response.Status.fromStatusCode(RANGE_NOT_SATISFIABLE));
        } else {
            serverResponse = Response.status(PARTIAL_CONTENT);

            ByteBuffer data = feedRepo.readData(filePath, range.start, range.end);
            ByteBufferBackedInputStream dataStream = new ByteBufferBackedInputStream(data);

            // The end reported is derived from the buffer size, not the requested end. For a
            // 1000-byte file and "bytes=100-", 900 bytes give "bytes 100-999/1000".
            String contentRange = String.format("bytes %d-%d/%d", range.start, range.start + data.capacity() - 1, fileSize);

            serverResponse = serverResponse
                    .entity(dataStream)
                    .type(contentType)
                    .header(CONTENT_RANGE, contentRange)
                    .header(CONTENT_LENGTH, data.capacity());
        }
        return serverResponse;
    }

    /**
     * Gets a file (playlist or transport stream).
     *
     * @param feedId The id of the feed the file belongs to
     * @param file   Name of the file
     * @return Status code 200 with file if successful,
     * 404 (not found) if the file was not found on the server,
     * 500 on other error
     */
    public Response getFile(String feedId, String file) {
        return getFile(feedId, file, null, null, null);
    }

    /**
     * Matching is case-insensitive. Any other extension throws instead of returning a status, and
     * this runs only after the range header has already passed.
     */
    private String getContentType(String file) {
        if (file.toLowerCase(Locale.ENGLISH).endsWith(HLS_PLAYLIST_FILE_EXTENSION)) {
            return MEDIA_TYPE_HLS_PLAYLIST;
        }
        if (file.toLowerCase(Locale.ENGLISH).endsWith(MPEG_TS_FILE_EXTENSION)) {
            return MEDIA_TYPE_MPEG_TS;
        }
        throw new IllegalArgumentException("Not HTTP Live Streaming file");
    }

    /**
     * A null end means the range runs to the end of the file.
     */
    private class Range {

        private final Long start;
        private final Long end;

        public Range(Long start, Long end) {
            this.start = start;
            this.end = end;
        }

        @Override
        public String toString() {
            return "Range{" +
                    "start=" + start +
                    ", end=" + end +
                    '}';
        }


        boolean hasEnd() {
            return this.end != null;
        }
    }
}
