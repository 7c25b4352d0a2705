package com.commonsware.cwac.provider;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the CWAC stream provider (no registry here serves it): serves asset files read-only
 * under content://&lt;authority&gt;/&lt;getUriPrefix()&gt;/&lt;name&gt;/&lt;file&gt;. Which asset folder a name
 * stands for comes from the provider's manifest entry: a meta-data item of that name, whose value
 * is the folder. Each running provider registers itself in providers under its authority.
 */
public class StreamProvider extends ContentProvider {
    public static final Map<String, SoftReference<StreamProvider>> providers = new ConcurrentHashMap<>();

    public final String prefix = UUID.randomUUID().toString();
    public Bundle folders;

    @Override
    public boolean onCreate() {
        try {
            ProviderInfo info = getContext().getPackageManager().getProviderInfo(
                    new ComponentName(getContext(), getClass()), PackageManager.GET_META_DATA);
            // Here the folders come straight from meta-data items. The CWAC provider reads them
            // from an XML paths resource named in its meta-data.
            folders = info.metaData != null ? info.metaData : new Bundle();
            providers.put(info.authority, new SoftReference<>(this));
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** the first path segment of this provider's URIs */
    public String getUriPrefix() {
        return prefix;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        String name = segments.size() > 1 && prefix.equals(segments.get(0)) ? segments.get(1) : "";
        int slash = name.indexOf('/');
        String folder = slash > 0 ? folders.getString(name.substring(0, slash)) : null;
        if (folder == null) {
            throw new FileNotFoundException(uri.toString());
        }
        try {
            return getContext().getAssets().openFd(folder + name.substring(slash));
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
    }

    @Override
    public String getType(Uri uri) {
        return URLConnection.guessContentTypeFromName(uri.getLastPathSegment());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A query always gives null here. The CWAC provider answers with a cursor holding the
        // file's display name and size, as OpenableColumns describes.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }
}
