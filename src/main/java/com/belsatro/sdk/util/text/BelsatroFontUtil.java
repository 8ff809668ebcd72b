package com.belsatro.sdk.util.text;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.service.settings.BelsatroSettings;

/**
 * Applies a font family by name and a style (Typeface.NORMAL/BOLD/ITALIC/BOLD_ITALIC) to text
 * views. The names default, mono, sans_serif and serif are the system families; any other name
 * goes to the app's typeface factory first, then to the system. An empty name keeps the current
 * family and changes only the style.
 */
public final class BelsatroFontUtil {

    private static final BelsatroFontUtil instance = new BelsatroFontUtil();

    private BelsatroFontUtil() {}

    public static BelsatroFontUtil getInstance() {
        return instance;
    }

    public void setFont(TextView textView, @Nullable String fontName, int type) {
        if (textView == null) {
            return;
        }
        Typeface family = getFamily(fontName);
        if (family == null) {
            family = textView.getTypeface();
        }
        textView.setTypeface(Typeface.create(family, type));
    }

    /**
     * @param style "normal", "bold", "italic" or "bold_italic"; anything else is normal
     */
    public void setFont(TextView textView, @Nullable String fontName, @Nullable String style) {
        setFont(textView, fontName, getType(style));
    }

    private static int getType(@Nullable String style) {
        if (style == null) {
            return Typeface.NORMAL;
        }
        switch (style) {
            case BelsatroStyle.BelsatroTextStyle.BOLD:
                return Typeface.BOLD;
            case BelsatroStyle.BelsatroTextStyle.ITALIC:
                return Typeface.ITALIC;
            case "bold_italic":
                return Typeface.BOLD_ITALIC;
            default:
                return Typeface.NORMAL;
        }
    }

    @Nullable
    private static Typeface getFamily(@Nullable String fontName) {
        if (TextUtils.isEmpty(fontName)) {
            return null;
        }
        switch (fontName) {
            case BelsatroStyle.BelsatroTextType.DEFAULT:
                return Typeface.DEFAULT;
            case BelsatroStyle.BelsatroTextType.MONO:
                return Typeface.MONOSPACE;
            case BelsatroStyle.BelsatroTextType.SANS_SERIF:
                return Typeface.SANS_SERIF;
            case BelsatroStyle.BelsatroTextType.SERIF:
                return Typeface.SERIF;
            default:
                BelsatroStyle.BelsatroTypefaceFactory factory = BelsatroSettings.factory().getTypefaceFactory();
                Typeface typeface = factory != null ? factory.getTypeface(fontName) : null;
                return typeface != null ? typeface : Typeface.create(fontName, Typeface.NORMAL);
        }
    }
}
