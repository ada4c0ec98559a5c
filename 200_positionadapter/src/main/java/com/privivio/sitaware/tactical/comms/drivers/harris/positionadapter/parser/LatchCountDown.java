/*
 * Runnable that counts down the latch it was given, which ends the wait in
 * AutoComPortResolver.waitForGpsData.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.parser;

import java.util.concurrent.CountDownLatch;

class LatchCountDown implements Runnable {
    final AutoComPortResolver owner;
    final CountDownLatch latch;

    LatchCountDown(AutoComPortResolver owner, CountDownLatch latch) {
        this.owner = owner;
        this.latch = latch;
    }

    @Override
    public void run() {
        // Once the latch is at zero, further GPS chunks change nothing.
        this.latch.countDown();
    }
}
