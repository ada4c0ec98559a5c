package com.privivio.sitaware.framework.utility.sound;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.Semaphore;

import javax.sound.sampled.BooleanControl;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A sound clip player.
 *  
 * The player plays clips in priority order, with the highest
 * priority first.
 *  
 * The player may be stopped and started manually.
 * 
 * The player can be muted, which will result in future sounds
 * being muted. It is also possible to set the gain, in an interval
 * between 0 and 1 inclusive.
 *  
 * Call-backs informs interested listeners of changes to the sound
 * settings using the SoundPlayerListener. The appropriate action taken
 * by the listener to adjust the sound settings is at discretion of this
 * listener.
 *  
 * Use the get methods to retrieve the current gain and muted settings.
 * These methods will always reflect the latest settings set.
 * 
 * Player is thread safe.
 */
@Deprecated
public class SoundClipPlayer {
    private static final Logger logger = LoggerFactory.getLogger(SoundClipPlayer.class);

    /**
     * Bundle keys ErrorSound, WarningSound and InformationSound override the default wav file
     * names.
     */
    private static final ResourceBundleReader resourceBundleReader = new ResourceBundleReader(SoundClipPlayer.class.getClassLoader(), "Sound");

    /**
     * Only read or written inside the synchronized getInstance().
     */
    private static SoundClipPlayer instance = null;

    private volatile double gain = 1.0;
    private volatile boolean muted = false;
    private volatile ExecutorService executor;
    /**
     * 20 is only the initial capacity. A PriorityBlockingQueue grows without bound, so
     * remainingCapacity() in play() is always positive.
     */
    private volatile PriorityBlockingQueue<ClipData> clipQueue = new PriorityBlockingQueue<ClipData>(20);
    /**
     * A single permit is held from the start of a clip until its STOP event, so clips never
     * overlap.
     */
    private volatile Semaphore mutex = new Semaphore(1);

    /**
     * Volatile because the worker loop reads it on every iteration while stop() and start() write
     * it from other threads.
     */
    private volatile boolean done = false;
    /**
     * Copy-on-write lets fireSoundSettingsChanged iterate while listeners are added or removed.
     */
    private final List<SoundPlayerListener> listeners = new CopyOnWriteArrayList<SoundPlayerListener>();

    private volatile Clip errorClip;
    private volatile Clip informationClip;
    private volatile Clip warningClip;
            
    /**
     * Creates a new SoundClipPlayer and recommended to use {@link #getInstance()} to access the
     * player.
     */
    private SoundClipPlayer() {
        SoundClipLoader soundClipLoader = new SoundClipLoader(SoundClipPlayer.class.getClassLoader());
        // Load sound clips for Error, Warning and Information
        errorClip = soundClipLoader.loadSoundClip(resourceBundleReader.getString("ErrorSound", "Error.wav"));
        // A clip that fails to load leaves its field null, and play(BuiltInSoundClip) then returns
        // false for it.
        warningClip = soundClipLoader.loadSoundClip(resourceBundleReader.getString("WarningSound", "Warning.wav"));
        informationClip = soundClipLoader.loadSoundClip(resourceBundleReader.getString("InformationSound", "Information.wav"));
    }

    /**
     * Returns the default implementation of the SystematicSoundPlayer.
     * @return the default sound player.
     */
    public static synchronized SoundClipPlayer getInstance() {
        // Created and started once. Later calls return the same running player.
        if (instance == null) {
            instance = new SoundClipPlayer();
            instance.start();
        }
        return instance;
    }
    
    /**
     * Sets the output gain. 0 for min and 1 for max
     * @param gain The sound gain to set
     */
    public synchronized void setGain(double gain) {
        // The bounds are inclusive, so 0 and 1 are accepted.
        if (gain < 0 || gain > 1) {
            throw new IllegalArgumentException("Gain must be between 0 and 1 inclusive");
        }
        this.gain = gain;
        // Listeners run on the caller's thread while the player lock is held.
        fireSoundSettingsChanged();
    }
    
    /**
     * Gets the gain.
     * @return the gain
     */
    public synchronized double getGain() {
        return gain;
    }

    /**
     * Mutes or unmutes the player
     * @param muted Mutes the player if true, otherwise unmutes it. 
     */
    public synchronized void setMuted(boolean muted) {
        this.muted = muted;
        fireSoundSettingsChanged();
    }
    
    /**
     * Checks if the sound player is muted
     * @return true if the sound is muted
     */
    public synchronized boolean isMuted() {
        return muted;
    }

    /**
     * Plays a Built-In Sound Clip.
     * 
     * @param builtInSoundClip The built-in sound clip to play
     * @return true if the sound was queued for being played; false otherwise
     * @throws NullPointerException if the provided {@code builtInSoundClip} was {@code null}
     */
    public synchronized boolean play(BuiltInSoundClip builtInSoundClip) {
        if (builtInSoundClip == null) {
            throw new NullPointerException("builtInSoundClip may not be null");
        }

        Clip clip;
        ClipPriority clipPriority;

        switch (builtInSoundClip) {
            case InformationSound:
                clip = informationClip;
                clipPriority = ClipPriority.LOW;
                break;
            case WarningSound:
                clip = warningClip;
                clipPriority = ClipPriority.MEDIUM;
                break;
            case ErrorSound:
                clip = errorClip;
                clipPriority = ClipPriority.HIGH;
                break;
            default:
                throw new IllegalArgumentException("Unknown BuiltInSoundClip value: " + builtInSoundClip);
        }

        // Built-in clips are never closed after play so they can be reused for every alert.
        return clip != null && play(clip, clipPriority, false);
    }

    /**
     * Plays a sound clip. This method should be used when a user defined sound clip are to be played.
     * 
     * Instances of this class will play the provided {@link Clip#start()} method, when appropriate. It is important that
     * the specified {@code clip} is in a playable state, for example it has been opened by {@link javax.sound.sampled.AudioInputStream}. 
     * 
     * 
     * @param clip The user specified clip to play. The clip must have been opened and not previously played
     * @param clipPriority The priority of the clip. If the clip priority is {@code null} then {@link ClipPriority#LOW}
     * will be used instead
     * @return true if the sound was queued for being played; false otherwise
     * @throws NullPointerException if the provided {@code clip} was {@code null}
     * @throws IllegalArgumentException if the provided {@code clip} has not been opened
     */
    public synchronized boolean play(Clip clip, ClipPriority clipPriority) {
        boolean wasQueued = false;

        if (clip == null) {
            throw new NullPointerException("No sound clip was provided");
        }

        if (!clip.isOpen()) {
            throw new IllegalArgumentException("Sound clip cannot be played as it is not open.");
        }

        // A null executor means the player is stopped, so the clip is refused and false is
        // returned.
        if (executor != null && clipQueue.remainingCapacity() > 0) {
            wasQueued = clipQueue.add(new ClipData(clip, clipPriority == null ? ClipPriority.LOW : clipPriority));
        }
        return wasQueued;
    }

    /**
     * Plays a sound clip. This method should be used when a user defined sound clip are to be played.
     *
     * Instances of this class will play the provided {@link Clip#start()} method, when appropriate. It is important that
     * the specified {@code clip} is in a playable state, for example it has been opened by {@link javax.sound.sampled.AudioInputStream}.
     *
     *
     * @param clip            The user specified clip to play. The clip must have been opened and not previously played
     * @param clipPriority    The priority of the clip. If the clip priority is {@code null} then {@link ClipPriority#LOW}
     *                        will be used instead
     * @param closeAfterPlay Flag indicating if the clip should be closed after playing. If true then the clip will be
     *                       closed with no further notice, i.e. it can no longer be played.
     * @return true if the sound was queued for being played; false otherwise
     * @throws NullPointerException     if the provided {@code clip} was {@code null}
     * @throws IllegalArgumentException if the provided {@code clip} has not been opened
     */
    public synchronized boolean play(Clip clip, ClipPriority clipPriority, boolean closeAfterPlay) {
        boolean wasQueued = false;

        if (clip == null) {
            throw new NullPointerException("No sound clip was provided");
        }

        if (!clip.isOpen()) {
            throw new IllegalArgumentException("Sound clip cannot be played as it is not open.");
        }

        if (executor != null && clipQueue.remainingCapacity() > 0) {
            wasQueued = clipQueue.add(new ClipData(clip, clipPriority == null ? ClipPriority.LOW : clipPriority, closeAfterPlay));
        }
        return wasQueued;
    }

    /**
     * Stops the player. If stopped, sound clips scheduled for playing will
     * not be played.
     * 
     * If the player has already been stopped or not started an attempt of calling stop will result in no change.
     */
    public synchronized void stop() {
        // Set first so the worker loop exits after its current iteration. shutdownNow()
        // interrupts the worker if it is waiting for a clip.
        done = true;
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        // Pending clips are discarded and are not played by a later start().
        clipQueue.clear();
    }
    
    /**
     * Starts the player. If started, sound clips scheduled for playing will
     * be played. Playing clips scheduled before the player was started are
     * not played.
     * 
     * If the player has already been started an attempt of calling start will result in no change. 
     */
    public synchronized void start() {
        // Already started, so calling start again changes nothing.
        if (executor != null) {
            return;
        }
        done = false;
        executor = ExecutorServiceFactory.getDedicatedSingleThreadExecutor("Sound Clip Player");
        executor.submit(new Runnable() {
            @Override
            public void run() {
                while (!done) {
                    try {
                        // Blocks until a clip is queued. The highest priority is taken first.
                        ClipData clipData = clipQueue.take();
                        
                        // Block until sound is stopped if clip hasn't finished
                        mutex.acquire();
                        // internalPlay registers the listener that releases the permit when this
                        // clip stops.
                        internalPlay(clipData.getClip(), clipData.isCloseAfterPlay());
                    }
                    catch (InterruptedException e) {
                        break;
                    }
                    catch (Exception e) {
                        // Playback failed before a STOP listener could release the permit, so it
                        // is returned here to keep the queue moving.
                        mutex.release();
                        logger.error("Failed to play alert sound", e);
                    }
                }
            }
        });
    }

    /**
     * Returns true if the player is started, false otherwise
     * @return true if the player is started, false otherwise
     */
    public synchronized boolean isStarted() {
        return executor != null;
    }
    
    /**
     * Adds a SystematicSoundPlayer listener
     * @param listener the SystematicSoundPlayer listener to be added
     */
    public synchronized void addSoundPlayerListener(SoundPlayerListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener may not be null.");
        }
        listeners.add(listener);
    }
    
    /**
     * Removes a SystematicSoundPlayer listener
     * @param listener the SystematicSoundPlayer listener to be removed
     */
    public synchronized void removeSoundPlayerListener(SoundPlayerListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener may not be null.");
        }
        listeners.remove(listener);
    }
    
    // Plays a clip. Call from worker thread
    private void internalPlay(Clip clip, boolean closeAfterPlay) {
        //We need to translate amplitude to db. We know that the amplitude is between the minimum and maximum of the 
        //control. We now that 0db is the maximum, but not the minimum. 
        
        //at medium amplitude we create a reference value Aref which has the equivalent of medium amplitude
        //on the passed control. At this level we will have 0db
        //      .         / A
        //      .        /
        //      .       /
        //A=A'  . ... /
        //      0    Aref
        //      min   A   max
        //      this is the declared amplitude range of the control       
        //lets assume the control is a bit off and has a real amplitude of min' and max'
        //
        //      0    Aref
        //      min'  A'  max'
        //      this is its real amplitude range
        // Now, since it is declared as min and max, we assume that a formula will operate on min and max to find a value that
        // lies between min and max, lets say A
        // In this case, you maybe expect A to translate to A'. But if you send A, after translation between declared and real 
        // you will get a smaller value than min'. To avoid problems, we don't send A, but an adjusted value.
        // Note: Aref = 0.5 * min+max
        // Note: the position semantic of Aref should be respected from the declared range to the real range translation. This
        // makes sure that if we pass 0.5*min+max we don't cause a maximum gain.
        FloatControl gainControl = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
        
        // get the amplitude range parameters
        double minGainDB = gainControl.getMinimum();                    
        // Upper end of the usable range: half the maximum, measured above the minimum. For a
        // -80..6 dB control this is 3 + 80 = 83 dB.
        double ampGainDB = (0.5*gainControl.getMaximum()) - gainControl.getMinimum();
        // Equals ln(10)/20, about 0.1151, so e^(cste*dB) equals 10^(dB/20).
        double cste = Math.log(10.0) / 20; //to compute the amplitude of an amplifier control we must use dB=20*log of Va/Vref
                                                  //with a slight change of notation:A=20*log(A/Aref), since A is stored in dB, we can get 
                                                  //the coeff directly --> A=dB/20
                                                  //10^A = A/Aref => 10^(dB/20) = A/Aref => A = Aref * 10^(dB/20)
                                                  //and since 10^x = e^(x * ln(10)) (where ^ is exponent):
                                                  //    ==> A = Aref * e^( dB * ln(10)/20 ) and ln(10)/20 is our constant cste
        double dB = minGainDB + (1/cste)*Math.log( 1+( Math.exp(cste*ampGainDB) - 1 ) * getGain() );
        // Gain 0 gives exactly the minimum and gain 1 gives 0.5*max. For -80..6 dB, gain 0.5 gives
        // about -3 dB, half the amplitude of full gain. setValue rejects values outside the
        // control's range.
        gainControl.setValue((float)dB);



        // getControl throws if the clip lacks a MUTE control. The worker loop catches the
        // exception and logs it.
        BooleanControl muteControl = (BooleanControl) clip.getControl(BooleanControl.Type.MUTE);
        // Gain and mute are read only when a clip starts, so later changes do not affect a clip
        // already playing.
        muteControl.setValue(isMuted());

        // Restarts a clip that is still playing. Its STOP event comes before the new listener is
        // registered, so the permit is not released early.
        if (clip.isActive() || clip.isRunning()) {
            clip.stop();
        }
        clip.setFramePosition(0);
        // Registration happens inside the constructor, so the instance needs no variable.
        new ClipLineListener(mutex, clip, closeAfterPlay);
        clip.start();
    }

    //broadcast events to all listeners
    private void fireSoundSettingsChanged() {
        
        //stop if no work to do
        if (listeners.isEmpty()) {
            return;
        }
        // The event is a snapshot of the settings. The player lock is already held, so these
        // synchronized getters re-enter it.
        SoundSettingsEvent event = new SoundSettingsEvent(this, getGain(), isMuted());
        for (SoundPlayerListener listener : listeners) {
            listener.soundSettingsChanged(event);
        }

    }
   
}
