// Stand-in for the component platform's ForeGroundTask: doTask off the main thread, then success or fail on it.
package com.jh.app.taskcontrol.task;

import com.jh.exception.JHException;

public abstract class ForeGroundTask {
    public abstract void doTask() throws JHException;

    public void success() {
    }

    public void fail(String errorMessage) {
    }
}
