/*
 * Collects a snapshot of app, device and network details into a DevInfo for network diagnosis.
 * getDevInfo reads the app's version and label from PackageManager and copies manufacturer, brand,
 * model and release from Build. It reads the device ID only when READ_PHONE_STATE is granted. When
 * a network is connected, it fills the local IP, gateway and two DNS entries through NetworkUtils.
 * DevInfo is a plain holder whose fields default to empty strings, false or 0, so anything not
 * gathered keeps its default. toString renders it as labelled lines and toMap as a key map.
 */
package cn.telbero.cinema.netdiagnosis;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import cn.telbero.cinema.utils.NetworkUtils;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;

import java.util.HashMap;
import java.util.Map;

public class GetEnvInfo {

	/**
	 * 获取设备信息
	 * @param context 上下文
     * @return  DevInfo对象
     */
	public  DevInfo getDevInfo(Context context) {
		// A null context returns null, not a DevInfo filled with defaults.
		if (context == null) return null;
		DevInfo devInfo = new DevInfo();
		final PackageManager packageManager = context.getPackageManager();
		if (packageManager != null) {
			try {
				// Flags 0 requests no extra package data; only versionCode and versionName are
				// read from it.
				PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
				// 应用信息
				if (null != packageInfo) {
					// 应用版本号。对应build.gradle下的defaultConfig -> versionCode值。常用于升级对比。
					devInfo.setAppVersionCode(packageInfo.versionCode);
					// 应用版本名称。对应build.gradle下的defaultConfig -> versionName值。常用于标记某个版本。
					devInfo.setAppVersionString(packageInfo.versionName);
				}
				// 应用的名字
				ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(),0);
				if (null != info){
					devInfo.setAppName((String) packageManager.getApplicationLabel(info));
				}
			} catch (PackageManager.NameNotFoundException e) {
				// A missing package skips only the app fields. Device and network fields are still
				// gathered below.
				ExceptionErrorCollectManager.getInstance().collectError(e);
				e.printStackTrace();
			}
		}

		devInfo.setDevManufacturer(Build.MANUFACTURER);
		devInfo.setDevBrand(Build.BRAND);
		devInfo.setDevModel(Build.MODEL);
		devInfo.setDevSystemVersion(Build.VERSION.RELEASE);
		// If there is no telephony service, or the permission check fails, deviceID stays "".
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (null != tm){
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){
				devInfo.setDeviceID(tm.getDeviceId());
			}
		}
		String localIP;
		String localGateWay;
		String localDns;
		String localDns2;
		boolean isHaveNetwork = NetworkUtils.isNetworkConnected(context);
		// The connectivity state is stored first. The branch below is then chosen from the stored
		// value.
		devInfo.setNetworkConnected(isHaveNetwork);
		// 设置网络类型
		devInfo.setNetworkType(NetworkUtils.getNetWorkType(context));
		// 本地信息获取
		if (devInfo.isNetworkConnected()) {
			// Connectivity and network type are queried again here. They can differ from the
			// values just stored in DevInfo if the network changed in between.
			final boolean hasNet = NetworkUtils.isNetworkConnected(context);
			final String netType = NetworkUtils.getNetWorkType(context);
			// 本地网络信息获取
			final String iP;
			final String localDnS;
			final String localDnS2;

			String gateWay = "";
			if (hasNet) {
				// Only a type equal to "WIFI" gets a gateway, found by pinging. Every other type
				// keeps gateWay as "" and takes its IP from getLocalIpBy3G.
				if ("WIFI".equals(netType)) {
					iP = NetworkUtils.getLocalIpByWifi(context);
					gateWay = NetworkUtils.pingGateWayInWifi(context);
				} else {
					iP = NetworkUtils.getLocalIpBy3G();
				}
			} else {
				// This is reached only if the network dropped between the two connectivity checks.
				// The loopback address is then stored as the local IP.
				iP = "127.0.0.1";
			}
			// DNS entries are read in every connected case, using the keys "dns1" and "dns2".
			localDnS = NetworkUtils.getLocalDns("dns1");
			localDnS2 = NetworkUtils.getLocalDns("dns2");
			// 本地IP
			localIP = iP;
			// 本地网关
			localGateWay = gateWay;
			// 本地dns
			localDns = localDnS;
			// 本地dns2
			localDns2 = localDnS2;
		} else {
			// 手机没有连接网络状态
			localIP = "";
			// Without a network, all four local fields become empty strings, which equal their
			// defaults.
			localGateWay = "";
			localDns = "";
			localDns2 = "";
		}
		// Both branches assign all four locals, so these setters always receive the values chosen
		// above.
		devInfo.setLocalIP(localIP);
		devInfo.setLocalGateway(localGateWay);
		devInfo.setLocalDNS(localDns);
		devInfo.setLocalDNS2(localDns2);

		return devInfo;
	}

	/**DevInfo**/
	public static class DevInfo {
		/**
		 * Stays 0 if package info could not be read.
		 */
		private int appVersionCode;// 应用版本号
		private String appVersionString = "";// 应用版本书
		private String appName = "";// 应用名称
		/**
		 * Stays "" unless READ_PHONE_STATE is granted and telephony is available.
		 */
		private String deviceID = "";// 设备ID
		private String devManufacturer = "";// 设备制造商
		private String devBrand = "";// 设备品牌
		private String devModel = "";// 设备类型
		private String devSystemVersion = "";// 设备系统版本号
		/**
		 * Set from the first connectivity check in getDevInfo.
		 */
		private boolean networkConnected = false;// 网络是否连接
		/**
		 * Holds whatever NetworkUtils.getNetWorkType returns; "WIFI" is the value getDevInfo tests
		 * for.
		 */
		private String networkType = "";// 网络连接类型
		private String localIP = "";// 本地IP
		/**
		 * Filled only on the WIFI path; "" otherwise.
		 */
		private String localGateway = "";// 本地网关
		private String localDNS = "";// 本地DNS
		private String localDNS2 = "";// 本地DNS2

		/**
		 * 获取app的版本号
         * @return int
         */
		public int getAppVersionCode() {
			return appVersionCode;
		}

		/**
		 * 设置app的版本号
		 * @param appVersionCode
         */
		public void setAppVersionCode(int appVersionCode) {
			this.appVersionCode = appVersionCode;
		}

		/**
		 * 获取app的版本名称
         * @return String
         */
		public String getAppVersionString() {
			return appVersionString;
		}

		/**
		 * 设置app的版本名称
		 * @param appVersionString
         */
		public void setAppVersionString(String appVersionString) {
			this.appVersionString = appVersionString;
		}

		/**
		 * 获取app名称
         * @return String
         */
		public String getAppName() {
			return appName;
		}

		/**
		 * 设置app名称
		 * @param appName
         */
		public void setAppName(String appName) {
			this.appName = appName;
		}

		/**
		 * 获取设备ID
         * @return String
         */
		public String getDeviceID() {
			return deviceID;
		}

		/**
		 * 设置设备ID
		 * @param deviceID
         */
		public void setDeviceID(String deviceID) {
			this.deviceID = deviceID;
		}

		/**
		 * 获取设备制造商
         * @return String
         */
		public String getDevManufacturer() {
			return devManufacturer;
		}

		/**
		 * 设置设备制造商
		 * @param devManufacturer
         */
		public void setDevManufacturer(String devManufacturer) {
			this.devManufacturer = devManufacturer;
		}

		/**
		 * 获取设备品牌
         * @return String
         */
		public String getDevBrand() {
			return devBrand;
		}

		/**
		 * 设置设备品牌
		 * @param devBrand
         */
		public void setDevBrand(String devBrand) {
			this.devBrand = devBrand;
		}

		/**
		 * 获取设备型号
         * @return String
         */
		public String getDevModel() {
			return devModel;
		}

		/**
		 * 设置设备型号
		 * @param devModel
         */
		public void setDevModel(String devModel) {
			this.devModel = devModel;
		}

		/**
		 * 获取系统版本
         * @return String
         */
		public String getDevSystemVersion() {
			return devSystemVersion;
		}

		/**
		 * 设置系统版本
		 * @param devSystemVersion
         */
		public void setDevSystemVersion(String devSystemVersion) {
			this.devSystemVersion = devSystemVersion;
		}

		/**
		 * 获取网络是否连接
         * @return  boolean
         */
		public boolean isNetworkConnected() {
			return networkConnected;
		}

		/**
		 * 设置网络连接状态
		 * @param networkConnected
         */
		public void setNetworkConnected(boolean networkConnected) {
			this.networkConnected = networkConnected;
		}


		/**
		 * 获取网络类型
         * @return String
         */
		public String getNetworkType() {
			return networkType;
		}

		/**
		 * 设置网络类型
		 * @param networkType
         */
		public void setNetworkType(String networkType) {
			this.networkType = networkType;
		}

		/**
		 * 获取本地IP
         * @return String
         */
		public String getLocalIP() {
			return localIP;
		}

		/**
		 * 设置本地IP
		 * @param localIP
         */
		public void setLocalIP(String localIP) {
			this.localIP = localIP;
		}

		/**
		 * 获取本地网关
         * @return String
         */
		public String getLocalGateway() {
			return localGateway;
		}

		/**
		 * 设置本地网关
		 * @param localGateway
         */
		public void setLocalGateway(String localGateway) {
			this.localGateway = localGateway;
		}

		/**
		 * 获取本地DNS
         * @return String
         */
		public String getLocalDNS() {
			return localDNS;
		}

		/**
		 * 设置本地DNS
		 * @param localDNS
         */
		public void setLocalDNS(String localDNS) {
			this.localDNS = localDNS;
		}

		/**
		 * 获取本地DNS2
         * @return String
         */
		public String getLocalDNS2() {
			return localDNS2;
		}

		/**
		 * 设置本地DNS2
		 * @param localDNS2
         */
		public void setLocalDNS2(String localDNS2) {
			this.localDNS2 = localDNS2;
		}

		/**
		 * 返回字符串
		 */
		@Override
		public String toString() {
			// Prints every field, with networkConnected shown as a connected or not-connected
			// label.
			return "应用名称：" + appName
					+ "\n应用版本号：" + appVersionCode
					+ "\n应用版本名称：" + appVersionString + "\n"
					+ "设备ID：" + deviceID + "\n"
					+ "设备制造商：" + devManufacturer + "\n"
					+ "设备品牌：" + devBrand + "\n"
					+ "设备类型：" + devModel + "\n"
					+ "设备系统版本号：" + devSystemVersion + "\n"
					+ "当前是否联网:" + (networkConnected ? "已联网" : "未联网") + "\n"
					+ "当前联网类型：" + networkType + "\n"
					+ "本地IP：" + localIP + "\n"
					+ "本地网关：" + localGateway + "\n"
					+ "本地DNS：" + localDNS + "\n"
					+ "本地DNS2：" + localDNS2 + "\n";
		}

		/**
		 * 返回Map对象
         * @return Map
         */
		public Map<String, Object> toMap() {
			// The map leaves out networkConnected and localDNS2, which toString does include.
			// appVersionCode is boxed to Integer.
			Map<String, Object> result = new HashMap<String, Object>();
			result.put("appVersionCode", this.appVersionCode);
			result.put("appVersionString", this.appVersionString);
			result.put("appName", this.appName);
			result.put("deviceID", this.deviceID);
			result.put("devBrand", this.devBrand);
			result.put("devManufacturer", this.devManufacturer);
			result.put("devModel", this.devModel);
			result.put("devSystemVersion", this.devSystemVersion);
			result.put("networkType", this.networkType);
			result.put("localIP", this.localIP);
			result.put("localGateway", this.localGateway);
			result.put("localDNS", this.localDNS);
			return result;
		}
	}
}
