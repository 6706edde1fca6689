package com.welvaren.third.data;

import java.util.HashMap;

/**
 * Extras handed between the SDK and a third-party login module.
 */
public class ParamMap extends HashMap<String, Object> {
}
