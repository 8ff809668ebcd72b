/*
 * Checks that server times are parsed and written as UTC ISO text whatever the default time zone
 * or locale, and that unreadable text parses to null. Also checks that timeAgo picks its unit and
 * wording in both the long and short forms. Any defaults a test changes are restored in finally
 * blocks, so other tests keep their own.
 */
package com.belsatro.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belsatro.AppTestBase;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.engine.TimeUtilEngine;

import org.junit.Test;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Server times and the "time ago" texts shown under posts and contests.
 */
public class TimeUtilEngineTest extends AppTestBase {

    private static final long SEC = 1000L;
    private static final long MIN = 60 * SEC;
    private static final long HOUR = 60 * MIN;
    private static final long DAY = 24 * HOUR;

    @Test
    public void serverTimeIsUtcAndUnreadableTextGivesNull() throws Exception {
        TimeZone saved = TimeZone.getDefault();
        // Helsinki is ahead of UTC, so a parse in local time would be off by hours; the trailing Z
        // has to be honoured.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Helsinki"));
        try {
            TimeUtilEngine time = BelsatroUtil.time();
            assertEquals(1704067200000L, time.parseServerTime("2024-01-01T00:00:00Z").getTime());
            assertEquals("2024-01-01T00:00:00Z", time.timeServerFormat(new Date(1704067200000L)));
            assertNull(time.parseServerTime("2024-01-01 00:00:00"));
            assertNull(time.parseServerTime(""));
            assertNull(time.parseServerTime((String) null));
        } finally {
            TimeZone.setDefault(saved);
        }

        // A device locale with other digits or another calendar leaves server times as they are.
        Locale savedLocale = Locale.getDefault();
        // th-TH defaults to the Buddhist calendar, so dates shown to users use its year numbering,
        // while the server format has to stay Gregorian.
        Locale.setDefault(Locale.forLanguageTag("th-TH"));
        try {
            // Each thread makes its formatters on first use, so a new thread sees the locale.
            String[] seen = new String[3];
            // The work runs on a fresh thread and join waits for it to end, so the seen array is
            // read only after the thread has filled it.
            Thread thread = new Thread(() -> {
                TimeUtilEngine time = BelsatroUtil.time();
                seen[0] = time.timeServerFormat(new Date(1704067200000L));
                seen[1] = String.valueOf(time.parseServerTime("2024-01-01T00:00:00Z").getTime());
                seen[2] = time.formatDateAndTime(new Date(1719792000000L));
            });
            thread.start();
            thread.join();
            assertEquals("2024-01-01T00:00:00Z", seen[0]);
            assertEquals("1704067200000", seen[1]);
            // Dates shown to users stay in the device's calendar.
            assertTrue(seen[2], seen[2].contains("2567"));
        } finally {
            Locale.setDefault(savedLocale);
        }
    }

    @Test
    public void timeAgoSwitchesUnitsAtTheirBoundaries() {
        // A date five seconds in the future still reads as just now, and just now lasts up to
        // sixty seconds inclusive.
        assertLong("just now", -5 * SEC);
        assertLong("just now", 60 * SEC);
        assertLong("1 minute ago", 61 * SEC);
        assertLong("59 minutes ago", 60 * MIN - SEC);
        assertLong("1 hour ago", 60 * MIN);
        assertLong("23 hours ago", DAY - SEC);
        assertLong("7 days ago", 7 * DAY);
        // Past seven days the unit switches to weeks: eight days is 8/7, floored to 1 week, and 35
        // days gives 5 weeks.
        assertLong("1 week ago", 8 * DAY);
        assertLong("5 weeks ago", 35 * DAY);
        assertLong("1 month ago", 42 * DAY);
        assertLong("52 weeks ago", 364 * DAY);
        assertLong("1 year ago", 371 * DAY);

        // The short form shows seconds where the long form says just now, and it abbreviates the
        // units.
        assertShort("45s ago", 45 * SEC);
        assertShort("1min ago", 61 * SEC);
        assertShort("1d ago", DAY);
        assertShort("12w ago", 84 * DAY);
        assertShort("1y ago", 371 * DAY);
    }

    private void assertLong(String expected, long agoMs) {
        assertEquals(expected, BelsatroUtil.time().timeAgo(app(), new Date(System.currentTimeMillis() - agoMs), true));
    }

    private void assertShort(String expected, long agoMs) {
        assertEquals(expected, BelsatroUtil.time().timeAgo(app(), new Date(System.currentTimeMillis() - agoMs), false));
    }
}
