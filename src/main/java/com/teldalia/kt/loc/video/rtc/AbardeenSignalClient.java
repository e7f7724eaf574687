/*
 * Runs the signalling for one RtcCalling over SocketManager and reports outcomes two ways: status
 * changes go to a RtcCallingConnectionListener, and remote SDP, ICE candidates and peer hangups go
 * to SignalingEvents. On the outgoing side, sendOffer and sendAnswer each start a thread that
 * queues a packet built from the calling's remote peer and offer id. sendOffer first sets OFFERING
 * and arms a 60-second timeout on a single scheduler thread shared by all clients. Incoming
 * signals are handed in from outside to receiveAnswer, setRemoteSdp, receiveRemoteIceCandidate,
 * receiveRemoteHandup and receiveOfflineAnswer. The listener and events must be set before the
 * signals that dereference them arrive.
 */
package com.teldalia.kt.loc.video.rtc;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.response.VideoChatAnswerData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.video.RtcConstants;
import com.teldalia.kt.loc.video.webrtc.RtcCalling;
import com.teldalia.kt.loc.video.webrtc.RtcCallingConnectionListener;
import com.teldalia.kt.loc.video.webrtc.RtcCallingStatus;
import com.teldalia.kt.loc.video.webrtc.SignalClient;
import com.teldalia.kt.loc.video.webrtc.signal.AnswerRtcSignal;
import com.teldalia.kt.loc.video.webrtc.signal.BaseRtcSignal;
import com.teldalia.kt.loc.video.webrtc.signal.CandidateRtcSignal;
import com.teldalia.kt.loc.video.webrtc.signal.HangupRtcSignal;
import com.teldalia.kt.loc.video.webrtc.signal.SdpRtcSignal;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * 桥津信令处理类
 */
public class AbardeenSignalClient implements SignalClient
{
    /////////////////////////////////////////私有属性///////////////////////////////////////////////////////////////////////
    private RtcCalling calling;
    /**
     * May be null: changeCallingStatus and insertNewInCalling skip it, but StatusTimeOutChecker
     * calls it directly, so it must be set before a timeout can fire.
     */
    private RtcCallingConnectionListener listener;

    /**
     * Set by either setEvents or setSignalingEvents; receiveRemoteHandup falls back to a status
     * change while it is null.
     */
    private SignalingEvents events;

    private boolean isApp = true;//是否是在app模式下，默认为是

    //================================================================================================

    public static AbardeenSignalClient in(RtcCalling calling)
    {
        // in and out build identical clients, and the call direction is not recorded on the
        // object.
        return new AbardeenSignalClient(calling);
    }

    public static AbardeenSignalClient out(RtcCalling calling)
    {
        return new AbardeenSignalClient(calling);
    }

    public void setEvents(SignalingEvents events)
    {
        this.events = events;
    }

    /**
     * Every send reads the remote peer and offer id from this calling's getCallingId or
     * getRemotePeer.
     */
    private AbardeenSignalClient(RtcCalling calling)
    {
        this.calling = calling;
    }

    //======================================================================
    private void changeCallingStatus(RtcCallingStatus status, String reason)
    {
        // The status is stored on the calling before the listener is notified, so a listener that
        // reads the calling already sees the new value.
        calling.setRtcCallingStatus(status);
        if (null != listener)
        {
            listener.onStatusChanged(status, reason);
        }
    }

    private void changeCallingStatus(RtcCallingStatus status)
    {
        changeCallingStatus(status, null);
    }

    //==============================================send offer===========================================================
    private void sendOffer(JSONObject data)
    {
        // OFFERING must be set before the checker is built, because the checker snapshots the
        // current status as oldStatus. In the reverse order it would watch the previous status,
        // and the timeout would test the wrong state.
        changeCallingStatus(RtcCallingStatus.OFFERING);
        //60s超时检测
        schedule(new StatusTimeOutChecker(calling, null, RtcConstants.REASON_ANSWER_TIMEOUT), 60);
        // The data argument is ignored; the packet carries only the remote peer, the OFFER name
        // and the offer id.
        SocketManager.addVideoChatOfferOrAnswerPkg(calling.getCallingId().getRemotePeer(), RtcConstants.SIGNAL_OFFER, calling.getCallingId().getOfferId());
    }

    /**
     * 在新线程中发送offer
     */
    public void sendOffer()
    {
        // Each call gets its own thread so the socket work leaves the caller's thread, but two
        // calls have no guaranteed order between them.
        new Thread()
        {
            @Override
            public void run()
            {
                sendOffer(null);
            }
        }.start();
    }

    //==============================================send answer===========================================================
    private void sendAnswer(JSONObject data)
    {
        // Accepting sends SIGNAL_ANSWER with no flags, while refuseOffer sends the same signal
        // name with two extra boolean arguments.
        SocketManager.addVideoChatOfferOrAnswerPkg(calling.getCallingId().getRemotePeer(), RtcConstants.SIGNAL_ANSWER, calling.getCallingId().getOfferId());
    }

    public void sendAnswer()
    {
        new Thread()
        {
            @Override
            public void run()
            {
                sendAnswer(null);
            }
        }.start();
    }

    /**
     * Maps the peer's answer to a status. Code "0" with a null reason gives READY. Code "0" with
     * reason "BUSY" gives OFFERING_FAILURE/BUSY. Code "1" gives OFFERING_FAILURE with reason "1".
     * Code "0" with an unlisted reason such as "CANCEL" changes nothing, so the calling stays
     * OFFERING and the 60-second checker later reports a timeout.
     */
    public void receiveAnswer(BaseRtcSignal baseRtcSignal, VideoChatAnswerData response)
    {
        if ("0".equals(baseRtcSignal.getCode()))
        {
            // getParams and getSp are dereferenced whenever the code is "0", so the response must
            // carry both.
            if (response.getParams().getSp().getReason() != null)
            {
                if (RtcConstants.REASON_REFUSE.equals(response.getParams().getSp().getReason()))
                {
                    changeCallingStatus(RtcCallingStatus.OFFERING_FAILURE, RtcConstants.REASON_REFUSE);
                }
                else if (RtcConstants.REASON_BUSY.equals(response.getParams().getSp().getReason()))
                {
                    changeCallingStatus(RtcCallingStatus.OFFERING_FAILURE, RtcConstants.REASON_BUSY);
                }
                else if (RtcConstants.REASON_POWER_LOW.equals(response.getParams().getSp().getReason()))
                {
                    changeCallingStatus(RtcCallingStatus.OFFERING_FAILURE, RtcConstants.REASON_POWER_LOW);
                }
                else if (RtcConstants.REASON_WALLOW_IN.equals(response.getParams().getSp().getReason()))
                {
                    changeCallingStatus(RtcCallingStatus.OFFERING_FAILURE, RtcConstants.REASON_WALLOW_IN);
                }
                else if (RtcConstants.REASON_SILENT.equals(response.getParams().getSp().getReason()))
                {
                    changeCallingStatus(RtcCallingStatus.OFFERING_FAILURE, RtcConstants.REASON_SILENT);
                }
            }
            else
            {
                // The code "0" itself becomes the reason passed with READY.
                changeCallingStatus(RtcCallingStatus.READY, baseRtcSignal.getCode());
            }
        }
        else
        {
            changeCallingStatus(RtcCallingStatus.OFFERING_FAILURE, baseRtcSignal.getCode());
        }
    }

    /**
     * @param response
     */
    public void setRemoteSdp(SdpRtcSignal response)
    {

        // events must be non-null here; the remote SDP goes straight to it with no status change.
        events.onRemoteDescription(response.getSdp());
    }

    @Override
    public void setRtcCallingConnectionListener(RtcCallingConnectionListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void setSignalingEvents(SignalingEvents events)
    {
        this.events = events;
    }

    @Override
    public void sendOfferSdp(SessionDescription sessionDescription)
    {
        // Offer and answer SDP take the same path; only the description type's canonical form
        // tells them apart on the wire.
        sendSdp(sessionDescription);
    }

    @Override
    public void sendAnswerSdp(SessionDescription sessionDescription)
    {
        sendSdp(sessionDescription);
    }

    @Override
    public void sendLocalIceCandidate(final IceCandidate candidate)
    {
        // The candidate is addressed to the current wearer's imei from LoveSdk, not to the
        // calling's remote peer that sendSdp uses.
        SocketManager.addVideoChatCandidate(LoveSdk.getLoveSdk().getCurrentWearer().imei, RtcConstants.SIGNAL_CANDIDATE, candidate);
    }

    @Override
    public void sendLocalIceCandidateRemovals(IceCandidate[] candidates)
    {
        events.onRemoteIceCandidatesRemoved(candidates);
    }

    @Override
    public void disconnectManually()
    {
    }


    public void hangup(int offerId, String reason)
    {
        // The hangup is sent with the offer id and reason supplied by the caller. The status is
        // then set directly on the calling, so the listener is not notified.
        SocketManager.addVideoChatOfferOrAnswerPkg(calling.getRemotePeer(), RtcConstants.SIGNAL_HANGUP, offerId, reason);

        calling.setRtcCallingStatus(RtcCallingStatus.HANGUP);
    }

    public void refuseOffer(RtcCalling calling) {
        // The packet goes to the parameter's calling, which shadows the field, but the status
        // change below applies to the field's calling.
        SocketManager.addVideoChatOfferOrAnswerPkg(calling.getRemotePeer(), RtcConstants.SIGNAL_ANSWER, calling.getCallingId().getOfferId(),true, false);
        changeCallingStatus(RtcCallingStatus.HANGUP, RtcConstants.REASON_REFUSE);
    }


    private void sendSdp(SessionDescription sessionDescription)
    {
        // With no calling there is no remote peer, so the SDP is dropped without an error.
        if (calling != null)
        {
            SocketManager.addVideoChatSdpPkg(calling.getRemotePeer(), RtcConstants.SIGNAL_SDP, sessionDescription.description,
                    sessionDescription.type.canonicalForm());
        }
    }

    public void sendGetIceServersCommand(String toTr)
    {
        // Asks for ICE servers by sending GET_ICE to the current wearer's imei, with toTr as the
        // extra argument.
        SocketManager.addVideoChatOfferOrAnswerPkg(LoveSdk.getLoveSdk().getCurrentWearer().imei, RtcConstants.GET_ICE, toTr);
    }

    /**
     *
     * @param response
     */
    public void receiveRemoteIceCandidate(CandidateRtcSignal response)
    {
        events.onRemoteIceCandidate(response.getCandidates());
    }

    public void insertNewInCalling(RtcCalling calling)
    {
        // Without a listener the incoming calling is neither marked WAITING_ANSWER nor handed on.
        if (null != listener)
        {
            calling.setRtcCallingStatus(RtcCallingStatus.WAITING_ANSWER);
            this.listener.newCallingIncoming(calling);
        }
    }

    /**
     * Reports a timeout only when the status has not moved since the checker was built. For
     * example, OFFERING at send time becomes READY once the answer is processed, and the run then
     * does nothing. sendOffer passes a null target status.
     */
    private class StatusTimeOutChecker implements Runnable
    {
        private RtcCalling rtcCalling;
        private RtcCallingStatus oldStatus;
        private RtcCallingStatus timeOutToStatus;
        private String reason;

        public StatusTimeOutChecker(RtcCalling rtcCalling, RtcCallingStatus timeOutToStatus, String reason)
        {
            this.rtcCalling = rtcCalling;
            oldStatus = rtcCalling.getRtcCallingStatus();
            this.reason = reason;
            this.timeOutToStatus = timeOutToStatus;
        }

        @Override
        public void run()
        {
            if (rtcCalling.getRtcCallingStatus() == oldStatus)
            {
                listener.onStatusChangingTimeOut(oldStatus, timeOutToStatus, reason);
            }
        }

    }

    /**
     * One thread, shared by all clients, runs all timeouts one after another. It is a daemon, so it
     * does not keep the process alive.
     */
    static ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor(
            new ThreadFactory()
            {
                public Thread newThread(Runnable r)
                {
                    Thread th = new Thread(r, "Demo scheduled service");
                    th.setPriority(Thread.MIN_PRIORITY);
                    th.setDaemon(true);
                    return th;
                }
            });

    /**
     * delay is in seconds. Any Exception from the command is caught and discarded, so the returned
     * future completes normally and the shared thread keeps serving later timeouts.
     */
    public ScheduledFuture schedule(final Runnable command, long delay)
    {
        return scheduledExecutorService.schedule(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    command.run();
                }
                catch (Exception ex)
                {
                }
            }
        }, delay, TimeUnit.SECONDS);
    }

    public void receiveRemoteHandup(HangupRtcSignal hangupRtcSignal)
    {
        // When events is set, a peer hangup goes only to events and the status is not changed
        // here. Otherwise the calling becomes HANGUP_BY_PEER with the peer's reason.
        if (this.events != null)
        {
            this.events.onPeerHanguped(hangupRtcSignal.getReason());
        }
        else
        {
            changeCallingStatus(RtcCallingStatus.HANGUP_BY_PEER, hangupRtcSignal.getReason());
        }
    }

    /**
     * 手机当前脱网时候收到answer返回客户端离线的处理
     * @param answerRtcSignal
     */
    public void receiveOfflineAnswer(AnswerRtcSignal answerRtcSignal) {
       // The answer signal's contents are not read; the result is always OFFERING_FAILURE with
       // OFFLINE.
       changeCallingStatus(RtcCallingStatus.OFFERING_FAILURE, RtcConstants.REASON_OFFLINE);
    }
}
