/*
 * Runnable that closes the given activity; onCreate posts it 10 ms late when the intent carries a
 * number extra.
 */
package com.evbera.photocallerscreen;

class FinishDelayTask implements Runnable {
    private IncomingcallActivity activity;

    FinishDelayTask(IncomingcallActivity activity) {
        this.activity=activity;
    }

    public void run() {
        this.activity.finish();
    }
}
