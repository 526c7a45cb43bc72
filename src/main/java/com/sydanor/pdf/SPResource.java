/*
 * Turns a resource type and name into an id through the host package's resource table; Android
 * returns 0 when no such resource exists.
 */
package com.sydanor.pdf;

import android.content.Context;

/**
 * Looks up the SDK's resources by name in the host application's package, so the SDK's
 * layouts, strings and drawables are found wherever the host's resource table places them.
 */
public class SPResource {
	public static int getIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
