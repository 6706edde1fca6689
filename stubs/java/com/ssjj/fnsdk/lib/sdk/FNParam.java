// Stand-in for the FNSDK host's parameter map (the game shell's SDK host, not available here).
package com.ssjj.fnsdk.lib.sdk;

import java.util.HashMap;

/** String-to-String parameters passed to and from FNSDK. */
public class FNParam extends HashMap<String, String> {
}
