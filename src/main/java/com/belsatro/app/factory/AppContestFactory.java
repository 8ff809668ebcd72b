/*
 * Picks a contest fragment from the contest's skin type and passes button-model requests to the
 * interface's default method. Null contest data or an empty skin type returns null before the
 * switch. Each listed skin type breaks out to the same final return, so every path returns null.
 */
package com.belsatro.app.factory;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.belsatro.sdk.activity.content.factory.BelsatroContestFactory;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;

public class AppContestFactory implements BelsatroContestFactory {
    private static final String TAG = "AppContestFactory";

    @Override
    public Fragment makeContestFragment(BelsatroContestData contestData) {
        if(contestData == null) {
            return null;
        }
        String skinType = contestData.getSkin_type();
        if (TextUtils.isEmpty(skinType)) {
            return null;
        }
        switch (skinType) {
            case "normal": {
                break;
            }
            case "inline": {
                break;
            }
            case "poll": {
                break;
            }
            case "swipe": {
                break;
            }
            case "comments": {
                break;
            }
        }

        return null;
    }

    @Override
    public VoteButtonModel getCustomModel(String buttonText) {
        // Delegates unchanged to the interface's default method, so custom vote button models come
        // from the factory contract itself.
        return BelsatroContestFactory.super.getCustomModel(buttonText);
    }
}
