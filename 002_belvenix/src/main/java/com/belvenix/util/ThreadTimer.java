package com.belvenix.util;

/**
 * Interrupts a thread once a timeout has passed, unless cancelled first.
 */
public class ThreadTimer extends Thread {

    private Thread target;
    private long timeout;
    private boolean cancelled;

    public ThreadTimer(Thread target, long timeout) {
        this.target = target;
        this.timeout = timeout;
        setDaemon(true);
    }

    public void run() {
        try {
            Thread.sleep(timeout);
        } catch (InterruptedException e) {
            return;
        }
        synchronized (this) {
            if (!cancelled) target.interrupt();
        }
    }

    /**
     * After this returns the target is not interrupted by this timer.
     */
    public synchronized void cancel() {
        cancelled = true;
        interrupt();
    }
}
