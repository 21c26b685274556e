/*
 * Runnable whose run method does nothing, for places that need a no-op task.
 */
package com.evbera.photocallerscreen;

class EmptyTask implements Runnable
{
    @Override
    public void run()
    {
    }
}
