/*
 * Binds a list of icon resource ids to menu rows. Each row's title is derived from its icon, so
 * the icon list alone decides which items the menu shows and in what order.
 */
package com.torrinor.writing.diy.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.torrinor.writing.diy.R;

import java.util.List;

// “我的”页菜单：图标和它的标题
public class IconMenuAdapter extends BaseQuickAdapter<Integer, QuickViewHolder> {

    public IconMenuAdapter(List<Integer> icons) {
        super(icons);
    }

    @NonNull
    @Override
    protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_menu, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, Integer icon) {
        // The icon id is the item itself; the holder setters chain to set the image and then the
        // title.
        holder.setImageResource(R.id.iv_icon, icon).setText(R.id.tv_title, title(icon));
    }

    /**
     * Four icons have their own titles; any other id falls through to the user-agreement title.
     */
    private static String title(int icon) {
        if (icon == R.mipmap.login_mine_personal) return "个人中心";
        if (icon == R.mipmap.icon_set_feedback) return "意见反馈";
        if (icon == R.mipmap.icon_set_privacy_policy) return "隐私政策";
        if (icon == R.mipmap.icon_set_about_us) return "关于我们";
        return "用户协议";
    }
}
