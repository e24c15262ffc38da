package com.p.launcher.util;

import android.content.Context;

import com.stats.agent.StatsAgent;

/**
 * Analytics events with one value, handed on to the analytics agent.
 */
public final class MobclickAgentEvent {
    private MobclickAgentEvent() {
    }

    public static void onEvent(Context context, String key, String value) {
        // The key and value are joined into one event name. For example, ("theme", "round") is
        // sent as "theme:round".
        StatsAgent.onEvent(context, key + ":" + value);
    }
}
