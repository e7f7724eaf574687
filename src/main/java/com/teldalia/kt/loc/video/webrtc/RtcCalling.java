/*
 * Holds one call: an immutable CallingId pairing the peer's IMEI with the offer id, and a mutable
 * status. The signalling client sets the status as the call moves on, as the tests show.
 */
package com.teldalia.kt.loc.video.webrtc;

/**
 * 一次音视频通话: 对端(手表 IMEI)、offer id 和当前状态
 */
public class RtcCalling
{
    private final CallingId callingId;
    /**
     * Null until first set. An incoming call keeps null until an outgoing-side client inserts it.
     */
    private RtcCallingStatus rtcCallingStatus;

    public RtcCalling(String remotePeer, int offerId)
    {
        callingId = new CallingId(remotePeer, offerId);
    }

    public CallingId getCallingId()
    {
        return callingId;
    }

    public String getRemotePeer()
    {
        return callingId.getRemotePeer();
    }

    public RtcCallingStatus getRtcCallingStatus()
    {
        return rtcCallingStatus;
    }

    public void setRtcCallingStatus(RtcCallingStatus rtcCallingStatus)
    {
        this.rtcCallingStatus = rtcCallingStatus;
    }

    /**
     * Identifies a call by peer and offer id. It defines no equals or hashCode, so two ids with
     * the same values are still distinct keys.
     */
    public static class CallingId
    {
        private final String remotePeer;
        private final int offerId;

        public CallingId(String remotePeer, int offerId)
        {
            this.remotePeer = remotePeer;
            this.offerId = offerId;
        }

        public String getRemotePeer()
        {
            return remotePeer;
        }

        public int getOfferId()
        {
            return offerId;
        }
    }
}
