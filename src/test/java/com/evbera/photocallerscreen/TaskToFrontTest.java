/*
 * Tests the boot path. A BOOT_COMPLETED broadcast should start Prefence_manager, and that service
 * should move the most recent task to the front shortly after it is created. Robolectric keeps no
 * record of moveTaskToFront, so a shadow of ActivityManager stores the task id in a static field.
 * The tests read that field after letting the main looper run.
 */
package com.evbera.photocallerscreen;

import static com.evbera.photocallerscreen.TestPhone.context;
import static com.evbera.photocallerscreen.TestPhone.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TaskToFrontTest.RecordingActivityManager.class)
public class TaskToFrontTest {

    /**
     * Records which task was last moved to the front, which Robolectric does not show.
     */
    @Implements(ActivityManager.class)
    public static class RecordingActivityManager extends ShadowActivityManager {
        /**
         * -1 means no task has been moved. The field is static, so it outlives a single test, and
         * the second test sets it back to -1 itself.
         */
        static int movedTaskId = -1;

        @Implementation
        protected void moveTaskToFront(int taskId, int flags) {
            // Records the call and does nothing else.
            movedTaskId = taskId;
        }
    }

    @Test
    public void bootStartsTheServiceThatBringsTheRecentTaskToFront() {
        ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
        // A recent task with a known id belonging to another app, so a move can be recognised by
        // its id.
        task.id = 42;
        task.baseIntent = new Intent().setComponent(new ComponentName("other.app", "other.app.Main"));
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE))
                .setRecentTasks(Collections.singletonList(task));

        context().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Runs the boot receiver, which is delivered on the main looper.
        idle();
        Intent service = shadowOf(context()).getNextStartedService();
        assertEquals(Prefence_manager.class.getName(), service.getComponent().getClassName());

        // The service is built from the intent that was started, so it receives the same extras
        // and component.
        Robolectric.buildService(Prefence_manager.class, service).create();
        // Nothing is moved while the service is being created. The move is posted to the main
        // looper and is expected to run within 5 ms of looper time.
        assertEquals(-1, RecordingActivityManager.movedTaskId);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        assertEquals(42, RecordingActivityManager.movedTaskId);
    }

    @Test
    public void withNoRecentTaskTheBootServiceStillStarts() {
        RecordingActivityManager.movedTaskId = -1;
        context().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();

        Robolectric.buildService(Prefence_manager.class, shadowOf(context()).getNextStartedService()).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        // With no recent tasks, nothing is moved and the service still starts without failing.
        assertEquals(-1, RecordingActivityManager.movedTaskId);
    }
}
