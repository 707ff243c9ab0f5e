package com.Valsavex.Main.scrm;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Ends a screen's request queue when the screen goes: answers still on their way are dropped,
 * so no listener runs for a screen that is gone, and the queue's threads stop.
 */
public class RequestQueues {

    public static void release(RequestQueue queue) {
        queue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        queue.stop();
    }
}
