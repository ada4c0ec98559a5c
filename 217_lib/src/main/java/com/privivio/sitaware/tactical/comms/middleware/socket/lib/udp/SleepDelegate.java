/*
 * Puts the calling thread to sleep through an instance method that can be overridden.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp;

/**
 * Wrapper for thread sleep.
 */
public class SleepDelegate {

    public SleepDelegate() {
    }
    
    public void sleep(long l) throws InterruptedException{
        Thread.sleep(l);
    }
}
