package com.belsatro.sdk.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belsatro.sdk.service.log.BelsatroLogService;

/**
 * Base of every SDK fragment: one root view field that onCreateView sets, lookups in it, and a
 * content update that hands the host activity, the root view and the arguments to subclasses.
 */
public abstract class BelsatroBaseFragment extends Fragment {

    /**
     * The view returned from onCreateView.
     */
    protected View layoutView;

    private String logTag = getClass().getSimpleName();
    private final BelsatroLogService log = new BelsatroLogService(logTag);

    protected abstract void updateContent(BelsatroBaseActivity activity, View rootView, Bundle extras);

    /**
     * Does nothing until the fragment is attached to a BelsatroBaseActivity and has its view.
     */
    public void updateContent() {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof BelsatroBaseActivity) || layoutView == null) {
            d("updateContent skipped, activity[%s] view[%s]", activity, layoutView);
            return;
        }
        Bundle extras = getArguments();
        updateContent((BelsatroBaseActivity) activity, layoutView, extras != null ? extras : new Bundle());
    }

    public <T extends View> T findViewById(int id) {
        if (layoutView == null) {
            return null;
        }
        return layoutView.findViewById(id);
    }

    public String getLogTag() {
        return logTag;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
        log.setLogTag(logTag);
    }

    // -------------------------------------------------------------------------------------------------------------------------------------------------
    // region Logging
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    protected void d(String format, Object... args) {
        log.d(format, args);
    }

    protected void i(String format, Object... args) {
        log.i(format, args);
    }

    protected void w(String format, Object... args) {
        log.w(format, args);
    }

    protected void w(Throwable throwable, String format, Object... args) {
        log.w(throwable, format, args);
    }

    protected void e(String format, Object... args) {
        log.e(format, args);
    }

    protected void e(Throwable throwable, String message) {
        log.e(throwable, message);
    }

    // endregion
}
