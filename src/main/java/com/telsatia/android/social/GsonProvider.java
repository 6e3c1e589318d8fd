package com.telsatia.android.social;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class GsonProvider {

    /**
     * The Gson of every request and of the preferences. The server writes enum values in its own
     * case (a frame's type comes as "vote"), so enums are read ignoring case and written by name.
     */
    public static Gson createGson() {
        return new GsonBuilder().registerTypeAdapterFactory(new EnumAdapterFactory()).create();
    }

    private static class EnumAdapterFactory implements TypeAdapterFactory {

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            final Class<? super T> enumClass = type.getRawType();
            if (!enumClass.isEnum()) {
                return null;
            }
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    out.value(value == null ? null : ((Enum<?>) value).name());
                }

                @Override
                @SuppressWarnings("unchecked")
                public T read(JsonReader in) throws IOException {
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    String name = in.nextString();
                    for (Object constant : enumClass.getEnumConstants()) {
                        if (((Enum<?>) constant).name().equalsIgnoreCase(name)) {
                            return (T) constant;
                        }
                    }
                    // an unknown value reads as null, as plain Gson does
                    return null;
                }
            };
        }
    }
}
