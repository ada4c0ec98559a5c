package com.privivio.sitaware.framework.utilityjse.sound;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.Semaphore;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.BooleanControl;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.Mixer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton class that supports playing of clips. Supports asynchronous and
 * aggregation of clips.
 */
public  class SoundClipPlayer
{
    private static final String SOUND_ERR_KEY = "ErrorSound";
    private static final String SOUND_ERR_FILE = "Error.wav";
    private static final String SOUND_WARN_KEY = "WarningSound";
    private static final String SOUND_WARN_FILE = "Warning.wav";
    private static final String SOUND_INFO_KEY = "InformationSound";
    private static final String SOUND_INFO_FILE = "Information.wav";

    private static final Logger logger = LoggerFactory.getLogger(SoundClipPlayer.class);

    private static final ResourceBundleReader resourceBundleReader = new ResourceBundleReader(
        SoundClipPlayer.class.getClassLoader(), "Sound");

    private static final double SOUND_MAX_VALUE = 1.0;
    private static final double SOUND_MIN_VALUE = 0.0;

    private static SoundClipPlayer instance = null;

    private volatile double gain = 1.0;
    private volatile boolean muted = false;

    private volatile ExecutorService executor;
    /**
     * 20 is only the initial capacity. A PriorityBlockingQueue grows as needed.
     */
    private volatile PriorityBlockingQueue<ClipData> clipQueue = new PriorityBlockingQueue<ClipData>(20);
    /**
     * Single permit: held by the player thread from the start of a clip until its STOP event
     * releases it, so clips never overlap.
     */
    private volatile Semaphore mutex = new Semaphore(1);
    private volatile boolean done;

    private final List<SoundPlayerListener> listeners = new CopyOnWriteArrayList<SoundPlayerListener>();

    private final Set<String> soundsStates = new HashSet<>();
    /**
     * Null until the first isAudioEnabled call, then cached for the life of the instance.
     */
    private Boolean audioEnabled;

    // Default alert sound clips.
    private volatile Future<Clip> errorClip;
    /**
     * These stay null until loadBuiltInClipsAsync runs, and the play*Sound methods return false
     * until then.
     */
    private volatile Future<Clip> warningClip;
    private volatile Future<Clip> informationClip;

    /**
     * Without audio no executor is created, so isStarted is false and every play method returns
     * false.
     */
    private SoundClipPlayer() {
        if(isAudioEnabled()) {
            executor = ExecutorServiceFactory.getDedicatedSingleThreadExecutor("Sound Clip Player");

            // For clip playing.
            executor.execute(this::playerThread);

            // shutdownNow interrupts the player thread, which is normally blocked in take.
            Runtime.getRuntime().addShutdownHook(new Thread(executor::shutdownNow));
        }
    }
    
    public static synchronized SoundClipPlayer getInstance() {       
        if (instance == null) {
            instance = new SoundClipPlayer();
        }        
        return instance;
    }

    /**
     * Sets the sound gain.
     * The values will be clamped between 0 and 1.
     * @param gain The new gain.
     */
    public synchronized void setGain(double gain){
        // Clamp the gain value.
        gain = (gain > SOUND_MAX_VALUE ? SOUND_MAX_VALUE : (gain < SOUND_MIN_VALUE ? SOUND_MIN_VALUE : gain));                
        // Compared after clamping, so setting 1.5 when gain is already 1.0 fires no event.
        boolean changed = this.gain != gain;
        this.gain = gain;
        
        if(changed){
            fireSoundSettingsChanged();
        }
    }

    /**
     * Gets the sound gain.
     * @return The clamped gain.
     */
    public synchronized double getGain(){
        // Return clamped value
        return gain;
    }

    /**
     * Sets the state of the player so it can reflect any changes
     * in configuration at startup.
     * @param muted If true the sound player is muted.
     */
    public synchronized void setMuted(boolean muted){
        boolean changed = this.muted != muted;
        this.muted = muted;
        
        if(changed){
            fireSoundSettingsChanged();
        }
    }

    /**
     * Checks if audio is enabled. Audio will be disabled when no
     * mixer is found.
     * @return True is sound is enabled.
     */
    public synchronized boolean isAudioEnabled()
    {
        // Mixers are queried only once, so a later change in audio devices is not seen.
        if(audioEnabled == null) {
            Mixer.Info[] mixers = AudioSystem.getMixerInfo();
            audioEnabled = mixers != null && mixers.length > 0;
            if(audioEnabled)
            {
                logger.debug("Audio enabled - " + mixers.length + " mixers found");
            }
            else
            {
                logger.warn("Audio disabled - no mixers found");
            }
        }

        return audioEnabled;
    }

    /**
     * Checks if the player is muted.
     * @return True if muted, else false.
     */
    public synchronized boolean isMuted(){
        // Reports muted whenever audio is disabled, whatever the muted flag says.
        return !isAudioEnabled() || muted;
    }

    /**
     * Add a message sound enable state to flag that sound can be enabled.
     * @param priorityName The priority of the state. Setting the state does 
     * not enable sound immediately, the other sound properties must also be set.
     * @return The boolean result of the Set.add method.
     * @deprecated Not being used.
     */
    @Deprecated
    public synchronized boolean addMessageSoundState(String priorityName){
        return soundsStates.add(priorityName);
    }

    /**
     * Removes a message sound enable state to flag that sound can be disabled.
     * @param priorityName The priority of the state. Setting the state does not disable sound 
     * immediately if other sound properties allow sound.
     * @return The boolean result of the Set.remove method.
     * @deprecated Not being used.
     */
    @Deprecated
    public synchronized boolean removeMessageSoundState(String priorityName){
        return soundsStates.remove(priorityName);
    }

    /**
     * Gets the message sound enable state for any given priority.
     * @param priorityName The priority of the messages.
     * @return True if message sound enabled for the given priority. 
     * @deprecated Not being used.
     */
    @Deprecated
    public synchronized boolean isMessageSoundEnabled(String priorityName){
        return soundsStates.contains(priorityName);
    }
    
    public boolean playInformationSound()
    {
        return informationClip != null && play(informationClip, ClipPriority.LOW, false);
    }
    
    public boolean playWarningSound() 
    {
        return warningClip != null && play(warningClip, ClipPriority.MEDIUM, false);
    }
    
    public boolean playErrorSound()
    {
        return errorClip != null && play(errorClip, ClipPriority.HIGH, false);
    }

    /**
     * Blocks until the load completes. A failed or interrupted load yields null.
     */
    private Clip getClip(Future<Clip> clipFuture)
    {
        Clip clip = null;
        if(clipFuture != null) {
            try
            {
                clip = clipFuture.get();
            }
            catch (Exception e)
            {
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                logger.warn("Error getting clip from Future<Clip>", e);
            }
        }
        return clip;
    }

    /**
     * Plays a sound clip that was loaded asynchronously.
     *
     * @param clip The clip future to play.
     * @param clipPriority High, Medium or Low. High priority sounds will be played before medium or low priority sounds.
     * @param closeClip True if the clip should be closed after being played (once-off sounds)..
     * @return False when queue is full else true.
     * @throws java.lang.NullPointerException if clip is null.
     * @throws java.lang.IllegalArgumentException if clip is not open.
     */
    public boolean play(Future<Clip> clip, ClipPriority clipPriority, boolean closeClip)
    {
        // Waits for the load without holding the monitor. A failed load returns false, and a null
        // future makes the three-argument play throw NullPointerException.
        boolean queued = false;
        if(isAudioEnabled()) {
            Clip loaded = getClip(clip);
            if(clip == null || loaded != null) {
                queued = play(loaded, clipPriority, closeClip);
            }
        }
        return queued;
    }

    /**
     * Play a sound clip.
     * @param clip The clip to play. The clip must by open, else an IllegalArgumentException will be thrown.
     * @param clipPriority High, Medium or Low. High priority sounds will be played before medium or low priority sounds.
     * @return False when queue is full else true.
     * @throws java.lang.NullPointerException if clip is null.
     * @throws java.lang.IllegalArgumentException if clip is not open.
     */
    public synchronized boolean play(Clip clip, ClipPriority clipPriority)
    {
        // Unlike the three-argument form, this never closes the clip after playing and does not
        // check isAudioEnabled. A null executor still stops it from queuing.
        boolean wasQueued = false;

        if (clip == null) {
            throw new NullPointerException("No sound clip was provided");
        }

        if (!clip.isOpen())
        {
            throw new IllegalArgumentException("Sound clip cannot be played as it is not open.");
        }

        // executor is null when audio is disabled or after stop.
        if(executor != null && clipQueue.remainingCapacity() > 0)
        {
            // A null priority is queued as LOW.
            wasQueued = clipQueue.add(new ClipData(clip, clipPriority == null ? ClipPriority.LOW : clipPriority, false));
        }

        return wasQueued;
    }

    /**
     * Plays a sound clip.
     * @param clip The clip to play. Clip must be open before being queued.
     * @param clipPriority High, Medium or Low. High priority sounds will be played before medium or low priority sounds.
     * @param closeClip True if the clip should be closed after being played (once-off sounds).
     * @return False when queue is full else true.
     * @throws java.lang.NullPointerException if clip is null.
     * @throws java.lang.IllegalArgumentException if clip is not open.
     */
    public synchronized boolean play(Clip clip, ClipPriority clipPriority, boolean closeClip)
    {
        // Check if audio is enabled if not don't allow the queueing.
        if(!isAudioEnabled())
            return false;

        if (clip == null)
        {
            throw new NullPointerException("No sound clip was provided");
        }

        if (!clip.isOpen())
        {
            throw new IllegalArgumentException("Sound clip cannot be played as it is not open.");
        }

        boolean wasQueued = false;

        if(executor != null && clipQueue.remainingCapacity() > 0)
        {
            wasQueued = clipQueue.add(new ClipData(clip, clipPriority == null ? ClipPriority.LOW : clipPriority, closeClip));
        }

        return wasQueued;
    }

    /**
     * The instance stays stopped: isStarted turns false, play returns false, and nothing restarts
     * the executor.
     */
    public synchronized void stop()
    {
        done = true;
        if(executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        // Clips already queued are dropped and never played.
        clipQueue.clear();
    }

    private void playerThread()
    {
        while(!done)
        {
            try {
                // Blocks until a clip is queued. Clips are taken in ClipData order.
                ClipData clipData = clipQueue.take();

                // Wait until any sound clip that is playing is stopped.
                mutex.acquire();

                internalPlay(clipData.getClip(), clipData.isCloseAfterPlay());
            } catch (InterruptedException e) {
                // Interrupted in take or acquire, so no permit is held; the player is shutting down.
                return;
            } catch (Exception e) {
                // Release mutex as playing of clip stopped.
                mutex.release();
                // Failures from the control lookups or from start are logged, and the loop
                // continues with the next clip.
                logger.error("Failed to play alert sound", e);
            }
        }
    }

    /**
     * Checks if the player is started.
     * @return True is started, else false.
     */
    public synchronized boolean isStarted()
    {
        return executor != null;
    }

    /**
     * Adds a listener.
     * @param listener to sound events.
     * @return True if listener has been added.
     */
    public synchronized boolean addSoundPlayerListener(SoundPlayerListener listener)
    {
        if (listener == null) {
            throw new IllegalArgumentException("listener may not be null.");
        }

        return listeners.add(listener);
    }

    /**
     * Removes the listener.
     * @param listener to remove from regular listener firing.
     * @return True if listener was removed.
     */
    public synchronized boolean removeSoundPlayerListener(SoundPlayerListener listener)
    {
        if (listener == null) {
            throw new IllegalArgumentException("listener may not be null.");
        }

        return listeners.remove(listener);
    }

    private void internalPlay(Clip clip, boolean closeAfterPlay)
    {
        // Apply gain.
        FloatControl gainControl = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);

        // The gain control works in decibels, which relate logarithmically to loudness.
        // Map the linear gain (0..1) onto the dB range of the control so that the
        // perceived volume changes roughly linearly with the gain value.
        double minGainDB = gainControl.getMinimum();
        // Precedence matters here: this is half the maximum minus the minimum, not half the range.
        // With a minimum of -80 dB and a maximum of 6 dB it is 83 dB.
        double ampGainDB = 0.5*gainControl.getMaximum() - gainControl.getMinimum();
        // exp(cste * dB) equals 10^(dB/20), the amplitude ratio for a dB value.
        double cste = Math.log(10.0) / 20.0;
        // Gain 0 gives the minimum, and gain 1 gives minimum plus ampGainDB, i.e. half the
        // maximum. With -80/6 dB: gain 1 gives 3 dB, 0.5 about -3 dB, and 0 gives -80 dB.
        double dB = minGainDB + (1 / cste) * Math.log(1 + (Math.exp(cste * ampGainDB) - 1)*getGain());

        gainControl.setValue((float)dB);

        // Apply mute.
        BooleanControl muteControl = (BooleanControl)clip.getControl(BooleanControl.Type.MUTE);
        // Gain and mute are read only when a clip starts. Later changes do not affect a clip
        // already playing.
        muteControl.setValue(isMuted());

        // A reused clip that is still playing is stopped and rewound so it restarts from the
        // beginning.
        if(clip.isActive() || clip.isRunning()) {
            clip.stop();
        }

        // The listener is attached after any stop and after the control lookups. A lookup failure
        // therefore leaves no listener, and only the catch in playerThread releases the permit.
        clip.setFramePosition(0);

        // Make sure the mutex is released once play is finished.
        new ClipLineListener(mutex, clip, closeAfterPlay);

        clip.start();
    }

    private void fireSoundSettingsChanged(){
        // Called from synchronized setters, so listeners run on the caller's thread with the lock
        // held.
        if (listeners.isEmpty())
            return;
        
        // Carries the values after the change.
        SoundSettingsEvent event = new SoundSettingsEvent(this, gain, muted);

        // Fire new gain value and the listeners have to ensure that the sound is muted if required.
        for (SoundPlayerListener listener : listeners)
        {
            listener.soundSettingsChanged(event);
        }
    }

    /**
     * Preloads the default alert (information, warning, and error) sounds in the background if required, so that they
     * are immediately available when required to be played. Default sounds are selected based on the bundle
     * resource "Sound".
     */
    public void loadBuiltInClipsAsync()
    {
        // Not synchronized. Calling it again replaces the futures with new loads.
        if(isAudioEnabled())
        {
            SoundClipLoader soundClipLoader = new SoundClipLoader(SoundClipPlayer.class.getClassLoader());
            // Each clip name is looked up in the "Sound" resource bundle under its key.
            errorClip = soundClipLoader.loadSoundClipAsync(resourceBundleReader.getString(SOUND_ERR_KEY, SOUND_ERR_FILE));
            warningClip = soundClipLoader.loadSoundClipAsync(resourceBundleReader.getString(SOUND_WARN_KEY, SOUND_WARN_FILE));
            informationClip = soundClipLoader.loadSoundClipAsync(resourceBundleReader.getString(SOUND_INFO_KEY, SOUND_INFO_FILE));
        }
    }
}
