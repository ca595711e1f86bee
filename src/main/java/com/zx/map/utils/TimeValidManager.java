/*
 * Keeps a clock aligned to network time. forceSync asks NetStateUtils for the time and stores a
 * non-null result as an offset from SystemClock.elapsedRealtime. currentTime adds that offset
 * back, so the value is unaffected by device clock edits and equals elapsed realtime before any
 * sync.
 */
package com.zx.map.utils;

import android.os.SystemClock;

public class TimeValidManager {
    private static TimeValidManager timeValidManager = null;
    private boolean valid = false;
    private long offset;
    private final long THRESHOLD = 60 * 60 * 1000;

    public static TimeValidManager get() {
        if (timeValidManager == null) {
            timeValidManager = new TimeValidManager();
        }
        return timeValidManager;
    }

    private TimeValidManager() {
    }

    private void update(long netTime) {
        // Example: a network time of 1,000,000 read at elapsed 200 gives an offset of 999,800.
        this.offset = netTime - SystemClock.elapsedRealtime();
        valid = true;
    }

    public long currentTime() {
        return SystemClock.elapsedRealtime() + offset;
    }

    public interface ResultListener<T> {
        void onResult(T result);
    }

    public synchronized void forceSync(ResultListener<Long> listener) {
        //forced to get
        NetStateUtils.checkNetTime(new ResultListener<Long>() {
            @Override
            public void onResult(Long result) {
                if (result != null) {
                    update(result);
                }
                // The listener is also called with null when the lookup fails; valid and the
                // offset then stay unchanged.
                listener.onResult(result);
            }
        });
    }

    public boolean valid() {
        return valid;
    }
}
