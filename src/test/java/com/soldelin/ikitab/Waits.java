package com.soldelin.ikitab;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds, failing after the given time. */
final class Waits {

	static void until(BooleanSupplier done, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Runs the main looper until no thread the app started is left. */
	static void workersDone(long millis) {
		until(() -> !workerAlive() && idle() && !workerAlive(), millis);
	}

	private static boolean workerAlive() {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.isAlive() && t.getName().matches("Thread-\\d+"))
				return true;
		return false;
	}

	private static boolean idle() {
		shadowOf(Looper.getMainLooper()).idle();
		return true;
	}
}
