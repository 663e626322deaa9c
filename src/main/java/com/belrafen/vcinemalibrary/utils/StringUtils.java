/*
 * Static helpers for an Android app: blank checks with slightly different rules, text cleanup, URL
 * and percent encoding, hex and MD5 output, gzip and zlib compression, Chinese numeral spelling,
 * and building request signatures and activity-page parameters. The signing path runs through
 * apiSignature, which adds fixed keys to the parameter map, and then signatureByHmacSHA1, which
 * sorts and percent-encodes the pairs through percentEncode, signs them with HMAC-SHA1 and
 * Base64-encodes the digest. formatDecimal passes its integer and fraction parts to foematInteger
 * and formatFractionalPart, which share the UNITS and DIGITS tables. Every caught exception is
 * passed to ExceptionErrorCollectManager, and the method then carries on with a fallback value.
 */
package com.belrafen.vcinemalibrary.utils;

import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.Inflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds only static methods and keeps no per-instance state.
 */
public class StringUtils {

	/**
	 * Used as the log tag when apiSignature writes a debug line.
	 */
	private static final String TAG = StringUtils.class.getSimpleName();

	/**
	 * Trims before comparing and ignores case, so "   " and " NULL " both count as empty here.
	 * isNotBlank does neither, so for those inputs the two checks agree that the text is present
	 * and not-empty at the same time.
	 */
	public static boolean isEmpty(final String text){

		return (text == null || "".equalsIgnoreCase(text.trim()) || "null".equalsIgnoreCase(text.trim()));
	}

	/**
	 * Relies on isNotBlank, so a whitespace-only string is returned as it is; only null, "" and
	 * the exact text "null" are replaced by the fixed placeholder.
	 */
	public static String returnDefaultWhenNull(String text ){
		String AGE_INFI = "不限";
		return isNotBlank(text)? text : AGE_INFI;
	}

	/**
	 * Exact, case-sensitive comparison without trimming: "NULL" and " " both pass as not blank.
	 * Many helpers below build on this rule.
	 */
	public static boolean isNotBlank(String text) {
		return text != null && !"".equals(text) && !"null".equals(text);
	}

	/**
	 * 判断字符是否为空
	 * @param temp
	 * @return true  null
	 */
	public static boolean isNull(String temp) {
		// Only a single space counts as blank; "  " with two spaces, or "Null" in mixed case, is
		// not treated as null.
		return temp == null || "".equals(temp) || " ".equals(temp)
				|| "null".equals(temp) || "NULL".equals(temp);
	}

	/**
	 * Maps null, "" and "null" to "" so the result can go straight into a TextView.
	 */
	public static String setText(String text) {
		return isNotBlank(text) ? text : "";
	}

	public static String getStringFromResouces(Context context,int strNameId){
		String val = context.getResources().getString(strNameId);
		return val;
	}

	/**
	 * 验证录入字符中是否包含有表情符号  判断
	 * @param str
	 * @return
	 */
	public static boolean containsEmoji(String str) {
		// Reports true as soon as one UTF-16 unit fails isValidChar. Each half of a surrogate pair
		// falls outside the accepted ranges, so any character above U+FFFF, which includes most
		// emoji, is caught through its surrogates. Control characters other than tab, LF and CR
		// are caught too. A null argument throws NullPointerException at length().
		int len = str.length();
		for (int i = 0; i < len; i++) {
			char c = str.charAt(i);
			if(!isValidChar(c)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 将字符串中的空格替换为%20
	 * @param str
	 * @return
	 */
	public static String UrlEncoder(String str){
		// Only spaces are rewritten: "a b" becomes "a%20b", and every other character is left as
		// it is; null comes back as null.
		if(str!=null){
			return str.replace(" ", "%20");
		}
		else{
			return str;
		}
	}

	/**
	 * 全角符号转为半角，去除『』并去掉首尾空格
	 * @param string
	 * @return
	 */
	public static String stringFilterWipeOut(String string){
		// Four full-width punctuation marks become their ASCII forms, then both corner brackets
		// are removed and the ends trimmed, for example "【A】『B』！ " gives "[A]B!". A null argument
		// throws NullPointerException.
		String str =string.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!").replaceAll("：", ":") ;
		String regEx  = "[『』]"; // 清除掉特殊字符
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}
	/**
	 * 判断是否为数字
	 * @param str
	 * @return
	 */
	public static  boolean isNum(String str){
		if( str == null|| str.equals("") ){
			return false;
		}
		try {
			// Accepts an optional leading sign and one or more digits: "-12" and "+7" match, while
			// "1.5" and " 3" do not. There is no range check, so a 20-digit string passes even
			// though it does not fit in an int or long.
			String regex  = "^[-\\\\+]?[\\d]+$" ;
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(str);
			return m.matches();
		} catch (Exception e) {
			ExceptionErrorCollectManager.getInstance().collectError(e);
		}
		return false;
	}

	/**
	 * 查询是否为空
	 * @param argTextViews
	 * @return
	 */
	public static boolean detectInputBlank(Context context, View... argTextViews) {

		// Checks the views in argument order and stops at the first blank one, so only that field
		// is reported and focused. Every argument must be a TextView, or the cast throws. It
		// returns true when all views are filled, or when no views are passed.
		for (int i = 0; i < argTextViews.length; i++) {

			TextView tv = (TextView) argTextViews[i];

			if (!isNotBlank(tv.getText().toString())) {// 输入为空
				try {
					// The message is built from the view's tag. If the tag is null, toString
					// throws, and the catch shows a generic message instead.
					AppUtil.showToastMsg(context, tv.getTag().toString()
							+ "不能为空" );
				} catch (Exception e) {
					ExceptionErrorCollectManager.getInstance().collectError(e);
					AppUtil.showToastMsg(context, "部分参数错误");
				}
				tv.requestFocus();
				return false;
			}
		}
		return true;
	}


	/**
	 * The single-argument URLEncoder.encode uses the platform default charset and turns a space
	 * into "+", unlike percentEncode, which gives "%20".
	 */
	public static String setEncoderText(String text) {
		return isNotBlank(text) ? URLEncoder.encode(text) : "";
	}

	public static String setText(String temp, String defult) {
		// The inner setText call always returns temp unchanged here, because temp has already
		// passed isNotBlank.
		return isNotBlank(temp) ? setText(temp) : defult;

	}

	/**
	 * 根据X 拆分字符串 屏幕分辨率转换
	 *
	 * @param temp
	 * @return
	 */
	public static String[] splitStrByx(String temp) {

		if (isNotBlank(temp)) {
			// Splits on lowercase "x" only: "1920x1080" gives {"1920","1080"}, but "1920X1080"
			// gives a single element. Blank input returns null, so callers must check for null
			// before indexing.
			String[] tempRst = temp.split("x");
			return tempRst;
		} else {
			return null;
		}
	}


	public static String encoderBase64Str(String temp) {

		if (isNotBlank(temp)) {
			// Plain URL encoding with the platform default charset, the same as setEncoderText; no
			// Base64 step takes place.
			return URLEncoder.encode(temp);
		} else {
			return "";
		}
	}

	/**
	 * unicode 转 英文
	 *
	 * @param str
	 * @return string
	 */
	public static String unescape(String str) {
		// Walks the string one escape at a time. "%uXXXX" reads four hex digits, "%XX" reads two,
		// and the text before the next '%' is copied as it is, so "a%20b%u0041" gives "a bA". Each
		// '%' must be followed by its full 2 or 4 hex digits, otherwise substring or parseInt
		// throws. The output of escape always meets this rule, so unescape(escape(s)) returns s.
		StringBuffer sb = new StringBuffer();
		sb.ensureCapacity(str.length());
		int i = 0;
		int len = str.length();
		while (i < len) {
			int p = str.indexOf("%", i);
			if (p == i) {
				if (str.charAt(p + 1) == 'u') {
					sb.append((char) Integer.parseInt(str.substring(p + 2,
							p + 6), 16));
					i = p + 6;
				} else {
					sb.append((char) Integer.parseInt(str.substring(p + 1,
							p + 3), 16));
					i = p + 3;
				}
			} else {
				if (p == -1) {
					sb.append(str.substring(i));
					i = len;
				} else {
					sb.append(str.substring(i, p));
					i = p;
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 英文 转Unicode
	 *
	 * @param str
	 * @return string
	 */
	public static String escape(String str) {
		// Keeps digits and cased letters, including non-ASCII ones such as 'é', and escapes
		// everything else in lowercase hex. Code units below 256 become %XX, padded to two digits
		// ('\n' gives "%0a"). Others become %uXXXX, padded to four digits (U+0800 gives "%u0800").
		StringBuffer sb = new StringBuffer();
		sb.ensureCapacity(str.length() * 6);
		for (int i = 0; i < str.length(); i++) {
			char j = str.charAt(i);
			if (Character.isDigit(j) || Character.isLowerCase(j)
					|| Character.isUpperCase(j))
				sb.append(j);
			else if (j < 256) {
				sb.append("%");
				if (j < 16)
					sb.append("0");
				sb.append(Integer.toString(j, 16));
			} else {
				sb.append("%u");
				if (j < 4096)
					sb.append("0");
				sb.append(Integer.toString(j, 16));
			}
		}
		return sb.toString();
	}

	/**
	 * 全角转半角
	 *
	 * @param input
	 * @return
	 */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// U+3000, the ideographic space, becomes an ASCII space.
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			// The full-width forms U+FF01 to U+FF5E are shifted down by 65248 onto ASCII 33 to
			// 126. For example, full-width 'Ａ' (65313) becomes 'A' (65).
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	/**
	 * 验证 字符串 非空判断
	 *
	 * @param pStr
	 * @return
	 */
	public static boolean isNotNull(String pStr) {

		// Unlike isNotBlank, this trims, so whitespace-only text is rejected; "NULL" in upper case
		// still passes.
		if (pStr != null && !pStr.equals("") && !"null".equals(pStr)
				&& pStr.trim().length() > 0) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 大写
	 *
	 * @return
	 */
	public static String strToUpper(String pStr) {

		// Returns null, not "", for null, "" and "null", so callers must check for null. Case
		// mapping uses the default locale.
		if (pStr != null && !pStr.equals("") && !"null".equals(pStr)) {

			pStr = pStr.toUpperCase();
			return pStr;

		} else {
			return null;
		}
	}

	/**
	 * 用于处理 ids 最后是否有,的符号
	 *
	 * @param ids
	 * @return
	 */
	public static String  getIdsStr(String ids){
		// Drops only one trailing comma: "1,2," gives "1,2" and "1,2,," gives "1,2,". A lone ","
		// becomes "" and not "0", because the blank fallback sits in the other branch. A null
		// argument throws at endsWith.
		if(ids.endsWith(",")){
			ids = ids.substring(0,ids.length()-1);
		}else{
			ids = isNull(ids) ?  "0" :ids;
		}
		return ids;

	}

	/**
	 * 功能描述、通过url得到分类文件名称
	 */
	public static String getCategoryFileNameFromCategoryUrl(String url){

		// Keeps the last path segment without its query: "/a/b.json?v=1" gives "b.json". Without
		// any '/', lastIndexOf returns -1 and the whole string is kept. Blank input gives "ERROR".
		String categoryFileName = "ERROR";

		if(isNotNull(url)){
			categoryFileName = url.substring(url.lastIndexOf("/") + 1);

			if(categoryFileName.contains("?")){
				categoryFileName = categoryFileName.substring(0, categoryFileName.indexOf("?"));
			}
		}
		return categoryFileName;
	}

	/**
	 * Formats a duration in milliseconds as hours, minutes and seconds with Chinese unit suffixes.
	 * Seconds are truncated, not rounded.
	 */
	public static String changeDigitalToDateStr (long digital){
		long hours=0;
		long minutes=0;
		long milliseconds = 0;


		String result;
		String hoursStr = "";
		String minutesStr = "";
		String millisecondsStr = "";

		//如果digital 大于一小时

		hours = digital / (3600*1000);
		// At one hour or more, minutes and seconds come from the remainder. 3,725,000 ms gives 1
		// hour, a remainder of 125,000, then 2 minutes and 5 seconds.
		if(hours >= 1) {
			hoursStr = String.valueOf(hours) + "小时";


			long lastSeconds = digital%(3600*1000);
			minutes = lastSeconds/(60*1000);

			if(minutes >= 1){
				minutesStr = String.valueOf(minutes)+"分";
				milliseconds = lastSeconds%(60*1000);
				millisecondsStr = milliseconds/1000 + "秒";
			}
			else {
				// When at least one hour has passed, a zero-minute part is still written, so
				// 3,605,000 ms reads as 1 hour, 0 minutes, 5 seconds.
				minutesStr = "0"+"分";
				lastSeconds = digital%(3600*1000);
				millisecondsStr = String.valueOf(lastSeconds/1000)+"秒";
			}

		}
		else	 {
			// Under an hour the hour part stays empty: 65,000 ms gives 1 minute 5 seconds.
			minutes = digital / (60 * 1000);
			if (minutes >= 1) {
				minutesStr = String.valueOf(minutes) + "分";
				milliseconds = digital % (60 * 1000);
				millisecondsStr = milliseconds / 1000 + "秒";
			}
			else {
				// Under a minute only seconds are shown, so 5,999 ms gives 5 seconds.
				millisecondsStr = String.valueOf(digital/1000)+"秒";
			}


		}


		result = hoursStr+minutesStr+millisecondsStr;

		return result;

	}


	/**
	 * 通过lockImageName 得到videoId
	 * @param lockImageName
	 * @return
	 */
	public static String getVideoIdFromImgFileName(String lockImageName){

		String videoId = "0";

		if(isNotNull(lockImageName)){
			// The part before the first dot is the id: "123.jpg" gives "123" and "a.b.c" gives
			// "a". A name with no dot, or blank input, keeps the default "0".
			String[] splitFileName = lockImageName.split("\\.");
			if(splitFileName.length>1){
				videoId = splitFileName[0];
			}
		}
		return videoId;
	}


	/**
	 * 功能描述、清空指定List<>对象， 并释放对象在内存中的占用空间
	 *
	 * @param pList
	 * 需要清除的ArrayList列表
	 */
	public static void clearList(List pList) {

		if (pList != null) {
			for(Object object: pList){
				object = null;
			}
			// clear() empties the caller's list in place, so the same list object is seen as empty
			// everywhere it is shared.
			pList.clear();
		}

		// System.gc only asks the runtime to collect; it gives no guarantee that anything is
		// freed.
		System.gc();
	}

	/**
	 * 功能描述、逐一清空指定对象， 并释放对象在内存中的占用空间
	 *
	 */
	public static void releaseObjectToNull(Object... objArray) {

		if (objArray != null) {

			for (int i = 0; i < objArray.length; i++) {

				if (objArray[i] != null) {

					// A List argument is cleared in place, so the caller sees it emptied. Setting
					// objArray[i] to null changes only the varargs array, not the caller's own
					// variables.
					if(objArray[i] instanceof List<?>){
						((List<?>) objArray[i]).clear();
					}

					objArray[i] = null;
				}
			}
		}
		System.gc();
	}

	public static String getEncodeGB2312AsStr(String str){

		String strGb2312 = "";

		try {

			if(isNotNull(str)){
				// Text is encoded through its GB2312 bytes. Blank input, or an unsupported
				// charset, leaves the result as "".
				strGb2312 = URLEncoder.encode(str,"gb2312");
			}

		} catch (UnsupportedEncodingException e) {
			ExceptionErrorCollectManager.getInstance().collectError(e);
			e.printStackTrace();
		}

		return strGb2312;
	}

	public static String convertStreamToString(InputStream is) {
		if(is == null){
			return null;
		}
		// Uses the platform default charset. readLine strips line endings, and lines are joined
		// without a separator, so "a\nb" gives "ab".
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			ExceptionErrorCollectManager.getInstance().collectError(e);
			e.printStackTrace();
		} finally {
			// The stream is closed here even after a read error, and the text read up to the error
			// is still returned.
			try {
				if(is != null){
					is.close();
				}
			} catch (IOException e) {
				ExceptionErrorCollectManager.getInstance().collectError(e);
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	public static String convertStringArrayToString(String[] strArray){

		String tempStr = null;

		if(strArray == null){
			return tempStr;
		}
		StringBuilder tempStrBuilder = new StringBuilder();
		for(String item : strArray){
			// Items are joined with no separator, and a null element adds the text "null"; a null
			// array returns null.
			tempStrBuilder.append(item);
		}

		return tempStrBuilder.toString();
	}

	public static InputStream convertStrToInputStream(String str){
		ByteArrayInputStream stringInputStream = null;

		// Returns null, not an empty stream, for null or "". Bytes use the platform default
		// charset.
		if(str != null && str.length() >0){
			stringInputStream = new ByteArrayInputStream(str.getBytes());
		}
		return stringInputStream;
	}

	public static String getEncodeUTF8AsStr(String str){
		String strUtf8 = "";

		try {

			if(isNotNull(str)){
				// Blank input by isNotNull, including whitespace-only text, gives "" without
				// encoding.
				strUtf8 = URLEncoder.encode(str,"UTF-8");
			}

		} catch (UnsupportedEncodingException e) {
			ExceptionErrorCollectManager.getInstance().collectError(e);
			e.printStackTrace();
		}

		return strUtf8;
	}
	/**
	 * 去掉\n
	 * @param pName
	 * @return
	 */
	public static String removeNewLineSymbol(String pName){

		// Removes only one trailing '\n': "a\r\n" keeps its '\r'. A whitespace-only value such as
		// "\n" fails isNotNull and is returned unchanged.
		if(isNotNull(pName) && pName.endsWith("\n")){
			pName = pName.substring(0, pName.length() - 1);
		}
		return pName;
	}


	/**
	 * 判断字符串是否含有汉字
	 * @param str
	 * @return
	 */
	public static boolean judgeHasChinese(String str){
		// Counts UTF-16 units in the range U+4E00 to U+9FA5 and returns true if there is at least
		// one.
		int StringLength=0;
		//存储字符串一个个的字符
		StringBuffer sub;
		sub = new StringBuffer();
		//获取字符串的字符长度
		int n = str.length();
		for(int i=0;i<n;i++){
			//一个个的读取字符
			String substring = str.substring(i,i+1);
			//判断是否是汉字
			if(substring.matches("[\u4e00-\u9fa5]")) {
				StringLength++;
			}
			else if(substring.matches("[A-Z]")) {
			}
			else if(substring.matches("[0-9]")) {
			}
		}
		return StringLength > 0;

	}
	/**
	 * 属性拷贝
	 *
	 * @param source
	 * @param target
	 */
	public static void propertyCopy(Object source, Object target){

		// getFields returns only public fields, inherited ones included. Each is copied to the
		// target's public field with the same name. A missing field, a type mismatch or a final
		// target field is logged, and the loop moves on to the next field.
		Field[] fields = source.getClass().getFields();
		for (int i = 0; i < fields.length; i++) {
			String name = fields[i].getName();
			try {
				Field fe = target.getClass().getField(name);
				fe.set(target, fields[i].get(source));
			} catch (SecurityException e) {
				ExceptionErrorCollectManager.getInstance().collectError(e);
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				ExceptionErrorCollectManager.getInstance().collectError(e);
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				ExceptionErrorCollectManager.getInstance().collectError(e);
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				ExceptionErrorCollectManager.getInstance().collectError(e);
				e.printStackTrace();
			}
		}
	}


	/**
	 * 去除字符串中的空格、回车、换行符、制表符
	 *
	 * @param str
	 * @return
	 */
	public static String deleteAllSpace(String str) {
		if (null == str || "".equals(str)) {
			return "";
		}
		// \s covers space, tab, LF, CR, form feed and vertical tab, but not the ideographic space
		// U+3000; null and "" give "".
		Pattern compile = Pattern.compile("\\s*");
		Matcher matcher = compile.matcher(str);
		return matcher.replaceAll("");
	}

	/**
	 * 产生UUID字符串
	 *
	 * @return UUID字符串
	 */
	public static String genRandomStr() {
		// A random, version 4 UUID in its 36-character text form with hyphens.
		return UUID.randomUUID().toString();
	}

	/**
	 * 过滤特殊字符
	 * @param str
	 * @return
	 * @throws PatternSyntaxException
	 */
	public static String stringFilter(String str) throws PatternSyntaxException {
		// Every match of this character class is removed and the ends trimmed; the declared
		// PatternSyntaxException could only come from Pattern.compile.
		String regEx = "[^[A-Za-z0-9_\\u4e00-\\u9fa5]]"; // 清除掉特殊字符
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}

	/**
	 * GZIP压缩
	 *
	 * @param data
	 * @return byte[]
	 * @throws IOException
	 */
	public static byte[] compress(byte[] data) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(bos);
		gzip.write(data);
		// close() writes the gzip trailer, so it must come before toByteArray, or the output would
		// be cut short.
		gzip.close();
		byte[] ret = bos.toByteArray();
		return ret;
	}
	/**
	 * 压缩字符串
	 * @param str
	 * @return
	 */
	public static byte[] compressData(String str) {
		byte[] output = null;
		Deflater compresser = null;
		ByteArrayOutputStream bos = null;
		DeflaterOutputStream dos = null;
		try {
			bos = new ByteArrayOutputStream();
			compresser = new Deflater(6);
			// With no Deflater passed, DeflaterOutputStream makes its own and writes zlib-wrapped
			// data; compresser is only ended in the finally block.
			dos = new DeflaterOutputStream(bos);

			dos.write( str.getBytes() );
			// finish() flushes the remaining compressed bytes, so it must come before toByteArray.
			dos.finish();

			output = bos.toByteArray();
		} catch (Exception e) {
			ExceptionErrorCollectManager.getInstance().collectError(e);
			e.printStackTrace();
			output = null;
		} finally {

			try {
				dos.close();
			} catch (IOException e) {
				ExceptionErrorCollectManager.getInstance().collectError(e);
				e.printStackTrace();
			}
			compresser.end();
		}

		return output;
	}

	/**
	 * zlib压缩（UTF-8编码）
	 */
	public static byte[] zlibCompress(String _Str) throws Exception {
		// Output is zlib-wrapped deflate of the UTF-8 bytes, made in one deflate call into a
		// buffer of input length + 10 + 25 percent. 100 input bytes give a capacity of 100 + 10 +
		// 25 = 135. The copy at the end keeps only the bytes actually written.
		byte[] input = _Str.getBytes("UTF-8");
		System.out.println("input length " + input.length);
		int capacity = input.length + 10
				+ new Double(Math.ceil(input.length * 0.25f)).intValue();
		System.out.println(capacity);
		byte[] output = new byte[capacity];
		Deflater compresser = new Deflater();
		compresser.setInput(input);
		compresser.finish();
		int compressedDataLength = compresser.deflate(output);
		System.out.println("compressedDataLength " + compressedDataLength);
		compresser.end();
		return Arrays.copyOf(output, compressedDataLength);
	}
	/**
	 * zlib解压
	 */
	public static byte[] zlibInfCompress(byte[] input,String charsetName) throws Exception {
		// Inflates in 2014-byte chunks until the stream ends. charsetName is the
		// charset used only for the logged text.
		byte[] output = new byte[2014];
		Inflater decompresser = new Inflater();
		decompresser.setInput(input);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		while (!decompresser.finished()) {
			int resultLength = decompresser.inflate(output);
			// Inflate returns 0 when the input is cut short or needs a preset dictionary. Breaking
			// here stops the loop from spinning forever, and the bytes produced so far are
			// returned.
			if (resultLength == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
				break;
			}
			bos.write(output, 0, resultLength);
		}
		decompresser.end();
		byte[] result = bos.toByteArray();
		String str = new String(result, charsetName);
		System.out.println("str ogr " + str);
		return result;
	}

	/**
	 * GZIP压缩，结果以ISO-8859-1编码返回
	 *
	 * @param str
	 * @return
	 * @throws IOException
	 */
	public static String compress(String str) throws IOException {
		// Null or "" comes back unchanged. The gzip bytes are returned as an ISO-8859-1 string
		// because that charset maps each byte 0 to 255 to exactly one char, so uncompress can get
		// the same bytes back.
		if (str == null || str.length() == 0) {
			return str;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(str.getBytes());
		gzip.close();
		return out.toString("ISO-8859-1");
	}

	/**
	 * GZIP解压
	 *
	 * @param str
	 * @return
	 * @throws IOException
	 */
	public static String uncompress(String str) throws IOException{
		// The reverse of compress(String): it turns the string back into bytes through ISO-8859-1,
		// then gunzips them in 256-byte reads until read returns -1.
		if (str == null || str.length() == 0) {
			return str;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayInputStream in = new ByteArrayInputStream(str.getBytes("ISO-8859-1"));
		GZIPInputStream gunzip = new GZIPInputStream(in);
		byte[] buffer = new byte[256];
		int n;
		while ((n = gunzip.read(buffer)) >= 0) {
			out.write(buffer, 0, n);
		}
		// toString()使用平台默认编码
		return out.toString();
	}

	/**
	 * 判断字符串是否包含数字
	 * @param str
	 * @return
	 */
	public static boolean hasDigit(String str) {
		boolean flag = false;
		// matches() must cover the whole string, and '.' does not match line terminators, so
		// "a\n1" gives false. isContainNum uses find() and has no such limit.
		Pattern p = Pattern.compile(".*\\d+.*");
		Matcher m = p.matcher(str);
		if (m.matches()) {
			flag = true;
		}
		return flag;
	}
	/**
	 * 判断是否含有中文
	 * @param str
	 * @return
	 */
	public static boolean isContainChinese(String str) {

		// find() succeeds on the first character in the range; null input throws
		// NullPointerException.
		Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
		Matcher m = p.matcher(str);
		if (m.find()) {
			return true;
		}
		return false;
	}

	/**
	 * 判断是否含有英文
	 * @param str
	 * @return
	 */
	public static boolean isContainEnglish(String str) {

		// ASCII letters only; full-width or accented letters do not count.
		Pattern p = Pattern.compile("[a-zA-Z]");
		Matcher m = p.matcher(str);
		if (m.find()) {
			return true;
		}
		return false;
	}

	/**
	 * 判断是否含有数字
	 * @param str
	 * @return
	 */
	public static boolean isContainNum(String str) {

		// ASCII digits only; full-width digits do not count.
		Pattern p = Pattern.compile("[0-9]");
		Matcher m = p.matcher(str);
		if (m.find()) {
			return true;
		}
		return false;
	}

	/**
	 * 把byte[]数组转换为String类型
	 *
	 * @param arrB
	 * 需要转换的byte[]数组
	 * @return 转换后的String队形
	 */
	public static String byte2String(final byte[] arrB) {

		// 每个byte用两个字符才能表示，所以字符串的长度是数组长度的两倍
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < arrB.length; i++) {
			// Masking with 0xFF turns the signed byte into 0 to 255: -1 gives "ff". A single hex
			// digit is padded, so 10 gives "0a". Output is lowercase and can be read back by
			// String2byte.
			String strTemp = Integer.toHexString((arrB[i] & 0xFF));
			if (strTemp.length() == 1) {
				out.append("0" + strTemp);
			} else {
				out.append(strTemp);
			}
		}
		return out.toString();
	}

	/**
	 * 把String转换为byte
	 *
	 * @param str
	 * @return
	 */
	public static byte[] String2byte(final String str) {

		// Reads two hex digits per byte in either case: "ff" gives (byte) -1. The length must be
		// even, or the last substring runs past the end and throws.
		byte[] result = new byte[str.length() / 2];
		for (int i = 0, m = 0; i < str.length(); i = i + 2, m++) {
			String tempStr = str.substring(i, i + 2);
			result[m] = (byte)(Integer.parseInt(tempStr, 16));
		}
		return result;
	}

	// 整数部分的单位
	static String[] UNITS = {"", "十", "百", "千", "万","十万","百万","千万","亿","十亿","百亿","千亿","万亿",};
	// 数字
	static char[] DIGITS = {'零','一','二','三','四','五','六','七','八','九'};

	/**
	 * Spells an integer digit by digit with the unit for its position: 105 gives "一百零五". A run of
	 * zeros before a non-zero digit becomes one "零"; trailing zeros are dropped.
	 */
	public static String foematInteger(int values) {
		boolean groupHasDigit = false;
		// 转为字符数组
		char[] val = String.valueOf(values).toCharArray();
		int len = val.length;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < len; i++) {
			// 当前位数值
			int n = Integer.valueOf(val[i] + "");
			// 判断当前值是否0
			boolean isZero = (n == 0);
			// 根据当前位数取出单位
			int pos = (len - 1) - i;
			// pos % 4 picks the unit within a four-digit group: ones, tens, hundreds or thousands.
			String unit = UNITS[pos % 4];
			if (isZero) {
				// 连续的0在下一个非0数字前合成一个零,末尾的0不读
				if (len == 1) {
					sb.append(DIGITS[n]);
				}
			} else { // 直接组装值+单位
				// A zero is emitted only just before the next non-zero digit, which is what folds
				// a run of zeros into one: 10001 gives "一万零一".
				if (i > 0 && '0' == val[i - 1]) {
					sb.append(DIGITS[0]);
				}
				sb.append(DIGITS[n]);
				sb.append(unit);
				groupHasDigit = true;
			}
			// At the last digit of each four-digit group, the group unit from UNITS[pos] is added,
			// but only if that group held a non-zero digit. 120000 gives "一十二万", and 100000000
			// gives "一亿". A negative value throws, because '-' cannot be parsed as a digit.
			if (pos % 4 == 0) {
				if (pos > 0 && groupHasDigit) {
					sb.append(UNITS[pos]);
				}
				groupHasDigit = false;
			}

		}
		return sb.toString();
	}
	/**
	 * 小数汉化
	 *
	 * @return
	 */
	public static String formatDecimal(double largeIntegarNumber) {
		// Relies on Double.toString. Values written in exponent form, with magnitude at least 10^7
		// or below 10^-3, produce a part that Integer.valueOf cannot parse, so they throw.
		String [] largeNum2 = String.valueOf(largeIntegarNumber).split("\\.");
		// 取出 整数
		int leftNum = Integer.valueOf(largeNum2[0]);
		// 取出 小数
		int rightNum = Integer.valueOf(largeNum2[1]);
		StringBuilder leadingZeros = new StringBuilder();
		// Integer.valueOf("05") gives 5 and loses the leading zero, so one 零 is added for each
		// lost digit: 3.05 gives "三.零五".
		for (int i = String.valueOf(rightNum).length(); i < largeNum2[1].length(); i++) {
			leadingZeros.append(DIGITS[0]);
		}
		return foematInteger(leftNum) + "." + leadingZeros + formatFractionalPart(rightNum);
	}

	/**
	 * 小数汉化 小数部分
	 *
	 * @param values
	 * @return
	 */
	public static String formatFractionalPart(int values) {
		// Digits are read one by one with no units; 2.0 passes 0 here, giving "二.零".
		char[] val = String.valueOf(values).toCharArray();
		int len = val.length;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < len; i++) {
			// 当前位数值
			int n = Integer.valueOf(val[i] + "");
			sb.append(DIGITS[n]);
		}
		return sb.toString();
	}

	public static String apiSignature(final String requestMethod,
									  final String action, final String format,
									  final String userId,
									  final String signatureNonce, final String appVersion,
									  final String accessSecret,final long cookie, Map<String, String> params) throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException

	{
		// A null map is replaced; a non-null map is changed in place, and the six keys below
		// overwrite any caller entries with the same names.
		if(params == null) {
			params = new HashMap<String, String>();
		}
		// If any of the seven required strings is null or "", no signature is built and "" is
		// returned.
		if (requestMethod == null || "".equalsIgnoreCase(requestMethod)
				|| action == null || "".equalsIgnoreCase(action) || format == null
				|| "".equalsIgnoreCase(format) || userId == null
				|| "".equalsIgnoreCase(userId) || signatureNonce == null
				|| "".equalsIgnoreCase(signatureNonce) || appVersion == null
				|| "".equalsIgnoreCase(appVersion) || accessSecret == null
				|| "".equalsIgnoreCase(accessSecret)) {
			return "";
		} else {

			android.util.Log.d(TAG, " user_id = " + userId);
			params.put("user_id", userId);
			params.put("app_version", appVersion);
			params.put("platform_name", "APH");
			params.put("action", action);
			params.put("format", format);
			params.put("signature_nonce", signatureNonce);

			return signatureByHmacSHA1(requestMethod, accessSecret, params);
		}
	}

	/**
	 * 1、Query参数要按字母排序 2、参数用=连接，多个参数用&连接 3、对排序的参数中的每个k和v分别独立进行
	 * percentEncode 后再组合
	 *
	 * @param requestMethod
	 * @param accessSecret
	 * @param params
	 * @return
	 * @throws NoSuchAlgorithmException
	 * @throws UnsupportedEncodingException
	 * @throws InvalidKeyException
	 */
	public static String signatureByHmacSHA1(String requestMethod,
											 String accessSecret, final Map<String, String> params)
			throws NoSuchAlgorithmException, UnsupportedEncodingException,
			InvalidKeyException {
		Mac mac = null;
		SecretKeySpec spec = null;
		String tmpStr = null;
		try {

			// Keys are sorted in natural String order, which is case-sensitive, so "B" sorts
			// before "a".
			List<String> sortedKeys = new ArrayList<String>(params.keySet());
			Collections.sort(sortedKeys); // 排序

			StringBuilder pairs = new StringBuilder();

			for (String key : sortedKeys) {
				String value = params.get(key);
				pairs.append("&").append(percentEncode(key)).append("=")
						.append(percentEncode(value));
			}
			// With an empty map, pairs stays empty and substring(1) throws. apiSignature always
			// adds six keys first, so it never hits this.
			tmpStr = pairs.substring(1);// 拼接时，不需要最前面的 &

			// 拼接请求串signatureText
			StringBuilder stringToSign = new StringBuilder();
			// The pairs text is encoded once more as a whole. For GET with {a="x y", b="2"}, the
			// text to sign is "GET&%2F&a%3Dx%2520y%26b%3D2".
			stringToSign.append(StringUtils.percentEncode(requestMethod))
					.append("&")
					.append(StringUtils.percentEncode("/"))
					.append("&")
					.append(StringUtils.percentEncode(tmpStr));


			// The HMAC key is the UTF-8 bytes of the secret followed by "&".
			spec = new SecretKeySpec(
					(accessSecret + "&").getBytes("utf-8"),
					"http://www.w3.org/2000/09/xmldsig#hmac-sha1");
			mac = Mac.getInstance("HmacSHA1");
			mac.init(spec);

			byte[] bytes = mac.doFinal(stringToSign.toString().getBytes("utf-8"));
			// Base64 flag 0 is DEFAULT, which ends with a newline; trim removes it before '+', '/'
			// and '=' are percent-encoded.
			return StringUtils.percentEncode(
							Base64.encodeToString(bytes, 0).toString().trim()
					);
		} finally {
			tmpStr = null;
			spec = null;
			mac = null;
		}
	}

	public static String percentEncode(final String str)
			throws UnsupportedEncodingException {

		if (str == null){
			return null;
		}
		// Turns form encoding into RFC 3986 style: "a b*~" first becomes "a+b*%7E", then
		// "a%20b%2A~". Null input returns null.
		return URLEncoder.encode(str, "utf-8").replace("+", "%20")
				.replace("*", "%2A").replace("%7E", "~");
	}

	// 生成随机数的MD5作为nonce
	public static String genNonceStr() {
		// 16 random bytes are hashed, so the nonce is always 32 lowercase hex characters, or null
		// if MD5 is unavailable.
		SecureRandom random = new SecureRandom();
		byte[] seed = new byte[16];
		random.nextBytes(seed);
		return getMessageDigest(seed);
	}

	public final static String getMessageDigest(byte[] buffer) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(buffer);
			byte[] md = mdTemp.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// >>> binds tighter than &, so this is (byte0 >>> 4) & 0xf. The mask removes the
				// sign-extended bits: byte 0xAB gives 'a', then 'b'.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);

		} catch (Exception e) {
			ExceptionErrorCollectManager.getInstance().collectError(e);
			return null;
		}

	}



	/**
	 * 根据活动id获取活动页面的url 用于客户端打开活动h5页面
	 * @param activityUrl  后台给的不带任何参数的链接
	 * @param activityId   活动id
	 * @param startTime	   活动开始时间
	 * @param endTime 	   活动结束时间
	 * @param activityStatus  活动是否开始  1=活动开始、0=活动结束
	 * @return
	 */
	public static String  getActivityUrl(String  activityUrl,String activityId,long startTime, long  endTime, int activityStatus){
		int userId = UserInfoGlobal.getInstance().getUserId();
		String channelNo = AppUtil.getChannelNo(PumpkinManager.getInstance().mContext);
		String appVersion = AppUtil.getVersion(PumpkinManager.getInstance().mContext);
		String platform =  String.valueOf(PumpkinParameters.platform);
		String platformName = "APH";
		String deviceId =  UserInfoGlobal.getInstance().getmDeviceId();
		StringBuilder  stringBuilder = new StringBuilder();
		// Parameters follow the fixed order below. activityUrl must not already have a query,
		// since "?" is always added. Values are appended as they are, without URL encoding.
		stringBuilder.append(activityUrl).append("?")
				.append("channel=").append(channelNo).append("&")
				.append("user_id=").append(userId).append("&")
				.append("app_version=").append(appVersion).append("&")
				.append("platform=").append(platform).append("&")
				.append("platform_name=").append(platformName).append("&")
				.append("device_id=").append(deviceId).append("&")
				.append("activity_id=").append(activityId).append("&")
				.append("activity_start_time=").append(startTime).append("&")
				.append("activity_end_time=").append(endTime).append("&")
				.append("activity_status=").append(activityStatus);

		return  stringBuilder.toString();
	}

	/**
	 * 根据活动id获取webview请求头
	 * @param activityId   活动id
	 * @param startTime	   活动开始时间
	 * @param endTime 	   活动结束时间
	 * @param activityStatus  活动是否开始  1=活动开始、0=活动结束
	 * @return
	 */
	public static Map<String,String> getWebViewHeader(String activityId, long startTime, long endTime, int activityStatus){
		int userId = UserInfoGlobal.getInstance().getUserId();
		String channelNo = AppUtil.getChannelNo(PumpkinManager.getInstance().mContext);
		String appVersion = AppUtil.getVersion(PumpkinManager.getInstance().mContext);
		String platform = String.valueOf(PumpkinParameters.platform);
		String platformName = "APH";
		String deviceId =  UserInfoGlobal.getInstance().getmDeviceId();
		// Carries the same ten values under the same names as the query in getActivityUrl. A null
		// channel or device id is stored as null.
		Map<String, String> extraHeaders = new HashMap<>();
		extraHeaders.put("channel", channelNo);
		extraHeaders.put("user_id", String.valueOf(userId));
		extraHeaders.put("app_version", appVersion);
		extraHeaders.put("platform", platform);
		extraHeaders.put("platform_name", platformName);
		extraHeaders.put("device_id", deviceId);
		extraHeaders.put("activity_id",activityId);
		extraHeaders.put("activity_start_time",String.valueOf(startTime));
		extraHeaders.put("activity_end_time",String.valueOf(endTime));
		extraHeaders.put("activity_status",String.valueOf(activityStatus));
		return  extraHeaders;
	}


	public static String handleMore99Num(int msgNum){
		// 100 or more gives "99+", and 99 gives "99"; zero and negative values are returned as
		// numbers.
		if(msgNum>99){
			return "99+";
		}
		return String.valueOf(msgNum);
	}

	/**
	 * 私聊模块
	 * @param msgNum
	 * @return
	 */
	public static String handleContainsW(String msgNum){
		int startNum=1;
		// Null or "" gives "1". Text with "W" or "w" is returned unchanged. Anything else must
		// parse as an int, or NumberFormatException is thrown: "5" gives "6". The int addition
		// wraps, so "2147483647" gives "-2147483648".
		if(msgNum==null||msgNum.equals("")) {
			return String.valueOf(startNum);
		}else{
			if(msgNum.contains("W")||msgNum.contains("w")){
				return msgNum;
			}else{
				startNum+=Integer.parseInt(msgNum);
				return String.valueOf(startNum);
			}

		}

	}

	//当str==null时默认显示 0
	public static String returnZeroIfNull(String str) {

		// Only null is replaced; "" and "null" are returned unchanged.
		if(str==null) {
			return "0";
		}

		return str;
	}

	/**
	 * 判断字符是否为合法的XML字符（含 \0）
	 *
	 * @return true if char is a valid char
	 */
	private static boolean isValidChar(char c) {
		// Accepts NUL, tab, LF, CR, U+0020 to U+D7FF and U+E000 to U+FFFD. Other control
		// characters, the surrogate range and U+FFFE/U+FFFF are rejected.
		return ((c == (char) 0x0) ||
				(c == (char) 0x9) || // \t
				(c == (char) 0xA) || // \n
				(c == (char) 0xD) || // \r
				((c >= (char) 32) && (c <= (char) 0xD7FF)) ||
				((c >= (char) 0xE000) && (c <= (char) 0xFFFD)) ||
				(((int) c) >= 0x10000));
	}


	public static void main(String[] args) {
	}

}
