package com.teldalia.kt.loc.data.response;

/**
 * The server's answer to a video-chat offer: params.sp.reason is null when the peer accepted.
 */
public class VideoChatAnswerData {

    private final Params params = new Params();

    public VideoChatAnswerData(String reason) {
        params.sp.reason = reason;
    }

    public Params getParams() {
        return params;
    }

    public static class Params {
        private final Sp sp = new Sp();

        public Sp getSp() {
            return sp;
        }
    }

    public static class Sp {
        private String reason;

        public String getReason() {
            return reason;
        }
    }
}
