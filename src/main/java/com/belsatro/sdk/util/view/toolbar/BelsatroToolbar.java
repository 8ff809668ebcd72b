/*
 * A card view that inflates the toolbar layout and, when its context is a BelsatroScreenActivity,
 * installs the inner Toolbar as the support action bar. It also sends the navigation click to the
 * activity's back handling. setupToolbar(BelsatroToolbarData) applies a style to the views:
 * background image or colour, elevation, text and icon colours, padding, and a choice between the
 * large title views and the Toolbar's own title, made by gravity. The navigation icon colour is
 * kept in a field so that a drawer toggle attached later gets the same colour. The status bar
 * colour is derived from the toolbar background. Steps that need the activity are skipped when the
 * context is not that activity.
 */
package com.belsatro.sdk.util.view.toolbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.BelsatroBaseActivity;
import com.belsatro.sdk.activity.content.BelsatroScreenActivity;
import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.db.realm.model.app.BelsatroNavigationBlockData;
import com.belsatro.sdk.db.realm.model.app.BelsatroToolbarData;
import com.belsatro.sdk.db.realm.model.article.BelsatroRectangle;
import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.service.image.BelsatroImageService;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.view.BelsatroLifecycleCardView;
import com.belsatro.sdk.util.view.navigation.BelsatroButtonConfig;
import com.belsatro.sdk.util.view.navigation.BelsatroNavigationView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Belsatro functional toolbar that can handle all necessary toolbar
 * updates
 *
 * This can automatically manage updating the toolbar icons and is a
 * part of the sdk base components
 *
 * Notice that this class is not meant to be used directly but rather
 * it is integrated with BelsatroScreenActivity
 */
@SuppressWarnings({"FieldCanBeLocal", "UnusedReturnValue", "unused"})
public class BelsatroToolbar extends BelsatroLifecycleCardView {
    private static final String TAG = "BelsatroToolbar";

    protected AppBarLayout toolbarAppBar;
    protected Toolbar toolbar;
    protected TextView toolbarBigTitle, toolbarBigSubTitle;
    protected ImageView toolbarBackgroundImage;
    protected ImageView toolbarImage;

    // Hidden by setupToolbar() during init and shown only when setRightButton gets a non-null
    // config.
    private BelsatroNavigationView rightButton;

    // Common
    private int navigationIconColor;
    // Starts black to match the colour init gives the Toolbar title, and stays so until
    // setupToolbar(data) applies a style.
    private int titleColor = Color.BLACK;

    // Controlling drawer
    private ActionBarDrawerToggle drawerToggle;

    public BelsatroToolbar(Context context) {
        super(context);
        init(context);
    }

    public BelsatroToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BelsatroToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    // Returns null unless the view's context is itself a BelsatroScreenActivity; every
    // activity-dependent step below is then skipped without error.
    private BelsatroScreenActivity getActivity() {
        Context context = getContext();
        BelsatroScreenActivity activity = null;
        if (context instanceof BelsatroScreenActivity) activity = (BelsatroScreenActivity) context;
        return activity;
    }

    private void init(Context context) {
        // Attaching to this view as root makes the layout's views children of this card, which the
        // findViewById lookups below depend on.
        LayoutInflater.from(context).inflate(R.layout.belsatro_toolbar_layout, this, true);

        // Preload
        toolbarAppBar = findViewById(R.id.belsatro_toolbar_app_bar);
        toolbar = findViewById(R.id.belsatro_toolbar);

        rightButton = findViewById(R.id.belsatro_toolbar_top_right_button);
        toolbarBigTitle = findViewById(R.id.belsatro_toolbar_big_title);
        toolbarBigSubTitle = findViewById(R.id.belsatro_toolbar_big_sub_title);
        toolbarImage = findViewById(R.id.belsatro_toolbar_image);
        toolbarBackgroundImage = findViewById(R.id.belsatro_toolbar_background_image);

        // Settings
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        toolbar.setTitleTextColor(Color.BLACK);
        toolbar.setSubtitleTextColor(Color.GRAY);

        // Preparing the actionbar
        setupToolbar();
    }

    private void onBackPressed() {
        BelsatroBaseActivity activity = getActivity();
        if(activity == null) return;
        activity.onBackPressed();
    }

    private void setupToolbar() {
        rightButton.setOrientation(LinearLayout.HORIZONTAL);
        rightButton.reverseLayout();
        rightButton.setVisibility(GONE);

        AppCompatActivity act = getActivity();
        if(act == null) return;
        // Must run before getSupportActionBar, which otherwise would not return this Toolbar's
        // action bar.
        act.setSupportActionBar(toolbar);

        ActionBar actionBar = act.getSupportActionBar();
        if(actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
    }

    //
    // Begin styling position
    //

    public void setupToolbar(BelsatroToolbarData data) {
        BelsatroScreenActivity act = getActivity();
        if(act == null) return;
        // Null data hides the whole toolbar, and nothing in this class sets it visible again.
        if(data == null) {
            setVisibility(GONE);
            return;
        }

        // Default shadow of 4 dp, used when there is no style or the style's elevation is 0.
        int toolbarElevation = BelsatroUtil.view().dpToPx(4);
        int backgroundColor = Color.WHITE, textColor = Color.BLACK;
        Integer iconTint = null;
        int gravity = 0;
        BelsatroRectangle padding = null;

        // Get style
        BelsatroStyle style = data.getStyle();
        if(style != null) {
            // An elevation of 0 keeps the 4 dp default rather than removing the shadow. A negative
            // value is clamped to 0 dp, so -3 gives no shadow.
            if(style.getElevation() != 0) toolbarElevation = BelsatroUtil.view().dpToPx(Math.max(style.getElevation(), 0));
            if(style.getBackground_image() != null)
                style.getBackground_image().getImageChooser().to(toolbarBackgroundImage);
            else {
                // Clears both the bitmap and the image service's tag on the view, so an image from
                // an earlier style is not left in place.
                toolbarBackgroundImage.setImageBitmap(null);
                BelsatroImageService.getInstance().clearTag(toolbarBackgroundImage);
            }

            if(!TextUtils.isEmpty(style.getBackground_color())) backgroundColor = BelsatroUtil.color().hexToColor(style.getBackground_color());
            gravity = BelsatroUtil.view().getGravity(style);
            padding = style.getPadding();

            if(!TextUtils.isEmpty(style.getText_color())) textColor = BelsatroUtil.color().hexToColor(style.getText_color());
            final String hexIconTint = style.getIcon_tint();
            if(!TextUtils.isEmpty(hexIconTint)) iconTint = BelsatroUtil.color().hexToColor(hexIconTint);
        }

        // Update colors
        navigationIconColor = BelsatroUtil.color().getContrastColor(backgroundColor);
        updateNavigationIconColor(navigationIconColor);

        toolbarBackgroundImage.setBackgroundColor(backgroundColor);
        // The status bar uses the background scaled by 0.80. Below Android M, setStatusBarColor
        // scales it by 0.8 again.
        int darker = BelsatroUtil.color().getDarkerColor(backgroundColor, .80f);
        setStatusBarColor(darker);

        // Update elevation
        ViewCompat.setElevation(toolbarAppBar, toolbarElevation);

        // Preparing initial state
        toolbar.setTitle(null);
        toolbar.setSubtitle(null);
        ActionBar actionBar = act.getSupportActionBar();
        if(actionBar != null) actionBar.setDisplayShowTitleEnabled(false);

        // Update image or background
        BelsatroImageData toolbarIcon = data.getImage();
        // The gravity step below runs afterwards and can override these visibilities. With centred
        // gravity the large title is shown again, and without it the image view is made visible
        // even when it holds no drawable.
        if(toolbarIcon != null) {
            toolbarIcon.getImageChooser().to(toolbarImage);
            toolbarBigTitle.setText(null);
            toolbar.setSubtitle(null);

            toolbarBigTitle.setVisibility(GONE);
            toolbarBigSubTitle.setVisibility(GONE);
            toolbarImage.setVisibility(VISIBLE);

            // Only icon images take the style's tint. Passing null removes any tint left from an
            // earlier call.
            if(toolbarIcon.is_icon()) BelsatroUtil.image(toolbarImage).changeIconTint(iconTint);
            else BelsatroUtil.image(toolbarImage).changeIconTint(null);
        } else {
            toolbarImage.setVisibility(GONE);
            toolbarImage.setImageDrawable(null);
            BelsatroImageService.getInstance().clearTag(toolbarImage);
        }

        // Update text and hide or show title
        if(gravity == Gravity.CENTER) {
            toolbarImage.setScaleType(ImageView.ScaleType.FIT_START);
            String subtitle = data.getSubtitle();

            toolbarBigTitle.setVisibility(VISIBLE);
            toolbarBigSubTitle.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
            toolbarBigSubTitle.setText(subtitle);

            // Update the auto size
            TextViewCompat.setAutoSizeTextTypeWithDefaults(toolbarBigTitle, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            TextViewCompat.setAutoSizeTextTypeWithDefaults(toolbarBigSubTitle, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);

            toolbarBigTitle.setText(data.getTitle());
            // In centred mode the image gives way when the activity has a menu.
            toolbarImage.setVisibility(act.hasMenu() ? GONE : VISIBLE);
        } else {
            toolbarImage.setVisibility(VISIBLE);
            toolbarImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

            toolbarBigTitle.setVisibility(GONE);
            toolbarBigSubTitle.setVisibility(GONE);

            toolbar.setTitle(data.getTitle());
            toolbar.setSubtitle(data.getSubtitle());
        }

        // Update text color
        titleColor = textColor;
        toolbarBigTitle.setTextColor(textColor);
        toolbarBigSubTitle.setTextColor(textColor);
        toolbar.setTitleTextColor(textColor);
        toolbar.setSubtitleTextColor(textColor);

        // Apply padding
        BelsatroUtil.view(toolbar).applyPadding(padding);

        // Update
        toolbarAppBar.requestLayout();
        toolbarAppBar.forceLayout();
        toolbarAppBar.postInvalidate();
    }

    //
    // Begin drawer
    //

    private void updateNavigationIconColor(int color) {
        // The drawer toggle draws its own arrow drawable, so it is recoloured separately from the
        // Toolbar's icon.
        if(drawerToggle != null) drawerToggle.getDrawerArrowDrawable().setColor(color);

        Drawable icon = toolbar.getNavigationIcon();
        if(icon != null) {
            // Mutating gives this icon its own state, so the colour filter does not spread to
            // other users of the same drawable resource.
            icon = icon.mutate();
            icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        // Sets the icon again so the Toolbar uses the filtered drawable. A null icon stays null.
        toolbar.setNavigationIcon(icon);
    }

    public ActionBarDrawerToggle getDrawerToggle() {
        return drawerToggle;
    }

    public void setDrawerToggle(ActionBarDrawerToggle toggle) {
        drawerToggle = toggle;
        // Applies the stored colour so a toggle attached after styling matches the current
        // background.
        updateNavigationIconColor(navigationIconColor);
    }

    //
    // Begin modifying
    //

    public void setMenu(BelsatroNavigationBlockData navigation) {
        BelsatroScreenActivity act = getActivity();
        if(act != null) act.setMenu(navigation);
    }

    public void setNavigationIconColor(int color) {
        navigationIconColor = color;
        updateNavigationIconColor(color);
    }

    public void setNavigationOnClickListener(OnClickListener listener) {
        toolbar.setNavigationOnClickListener(listener);
    }

    public void setRightButton(BelsatroButtonConfig config) {
        rightButton.setButtonConfig(config);
        // A null config hides the button.
        rightButton.setVisibility(config != null ? VISIBLE : GONE);
    }

    public void setStatusBarColor(@ColorInt int color) {
        Activity act = getActivity();
        if(act == null) return;

        Window window = act.getWindow();
        int version = Build.VERSION.SDK_INT;
        // Below Lollipop the window is left unchanged.
        if(version >= Build.VERSION_CODES.LOLLIPOP) {
            // The window's status bar colour only takes effect with the translucent flag cleared
            // and system bar background drawing enabled.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if(version >= Build.VERSION_CODES.M) {
                // On a dark colour the light status bar flag is cleared so the icons are light.
                // Otherwise it is set so the icons are dark.
                if(BelsatroUtil.color().isDarkColor(color)) {
                    int flags = window.getDecorView().getSystemUiVisibility();
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    window.getDecorView().setSystemUiVisibility(flags);
                } else window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                // The status bar icons cannot be made dark here, so darken the color
                // to keep contrast with the icons
                color = BelsatroUtil.color().getDarkerColor(color, .8f);
            }

            window.setStatusBarColor(color);
        }
    }

    /**
     * The colour of the title, which the toolbar's text buttons take too.
     */
    public int getTitleColor() {
        return titleColor;
    }

    // Sets only the Toolbar's own subtitle. The large title views used in centred mode are left
    // unchanged.
    public void setSubtitle(String subTitle) {
        toolbar.setSubtitle(subTitle);
    }

    // Sets only the Toolbar's own title. The large title views used in centred mode are left
    // unchanged.
    public void setTitle(String title) {
        toolbar.setTitle(title);
    }
}
