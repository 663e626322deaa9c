/*
 * Resolves a domain off the main thread and reports the result as a DnsInfo. parseDns checks its
 * arguments and starts a new Thread running DnsLookupTask. That task builds the DnsInfo through
 * createDnsInfo and fillDnsInfo, then posts the listener call onto the UI thread of the activity
 * passed as context. fillDnsInfo formats the lookup time reported by NetworkUtils.getDomainIp and
 * joins the resolved addresses. It retries the lookup once, and only when the first attempt found
 * no addresses after more than 10000 ms.
 */
package cn.telbero.cinema.netdiagnosis;

import android.content.Context;
import android.text.TextUtils;

import cn.telbero.cinema.activity.base.PumpkinNoSwipBaseActivity;
import cn.telbero.cinema.utils.NetworkUtils;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

public class GetDnsInfo {
	private class DnsLookupTask implements Runnable {
		Context context;
		String domain;
		DnsDomainParseLisener listener;

		/**
		 * DNS信息回调
		 * @param context 上下文
		 * @param domain 域名
		 * @param listener DNS信息回调接口
         */
		DnsLookupTask(Context context, String domain, DnsDomainParseLisener listener) {
			this.context = context;
			this.domain = domain;
			this.listener = listener;
		}

		/**
		 * 异步请求DNS
         */
		@Override
		public void run() {
			final DnsInfo info = createDnsInfo(context, domain);
			// The context must be a PumpkinNoSwipBaseActivity. Otherwise this cast throws
			// ClassCastException on the worker thread and the listener is never called.
			final PumpkinNoSwipBaseActivity mainActivity = (PumpkinNoSwipBaseActivity) context;
			mainActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					listener.parseResult(info);
				}
			});
		}
	}

	/**
	 * 获取DNS服务
	 * @param context 上下文
	 * @param listener DNS数据回调
     */
	public void parseDns(Context context, String domain, DnsDomainParseLisener listener) {
		// A null listener makes the call do nothing. A null context or an empty domain reports
		// null right away on the caller's thread, and no thread is started.
		if (listener == null) return;
		if (context == null) {
			listener.parseResult(null);
			return;
		}
		if (TextUtils.isEmpty(domain)){
			listener.parseResult(null);
			return;
		}
		new Thread(new DnsLookupTask(context, domain, listener)).start();
	}
	/** 创建DNS */
	private DnsInfo createDnsInfo(Context context, String domain) {
		DnsInfo info = new DnsInfo();
		info.setDomain(domain);
		fillDnsInfo(domain, info);
		return info;
	}

	/** DNS信息填充 */
	private void fillDnsInfo(String domain, DnsInfo info) {
		boolean isDomainParseResult;
		String domain2Ip;
		String domainParseTime;
		Map<String, Object> domainIp = NetworkUtils.getDomainIp(domain);
		// domainUsetime is parsed as an integer number of milliseconds. The "domainIp" entry is
		// null when nothing resolved.
		String domainUsetime = (String) domainIp.get("domainUsetime");
		InetAddress[] displayIp = (InetAddress[])domainIp.get("domainIp");
		// 网络域名解析时间
		if(Integer.parseInt(domainUsetime) > 1000){
			domainParseTime = Integer.parseInt(domainUsetime)/1000 + "s";
		}else {
			domainParseTime = domainUsetime + "ms";
		}

		if(null != displayIp){
			int ipLen = displayIp.length;
			// 网络域名解析 解析到的地址
			domain2Ip = "";
			for (int i = 0; i < ipLen; i++) {
				// Each address is appended with a trailing comma, giving "a,b,". The last
				// character is then cut to give "a,b". An empty array leaves "".
				domain2Ip += displayIp[i].getHostAddress() + ",";
			}
			if (domain2Ip.length() > 1) {
				domain2Ip = domain2Ip.substring(0, domain2Ip.length() - 1);
			}
			isDomainParseResult = true;
			info.setDomainParseResult(isDomainParseResult);
			info.setDomain2Ip(domain2Ip);
			info.setDomainParseTime(domainParseTime);
		}else {
			// Only a failed lookup that took more than 10000 ms is retried, and only once. A
			// faster failure goes straight to the failure values below.
			if (Integer.parseInt(domainUsetime) > 10000) {

				domainIp = NetworkUtils.getDomainIp(domain);
				domainUsetime = (String) domainIp.get("domainUsetime");
				displayIp = (InetAddress[])domainIp.get("domainIp");
				// 网络域名解析时间
				if(Integer.parseInt(domainUsetime) > 1000){
					// Here seconds are formatted as " (2s)", with a leading space and parentheses.
					// The first attempt formats the same time as "2s".
					domainUsetime = " (" + Integer.parseInt(domainUsetime)/1000 + "s)";
				}else{
					domainUsetime = domainUsetime + "ms";
				}
				if (null != displayIp) {
					int ipLen = displayIp.length;

					domain2Ip = "";
					for (int i = 0; i < ipLen; i++) {
						domain2Ip += displayIp[i].getHostAddress() + ",";
					}
					if (domain2Ip.length() > 0) {
						domain2Ip = domain2Ip.substring(0, domain2Ip.length() - 1);
					}
					isDomainParseResult = true;
					domainParseTime = domainUsetime;
					info.setDomainParseResult(isDomainParseResult);
					info.setDomain2Ip(domain2Ip);
					info.setDomainParseTime(domainParseTime);
				} else {
					// A failure sets domain2Ip and domainParseTime to empty strings, not null.
					isDomainParseResult = false;
					info.setDomainParseResult(isDomainParseResult);
					info.setDomain2Ip("");
					info.setDomainParseTime("");
				}
			} else {
				isDomainParseResult = false;
				info.setDomainParseResult(isDomainParseResult);
				info.setDomain2Ip("");
				info.setDomainParseTime("");
			}
		}
	}

	/**DNS信息**/
	public static class DnsInfo {
		private String domain = "";// 诊断域名
		private boolean domainParseResult;// 域名解析结果
		private String domain2Ip = "";// 域名解析的ip
		/**
		 * This field stays null unless fillDnsInfo sets it. Every path through fillDnsInfo does
		 * set it, to a formatted time or "".
		 */
		private String domainParseTime;// 域名解析的时间

		/**
		 * 获取网络域名
         * @return String
         */
		public String getDomain() {
			return domain;
		}

		/**
		 * 设置网络域名
		 * @param domain String
         */
		public void setDomain(String domain) {
			this.domain = domain;
		}

		/**
		 * 是否解析成功
         * @return boolean
         */
		public boolean isDomainParseResult() {
			return domainParseResult;
		}

		/**
		 * 设置解析成功/失败
		 * @param domainParseResult boolean
         */
		public void setDomainParseResult(boolean domainParseResult) {
			this.domainParseResult = domainParseResult;
		}

		/**
		 * 获取域名解析的IP
         * @return String
         */
		public String getDomain2Ip() {
			return domain2Ip;
		}

		/**
		 * 设置域名解析的IP
		 * @param domain2Ip  String
         */
		public void setDomain2Ip(String domain2Ip) {
			this.domain2Ip = domain2Ip;
		}

		/**
		 * 获取域名解析的时间
         * @return String
         */
		public String getDomainParseTime() {
			return domainParseTime;
		}

		/**
		 * 设置域名解析的时间
		 * @param domainParseTime String
         */
		public void setDomainParseTime(String domainParseTime) {
			this.domainParseTime = domainParseTime;
		}

		/**
		 * 返回字符串格式
         * @return String
         */
		@Override
		public String toString() {
			// Renders the result as labelled lines, showing domainParseResult as success or
			// failure text.
			return "域名：" + domain
					+ "\n域名解析结果 ：" + (domainParseResult ? "成功" : "失败") + "\n"
					+ "域名解析的IP：" + domain2Ip + "\n" + "域名解析时间："
					+ domainParseTime + "\n";
		}

		/**
		 * 返回Map对象
         * @return Map
         */
		public Map<String, Object> toMap() {
			// domainParseResult is stored under the key "isDomainParseResult" and boxed to
			// Boolean.
			Map<String, Object> result = new HashMap<String, Object>();
			result.put("domain", this.domain);
			result.put("isDomainParseResult", this.domainParseResult);
			result.put("domain2Ip", this.domain2Ip);
			result.put("domainParseTime", this.domainParseTime);
			return result;
		}
	}

	/** DNS信息回调接口 */
	public interface DnsDomainParseLisener {
		/**
		 * 获取DNS信息，主线程回调
		 * @param info DnsInfo对象
         */
		void parseResult(DnsInfo info);
	}
}
