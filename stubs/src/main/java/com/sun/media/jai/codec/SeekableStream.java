// Stand-in for JAI (jai_codec, not served): a readable stream of image bytes.
package com.sun.media.jai.codec;

import java.io.InputStream;

public abstract class SeekableStream extends InputStream {
}
