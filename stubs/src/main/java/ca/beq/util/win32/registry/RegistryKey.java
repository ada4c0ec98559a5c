package ca.beq.util.win32.registry;

/**
 * Stand-in for jRegistryKey (not served by any registry), which 103_win32's WinRegistryJRegistryKey calls.
 * jRegistryKey reaches the registry of Windows only; on other systems there is no registry, so a key cannot be opened and the
 * constructor throws {@link UnsupportedOperationException}.
 */
public class RegistryKey {

    public RegistryKey(RootKey root, String path) {
        throw new UnsupportedOperationException("Cannot open " + root + "\\" + path + ": the Windows registry exists on Windows only");
    }

    public boolean exists() {
        throw new UnsupportedOperationException();
    }

    public void create() {
        throw new UnsupportedOperationException();
    }

    public boolean hasValue(String name) {
        throw new UnsupportedOperationException();
    }

    public RegistryValue getValue(String name) {
        throw new UnsupportedOperationException();
    }

    public void setValue(RegistryValue value) {
        throw new UnsupportedOperationException();
    }
}
