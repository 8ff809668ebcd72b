/*
 * Colour and content are separate steps: onUpdateStyle only sets the colour and onUpdate only the
 * text, so either can run again without touching the other. The text goes through
 * BelsatroUtil.text(textView).html.
 */
package com.belsatro.sdk.util.view.contest.skin.component;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.util.engine.BelsatroUtil;

/**
 * The participant's title (HTML), in the style's text colour, else the default colour.
 */
public class ParticipantSkinTitle implements SkinComponent {

    private final TextView textView;
    /**
     * Stays null until setDefaultTextColor is called. It then serves as the fallback whenever the
     * style gives no text colour.
     */
    @Nullable
    private Integer defaultTextColor;

    public ParticipantSkinTitle(TextView textView) {
        this.textView = textView;
    }

    /**
     * Sets the colour on the view right away as well as remembering it, and returns this so the
     * call can be chained after the constructor.
     */
    public ParticipantSkinTitle setDefaultTextColor(int color) {
        this.defaultTextColor = color;
        textView.setTextColor(color);
        return this;
    }

    @Override
    public void onUpdateStyle(@Nullable BelsatroStyle style) {
        // A missing or empty style colour falls through to the default. With no default either,
        // the view keeps whatever colour it already has.
        if (style != null && !TextUtils.isEmpty(style.getText_color())) {
            textView.setTextColor(BelsatroUtil.color().hexToColor(style.getText_color()));
        } else if (defaultTextColor != null) {
            textView.setTextColor(defaultTextColor);
        }
    }

    @Override
    public void onUpdate(@NonNull BelsatroContestParticipant participant, @NonNull BelsatroContestData contestData) {
        BelsatroUtil.text(textView).html(participant.getTitle());
    }
}
