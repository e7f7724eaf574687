/*
 * Stand-in for the vendor's server, which relays the app's long-socket packages to the watches and
 * is not rebuilt here. It accepts the app's connections on this machine and prints each package
 * it receives, one line each.
 *
 * Run: java stubs/SignalServer.java PORT   (the port of res/values' server_port)
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class SignalServer {

    public static void main(String[] args) throws IOException {
        try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress())) {
            while (true) {
                Socket socket = server.accept();
                new Thread(() -> {
                    try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                        for (String line; (line = in.readLine()) != null; ) {
                            System.out.println(line);
                        }
                    } catch (IOException e) {
                        System.err.println(e);
                    }
                }).start();
            }
        }
    }
}
