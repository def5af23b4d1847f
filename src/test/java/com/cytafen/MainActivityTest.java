/*
 * Robolectric tests that fake ActivityManager memory figures, start MainActivity, and pump the
 * main looper until the poller's posts land, checking the bar and text, thread shutdown on
 * destroy, and hidden views on API 18.
 */
package com.cytafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.os.Build;
import android.os.Looper;
import android.widget.ProgressBar;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void setMemory(long totalMegs, long availableMegs) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Shifting by 20 turns megabytes into bytes, e.g. 4096 << 20 = 4294967296.
        info.totalMem = totalMegs << 20;
        info.availMem = availableMegs << 20;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(info);
    }

    private static MainActivity start() {
        // Seeded before setup so the first poll sees 3072 of 4096 MB used, i.e. 75 %.
        setMemory(4096, 1024);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // The poller posts from its own thread: idle the main looper until done, at most 10 s.
    private static void idleUntil(BooleanSupplier done) throws Exception {
        // 200 rounds of 50 ms bound the wait; on timeout it simply returns and the caller's
        // assertion fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void assertShows(MainActivity activity, int percent, String text) throws Exception {
        ProgressBar bar = activity.findViewById(R.id.progressBar);
        idleUntil(() -> bar.getProgress() == percent);
        // Text and progress are joined so one comparison checks both and a mismatch shows both.
        assertEquals(text + percent, activity.ramUsageText.getText().toString() + bar.getProgress());
    }

    @Test
    public void refreshesRamUseUntilDestroyed() throws Exception {
        MainActivity activity = start();
        assertShows(activity, 75, "75 % of RAM is used\n3.0 GB used\n1024.0 MB free\n4.0 GB total");
        setMemory(2048, 1536);
        // 2048 MB total with 1536 free leaves 512 used, 25 %.
        assertShows(activity, 25, "25 % of RAM is used\n512.0 MB used\n1.5 GB free\n2.0 GB total");
        activity.onDestroy();
        // The bounded join keeps a stuck poller from hanging the test; the state check then fails
        // instead.
        activity.pollerThread.join(10000);
        assertEquals(Thread.State.TERMINATED, activity.pollerThread.getState());
    }

    @Test
    public void hidesViewsOnOlderAndroid() throws Exception {
        // Set before start() so the poller reads the lowered SDK level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 18);
        MainActivity activity = start();
        ProgressBar bar = activity.findViewById(R.id.progressBar);
        idleUntil(() -> bar.getLayoutParams() == activity.hiddenParams);
        assertSame(activity.hiddenParams, bar.getLayoutParams());
        assertSame(activity.hiddenParams, activity.ramUsageText.getLayoutParams());
    }
}
