package com.teldalia.kt.loc.video.webrtc;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * 信令客户端: sends the local side of a call and hands the remote side to SignalingEvents.
 */
public interface SignalClient
{
    void setRtcCallingConnectionListener(RtcCallingConnectionListener listener);

    void setSignalingEvents(SignalingEvents events);

    void sendOfferSdp(SessionDescription sessionDescription);

    void sendAnswerSdp(SessionDescription sessionDescription);

    void sendLocalIceCandidate(IceCandidate candidate);

    void sendLocalIceCandidateRemovals(IceCandidate[] candidates);

    void disconnectManually();

    /**
     * Handed in by the call screen: takes what the peer signals.
     */
    interface SignalingEvents
    {
        void onRemoteDescription(SessionDescription sessionDescription);

        void onRemoteIceCandidate(IceCandidate candidate);

        void onRemoteIceCandidatesRemoved(IceCandidate[] candidates);

        void onPeerHanguped(String reason);
    }
}
