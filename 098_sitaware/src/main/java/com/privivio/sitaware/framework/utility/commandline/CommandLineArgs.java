package com.privivio.sitaware.framework.utility.commandline;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.framework.utility.string.Escaping;

import java.util.List;

/**
 * Collection of static methods used to interpret command line arguments.
 */
@JapiAnnotations.SDKUsersImplement
public class CommandLineArgs {
    /**
     * Shared by pack and unpack so both directions use the same "," setting.
     */
    private static final Escaping escaper = new Escaping(",");
    //Should be set if only running in command line mode (part of the System property "systematic.sitaware.args.allargs")
    public static final String NO_GUI_ARG ="-nogui";

    /**
     * Translates all command line arguments into a list.
     * @return All command line arguments
     */
    public static List<String> getArgs() {
        return getArgs(System.getProperty("systematic.sitaware.args.allargs"));
    }
    
    /**
     * Unpacking of a string of command line arguments seen in a packed form.
     * @param packedArr The packed command line args
     * @return The unpacked command line arguments
     */
    public static List<String> getArgs(String packedArr) {
        return escaper.unpack(packedArr);
    }
    
    /**
     * Returns an array translated to a string in packed form.
     * @param arr The array to pack
     * @return String representation of the array
     */
    public static String arrayToString(String [] arr) {
        return escaper.pack(arr);
    }

    /**
     * Gets the argument value for an argument matching the key
     *
     * @param args The arguments to scan for the key
     * @param key The argument key to search for
     * @return The value of the argument or null if no value for the argument is found
     */
    public static String getArg(List<String> args, String key) {
        return getArg(args, key, null);
    }

    /**
     * Checks if the list of args contains an argument equal to the key
     * @param args The arguments to scan for the key
     * @param key The argument key to search for
     * @return True if the key is in the args list
     */
    public static boolean hasArg(List<String> args, String key) {
        // Exact, case-sensitive match on the whole argument, so "-nogui=x" does not count.
        return args.contains(key);
    }

    /**
     * Gets the argument value for an argument matching the key
     *
     * @param args The arguments to scan for the key
     * @param key The argument key to search for
     * @param defaultValue The value to return if the key isn't found in the args (may be null)
     * @return The value of the argument or default if no value for the argument is found
     */
    public static String getArg(List<String> args, String key, String defaultValue) {
        // The first matching argument wins; a null list throws NullPointerException.
        for (String arg : args) {
            // Appending "=" keeps key "-port" from matching "-portal=1".
            if (arg.startsWith(key + "=")) {
                // Example: key "-name", argument "-name=\"a b\"" gives "a b". An argument "-name="
                // returns "", not the default.
                String val = arg.substring(key.length() + 1);

                // The two quotes are stripped independently, so a value with only a leading or
                // only a trailing quote also loses it. Only one quote is removed at each end.
                if (val.startsWith("\"")) {
                    val = val.substring(1);
                }
                if (val.endsWith("\"")) {
                    val = val.substring(0, val.length() - 1);
                }

                return val;
            }
        }
        return defaultValue;
    }

    /**
     * Checks if the application is supposed to run without a GUI (checks for presence of the NO_GUI_ARG, but returns
     * false if argument list is null)
     * @return true if the NO_GUI_ARG is present in the arguments
     */
    public static boolean isCommandLineOnly(List<String> args) {
        // Unlike hasArg, a null list is accepted and gives false.
        return args != null && args.contains(NO_GUI_ARG);
    }
}
