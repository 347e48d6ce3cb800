// Stand-in for the ad SDK.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String codeId;
    float width, height;

    boolean noCode() { return codeId == null || codeId.isEmpty(); }

    public static class Builder {
        private final AdSlot s = new AdSlot();

        public Builder setCodeId(String id) { s.codeId = id; return this; }
        /**
         * Ignored here, like orientation, deep link and ad count, though the SDK's builder keeps
         * these settings.
         */
        public Builder setDownloadType(int t) { return this; }
        public Builder setExpressViewAcceptedSize(float w, float h) { s.width = w; s.height = h; return this; }
        public Builder setSupportDeepLink(boolean b) { return this; }
        public Builder setOrientation(int o) { return this; }
        public Builder setAdCount(int n) { return this; }
        public AdSlot build() { return s; }
    }
}
