/*
 * Wraps an inflated AppCompatButton and ProgressBar into a follow toggle whose selected state
 * means following. displayAndSetFollowing switches the selection, label and text color and hides
 * the spinner, while showLoadSpinner disables the button and shows a spinner tinted with the
 * current state's text color; subclasses supply onClick and call these two. implementStyle turns
 * an optional BelsatroStyle into colors and a text size, then repaints the button's state-list
 * background by finding, for each selection state, the layered child that carries a state_selected
 * or state_deselected layer id. Label texts and text colors are fields read at display time, so
 * their setters take effect on the next display call.
 */
package com.belsatro.sdk.util.view.follow;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.belsatro.sdk.R;
import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.util.engine.BelsatroUtil;

public abstract class AbstractFollowButton extends RelativeLayout implements View.OnClickListener {

    /**
     * Both views are assigned in init, which every constructor runs before any other method here
     * can be called.
     */
    protected AppCompatButton button;
    protected ProgressBar spinner;
    /**
     * Field initializers run after the RelativeLayout constructor returns and before init, so
     * getContext() already holds the constructor's context here.
     */
    protected String followText = getContext().getString(R.string.belsatro_follow);
    protected String followingText = getContext().getString(R.string.belsatro_following);
    /**
     * Text colors for the selected (following) and deselected states; displayAndSetFollowing
     * applies one of them and showLoadSpinner tints the spinner with the same one.
     */
    protected int colorFollowing;
    protected int colorNotFollowing;

    public AbstractFollowButton(Context context) {
        super(context);
        init();
    }

    public AbstractFollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AbstractFollowButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Returns the first child of the state list that is a LayerDrawable holding a layer with
     * childId, or null when the constant state is not a DrawableContainerState or no child
     * matches. The result is the whole layered child, not the layer, so callers search it again by
     * id or treat it as a RippleDrawable.
     */
    private Drawable getSelectionRoot(StateListDrawable stateListDrawable, @IdRes int childId) {
        if (!(stateListDrawable.getConstantState() instanceof DrawableContainer.DrawableContainerState)) {
            return null;
        }
        DrawableContainer.DrawableContainerState drawableContainerState = (DrawableContainer.DrawableContainerState) stateListDrawable.getConstantState();

        Drawable[] children = drawableContainerState.getChildren();
        for (int i = 0; i < children.length; i++) {
            Drawable d = children[i];
            if (d instanceof LayerDrawable) {
                LayerDrawable childList = (LayerDrawable) d;
                Drawable child = childList.findDrawableByLayerId(childId);

                if (child != null) {
                    return d;
                }
            }
        }
        return null;
    }

    private void init() {
        setClipChildren(false);
        setClipToPadding(false);
        // The container starts neither clickable nor focusable; clicks reach the inner button,
        // whose listener is this, and the subclass's update turns the container on later.
        setClickable(false);
        setFocusable(false);
        LayoutInflater.from(getContext()).inflate(R.layout.follow_button, this, true);

        button = (AppCompatButton) findViewById(R.id.follow_button_button);
        spinner = (ProgressBar) findViewById(R.id.follow_button_spinner);
        // Initial white tint only; showLoadSpinner replaces it with the current state's text color
        // each time it shows.
        spinner.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.belsatro_white), PorterDuff.Mode.SRC_IN);
        button.setOnClickListener(this);
        // Defaults: following text blue, not-following text white; implementStyle may overwrite
        // both.
        setTextColors(
                ContextCompat.getColor(getContext(), R.color.belsatro_follow_button_blue),
                ContextCompat.getColor(getContext(), R.color.belsatro_white)
        );
        // Starts deselected, meaning not following, until a display call sets the state.
        button.setSelected(false);
    }

    /**
     * A null or non-layered drawable, or a layer that is not a GradientDrawable, is skipped
     * silently, so a state missing from the background keeps its color.
     */
    private static void setBackgroundColor(@Nullable Drawable drawable, @IdRes int childId, int color) {
        if (drawable instanceof LayerDrawable) {
            Drawable layer = ((LayerDrawable) drawable).findDrawableByLayerId(childId);
            if (layer instanceof GradientDrawable) {
                ((GradientDrawable) layer).setColor(color);
            }

        }
    }

    /**
     * Same lookup as setBackgroundColor, but sets a stroke whose width is 1 dp converted to
     * pixels.
     */
    private static void setBorderColor(@Nullable Drawable drawable, @IdRes int childId, int color) {
        if (drawable instanceof LayerDrawable) {
            Drawable layer = ((LayerDrawable) drawable).findDrawableByLayerId(childId);
            if (layer instanceof GradientDrawable) {
                ((GradientDrawable) layer).setStroke(BelsatroUtil.view().dpToPx(1.0f), color);
            }

        }
    }

    /**
     * Acts only on API 21 and later and only when the layered child is itself a RippleDrawable;
     * both the ripple color and a GradientDrawable mask under android.R.id.mask receive the color.
     */
    private static void setRippleColor(@Nullable Drawable drawable, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && drawable instanceof RippleDrawable) {
            RippleDrawable ripple = (RippleDrawable) drawable;
            ripple.setColor(ColorStateList.valueOf(color));
            Drawable maskDrawable = ripple.findDrawableByLayerId(android.R.id.mask);
            if (maskDrawable instanceof GradientDrawable) {
                ((GradientDrawable) maskDrawable).setColor(color);
            }
        }
    }

    /**
     * Re-enables the button after showLoadSpinner disabled it; the selection decides which
     * background state is drawn.
     */
    public void displayAndSetFollowing(boolean following) {
        this.button.setEnabled(true);
        this.button.setSelected(following);
        this.button.setTextColor(following ? colorFollowing : colorNotFollowing);
        this.button.setText(following ? followingText : followText);
        this.spinner.setVisibility(INVISIBLE);
    }

    /**
     * Defaults apply for a null style and for each empty field. With no style: following text is
     * blue on a white selected fill with a blue border, and not-following text is white on a blue
     * fill with a white border.
     */
    protected void implementStyle(@Nullable BelsatroStyle style) {
        int textSize = getResources().getDimensionPixelSize(R.dimen.default_text_size);
        int textColor = getResources().getColor(R.color.belsatro_white);
        int textColorSelected = getResources().getColor(R.color.belsatro_follow_button_blue);
        int backgroundColor = getResources().getColor(R.color.belsatro_follow_button_blue);
        int backgroundColorSelected = getResources().getColor(R.color.belsatro_white);

        if (style != null) {
            if (!TextUtils.isEmpty(style.getBackground_color())) {
                backgroundColor = BelsatroUtil.color().hexToColor(style.getBackground_color());
            }

            if (!TextUtils.isEmpty(style.getPrimary_color())) {
                backgroundColorSelected = BelsatroUtil.color().hexToColor(style.getPrimary_color());
            }

            if (!TextUtils.isEmpty(style.getText_color())) {
                textColor = BelsatroUtil.color().hexToColor(style.getText_color());
            }

            if (!TextUtils.isEmpty(style.getSecondary_color())) {
                textColorSelected = BelsatroUtil.color().hexToColor(style.getSecondary_color());
            }

            // A text size of zero or less keeps the default dimension; a positive value is taken
            // as sp and converted to pixels.
            if (style.getText_size() > 0) {
                textSize = BelsatroUtil.text().spToPx(style.getText_size());
            }
        }

        setTextColors(textColorSelected, textColor);
        setButtonBackgroundColor(backgroundColorSelected, backgroundColor);
        // Border arguments are crossed, so each state's border uses the other state's fill; a
        // style with background red and primary green gives the selected green fill a red border.
        setButtonBorderColor(backgroundColor, backgroundColorSelected);
        setButtonRippleColor(backgroundColorSelected, backgroundColor);

        // COMPLEX_UNIT_PX because both branches above already produce pixels.
        this.button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    public abstract void onClick(View v);

    public void setButtonBackgroundColor(int selected, int deselected) {
        // mutate() gives this button its own drawable state, so recoloring does not change other
        // views that loaded the same background resource; the same drawable is set back
        // afterwards.
        Drawable drawable = this.button.getBackground().mutate();
        if (drawable instanceof StateListDrawable) {
            StateListDrawable d = (StateListDrawable) drawable;
            Drawable s = getSelectionRoot(d, R.id.state_selected);
            Drawable ds = getSelectionRoot(d, R.id.state_deselected);
            setBackgroundColor(s, R.id.state_selected, selected);
            setBackgroundColor(ds, R.id.state_deselected, deselected);
        }
        this.button.setBackground(drawable);
    }

    public void setButtonBorderColor(int selected, int deselected) {
        Drawable drawable = this.button.getBackground().mutate();
        if (drawable instanceof StateListDrawable) {
            StateListDrawable d = (StateListDrawable) drawable;
            Drawable s = getSelectionRoot(d, R.id.state_selected);
            Drawable ds = getSelectionRoot(d, R.id.state_deselected);
            setBorderColor(s, R.id.state_selected, selected);
            setBorderColor(ds, R.id.state_deselected, deselected);
        }
        this.button.setBackground(drawable);
    }

    public void setButtonRippleColor(int selected, int deselected) {
        Drawable drawable = this.button.getBackground().mutate();
        if (drawable instanceof StateListDrawable) {
            StateListDrawable d = (StateListDrawable) drawable;
            Drawable s = getSelectionRoot(d, R.id.state_selected);
            Drawable ds = getSelectionRoot(d, R.id.state_deselected);
            setRippleColor(s, selected);
            setRippleColor(ds, deselected);
        }
        this.button.setBackground(drawable);
    }

    /**
     * Only stored; the visible label changes on the next displayAndSetFollowing.
     */
    public void setFollowText(String followText) {
        this.followText = followText;
    }

    public void setFollowingText(String followingText) {
        this.followingText = followingText;
    }

    /**
     * Listeners go to the inner button, not the container, replacing the one init attached.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.button.setOnClickListener(listener);
    }

    /**
     * Only stores the colors; nothing is repainted until the next displayAndSetFollowing or
     * showLoadSpinner.
     */
    public void setTextColors(int following, int notFollowing) {
        this.colorFollowing = following;
        this.colorNotFollowing = notFollowing;
    }

    public void showLoadSpinner() {
        this.button.setEnabled(false);
        this.button.setText(" "); // Keep button "rect" size
        // Selected means following, so with default colors the spinner is blue while following and
        // white otherwise.
        this.spinner.getIndeterminateDrawable().setColorFilter(button.isSelected() ? colorFollowing : colorNotFollowing, PorterDuff.Mode.SRC_IN);
        this.spinner.setVisibility(VISIBLE);
    }

}
