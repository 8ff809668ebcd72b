/*
 * Builder-style holder for one navigation button: create takes an id, chained setters fill the
 * fields and plain getters read them back. setNavData copies the title, icon, alternative icon and
 * style from the navigation data into the fields, and later setters can override them.
 */
package com.belsatro.sdk.util.view.navigation;

import android.view.View;

import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.db.realm.model.app.BelsatroNavigationData;
import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;

/**
 * What one navigation button shows and does. Navigation data fills the text, icons and style.
 */
public class BelsatroButtonConfig {

    /**
     * Set once by create. BelsatroNavigationLayout passes the navigation data's internal URL here.
     */
    private final String id;
    private BelsatroNavigationData navData;
    private String text;
    /**
     * Boxed, like iconTint, so that null means it was never set. The int setters box their
     * arguments.
     */
    private Integer imageRes;
    private BelsatroImageData image;
    private BelsatroImageData altImage;
    private BelsatroStyle style;
    private Integer iconTint;
    private View.OnClickListener onClickListener;

    private BelsatroButtonConfig(String id) {
        this.id = id;
    }

    public static BelsatroButtonConfig create(String id) {
        return new BelsatroButtonConfig(id);
    }

    public String getId() {
        return id;
    }

    public BelsatroButtonConfig setNavData(BelsatroNavigationData navData) {
        this.navData = navData;
        // Null navigation data is stored but leaves the text, images and style alone. Non-null
        // data overwrites all four, with nulls too, so a setText made before setNavData is lost.
        if (navData != null) {
            this.text = navData.getTitle();
            this.image = navData.getIcon();
            this.altImage = navData.getAlt_icon();
            this.style = navData.getStyle();
        }
        return this;
    }

    public BelsatroButtonConfig setText(String text) {
        this.text = text;
        return this;
    }

    public BelsatroButtonConfig setImageRes(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public BelsatroButtonConfig setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public BelsatroButtonConfig setIconTint(int iconTint) {
        this.iconTint = iconTint;
        return this;
    }

    public BelsatroNavigationData getNavData() {
        return navData;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public String getText() {
        return text;
    }

    public Integer getImageRes() {
        return imageRes;
    }

    public BelsatroImageData getImage() {
        return image;
    }

    public BelsatroImageData getAltImage() {
        return altImage;
    }

    public Integer getIconTint() {
        return iconTint;
    }

    public BelsatroStyle getStyle() {
        return style;
    }
}
