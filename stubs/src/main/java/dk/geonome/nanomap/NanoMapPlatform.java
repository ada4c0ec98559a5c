package dk.geonome.nanomap;

/**
 * Stand-in for NanoMap's platform abstraction (NanoMap is not served by any registry).
 */
public interface NanoMapPlatform {
}
