/*
 * Reads a whole TIFF source (file, URL or seekable stream) into a byte array and then decodes it
 * with load. load asks JAI's ImageCodec for the decoder names that match the bytes and uses the
 * first one. It returns the result as a BufferedImage.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.HQCache;

import com.sun.media.jai.codec.ByteArraySeekableStream;
import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageDecoder;
import com.sun.media.jai.codec.SeekableStream;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import javax.media.jai.PlanarImage;

/**
 * Utility method for getting buffered images from TIFF files.
 */
public class TIFFUtils {

    private static final int DEFAULT_BUFFER = 50 * 1024;

    public static BufferedImage getBufferedImage(final String fileName) throws IOException {
        final FileInputStream in = new FileInputStream(fileName);
        FileChannel channel = in.getChannel();
        // The buffer is sized to the file's length, so the whole file is read into one array
        // before decoding.
        final ByteBuffer buffer = ByteBuffer.allocate((int) channel.size());
        channel.read(buffer);
        in.close();
        return load(buffer.array());
    }
    
    public static BufferedImage getBufferedImage(final URL url) throws IOException {
        final URLConnection con = url.openConnection();
        final InputStream is = con.getInputStream();
        int size = con.getContentLength();
        // getContentLength returns -1 when the length is unknown, and then the 50 KB default is
        // only the starting capacity, since the output stream grows as needed.
        final ByteArrayOutputStream tmpOut = size != -1 ? new ByteArrayOutputStream(size) : new ByteArrayOutputStream(DEFAULT_BUFFER);
        final byte[] buf = new byte[512];
        try {
            // Copies in 512-byte chunks until read returns -1, and the finally block closes the
            // connection stream even when a read fails.
            while (true) {
                int len = is.read(buf);
                if (len == -1) {
                    break;
                }
                tmpOut.write(buf, 0, len);
            }
        } finally {
            is.close();
        }
        tmpOut.close();
        return load(tmpOut.toByteArray());
    }

    public static BufferedImage getBufferedImage(final SeekableStream seekableStream) throws IOException {
        final ByteArrayOutputStream tmpOut = new ByteArrayOutputStream(DEFAULT_BUFFER);
        final byte[] buf = new byte[512];
        while (true) {
            int len = seekableStream.read(buf);
            if (len == -1) {
                break;
            }
            tmpOut.write(buf, 0, len);
        }
        // The caller's stream is closed here after it has been read to the end, so it cannot be
        // read again.
        seekableStream.close();
        tmpOut.close();
        return load(tmpOut.toByteArray());
    }
    
    private static BufferedImage load(final byte[] data) throws IOException {
        SeekableStream s = new ByteArraySeekableStream(data);
        final String[] names= ImageCodec.getDecoderNames(s);
        // No matching decoder name means the bytes are not a recognised image format, which is
        // reported as an IOException.
        if (names.length == 0) {
            throw new IOException("No suitable image decoder found.");
        }

        final ImageDecoder dec = ImageCodec.createImageDecoder(names[0], s, null);
        final RenderedImage im = dec.decodeAsRenderedImage();
        s.close();
        // Wrapping in PlanarImage turns the decoded RenderedImage into a BufferedImage for the
        // callers.
        return PlanarImage.wrapRenderedImage(im).getAsBufferedImage();        
    }
}
