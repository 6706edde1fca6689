/*
 * Stand-in for the VK Android SDK's access token (see VKSdk).
 */
package com.vk.sdk;

public class VKAccessToken {
    public String accessToken;
    public String secret;
    public String userId;
}
