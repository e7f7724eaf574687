/*
 * Lifecycle of a call, from offering through answer or failure to a hangup by either side.
 */
package com.teldalia.kt.loc.video.webrtc;

/**
 * 通话状态
 */
public enum RtcCallingStatus
{
    OFFERING, OFFERING_FAILURE, WAITING_ANSWER, READY, HANGUP, HANGUP_BY_PEER
}
