/*
 * Mutable Realm model of one purchase, with a getter and setter on each field and one method,
 * save. The record is built unmanaged, changed through the setters and written with save, which
 * returns the managed row. Edits made to the unmanaged instance after that reach the database only
 * through another save. orderID is the only identity, so saving a second record with the same id
 * overwrites the first in full.
 */
package com.belsatro.sdk.db.realm.model.purchase;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Local record of one store purchase, stored under its order id. The shop manager builds it when
 * a purchase starts and saves each change of status.
 */
public class BelsatroPurchaseData extends RealmObject {

    // Play order id, the key of every lookup.
    @PrimaryKey
    private String orderID;
    private String shopKey;
    private String packageKey;
    // Set for vote purchases.
    private String contestKey;
    // Set for vote purchases.
    private String participantKey;
    private String playID;
    private String purchaseToken;
    private String paymentPlatform;
    // "pending", "purchased", "acknowledged" or "unspecified".
    private String status;
    // "single_item_purchase", "subscription" or "vote".
    private String type;
    private String currency;
    private int voteCount;
    // In 1/100 of the currency unit.
    private long price;
    private Date created;
    private Date purchasedTime;
    private Date acknowledgedTime;
    private Date serverUpdatedTime;
    private Date internalUpdateTime;
    /**
     * BelsatroSubscriptionData has no primary key, so each save that carries this link copies it
     * in as a new object instead of updating the old one.
     */
    private BelsatroSubscriptionData subscriptionData;

    public BelsatroPurchaseData() {
    }

    // Stores this purchase, replacing the row with the same order id, and returns the stored
    // row. Needs a write transaction.
    public BelsatroPurchaseData save(Realm realm) {
        // The stored row takes every field of this object, unset ones included, so a fresh object
        // holding only orderID would clear the other values of an existing row.
        return realm.copyToRealmOrUpdate(this);
    }

    public String getOrderID() {
        return orderID;
    }

    /**
     * Set the key before the first save, because Realm throws when the primary key of a managed
     * row is changed.
     */
    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getShopKey() {
        return shopKey;
    }

    public void setShopKey(String shopKey) {
        this.shopKey = shopKey;
    }

    public String getPackageKey() {
        return packageKey;
    }

    public void setPackageKey(String packageKey) {
        this.packageKey = packageKey;
    }

    public String getContestKey() {
        return contestKey;
    }

    public void setContestKey(String contestKey) {
        this.contestKey = contestKey;
    }

    public String getParticipantKey() {
        return participantKey;
    }

    public void setParticipantKey(String participantKey) {
        this.participantKey = participantKey;
    }

    public String getPlayID() {
        return playID;
    }

    public void setPlayID(String playID) {
        this.playID = playID;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPaymentPlatform() {
        return paymentPlatform;
    }

    public void setPaymentPlatform(String paymentPlatform) {
        this.paymentPlatform = paymentPlatform;
    }

    public String getStatus() {
        return status;
    }

    /**
     * On a managed row each setter writes at once and needs an open write transaction; on an
     * unmanaged instance the change is stored only by the next save.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public long getPrice() {
        return price;
    }

    /**
     * In hundredths, so a price of 4.99 is stored as 499.
     */
    public void setPrice(long price) {
        this.price = price;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getPurchasedTime() {
        return purchasedTime;
    }

    public void setPurchasedTime(Date purchasedTime) {
        this.purchasedTime = purchasedTime;
    }

    public Date getAcknowledgedTime() {
        return acknowledgedTime;
    }

    public void setAcknowledgedTime(Date acknowledgedTime) {
        this.acknowledgedTime = acknowledgedTime;
    }

    public Date getServerUpdatedTime() {
        return serverUpdatedTime;
    }

    public void setServerUpdatedTime(Date serverUpdatedTime) {
        this.serverUpdatedTime = serverUpdatedTime;
    }

    public Date getInternalUpdateTime() {
        return internalUpdateTime;
    }

    public void setInternalUpdateTime(Date internalUpdateTime) {
        this.internalUpdateTime = internalUpdateTime;
    }

    public BelsatroSubscriptionData getSubscriptionData() {
        return subscriptionData;
    }

    /**
     * Setting null removes only the link; the subscription object itself stays in the database.
     */
    public void setSubscriptionData(BelsatroSubscriptionData subscriptionData) {
        this.subscriptionData = subscriptionData;
    }
}
