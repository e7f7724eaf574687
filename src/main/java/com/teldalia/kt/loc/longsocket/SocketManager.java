/*
 * Every add method ends in addPkg, which builds the JSON under the class lock and puts the text on
 * the static packages queue. A single daemon thread runs writePackages and drains that queue in
 * order. The first successful addPkg starts that thread. The socket lives only inside that thread.
 * Host and port come from resources through LoveSdk, so LoveSdk.init must have run before the
 * first package is written. A package that still fails after reconnecting once is logged and lost.
 */
package com.teldalia.kt.loc.longsocket;

import android.content.Context;
import android.util.Log;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.video.RtcConstants;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The long socket to the server. Each add...Pkg builds one JSON package and queues it; one
 * background thread opens the connection on the first package, keeps it open and writes each
 * package as one UTF-8 line.
 */
public class SocketManager {

    private static final String TAG = "SocketManager";

    public static final String ATTR_CMD = "cmd";
    public static final String ATTR_SIGNAL = "signal";
    public static final String ATTR_OFFER_ID = "offerId";

    // 获取手表信息
    public static final String TRACKER_INFO_GET = "G_TRACKER_INFO";

    /**
     * Unbounded FIFO shared by the callers and the writer. add never blocks, so packages keep the
     * order of the calls.
     */
    private static final BlockingQueue<String> packages = new LinkedBlockingQueue<>();
    /**
     * Null until the first package is queued. It is set under the addPkg lock, so the thread
     * starts at most once.
     */
    private static Thread writer;

    public static void addTrackerInfoGetPkg(String imei) {
        addPkg(TRACKER_INFO_GET, imei);
    }

    public static void addVideoChatOfferOrAnswerPkg(String peer, String signal, int offerId) {
        addVideoChatOfferOrAnswerPkg(peer, signal, offerId, null);
    }

    public static void addVideoChatOfferOrAnswerPkg(String peer, String signal, int offerId, String reason) {
        addPkg(RtcConstants.WEBRTC_RS, peer, ATTR_SIGNAL, signal, ATTR_OFFER_ID, offerId, RtcConstants.ATTR_REASON, reason);
    }

    // 拒接时 reason 为 REFUSE, 占线时为 BUSY
    public static void addVideoChatOfferOrAnswerPkg(String peer, String signal, int offerId, boolean refuse, boolean busy) {
        // refuse wins over busy: refuse=true with busy=true still sends REFUSE. If both are false
        // the reason is null, and putOpt leaves it out.
        addVideoChatOfferOrAnswerPkg(peer, signal, offerId,
                refuse ? RtcConstants.REASON_REFUSE : busy ? RtcConstants.REASON_BUSY : null);
    }

    // A command of its own, such as RtcConstants.GET_ICE, for the tracker toTr
    public static void addVideoChatOfferOrAnswerPkg(String imei, String cmd, String toTr) {
        // Unlike the other overloads, this one puts the other tracker in toTr instead of a signal.
        // The test sends GET_ICE this way.
        addPkg(cmd, imei, "toTr", toTr);
    }

    public static void addVideoChatCandidate(String peer, String signal, IceCandidate candidate) {
        // sdpMLineIndex goes in as an int, so it arrives as a JSON number.
        addPkg(RtcConstants.WEBRTC_RS, peer, ATTR_SIGNAL, signal, "sdpMid", candidate.sdpMid,
                "sdpMLineIndex", candidate.sdpMLineIndex, "sdp", candidate.sdp);
    }

    public static void addVideoChatSdpPkg(String peer, String signal, String sdp, String type) {
        addPkg(RtcConstants.WEBRTC_RS, peer, ATTR_SIGNAL, signal, "sdp", sdp, "sdpType", type);
    }

    /**
     * Queues one package for the tracker imei: the command, the target and the given names and
     * values; a null value is left out.
     */
    private static synchronized void addPkg(String cmd, String imei, Object... namesAndValues) {
        try {
            JSONObject pkg = new JSONObject();
            pkg.put(ATTR_CMD, cmd);
            pkg.put(RtcConstants.ATTR_TARGET_TYPE, RtcConstants.TRACKER);
            pkg.put(RtcConstants.ATTR_TARGET_KEY, imei);
            // Callers must pass name/value pairs: an even count with String names. An odd count or
            // a non-String name throws here and is not caught.
            for (int i = 0; i < namesAndValues.length; i += 2) {
                // putOpt skips a null value. A call without a reason therefore sends no reason
                // key, which the tests check with has().
                pkg.putOpt((String) namesAndValues[i], namesAndValues[i + 1]);
            }
            // Only the serialized text is queued, so later changes to objects cannot alter a
            // queued package.
            packages.add(pkg.toString());
        } catch (JSONException e) {
            // A package that cannot be built is logged and dropped, and the return skips starting
            // the writer for it.
            Log.e(TAG, "package not built: " + cmd, e);
            return;
        }
        // Checked under the class lock, so concurrent first calls start only one thread.
        if (writer == null) {
            writer = new Thread(SocketManager::writePackages, "long socket");
            // Daemon, so the writer blocked on take never keeps the JVM alive.
            writer.setDaemon(true);
            writer.start();
        }
    }

    private static void writePackages() {
        Socket socket = null;
        while (true) {
            String pkg;
            try {
                // Blocks until a package is queued. An interrupt ends the loop and the thread.
                pkg = packages.take();
            } catch (InterruptedException e) {
                return;
            }
            // A broken connection is opened again once before the package is dropped.
            for (int tries = 0; tries < 2; tries++) {
                try {
                    // The connection is opened lazily for the first package, and again only after
                    // a failure has cleared socket.
                    if (socket == null) {
                        Context context = LoveSdk.getLoveSdk().getContext();
                        socket = new Socket(context.getString(R.string.server_host),
                                context.getResources().getInteger(R.integer.server_port));
                    }
                    OutputStream out = socket.getOutputStream();
                    // A newline is the only framing, one package per line. JSONObject.toString
                    // escapes newlines inside string values, so a package never spans two lines.
                    out.write((pkg + "\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                    // Success leaves the retry loop. With tries 0 and 1, a package gets at most
                    // two attempts.
                    break;
                } catch (IOException e) {
                    Log.w(TAG, "package not sent: " + e);
                    try {
                        if (socket != null) {
                            socket.close();
                        }
                    } catch (IOException ignored) {
                    }
                    // Cleared so the next attempt, or the next package, opens a fresh connection.
                    socket = null;
                }
            }
        }
    }
}
