package com.belsatro.sdk.util.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Gives every page the screen orientation the activity asked for when the pager was attached: a
 * page that changed it (for example a full screen video) does not leave it changed for the next.
 */
public class ViewPagerOrientationPageChangeCallback extends ViewPager2.OnPageChangeCallback {

    private final ViewPager2 viewPager;
    private final int requestedOrientation;

    private ViewPagerOrientationPageChangeCallback(ViewPager2 viewPager, int requestedOrientation) {
        this.viewPager = viewPager;
        this.requestedOrientation = requestedOrientation;
    }

    public static void attach(@NonNull ViewPager2 viewPager) {
        Activity activity = findActivity(viewPager.getContext());
        if (activity == null) {
            return;
        }
        viewPager.registerOnPageChangeCallback(new ViewPagerOrientationPageChangeCallback(viewPager, activity.getRequestedOrientation()));
    }

    private static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }

    @Override
    public void onPageSelected(int position) {
        Activity activity = findActivity(viewPager.getContext());
        if (activity != null && activity.getRequestedOrientation() != requestedOrientation) {
            activity.setRequestedOrientation(requestedOrientation);
        }
    }
}
