package com.privivio.sitaware.framework.utility.io;

import com.privivio.sitaware.framework.utility.ProgressIndicator;

/**
 * Ensures that the chunk count set by one nested ProgressIndicator, is recalculated to the chunk count that is to be 
 * added to another Progress indicator.
 *
 */
public class RecalcProgressIndicator implements ProgressIndicator{

    private final ProgressIndicator progressIndicator;
    /**
     * Multiplier applied to every added chunk before it reaches the wrapped indicator. All other
     * calls pass straight through unchanged.
     */
    private final double chunkFactor;
    /**
     * Fractional part of scaled chunks not yet passed on to the wrapped indicator.
     */
    private double chunkRemainder;
    
    /**
     * Construct with a factor in which to multiply chunks, and a ProgressIndicator in which to add the recalculated chunks.
     * 
     * @param chunkFactor the chunkfactor to multiply the added chunks with.
     * @param progressIndicator the ProgressIndicator in which to add the recalculated chunks.
     */
    public RecalcProgressIndicator(double chunkFactor, ProgressIndicator progressIndicator) {
        this.chunkFactor = chunkFactor;
        this.progressIndicator = progressIndicator;
    }
    
    @Override
    public void cancel() {
        progressIndicator.cancel();
    }

    @Override
    public boolean isCancelled() {
        return progressIndicator.isCancelled();
    }

    @Override
    public void setFinished() {
        progressIndicator.setFinished();
    }

    @Override
    public String addMessage(String msg) {
        return progressIndicator.addMessage(msg);
    }

    @Override
    public void clearMessages() {
        progressIndicator.clearMessages();
    }

    @Override
    public String setStatusText(String msg) {
        return progressIndicator.setStatusText(msg);
    }

    @Override
    public void addCompletionChunk(int chunk) {
        // The scaled chunk is truncated toward zero and the fractional part is carried over to the
        // next call, so many small chunks add up to the expected total.
        double scaledChunk = chunkFactor * chunk + chunkRemainder;
        int outerChunk = (int) scaledChunk;
        chunkRemainder = scaledChunk - outerChunk;
        progressIndicator.addCompletionChunk(outerChunk);
    }

    @Override
    public void setTotalChunks(long totalChunks) {
        // The total is forwarded unscaled; only added chunks are multiplied by the factor.
        progressIndicator.setTotalChunks(totalChunks);
    }    
}
