/*
 * Content provider for the current artwork, backed by the artwork table in MuzeiDatabase. Inserts
 * add a row through ArtworkSourceDao and notify observers of Artwork.CONTENT_URI. openFile reads
 * the newest row and opens its image file. Query, delete and update change nothing.
 */
package com.welrovan.auto.wallpaper.api;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.welrovan.auto.wallpaper.room.ArtworkSource;
import com.welrovan.auto.wallpaper.room.MuzeiDatabase;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves MuzeiContract.Artwork: an insert records the new current artwork and notifies its
 * observers; openFile opens the current artwork's image.
 */
public class ArtworkProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        // There is no setup; the database opens lazily the first time the DAO is used.
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The uri argument is not consulted; every insert goes to the one artwork table with just
        // the image URI and token.
        long id = MuzeiDatabase.getInstance(getContext()).artworkSourceDao().insertArtwork(
                values.getAsString(MuzeiContract.Artwork.IMAGE_URI), values.getAsString(MuzeiContract.Artwork.TOKEN));
        // Observers of CONTENT_URI hear of every new row, whichever uri the caller used.
        getContext().getContentResolver().notifyChange(MuzeiContract.Artwork.CONTENT_URI, null);
        return ContentUris.withAppendedId(MuzeiContract.Artwork.CONTENT_URI, id);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The uri and mode are ignored; the newest row is always the one opened.
        ArtworkSource source = MuzeiDatabase.getInstance(getContext()).artworkSourceDao().getCurrentArtworkSource();
        if (source == null || source.artwork.imageUri == null) {
            throw new FileNotFoundException("no current artwork");
        }
        // The path of the stored URI is opened as a local file, read-only whatever mode was asked
        // for.
        return ParcelFileDescriptor.open(new File(source.artwork.imageUri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Rows cannot be read through this provider; callers get a null cursor.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // The same item type is reported for every uri.
        return "vnd.android.cursor.item/vnd.welrovan.artwork";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing is ever removed, so the count reported is always 0.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
