/*
 * Stores the app's screen factories in plain fields with no locking. The only instance comes from
 * BelsatroSettings.factory(), so a setter call replaces the factory for every later reader of that
 * shared object, and a getter returns whatever was last set.
 */
package com.belsatro.sdk.service.settings;

import androidx.annotation.Nullable;

import com.belsatro.sdk.activity.content.factory.BelsatroAdFactory;
import com.belsatro.sdk.activity.content.factory.BelsatroContentFactory;
import com.belsatro.sdk.activity.content.factory.BelsatroContestFactory;
import com.belsatro.sdk.activity.content.factory.BelsatroToolbarFactory;
import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;

/**
 * The factories the app registers to customise SDK screens. Each is null until set.
 */
public class BelsatroFactorySettings {

    private BelsatroToolbarFactory toolbarFactory;
    private BelsatroAdFactory adFactory;
    private BelsatroContestFactory contestFactory;
    private BelsatroContentFactory contentFactory;
    private BelsatroStyle.BelsatroTypefaceFactory typefaceFactory;

    /**
     * Package-private, so only BelsatroSettings creates the shared instance; outside code reaches
     * it through BelsatroSettings.factory().
     */
    BelsatroFactorySettings() {
    }

    @Nullable
    public BelsatroToolbarFactory getToolbarFactory() {
        return toolbarFactory;
    }

    /**
     * Passing null clears the toolbar factory again, after which getToolbarFactory returns null.
     */
    public void setToolbarFactory(@Nullable BelsatroToolbarFactory toolbarFactory) {
        this.toolbarFactory = toolbarFactory;
    }

    @Nullable
    public BelsatroAdFactory getAdFactory() {
        return adFactory;
    }

    /**
     * Each later setter call overwrites the earlier factory; nothing keeps the previous one.
     */
    public void setAdFactory(@Nullable BelsatroAdFactory adFactory) {
        this.adFactory = adFactory;
    }

    @Nullable
    public BelsatroContestFactory getContestFactory() {
        return contestFactory;
    }

    public void setContestFactory(@Nullable BelsatroContestFactory contestFactory) {
        this.contestFactory = contestFactory;
    }

    @Nullable
    public BelsatroContentFactory getContentFactory() {
        return contentFactory;
    }

    public void setContentFactory(@Nullable BelsatroContentFactory contentFactory) {
        this.contentFactory = contentFactory;
    }

    /**
     * The typeface factory type is nested in BelsatroStyle but is stored and returned like the
     * other factories.
     */
    @Nullable
    public BelsatroStyle.BelsatroTypefaceFactory getTypefaceFactory() {
        return typefaceFactory;
    }

    public void setTypefaceFactory(@Nullable BelsatroStyle.BelsatroTypefaceFactory typefaceFactory) {
        this.typefaceFactory = typefaceFactory;
    }
}
