/* Replacement for the Vitamio video library's plugin check (its 2012 API), which no registry serves:
 * it asks the PackageManager whether the plugin package io.vov.vitamio is installed. */
package io.vov.vitamio;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

public class VitamioInstaller {

	/** Throws NameNotFoundException when the plugin package is not installed. */
	public static void checkVitamioInstallation(Context ctx) throws NameNotFoundException {
		ctx.getPackageManager().getPackageInfo("io.vov.vitamio", 0);
	}
}
