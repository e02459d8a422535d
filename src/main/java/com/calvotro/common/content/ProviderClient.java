package com.calvotro.common.content;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

/**
 * Calls a method of the content provider behind an authority URI.
 */
public class ProviderClient {
    private final ContentResolver resolver;
    private final Uri uri;

    public ProviderClient(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }

    /** The provider's answer, or null when the provider is missing or refuses. */
    public Bundle call(String method, String arg, Bundle extras, Bundle fallback) {
        try {
            Bundle result = resolver.call(uri, method, arg, extras);
            return result != null ? result : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
