/*
 * Plugs Gson parsing into Retrofit: one Gson instance is shared by every converter this factory
 * creates.
 */
package com.app.baseproduct.net.myretrofit;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Hands Retrofit a DecodeResponseBodyConverter for every answer type, parsing with Gson.
 */
public class DecodeConverterFactory extends Converter.Factory {
    private final Gson gson;

    private DecodeConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static DecodeConverterFactory create() {
        // create() is the only way to get a factory; each call builds a new Gson with default
        // settings.
        return new DecodeConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Looks up the adapter for the declared answer type, so a Call<Foo> gets Foo's adapter.
        return new DecodeResponseBodyConverter<>(gson.getAdapter(TypeToken.get(type)));
    }
}
