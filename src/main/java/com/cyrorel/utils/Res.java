/*
 * Builds Android resource names by putting the fixed "cyrorel_" prefix before the caller's name
 * and hands the result to ResUtil for the id or string lookup. The Config variants also insert the
 * current game id from DataCache's import parameters, so each game resolves its own resources.
 */
package com.cyrorel.utils;

import com.albedex.data.DataCache;

public class Res {
    
    public static final String getPrefix(){
    	return "cyrorel_";
    }

	public static final int getLayoutId(String name) {
		String prefix = getPrefix();
		return ResUtil.getLayoutId(prefix + name);
	}
	public static final int getConfigLayoutId(String name) {		
		// For gameId 12 and name "login", the looked-up name becomes "cyrorel_12_login".
		String prefix = getPrefix() + DataCache.getInstance().importParams.gameId + "_";
		return ResUtil.getLayoutId(prefix + name);
	}

	public static final int getViewId(String name) {
		String prefix = getPrefix();
		return ResUtil.getViewId(prefix + name);
	}

	public static final int getDrawableId(String name) {
		String prefix = getPrefix();
		return ResUtil.getDrawableId(prefix + name);
	}

	public static final int getStringId(String name) {
		String prefix = getPrefix();
		return ResUtil.getStringId(prefix + name);
	}

	public static final String getString(String name) {
		String prefix = getPrefix();
		return ResUtil.getString(prefix + name);
	}
	
	public static final String getConfigString(String name) {
		String prefix = getPrefix() + DataCache.getInstance().importParams.gameId + "_";
		return ResUtil.getString(prefix + name);
	}
}
