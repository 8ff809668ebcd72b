/*
 * Drives two BelsatroVoteCountStar views, fixed to green and gold in the constructor, through one
 * helper. The helper formats the count, calls BelsatroVoteService.animateVotes, sets the text and
 * hides the star at zero. Styles are ignored.
 */
package com.belsatro.sdk.util.view.contest.skin.component;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.service.vote.BelsatroVoteService;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.view.contest.BelsatroVoteCountStar;

/**
 * My free votes (green star) and my star votes (gold star) for the participant; each is gone at 0
 * and pops when its count changes.
 */
public class ParticipantSkinVoteCountStar implements SkinComponent {

    private final BelsatroVoteCountStar freeVoteStar;
    private final BelsatroVoteCountStar goldVoteStar;

    public ParticipantSkinVoteCountStar(BelsatroVoteCountStar freeVoteStar, BelsatroVoteCountStar goldVoteStar) {
        this.freeVoteStar = freeVoteStar;
        this.goldVoteStar = goldVoteStar;
        freeVoteStar.setColor(BelsatroVoteCountStar.GREEN);
        goldVoteStar.setColor(BelsatroVoteCountStar.GOLD);
    }

    @Override
    public void onUpdateStyle(@Nullable BelsatroStyle style) {
    }

    @Override
    public void onUpdate(@NonNull BelsatroContestParticipant participant, @NonNull BelsatroContestData contestData) {
        show(freeVoteStar, participant.getMy_free_vote_count());
        show(goldVoteStar, participant.getMy_star_vote_count());
    }

    /**
     * Order matters here. The new text is compared with the star's current text before setText, so
     * animateVotes gets true when the formatted count is unchanged; for example, 3 then 3 passes
     * true, and 3 then 4 passes false.
     */
    private static void show(BelsatroVoteCountStar star, int count) {
        String text = BelsatroUtil.text().formatNumber(count);
        BelsatroVoteService.animateVotes(star, text.equals(star.getText()));
        star.setText(text);
        // Visibility is set last, so a star at 0 still gets its text and animation call before it
        // is hidden.
        star.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
