/*
 * Static constants: a version number and an app type code read through getters, and a public
 * authentication version key.
 */
package cn.belrafen.terminal;

public class Version {
	
	// 版本号
	private static final String versionNumber = "4.6.2";
	
	// 鉴权用的版本密钥
	public static final String authVersionKey = "YOUR_AUTH_VERSION_KEY";
	
	// APP类型
	private static final String appType = "APH";
	
	public static String getAppType() {
		return appType;
	}

	public static String getVersion() {
		return versionNumber;
	}
}
