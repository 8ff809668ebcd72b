package com.belsatro.sdk.util;

/**
 * A fragment that handles the back press itself.
 */
public interface OnBackListener {

    /**
     * @return true when the back press was handled here and must go no further
     */
    boolean onBackPressed();
}
