// Stand-in for the ad SDK.
package com.bytedance.sdk.openadsdk;

import java.util.Arrays;
import java.util.List;

public class DislikeInfo {
    /**
     * Always the same three words here, not words sent with the ad by the SDK.
     */
    public List<FilterWord> getFilterWords() {
        return Arrays.asList(new FilterWord("不感兴趣"), new FilterWord("内容质量差"),
                new FilterWord("屏蔽", new FilterWord("屏蔽该广告主"), new FilterWord("屏蔽此类广告")));
    }

    public PersonalizationPrompt getPersonalizationPrompt() { return new PersonalizationPrompt(); }
}
