/*
 * A compound view that shows a line of text next to a star stamp. A colour mode picks the stamp
 * drawable and the text colour together. The colorMode and text XML attributes are applied during
 * construction.
 */
package com.belsatro.sdk.util.view.contest;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A {@link FrameLayout} subclass which will hold a vote count next to a star icon.
 */
@SuppressWarnings({"unused"})
public class BelsatroVoteCountStar extends FrameLayout {

    /**
     * Color mode for the layout.
     */
    public static final int GREEN = 0;
    // Any value other than GOLD, including unknown ones, falls through to the green styling.
    public static final int GOLD = 1;

    // The annotation is kept only in source, so it serves lint and nothing checks it at runtime.
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            GREEN,
            GOLD
    })
    private @interface ColorMode {
    }

    private TextView textView;
    private ImageView imageView;

    public BelsatroVoteCountStar(@NonNull Context context) {
        super(context);
        init();
        readAttributes(null);
    }

    public BelsatroVoteCountStar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
        readAttributes(attrs);
    }

    public BelsatroVoteCountStar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        readAttributes(attrs);
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.belsatro_vote_count_star, this, true);

        textView = findViewById(R.id.belsatro_vote_count_star_text);
        imageView = findViewById(R.id.belsatro_vote_count_star_icon);
    }

    private void readAttributes(@Nullable AttributeSet attrs) {
        // A null attribute set still yields a TypedArray, so code-only construction applies green
        // and null text.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.BelsatroVoteCountStar);

        try {
            int colorMode = array.getInteger(R.styleable.BelsatroVoteCountStar_colorMode, GREEN);
            setColor(colorMode);
            String text = array.getString(R.styleable.BelsatroVoteCountStar_text);
            setText(text);
        } finally {
            array.recycle();
        }
    }

    public String getText() {
        // Returns null only when the TextView reports no text.
        return this.textView.getText() != null ? this.textView.getText().toString() : null;
    }

    public void setColor(@ColorMode int colorMode) {
        int backgroundTintColor, iconRes;

        switch (colorMode) {
            case GOLD:
                backgroundTintColor = getResources().getColor(R.color.belsatro_gold);
                iconRes = R.drawable.belsatro_ic_star_gold_stamp;
                break;
            case GREEN:
            default:
                backgroundTintColor = getResources().getColor(R.color.belsatro_green);
                iconRes = R.drawable.belsatro_ic_star_green_stamp;
                break;
        }

        this.imageView.setImageResource(iconRes);
        // The colour stored as backgroundTintColor is applied to the text, not to a background.
        this.textView.setTextColor(backgroundTintColor);
    }

    public void setText(String text) {
        this.textView.setText(text);
    }
}
