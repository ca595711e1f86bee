/*
 * Runs a task while the given lifecycle is resumed. It runs at once if the lifecycle is already
 * RESUMED. Otherwise a one-shot observer runs it on the next ON_RESUME, and the observer removes
 * itself after running or on ON_DESTROY, so a destroyed owner never runs it.
 */
package com.zx.map.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class LifecycleUtils {
    //安全执行生命周期功能
    public static void safe(Lifecycle lifecycle, Runnable runnable) {
        // A null lifecycle drops the task without running it.
        if (lifecycle == null) return;
        if (lifecycle.getCurrentState() == Lifecycle.State.RESUMED) {
            runnable.run();
        } else {
            lifecycle.addObserver(new LifecycleEventObserver() {
                private boolean isUnregister;

                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_RESUME) {
                        runnable.run();
                        unregister();
                    } else if (event == Lifecycle.Event.ON_DESTROY) {
                        unregister();
                    }
                }

                private void unregister() {
                    // The flag stops removeObserver from being called a second time.
                    if (isUnregister == false) {
                        lifecycle.removeObserver(this);
                        isUnregister = true;
                    }
                }
            });
        }
    }
}
