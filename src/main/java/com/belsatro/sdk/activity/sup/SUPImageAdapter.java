/*
 * Lays out each image of a post as a square cell built in code, with the image cropped to fill it
 * and a close button pinned to the top right corner. setEdit turns that button on or off for every
 * cell by rebinding them all. In edit mode a tap on the button rebuilds the item list without the
 * tapped image. The add override refuses null items.
 */
package com.belsatro.sdk.activity.sup;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatro.sdk.activity.content.BelsatroScreenActivity;
import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.service.image.BelsatroImageView;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.util.adapter.AdvancedAbstractAdapter;
import com.belsatro.sdk.util.engine.BelsatroUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The images of a user post in one row. In edit mode each image has a button that takes it out
 * of the post.
 */
public class SUPImageAdapter extends AdvancedAbstractAdapter<BelsatroImageData, SUPImageAdapter.ImageVH> {

    private static final String TAG = "SUPImageAdapter";
    private static final int COLUMN_COUNT = 1;
    /**
     * Used for both the width and the height of a cell, converted to pixels in onCreateHolder.
     */
    private static final float IMAGE_SIZE_DP = 96;

    private final BelsatroScreenActivity activity;
    private boolean edit = false;

    public SUPImageAdapter(BelsatroScreenActivity activity) {
        this.activity = activity;
    }

    public SUPImageAdapter setEdit(boolean edit) {
        this.edit = edit;
        // The remove button's visibility and listener are set only at bind time, so cells already
        // on screen keep the old mode until they are bound again.
        notifyDataSetChanged();
        return this;
    }

    /**
     * Each image is its own column of the row.
     */
    public int getColumnCount() {
        return COLUMN_COUNT;
    }

    /**
     * An image without data (not known yet) is left out.
     */
    @Override
    public void add(BelsatroImageData item) {
        if (item == null) {
            QLog.w(TAG, "No image data to add");
            return;
        }
        super.add(item);
    }

    /**
     * Copies every item except the one at index, clears the list and adds the rest back through
     * super.add, so the null check in add is skipped. An index past the end removes nothing and
     * the list is rebuilt unchanged.
     */
    private void remove(int index) {
        List<BelsatroImageData> kept = new ArrayList<>();
        for (int i = 0; i < getRealItemCount(); i++) {
            if (i != index) kept.add(getItem(i));
        }
        clear();
        for (BelsatroImageData image : kept) {
            super.add(image);
        }
        notifyDataSetChanged();
    }

    @Override
    protected ImageVH onCreateHolder(ViewGroup parent, int viewType) {
        // The same pixel size is used for width and height, so every cell is square.
        int size = BelsatroUtil.view().dpToPx(IMAGE_SIZE_DP);
        FrameLayout root = new FrameLayout(activity);
        root.setLayoutParams(new RecyclerView.LayoutParams(size, size));

        BelsatroImageView imageView = new BelsatroImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageButton removeButton = new ImageButton(activity);
        removeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        removeButton.setContentDescription("Remove");
        root.addView(removeButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return new ImageVH(root, imageView, removeButton);
    }

    @Override
    protected void onBindRowHolder(ImageVH holder, int position, BelsatroImageData item) {
        item.getImageChooser().to(holder.imageView);
        holder.removeButton.setVisibility(edit ? View.VISIBLE : View.GONE);
        // Outside edit mode the listener is set to null, so a recycled holder cannot keep a
        // removal listener from an earlier bind in edit mode.
        holder.removeButton.setOnClickListener(edit ? v -> {
            // The position is read when the button is tapped rather than captured from position,
            // because an earlier removal shifts the items. The result is NO_POSITION while the
            // holder has no current adapter position.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION) remove(index);
        } : null);
    }

    static class ImageVH extends RecyclerView.ViewHolder {
        final BelsatroImageView imageView;
        final ImageButton removeButton;

        ImageVH(@NonNull View itemView, BelsatroImageView imageView, ImageButton removeButton) {
            super(itemView);
            this.imageView = imageView;
            this.removeButton = removeButton;
        }
    }
}
