/*
 * Holds one clip to be queued, together with its priority and whether it should be closed once
 * played. Instances order by priority alone.
 */
package com.privivio.sitaware.framework.utilityjse.sound;

import javax.sound.sampled.Clip;

/**
 * Sound data.
 */
class  ClipData implements Comparable<ClipData>{
    private Clip soundClip;
    private ClipPriority clipPriority;
    private final boolean closeAfterPlay;

    public ClipData(Clip clip, ClipPriority priority, boolean closeAfterPlay){
        soundClip = clip;
        clipPriority = priority;
        this.closeAfterPlay=closeAfterPlay;
    }

    public Clip getClip(){
        return soundClip;
    }

    public ClipPriority getClipPriority(){
        return clipPriority;
    }

    public boolean isCloseAfterPlay() {
        return closeAfterPlay;
    }

    @Override
    public int compareTo(ClipData other) {
        // Ordering follows the declaration order of ClipPriority (LOW, MEDIUM, HIGH). A null
        // priority throws NullPointerException here, because the constructor does not check for
        // it.
        return clipPriority.compareTo(other.getClipPriority());
    }
}
