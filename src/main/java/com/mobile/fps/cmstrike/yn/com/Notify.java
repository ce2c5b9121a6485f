/*
 * Every public method ends in send, which passes the object name, the method name and the text to
 * UnityPlayer.UnitySendMessage. The nested classes only group login, ad and payment events, and
 * number arguments go out as decimal text.
 */
package com.mobile.fps.cmstrike.yn.com;

import com.unity3d.player.UnityPlayer;

/**
 * The messages that the game receives from Java: each goes to one GameObject, with the Java
 * method's name as the Unity method.
 */
public class Notify {
    /**
     * AppHarness finds messages for the game by filtering the log for this name followed by a dot.
     */
    public static final String UNITY_OBJECT = "SDKManager";

    private static void send(String method, String message) {
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, method, message);
    }

    public static void toConnect(String state) {
        send("toConnect", state);
    }

    public static class Login {
        public static void sdkInit() {
            send("sdkInit", "");
        }

        /**
         * The four fields are joined with '|', so uid 42, channel wacf, token t and game cmstrike
         * give "42|wacf|t|cmstrike".
         */
        public static void loginSuccess(String uid, String channelId, String token, String gameId) {
            send("loginSuccess", uid + "|" + channelId + "|" + token + "|" + gameId);
        }
    }

    public static class AD {
        public static void PlatformGGtype(String type) {
            send("PlatformGGtype", type);
        }

        public static void PlatformTargetVedio(String key) {
            send("PlatformTargetVedio", key);
        }

        public static void PlatformActivityADRew(String key) {
            send("PlatformActivityADRew", key);
        }

        public static void PlatformAdRewardWithID(int adType) {
            send("PlatformAdRewardWithID", String.valueOf(adType));
        }
    }

    public static class Pay {
        public static void StandAlonePayCallBack(String gold) {
            send("StandAlonePayCallBack", gold);
        }
    }
}
