package ca.beq.util.win32.registry;

/**
 * Stand-in for jRegistryKey (not served by any registry), which 103_win32's WinRegistryJRegistryKey calls.
 * jRegistryKey reaches the registry of Windows only; on other systems this stand-in lets the code compile. A named registry value with
 * its data and type.
 */
public class RegistryValue {
    private final String name;
    private Object data;
    private ValueType type;

    public RegistryValue(String name, Object data) {
        this.name = name;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setType(ValueType type) {
        this.type = type;
    }

    public String getStringValue() {
        return data == null ? null : data.toString();
    }
}
