package dk.geonome.nanomap;

/**
 * Stand-in for NanoMap's Java SE platform (NanoMap is not served by any registry).
 */
public final class JavaSENanoMapPlatform implements NanoMapPlatform {

    private JavaSENanoMapPlatform() {
    }

    public static NanoMapPlatform create() {
        return new JavaSENanoMapPlatform();
    }
}
