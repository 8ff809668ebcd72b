/*
 * Turns a list of article fields into views. getViewType maps each field's type string to a
 * view-type number, createHolder builds a holder for that number, and the holder's update fills it
 * from one field. As a RecyclerView adapter it feeds the list directly. The group holders (linear
 * stacks, scrolling stacks, overlaid frames) and the slides holder use the same createHolder and
 * bind path to nest subfields in their own containers. The thumbnails flag set by updateContent is
 * read by every holder through the enclosing adapter and turns off per-field tap handling. Holders
 * are inner classes, so each one needs an adapter instance; callers set content with updateContent
 * and then notify.
 */
package com.belsatro.sdk.activity.content.article;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belsatro.sdk.activity.content.OnBelsatroContentClick;
import com.belsatro.sdk.activity.video.BelsatroVideoView;
import com.belsatro.sdk.db.realm.model.app.BelsatroNavigationData;
import com.belsatro.sdk.db.realm.model.article.ArticleFieldData;
import com.belsatro.sdk.db.realm.model.article.ArticleFieldData.ArticleTypes;
import com.belsatro.sdk.db.realm.model.article.BelsatroAdData;
import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.db.realm.model.article.SlidesData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.view.ad.BelsatroAdView;
import com.belsatro.sdk.util.view.contest.BelsatroContestView;
import com.belsatro.sdk.util.view.contest.skin.BelsatroParticipantView;
import com.belsatro.sdk.util.view.follow.TopicFollowButton;
import com.belsatro.sdk.util.view.reaction.BelsatroInlineVotingView;
import com.belsatro.sdk.util.view.web.BelsatroWebEmbedView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the fields of an article, one holder per field type, in order. In content mode it feeds a
 * RecyclerView; in thumbnail mode BelsatroArticleView binds the same holders straight into its
 * LinearLayout through a {@link StackVH}. Stack fields hold their subfields the same way.
 * In thumbnail mode the fields take no taps of their own, so a tap reaches the thumbnail.
 */
public class BelsatroArticleAdapter extends RecyclerView.Adapter<BelsatroArticleAdapter.FieldVH> {

    private static final String TAG = "BelsatroArticleAdapter";

    /**
     * View-type numbers, used both as RecyclerView view types and by groups to decide whether a
     * holder at a position can be reused. 0 means a field with no known type, which gets a hidden
     * view of zero size.
     */
    static final int TYPE_UNKNOWN = 0;
    static final int TYPE_TEXT = 1;
    static final int TYPE_BUTTON = 2;
    static final int TYPE_IMAGE = 3;
    static final int TYPE_VIDEO = 4;
    static final int TYPE_AD = 5;
    static final int TYPE_CONTEST_THUMBNAIL = 6;
    static final int TYPE_CONTEST_INLINE = 7;
    static final int TYPE_PARTICIPANT = 8;
    static final int TYPE_FOLLOW = 9;
    static final int TYPE_WEB = 10;
    static final int TYPE_VERTICAL_STACK = 11;
    static final int TYPE_VERTICAL_STACK_SCROLLABLE = 12;
    static final int TYPE_HORIZONTAL_STACK = 13;
    static final int TYPE_HORIZONTAL_STACK_SCROLLABLE = 14;
    static final int TYPE_RELATIVE_STACK = 15;
    static final int TYPE_SLIDES_STACK = 16;

    /**
     * The skin name passed to every participant view.
     */
    private static final String PARTICIPANT_SKIN = "default";

    private final List<ArticleFieldData> items = new ArrayList<>();
    /**
     * Starts in thumbnail mode until updateContent says otherwise.
     */
    private boolean thumbnails = true;

    public BelsatroArticleAdapter() {
    }

    /**
     * Replaces the fields. Null entries are skipped. The caller notifies the change.
     *
     * @param thumbnails true when the fields show as a thumbnail (no taps of their own).
     */
    public void updateContent(@Nullable List<ArticleFieldData> data, boolean thumbnails) {
        // Set before the list is filled; holders read the flag at bind time, so the rebind that
        // follows the caller's notify sees the new mode.
        this.thumbnails = thumbnails;
        items.clear();
        if (data != null) {
            for (ArticleFieldData field : data) {
                // Nulls take no position; for example, [a, null, b] gives a count of 2 with b at
                // position 1.
                if (field != null) items.add(field);
            }
        }
    }

    /**
     * Like updateContent, this does not notify the RecyclerView.
     */
    public void clear() {
        items.clear();
    }

    public int getRealItemCount() {
        return items.size();
    }

    public ArticleFieldData getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(getItem(position));
    }

    @NonNull
    @Override
    public FieldVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FieldVH holder = createHolder(parent.getContext(), viewType);
        // Views that have no params yet take the full width and wrap their height; an unknown
        // field gets height 0 so it takes no room. WebVH sets its own params in its constructor
        // and skips this.
        if (holder.itemView.getLayoutParams() == null) {
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    viewType == TYPE_UNKNOWN ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull FieldVH holder, int position) {
        holder.bind(getItem(position));
    }

    static int getViewType(@Nullable ArticleFieldData field) {
        // A null field or a null type gives the unknown type; an unrecognised type string also
        // logs a warning.
        String type = field != null ? field.getType() : null;
        if (type == null) return TYPE_UNKNOWN;
        switch (type) {
            case ArticleTypes.TEXT:
                return TYPE_TEXT;
            case ArticleTypes.BUTTON:
                return TYPE_BUTTON;
            case ArticleTypes.IMAGE:
                return TYPE_IMAGE;
            case ArticleTypes.VIDEO:
                return TYPE_VIDEO;
            case ArticleTypes.AD:
                return TYPE_AD;
            case ArticleTypes.CONTEST_THUMBNAIL:
                return TYPE_CONTEST_THUMBNAIL;
            case ArticleTypes.CONTEST_INLINE:
                return TYPE_CONTEST_INLINE;
            case ArticleTypes.PARTICIPANT:
                return TYPE_PARTICIPANT;
            case ArticleTypes.FOLLOW:
                return TYPE_FOLLOW;
            case ArticleTypes.WEB:
                return TYPE_WEB;
            case ArticleTypes.VERTICAL_STACK:
                return TYPE_VERTICAL_STACK;
            case ArticleTypes.VERTICAL_STACK_SCROLLABLE:
                return TYPE_VERTICAL_STACK_SCROLLABLE;
            case ArticleTypes.HORIZONTAL_STACK:
                return TYPE_HORIZONTAL_STACK;
            case ArticleTypes.HORIZONTAL_STACK_SCROLLABLE:
                return TYPE_HORIZONTAL_STACK_SCROLLABLE;
            case ArticleTypes.RELATIVE_STACK:
                return TYPE_RELATIVE_STACK;
            case ArticleTypes.SLIDES_STACK:
                return TYPE_SLIDES_STACK;
            default:
                QLog.w(TAG, "Unknown field type[%s]", type);
                return TYPE_UNKNOWN;
        }
    }

    /**
     * Package-private so the group and slides holders can build nested holders from the same
     * table. Plain stacks go through newStack; both scrollable stack types share ScrollStackVH.
     */
    FieldVH createHolder(Context context, int viewType) {
        switch (viewType) {
            case TYPE_TEXT:
                return new TextVH(context);
            case TYPE_BUTTON:
                return new ButtonVH(context);
            case TYPE_IMAGE:
                return new ImageVH(context);
            case TYPE_VIDEO:
                return new VideoVH(context);
            case TYPE_AD:
                return new AdVH(context);
            case TYPE_CONTEST_THUMBNAIL:
                return new ContestThumbnailVH(context);
            case TYPE_CONTEST_INLINE:
                return new ContestInlineVH(context);
            case TYPE_PARTICIPANT:
                return new ParticipantVH(context);
            case TYPE_FOLLOW:
                return new FollowVH(context);
            case TYPE_WEB:
                return new WebVH(context);
            case TYPE_VERTICAL_STACK:
                return newStack(context, LinearLayout.VERTICAL, false, viewType);
            case TYPE_HORIZONTAL_STACK:
                return newStack(context, LinearLayout.HORIZONTAL, false, viewType);
            case TYPE_VERTICAL_STACK_SCROLLABLE:
            case TYPE_HORIZONTAL_STACK_SCROLLABLE:
                return new ScrollStackVH(context, viewType);
            case TYPE_RELATIVE_STACK:
                return new RelativeStackVH(context);
            case TYPE_SLIDES_STACK:
                return new SlidesVH(context);
            default:
                return new UnknownVH(context);
        }
    }

    /**
     * The scrollable flag only changes the child widths of horizontal stacks; see
     * StackVH.makeChildParams.
     */
    private StackVH newStack(Context context, int orientation, boolean scrollable, int viewType) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        StackVH stack = new StackVH(layout, viewType);
        stack.scrollable = scrollable;
        return stack;
    }

    private static int dp(float value) {
        return BelsatroUtil.view().dpToPx(value);
    }

    @Nullable
    private static View.OnClickListener navigationClick(@Nullable BelsatroNavigationData navigation) {
        // A navigation without an internal url gives no listener, and callers then mark the view
        // unclickable. setData also adds the navigation's screen key when it has one.
        if (navigation == null || TextUtils.isEmpty(navigation.getInternal_url())) return null;
        return new OnBelsatroContentClick().setData(navigation);
    }

    // ---------------------------------------------------------------------------------------------
    // Holders
    // ---------------------------------------------------------------------------------------------

    /**
     * Base of every field holder.
     */
    public abstract class FieldVH extends RecyclerView.ViewHolder {
        /**
         * Compared by GroupVH.updateSubHolder to decide whether this holder can show another
         * field.
         */
        final int viewType;

        FieldVH(@NonNull View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
        }

        void bind(ArticleFieldData field) {
            update(field);
        }

        abstract void update(ArticleFieldData field);

        /**
         * Background, padding, margin and elevation of the field's style on the holder's view.
         */
        void applyViewStyle(View view, @Nullable BelsatroStyle style) {
            BelsatroUtil.view(view).style(style);
        }

        boolean isThumbnails() {
            return thumbnails;
        }
    }

    class UnknownVH extends FieldVH {
        UnknownVH(Context context) {
            super(new View(context), TYPE_UNKNOWN);
            // GONE, so in a linear stack the unknown field takes no space at all.
            itemView.setVisibility(View.GONE);
        }

        @Override
        void update(ArticleFieldData field) {
        }
    }

    class TextVH extends FieldVH {
        private final TextView textView;

        TextVH(Context context) {
            super(new TextView(context), TYPE_TEXT);
            textView = (TextView) itemView;
        }

        @Override
        void update(ArticleFieldData field) {
            BelsatroUtil.text(textView).style(field.getStyle());
            String text = field.getText();
            // Any text containing '<' goes through the HTML path; all other text, null included,
            // is set as plain text.
            if (text != null && text.contains("<")) {
                BelsatroUtil.text(textView).html(text);
                // Links take taps only in the full article, so a thumbnail stays one tap target.
                if (!isThumbnails()) BelsatroUtil.text(textView).makeLinksClickable();
            } else {
                textView.setText(text);
            }
        }
    }

    class ButtonVH extends FieldVH {
        private final AppCompatButton button;

        ButtonVH(Context context) {
            super(new AppCompatButton(context), TYPE_BUTTON);
            button = (AppCompatButton) itemView;
            // Keeps the text as written instead of the platform's upper-cased button text.
            button.setAllCaps(false);
        }

        @Override
        void update(ArticleFieldData field) {
            BelsatroStyle style = field.getStyle();
            BelsatroUtil.text(button).style(style);
            // The ripple background needs a style; without one the button keeps its previous
            // background.
            if (style != null) {
                BelsatroUtil.view(button).setupRippleBackground(style);
            }
            button.setText(field.getText());
            View.OnClickListener click = navigationClick(field.getNavigation());
            button.setOnClickListener(click);
            // Without a target the tap goes on to the thumbnail or list behind it.
            button.setClickable(click != null);
        }
    }

    class ImageVH extends FieldVH {
        private final ImageView imageView;

        ImageVH(Context context) {
            super(new ImageView(context), TYPE_IMAGE);
            imageView = (ImageView) itemView;
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        @Override
        void update(ArticleFieldData field) {
            BelsatroStyle style = field.getStyle();
            applyViewStyle(imageView, style);
            // A crop name from the style picks the scale type; otherwise FIT_CENTER is set again,
            // so a reused holder drops the previous field's crop.
            String crop = style != null ? style.getImage_crop() : null;
            imageView.setScaleType(!TextUtils.isEmpty(crop)
                    ? BelsatroUtil.image(imageView).getScaleType(crop)
                    : ImageView.ScaleType.FIT_CENTER);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // Params exist once the view has a parent. A style height above 0 is taken as dp; for
            // example, 200 gives 200dp in pixels. Otherwise the height wraps, which undoes a
            // height left from an earlier bind.
            if (params != null) {
                params.height = style != null && style.getHeight() > 0 ? dp(style.getHeight()) : ViewGroup.LayoutParams.WRAP_CONTENT;
                imageView.setLayoutParams(params);
            }

            if (field.getImage() != null) {
                field.getImageChooser().to(imageView);
            } else {
                // Clearing the drawable stops a reused holder from showing the previous field's
                // image.
                imageView.setImageDrawable(null);
            }

            // In thumbnail mode the image gets no listener at all, so taps pass to the thumbnail.
            View.OnClickListener click = isThumbnails() ? null : navigationClick(field.getNavigation());
            // A full-screen image without a navigation of its own opens the image page.
            if (click == null && !isThumbnails() && field.isFull_screen() && field.getImage() != null) {
                click = new OnBelsatroContentClick().setImageID(field.getImage().getImage_id());
            }
            imageView.setOnClickListener(click);
            imageView.setClickable(click != null);
        }
    }

    class VideoVH extends FieldVH {
        private final BelsatroVideoView videoView;

        VideoVH(Context context) {
            super(new BelsatroVideoView(context), TYPE_VIDEO);
            videoView = (BelsatroVideoView) itemView;
        }

        @Override
        void update(ArticleFieldData field) {
            applyViewStyle(videoView, field.getStyle());
            videoView.setVideoData(field.getVideo());
        }
    }

    class AdVH extends FieldVH {
        private final BelsatroAdView adView;

        AdVH(Context context) {
            super(new BelsatroAdView(context), TYPE_AD);
            adView = (BelsatroAdView) itemView;
        }

        @Override
        void update(ArticleFieldData field) {
            applyViewStyle(adView, field.getStyle());
            if (field.getAd() != null) {
                adView.update(field.getAd());
            } else {
                // Without ad data, create is called with null instead of update.
                adView.create((BelsatroAdData) null);
            }
        }
    }

    class ContestThumbnailVH extends FieldVH {
        private final BelsatroContestView contestView;

        ContestThumbnailVH(Context context) {
            super(new BelsatroContestView(context), TYPE_CONTEST_THUMBNAIL);
            contestView = (BelsatroContestView) itemView;
        }

        @Override
        void update(ArticleFieldData field) {
            applyViewStyle(contestView, field.getStyle());
            BelsatroContestData contest = field.getContest();
            // A field without a contest passes a null key.
            contestView.setContestIdentifier(contest != null ? contest.getContest_key() : null);
        }
    }

    class ContestInlineVH extends FieldVH {
        private final BelsatroInlineVotingView votingView;

        ContestInlineVH(Context context) {
            super(new BelsatroInlineVotingView(context), TYPE_CONTEST_INLINE);
            votingView = (BelsatroInlineVotingView) itemView;
        }

        @Override
        void update(ArticleFieldData field) {
            BelsatroContestData contest = field.getContest();
            List<String> participantKeys = null;
            // A null or empty participant list passes null, not an empty list, to the voting view.
            if (field.getParticipants() != null && !field.getParticipants().isEmpty()) {
                participantKeys = new ArrayList<>();
                for (BelsatroContestParticipant participant : field.getParticipants()) {
                    participantKeys.add(participant.getParticipant_key());
                }
            }
            votingView.setContent(participantKeys, contest != null ? contest.getContest_key() : null, field.getStyle());
        }
    }

    class ParticipantVH extends FieldVH {
        private final BelsatroParticipantView participantView;

        ParticipantVH(Context context) {
            super(new BelsatroParticipantView(context), TYPE_PARTICIPANT);
            participantView = (BelsatroParticipantView) itemView;
        }

        @Override
        void update(ArticleFieldData field) {
            participantView.setStyle(field.getStyle());
            participantView.update(field.getParticipant(), PARTICIPANT_SKIN);
        }
    }

    class FollowVH extends FieldVH {
        private final TopicFollowButton followButton;

        FollowVH(Context context) {
            super(new FrameLayout(context), TYPE_FOLLOW);
            followButton = new TopicFollowButton(context);
            ((FrameLayout) itemView).addView(followButton, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }

        @Override
        void update(ArticleFieldData field) {
            // The style colours the button itself; only its place comes from the gravity.
            BelsatroStyle style = field.getStyle();
            // The params set in the constructor are FrameLayout params, which is what allows this
            // cast.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) followButton.getLayoutParams();
            // With no gravity in the style, the button returns to the centre, so a reused holder
            // loses any earlier placement.
            params.gravity = style != null && !TextUtils.isEmpty(style.getGravity())
                    ? BelsatroUtil.view().getGravity(style) : Gravity.CENTER;
            followButton.setLayoutParams(params);
            followButton.update(field.getFollow(), style);
        }
    }

    class WebVH extends FieldVH {
        private final BelsatroWebEmbedView webView;

        WebVH(Context context) {
            super(new BelsatroWebEmbedView(context), TYPE_WEB);
            webView = (BelsatroWebEmbedView) itemView;
            // Wrapped height: the page reports its height and the view follows it.
            webView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        void update(ArticleFieldData field) {
            webView.setScrollingEnabled(field.isScrollable());
            webView.update(field.getWeb_data());
        }
    }

    /**
     * Holds the subfield holders of one container view, reusing each by position while its type
     * stays the same.
     */
    abstract class GroupVH extends FieldVH {
        final ViewGroup container;
        /**
         * Entry i shows subfield i, and the container's children follow the same order.
         */
        final List<FieldVH> subHolders = new ArrayList<>();

        GroupVH(@NonNull View itemView, ViewGroup container, int viewType) {
            super(itemView, viewType);
            this.container = container;
        }

        /**
         * Shows the field at the given position of this container.
         */
        public void updateSubHolder(ArticleFieldData data, int index) {
            // For example, with holders [text, image] and a button at index 1, the image view is
            // removed and a button holder takes index 1, with its view added at 1. Index 2 with
            // two holders appends a new holder. A holder of the same type is reused as it is.
            int type = getViewType(data);
            FieldVH holder = index < subHolders.size() ? subHolders.get(index) : null;
            if (holder == null || holder.viewType != type) {
                FieldVH created = createHolder(container.getContext(), type);
                if (holder != null) {
                    container.removeView(holder.itemView);
                    subHolders.set(index, created);
                } else {
                    subHolders.add(created);
                    // updateSubFields passes consecutive indices, so an append lands at index ==
                    // size. The reset keeps the insert position in range otherwise.
                    index = subHolders.size() - 1;
                }
                // The clamp keeps addView from getting an index past the container's last child.
                container.addView(created.itemView, Math.min(index, container.getChildCount()), makeChildParams(data, type));
                holder = created;
            } else {
                // Params are rebuilt on reuse because a width can depend on this field's own
                // style.
                holder.itemView.setLayoutParams(makeChildParams(data, type));
            }
            holder.bind(data);
        }

        /**
         * Drops the holders from the given position on.
         */
        public void removeExtraHolders(int count) {
            // Removes from the end; for example, 4 holders with count 2 remove the last two. A
            // negative count is treated as 0.
            while (subHolders.size() > Math.max(count, 0)) {
                FieldVH holder = subHolders.remove(subHolders.size() - 1);
                container.removeView(holder.itemView);
            }
        }

        void updateSubFields(@Nullable List<ArticleFieldData> fields) {
            int count = 0;
            if (fields != null) {
                for (ArticleFieldData subfield : fields) {
                    // Skipped nulls use no index, so count ends as the number of subfields shown
                    // and anything after it is removed.
                    if (subfield == null) continue;
                    updateSubHolder(subfield, count++);
                }
            }
            removeExtraHolders(count);
        }

        abstract ViewGroup.LayoutParams makeChildParams(ArticleFieldData data, int type);
    }

    /**
     * A vertical or horizontal stack of fields in a LinearLayout. BelsatroArticleView uses one on
     * its thumbnail layout for the article's own fields.
     */
    public class StackVH extends GroupVH {
        private final LinearLayout layout;
        boolean scrollable;

        /**
         * Labels the layout a vertical stack whatever its orientation; makeChildParams reads the
         * orientation from the layout itself.
         */
        public StackVH(LinearLayout layout) {
            this(layout, TYPE_VERTICAL_STACK);
        }

        StackVH(LinearLayout layout, int viewType) {
            super(layout, layout, viewType);
            this.layout = layout;
        }

        @Override
        void update(ArticleFieldData field) {
            applyViewStyle(layout, field.getStyle());
            // Centres children of different heights on the row's middle line.
            if (layout.getOrientation() == LinearLayout.HORIZONTAL) {
                layout.setGravity(Gravity.CENTER_VERTICAL);
            }
            updateSubFields(field.getSubfields());
        }

        @Override
        ViewGroup.LayoutParams makeChildParams(ArticleFieldData data, int type) {
            if (type == TYPE_UNKNOWN) {
                // Unknown subfields get a zero size so they take no room.
                return new LinearLayout.LayoutParams(0, 0);
            }
            if (layout.getOrientation() == LinearLayout.VERTICAL) {
                return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            BelsatroStyle style = data.getStyle();
            // A style width is taken as dp and fixes the child's width; for example, 120 gives
            // 120dp, in both the scrolling and the plain row.
            if (style != null && style.getWidth() > 0) {
                return new LinearLayout.LayoutParams(dp(style.getWidth()), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Side by side: equal shares, or the fields' own widths when the row scrolls.
            return scrollable
                    ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        }
    }

    /**
     * A stack that scrolls: horizontally in a HorizontalScrollView, vertically in a
     * NestedScrollView as high as the style's height.
     */
    class ScrollStackVH extends FieldVH {
        private final StackVH stack;

        ScrollStackVH(Context context, int viewType) {
            super(viewType == TYPE_HORIZONTAL_STACK_SCROLLABLE ? new HorizontalScrollView(context) : new NestedScrollView(context), viewType);
            boolean horizontal = viewType == TYPE_HORIZONTAL_STACK_SCROLLABLE;
            // The inner stack is built as scrollable, so its horizontal children keep their own
            // widths instead of equal weighted shares.
            stack = newStack(context, horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL, true, viewType);
            ViewGroup scroll = (ViewGroup) itemView;
            scroll.setHorizontalScrollBarEnabled(false);
            // A horizontal row wraps its width so it can be wider than the scroll view; a vertical
            // column takes the full width.
            scroll.addView(stack.itemView, new FrameLayout.LayoutParams(
                    horizontal ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        void update(ArticleFieldData field) {
            BelsatroStyle style = field.getStyle();
            applyViewStyle(itemView, style);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // Only the vertical scroller takes a fixed height from the style; without one it wraps
            // its content.
            if (params != null && viewType == TYPE_VERTICAL_STACK_SCROLLABLE) {
                params.height = style != null && style.getHeight() > 0 ? dp(style.getHeight()) : ViewGroup.LayoutParams.WRAP_CONTENT;
                itemView.setLayoutParams(params);
            }
            // Only the subfields go to the inner stack; the field's style is applied to the scroll
            // view, not to the inner layout.
            stack.updateSubFields(field.getSubfields());
        }
    }

    /**
     * Fields laid over each other, each placed by its style's gravity.
     */
    class RelativeStackVH extends GroupVH {
        RelativeStackVH(Context context) {
            this(new FrameLayout(context));
        }

        private RelativeStackVH(FrameLayout layout) {
            super(layout, layout, TYPE_RELATIVE_STACK);
        }

        @Override
        void update(ArticleFieldData field) {
            applyViewStyle(itemView, field.getStyle());
            updateSubFields(field.getSubfields());
        }

        @Override
        ViewGroup.LayoutParams makeChildParams(ArticleFieldData data, int type) {
            if (type == TYPE_UNKNOWN) {
                return new FrameLayout.LayoutParams(0, 0);
            }
            BelsatroStyle style = data.getStyle();
            // Media fields fill the frame's width; other fields wrap their width. Heights always
            // wrap.
            boolean fill = type == TYPE_IMAGE || type == TYPE_VIDEO || type == TYPE_WEB || type == TYPE_AD;
            // No gravity in the style places the subfield at the top start corner.
            int gravity = style != null && !TextUtils.isEmpty(style.getGravity())
                    ? BelsatroUtil.view().getGravity(style) : Gravity.TOP | Gravity.START;
            return new FrameLayout.LayoutParams(
                    fill ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        }
    }

    /**
     * Subfields as swipeable slides that turn every duration milliseconds, with a dot per slide when
     * the slides ask for them.
     */
    class SlidesVH extends FieldVH {
        private final WrapContentViewPager pager;
        private final LinearLayout balls;
        private final List<ArticleFieldData> slides = new ArrayList<>();
        private long slideDurationMs;
        /**
         * Advances one page and wraps around; for example, with 3 slides, page 2 turns to page 0.
         * It then schedules itself again, which keeps the loop going.
         */
        private final Runnable nextSlide = new Runnable() {
            @Override
            public void run() {
                int count = slides.size();
                if (count > 1) {
                    pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
                }
                scheduleNextSlide();
            }
        };

        SlidesVH(Context context) {
            super(new FrameLayout(context), TYPE_SLIDES_STACK);
            FrameLayout root = (FrameLayout) itemView;
            pager = new WrapContentViewPager(context);
            // A generated id keeps each slide pager's id different from the ids of other views.
            pager.setId(View.generateViewId());
            root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            balls = new LinearLayout(context);
            balls.setOrientation(LinearLayout.HORIZONTAL);
            balls.setGravity(Gravity.CENTER);
            // The dot row sits 8dp above the bottom edge, over the slides.
            int margin = dp(8);
            FrameLayout.LayoutParams ballsParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            ballsParams.bottomMargin = margin;
            root.addView(balls, ballsParams);
            pager.setAdapter(new SlidesPagerAdapter());
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    selectBall(position);
                }
            });
            // The timer runs only while the view is attached; detaching drops the pending turn,
            // and attaching again starts a new one.
            root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    scheduleNextSlide();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    pager.removeCallbacks(nextSlide);
                }
            });
        }

        @Override
        void update(ArticleFieldData field) {
            applyViewStyle(itemView, field.getStyle());
            // Null subfields are dropped, so slide positions count only real slides.
            slides.clear();
            if (field.getSubfields() != null) {
                for (ArticleFieldData subfield : field.getSubfields()) {
                    if (subfield != null) slides.add(subfield);
                }
            }
            // getItemPosition returns POSITION_NONE, so this notify makes the pager discard every
            // page and build it again. The view then goes back to the first slide without
            // animation.
            pager.getAdapter().notifyDataSetChanged();
            pager.setCurrentItem(0, false);

            SlidesData slidesData = field.getSlides_data();
            // A missing or non-positive duration gives 0, which turns off automatic turning.
            slideDurationMs = slidesData != null && slidesData.getDuration() > 0 ? slidesData.getDuration() : 0;
            // Dots appear only when the slides ask for them and there are at least two slides.
            boolean showBalls = slidesData != null && slidesData.isIs_show_balls() && slides.size() > 1;
            balls.removeAllViews();
            if (showBalls) {
                int size = dp(8);
                for (int i = 0; i < slides.size(); i++) {
                    View ball = new View(balls.getContext());
                    GradientDrawable dot = new GradientDrawable();
                    dot.setShape(GradientDrawable.OVAL);
                    // Dots use the style's primary colour, or opaque white when there is none.
                    dot.setColor(BelsatroStyle.getColor(field.getStyle(), BelsatroStyle::getPrimary_color, 0xFFFFFFFF));
                    ball.setBackground(dot);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                    // Half a dot of margin on each side; with 8dp dots this leaves an 8dp gap
                    // between neighbours.
                    params.leftMargin = size / 2;
                    params.rightMargin = size / 2;
                    balls.addView(ball, params);
                }
                // Set directly because setCurrentItem(0) may not fire onPageSelected when the
                // pager is already on page 0.
                selectBall(0);
            }
            balls.setVisibility(showBalls ? View.VISIBLE : View.GONE);
            scheduleNextSlide();
        }

        private void selectBall(int position) {
            for (int i = 0; i < balls.getChildCount(); i++) {
                // The current dot is fully opaque; the others are dimmed to 0.4.
                balls.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
            }
        }

        private void scheduleNextSlide() {
            // Removing first means at most one turn is ever pending, however often this is called.
            pager.removeCallbacks(nextSlide);
            if (slideDurationMs > 0 && slides.size() > 1 && itemView.isAttachedToWindow()) {
                pager.postDelayed(nextSlide, slideDurationMs);
            }
        }

        private class SlidesPagerAdapter extends PagerAdapter {
            @Override
            public int getCount() {
                return slides.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its holder, matched to the page through its itemView.
                return object instanceof FieldVH && ((FieldVH) object).itemView == view;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ArticleFieldData slide = slides.get(position);
                // Every page gets a new holder from the same table as the list; pages are not
                // recycled.
                FieldVH holder = createHolder(container.getContext(), getViewType(slide));
                container.addView(holder.itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder.bind(slide);
                return holder;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView(((FieldVH) object).itemView);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Slides are rebuilt whenever the field changes.
                return POSITION_NONE;
            }
        }
    }

    /**
     * A ViewPager as high as its highest page, so slides need no fixed height.
     */
    static class WrapContentViewPager extends ViewPager {
        /**
         * -1 means no height has been measured yet, so the first measure never asks for another
         * layout.
         */
        private int wrappedHeight = -1;

        WrapContentViewPager(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // An exact height from the parent is used as it is; the wrapping pass only runs for
            // wrap or unbounded heights.
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                // The first pass adds the pages, which are then measured at their own height.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                int height = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // An unspecified height lets each page report its natural height at the
                    // pager's full width.
                    child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    height = Math.max(height, child.getMeasuredHeight());
                }
                // For example, pages of 300px and 420px make the pager exactly 420px high.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                if (wrappedHeight >= 0 && wrappedHeight != height) {
                    // The pages changed height (e.g. an image arrived): the list around must
                    // measure this item again, which a request made during measuring does not do.
                    post(this::requestLayout);
                }
                wrappedHeight = height;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
