/*
 * Supplies a PlatEventBehavior as the event behavior and adds three game events, for marriage,
 * joining a gang and world chat. Each one is forwarded to that behavior and then logged under a
 * fixed tag.
 */
package com.welvaren.plugin.base.event;

import android.content.Context;

import com.welvaren.base.plugin.base.event.BaseEventAdapterImpl;
import com.welvaren.base.plugin.base.event.EventBehavior;
import com.welvaren.utils.Ut;

public class PlatEventAdapter extends BaseEventAdapterImpl {
    private static final String TAG = "PlatEventAdapterImpl";

    @Override
    public EventBehavior getEventBehavior() {
        return new PlatEventBehavior();
    }

    /**
     * The cast assumes mEventBehavior is the PlatEventBehavior type that getEventBehavior
     * supplies; any other type throws ClassCastException.
     */
    public void logMarryEvent(Context aContext) {
        ((PlatEventBehavior)mEventBehavior).marryEvent(aContext);
        Ut.logBaseI(TAG,"marryEvent");
    }

    public void logJoinGangsEvent(Context aContext) {
        ((PlatEventBehavior)mEventBehavior).joinGangsEvent(aContext);
        Ut.logBaseI(TAG,"joinGangsEvent");
    }

    public void logSpeakWorldEvent(Context aContext) {
        ((PlatEventBehavior)mEventBehavior).speakWorldEvent(aContext);
        Ut.logBaseI(TAG,"speakWorld");
    }
}
