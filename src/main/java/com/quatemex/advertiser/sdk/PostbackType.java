/*
 * Names the postback events and joins their names into one comma-separated string.
 */
package com.quatemex.advertiser.sdk;

import java.util.Arrays;
import java.util.List;

public enum PostbackType {
	none,
	install,
	open,
	registered,
	tutorialcomplete,
	login,
	purchase;

	public static String getValuesString() {
		List<PostbackType> values = Arrays.asList(PostbackType.values());
		StringBuilder sb = new StringBuilder();
		for (PostbackType value : values) {
			sb.append(value.name()+",");
		}
		// Cuts the final comma; with seven constants the string is never empty.
		return sb.toString().substring(0, sb.toString().length()-1);
	}
}
