/*
 * Runnable that, when run, posts through the Outgoing instance's handler with a 200 ms delay.
 */
package com.evbera.photocallerscreen;

class CallTimerTask implements Runnable {
    private Outgoing outgoing;

    CallTimerTask(Outgoing outgoingNow) {
        outgoing = outgoingNow;
    }

    public void run() {
        outgoing.handler.postDelayed(null, 200L);
    }
}
