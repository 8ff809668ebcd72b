/*
 * A navigation button: a horizontal or vertical LinearLayout holding an icon and a label. Its
 * content, colors and link come from a button config and an optional parent style. Setting either
 * one forces updateContent. That method first syncs the selection with the current screen
 * activity, then loads images, and finally calls stylize to apply colors, font and text size. Taps
 * go to onRootClick, which notifies the listeners and then either hands selection to a parent
 * navigation layout or calls navigate directly; setSelected(true) also navigates. The hasChanged
 * flag is set whenever the selection flips. It lets updateContent(false) redraw only on a real
 * change, and setupIconTint consumes it once.
 */
package com.belsatro.sdk.util.view.navigation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.content.BelsatroScreenActivity;
import com.belsatro.sdk.activity.content.OnBelsatroContentClick;
import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.db.realm.model.ImageIdentifierInterface;
import com.belsatro.sdk.db.realm.model.app.BelsatroNavigationData;
import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.service.BelsatroWorkService;
import com.belsatro.sdk.service.image.BelsatroImageService;
import com.belsatro.sdk.service.image.BelsatroImageView;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.engine.LinkEngine;

import org.json.JSONObject;

public class BelsatroNavigationView extends LinearLayout {

    private static final String TAG = "BelsatroNavigationView";

    private BelsatroImageView imageView;
    private TextView textView;

    /**
     * Read only by navigate, and only when the nav data has neither a frame id nor a screen key
     * and the link type is not "screen": true routes to the frame "main", false to the fallback
     * screen key from settings.
     */
    private boolean defaultToMainFrame = false;

    private OnNavigationDataListener onNavigationDataListener;
    /**
     * Holds the listener given to the overridden setOnClickListener; the view's real click
     * listener stays fixed to onRootClick by init.
     */
    private OnClickListener onClickListener;

    /**
     * Both sizes are in sp and serve as defaults when no style supplies a size of 6 or more.
     */
    private static final int VERTICAL_TEXT_SIZE = 10;
    private static final int HORIZONTAL_TEXT_SIZE = 16;

    private BelsatroButtonConfig config;
    private BelsatroStyle parentStyle;

    /**
     * True from a selection flip until the next setupIconTint call, which reads it and clears it.
     */
    private boolean hasChanged = false;

    private boolean isDebug = true;

    public BelsatroNavigationView(Context context) {
        super(context);
        init(null, 0);
    }

    public BelsatroNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public BelsatroNavigationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(AttributeSet attrs, int defStyle) {

        // Gives the button a minimum height of 16dp even when both the text and the image are
        // hidden.
        setGravity(Gravity.CENTER);
        setMinimumHeight(BelsatroUtil.view().dpToPx(16));

        // Attaching to root makes the inflated icon and label direct children of this layout,
        // which setWeight's cast and the findViewById calls below rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.belsatro_navigation_view, this, true);

        // Goes through super because this class overrides setOnClickListener to only store the
        // listener; calling it on this would store the lambda, and taps would never reach
        // onRootClick.
        super.setOnClickListener(v -> this.onRootClick(v));
        setClickable(true);
        setFocusable(true);
        setClipToPadding(false);
        setClipChildren(false);

        // Only fills in the default background when the attributes applied by the super
        // constructor left none.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.navigation_view_background);
        }

        imageView = findViewById(R.id.belsatro_navigation_view_image);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        textView = findViewById(R.id.belsatro_navigation_view_text);

        // Re-runs the overridden setOrientation now that both children exist; any earlier call
        // from the super constructor returned early at its null check.
        setOrientation(getOrientation());

        // Returns at once during construction because config is still null; the real first draw
        // happens in setButtonConfig.
        updateContent(true);
    }

    /**
     * Passing navigate=false lets updateAppDefaultNavigation mirror the current screen without
     * opening anything. Deselecting never navigates, whatever the flag.
     */
    private void internalSetSelected(boolean selected, boolean navigate) {
        if(isSelected() != selected) {
            hasChanged = true;
        }

        super.setSelected(selected);
        updateContent(false);

        if(selected && navigate) {
            navigate();
        }
    }

    /**
     * Resolves the link in order: browser, then the fallbacks for a missing frame and screen, then
     * frame versus screen. Example: a "screen" link with an empty frame id and an empty key takes
     * the link's own key, opens the screen, clears selection, stores it as the starting screen and
     * finishes the activity.
     */
    private void navigate(){

        if(config == null) {
            return;
        }

        BelsatroNavigationData nav_data = config.getNavData();

        if(nav_data == null) {
            return;
        }

        String target_frame_id = nav_data.getTarget_frame_id();
        String screen_key = nav_data.getScreen_key();

        LinkEngine linkEngine = BelsatroUtil.link(nav_data.getInternal_url());

        String type = linkEngine.getType();

        // browser is external
        if("browser".equals(type)) {
            // Returns before the frame and screen logic, so browser links never change the
            // starting screen or finish the activity.
            nav_data.navigateToScreen();
            setSelected(false);
            return;
        }

        // Fallbacks apply only when both the frame id and the screen key are empty; an explicit
        // value in either one is used as is.
        if(TextUtils.isEmpty(target_frame_id) && TextUtils.isEmpty(screen_key)) {

            if("screen".equals(type)) {
                screen_key = linkEngine.getKey();
            } else {

                if(defaultToMainFrame) {
                    target_frame_id = "main";
                } else {
                    screen_key = BelsatroSettings.config().getFallbackScreenKey();
                }
            }
        }

        // A frame id wins over a screen key when both are set, and it keeps the button selected,
        // unlike the screen branch.
        if(!TextUtils.isEmpty(target_frame_id)) {

            if(onNavigationDataListener != null) {
                onNavigationDataListener.onNavigationClick(target_frame_id, nav_data);
            } else {
                // Without a listener the frame request degrades to opening the nav data as a
                // screen, and the selection is left on.
                QLog.w(TAG, "Unable to open target frame, opening default screen instead");
                nav_data.navigateToScreen();
            }
        } else if(!TextUtils.isEmpty(screen_key)) {
            nav_data.navigateToScreen();
            setSelected(false);
        }

        // Store the screen as the app's starting point and close the current activity
        if("screen".equals(type)){

            // This block depends only on the link type, so it also runs after the frame-listener
            // branch has handled a "screen" link.
            setAppDefaultNavigation();

            Context ctx = getContext();
            // Only a context that is itself an Activity gets finished; any other context is left
            // open.
            if (ctx instanceof Activity) {
                ((Activity) ctx).finish();
            }
        }
    }

    private boolean onDebugClick(View v) {

        if(!isDebug) {
            return false;
        }

        isDebug = false;

        new OnBelsatroContentClick()
            .setInternalUrl("belsatro://<type>/<key>")
            .openContent();

        BelsatroWorkService.runOnUiThreadDelayed(() -> {
            isDebug = true;
        }, 300);

        return true;
    }

    /**
     * Both listeners fire on every tap, even when already selected. Navigation only happens for an
     * unselected button. Inside a BelsatroNavigationLayout the layout handles selection; elsewhere
     * the view navigates without becoming selected.
     */
    private void onRootClick(View v) {

        if(onClickListener != null) {
            onClickListener.onClick(v);
        }

        if(config != null && config.getOnClickListener() != null) {
            config.getOnClickListener().onClick(v);
        }

        // The listeners have already fired, so a tap on the selected button still reports the
        // click but does nothing else.
        if(this.isSelected()) {
            return;
        }

        ViewParent parentView = getParent();

        if(parentView instanceof BelsatroNavigationLayout) {
            ((BelsatroNavigationLayout)parentView).setSelectedView(this);
        } else {
            navigate();
        }
    }

    /**
     * Reads the type and key from the link again and stores the key as the alternate starting app
     * or screen; a null or other type changes nothing.
     */
    private void setAppDefaultNavigation(){

        if(config == null || config.getNavData() == null) {
            return;
        }

        LinkEngine linkEngine = BelsatroUtil.link(config.getNavData().getInternal_url());

        String type = linkEngine.getType();
        String key = linkEngine.getKey();

        if (type == null){
            return;
        }

        switch (type) {
            case "app":
                BelsatroSettings.start().setAltStartingApp(key);
                break;
            case "screen":
                BelsatroSettings.start().setAltStartingScreen(key);
                break;
        }
    }

    /**
     * Casts to LinearLayout.LayoutParams, valid only for direct children of this layout.
     * Reassigning the params makes the new weight take effect.
     */
    private static void setWeight(View view, int weight) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ((LayoutParams) layoutParams).weight = weight;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Resolves the icon colors as a pair (color for the current state, color for the other state).
     * An explicit tint fills both slots. Otherwise both primary and secondary are needed:
     * unselected gray/blue gives (gray, blue), selected gives (blue, gray). With only one of them
     * the color filter is cleared.
     */
    private void setupIconTint(Integer textColor, Integer primary, Integer secondary){

        // Snapshots the flag before clearing it, so the tint helper still sees whether the
        // selection just flipped.
        boolean hasChangedSafeCopy = hasChanged;

        if(hasChangedSafeCopy) {
            hasChanged = false;
        }

        if(textColor == null) {
            if(primary != null && secondary != null) {
                if(isSelected()) {
                    textColor = secondary;
                } else {
                    textColor = primary;
                    primary = secondary;
                }
            } else {
                textColor = null;
                primary = null;
            }
        } else {
            primary = textColor;
        }

        if(textColor == null) {
            imageView.setColorFilter(null);
        } else {
            BelsatroImageData image = config != null ? config.getImage() : null;
            // Tint is applied only to icon images or drawable resources; other images have their
            // color filter removed.
            if((image != null && image.is_icon()) || (config != null && config.getImageRes() != null)) {
                BelsatroUtil.image(imageView).changeIconTint(hasChangedSafeCopy, textColor, primary);
            } else {
                imageView.setColorFilter(null);
            }
        }
    }

    /**
     * An explicit text color wins in both states; otherwise the secondary color is used when
     * selected and the primary one when not.
     */
    private void setupTextColor(Integer textColor, int primary, int secondary){

        int safePrimary = primary;
        int safeSecondary = secondary;

        int text_color;

        if(textColor != null) {
            text_color = textColor;
        } else {
            if(isSelected()) {
                text_color = safeSecondary;
            } else {
                text_color = safePrimary;
            }
        }

        textView.setTextColor(text_color);
    }

    /**
     * Applies two layers: the parent style first, then the button style, whose non-empty values
     * override each field. The button's background counts only as the selected background, and its
     * text size only as the selected size.
     */
    private void stylize(){

        Integer primary_color = null;
        Integer secondary_color = null;
        Integer text_color = null;
        Integer text_size = null;
        Integer selected_text_size = null;
        Integer selected_background_color = null;
        // The config's icon tint is the base, which either style's icon_tint replaces.
        Integer icon_tint = config != null ? config.getIconTint() : null;
        int background_color = Color.TRANSPARENT;
        String text_font = null;

        if(parentStyle != null) {

            String text_color_hex = parentStyle.getText_color();
            String icon_tint_hex = parentStyle.getIcon_tint();
            String background_color_hex = parentStyle.getBackground_color();
            String primary_hex = parentStyle.getPrimary_color();
            String secondary_hex = parentStyle.getSecondary_color();
            text_font = parentStyle.getText_font();

            if (!TextUtils.isEmpty(text_color_hex)) {
                text_color = BelsatroUtil.color().hexToColor(text_color_hex);
            }

            if (!TextUtils.isEmpty(icon_tint_hex)) {
                icon_tint = BelsatroUtil.color().hexToColor(icon_tint_hex);
            }

            if (!TextUtils.isEmpty(background_color_hex)) {
                background_color = BelsatroUtil.color().hexToColor(background_color_hex);
            }

            if (!TextUtils.isEmpty(primary_hex)) {
                primary_color = BelsatroUtil.color().hexToColor(primary_hex);
            }

            if (!TextUtils.isEmpty(secondary_hex)) {
                secondary_color = BelsatroUtil.color().hexToColor(secondary_hex);
            }

            text_size = parentStyle.getText_size();

        }

        BelsatroStyle buttonStyle = config != null ? config.getStyle() : null;

        if (buttonStyle != null) {

            String text_color_hex = buttonStyle.getText_color();
            String icon_tint_hex = buttonStyle.getIcon_tint();
            String background_color_hex = buttonStyle.getBackground_color();
            String primary_hex = buttonStyle.getPrimary_color();
            String secondary_hex = buttonStyle.getSecondary_color();
            text_font = buttonStyle.getText_font();

            if (!TextUtils.isEmpty(text_color_hex)) {
                text_color = BelsatroUtil.color().hexToColor(text_color_hex);
            }

            if (!TextUtils.isEmpty(icon_tint_hex)) {
                icon_tint = BelsatroUtil.color().hexToColor(icon_tint_hex);
            }

            if (!TextUtils.isEmpty(background_color_hex)) {
                selected_background_color = BelsatroUtil.color().hexToColor(background_color_hex);
            }

            if (!TextUtils.isEmpty(primary_hex)) {
                primary_color = BelsatroUtil.color().hexToColor(primary_hex);
            }

            if (!TextUtils.isEmpty(secondary_hex)) {
                secondary_color = BelsatroUtil.color().hexToColor(secondary_hex);
            }

            // Example: a button text size of 14 becomes the selected size; 5 or less gives null,
            // so the text size does not change with selection.
            selected_text_size = buttonStyle.getText_size() > 5 ? buttonStyle.getText_size() : null;
        }

        // Called before the black defaults below, so a missing primary or secondary color leaves
        // the icon untinted instead of tinting it black.
        setupIconTint(icon_tint, primary_color, secondary_color);

        if(primary_color == null) {
            primary_color = Color.BLACK;
        }

        if(secondary_color == null) {
            secondary_color = Color.BLACK;
        }

        if(TextUtils.isEmpty(text_font)){
            // Without a custom font the label uses the default typeface, bold when selected; the
            // custom-font branch keeps the same bold rule.
            textView.setTypeface(isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        } else {
            BelsatroUtil.text(textView).setFont(text_font, isSelected() ? Typeface.BOLD : Typeface.NORMAL);
        }

        // The parent background or transparent is the base color; the button style's background
        // takes over only while selected.
        setupBackgroundColor(background_color, selected_background_color);
        setupTextColor(text_color, primary_color, secondary_color);

        // Example: a parent size of 4 or none gives 10sp in vertical layout and 16sp in horizontal
        // layout.
        if(text_size == null || text_size < 6) {
            text_size = getOrientation() == LinearLayout.VERTICAL ? VERTICAL_TEXT_SIZE : HORIZONTAL_TEXT_SIZE;
        }

        if(selected_text_size != null) {
            // With a selected size, the label animates between that size and the base size as the
            // selection changes.
            BelsatroUtil.text(textView).animateTextSizeChange(isSelected() ? selected_text_size : text_size);
        } else {
            BelsatroUtil.text(textView).setTextSizeSp(text_size);
        }
    }

    /**
     * Horizontal buttons only: a "screen" link is marked selected exactly when its key matches the
     * screen key of the hosting screen activity, without navigating. Any other context deselects
     * it.
     */
    private void updateAppDefaultNavigation(){

        if(config == null) {
            return;
        }

        if(getOrientation() == LinearLayout.VERTICAL) {
            return;
        }

        BelsatroNavigationData nav_data = config.getNavData();

        if(nav_data == null) {
            return;
        }

        LinkEngine linkEngine = BelsatroUtil.link(nav_data.getInternal_url());

        String type = linkEngine.getType();

        if(TextUtils.isEmpty(type)){
            return;
        }

        String key = linkEngine.getKey();

        if("screen".equals(type)){

            boolean selectState = getContext() instanceof BelsatroScreenActivity &&
                    ((BelsatroScreenActivity)getContext()).getScreenKey() != null &&
                    ((BelsatroScreenActivity)getContext()).getScreenKey().equals(key);

            if(selectState != isSelected()) {
                // This nested call sees hasChanged set and redraws once; the outer updateContent
                // then carries on and styles again.
                internalSetSelected(selectState, false);
            }
        }
    }

    private void updateContent(boolean force){

        // Non-forced calls redraw only after a selection flip; nothing happens without a config.
        if(config == null || !(force || hasChanged)) {
            return;
        }

        updateAppDefaultNavigation();

        String text = config.getText();
        Integer imageRes = config.getImageRes();
        ImageIdentifierInterface image = config.getImage();

        textView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        textView.setText(text);

        // Defaults to a 400 ms cross fade; the nav data's custom data keys "cross_fade" and
        // "cross_fade_duration" override each value on its own.
        boolean cross_fade = true;
        int cross_fade_duration = 400;

        BelsatroNavigationData nav_data = config.getNavData();

        if (nav_data != null){
            JSONObject custom_data = nav_data.getCustom_data();
            if (custom_data != null){
                cross_fade = custom_data.optBoolean("cross_fade", true);
                cross_fade_duration = custom_data.optInt("cross_fade_duration", 400);
            }
        }

        ImageIdentifierInterface alt = config.getAltImage();

        BelsatroImageService imageService = BelsatroImageService.getInstance();

        // Requests both the normal and the alternate image whatever the current state.
        if(image != null) {
            imageService.loadImageInThread(image.getImageChooser());
        }

        if(alt != null) {
            imageService.loadImageInThread(alt.getImageChooser());
        }

        // The alternate image shows only when selected; a selected button without one shows the
        // normal image.
        if(isSelected() && alt != null){

            alt.getImageChooser()
                .setBlur(false)
                .setCrossFade(cross_fade)
                .setCrossFadeDuration(cross_fade_duration)
                .to(imageView);

        } else if(image != null) {

            image.getImageChooser()
                .setBlur(false)
                .setCrossFade(cross_fade)
                .setCrossFadeDuration(cross_fade_duration)
                .to(imageView);
        }

        // Image data takes precedence over the drawable resource; the resource is used only when
        // no image data is set.
        if(image == null && imageRes != null) {
            imageView.setImageResource(imageRes);
        }

        // Visibility depends only on the normal image and the resource, not on the alternate
        // image.
        imageView.setVisibility(image != null || imageRes != null ? VISIBLE : GONE);

        stylize();
    }

    /**
     * Flips between LTR and RTL, then re-runs setOrientation so that the label gravity and icon
     * margins match the new direction.
     */
    public void reverseLayout() {
        setLayoutDirection(getLayoutDirection() == LAYOUT_DIRECTION_LTR ?
             LAYOUT_DIRECTION_RTL : LAYOUT_DIRECTION_LTR);

        setOrientation(getOrientation());
    }

    public void setButtonConfig(BelsatroButtonConfig config) {
        this.config = config;
        updateContent(true);
    }

    /**
     * @param defaultToMainFrame If this is true in a frame, opening link will default to
     *                           main frame of the app if no target frame or screen were found
     */
    void setDefaultToMainFrameIfNoScreenOrFrame(boolean defaultToMainFrame) {
        this.defaultToMainFrame = defaultToMainFrame;
    }

    /**
     * Bypasses the config; with a config that has an image, a later updateContent replaces this
     * one.
     */
    public void setImage(BelsatroImageData imageData) {

        imageView.setVisibility(imageData == null ? GONE : VISIBLE);

        if(imageData != null) {

            imageData.getImageChooser()
                    .setBlur(false)
                    .to(imageView);
        }
    }

    public void setImage(int resId) {
        imageView.setVisibility(VISIBLE);
        imageView.setImageResource(resId);
    }

    /**
     * Passing one color for all three arguments makes it both the text color and the primary
     * color, so the icon gets that tint in both states.
     */
    public void setImageTint(Integer color) {
        setupIconTint(color, color, color);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Only stores the listener; onRootClick calls it before handling the selection.
        this.onClickListener = l;
    }

    public void setOnNavigationClickListener(@Nullable OnNavigationDataListener l) {
        this.onNavigationDataListener = l;
    }

    /**
     * Vertical puts the icon above the label: the icon has height 0 and weight 1 and fills the
     * space the label leaves, with small padding. Horizontal uses a fixed 36dp icon and a label
     * with weight 1 aligned to the start side, with larger padding.
     */
    @Override
    public void setOrientation(int orientation) {

        super.setOrientation(orientation);

        if(textView == null || imageView == null) {
            return;
        }

        setGravity(orientation == VERTICAL ? Gravity.CENTER : Gravity.CENTER_VERTICAL);

        int layoutDirection = getLayoutDirection();

        Resources res = getResources();

        int text_size = HORIZONTAL_TEXT_SIZE;

        int top = 0;
        int bottom = 0;
        int left = 0;
        int right = 0;

        if(orientation == VERTICAL) {
            text_size = VERTICAL_TEXT_SIZE;

            left = res.getDimensionPixelSize(R.dimen.margin_mini);
            right = res.getDimensionPixelSize(R.dimen.margin_mini);
        } else {

            left = res.getDimensionPixelSize(R.dimen.margin_normal);
            right = res.getDimensionPixelSize(R.dimen.margin_normal);

            top = res.getDimensionPixelSize(R.dimen.margin_double);
            bottom = res.getDimensionPixelSize(R.dimen.margin_double);
        }

        // A later stylize may replace this size from the style or with the default.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);

        if (orientation == LinearLayout.VERTICAL) {
            top = res.getDimensionPixelSize(R.dimen.margin_mini);
            bottom = res.getDimensionPixelSize(R.dimen.margin_mini);
            left = res.getDimensionPixelSize(R.dimen.margin_mini);
            right = res.getDimensionPixelSize(R.dimen.margin_mini);

            // The label must wrap its height, because the icon with height 0 and weight 1 takes
            // the remaining space.
            textView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            textView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

            setWeight(textView,0);

            ViewGroup.MarginLayoutParams imageViewParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
            imageViewParams.height = 0;
            imageViewParams.width = LayoutParams.MATCH_PARENT;
            imageViewParams.leftMargin = 0;
            imageViewParams.rightMargin = 0;

            setWeight(imageView, 1);
        } else {
            if (layoutDirection == LAYOUT_DIRECTION_LTR) {
                textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else {
                textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }

            textView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;

            ViewGroup.MarginLayoutParams imageViewParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();

            imageViewParams.height = BelsatroUtil.view().dpToPx(36);
            imageViewParams.width = BelsatroUtil.view().dpToPx(36);

            // Image as first child gets equal margins on both sides
            if (getChildAt(0).equals(imageView)) {
                // Example: with left = L the leading icon gets L/2 on each side; as a later child
                // it gets right/2 before it and the full right after it.
                imageViewParams.leftMargin = left / 2;
                imageViewParams.rightMargin = left / 2;
            } else {
                imageViewParams.leftMargin = right / 2;
                imageViewParams.rightMargin = right;
            }

            setWeight(textView,1);
            setWeight(imageView, 0);
        }

        // Left and right are equal in both branches, so their order here does not change the
        // padding.
        setPadding(right, top, left, bottom);
    }

    public void setParentStyle(BelsatroStyle parentStyle) {
        this.parentStyle = parentStyle;
        updateContent(true);
    }

    @Override
    public void setSelected(boolean selected) {
        // Any programmatic selection navigates as if tapped; use internalSetSelected with false to
        // only change the state.
        internalSetSelected(selected, true);
    }

    public void setText(String message) {
        textView.setText(message);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setupBackgroundColor(int primary, @Nullable Integer secondary) {

        // The selected background is used only when one was given; otherwise the base color is
        // paired with its computed contrast color.
        if(secondary != null && this.isSelected()) {
            BelsatroUtil.view(this).setupRippleBackground(secondary, primary);
        } else {
            BelsatroUtil.view(this).setupRippleBackground(primary, BelsatroUtil.color().getContrastColor(primary));
        }

        // Cancels any view animation still running on this button after the background is set up.
        clearAnimation();
    }
}
