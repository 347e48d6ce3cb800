/*
 * Dialog the ad SDK shows when the user dislikes a banner. It lists the ad's filter words,
 * flattened from nested options into one level, in the list view whose ID it reports to the SDK.
 * After a word is tapped it closes, then passes that word to a WordSelectListener. AdManager
 * creates it only when the ad has filter words and sets a callback that empties the banner
 * container.
 */
package com.torrinor.writing.diy.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.torrinor.writing.diy.R;

import java.util.ArrayList;
import java.util.List;

// 穿山甲Banner广告不喜欢对话框
public class DislikeDialog extends TTDislikeDialogAbstract {
    final DislikeInfo dislikeInfo;
    /**
     * Leaf words only, built once in the constructor; the adapter reads this list for its count,
     * its items and the row text.
     */
    final List<FilterWord> filterWords;
    final PersonalizationPrompt personalizationPrompt;
    private WordSelectListener callback;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        this.dislikeInfo = dislikeInfo;
        this.filterWords = flattenWords(dislikeInfo.getFilterWords());
        this.personalizationPrompt = dislikeInfo.getPersonalizationPrompt();
    }

    // 展开所有嵌套关键字，统一为一层列表
    private List<FilterWord> flattenWords(List<FilterWord> filterWords) {
        List<FilterWord> items = new ArrayList<>();
        // A null list yields an empty one, so the adapter shows zero rows.
        if (filterWords == null) return items;
        for (FilterWord filterWord : filterWords) {
            // A word with second options is replaced by its leaves, recursively, to any depth.
            // Example: A, plus B with options B1 and B2, becomes A, B1, B2.
            if (filterWord.hasSecondOptions()) {
                items.addAll(flattenWords(filterWord.getOptions()));
            } else {
                items.add(filterWord);
            }
        }
        return items;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_dialog_dislike;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up by the same ID that getTTDislikeListViewIds reports to the SDK.
        TTDislikeListView listView = findViewById(R.id.lv_dislike_custom);
        listView.setAdapter(new WordAdapter());
        listView.setOnItemClickListener((parent, view, position, id) -> onWordClicked(parent, view, position, id));
    }

    /**
     * Dismisses first, then reports the word. If the adapter item cannot be cast, the callback
     * still runs with null, so a listener receives null in that case.
     */
    private void onWordClicked(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        if (callback != null) {
            FilterWord filterWord = null;
            try {
                filterWord = (FilterWord) parent.getAdapter().getItem(position);
            } catch (Throwable ignored) {
            }
            callback.onSelected(filterWord);
        }
    }

    public void setCallback(WordSelectListener callback) {
        this.callback = callback;
    }

    public interface WordSelectListener {
        void onSelected(FilterWord filterWord);
    }

    /**
     * Adapter over filterWords; rows are addressed by list position, which also serves as the item
     * ID.
     */
    class WordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterWord filterWord = (FilterWord) getItem(position);
            // convertView is ignored, so each call builds a fresh row view.
            TextView textView = new TextView(getContext());
            // 40 px padding on each side, black text.
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText(filterWord.getName());
            return textView;
        }
    }
}
