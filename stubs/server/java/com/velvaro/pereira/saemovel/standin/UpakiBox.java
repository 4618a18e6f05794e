// A stand-in for the Upaki box on the local network: answers GET /test with 200 on each port it
// is given (UpakiPresenter.testPort calls http://<ip>:<port>/test), bound to 127.0.0.1.
package com.velvaro.pereira.saemovel.standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public class UpakiBox {

    private final List<HttpServer> servers = new ArrayList<>();

    public static UpakiBox start(int... ports) throws IOException {
        UpakiBox box = new UpakiBox();
        for (int port : ports) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/test", ex -> {
                ex.sendResponseHeaders(200, -1);
                ex.close();
            });
            server.start();
            box.servers.add(server);
        }
        return box;
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }
}
