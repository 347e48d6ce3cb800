/*
 * Shows the text templates of one image category as a swipeable card stack, where each card pairs
 * a randomly chosen image with a template's title text and has copy and share buttons. The
 * starting category index comes from the "pos" intent extra. After a 500 ms delay, reloadPage
 * replaces the card list with that category's templates. Each time the last card is swiped away,
 * appendNextPage moves to the next category, wrapping around, and appends its templates. Both
 * loaders parse a JSON list from TemplateStore with Gson and store an ImageRepository image in
 * each entry's id, which bind then loads through Glide.
 */
package com.torrinor.writing.diy.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.torrinor.writing.diy.R;
import com.torrinor.writing.diy.ads.BaseAdActivity;
import com.torrinor.writing.diy.entity.imagetextmodel;
import com.torrinor.writing.diy.util.ClipboardHelper;
import com.torrinor.writing.diy.util.ImageRepository;
import com.torrinor.writing.diy.util.ShareCallback;
import com.torrinor.writing.diy.util.ShareManager;
import com.torrinor.writing.diy.util.TemplateStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.stone.card.library.CardAdapter;
import com.stone.card.library.CardSlidePanel;

import java.util.ArrayList;
import java.util.List;

public class WenanActivity extends BaseAdActivity {

    private ViewGroup bannerContainer;

    /**
     * Index into ImageRepository's image list for the category loaded last; only appendNextPage
     * advances it, and reloadPage reads it as it stands.
     */
    private int position;
    private QMUITopBarLayout topBar;
    private CardSlidePanel.CardSwitchListener cardSwitchListener;
    /**
     * Backing list for the card adapter, which reads this field on every call. reloadPage swaps in
     * a new list object and appendNextPage grows it in place, so the adapter sees both changes
     * after notifyDataSetChanged.
     */
    private List<imagetextmodel> cards = new ArrayList<>();

    /**
     * Appends the next category's templates behind the cards already loaded, without discarding
     * any, and the caller must notify the adapter afterwards. Example: with 4 categories and
     * position 3, position becomes (3 + 1) % 4 = 0, so the first category follows the last.
     */
    private void appendNextPage() {
        // Advanced first, so the title and the loaded text both come from the new category; after
        // the last category the first follows.
        position = (position + 1) % ImageRepository.getImageList().size();
        topBar.setTitle(ImageRepository.getImageList().get(position).getName());

        String json = TemplateStore.Companion.getInstance().loadText(activity, ImageRepository.getImageList().get(position).getNametext());
        List<imagetextmodel> page = new Gson().fromJson(json, new TypeToken<List<imagetextmodel>>() {
        }.getType());
        // Each template gets its own random image, stored in the id field, which bind later passes
        // to Glide as the load source.
        for (imagetextmodel info : page) {
            info.setId(ImageRepository.randomImage());
        }
        cards.addAll(page);
    }

    /**
     * Holder kept in the card view's tag by bindView, so the four findViewById lookups run once
     * per inflated card view rather than on every bind.
     */
    class CardHolder {
        QMUIRadiusImageView image;
        TextView contentText;
        QMUIAlphaImageButton copyButton, shareButton;

        public CardHolder(View itemView) {
            image = itemView.findViewById(R.id.card_image_view);
            contentText = itemView.findViewById(R.id.tv_content);
            copyButton = itemView.findViewById(R.id.qib_copy);
            shareButton = itemView.findViewById(R.id.qib_share);
        }

        /**
         * Sets the image, the text and both click listeners again on every call, so a reused card
         * view acts on its current item and not on one it showed earlier.
         */
        public void bind(final imagetextmodel item) {
            Glide.with(activity).load(item.getId()).into(image);

            contentText.setText(item.getTitle());
            copyButton.setOnClickListener(new View.OnClickListener() {
                // Copies the text the card currently shows, which bind set from the item's title.
                public void onClick(View v) {
                    ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE))
                            .setPrimaryClip(ClipData.newPlainText("Label", contentText.getText()));
                    Toast.makeText(activity, "复制成功！", Toast.LENGTH_SHORT).show();
                }
            });
            shareButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    shareAndCopy(item.getId(), item.getTitle());
                }
            });
        }
    }

    /**
     * Shows a loading indicator while ShareManager downloads the image at shareUrl. On success it
     * hides the indicator, passes the local file path to ClipboardHelper.shareImage and puts the
     * text on the clipboard. On failure it only hides the indicator, so nothing is shared or
     * copied.
     */
    private void shareAndCopy(final String shareUrl, final String contentText) {
        showLoading("");
        ShareManager.Companion.download(this, shareUrl, new ShareCallback() {
            @Override
            public void onSuccess(String path) {
                hideLoading();
                Toast.makeText(activity, "文字已复制到粘贴板！", Toast.LENGTH_SHORT).show();
                ClipboardHelper.shareImage(activity, path);
                ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText("Label", contentText));
            }

            @Override
            public void onFailure() {
                hideLoading();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wenan;
    }

    @Override
    protected void initContent() {
        // Category index chosen by the caller; it is 0 when the extra is absent.
        position = getIntent().getIntExtra("pos", 0);
        // Views come first because showBannerAd needs bannerContainer, which initViews assigns.
        initViews();

        showInterstitialAd();
        showBannerAd(bannerContainer);
    }

    private void initViews() {
        final CardSlidePanel slidePanel;
        topBar = findViewById(R.id.topBar);
        bannerContainer = findViewById(R.id.bannerView);

        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        slidePanel = findViewById(R.id.image_slide_panel);
        slidePanel.setCardSwitchListener(cardSwitchListener = new CardSlidePanel.CardSwitchListener() {

            @Override
            public void onCardVanish(int index, int state) {
                Log.i("Card", "onCardVanish: " + cards.size());
                Log.d("Card", index + "正在消失-" + cards.get(index).getTitle() + " 消失type=" + state);
                // Loading happens only when the last card vanishes, and the adapter is notified at
                // once so the stack keeps going. Example: with 20 cards loaded, vanishing index 19
                // appends the next category's list as indexes 20 onward.
                if (index == cards.size() - 1) {
                    Log.i("Card", "onCardVanish: ------");
                    appendNextPage();
                    slidePanel.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onShow(int index) {
                Log.d("Card", index + "正在显示-" + cards.get(index).getTitle());
            }
        });
        slidePanel.setAdapter(new CardAdapter() {

            @Override
            public void bindView(View itemView, int index) {
                // A view already bound once carries its holder in the tag; a fresh view gets a new
                // holder stored there.
                Object tag = itemView.getTag();
                CardHolder cardview;
                if (tag != null) {
                    cardview = (CardHolder) tag;
                } else {
                    cardview = new CardHolder(itemView);
                    itemView.setTag(cardview);
                }
                cardview.bind(cards.get(index));
            }

            @Override
            public int getCount() {
                return cards.size();
            }

            @Override
            public Object getItem(int index) {
                return cards.get(index);
            }

            @Override
            public int getLayoutId() {
                return R.layout.card_item;
            }

            // Drags may start only inside the card's bounds, inset by the paddings of both the
            // content layout and the top layout, except at the bottom, which is inset only by the
            // content padding. Example: a card spanning x 0 to 600, with 16 px content padding and
            // 8 px top padding on each side, gives left 24 and right 576.
            @Override
            public Rect obtainDraggableArea(View itemView) {
                View innerView = itemView.findViewById(R.id.card_item_content);
                View topView = itemView.findViewById(R.id.card_top_layout);
                int leftMargin = itemView.getLeft() + innerView.getPaddingLeft() + topView.getPaddingLeft();
                int topMargin = itemView.getTop() + innerView.getPaddingTop() + topView.getPaddingTop();
                int rightMargin = itemView.getRight() - innerView.getPaddingRight() - topView.getPaddingRight();
                int bottomMargin = itemView.getBottom() - innerView.getPaddingBottom();
                return new Rect(leftMargin, topMargin, rightMargin, bottomMargin);
            }
        });
        // The first page is loaded 500 ms after setup rather than immediately; the adapter is then
        // notified so the panel shows the new list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadPage();
                slidePanel.getAdapter().notifyDataSetChanged();
            }
        }, 500);

    }

    /**
     * Loads the current category's templates and replaces the card list with them, dropping any
     * cards already there. Unlike appendNextPage, it leaves position unchanged.
     */
    private void reloadPage() {
        topBar.setTitle(ImageRepository.getImageList().get(position).getName());
        String json = TemplateStore.Companion.getInstance().loadText(activity, ImageRepository.getImageList().get(position).getNametext());
        List<imagetextmodel> page = new Gson().fromJson(json, new TypeToken<List<imagetextmodel>>() {
        }.getType());
        for (imagetextmodel info : page) {
            info.setId(ImageRepository.randomImage());
        }
        cards = page;
    }
}
