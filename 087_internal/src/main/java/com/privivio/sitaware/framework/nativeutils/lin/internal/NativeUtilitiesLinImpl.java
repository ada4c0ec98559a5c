package com.privivio.sitaware.framework.nativeutils.lin.internal;

import com.privivio.sitaware.framework.nativeutils.DeviceBatteryStatus;
import com.privivio.sitaware.framework.nativeutils.NativeUtilities;
import com.privivio.sitaware.framework.nativeutils.NativeUtilitiesException;
import com.privivio.sitaware.framework.nativeutils.lin.internal.PowerSupply.BatteryStatusLinUtil;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

/**
 * Native utilities implementation for Linux.
 */
public class NativeUtilitiesLinImpl implements NativeUtilities {
	private static final ResourceBundleReader rbr = new ResourceBundleReader(NativeUtilitiesLinImpl.class.
			getClassLoader(), "Messages");

	/**
	 * {@inheritDoc}
	 *
	 * The following algorithm is used to acquire the {@link DeviceBatteryStatus}:
	 *
	 * <ul>
	 * <li>If <pre>/sys/subsystem/power_supply</pre>, or otherwise one of the alternative power supply folders,
	 * exists it is used to query for status.
	 * <li>Otherwise old-style indicators are used.
	 * </ul>
	 *
	 * To calculate the remaining percentage of battery the following is attempted, in this order:
	 *
	 * <ul>
	 * <li>If an attribute <pre>POWER_SUPPLY_CAPACITY</pre> is found its value is used directly.
	 *
	 * <li>If no such attribute is found the system will attempt to calculate the battery capacity from
	 * attributes of the form <pre>POWER_SUPPLY_CHARGE_XXX</pre>. Specifically, when both
	 * <pre>POWER_SUPPLY_CHARGE_NOW</pre> and one of <pre>POWER_SUPPLY_CHARGE_FULL</pre>
	 * or <pre>POWER_SUPPLY_CHARGE_FULL_DESIGN</pre> is found, <pre>POWER_SUPPLY_CHARGE_NOW</pre> is considered
	 * the battery's charge and <pre>POWER_SUPPLY_CHARGE_FULL</pre> the battery's total charge.
	 *
	 * <li>If no such attribute is found the system will attempt to calculate the battery capacity from
	 * attributes of the form <pre>POWER_SUPPLY_ENERGY_XXX</pre>. Specifically, when both
	 * <pre>POWER_SUPPLY_ENERGY_NOW</pre> and one of <pre>POWER_SUPPLY_ENERGY_FULL</pre>
	 * or <pre>POWER_SUPPLY_ENERGY_FULL_DESIGN</pre> is found, <pre>POWER_SUPPLY_ENERGY_NOW</pre> is considered
	 * the battery's energy (charge) and <pre>POWER_SUPPLY_ENERGY_FULL</pre> the battery's total energy.
	 *
	 * <li>If no such attribute is found and an attribute <pre>POWER_SUPPLY_CAPACITY_LEVEL</pre> is found, the value
	 * of this is converted into a percentage value that roughly represents the battery capacity level.
	 *
	 * <li>If no such attribute is found the system will attempt to calculate the battery capacity from
	 * attributes of the form <pre>POWER_SUPPLY_VOLTAGE_XXX</pre>. Specifically, when both
	 * <pre>POWER_SUPPLY_VOLTAGE_NOW</pre> and one of <pre>POWER_SUPPLY_VOLTAGE_MAX</pre>
	 * or <pre>POWER_SUPPLY_VOLTAGE_MAX_DESIGN</pre> and one of <pre>POWER_SUPPLY_VOLTAGE_MIN</pre>
	 * or <pre>POWER_SUPPLY_VOLTAGE_MIN_DESIGN</pre> is found, <pre>POWER_SUPPLY_VOLTAGE_NOW</pre> is considered to be
	 * a linear normalization of the range <pre>POWER_SUPPLY_VOLTAGE_MIN -> POWER_SUPPLY_VOLTAGE_MAX</pre>.
	 * </ul>
	 *
	 * <p>Should no battery capacity be found, the returned battery status will have a charge level of -1.
	 */
	@Override
	public DeviceBatteryStatus getBatteryStatus() {
		return BatteryStatusLinUtil.constructBatteryStatus();
	}

	/**
	 * Runs the script from its own folder and copies its merged output to output line by line.
	 * Returns -1 without starting anything when the script cannot be made executable, otherwise
	 * the process exit code.
	 */
	@Override
	public int executeScript(File scriptFile, OutputStream output) throws NativeUtilitiesException {
		int exitCode = -1;
		boolean scriptExecutable = setScriptExecutable(scriptFile, output);
		if (scriptExecutable) {
			ProcessBuilder launcher = new ProcessBuilder(scriptFile.getAbsolutePath());
			// With stderr merged into stdout, the loop below drains a single stream and sees all
			// output.
			launcher.redirectErrorStream(true);
			launcher.directory(scriptFile.getParentFile());

			Process p;
			try {
				p = launcher.start();
			} catch (IOException e) {
				throw new NativeUtilitiesException("Could not start process", e);
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line;
			try {
				// Output is read to end of stream before waitFor, so the process cannot stall on a
				// full pipe. readLine drops the line ending, and each line is rewritten with '\n',
				// so CRLF output comes out as LF.
				while ((line = reader.readLine()) != null) {
					output.write(line.getBytes());
					output.write('\n');
				}
			} catch (IOException e) {
				throw new NativeUtilitiesException("Could not read from process output stream", e);
			}

			try {
				exitCode = p.waitFor();
			} catch (InterruptedException e) {
				throw new NativeUtilitiesException("Could not wait for process", e);
			}
		}
		return exitCode;
	}

	/**
	 * Elevated means id -u prints 0, the effective user id of root. A non-zero exit from id gives
	 * false, not an exception.
	 */
	@Override
	public boolean isElevated() throws NativeUtilitiesException {
		Process p;

		try {
			p = Runtime.getRuntime().exec("id -u");
			int exitCode = p.waitFor();
			if (exitCode == 0) {
				try (BufferedReader bufferedReader =
					new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
					for (String line : bufferedReader.lines().collect(Collectors.toList())) {
						if ("0".equals(line.trim())) {
							return true;
						}
					}
				}
			}
		} catch (IOException | InterruptedException e) {
			throw new NativeUtilitiesException(e);
		}

		return false;
	}

	/**
	 * True if the file already is, or could be made, executable. On failure, a localized message
	 * goes to output and false tells executeScript not to run. Write errors on that message are
	 * ignored.
	 */
	private boolean setScriptExecutable(File scriptFile, OutputStream output) {
		boolean success = true;
		if (!scriptFile.canExecute()) {
			success = scriptFile.setExecutable(true);
			if (!success) {
				try {
					output.write(rbr.getString("DeployTarget.ScriptExec.Error").getBytes());
				} catch (IOException e) {
					// Should not happen.
				}
			}
		}

		return success;
	}

}
