package com.teldalia.kt.loc.video.webrtc;

/**
 * Handed in by the call screen: hears each status change of a calling.
 */
public interface RtcCallingConnectionListener
{
    void onStatusChanged(RtcCallingStatus status, String reason);

    void newCallingIncoming(RtcCalling calling);

    void onStatusChangingTimeOut(RtcCallingStatus oldStatus, RtcCallingStatus timeOutToStatus, String reason);
}
