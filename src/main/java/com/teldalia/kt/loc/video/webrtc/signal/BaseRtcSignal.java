/*
 * Result code shared by every signal. Subclasses add the payload, and the code is text, so compare
 * it with equals.
 */
package com.teldalia.kt.loc.video.webrtc.signal;

/**
 * 信令基类: code "0" is success
 */
public class BaseRtcSignal
{
    private final String code;

    public BaseRtcSignal(String code)
    {
        this.code = code;
    }

    public String getCode()
    {
        return code;
    }
}
