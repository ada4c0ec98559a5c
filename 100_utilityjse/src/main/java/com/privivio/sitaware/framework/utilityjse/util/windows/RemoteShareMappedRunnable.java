package com.privivio.sitaware.framework.utilityjse.util.windows;

import com.privivio.sitaware.framework.utilityjse.util.windows.WindowsTools.OperatingSystem;
import com.privivio.sitaware.framework.utilityjse.util.windows.WindowsTools.WindowsToolsException;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the class for abstracting the logic for mapping a remote share and running
 * doStuff(File, OperatingSystem) while it is mapped.
 */
public abstract class RemoteShareMappedRunnable {
    /**
     * One lock per machine name, shared by all instances and never removed. Names are compared
     * case-sensitively, so "SRV" and "srv" get separate locks.
     */
    private static ConcurrentHashMap<String, Lock> remoteLocks = new ConcurrentHashMap<String, Lock>();
    
    private static final Logger logger = LoggerFactory.getLogger(RemoteShareMappedRunnable.class);

    private final String share;
    
    private final String login;
    
    private final String password;
    
    private final boolean isOsDependent;

    /**
     * New instance of the runnable class
     * @param share the share path in the format <machine>\<share>\<localpath from share> (localpath is optional and may contain subfolders)
     * @param login the login name of the share. Null if none.
     * @param password the password of the share. Null if none
     * @param osDependent whether the operating system of the remote machine should be detected
     */
    public RemoteShareMappedRunnable(String share, String login, String password, boolean osDependent) {
        this.isOsDependent = osDependent;
        this.share = WindowsTools.prefixBacklashes(share);
        this.login = login;
        this.password = password;
    }
    
    /**
     * Map the remote share if not mapped, execute doStuff and disconnect if connect was made
     * @throws WindowsToolsException if mapping, doStuff or disconnecting fails
     */
    public void run() throws WindowsToolsException {
        // Parsed before the try, so an invalid share throws IllegalArgumentException unwrapped and
        // no lock is taken.
        Lock remoteLock = getRemoteLock(new RemoteProperties(share).getMachineName());
        Throwable error = null;
        boolean shareAlreadyConnected = false;
        String localFolder = null;
        try {
            remoteLock.lock();
            localFolder = WindowsTools.getLocalMappedDrive(share);
            // Only a connection made by this run is torn down later; an existing mapping is left
            // in place.
            shareAlreadyConnected = localFolder != null;
            if(!shareAlreadyConnected) {
                logger.debug("Connecting to share " + share);
                localFolder = WindowsTools.connectToShare(share, login, password);
                logger.debug("Connected to share");
            }

            File localRoot = getLocalRoot(localFolder);
            // OS detection happens only after the share is mapped, and only when requested in the
            // constructor.
            WindowsTools.OperatingSystem operatingSystem = isOsDependent ? WindowsTools.getOperatingSystem(share, login, password) : null;
            doStuff(localRoot, operatingSystem);
        } catch(Throwable t) {
            // Any throwable, including Errors, is held back so that disconnecting and unlocking
            // always run before it is rethrown.
            error = t;
        } finally {
            // This also runs when connecting itself failed, because shareAlreadyConnected is still
            // false then.
            if(!shareAlreadyConnected) {
                try {
                    logger.debug("Disconnecting to share " + share);
                    WindowsTools.disconnectFromShare(share);
                    logger.debug("Disconnected to share");
                } catch (WindowsToolsException e) {
                    if(error == null) {
                        error = e;
                    } else {
                        // When both steps fail, the disconnect message goes in the text and the
                        // earlier error becomes the cause.
                        error = new WindowsToolsException("Disconnecting failed with msg '"+e.getMessage()+"' after doStuff Exception.", error);
                    }
                }
            }
            // Released only after disconnecting, so the next run on the same machine starts after
            // this mapping is gone.
            remoteLock.unlock();
        }
        if(error != null) {
            // WindowsToolsException is rethrown as is; every other throwable is wrapped.
            if(error instanceof WindowsToolsException) {
                throw (WindowsToolsException)error;
            } else {
                throw new WindowsToolsException(error);
            }
        }
    }
    /**
     * 
     * @param machineName the machine name part of the share
     * @return a lock for the machine. All share under same machine will have same lock.
     */
    private Lock getRemoteLock(String machineName) {
        // computeIfAbsent is atomic here, so concurrent callers for one machine get the same lock.
        // Reentrancy lets doStuff call run for the same machine on the same thread.
        return remoteLocks.computeIfAbsent(machineName, name -> new ReentrantLock());
    }
    /**
     * 
     * @param localFolder the local mapped drive pointing to the share
     * @return the root of the local drive.
     * @throws WindowsToolsException if unable to read share
     */
    private File getLocalRoot(String localFolder) throws WindowsToolsException {
        File localRoot = null;
        // doStuff gets the matching drive root, e.g. "Z:\" for localFolder "Z:\", not localFolder
        // itself.
        for(File root : File.listRoots()) {
            if(root.getAbsolutePath().startsWith(localFolder)) {
                localRoot = root;
                break;
            }
        }
        // No matching root, or an unreadable one, fails here; run still disconnects before
        // rethrowing.
        if(localRoot == null || !localRoot.canRead()) {
            throw new WindowsToolsException("Could not read from local: " +localFolder +"'");
        }
        return localRoot;
    }
    /**
     * Called by run while the share is mapped to a local drive. The share is disconnected afterwards, regardless of
     * whether an exception is thrown, if run made the connection.
     * @param rootLocalDrive the root drive of client where you can write 
     * @param system Detection of the used operation system, if flag was set in the constructor. Otherwise it is null.
     * @throws Exception thrown in doStuff is forwarded by run as a WindowsToolsException
     */
    protected abstract void doStuff(File rootLocalDrive, OperatingSystem system) throws Exception;
}
