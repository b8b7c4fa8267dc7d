/*
 * A JUnit rule that starts the local test server from a fresh temporary folder whose goods.jsonl
 * holds only the first n lines of the shared goods data. setGoods rewrites that file, so a test
 * can change the next answer while the server keeps running.
 */
package com.jh.recommendcomponent;

import com.garririo.APP123.Host;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** The stand-in server for one test, answering the first n goods of its data; n can change meanwhile. */
public class GoodsServerRule extends ExternalResource {
    private File dataDir;
    private HttpServer server;
    private final int goods;

    public GoodsServerRule(int goods) {
        this.goods = goods;
    }

    @Override
    protected void before() throws Throwable {
        dataDir = Files.createTempDirectory("goods").toFile();
        // The file is cut before the server starts, so even the first request sees only n goods.
        setGoods(goods);
        server = Host.startServer(dataDir);
    }

    @Override
    protected void after() {
        server.stop(0);
    }

    /**
     * Throws IndexOutOfBoundsException when n is negative or larger than the shared file's line
     * count; an n of zero writes an empty file.
     */
    public void setGoods(int n) throws Exception {
        List<String> all = Files.readAllLines(new File(Host.stubData(), "goods.jsonl").toPath(), StandardCharsets.UTF_8);
        Files.write(new File(dataDir, "goods.jsonl").toPath(), all.subList(0, n), StandardCharsets.UTF_8);
    }
}
