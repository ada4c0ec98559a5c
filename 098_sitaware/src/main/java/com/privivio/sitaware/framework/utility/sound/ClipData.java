package com.privivio.sitaware.framework.utility.sound;

import javax.sound.sampled.Clip;

/**
 * Used to bundle sound clips with priorities to create a natural order among the
 * clips added to the playing queue.
 */
@Deprecated
class ClipData implements Comparable<ClipData> {
    private Clip soundClip;
    private ClipPriority clipPriority;
    /**
     * Final, so the close-after-play decision is fixed when the clip is queued.
     */
    private final boolean closeAfterPlay;

    /**
     * Creates a new ClipData
     * @param clip the clip to be played. It should have been previously opened.
     * @param priority the priority of the clip, which effects the order in which clips
     * are played.
     */
    public ClipData(Clip clip, ClipPriority priority) {
        // Defaults to keeping the clip open so it can be queued and played again.
        this(clip, priority, false);
    }
    /**
     * Creates a new ClipData
     * @param clip the clip to be played. It should have been previously opened.
     * @param priority the priority of the clip, which effects the order in which clips
     * are played.
     * @param closeAfterPlay Flag determining if the clip should be closed after playing finishes
     */
    public ClipData(Clip clip, ClipPriority priority, boolean closeAfterPlay) {
        this.soundClip = clip;
        this.clipPriority = priority;
        this.closeAfterPlay = closeAfterPlay;
    }
    
    /**
     * Gets the clip to play.
     * @return the clip to play
     */
    public Clip getClip() {
        return soundClip;
    }
    
    /**
     * Gets the clip priority.
     * @return the clip priority
     */
    public ClipPriority getClipPriority() {
        return clipPriority;
    }
    
    /**
     * Gets a flag indicating if the clip should be closed after playing.
     * @return true if the clip should be closed; otherwise false.
     */
    public boolean isCloseAfterPlay() {
        return closeAfterPlay;
    }

    // Reversed so that the priority queue yields the highest priority first
    @Override
    public int compareTo(ClipData o) {
        // A negative result puts the higher priority first, e.g. HIGH before LOW. Clips of equal
        // priority have no guaranteed order in a PriorityBlockingQueue. A null priority throws
        // here, so callers replace null with LOW before constructing.
        return o.getClipPriority().compareTo(clipPriority);
    }
    
}
