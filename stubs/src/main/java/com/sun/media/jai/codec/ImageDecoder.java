// Stand-in for JAI (jai_codec, not served): decodes one image.
package com.sun.media.jai.codec;

import java.awt.image.RenderedImage;
import java.io.IOException;

public interface ImageDecoder {

    RenderedImage decodeAsRenderedImage() throws IOException;
}
