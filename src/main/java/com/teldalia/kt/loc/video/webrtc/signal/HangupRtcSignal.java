/*
 * A peer's hangup, with its result code and a reason text. The reason reaches the call screen as
 * the hangup reason.
 */
package com.teldalia.kt.loc.video.webrtc.signal;

public class HangupRtcSignal extends BaseRtcSignal
{
    private final String reason;

    public HangupRtcSignal(String code, String reason)
    {
        super(code);
        this.reason = reason;
    }

    public String getReason()
    {
        return reason;
    }
}
