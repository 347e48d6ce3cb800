/*
 * Home screen with three conversion buttons and a four-column grid of category images. Each tap
 * first records the chosen entry in action (and, for the grid, the tapped position), then calls
 * the base class's showAdOrVip with two flags. When onAdClosed later runs, it reads that stored
 * action. It either opens the media picker and forwards the first picked item to the matching
 * activity, or opens WenanActivity with the stored grid position.
 */
package com.torrinor.writing.diy.fragment;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrinor.writing.diy.R;
import com.torrinor.writing.diy.activity.AudiototextActivity;
import com.torrinor.writing.diy.activity.PickerMediaActivity;
import com.torrinor.writing.diy.activity.PictotextActivity;
import com.torrinor.writing.diy.activity.VediototextActivity;
import com.torrinor.writing.diy.activity.WenanActivity;
import com.torrinor.writing.diy.adapter.ImageAdapter;
import com.torrinor.writing.diy.ads.BaseAdFragment;
import com.torrinor.writing.diy.util.DensityUtil;
import com.torrinor.writing.diy.util.ImageRepository;
import com.torrinor.writing.diy.view.DividerItemDecoration;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

public class HomeFragment extends BaseAdFragment {
    /**
     * Last tapped entry: 0 for pic2text, 1 for audio2text, 2 for video2text, 3 for a grid item.
     * onAdClosed branches on it, so every listener sets it before calling showAdOrVip.
     */
    private int action;
    /**
     * Grid index sent as "pos". It is -1 until a grid item is tapped, and it is only read when
     * action is 3, which the item listener sets together with it.
     */
    private int selectedPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topbar = requireView().findViewById(R.id.topbar);
        QMUIAlphaImageButton pic2text = requireView().findViewById(R.id.pic2text);
        QMUIAlphaImageButton audio2text = requireView().findViewById(R.id.audio2text);
        QMUIAlphaImageButton video2text = requireView().findViewById(R.id.video2text);
        RecyclerView recyclerMine = requireView().findViewById(R.id.recycler_mine);

        topbar.setTitle("首页");

        pic2text.setOnClickListener(v -> {
            action = 0;
            showAdOrVip(false, false);
        });

        audio2text.setOnClickListener(v -> {
            action = 1;
            showAdOrVip(true, true);
        });

        video2text.setOnClickListener(v -> {
            action = 2;
            showAdOrVip(true, true);
        });

        ImageAdapter adapter = new ImageAdapter(ImageRepository.getImageList());
        // Four columns. The divider is 12dp converted to pixels for the screen's density and drawn
        // in white.
        recyclerMine.setLayoutManager(new GridLayoutManager(mActivity, 4));
        recyclerMine.setAdapter(adapter);
        recyclerMine.addItemDecoration(new DividerItemDecoration(mActivity, 0, DensityUtil.dp2px(mActivity, 12.0f),
                getResources().getColor(R.color.white)));
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            action = 3;
            selectedPosition = position;
            // The first two grid items pass false, false to showAdOrVip, the same as the picture
            // button. All other items pass true, true.
            if (position == 0 || position == 1) {
                showAdOrVip(false, false);
            } else {
                //其他分类页面 全部显示
                showAdOrVip(true, true);
            }
        });
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        if (action == 0) {
            // This branch forwards the path string of the first picked item as "path", while the
            // audio and video branches below forward the first item itself. Every callback reads
            // index 0, so it needs at least one picked item.
            PickerMediaActivity.Companion.pickMedia((ComponentActivity) mActivity, 1, mediaList ->
                    AnkoInternals.internalStartActivity(requireActivity(), PictotextActivity.class, new Pair[]{new Pair<>("path",
                            mediaList.get(0).getPath())}));
        } else if (action == 1) {
            PickerMediaActivity.Companion.pickMedia((ComponentActivity) mActivity, 3, mediaList -> AnkoInternals.internalStartActivity(requireActivity(), AudiototextActivity.class, new Pair[]{new Pair<>("path",
                    mediaList.get(0))}));
        } else if (action == 2) {
            PickerMediaActivity.Companion.pickMedia((ComponentActivity) mActivity, 2, mediaList -> AnkoInternals.internalStartActivity(requireActivity(), VediototextActivity.class, new Pair[]{new Pair<>("videoPath", mediaList.get(0))}));
        } else if (action == 3) {
            // No picker runs here. The position saved by the grid listener goes straight to the
            // next activity.
            AnkoInternals.internalStartActivity(requireActivity(), WenanActivity.class, new Pair[]{new Pair<>("pos", selectedPosition)});
        }
    }
}
