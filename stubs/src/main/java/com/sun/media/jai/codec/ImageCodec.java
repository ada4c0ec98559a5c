// Stand-in for JAI (jai_codec, not served): hands decoding on to the JDK's ImageIO readers (TIFF included).
package com.sun.media.jai.codec;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Unlike JAI's named codecs, the decoder ignores the name and param and is never null: ImageIO
 * picks a reader by the bytes' content, reading only the first image when decoding.
 */
public final class ImageCodec {

    private ImageCodec() {
    }

    public static String[] getDecoderNames(SeekableStream stream) throws IOException {
        List<String> names = new ArrayList<>();
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes(stream)))) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            while (readers.hasNext()) {
                names.add(readers.next().getFormatName());
            }
        }
        return names.toArray(new String[0]);
    }

    public static ImageDecoder createImageDecoder(String name, SeekableStream stream, Object param) {
        return () -> {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes(stream)));
            if (image == null) {
                throw new IOException("No " + name + " image");
            }
            return image;
        };
    }

    private static byte[] bytes(InputStream stream) throws IOException {
        if (stream instanceof ByteArraySeekableStream) {
            return ((ByteArraySeekableStream) stream).getData();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        stream.transferTo(out);
        return out.toByteArray();
    }
}
