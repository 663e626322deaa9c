/*
 * Supplies Retrofit with Gson-based converters for request and response bodies. For each body type
 * Retrofit asks about, the factory looks up a Gson TypeAdapter and wraps it, together with the
 * held Gson instance, in a ResponseBodyConverter or RequestBodyConverter. The annotations Retrofit
 * passes in are never consulted, so this factory claims every body type it is asked about.
 * Instances come only from the two create methods.
 */
package com.belrafen.vcinemalibrary.request;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 自定义转换类
 */
public class CustomConverterFactory extends Converter.Factory{

    public static CustomConverterFactory create() {
        // Builds a factory around a Gson with default settings.
        return create(new Gson());
    }


    @SuppressWarnings("ConstantConditions") // Guarding public API nullability.
    public static CustomConverterFactory create(Gson gson) {
        return new CustomConverterFactory(gson);
    }

    private final Gson gson;

    private CustomConverterFactory(Gson gson) {
        // Fails when the factory is built, so a null Gson shows up here rather than on the first
        // request or response.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    /**
     * 用来解析服务器给你的数据
     * @param type
     * @param annotations
     * @param retrofit
     * @return
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // Never returns null, so when this factory is registered before others, Retrofit does not
        // ask later converter factories for response body types.
        return new ResponseBodyConverter<>(gson, adapter);
    }

    /**
     * 解析请求参数
     * @param type
     * @param parameterAnnotations
     * @param methodAnnotations
     * @param retrofit
     * @return
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The request side likewise always returns a converter, so body parameters of any type are
        // serialized through this Gson.
        return new RequestBodyConverter<>(gson, adapter);
    }
}
