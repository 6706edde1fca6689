/*
 * Stand-in for the VK Android SDK's callback (see VKSdk).
 */
package com.vk.sdk;

import com.vk.sdk.api.VKError;

public interface VKCallback<ResultType> {
    void onResult(ResultType res);

    void onError(VKError error);
}
