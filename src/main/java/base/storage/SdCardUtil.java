package base.storage;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class SdCardUtil {

	/**
	 * True only if DCIM exists or can be made and a probe file can be created there; the probe is
	 * deleted again.
	 */
	public static boolean canWriteDcim() {
		boolean flag = false;
		String s = Environment.getExternalStorageDirectory().toString()
				+ "/DCIM";

		File file = new File(s);
		if (file.isDirectory() || file.mkdirs()) {
			File file1 = new File(s, ".probe");
			try {
				if (file1.exists())
					file1.delete();
				if (file1.createNewFile()) {
					file1.delete();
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
