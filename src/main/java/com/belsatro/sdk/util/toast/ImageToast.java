/*
 * Builds and shows a centred short toast with its own layout. make wraps a context, setText and
 * setImage only store values, and show inflates a fresh layout, fills it from those values and
 * displays it, so the setters must be called before show. A null text leaves the text view empty.
 */
package com.belsatro.sdk.util.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.R;
import com.belsatro.sdk.service.image.ImageChooser;

/**
 * A short toast with an image beside its text, the image found by its image id.
 */
public class ImageToast {

    private final Context context;
    @Nullable
    private String text;
    @Nullable
    private String imageId;

    private ImageToast(@NonNull Context context) {
        this.context = context;
    }

    public static ImageToast make(@NonNull Context context) {
        return new ImageToast(context);
    }

    public ImageToast setText(@Nullable String text) {
        this.text = text;
        return this;
    }

    public ImageToast setImage(@Nullable String imageId) {
        this.imageId = imageId;
        return this;
    }

    @SuppressWarnings("deprecation")
    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.belsatro_image_toast, null, false);
        TextView textView = view.findViewById(R.id.belsatro_image_toast_text);
        ImageView imageView = view.findViewById(R.id.belsatro_image_toast_image);

        textView.setText(text);
        // A null or empty image id hides the image view, so only the text shows. Any other id goes
        // to ImageChooser with the image view as its target, and the view is made visible again.
        if (TextUtils.isEmpty(imageId)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            new ImageChooser(imageId, null).to(imageView);
        }

        // The toast is built on the application context, while the layout above was inflated with
        // the context given to make.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.show();
    }
}
