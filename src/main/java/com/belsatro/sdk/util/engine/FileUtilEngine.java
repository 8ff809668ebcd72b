package com.belsatro.sdk.util.engine;

import androidx.annotation.Nullable;

import com.belsatro.sdk.service.log.QLog;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream and file helpers.
 */
public class FileUtilEngine {

    private static final String TAG = "FileEngine";

    FileUtilEngine() {
    }

    /**
     * Closes each non-null closeable; a failure is logged and the rest are still closed.
     */
    public void close(@Nullable Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (IOException e) {
                QLog.w(e, TAG, "unable to close %s", closeable.getClass().getSimpleName());
            }
        }
    }
}
