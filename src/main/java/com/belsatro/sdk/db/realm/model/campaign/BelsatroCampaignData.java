/*
 * Holds a campaign record stored in Realm under campaignKey and built from server JSON with the
 * parser from getExposeGsonParser. readData turns one JSON object into a new instance and then
 * stamps it with the current time. The other members are plain accessors.
 */
package com.belsatro.sdk.db.realm.model.campaign;

import com.belsatro.sdk.db.realm.BelsatroRealm;
import com.belsatro.sdk.db.realm.model.DataUpdateInterface;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

import com.google.gson.JsonObject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Belsatro campaign data.
 */
public class BelsatroCampaignData extends RealmObject implements DataUpdateInterface {

    /**
     * Gson reads this from the "campaignKey" key or from the alternate "campaign_id" key, and the
     * same value serves as the Realm primary key.
     */
    @Expose
    @PrimaryKey
    @SerializedName(alternate = "campaign_id", value = "campaignKey")
    private String campaignKey;

    @Expose
    @SerializedName("is_auth_required")
    private boolean isAuthRequired;

    @Expose
    @SerializedName("article_key")
    private String articleKey;

    @Expose
    @SerializedName("link")
    private String link;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("start")
    private Date start;

    @Expose
    @SerializedName("end")
    private Date end;

    private Date internalUpdateTime;

    private String myCode;

    public static BelsatroCampaignData readData(JsonObject data) {
        BelsatroCampaignData campaignData = BelsatroRealm.getExposeGsonParser().fromJson(data, BelsatroCampaignData.class);
        campaignData.setInternalUpdateTime(new Date());
        return campaignData;
    }

    /**
     * Gson and Realm both create instances through this no-argument constructor.
     */
    public BelsatroCampaignData() {
    }

    public String getArticleKey() {
        return articleKey;
    }

    public String getCampaignKey() {
        return campaignKey;
    }

    public Date getEnd() {
        return end;
    }

    @Override
    public Date getInternalUpdateTime() {
        return internalUpdateTime;
    }

    public String getLink() {
        return link;
    }

    public String getMyCode() {
        return myCode;
    }

    public Date getStart() {
        return start;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAuthRequired() {
        return isAuthRequired;
    }

    public void setArticleKey(String articleKey) {
        this.articleKey = articleKey;
    }

    public void setAuthRequired(boolean authRequired) {
        isAuthRequired = authRequired;
    }

    public void setCampaignKey(String campaignKey) {
        this.campaignKey = campaignKey;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    @Override
    public void setInternalUpdateTime(Date internalUpdateTime) {
        this.internalUpdateTime = internalUpdateTime;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMyCode(String myCode) {
        this.myCode = myCode;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
