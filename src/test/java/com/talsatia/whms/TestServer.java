package com.talsatia.whms;

import standin.StandInServer;

/** One stand-in server for the whole test run; the app's address settings point at it before MusicApi loads. */
public final class TestServer {

    private static StandInServer server;

    public static synchronized StandInServer get() {
        if (server == null) {
            try {
                server = new StandInServer(0);
                server.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            String base = "http://127.0.0.1:" + server.getPort();
            System.setProperty("whms.api", base + "/api/index.php");
            System.setProperty("whms.musicapi", base + "/music/api.php");
        }
        return server;
    }
}
