package com.teldalia.kt.loc;

import static org.junit.Assert.assertNotNull;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The tests' end of the long socket: a loopback server on the port that the app's settings name,
 * opened once for the whole run, since the app keeps its one connection open.
 */
public class PackageServer {

    private static BlockingQueue<String> packages;

    /** Opens the server on first use; afterwards drops what arrived before. */
    public static synchronized void listen() throws IOException {
        if (packages != null) {
            packages.clear();
            return;
        }
        packages = new LinkedBlockingQueue<>();
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.server_port)));
        Thread reader = new Thread(() -> {
            while (true) {
                try (Socket socket = server.accept();
                     BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                    for (String line; (line = in.readLine()) != null; ) {
                        packages.add(line);
                    }
                } catch (IOException e) {
                    return;
                }
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    public static JSONObject next() throws Exception {
        String pkg = packages.poll(5, TimeUnit.SECONDS);
        assertNotNull("no package arrived", pkg);
        return new JSONObject(pkg);
    }
}
