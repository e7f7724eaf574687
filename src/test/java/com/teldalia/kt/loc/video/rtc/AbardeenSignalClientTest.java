/*
 * Drives AbardeenSignalClient through one outgoing call to PEER. It checks what the client writes
 * to the long socket, read back through PackageServer, and what it reports to the call screen,
 * collected as text in heard. setUp saves WATCH as the current wearer and initialises LoveSdk
 * before the client is created. Some packages target the current wearer, and the socket needs the
 * context for host and port. Each test gets a fresh calling with offer id 7 and a fresh client.
 * The socket, its server and the client's static timeout executor are shared by all tests.
 */
package com.teldalia.kt.loc.video.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.PackageServer;
import com.teldalia.kt.loc.common.Constant;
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

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AbardeenSignalClientTest {

    /**
     * WATCH is the saved wearer and PEER the other side of the call. Keeping them distinct lets
     * each assertion tell which one a package targets.
     */
    private static final String WATCH = "359999001234567";
    private static final String PEER = "359999007654321";

    /** What the call screen heard, one line each. */
    private final List<String> heard = new ArrayList<>();
    private RtcCalling calling;
    private AbardeenSignalClient client;

    /**
     * Turns each callback into one line of heard, so a test can compare the whole sequence with
     * one toString.
     */
    private final RtcCallingConnectionListener listener = new RtcCallingConnectionListener() {
        @Override
        public void onStatusChanged(RtcCallingStatus status, String reason) {
            heard.add(status + " " + reason);
        }

        @Override
        public void newCallingIncoming(RtcCalling calling) {
            heard.add("incoming " + calling.getRemotePeer());
        }

        @Override
        public void onStatusChangingTimeOut(RtcCallingStatus oldStatus, RtcCallingStatus timeOutToStatus, String reason) {
            heard.add("timeout " + oldStatus + " " + timeOutToStatus + " " + reason);
        }
    };

    /**
     * Records what the client hands on. It is set only in the tests that expect these lines.
     */
    private final SignalClient.SignalingEvents events = new SignalClient.SignalingEvents() {
        @Override
        public void onRemoteDescription(SessionDescription sessionDescription) {
            heard.add("sdp " + sessionDescription.description);
        }

        @Override
        public void onRemoteIceCandidate(IceCandidate candidate) {
            heard.add("candidate " + candidate.sdp);
        }

        @Override
        public void onRemoteIceCandidatesRemoved(IceCandidate[] candidates) {
            heard.add("removed " + candidates.length);
        }

        @Override
        public void onPeerHanguped(String reason) {
            heard.add("peer hung up " + reason);
        }
    };

    @Before
    public void setUp() throws Exception {
        PackageServer.listen();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(Constant.Preferences.SHARED_PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(Constant.Preferences.KEY_CURRENT_IMEI, WATCH).commit();
        LoveSdk.getLoveSdk().init(app);
        calling = new RtcCalling(PEER, 7);
        // out builds the client for an outgoing call. incomingCallWaitsForAnswer uses in for the
        // other side.
        client = AbardeenSignalClient.out(calling);
        client.setRtcCallingConnectionListener(listener);
    }

    /**
     * Checks the fields that every signal package shares, then returns the package for the
     * signal's own checks. PackageServer.next waits up to 5 seconds.
     */
    private static JSONObject nextSignal(String signal) throws Exception {
        JSONObject pkg = PackageServer.next();
        assertEquals(RtcConstants.WEBRTC_RS, pkg.getString(SocketManager.ATTR_CMD));
        assertEquals(RtcConstants.TRACKER, pkg.getString(RtcConstants.ATTR_TARGET_TYPE));
        assertEquals(signal, pkg.getString(SocketManager.ATTR_SIGNAL));
        return pkg;
    }

    @Test
    public void offerGoesOutAndTimesOutAfterSixtySeconds() throws Exception {
        // Swaps in a private executor so the test can find and run the answer timeout without
        // waiting. The shared executor is put back once the offer has gone out.
        ScheduledExecutorService shared = AbardeenSignalClient.scheduledExecutorService;
        ScheduledThreadPoolExecutor timeouts = new ScheduledThreadPoolExecutor(1);
        AbardeenSignalClient.scheduledExecutorService = timeouts;
        client.sendOffer();
        JSONObject pkg = nextSignal(RtcConstants.SIGNAL_OFFER);
        AbardeenSignalClient.scheduledExecutorService = shared;
        assertEquals(PEER, pkg.getString(RtcConstants.ATTR_TARGET_KEY));
        assertEquals(7, pkg.getInt(SocketManager.ATTR_OFFER_ID));
        // No reason key: the plain offer overload passes a null reason, which putOpt leaves out.
        assertFalse(pkg.has(RtcConstants.ATTR_REASON));
        assertEquals(RtcCallingStatus.OFFERING, calling.getRtcCallingStatus());

        RunnableScheduledFuture<?> timeout = (RunnableScheduledFuture<?>) timeouts.getQueue().peek();
        // More than 55 seconds remaining shows a timeout of about sixty seconds, allowing for the
        // time since it was scheduled.
        assertTrue(timeout.getDelay(TimeUnit.SECONDS) > 55);
        // Running the task by hand fires the timeout at once. The listener hears OFFERING first,
        // then a timeout from OFFERING with no target status and the reason ANSWER_TIMEOUT.
        timeout.run();
        assertEquals("[OFFERING null, timeout OFFERING null ANSWER_TIMEOUT]", heard.toString());
    }

    @Test
    public void callsShareOneTimeoutThread() throws Exception {
        // Counts by thread name, so a thread left by an earlier test is counted in before and not
        // charged to this one.
        int before = timeoutThreads();
        for (int offerId = 0; offerId < 3; offerId++) {
            // get() waits for each scheduled task, so any executor thread exists before the count.
            // Three clients may add at most one thread between them.
            AbardeenSignalClient.out(new RtcCalling(PEER, offerId)).schedule(() -> { }, 0).get();
        }
        assertTrue(timeoutThreads() - before <= 1);
    }

    private static int timeoutThreads() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("Demo scheduled service")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void answerAndRefuse() throws Exception {
        client.sendAnswer();
        // An accepted answer carries no reason key.
        assertFalse(nextSignal(RtcConstants.SIGNAL_ANSWER).has(RtcConstants.ATTR_REASON));

        // refuseOffer uses the given calling's offer 8, not the client's own offer 7, and reports
        // HANGUP with REFUSE.
        client.refuseOffer(new RtcCalling(PEER, 8));
        JSONObject pkg = nextSignal(RtcConstants.SIGNAL_ANSWER);
        assertEquals(8, pkg.getInt(SocketManager.ATTR_OFFER_ID));
        assertEquals(RtcConstants.REASON_REFUSE, pkg.getString(RtcConstants.ATTR_REASON));
        assertEquals("[HANGUP REFUSE]", heard.toString());
    }

    @Test
    public void answersResultDecidesTheStatus() {
        // Code "0" with no reason means accepted. The status becomes READY, reported with the code
        // as its reason.
        client.receiveAnswer(new BaseRtcSignal("0"), new VideoChatAnswerData(null));
        assertEquals(RtcCallingStatus.READY, calling.getRtcCallingStatus());
        client.receiveAnswer(new BaseRtcSignal("0"), new VideoChatAnswerData(RtcConstants.REASON_BUSY));
        // Code "0" with an unknown reason reports nothing: heard has no line for it.
        client.receiveAnswer(new BaseRtcSignal("0"), new VideoChatAnswerData("SOMETHING_ELSE"));
        // A non-zero code fails the offer whatever the reason, and the code is reported as the
        // reason.
        client.receiveAnswer(new BaseRtcSignal("E7"), new VideoChatAnswerData(null));
        // The offline answer fails the offer, with its code as the reason.
        client.receiveOfflineAnswer(new AnswerRtcSignal(RtcConstants.CODE_OFFLINE));
        assertEquals("[READY 0, OFFERING_FAILURE BUSY, OFFERING_FAILURE E7, OFFERING_FAILURE OFFLINE]", heard.toString());
    }

    @Test
    public void sdpAndIceGoBothWays() throws Exception {
        client.setSignalingEvents(events);
        // The offer SDP goes to PEER, and the type is sent as lower-case offer.
        client.sendOfferSdp(new SessionDescription(SessionDescription.Type.OFFER, "v=0\r\n"));
        JSONObject pkg = nextSignal(RtcConstants.SIGNAL_SDP);
        assertEquals(PEER, pkg.getString(RtcConstants.ATTR_TARGET_KEY));
        assertEquals("v=0\r\n", pkg.getString("sdp"));
        assertEquals("offer", pkg.getString("sdpType"));

        client.sendLocalIceCandidate(new IceCandidate("0", 1, "candidate:1 1 udp 1 10.0.0.1 9 typ host"));
        pkg = nextSignal(RtcConstants.SIGNAL_CANDIDATE);
        // Candidates target WATCH, the saved wearer, not PEER as the SDP did.
        assertEquals(WATCH, pkg.getString(RtcConstants.ATTR_TARGET_KEY));
        assertEquals("0", pkg.getString("sdpMid"));
        assertEquals(1, pkg.getInt("sdpMLineIndex"));
        assertEquals("candidate:1 1 udp 1 10.0.0.1 9 typ host", pkg.getString("sdp"));

        // GET_ICE goes to WATCH and names PEER in toTr, through SocketManager's command overload.
        client.sendGetIceServersCommand(PEER);
        pkg = PackageServer.next();
        assertEquals(RtcConstants.GET_ICE, pkg.getString(SocketManager.ATTR_CMD));
        assertEquals(WATCH, pkg.getString(RtcConstants.ATTR_TARGET_KEY));
        assertEquals(PEER, pkg.getString("toTr"));

        client.setRemoteSdp(new SdpRtcSignal("0", new SessionDescription(SessionDescription.Type.ANSWER, "v=1")));
        client.receiveRemoteIceCandidate(new CandidateRtcSignal("0", new IceCandidate("0", 0, "candidate:2")));
        // Local removals come back as one removal event with the array's length, 2. The recorder
        // never reads the array's null entries.
        client.sendLocalIceCandidateRemovals(new IceCandidate[2]);
        assertEquals("[sdp v=1, candidate candidate:2, removed 2]", heard.toString());
    }

    @Test
    public void hangupBothWays() throws Exception {
        // The client's own hangup sends the offer id and reason, and sets HANGUP on the calling
        // without a listener line.
        client.hangup(7, RtcConstants.REASON_CANCEL);
        JSONObject pkg = nextSignal(RtcConstants.SIGNAL_HANGUP);
        assertEquals(7, pkg.getInt(SocketManager.ATTR_OFFER_ID));
        assertEquals(RtcConstants.REASON_CANCEL, pkg.getString(RtcConstants.ATTR_REASON));
        assertEquals(RtcCallingStatus.HANGUP, calling.getRtcCallingStatus());

        // Before events are set, a peer hangup reaches the listener as HANGUP_BY_PEER. Once events
        // are set, it reaches only SignalingEvents.
        client.receiveRemoteHandup(new HangupRtcSignal("0", RtcConstants.REASON_POWER_LOW));
        client.setEvents(events);
        client.receiveRemoteHandup(new HangupRtcSignal("0", RtcConstants.REASON_CANCEL));
        assertEquals("[HANGUP_BY_PEER POWER_LOW, peer hung up CANCEL]", heard.toString());
    }

    @Test
    public void incomingCallWaitsForAnswer() {
        RtcCalling incoming = new RtcCalling(PEER, 9);
        // A client made by in, with no listener set, leaves the status null.
        AbardeenSignalClient.in(incoming).insertNewInCalling(incoming);
        assertEquals(null, incoming.getRtcCallingStatus());

        // The outgoing client sets WAITING_ANSWER and announces the call to its listener.
        client.insertNewInCalling(incoming);
        assertEquals(RtcCallingStatus.WAITING_ANSWER, incoming.getRtcCallingStatus());
        assertEquals("[incoming " + PEER + "]", heard.toString());
    }
}
