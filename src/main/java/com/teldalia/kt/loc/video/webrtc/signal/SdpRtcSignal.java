/*
 * Carries the remote session description with its result code. The test shows its SDP reaching
 * SignalingEvents.onRemoteDescription through setRemoteSdp.
 */
package com.teldalia.kt.loc.video.webrtc.signal;

import org.webrtc.SessionDescription;

public class SdpRtcSignal extends BaseRtcSignal
{
    private final SessionDescription sdp;

    public SdpRtcSignal(String code, SessionDescription sdp)
    {
        super(code);
        this.sdp = sdp;
    }

    public SessionDescription getSdp()
    {
        return sdp;
    }
}
