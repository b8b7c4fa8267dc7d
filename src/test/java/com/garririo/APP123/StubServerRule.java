package com.garririo.APP123;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.io.File;

/** Runs the stand-in server on its port for one test, from the given data folder. */
public class StubServerRule extends ExternalResource {
    private final File dataDir;
    private HttpServer server;

    public StubServerRule() {
        this(Host.stubData());
    }

    public StubServerRule(File dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    protected void before() throws Throwable {
        server = Host.startServer(dataDir);
    }

    @Override
    protected void after() {
        stop();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
