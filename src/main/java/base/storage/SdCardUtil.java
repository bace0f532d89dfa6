/*
 * Tests whether the DCIM folder on external storage is writable by creating it if needed, then
 * creating and deleting a probe file.
 */
package base.storage;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class SdCardUtil {

	public static boolean canWriteDcim() {
		boolean flag = false;
		String dcimPath = Environment.getExternalStorageDirectory().toString()
				+ "/DCIM";

		File dcim = new File(dcimPath);
		if (dcim.isDirectory() || dcim.mkdirs()) {
			File probe = new File(dcimPath, ".probe");
			try {
				if (probe.exists())
					probe.delete();
				// Only a successful create returns true; an existing probe or an IOException gives
				// false.
				if (probe.createNewFile()) {
					probe.delete();
					flag = true;
					return flag;
				}

			} catch (IOException ioexception) {
				return flag;
			}
		}
		return flag;
	}
}
