/*
 * Calls the three platform-only log methods on the event adapter installed by the SDK's start and
 * waits until the test server has three reports. It then checks that each report has type "event"
 * and that the three names appear.
 */
package com.welvaren.plugin.base.event;

import static org.junit.Assert.assertEquals;

import com.welvaren.SdkTestSupport;
import com.welvaren.base.plugin.base.event.BaseEventAdapterImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * The platform's game events reach the report server under their names after the SDK's start.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatEventTest extends SdkTestSupport {
    @Test
    public void threeEventsReachTheReportServer() {
        // The cast holds only if the start installed PlatEventAdapter as the event adapter
        // instance.
        PlatEventAdapter events = (PlatEventAdapter) BaseEventAdapterImpl.getInstance();
        events.logMarryEvent(host);
        events.logJoinGangsEvent(host);
        events.logSpeakWorldEvent(host);
        await(() -> server.getReports().size() == 3);
        StringBuilder names = new StringBuilder();
        for (Map<String, String> report : server.getReports()) {
            assertEquals("event", report.get("type"));
            names.append(report.get("event")).append(';');
        }
        String logged = names.toString();
        // Three parts rule out extra events, and each name is checked with its trailing ';' so the
        // order in which reports arrive does not matter.
        assertEquals(3, logged.split(";").length);
        for (String name : new String[] {"Marry", "Join Gangs", "speak"}) {
            assertEquals(name, true, logged.contains(name + ";"));
        }
    }
}
