// Stand-in for the component platform's ConcurrenceExcutor: a pool of at most the given number of threads.
package com.jh.app.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ConcurrenceExcutor extends ThreadPoolExecutor {
    public ConcurrenceExcutor(int max) {
        super(max, max, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }
}
