package com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg;

import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.ProcessHandler;
import com.zaxxer.nuprocess.NuProcess;
import com.zaxxer.nuprocess.codec.NuAbstractCharsetHandler;

import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CoderResult;

/**
 * Non-blocking implementation of {@link NuAbstractCharsetHandler}
 */
public class DesktopNuAbstractCharsetHandler extends NuAbstractCharsetHandler {

    private final ProcessHandler handler;

    public DesktopNuAbstractCharsetHandler(ProcessHandler handler) {
        // Process output is decoded with the platform default charset, so non-ASCII output depends
        // on the host locale.
        super(Charset.defaultCharset());
        this.handler = handler;
    }

    /**
     * Called once for each chunk of data decoded from the stdout stream
     *
     * @param buffer the decoded characters
     * @param eof end of file
     * @param decoderResult the result of the read
     */
    @Override
    protected void onStdoutChars(CharBuffer buffer, boolean eof, CoderResult decoderResult) {
        // The handler sees the buffer only during this call and should copy whatever it needs to
        // keep.
        handler.onStdout(buffer);
        // Marks every character as consumed, so the base class does not pass the same characters
        // again with the next chunk.
        buffer.position(buffer.limit());
    }

    /**
     * Called once for each chunk of data decoded from the stderr stream
     *
     * @param buffer the decoded characters
     * @param eof   end of file
     * @param decoderResult the result of the read
     */
    @Override
    protected void onStderrChars(CharBuffer buffer, boolean eof, CoderResult decoderResult) {
        handler.onStderr(buffer);
        buffer.position(buffer.limit());
    }

    /**
     * Called once to register the exit code
     *
     * @param exitCode exit code for process
     */
    @Override
    public void onExit(int exitCode) {
        handler.onExit(exitCode);
    }

    /**
     * Called once to indicate the start of the process
     *
     * @param nuProcess provides native OS process invocation
     */
    @Override
    public void onStart(NuProcess nuProcess) {
        handler.onStart();
    }
}
