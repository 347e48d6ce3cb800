// Stand-in for the ad SDK.
package com.bytedance.sdk.openadsdk;

public class PersonalizationPrompt {}
