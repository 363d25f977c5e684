/*
 * Gson deserializer that rebuilds a Uri from the string form of a JSON element.
 */
package com.eltatix.eltatix.utils;

import android.net.Uri;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Reads a Uri written by UriSerializer.
 */
public class UriDeserializer implements JsonDeserializer<Uri> {
    @Override
    public Uri deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Uri.parse checks nothing, so any string becomes a Uri, while an object element makes
        // getAsString throw.
        return Uri.parse(json.getAsString());
    }
}
