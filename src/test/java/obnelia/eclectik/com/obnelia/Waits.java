/*
 * Helpers that let a Robolectric test wait for work done on other threads. until polls the
 * condition and idles the main looper in between. io blocks the test on a worker thread's result.
 */
package obnelia.eclectik.com.obnelia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** Work of the app runs on its own threads and posts back to the main looper. */
public final class Waits {
    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of a 50 ms sleep make up the limit. The condition is checked before each
        // round, so a condition that is already true returns without sleeping, and idling after
        // each sleep runs whatever the other threads posted back.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    /** Runs a database call off the main thread, which Room requires. */
    public static <T> T io(Callable<T> call) throws Exception {
        // get blocks until the call ends, and an exception thrown by the call comes back wrapped
        // in ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }
}
