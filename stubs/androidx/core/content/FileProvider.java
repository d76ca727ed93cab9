// Stand-in for androidx.core's FileProvider: content:// Uris for files under the roots of the provider's paths xml.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;

import unnamed.RootPathMapping;

/**
 * Only files-path and external-path become roots here. The androidx FileProvider also maps
 * cache-path, external-files-path, external-cache-path and other tags, which this stub skips.
 */
public class FileProvider extends ContentProvider {
    /** Reads the roots (name -> canonical dir) of the provider with this authority. */
    public static RootPathMapping getPathStrategy(Context context, String authority, int resourceId) {
        try {
            return parsePathStrategy(context, authority);
        } catch (Exception e) {
            throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS meta-data", e);
        }
    }

    private static RootPathMapping parsePathStrategy(Context context, String authority) throws Exception {
        RootPathMapping strategy = new RootPathMapping(authority);
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null) {
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        }
        XmlResourceParser in = context.getResources().getXml(info.metaData.getInt("android.support.FILE_PROVIDER_PATHS"));
        int type;
        while ((type = in.next()) != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) continue;
            String tag = in.getName();
            File target = null;
            if ("files-path".equals(tag)) {
                target = context.getFilesDir();
            } else if ("external-path".equals(tag)) {
                target = Environment.getExternalStorageDirectory();
            }
            if (target != null) {
                String path = in.getAttributeValue(null, "path");
                strategy.roots.put(in.getAttributeValue(null, "name"),
                        (path != null ? new File(target, path) : target).getCanonicalFile());
            }
        }
        return strategy;
    }

    public static String removeTrailingSlash(String path) {
        return path.length() > 0 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        String path = uri.getPath();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        String mime = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1));
        return mime != null ? mime : "application/octet-stream";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // This stub always returns null. The androidx FileProvider instead answers with a cursor
        // holding the file's display name and size.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // No file is removed and the result is always 0. The androidx FileProvider deletes the
        // file and reports 1 when that succeeds.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
