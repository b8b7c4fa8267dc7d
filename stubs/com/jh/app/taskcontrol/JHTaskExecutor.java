// Stand-in for the component platform's JHTaskExecutor: runs tasks in turn on a worker thread.
package com.jh.app.taskcontrol;

import android.os.Handler;
import android.os.Looper;

import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.exception.JHException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JHTaskExecutor {
    private static final JHTaskExecutor instance = new JHTaskExecutor();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static JHTaskExecutor getInstance() {
        return instance;
    }

    /** A JHException thrown by doTask becomes fail(its message) on the main thread. */
    public void addTask(final ForeGroundTask task) {
        final Handler main = new Handler(Looper.getMainLooper());
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.doTask();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            task.success();
                        }
                    });
                } catch (final JHException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            task.fail(e.getMessage());
                        }
                    });
                }
            }
        });
    }
}
