/*
 * Holds fixed values for the app's expansion files and builds each file's name and storage path
 * from the version and package.
 */
package com.sellebex.apkExpConstant;

import android.os.Environment;

public class CommonValues {

	public final static String Base64_Public_Key = "YOUR_BASE64_PUBLIC_KEY";
	public final static String pkgName = "com.BrabeVo";
	public final static int verValue = 14;
	
	public final static Long mainFilesSize = 164256876L;
	public final static Long PatchFilesSize = 0L;
	
	/**
	 * Builds the expansion file name from the version and package, e.g. getFileName(true) gives
	 * "main.14.com.BrabeVo.obb".
	 */
	public static String getFileName(boolean isMainFile){
		return (isMainFile ? "main" : "patch") + "." +
		CommonValues.verValue + "." +
		CommonValues.pkgName + ".obb";
	}

	public static String getZipPath(boolean isMainFile){
		// For the main file this gives the external storage path plus
		// "/Android/obb/com.BrabeVo/main.14.com.BrabeVo.obb"; the patch file gets the same folder
		// with "patch.14.com.BrabeVo.obb".
		return isMainFile 
		? Environment.getExternalStorageDirectory().getPath() + "/Android/obb/" + "com.BrabeVo" + "/" + CommonValues.getFileName(isMainFile)
		: Environment.getExternalStorageDirectory().getPath() + "/Android/obb/" + "com.BrabeVo" + "/" + CommonValues.getFileName(isMainFile);
	}
	
}
