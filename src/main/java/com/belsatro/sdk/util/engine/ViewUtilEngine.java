package com.belsatro.sdk.util.engine;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.belsatro.sdk.db.realm.model.article.BelsatroRectangle;
import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;

import java.lang.ref.WeakReference;

/**
 * Fluent helpers for one view. The view is held weakly; once it is gone every method does nothing
 * and returns this. Sizes from styles and rectangles are dp.
 */
public class ViewUtilEngine<T extends View> {

    private static final int DEFAULT_STROKE_WIDTH_DP = 1;
    private static final int DEFAULT_RIPPLE_COLOR = 0x33000000;

    private final WeakReference<T> viewReference;

    ViewUtilEngine(@NonNull T view) {
        viewReference = new WeakReference<>(view);
    }

    /**
     * The view, or null when it is gone.
     */
    @Nullable
    public T getView() {
        return viewReference.get();
    }

    /**
     * Background colour, padding, margin and elevation from the style. A null style changes
     * nothing.
     */
    public ViewUtilEngine<T> style(@Nullable BelsatroStyle style) {
        T view = getView();
        if (view == null || style == null) {
            return this;
        }
        if (!TextUtils.isEmpty(style.getBackground_color())) {
            view.setBackgroundColor(BelsatroUtil.color().hexToColor(style.getBackground_color()));
        }
        applyPadding(style.getPadding());
        applyMargin(style.getMargin());
        if (style.getElevation() > 0) {
            ViewCompat.setElevation(view, BelsatroUtil.view().dpToPx(style.getElevation()));
        }
        return this;
    }

    public ViewUtilEngine<T> setVisibility(int visibility) {
        T view = getView();
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    /**
     * Animates the alpha to the given value over 300 ms; nothing happens when it is already there.
     */
    public ViewUtilEngine<T> changeViewAlpha(float alpha) {
        T view = getView();
        if (view == null || view.getAlpha() == alpha) {
            return this;
        }
        view.animate()
                .alpha(alpha)
                .setDuration(300)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
        return this;
    }

    /**
     * Edges in dp. A null rectangle sets all padding to 0.
     */
    public ViewUtilEngine<T> applyPadding(@Nullable BelsatroRectangle padding) {
        T view = getView();
        if (view == null) {
            return this;
        }
        if (padding == null) {
            view.setPadding(0, 0, 0, 0);
        } else {
            SimpleViewEngine px = BelsatroUtil.view();
            view.setPadding(px.dpToPx(padding.getLeft()), px.dpToPx(padding.getTop()),
                    px.dpToPx(padding.getRight()), px.dpToPx(padding.getBottom()));
        }
        return this;
    }

    /**
     * Edges in dp. A null rectangle sets all margins to 0. Needs margin layout params; other
     * params are left alone.
     */
    public ViewUtilEngine<T> applyMargin(@Nullable BelsatroRectangle margin) {
        T view = getView();
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return this;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (margin == null) {
            params.setMargins(0, 0, 0, 0);
        } else {
            SimpleViewEngine px = BelsatroUtil.view();
            params.setMargins(px.dpToPx(margin.getLeft()), px.dpToPx(margin.getTop()),
                    px.dpToPx(margin.getRight()), px.dpToPx(margin.getBottom()));
        }
        view.setLayoutParams(params);
        return this;
    }

    public ViewUtilEngine<T> setBackgroundColor(int color) {
        T view = getView();
        if (view != null) {
            view.setBackgroundColor(color);
        }
        return this;
    }

    /**
     * The same padding in px on all four sides.
     */
    public ViewUtilEngine<T> setPadding(int padding) {
        T view = getView();
        if (view != null) {
            view.setPadding(padding, padding, padding, padding);
        }
        return this;
    }

    /**
     * Top margin in px; needs margin layout params.
     */
    public ViewUtilEngine<T> setMarginTop(int marginTop) {
        T view = getView();
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return this;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = marginTop;
        view.setLayoutParams(params);
        return this;
    }

    /**
     * Height in px; needs layout params.
     */
    public ViewUtilEngine<T> setViewHeight(int height) {
        T view = getView();
        if (view == null || view.getLayoutParams() == null) {
            return this;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
        return this;
    }

    /**
     * Height = ratio (height / width) x width, when both are positive.
     */
    public ViewUtilEngine<T> setupViewHeight(float ratio, int width) {
        if (ratio <= 0 || width <= 0) {
            return this;
        }
        return setViewHeight(Math.round(ratio * width));
    }

    /**
     * A plain colour background with a ripple of rippleColor on touch.
     */
    public ViewUtilEngine<T> setupRipple(int backgroundColor, int rippleColor) {
        T view = getView();
        if (view != null) {
            ColorDrawable content = new ColorDrawable(backgroundColor);
            view.setBackground(new RippleDrawable(ColorStateList.valueOf(rippleColor), content,
                    new ColorDrawable(Color.WHITE)));
        }
        return this;
    }

    public ViewUtilEngine<T> setupRippleBackground(int backgroundColor, int rippleColor) {
        return setupRippleBackground(backgroundColor, rippleColor, null, 0, null);
    }

    /**
     * With a 1 dp stroke of strokeColor.
     */
    public ViewUtilEngine<T> setupRippleBackground(int backgroundColor, int rippleColor, int strokeColor) {
        return setupRippleBackground(backgroundColor, rippleColor, strokeColor, DEFAULT_STROKE_WIDTH_DP, null);
    }

    /**
     * With a stroke of strokeColor, strokeWidth dp wide.
     */
    public ViewUtilEngine<T> setupRippleBackground(int backgroundColor, int rippleColor, int strokeColor, int strokeWidth) {
        return setupRippleBackground(backgroundColor, rippleColor, strokeColor, strokeWidth, null);
    }

    /**
     * Background colour, ripple (primary colour) and corner radii from the style; a missing colour
     * gives a transparent background and a light grey ripple.
     */
    public ViewUtilEngine<T> setupRippleBackground(@Nullable BelsatroStyle style) {
        int background = BelsatroStyle.getColor(style, BelsatroStyle::getBackground_color, Color.TRANSPARENT);
        int ripple = BelsatroStyle.getColor(style, BelsatroStyle::getPrimary_color, DEFAULT_RIPPLE_COLOR);
        return setupRippleBackground(background, ripple, null, 0, style != null ? style.getCorner_radiuses() : null);
    }

    /**
     * A ripple drawn over the view's content (API 23+), in the style's primary colour and shaped
     * by its corner radii.
     */
    public ViewUtilEngine<T> setupRippleForeground(@Nullable BelsatroStyle style) {
        T view = getView();
        if (view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return this;
        }
        int ripple = BelsatroStyle.getColor(style, BelsatroStyle::getPrimary_color, DEFAULT_RIPPLE_COLOR);
        GradientDrawable mask = makeShape(Color.WHITE, style != null ? style.getCorner_radiuses() : null);
        view.setForeground(new RippleDrawable(ColorStateList.valueOf(ripple), null, mask));
        return this;
    }

    private ViewUtilEngine<T> setupRippleBackground(int backgroundColor, int rippleColor, @Nullable Integer strokeColor,
                                                    int strokeWidthDp, @Nullable BelsatroRectangle cornerRadii) {
        T view = getView();
        if (view == null) {
            return this;
        }
        GradientDrawable content = makeShape(backgroundColor, cornerRadii);
        if (strokeColor != null && strokeWidthDp > 0) {
            content.setStroke(BelsatroUtil.view().dpToPx(strokeWidthDp), strokeColor);
        }
        Drawable mask = makeShape(Color.WHITE, cornerRadii);
        view.setBackground(new RippleDrawable(ColorStateList.valueOf(rippleColor), content, mask));
        return this;
    }

    /**
     * Corner radii in dp: top is top right, left top left, right bottom right, bottom bottom left
     * (as BelsatroRectangle reads them).
     */
    private static GradientDrawable makeShape(int color, @Nullable BelsatroRectangle cornerRadii) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(color);
        if (cornerRadii != null) {
            SimpleViewEngine px = BelsatroUtil.view();
            float topLeft = px.dpToPx(cornerRadii.getLeft());
            float topRight = px.dpToPx(cornerRadii.getTop());
            float bottomRight = px.dpToPx(cornerRadii.getRight());
            float bottomLeft = px.dpToPx(cornerRadii.getBottom());
            shape.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                    bottomRight, bottomRight, bottomLeft, bottomLeft});
        }
        return shape;
    }
}
