/*
 * Supplies the fallback skin, a new DefaultParticipantSkin, used when the view gets a null or
 * unknown skin type.
 */
package com.belsatro.sdk.util.view.contest.skin;

import androidx.annotation.NonNull;

import com.belsatro.sdk.util.view.contest.skin.normal.DefaultParticipantSkin;

public final class ParticipantSkinFactory {
    public static ParticipantSkin createDefault() {
        return new DefaultParticipantSkin();
    }

    public static void configure(@NonNull ParticipantSkin skin, String skinType) {
    }
}
