/*
 * Carries a single remote ICE candidate, in the candidates field, with its result code. The test
 * passes such a signal to receiveRemoteIceCandidate.
 */
package com.teldalia.kt.loc.video.webrtc.signal;

import org.webrtc.IceCandidate;

public class CandidateRtcSignal extends BaseRtcSignal
{
    private final IceCandidate candidates;

    public CandidateRtcSignal(String code, IceCandidate candidates)
    {
        super(code);
        this.candidates = candidates;
    }

    public IceCandidate getCandidates()
    {
        return candidates;
    }
}
