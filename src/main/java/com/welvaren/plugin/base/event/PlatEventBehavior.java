/*
 * Each method passes its context and a fixed PlatEventConstants name to the inherited logEvent.
 * All three platform events therefore go through the same EventBehavior logging path.
 */
package com.welvaren.plugin.base.event;

import android.content.Context;

import com.welvaren.base.plugin.base.event.EventBehavior;

/**
 * The platform's own game events, each logged under its PlatEventConstants name.
 */
public class PlatEventBehavior extends EventBehavior {
    public void marryEvent(Context aContext) {
        logEvent(aContext, PlatEventConstants.MARRY_EVENT);
    }

    public void joinGangsEvent(Context aContext) {
        logEvent(aContext, PlatEventConstants.JOIN_GANGS_EVENT);
    }

    public void speakWorldEvent(Context aContext) {
        logEvent(aContext, PlatEventConstants.SPEAK_WORLD);
    }
}
