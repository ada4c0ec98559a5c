package ca.beq.util.win32.registry;

/**
 * Stand-in for jRegistryKey (not served by any registry), which 103_win32's WinRegistryJRegistryKey calls.
 * jRegistryKey reaches the registry of Windows only; on other systems this stand-in lets the code compile. The types of registry values.
 */
public enum ValueType {
    REG_DWORD,
    REG_BINARY
}
