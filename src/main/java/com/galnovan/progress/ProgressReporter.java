package com.galnovan.progress;

public interface ProgressReporter {
    /*
     * polled by SpinningWaitDialog for completion and the current status message
     */
    boolean isDone();
    /**
     * May return null or empty; the message view is then hidden.
     */
    String getMessage();
}
