package com.belsatro.sdk.service.firebase;

import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.article.BelsatroArticleData;
import com.belsatro.sdk.service.log.QLog;

import java.util.Date;
import java.util.Map;

/**
 * Live article: node "article/<article key>" holds {"updated": time}. When that time is newer than
 * the stored article's, the stored copy is marked outdated, so the next load fetches it, and the
 * onUpdate callback runs.
 */
public class ArticleFirebaseConnection extends FirebaseConnection {

    private static final String TAG = "ArticleFirebaseConn";

    private ArticleFirebaseConnection(String articleKey) {
        super(articleKey);
    }

    public static ArticleFirebaseConnection init(String articleKey) {
        return new ArticleFirebaseConnection(articleKey);
    }

    @Override
    protected String getNode() {
        return "article";
    }

    @Override
    protected void onData(Map<String, Object> data) {
        final Date updated = readUpdated(data);
        if (updated == null) {
            return;
        }
        BelsatroRealmHelper.transaction(realm -> {
            BelsatroArticleData article = BelsatroArticleData.getArticle(realm, key);
            if (article == null || (article.getUpdated() != null && !updated.after(article.getUpdated()))) {
                return Boolean.FALSE;
            }
            article.setInternalUpdateTime(null);
            return Boolean.TRUE;
        }).onResult(outdated -> {
            if (Boolean.TRUE.equals(outdated)) {
                QLog.d(TAG, "Article[%s] changed on the server", key);
                notifyUpdate();
            }
        }).runTransactionAsync();
    }
}
