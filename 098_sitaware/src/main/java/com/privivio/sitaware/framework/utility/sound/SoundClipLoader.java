package com.privivio.sitaware.framework.utility.sound;

import java.io.IOException;
import java.net.URL;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads sound clips from provided resource files.
 */
@Deprecated
public class SoundClipLoader {
    private static Logger logger = LoggerFactory.getLogger(SoundClipLoader.class);
            
    /**
     * Prepended to every requested file name, e.g. "Error.wav" is looked up as
     * "resources/Error.wav".
     */
    private static String RESOURCE_ROOT = "resources/";
    
    private ClassLoader classLoader;
    
    /**
     * Construct sound clip loader with specified class loader. This class loader will be used to locate clips.
     * @param classLoader classloader to use
     */
    public SoundClipLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }
    /**
     * Loads the specified sound clip from the sound clip resource directory.
     * 
     * @param clipFileName the file name of the sound clip to load, as found by the class loader
     * of this loader. This resource filename is relative to the base resources folder.
     * @return the loaded sound clip if successful; otherwise null
     * @throws NullPointerException thrown when the clip file name is null.
     */
    public Clip loadSoundClip(String clipFileName) {
        // Rejected explicitly so a null name fails here instead of being concatenated into a path.
        if (clipFileName == null) {
            throw new NullPointerException("clipFileName is null");
        }
        return loadSoundClip(classLoader, clipFileName);
    }

    // Loads a sound clip from the classpath using the specified class loader
    private Clip loadSoundClip(ClassLoader classLoader, String clipFileName) {
        AudioInputStream ais = null;
        Clip clip = null;
        try {
            // If the resource is not found, nothing is logged and null is returned.
            URL soundClipURL = classLoader.getResource(RESOURCE_ROOT + clipFileName);
            if (soundClipURL != null) {
                ais = AudioSystem.getAudioInputStream(soundClipURL);

                // Create information on the sound clip
                AudioFormat format = ais.getFormat();
                // Buffer size in bytes is frame count times frame size, e.g. 44100 frames of 4
                // bytes gives 176400.
                DataLine.Info info = new DataLine.Info(Clip.class, ais.getFormat(), (int)(ais.getFrameLength()*format.getFrameSize()));
                // If the line is unsupported, the error is logged and null is returned.
                if (AudioSystem.isLineSupported(info)) {
                    // Create and open the sound clip
                    clip = (Clip)AudioSystem.getLine(info);
                    // open() reads the stream into the clip, so the stream can be closed in the
                    // finally block.
                    clip.open(ais);
                }
                else {
                    logger.error("Unsupported sound clip. File: " + clipFileName + ", " + info.toString());
                }
            }
        }
        catch(Exception e) {
            // Every load failure is logged and swallowed, so callers only see the returned value.
            logger.error("Failed to load sound clip: " + clipFileName, e);
            clip = null;
        }
        finally {
            try {
                if (ais != null){
                    // A failure to close is ignored, and the clip is still returned.
                    ais.close();
                }
            }
            catch(IOException e){
                // not much we can do here.
            }
        }
        // Null when the resource is missing or the line is unsupported.
        return clip;
    }
}
