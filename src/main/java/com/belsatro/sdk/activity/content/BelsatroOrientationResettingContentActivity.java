package com.belsatro.sdk.activity.content;

/**
 * A screen that does not keep its content through an orientation change: the manifest gives it no
 * configChanges, so Android creates it again after turning. BelsatroScreenActivity relaunches into
 * it when "intent_retain_content_trough_orientation_change" is false.
 */
public class BelsatroOrientationResettingContentActivity extends BelsatroScreenActivity {
}
