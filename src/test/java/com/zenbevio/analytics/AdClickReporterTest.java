/*
 * Drives AdClickReporter with clicks and installs while moving the clock between calls. It checks
 * the three daily counters in DailyStats, which counts() reads in order: clicks, installs within
 * five minutes of a click, and installs within thirty.
 */
package com.zenbevio.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenbevio.ad.DailyStats;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** The reporter's clock is Robolectric's (instrumented package), so the test can move it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zenbevio.analytics")
public class AdClickReporterTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void installsOfClickedAdsAreCountedWithinFiveAndThirtyMinutesEachDay() {
		AdClickReporter reporter = AdClickReporter.getInstance(app);
		// Trace: notes installed at minute 4 counts in both windows, and racer at minute 24 counts
		// only in the thirty-minute one. The second notes install adds nothing, and other was
		// never clicked, which gives 2, 1 and 2.
		reporter.reportClick("com.example.notes", 0, 1);
		reporter.reportClick("com.example.racer", 0, 1);
		ShadowSystemClock.advanceBy(Duration.ofMinutes(4));
		reporter.reportInstall("com.example.notes");
		ShadowSystemClock.advanceBy(Duration.ofMinutes(20));
		reporter.reportInstall("com.example.racer");
		reporter.reportInstall("com.example.notes");
		reporter.reportInstall("com.example.other");
		assertEquals(Arrays.asList(2, 1, 2), counts());
		assertTrue(AnalyticsLogger.getInstance(app).events.contains("ad_install com.example.racer"));

		// A day later the counters restart: the new click makes 1, and both install counts are 0.
		ShadowSystemClock.advanceBy(Duration.ofDays(1));
		reporter.reportClick("com.example.notes", 0, 0);
		assertEquals(Arrays.asList(1, 0, 0), counts());
	}

	private List<Integer> counts() {
		return Arrays.asList(DailyStats.getDailyClickCount(app), DailyStats.getDailyInstall5mCount(app), DailyStats.getDailyInstall30mCount(app));
	}
}
