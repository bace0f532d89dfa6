package com.dalvino.connect;

/**
 * Cancels the hint timer when ticks is at most 1 and a hint task exists.
 */
class CancelTimerTask implements Runnable {
    final InstallPage page;

    CancelTimerTask(InstallPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        // hintTimer is the one cancelled; it must be non-null whenever hintTask is set.
        if (page.ticks <= 1) {
            if (page.hintTask != null) {
                page.hintTimer.cancel();
            }
        }
    }
}
