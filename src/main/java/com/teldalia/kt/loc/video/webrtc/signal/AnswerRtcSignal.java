/*
 * Answer signal that carries only its result code, as for an offline peer in the tests.
 */
package com.teldalia.kt.loc.video.webrtc.signal;

public class AnswerRtcSignal extends BaseRtcSignal
{
    public AnswerRtcSignal(String code)
    {
        super(code);
    }
}
