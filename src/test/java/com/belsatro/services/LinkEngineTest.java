/*
 * Checks how BelsatroUtil.link turns a launch Bundle or a link string into a LinkEngine with a
 * type, key, uri and extras, and how clickFromUrl turns a url into a content click whose intent
 * carries those extras. The first test reads the engine directly, while the second goes through
 * the click and its intent, with popup unwrapping the nested bundle. The bundle helper builds
 * launch extras from string pairs.
 */
package com.belsatro.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belsatro.AppTestBase;
import com.belsatro.sdk.activity.content.OnBelsatroContentClick;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.engine.LinkEngine;

import org.junit.Test;

/**
 * How links from launch extras, navigation and the web become a content type, a key and extras.
 */
public class LinkEngineTest extends AppTestBase {

    @Test
    public void extrasGiveTypeKeyAndKeyExtras() {
        // The internal url wins over a content-type extra and fills the key extra.
        Bundle data = bundle("intent_internal_url", "belsatro://article/text-article",
                "intent_belsatro_content_type", "feed", "intent_feed_key", "news");
        // link both reads the bundle and writes back into it, so afterwards data holds
        // intent_article_key and its content type has changed from feed to article, which the next
        // asserts check.
        LinkEngine link = BelsatroUtil.link(data);
        assertEquals("article", link.getType());
        assertEquals("text-article", link.getKey());
        assertEquals("text-article", data.getString("intent_article_key"));
        assertEquals("article", data.getString("intent_belsatro_content_type"));

        // Without one, the content-type extra names the key extra that counts...
        link = BelsatroUtil.link(bundle("intent_belsatro_content_type", "feed",
                "intent_article_key", "text-article", "intent_feed_key", "news"));
        assertEquals("belsatro://feed/news", link.getUri().toString());
        // ...and without a type, the first key extra in order does (article before feed).
        link = BelsatroUtil.link(bundle("intent_feed_key", "news", "intent_article_key", "text-article"));
        assertEquals("article", link.getType());
        assertEquals("screen", BelsatroUtil.link(bundle("screen_key", "home")).getType());

        // The path segments after the type pair up: the contest key follows contest and the
        // participant key follows participant.
        data = BelsatroUtil.link("belsatro://contest/normal-contest/participant/normal-p2").getData();
        assertEquals("normal-contest", data.getString("intent_contest_key"));
        assertEquals("normal-p2", data.getString("intent_participant_key"));
        // A contest link without a key gives no contest key.
        assertTrue(TextUtils.isEmpty(BelsatroUtil.link("belsatro://contest").getData().getString("intent_contest_key")));

        // The url query value is percent-decoded once, which turns %3A, %2F, %3F and %3D back into
        // the inner link.
        data = BelsatroUtil.link("belsatro://share/?url=https%3A%2F%2Fexample.page.link%2F%3Flink%3Dx").getData();
        assertEquals("https://example.page.link/?link=x", data.getString("intent_share_url"));

        // Each query parameter of a shop link becomes an extra of its own: true is stored as a
        // boolean and the redirect stays a string.
        data = BelsatroUtil.link("belsatro://shop/vote-shop?manage_subscription=true&shop_redirect=votes-10").getData();
        assertEquals("vote-shop", data.getString("intent_shop_key"));
        assertTrue(data.getBoolean("manage_subscription"));
        assertEquals("votes-10", data.getString("shop_redirect"));

        // open_in_browser is read as 1 or 0 and stored under intent_open_in_browser.
        assertTrue(BelsatroUtil.link("belsatro://web/about?open_in_browser=1").getData().getBoolean("intent_open_in_browser"));
        assertFalse(BelsatroUtil.link("belsatro://web/about?open_in_browser=0").getData().getBoolean("intent_open_in_browser"));

        // A site url fills no extras; it only carries ctype and ckey.
        link = BelsatroUtil.link("https://example.com/x?ctype=feed&ckey=news");
        assertEquals("feed", link.getType());
        assertTrue(link.getData().isEmpty());
    }

    @Test
    public void urlsBecomeContentClicks() {
        assertEquals("text-article", popup("https://example.com/any?ctype=article&ckey=text-article").getString("intent_article_key"));
        assertEquals("normal-contest", popup("belsatro://contest/normal-contest").getString("intent_contest_key"));
        assertEquals("news", popup("https://www.belsatro.com/feed/news").getString("intent_feed_key"));

        // A participant path opens the contest_loader type, with or without its contest in front.
        Bundle participant = popup("https://belsatro.com/participant/normal-p2");
        assertEquals("contest_loader", participant.getString("intent_belsatro_content_type"));
        assertEquals("normal-p2", participant.getString("intent_participant_key"));
        participant = popup("https://belsatro.com/contest/normal-contest/participant/normal-p2");
        assertEquals("contest_loader", participant.getString("intent_belsatro_content_type"));
        assertEquals("normal-contest", participant.getString("intent_contest_key"));
        assertEquals("normal-p2", participant.getString("intent_participant_key"));

        // A browser link gives an ACTION_VIEW intent whose data is the decoded url rather than a
        // popup bundle.
        Intent browser = BelsatroUtil.link("belsatro://browser/?url=http%3A%2F%2Fexample.com%2F").clickFromUrl()
                .makeBelsatroContentIntent(app());
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.com/", browser.getDataString());

        // On a foreign host only ctype and ckey are read, so a path alone gives no click, and an
        // unknown type gives none either.
        assertNull(BelsatroUtil.link("https://example.com/feed/news").clickFromUrl());
        assertNull(BelsatroUtil.link("belsatro://unknown/x").clickFromUrl());
    }

    /** The extras of the content a url opens as a popup over the screen. */
    private Bundle popup(String url) {
        OnBelsatroContentClick click = BelsatroUtil.link(url).clickFromUrl();
        return click.makeBelsatroContentIntent(app()).getBundleExtra("intent_popup_bundle");
    }

    private static Bundle bundle(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return bundle;
    }
}
