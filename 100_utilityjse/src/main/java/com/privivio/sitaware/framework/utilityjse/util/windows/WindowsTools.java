package com.privivio.sitaware.framework.utilityjse.util.windows;

import com.google.common.base.Strings;
import com.privivio.sitaware.framework.utility.io.FileTools;
import com.privivio.sitaware.framework.utility.io.TeePrintStream;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Windows only utility clas for getting information and executing commands. Requires that PsExec is in the path environment
 * variable.
 *
 */
public class WindowsTools {

    private static final Logger LOG = LoggerFactory.getLogger(WindowsTools.class);
    private static final String PSEXEC = "psexec";
    private static final boolean IS_WINDOWS_OS = isWindowsOs0();
    private static final int MAX_PSEXEC_ATTEMPTS = 5;
    /*This map holds information regarding sessionIDs on the remote machines.*/
    private static final Map<String, Integer> sessionIDs = new HashMap<>();
    private static String dirSizeBat;
    private static Boolean isPsExecPresent;
    
    private WindowsTools() {
    
    }
    
    /**
     * Static public check if PsExec is present.
     * This check is only done once so the first call to this might take a while to return.
     * 
     * @return true if PsExec is present in OS PATH.
     */
    public static boolean isPsExecPresent() {
        checkIfPsExecIsPresent();
        return isPsExecPresent;
    }
    
    /**
     * Internal static private method to check if PsExec is present in the PATH.
     */
    private static void checkIfPsExecIsPresent() {
        if(isPsExecPresent == null) {
            ByteArrayOutputStream baosStd = new ByteArrayOutputStream();
            try {
                exec0(baosStd, PSEXEC, "/accepteula");
                isPsExecPresent = baosStd.toString().contains("PsExec executes a program on a remote system, where remotely executed console");
            } catch (WindowsToolsException e) {
                LOG.debug(e.getMessage());
                isPsExecPresent = false;
            }
        }
    }

    /**
     * @return true if running on Windows OS
     */
    public static boolean isWindowsOs() {
        return IS_WINDOWS_OS;
    }

    /**
     * Checks if the system root drive is the same as the provided local path. I.e. if the check is for drive 'C:\' this
     * will only return true if Windows was installed on 'C:\'.
     *
     * @param path the local path to check
     * @return true if the path's drive is the system root drive
     */
    public static boolean isWindowsSystemRootDrive(final String path) {
        boolean isSystemDrive = false;
        final File file = new File(path + "/");

        try {
            if (file.getCanonicalFile().getParent() == null) {
                final String targetDrive = path.substring(0, 1);
                String systemDrive = System.getenv("SYSTEMDRIVE");

                if(systemDrive != null) {
                    systemDrive = systemDrive.substring(0, 1);
                }

                if (targetDrive.equalsIgnoreCase(systemDrive)) {
                    isSystemDrive = true;
                }
            }
        } catch (IOException e) {
            isSystemDrive = false;
        }

        return isSystemDrive;
    }
    
    private static boolean isWindowsOs0() {
        String props = System.getProperty("os.name");
        return props.startsWith("Windows");
    }

    /**
     * Do not call directly from GUI thread
     */
    public static Thread fork(final String cmd, final OutputStream stdout) {
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    exec(cmd, stdout);
                } catch (Throwable t) {
                    LOG.error("Forked command failed", t);
                    Thread.currentThread().interrupt();
                }
            }
        };
        t.setDaemon(true);
        t.setName("WindowsTools.fork() execute: " + cmd);
        t.start();
        return t;
    }

    /**
     * If isPsExecPresent is false, only windows will work (no shares or remote execution).
     * 
     * @param stdout stdoutput will be dumped here.
     * @param cmd the command and its arguments to execute
     * @return the return value of the cmd
     * @throws WindowsToolsException if the exec fails or the os in not Windows
     */
    public static int exec(OutputStream stdout, String... cmd) throws WindowsToolsException {
        if (!IS_WINDOWS_OS) {
            throw new WindowsToolsException("Only windows os supported.");
        }
        if (cmd == null || stdout == null) {
            throw new NullPointerException("Command and StdOut are mandatory");
        }
        return exec0(stdout, cmd);
    }

    public static int exec(String cmd, OutputStream stdout) throws WindowsToolsException {
        return exec(stdout, cmd);
    }

    private static int exec0(OutputStream stdout, String ... cmd) throws WindowsToolsException {
        // WMIC wakeup workaround part 1
        String[] cmdArray = getCommandArray(cmd);

        // Create process and merge standard out and error
        ProcessBuilder launcher = new ProcessBuilder(cmdArray);
        launcher.redirectErrorStream(true);

        Process p;
        try {
            p = launcher.start();
        } catch (IOException e) {
            throw new WindowsToolsException("Could not start process ", e);
        }
        BufferedReader output = new BufferedReader(new InputStreamReader(p.getInputStream()));

        // WindowsTools wakeup workaround part 2
        wmicBlocksWorkaround(p, output);

        try {
            String line;
            while ((line = output.readLine()) != null) {
                stdout.write(line.getBytes());
                stdout.write('\n');
            }
        } catch (IOException ex) {
            releaseProcess(p, output, true);
            throw new WindowsToolsException("Could not read from process output stream", ex);
        }

        int exit;
        try {
            exit = p.waitFor();
        } catch (InterruptedException ex) {
            releaseProcess(p, output, true);
            throw new WindowsToolsException("Could not wait for process", ex);
        }
        releaseProcess(p, output, false);
        return exit;
    }

    private static void releaseProcess(Process p, BufferedReader output, boolean destroy) {
        try {
            output.close();
            p.getOutputStream().close();
            p.getErrorStream().close();
        } catch (IOException ex) {
            // Ignore
        }
        if (destroy) {
            p.destroy();
        }
    }

    // WindowsTools wakeup workaround part 3
    private static void wmicBlocksWorkaround(Process p, BufferedReader output) {
        try {
            if (!output.ready()) {
                // If we get here, then the wmic.exe process is probably blocked,
                // waiting for some username and password info.
                p.getOutputStream().close();
            }
        } catch (IOException ex) {
            // Ignore
        }
    }

    // WindowsTools wakeup workaround part 4
    private static String[] getCommandArray(String [] cmd) {
        if (cmd.length > 1) {
            // An argument list runs as given, so the command interpreter parses none of its values
            return cmd;
        }
        String [] cmdArray = new String[2 + cmd.length];
        cmdArray[0] = getCommandPromptName();
        cmdArray[1] = "/C";
        System.arraycopy(cmd, 0, cmdArray, 2, cmd.length);
        return cmdArray;
    }

    public static String getCommandPromptName() {
        String osName = System.getProperty("os.name");
        return osName.startsWith("Windows 9") ? "command.com" : "cmd.exe";
    }

    /**
     * Executes command on remote computer using psexec in the session of the remote explorer.exe process.
     * 
     * @throws WindowsToolsException 
     */
    public static int execRemoteWithGUI(String machineName, String rLogin, String rPassword, String command,
            boolean detach, boolean copy, OutputStream outputStream) throws WindowsToolsException {
        String backlashMachineName = prefixBacklashes(machineName);
        int sessionId = -1;
        if(sessionIDs.containsKey(backlashMachineName)) {
            sessionId = sessionIDs.get(backlashMachineName);
        } else {
            OutputStream baos = new ByteArrayOutputStream();
            int ret = exec(baos, "wmic", "/node:" + machineName, "/user:" + rLogin, "/password:" + rPassword, "process", "get", "name,sessionId");
            String output = baos.toString();
            int explorerIndex = output.toLowerCase().indexOf("explorer.exe");
            if(ret != 0 || explorerIndex < 0) {
                throw new WindowsToolsException("Problem getting Session ID of PC '" + machineName + "'.Return value was '" + ret + "'. Output: '" + output + "'.");
            }
            output = output.substring(explorerIndex);
            int newLineIndex = output.indexOf('\n');
            if(newLineIndex > -1) {
                output = output.substring(0, newLineIndex);
            }
            sessionId = Integer.parseInt(output.replace("explorer.exe", "").trim());
            sessionIDs.put(backlashMachineName, sessionId);
        }
        return execRemoteInternal(backlashMachineName, rLogin, rPassword, command, detach, copy, outputStream, sessionId);
    }
    
    /**
     * Executes command on remote computer using psexec, which must be in the path.
     *
     * @param machineName name of machine that command will be executed on
     * @param rPassword password of the user you want to run the comman as
     * @param rLogin the user to run the command as
     * @param detach if true, using the -d flag in psexec
     * @param copy if true, copy the file to the remote machine
     */
    public static int execRemote(String machineName, String rLogin, String rPassword, String command, boolean detach,
            boolean copy, OutputStream outputStream) throws WindowsToolsException {
        String backlashMachineName = prefixBacklashes(machineName);
        return execRemoteInternal(backlashMachineName, rLogin, rPassword, command, detach, copy, outputStream, -1);
    }
    
    private static int execRemoteInternal(String machineName, String rLogin, String rPassword, String command, boolean detach,
            boolean copy, OutputStream outputStream, int sessionId) throws WindowsToolsException {
        if (!isPsExecPresent() || !IS_WINDOWS_OS) {
            throw new WindowsToolsException("Only windows os with " + PSEXEC + ".exe in path supported.");
        }
        ArgumentValidation.assertNotNull("RemoteProperties, Command, and OutputStream");
        String cmd = buildCommand(machineName, rLogin, command, detach, copy, sessionId);

        /*To prevent logging of password we fill in the %s field in PsExec command template here*/
        String secretCmd = String.format(cmd, rPassword != null ? (" -p " + rPassword) : "");
        String publicCmd = String.format(cmd, rPassword != null ? (" -p <PASSWORD>") : "");

        //Retry a limited number of times when PsExec reports a communication or copy error.
        int attemptCount = 0;

        //The output is teed so it can be inspected for PsExec errors.
        PrintStream ops = new PrintStream(outputStream);
        ByteArrayOutputStream baos = null;
        int ret = -1;
        while (attemptCount < MAX_PSEXEC_ATTEMPTS) {
            baos = new ByteArrayOutputStream();
            TeePrintStream tps = new TeePrintStream(ops, new PrintStream(baos));
            ret = exec0(tps, secretCmd);
            String out = baos.toString();

            if (LOG.isDebugEnabled()) {
                LOG.debug(String.format("cmd: %s exited with '%d' and returned '%s'.", publicCmd, ret, out));
            }

            if (out.contains("Error communicating with PsExec service") || out.contains("Error copying")) {
                ops.println("PsExec error detected. Retrying: " + attemptCount);
                LOG.warn("PsExec error detected. Retrying: {}", attemptCount);
                attemptCount++;
            } else {
                break;
            }
        }

        failAfterMaxAttempts(publicCmd, attemptCount, baos, ret);

        if (detach) {
            return 0;
        } else {
            return ret;
        }
    }

    private static void failAfterMaxAttempts(String publicCmd, int attemptCount, ByteArrayOutputStream baos, int ret) throws WindowsToolsException {
        //PsExec failed after several retries.
        if (attemptCount == MAX_PSEXEC_ATTEMPTS) {
            throw new WindowsToolsException("After '" + MAX_PSEXEC_ATTEMPTS + "' tries: cmd '" + publicCmd + "' exited with '" + ret + "' and output '" + baos + "'.");
        }
    }

    private static String buildCommand(String machineName, String rLogin, String command, boolean detach, boolean copy, int sessionId) {
        //Build PsExec command
        //psexec /accepteula machineName [-u rLogin] password(%s) [-i sessionId] [-c -v] [-d] -h command
        String cmd = PSEXEC + " /accepteula";
        cmd += " " + machineName;
        if(rLogin != null) {
            cmd += " -u "+rLogin;
        }
        cmd += "%s";
        if (sessionId != -1) {
            cmd += " -i " + sessionId;
        }
        if (copy) {
            //Copy the file to the remote machine
            cmd += " -c -v";
        }
        if (detach) {
            cmd += " -d";
        }
        cmd += " -h";
        cmd += " " + String.valueOf(command).replace("%", "%%");
        return cmd;
    }
    
    public static RemoteProperties getRemoteProperties(String share) {
        return new RemoteProperties(share);
    }

    public static int exec(String cmd) throws WindowsToolsException {
        return exec(cmd, LOG);
    }

    public static int exec(String cmd, Logger logger) throws WindowsToolsException {
        ByteArrayOutputStream stdout = new ByteArrayOutputStream();
        int ret = exec(cmd, stdout);
        logger.info(stdout.toString());
        return ret;
    }

    public static void pushCopy(final String lFolder, final String share, final String rLogin, final String rPassword) throws WindowsToolsException {
        // TODO do not use file copy but exec("xcopy w/ filter")
        new RemoteShareMappedRunnable(share, rLogin, rPassword, false) {

            @Override
            protected void doStuff(File localRoot, OperatingSystem os) throws Exception {
                FileTools.copy(lFolder, localRoot.getAbsolutePath());
            }
        }.run();
    }

    private static String[] getParentFolderAndRest(String folder) throws WindowsToolsException {
        String[] ret = new String[2];
        folder = folder.replace("\\", "/");
        int i = folder.indexOf("/");
        if (i == -1 || i == folder.length() - 1) {
            throw new WindowsToolsException("Invalid folder format '" + folder + "'.");
        }
        ret[0] = folder.substring(0, i);
        ret[1] = folder.substring(i + 1);
        return ret;
    }

    public static int getSizeRemoteFolder(String rMachine, String rLogin, String rPassword, String rFolder) throws WindowsToolsException {
        return 1;
    }

    public static int getSizeLocalFolder(String lFolder) throws WindowsToolsException {
        if (IS_WINDOWS_OS) {
            if (Strings.isNullOrEmpty(dirSizeBat)) {
                try {
                    File f = File.createTempFile("dirsize", ".bat");
                    PrintWriter pw = new PrintWriter(f);
                    pw.println("@echo off");
                    pw.println("if not exist %1 goto NOT_THERE");
                    pw.println("setLocal EnableDelayedExpansion");
                    pw.println("set /a value=0");
                    pw.println("set /a sum=0");
                    pw.println("FOR /R %1 %%I IN (*) DO (");
                    pw.println("   set /a value=%%~zI");
                    pw.println("   set /a sum=!sum!+!value!");
                    pw.println(")");
                    pw.println("@echo !sum!");
                    pw.println("exit !sum!");
                    pw.println(":NOT_THERE");
                    pw.println("@echo -1");
                    pw.println("exit -1");
                    pw.close();
                    dirSizeBat = f.getAbsolutePath();
                    f.deleteOnExit();
                } catch (IOException e) {
                    throw new WindowsToolsException("Could not create dirsize batch", e);
                }
            }
        } else {
            dirSizeBat = "";
        }
        return exec(dirSizeBat + " \"" + lFolder + "\"");
    }
    
    static String prefixBacklashes(String machine) {
        if(!machine.startsWith("\\\\")) {
            if(machine.startsWith("\\")) {
                return "\\" + machine;
            }
            return "\\\\" + machine;
        }
        return machine;
    }
    
    static String connectToShare(String share, String login, String password) throws WindowsToolsException {
        RemoteProperties remoteProperties = getRemoteProperties(share);
        String user = createLogin(remoteProperties.getMachineName(), login);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int ret = exec(os, "net", "use", "*", remoteProperties.getShare(), "/USER:" + user, String.valueOf(password));
        String output = os.toString();
        if(ret != 0) {
            throw new WindowsToolsException("Could not connect to share: '"+os+"'");
        }
        if(output.indexOf("Drive") != 0) {
            throw new WindowsToolsException("Unexpected output from net use: '"+output+"'");
        }
        return output.substring(6, 8);
    }

    static void disconnectFromShare(String share) throws WindowsToolsException {
       
        String localFolder = getLocalMappedDrive(share);
        if (localFolder != null) {
            String cmd = "net use " + localFolder.substring(0, 2) + " /delete /Y";
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            int ret = exec(cmd, os);
            if (ret != 0) {
                throw new WindowsToolsException("Could not disconnect from share: " + os.toString() + "\'");
            }        
        } else {
            LOG.warn("Not possible to disconnect share \'" + share + "\' since there was no local mapped drive.");
        }       
     
    }
        
    private static String createLogin(String machine, String login) {
        if(!login.contains("\\") && !login.contains("@")) {
            LOG.debug(String.format("Prepending machine name to login assuming local account on remote machine: %s, login: %s", machine, login));
            login = machine + "\\" + login;
        }
        return login;
    }
    
    public static boolean canAccess(String rMachine, String rLogin, String rPassword) {
        rMachine = prefixBacklashes(rMachine);
        rLogin = createLogin(rMachine, rLogin);
        try {
            int ret = exec(new ByteArrayOutputStream(), "systeminfo", "/S", rMachine, "/U", rLogin, "/P", String.valueOf(rPassword));
            return ret == 0;
        } catch (WindowsToolsException e) {
            return false;
        }
    }
    
    public static OperatingSystem getOperatingSystem(String share, String login, String password) throws WindowsToolsException {
        String rMachine = getRemoteProperties(share).getMachineName();
        String rLogin = createLogin(rMachine, login);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int ret = exec(baos, "wmic", "/node:"+rMachine, "/user:"+rLogin, "/password:"+password, "OS", "get", "Name");
        String output = baos.toString();
        if(ret != 0) {
            throw new WindowsToolsException("Problem getting operating system from PC '" + rMachine + "'.Return value was '" + ret + "'. Output: '" + output + "'.");
        }
        if(output.contains("Microsoft Windows 7") || output.contains("Microsoft Windows 8")) {
            return OperatingSystem.WIN_7;
        } else if(output.contains("Microsoft Windows XP") || output.contains("Microsoft Windows Server 2003")) {
            return OperatingSystem.WIN_XP;
        }
        throw new WindowsToolsException("Unsupported operating system on machine '"+rMachine+"'. Output: '"+output+"'.");
    }

    private static void createFolder0(String machine, String login, String password, String folder) throws WindowsToolsException {
        final String[] parentAndRest = getParentFolderAndRest(folder);
        new RemoteShareMappedRunnable(machine, login, password, false) {
            @Override
            protected void doStuff(File localRoot, OperatingSystem os) throws Exception {
                new File(localRoot.getAbsolutePath() + parentAndRest[1]).mkdirs();
            }
        }.run();
    }

    public static void createFolder(String machine, String login, String password, String folder) throws WindowsToolsException {
        createFolder0(machine, login, password, folder);
    }
    
    public static boolean shareExists(String share, String login, String password) throws WindowsToolsException {
        String remoteLocalPathToShare = getRemoteLocalPathToShare(share, login, password);
        return remoteLocalPathToShare != null && remoteLocalPathToShare.length() > 0;
    }
    /**
     * Returns the local path on the windows host for a given share.
     * @param share the share to lookup the local path
     * @return the local path on the windows host.
     * @throws WindowsToolsException 
     */
    public static String getRemoteLocalPathToShare(String share, String login, String password) throws WindowsToolsException {
        RemoteProperties remoteProperties = getRemoteProperties(share);
        String machineName = remoteProperties.getMachineName();
        String rLogin = createLogin(machineName, login);
        ByteArrayOutputStream nameAndPathOutput = new ByteArrayOutputStream();
        int ret = exec(nameAndPathOutput, "wmic", "/node:"+machineName, "/user:"+rLogin, "/password:"+password, "share", "get", "Name,Path");
        String output = nameAndPathOutput.toString();
        if(ret != 0) {
            throw new WindowsToolsException("Failed to read shares on '"+machineName+"'. Output: '"+output+"'.");
        }
        return OutputParserHelper.findLocalPathOfShare(remoteProperties, nameAndPathOutput);

    }
    /**
     * Creates a folder for a share on the windows host.
     * 
     * @throws WindowsToolsException 
     */
    public static void createRemoteFolders(final String share, String login, String password) throws WindowsToolsException {
        final RemoteProperties properties = getRemoteProperties(share);
        new RemoteShareMappedRunnable(properties.getMachineName() + '\\' + properties.getShareName(), login, password, false) {
            @Override
            protected void doStuff(File localRoot, OperatingSystem os) throws Exception {
                File dirPath = Paths.get(localRoot.getAbsolutePath(), properties.getPathFromShare()).toFile();
                if (!dirPath.exists()) {
                    dirPath.mkdirs();
                }
            }
        }.run();

    }

    public static class WindowsToolsException extends Exception {

        public WindowsToolsException(String msg, Throwable t) {
            super(msg, t);
        }

        public WindowsToolsException(Throwable t) {
            super(t);
        }

        public WindowsToolsException(String msg) {
            super(msg);
        }
    }

    public enum OperatingSystem {

        WIN_XP, WIN_7
    }

    /**
     * Looks up the local drive mapped to the given share in the output of 'net use'.
     *
     * @param share the share to look up
     * @return the drive letter or null if not found.
     * @throws WindowsToolsException if 'net use' fails
     */
    static String getLocalMappedDrive(String share) throws WindowsToolsException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int ret = exec("net use", baos);
        if(ret != 0) {
            throw new WindowsToolsException("Unable to lookup currently connected shares '"+baos.toString()+"'.");
        }
        return OutputParserHelper.findLocalPathInNetUseOutput(share, baos);
    }
}
