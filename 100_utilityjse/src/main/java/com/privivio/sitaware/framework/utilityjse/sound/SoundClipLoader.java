package com.privivio.sitaware.framework.utilityjse.sound;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;

import java.io.IOException;
import java.net.URL;
import java.util.concurrent.Future;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads wave audio clips that can be played with the Clip Player.
 */
public class SoundClipLoader
{
    private static Logger logger = LoggerFactory.getLogger(SoundClipLoader.class);

    // The name of the folder in the JAR that contains the sound clips.
    private static String RESOURCE_ROOT = "resources/";

    private ClassLoader classLoader;

    public SoundClipLoader(ClassLoader classLoader)
    {
        this.classLoader = classLoader;
    }

    /**
     * Loads a sound clip from the module jar.
     *
     * @param clipFileName the file name of the clip including the file extension.
     * For example "SomeSoundFile.wav"
     * @return the clip or null if the file could not be loaded.
     * @exception NullPointerException when clipFileName is null.
     */
    public Clip loadSoundClip(String clipFileName)
    {
        // Checked here so the caller gets the error, rather than "null" being appended to the
        // resource path.
        if(clipFileName == null)
        {
            throw new NullPointerException("clipFileName is null");
        }

        return loadSoundClip(classLoader, clipFileName);
    }

    /**
     * Loads a sound clip from the module jar asynchronously.
     *
     * @param clipFileName the file name of the clip.
     * For example "SomeSoundFile.wav"
     * @return the clip loader future where it will return null if the file could not be loaded.
     * @exception NullPointerException when clipFileName is null.
     */
    public Future<Clip> loadSoundClipAsync(String clipFileName)
    {
        // Checked on the calling thread so the exception is thrown directly instead of being
        // wrapped in the Future.
        if(clipFileName == null)
        {
            throw new NullPointerException("clipFileName is null");
        }

        // Runs on the shared main executor. The Future yields null when the load fails.
        return ExecutorServiceFactory.getMainExecutorService().
                submit(() -> loadSoundClip(clipFileName));
    }

    private Clip loadSoundClip(ClassLoader classLoader, String clipFileName)
    {
        // Without mixers, no clip is loaded and null is returned without logging.
        if(!SoundClipPlayer.getInstance().isAudioEnabled())
            return null;

        AudioInputStream ais = null;
        Clip clip = null;
        try
        {
            URL soundClipURL = classLoader.getResource(RESOURCE_ROOT + clipFileName);

            // A missing resource leaves clip null and logs nothing.
            if(soundClipURL != null) {
                ais = AudioSystem.getAudioInputStream(soundClipURL);

                AudioFormat format = ais.getFormat();
                // Buffer size in bytes is frame count times frame size, e.g. 44100 frames of 4
                // bytes each gives 176400.
                DataLine.Info info = new DataLine.Info(Clip.class, format,
                        (int)(ais.getFrameLength() * format.getFrameSize()));
                if(AudioSystem.isLineSupported(info))
                {
                    clip = (Clip) AudioSystem.getLine(info);
                    clip.open(ais);
                    logger.debug("Loaded sound clip " + clipFileName + ": " + info.toString());
                }
                else
                {
                    logger.error("Unsupported sound clip " + clipFileName + ":, " + info.toString());
                }
            }
        }
        catch (Exception e)
        {
            // Load errors are logged, not thrown.
            logger.error("Failed to load sound clip " + clipFileName, e);
            if(clip != null)
            {
                clip.close();
                clip = null;
            }
        } finally
        {
            // Clip.open has already read the stream, so the stream is closed whether or not
            // loading succeeded.
            if(ais !=null) {
                try {
                    ais.close();
                } catch (IOException e) {
                    // Ignore failure to close the stream.
                }
            }
        }

        return clip;
    }
}
