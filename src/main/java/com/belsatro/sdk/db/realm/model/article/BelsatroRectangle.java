/*
 * Holds a rectangle as four int edges that can be persisted in Realm. Gson reads each edge from
 * either its edge name or an alternate corner name. The getters and setters go through the realm
 * accessors so a managed proxy can redirect them.
 */
package com.belsatro.sdk.db.realm.model.article;

import io.realm.RealmObject;
import io.realm.com_belsatro_sdk_db_realm_model_article_BelsatroRectangleRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import com.google.gson.annotations.SerializedName;

public class BelsatroRectangle extends RealmObject
        implements com_belsatro_sdk_db_realm_model_article_BelsatroRectangleRealmProxyInterface {
    /**
     * Gson fills this from "bottom" or from the alternate "bottom_left"; the other edges follow
     * the same pattern with their own names.
     */
    @SerializedName(alternate = {"bottom_left"}, value = "bottom")
    private int bottom;
    @SerializedName(alternate = {"top_left"}, value = "left")
    private int left;
    @SerializedName(alternate = {"bottom_right"}, value = "right")
    private int right;
    @SerializedName(alternate = {"top_right"}, value = "top")
    private int top;

    /**
     * Proxy subclasses bind their Realm context here; plain instances skip it.
     */
    public BelsatroRectangle() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getBottom() {
        return realmGet$bottom();
    }

    public int getLeft() {
        return realmGet$left();
    }

    public int getRight() {
        return realmGet$right();
    }

    public int getTop() {
        return realmGet$top();
    }

    /**
     * The setters do no checks, so nothing here enforces any order between opposite edges.
     */
    public void setBottom(int value) {
        realmSet$bottom(value);
    }

    public void setLeft(int value) {
        realmSet$left(value);
    }

    public void setRight(int value) {
        realmSet$right(value);
    }

    public void setTop(int value) {
        realmSet$top(value);
    }

    @Override
    public int realmGet$bottom() {
        return bottom;
    }

    @Override
    public int realmGet$left() {
        return left;
    }

    @Override
    public int realmGet$right() {
        return right;
    }

    @Override
    public int realmGet$top() {
        return top;
    }

    @Override
    public void realmSet$bottom(int bottom) {
        this.bottom = bottom;
    }

    @Override
    public void realmSet$left(int left) {
        this.left = left;
    }

    @Override
    public void realmSet$right(int right) {
        this.right = right;
    }

    @Override
    public void realmSet$top(int top) {
        this.top = top;
    }
}
