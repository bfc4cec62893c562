package com.caldalin.free.ilauncher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Stand-in for the recommended-apps ad service (recommend.example/recommanded/...), which can't be
 * reached here. It serves, on this machine, a fixed JSON list of apps for each of the two pages
 * RecommendAppThread asks for. Point the launcher at it with the "recommend_server" setting
 * (Launcher.PREF_RECOMMEND_SERVER), e.g. "http://127.0.0.1:PORT".
 */
public class RecommendServer implements Runnable {
    static final String APP = "[{\"package\":\"com.caldalin.ring\",\"title\":\"Ringtones\"}]";
    static final String APP_LIST = "[{\"package\":\"com.caldalin.free.wallpaper.ios\",\"title\":\"Wallpapers HD\"},"
            + "{\"package\":\"com.caldalin.theme.sample\",\"title\":\"Sample Theme\"}]";

    private final ServerSocket socket;

    public RecommendServer() throws java.io.IOException {
        socket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this, "RecommendServer");
        t.setDaemon(true);
        t.start();
    }

    /** The base URL to store in the "recommend_server" setting. */
    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    public void stop() {
        try {
            socket.close();
        } catch (java.io.IOException e) {
        }
    }

    public void run() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
                String request = in.readLine();
                for (String line = in.readLine(); line != null && line.length() > 0; line = in.readLine()) {
                }
                String path = request == null ? "" : request.split(" ")[1];
                String body;
                String status = "200 OK";
                if (path.endsWith("/recommanded/recommand_app.php")) {
                    body = APP;
                } else if (path.endsWith("/recommanded/recommand_app_list.php")) {
                    body = APP_LIST;
                } else {
                    body = "[]";
                    status = "404 Not Found";
                }
                byte[] data = body.getBytes("UTF-8");
                OutputStream out = s.getOutputStream();
                out.write(("HTTP/1.0 " + status + "\r\nContent-Type: application/json\r\nContent-Length: "
                        + data.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
                out.write(data);
                out.flush();
                s.close();
            } catch (Exception e) {
                // closed by stop(), or a broken request: go on until the socket is closed
            }
        }
    }
}
