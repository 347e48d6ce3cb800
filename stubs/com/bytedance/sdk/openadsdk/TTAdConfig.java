// Stand-in for the ad SDK.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    /**
     * The setters ignore their arguments here, while the SDK's builder stores these settings.
     */
    public static class Builder {
        public Builder appId(String id) { return this; }
        public Builder directDownloadNetworkType(int... t) { return this; }
        public Builder useTextureView(boolean b) { return this; }
        public Builder allowShowNotify(boolean b) { return this; }
        public Builder debug(boolean b) { return this; }
        public Builder supportMultiProcess(boolean b) { return this; }
        public Builder needClearTaskReset(String... s) { return this; }
        public TTAdConfig build() { return new TTAdConfig(); }
    }
}
