/*
 * Wraps fastjson's JSON class to parse JSON text into strings, beans, bean lists or lists of maps,
 * and to serialize objects back to JSON text. Parse errors pass straight to the caller.
 */
package com.belrafen.vcinemalibrary.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

public class FastJsonUtils {

	public static List<String> getStringList(String json) throws Exception {
		return JSON.parseArray(json, String.class);
	}

	public static <T> T getSingleBean(String jsonBeanString, Class<T> clas) throws Exception {
		return JSON.parseObject(jsonBeanString, clas);
	}

	public static <T> List<T> getBeanList(String jsonString, Class<T> clas) throws Exception {
		return JSON.parseArray(jsonString, clas);
	}
	
	public static List<Map<String, Object>> getBeanMapList(String jsonArrayString) throws Exception {
		// The anonymous TypeReference subclass keeps the full generic type List<Map<String,
		// Object>> at run time, which a plain Class argument cannot express.
		return JSON.parseObject(jsonArrayString, new TypeReference<List<Map<String, Object>>>(){});
	}
	
	public static String toJSONString(Object object) throws Exception {
		return JSON.toJSONString(object);
	}
}
