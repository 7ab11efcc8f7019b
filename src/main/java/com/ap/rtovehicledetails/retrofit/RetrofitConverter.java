/*
 * Lets Retrofit use String for both directions. A String argument is sent as-is with a JSON
 * content type, and a String result receives the whole response body as text. Returning null for
 * any other type makes Retrofit ask the next registered factory.
 */
package com.ap.rtovehicledetails.retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Sends a String as a JSON request body and reads every answer as plain text. Other types are
 * left to the next converter.
 */
public class RetrofitConverter extends Converter.Factory {
    /**
     * The media type set on every request body this factory builds.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Only exactly String.class matches. Parameterized or other types fall through.
        if (type != String.class)
            return null;
        return new Converter<ResponseBody, String>() {
            @Override
            public String convert(ResponseBody value) throws IOException {
                // string() reads the full body into memory and closes it.
                return value.string();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type != String.class)
            return null;
        return new Converter<String, RequestBody>() {
            @Override
            public RequestBody convert(String value) {
                // The text is not checked or reformatted. It only gets labelled as JSON.
                return RequestBody.create(JSON, value);
            }
        };
    }
}
