/*
 * Profile screen that shows the signed-in user's name or a sign-in prompt, above a vertical icon
 * menu. The menu opens the user center, feedback, two PrivacyActivity pages and about. Tapping the
 * name, the first menu row or the VIP icon checks UserManager's login state. When logged in it
 * opens the user or VIP screen; otherwise it opens the register screen with a flag that tells the
 * two paths apart. initViews subscribes to EventBus, so each UserEvent re-reads the user and
 * updates the name label.
 */
package com.torrinor.writing.diy.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrinor.writing.diy.R;
import com.torrinor.writing.diy.activity.AboutUsActivity;
import com.torrinor.writing.diy.activity.FeedbackActivity;
import com.torrinor.writing.diy.activity.PrivacyActivity;
import com.torrinor.writing.diy.adapter.IconMenuAdapter;
import com.torrinor.writing.diy.base.BaseFragment;
import com.torrinor.writing.diy.loginAndVip.model.User;
import com.torrinor.writing.diy.loginAndVip.model.UserEvent;
import com.torrinor.writing.diy.loginAndVip.ui.RegisterActivity;
import com.torrinor.writing.diy.loginAndVip.ui.UserActivity;
import com.torrinor.writing.diy.loginAndVip.ui.VipActivity;
import com.torrinor.writing.diy.user.UserManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.anko.internals.AnkoInternals;

public class MineFragment extends BaseFragment {
    /**
     * Kept as a field because refreshUserName rewrites it both during setup and on each UserEvent.
     */
    private TextView tvPersonal;

    @Override
    protected int getLayoutId() {
        return R.layout.login_fragment_mine;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topbar = requireView().findViewById(R.id.topbar);
        tvPersonal = requireView().findViewById(R.id.tv_personal);
        ImageView ivVip = requireView().findViewById(R.id.iv_vip);
        RecyclerView recyclerMine = requireView().findViewById(R.id.recycler_mine);

        topbar.setTitle("我的");
        // Registering is what lets doEventMessage receive UserEvent posts. The refresh right after
        // fills the label with the current login state.
        registerEventBus();
        refreshUserName();
        tvPersonal.setOnClickListener(v -> {
            openUserCenter();
        });
        ivVip.setOnClickListener(v -> openVip());
        // Rows carry only icon resources, and the switch below maps each row by index. Reordering
        // this list therefore means changing the cases too: 0 personal, 1 feedback, 2 privacy
        // policy, 3 about us, 4 user agreement.
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.login_mine_personal);
        list.add(R.mipmap.icon_set_feedback);
        list.add(R.mipmap.icon_set_privacy_policy);
        list.add(R.mipmap.icon_set_about_us);
        list.add(R.mipmap.icon_set_user_agreement);

        IconMenuAdapter adapter = new IconMenuAdapter(list);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            switch (position) {
                case 0:
                    openUserCenter();
                    break;
                case 1:
                    AnkoInternals.internalStartActivity(requireActivity(), FeedbackActivity.class, new Pair[0]);
                    break;
                case 2:
                    // Rows 2 and 4 open the same activity and differ only in the 0 or 1 argument.
                    PrivacyActivity.Companion.start(getContext(), 0);
                    break;
                case 3:
                    AnkoInternals.internalStartActivity(requireActivity(), AboutUsActivity.class, new Pair[0]);
                    break;
                case 4:
                    PrivacyActivity.Companion.start(getContext(), 1);
                    break;
            }
        });
        recyclerMine.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerMine.setAdapter(adapter);
    }

    private void openUserCenter() {
        if (UserManager.getInstance().isLoggedIn()) {
            AnkoInternals.internalStartActivity(requireActivity(), UserActivity.class, new Pair[0]);
        } else {
            // The only difference from openVip is this argument: false here, true there.
            RegisterActivity.Companion.start(getContext(), false);
        }
    }

    private void openVip() {
        if (UserManager.getInstance().isLoggedIn()) {
            AnkoInternals.internalStartActivity(requireActivity(), VipActivity.class, new Pair[0]);
        } else {
            RegisterActivity.Companion.start(getContext(), true);
        }
    }


    private void refreshUserName() {
        if (UserManager.getInstance().isLoggedIn()) {
            User user = UserManager.getInstance().getUser();
            // Login type "1" shows the username. Any other value, including null, shows the
            // nickname instead.
            if ("1".equals(user.getLoginType())) {
                tvPersonal.setText(user.getUsername());
            } else {
                tvPersonal.setText(user.getNickName());
            }
        } else {
            tvPersonal.setText("登录/注册");
        }
    }

    /**
     * Delivered on the main thread, so updating tvPersonal here is allowed even when the event is
     * posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEventMessage(UserEvent event) {
        refreshUserName();
    }
}
