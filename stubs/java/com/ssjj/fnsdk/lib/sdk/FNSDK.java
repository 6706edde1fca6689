// Stand-in for the FNSDK host's entry point (the game shell's SDK host, not available here).
// It only records each call and answers with code 0; tests read and clear the record.
package com.ssjj.fnsdk.lib.sdk;

import java.util.ArrayList;
import java.util.List;

public class FNSDK {

    /** One recorded call: the method name and the param it was given. */
    public static final class Call {
        public final String method;
        public final FNParam param;

        Call(String method, FNParam param) {
            this.method = method;
            this.param = param;
        }
    }

    private static final List<Call> INVOKED = new ArrayList<>();

    public static void invoke(String method, FNParam param, FNBack back) {
        synchronized (INVOKED) {
            INVOKED.add(new Call(method, param));
        }
        if (back != null) {
            back.onBack(0, method, param);
        }
    }

    /** A copy of the calls recorded so far, oldest first. */
    public static List<Call> getInvoked() {
        synchronized (INVOKED) {
            return new ArrayList<>(INVOKED);
        }
    }

    public static void clearInvoked() {
        synchronized (INVOKED) {
            INVOKED.clear();
        }
    }
}
