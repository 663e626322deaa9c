/*
 * Turns a response body into T with the given Gson TypeAdapter, first inspecting error_code in the
 * JSON. The raw text is decoded as received when the code is 0 or 99999, when content is missing
 * or not an empty string, or when reading the tree fails. For any other code, an empty-string
 * content field is removed before decoding.
 */
package com.belrafen.vcinemalibrary.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.belrafen.vcinemalibrary.utils.Log;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * @实现内容 响应体转换器
 */
public class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private static final String TAG = "ResponseBodyConverter";
    private final TypeAdapter<T> typeAdapter;
    private final Gson gson;

    ResponseBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
        this.gson = gson;
        this.typeAdapter = typeAdapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        T result = null;
        // string() reads the whole body at once, so the same text can be parsed as a tree and then
        // again by the adapter.
        String response = value.string();
        try {
            JsonParser jsonParser = new JsonParser();
            // A body that is not a JSON object, such as an array, throws here and is decoded as-is
            // by the outer catch.
            JsonObject json = jsonParser.parse(response).getAsJsonObject();
            // A missing error_code makes get return null and this call throw, which ends in the
            // outer catch. A numeric code such as 1001 reads as "1001".
            String errorCode = json.get("error_code").getAsString();
            if (errorCode == null) { //返回码没有解析到时，直接解析整个json串
                result = typeAdapter.fromJson(response);
            } else if (errorCode.equals("0") || errorCode.equals("99999")) { //返回码等于0和99999都直接去解析
                result = typeAdapter.fromJson(response);
            } else { //content为空字符串的时候，把整个content移除掉，避免解析不成功
                JsonElement jsonElement = json.get("content");
                if (jsonElement == null) { //content不存在时，直接解析
                    result = typeAdapter.fromJson(response);
                } else {
                    try {
                        // When content is an object or array, getAsString throws and the inner
                        // catch decodes the original text.
                        if (TextUtils.isEmpty(jsonElement.getAsString())) { //content存在，但是返回的是个字符串，并且为空，移除掉该节点再解析
                            Log.d(TAG, "移除content = ");
                            json.remove("content");
                            // Example: {"error_code":"1001","content":""} is re-serialized as
                            // {"error_code":"1001"} and decoded from that.
                            String finalJson = gson.toJson(json);
                            Log.d(TAG, "处理content之后json = " + finalJson);
                            result = typeAdapter.fromJson(finalJson);
                        } else { //content不為空，直接解析
                            result = typeAdapter.fromJson(response);
                        }
                    } catch (Exception e) {
                        result = typeAdapter.fromJson(response);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure the adapter throws here reaches Retrofit's caller.
            result = typeAdapter.fromJson(response);
        } finally {
            // The body is closed whichever branch ran, once its text has been read.
            value.close();
        }
        return result;
    }
}
