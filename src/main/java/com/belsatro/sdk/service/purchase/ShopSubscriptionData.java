package com.belsatro.sdk.service.purchase;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The store's offer of one subscription package: price in micros, the price text as the store
 * writes it, and the billing period as an ISO 8601 duration ("P1W", "P1M", "P3M", "P1Y").
 */
public class ShopSubscriptionData {

    private static final Pattern ISO_8601_PERIOD = Pattern.compile("P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)W)?(?:(\\d+)D)?");
    private static final long DAY = TimeUnit.DAYS.toMillis(1);
    // A month counts as 30 days, so a year is 12 of them.
    private static final long MONTH = 30 * DAY;

    private String playId;
    private long priceMicros;
    private String priceString;
    private String iso8601Duration;

    public ShopSubscriptionData setPlayId(String playId) {
        this.playId = playId;
        return this;
    }

    public ShopSubscriptionData setPriceMicros(long priceMicros) {
        this.priceMicros = priceMicros;
        return this;
    }

    public ShopSubscriptionData setPriceString(String priceString) {
        this.priceString = priceString;
        return this;
    }

    public ShopSubscriptionData setIso8601Duration(String iso8601Duration) {
        this.iso8601Duration = iso8601Duration;
        return this;
    }

    public long getPriceMicros() {
        return priceMicros;
    }

    public String getPriceString() {
        return priceString;
    }

    /**
     * The billing period in milliseconds, a month taken as 30 days ("P1M" is 30 days, "P1Y" 360,
     * "P1W" 7). 0 when the duration is missing or not a period of years, months, weeks and days.
     */
    public long getSubscriptionPeriod() {
        if (iso8601Duration == null) {
            return 0;
        }
        Matcher matcher = ISO_8601_PERIOD.matcher(iso8601Duration.trim().toUpperCase());
        if (!matcher.matches()) {
            return 0;
        }
        return count(matcher.group(1)) * 12 * MONTH
                + count(matcher.group(2)) * MONTH
                + count(matcher.group(3)) * 7 * DAY
                + count(matcher.group(4)) * DAY;
    }

    private static long count(String group) {
        return group == null ? 0 : Long.parseLong(group);
    }
}
