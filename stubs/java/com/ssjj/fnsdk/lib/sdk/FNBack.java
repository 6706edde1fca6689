// Stand-in for the FNSDK host's callback interface (the game shell's SDK host, not available here).
package com.ssjj.fnsdk.lib.sdk;

/** Receives the answer to an FNSDK.invoke call. */
public interface FNBack {
    void onBack(int code, String msg, FNParam param);
}
