package de.peldevel.apk.hook;

import de.robv.android.xposed.XC_MethodHook;

/**
 * Base of the module's hooks: they run before other modules' hooks of the same member.
 */
public abstract class PriorityMethodHook extends XC_MethodHook {

	public PriorityMethodHook() {
		// Every subclass gets PRIORITY_HIGHEST, and no constructor lets one pick another priority.
		super(PRIORITY_HIGHEST);
	}
}
