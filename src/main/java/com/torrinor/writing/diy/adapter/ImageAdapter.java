/*
 * Fills the home grid with one cell per category, showing its name and loading its image address
 * with Glide.
 */
package com.torrinor.writing.diy.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.torrinor.writing.diy.R;
import com.torrinor.writing.diy.util.ImageRepository;

import java.util.List;

// 首页文案分类网格：配图和分类名
public class ImageAdapter extends BaseQuickAdapter<ImageRepository.Category, QuickViewHolder> {

    public ImageAdapter(List<ImageRepository.Category> items) {
        super(items);
    }

    @NonNull
    @Override
    protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_image, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, ImageRepository.Category item) {
        holder.setText(R.id.tv_name, item.getName());
        // The image is an address string from ImageRepository.picture. Loading into the same
        // ImageView replaces any earlier request for it, so recycled cells do not show a stale
        // picture.
        Glide.with(holder.itemView).load(item.getImage()).into((ImageView) holder.getView(R.id.iv_image));
    }
}
