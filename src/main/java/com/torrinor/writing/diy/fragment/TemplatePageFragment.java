/*
 * Shows one template tab as a three-column grid of pictures. When its view is created, it loads
 * the "templates" text through TemplateStore and parses it with Gson into rows of picture numbers.
 * It then takes the row at index, turns each number into an asset image address, and binds the
 * list to an inline adapter.
 */
package com.torrinor.writing.diy.fragment;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.google.gson.Gson;
import com.torrinor.writing.diy.R;
import com.torrinor.writing.diy.base.BaseFragment;
import com.torrinor.writing.diy.util.ImageRepository;
import com.torrinor.writing.diy.util.TemplateStore;

import java.util.ArrayList;
import java.util.List;

// 模板页：第 index 个标签的模板图片网格（assets/templates.json 第 index 行列出配图编号）
public class TemplatePageFragment extends BaseFragment {
    /**
     * Picks the row of the parsed array, so it must be less than the number of rows in the JSON.
     */
    private final int index;

    public TemplatePageFragment(int index) {
        this.index = index;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_template;
    }

    @Override
    protected void initViews() {
        // Parsed as a JSON array of integer arrays, e.g. [[1,2],[3]] gives row 0 = {1,2} and row 1
        // = {3}.
        int[][] templates = new Gson().fromJson(TemplateStore.Companion.getInstance().loadText(mActivity, "templates"), int[][].class);
        List<String> images = new ArrayList<>();
        for (int picture : templates[index]) {
            // Each number n becomes the address of asset image pn.png, e.g. 3 gives p3.png.
            images.add(ImageRepository.picture(picture));
        }
        // The layout's root view is the RecyclerView itself, so requireView is cast directly.
        RecyclerView recycler = (RecyclerView) requireView();
        recycler.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recycler.setAdapter(new BaseQuickAdapter<String, QuickViewHolder>(images) {
            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_image, parent);
            }

            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, String image) {
                Glide.with(holder.itemView).load(image).into((ImageView) holder.getView(R.id.iv_image));
            }
        });
    }
}
