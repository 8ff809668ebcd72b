/*
 * Fluent text styling for one wrapped TextView. Each public method fetches the view from the base
 * engine and returns itself unchanged when that view is null; otherwise it applies one change and
 * returns itself, so calls can be chained. Colors and sizes come either from raw values or from a
 * BelsatroStyle, whose hex color and sp size give way to a default when empty or not positive.
 * Font names resolve to platform typefaces or to the typeface factory held by BelsatroSettings,
 * and the keyboard interface calls are passed on to KeyboardEngineHelper.
 */
package com.belsatro.sdk.util.engine;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belsatro.sdk.R;
import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.util.text.BelsatroFontUtil;

import java.util.Set;
import java.util.regex.Pattern;

public class TextUtilEngine extends ViewUtilEngine<TextView> implements KeyboardUtilEngine {

    private static final String TAG = "TextEngine";

    // Add http to url when needed
    @SuppressWarnings("Convert2MethodRef")
    private final Linkify.TransformFilter urlTransformer = (match, url) -> {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.startsWith("http")) {
            return url;
        }
        return "http://" + url;
    };

    TextUtilEngine(TextView view) {
        super(view);
    }

    /**
     * Walks a view tree depth-first, giving text views the text and hint colors and optionally
     * tinting images; a null view ends that branch.
     */
    private void recursiveTextColor(final View v, final int textColor, final int hintColor, final boolean tintImages, final Set<Integer> excludeView) {
        if (v == null) {
            return;
        }

        // Exclusion is by view id and is checked before descending, so excluding a container also
        // leaves every view inside it untouched.
        if(excludeView != null) {
            if(excludeView.contains(v.getId())) {
                return;
            }
        }

        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                recursiveTextColor(((ViewGroup) v).getChildAt(i), textColor, hintColor, tintImages, excludeView);
            }

        } else if(v instanceof Button){
            // Don't color buttons
        } else if (v instanceof TextView) {
            // Reached only for TextViews that are not Buttons; Button is a TextView subclass and
            // is caught by the earlier branch, so buttons keep their own colors.
            TextView textView = (TextView) v;
            textView.setTextColor(textColor);
            textView.setHintTextColor(hintColor);
        } else if(tintImages && v instanceof ImageView) {
            ((ImageView) v).setColorFilter(textColor);
        }
    }

    public TextUtilEngine animateTextSizeChange(int targetSizeSp) {
        TextView textView = getView();
        if(textView == null) {
            return this;
        }

        // getTextSize() reports pixels while the "textSize" property setter takes sp, so the start
        // value is converted to keep the 400 ms animation from jumping at its first frame.
        float sp = BelsatroUtil.text().pxToSp(textView.getTextSize());

        ObjectAnimator textSizeAnim = ObjectAnimator.ofFloat(textView, "textSize", sp, (float) targetSizeSp);
        textSizeAnim.setDuration(400);
        textSizeAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        textSizeAnim.start();
        return this;
    }

    public TextUtilEngine formatNumber(long value) {
        TextView textView = getView();
        if(textView == null) {
            return this;
        }
        // The text is replaced by the text utility's formatted form of the number.
        String countString = BelsatroUtil.text().formatNumber(value);
        textView.setText(countString);
        return this;
    }

    @SuppressWarnings("deprecation")
    public TextUtilEngine html(String text) {
        TextView textView = getView();
        if(textView == null) {
            return this;
        }
        // Null and empty input both render as empty text.
        if(TextUtils.isEmpty(text)) {
            text = "";
        }
        Spanned spanned;
        // API 24 and later take a mode flag, and compact mode separates block elements with single
        // line breaks; older releases only offer the single-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT);
        } else {
            spanned = Html.fromHtml(text);
        }
        textView.setText(spanned);

        return this;
    }

    @SuppressWarnings("UnusedReturnValue")
    public TextUtilEngine linkify() {
        TextView textView = getView();
        if(textView == null) {
            return this;
        }

        // Matches runs starting with "www" or an http or https scheme; the pattern is compiled
        // again on every call.
        Pattern pattern = Pattern.compile("((w){3}|(http[s]?:\\/\\/))[^\b|^\n|^ ]*");

        // urlTransformer supplies the scheme for "www" matches. The spans only respond to taps
        // once makeLinksClickable has set a movement method.
        Linkify.addLinks(textView, pattern, "", null, urlTransformer);
        return this;
    }

    public TextUtilEngine makeLinksClickable() {
        TextView textView = getView();
        if(textView == null) {
            return this;
        }
        // LinkMovementMethod routes touches on URL spans to their links; without it, spans from
        // linkify or html are drawn but cannot be clicked.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public TextUtilEngine setFont(String fontName, int type) {
        TextView textView = getView();
        if(textView == null) {
            return this;
        }
        BelsatroFontUtil.getInstance().setFont(textView, fontName, type);
        return this;
    }

    public TextUtilEngine setFontStyle(@Nullable String style) {
        TextView textView = getView();
        if(textView == null || TextUtils.isEmpty(style)) {
            return this;
        }

        // Only these three values are recognized; any other string leaves the typeface as it is.
        switch (style) {
            case "bold":
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                break;
            case "italic":
                textView.setTypeface(textView.getTypeface(), Typeface.ITALIC);
                break;
            case "normal":
                // For "normal", the current family is first re-created in its regular style,
                // because passing a bold typeface with NORMAL alone would keep it bold.
                textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                break;
        }

        return this;
    }

    public TextUtilEngine setFontType(@Nullable String style) {
        TextView textView = getView();
        if(textView == null || TextUtils.isEmpty(style)) {
            return this;
        }

        // The four built-in names map to platform typefaces. Any other name goes to the typeface
        // factory, and a missing factory or an unknown name leaves the view unchanged.
        switch (style) {
            case "default":
                textView.setTypeface(Typeface.DEFAULT);
                break;
            case "mono":
                textView.setTypeface(Typeface.MONOSPACE);
                break;
            case "sans_serif":
                textView.setTypeface(Typeface.SANS_SERIF);
                break;
            case "serif":
                textView.setTypeface(Typeface.SERIF);
                break;
            default:
                BelsatroStyle.BelsatroTypefaceFactory factory = BelsatroSettings.factory().getTypefaceFactory();
                if(factory != null) {
                    Typeface typeface = factory.getTypeface(style);
                    if(typeface != null) {
                        textView.setTypeface(typeface);
                    }
                }
                break;
        }

        return this;
    }

    public TextUtilEngine setTextColor(@Nullable BelsatroStyle belsatroStyle, int defaultColor) {
        TextView textView = getView();
        if(textView == null) {
            return this;
        }

        // defaultColor is a packed ARGB int. A non-empty text_color in the style replaces it, so a
        // null style or an empty color keeps the default.
        int color = defaultColor;

        if (belsatroStyle != null) {
            String colorDef = belsatroStyle.getText_color();
            if (!TextUtils.isEmpty(colorDef)) {

                color = BelsatroUtil.color().hexToColor(colorDef);
            }
        }

        textView.setTextColor(color);
        return this;
    }

    public TextUtilEngine setTextSize(@Nullable BelsatroStyle belsatroStyle, int defaultSize) {
        TextView textView = getView();
        if(textView == null) {
            return this;
        }

        // defaultSize is used as pixels as given. Only a positive style size is taken as sp and
        // converted: a style size of 16 becomes spToPx(16) pixels.
        int size = defaultSize;

        if (belsatroStyle != null) {
            int sizeDef = belsatroStyle.getText_size();
            if (sizeDef > 0) {
                size = BelsatroUtil.text().spToPx(sizeDef);
            }
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    public TextUtilEngine setTextSizePx(int size) {
        TextView textView = getView();
        if(textView == null) {
            return this;
        }

        // Unlike setTextSizeSp, the value is used as raw pixels and does not follow the user's
        // font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    public TextUtilEngine setTextSizeSp(int size) {
        TextView textView = getView();
        if(textView == null) {
            return this;
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public TextUtilEngine setViewGroupTextColor(int colorToSet, boolean tintImages, Set<Integer> excludeView) {
        View parentView = getView();
        if(parentView == null) {
            return this;
        }

        // The hint color is the same RGB at alpha 178 of 255, about 70 percent. For example,
        // 0xFF2196F3 gives a hint of 0xB22196F3, and any alpha in the input is dropped for the
        // hint only.
        int red = Color.red(colorToSet);
        int green = Color.green(colorToSet);
        int blue = Color.blue(colorToSet);

        int hintAlpha = 178;
        int hintColor = Color.argb(hintAlpha, red, green, blue);
        recursiveTextColor(parentView, colorToSet, hintColor, tintImages, excludeView);
        return this;
    }

    public TextUtilEngine textColor(int colorToSet) {
        TextView textView = getView();
        if(textView == null) {
            return this;
        }
        final int startColor = textView.getCurrentTextColor();
        // Equal colors return early, so no animation starts between identical end points.
        if(startColor == colorToSet) {
            return this;
        }

        // ArgbEvaluator blends each channel separately, so the "textColor" setter receives real
        // intermediate colors during the 300 ms fade instead of raw integer steps.
        PropertyValuesHolder backgroundVariantValue = PropertyValuesHolder.ofObject(
                "textColor",
                new ArgbEvaluator(),
                startColor,
                colorToSet
        );

        ObjectAnimator backgroundColorAnim = ObjectAnimator.ofPropertyValuesHolder(
                textView,
                backgroundVariantValue
        );

        backgroundColorAnim.setDuration(300);
        backgroundColorAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        backgroundColorAnim.start();
        return this;
    }

    public TextUtilEngine toggleKeyboard(boolean show) {
        TextView textView = getView();
        if(textView == null) {
            return this;
        }
        // Same logic as KeyboardEngineHelper.toggleKeyboard, but applied to the wrapped view and
        // returning the engine for chaining.
        InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            textView.requestFocus();
            if(imm != null) {
                imm.showSoftInput(textView, 0);
            }
        } else {
            if(imm != null) {
                imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
            }
        }
        return this;
    }

    @Override
    public TextUtilEngine style(BelsatroStyle style) {
        // The base engine's styling runs before the null checks, so it is applied even when the
        // style or the view is null.
        super.style(style);

        TextView textView = getView();
        if(textView == null || style == null) {
            return this;
        }

        // There is no caller default here: an empty color falls back to black, and a non-positive
        // size falls back to the default_text_size dimension in pixels.
        int color = Color.BLACK;

        if (!TextUtils.isEmpty(style.getText_color())) {
            color = BelsatroUtil.color().hexToColor(style.getText_color());
        }
        textView.setTextColor(color);

        BelsatroFontUtil.getInstance().setFont(textView, style.getText_font(), style.getText_style());

        if (style.getText_size() > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BelsatroUtil.text().spToPx(style.getText_size()));
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getResources().getDimensionPixelSize(R.dimen.default_text_size));
        }
        // Alignment is derived from the style by the view utility and replaces any earlier
        // gravity.
        textView.setGravity(BelsatroUtil.view().getGravity(style));

        return this;
    }

    /**
     * The keyboard methods act on the view or activity given to them, not on the wrapped TextView,
     * and pass this engine along to the helper.
     */
    @Override
    public void hideKeyboard(View view) { KeyboardEngineHelper.hideKeyboard(this, view); }

    @Override
    public void openKeyboard(Activity activity) { KeyboardEngineHelper.openKeyboard(this, activity); }

    @Override
    public void toggleKeyboard(View view, boolean show) { KeyboardEngineHelper.toggleKeyboard(this, view, show); }

}
