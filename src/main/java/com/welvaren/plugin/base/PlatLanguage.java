/*
 * Before the base language setup runs, reads a stored region once: a region of HK sets the zh_tw
 * language preference, and the region is then cleared, so later starts skip this step unless it is
 * set again.
 */
package com.welvaren.plugin.base;

import android.content.Context;

import com.welvaren.base.plugin.base.Language;
import com.welvaren.utils.Ut;

public class PlatLanguage extends Language {
	@Override
	protected void initCurrentLanguage(Context aContext) {
		String region = Ut.getStringParam(aContext,"_region_","region","");
        if(!Ut.isStringEmpty(region)){
			if("HK".equalsIgnoreCase(region)){
				Ut.setStringParam(aContext,"welvaren_hw_lang_pref","language","zh_tw");
			}
        	Ut.setStringParam(aContext,"_region_","region","");
        }
		super.initCurrentLanguage(aContext);
	}
}
