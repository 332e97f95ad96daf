// Stand-in for the Android media store (which Robolectric lacks): a ContentProvider for the "media" authority over SQLite rows.
package stub.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.Locale;

/**
 * Serves audio media (content://media/<volume>/audio/media[/id]), genres (.../audio/genres[/id])
 * genre members (.../audio/genres/<id>/members) and playlist members (.../audio/playlists/<id>/members,
 * query and insert: audio_id, play_order). Rows come in through insert(); an audio row
 * without album_id/artist_id gets one per album/artist name. The database lives in memory, one per provider instance.
 */
public class MediaStoreProvider extends ContentProvider {

    private static final int AUDIO = 1;
    private static final int AUDIO_ID = 2;
    private static final int GENRES = 3;
    private static final int GENRE_ID = 4;
    private static final int MEMBERS = 5;
    private static final int PLAYLIST_MEMBERS = 6;

    private static final String MEMBERS_TABLES =
            "audio JOIN audio_genres_map ON audio._id = audio_genres_map.audio_id";
    private static final String PLAYLIST_TABLES =
            "audio JOIN audio_playlists_map ON audio._id = audio_playlists_map.audio_id";

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // Any volume name matches here and every volume shares one set of tables, whereas the real
        // media store keeps the internal and external volumes apart.
        matcher.addURI(MediaStore.AUTHORITY, "*/audio/media", AUDIO);
        matcher.addURI(MediaStore.AUTHORITY, "*/audio/media/#", AUDIO_ID);
        matcher.addURI(MediaStore.AUTHORITY, "*/audio/genres", GENRES);
        matcher.addURI(MediaStore.AUTHORITY, "*/audio/genres/#", GENRE_ID);
        matcher.addURI(MediaStore.AUTHORITY, "*/audio/genres/#/members", MEMBERS);
        matcher.addURI(MediaStore.AUTHORITY, "*/audio/playlists/#/members", PLAYLIST_MEMBERS);
        helper = new Helper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        switch (matcher.match(uri)) {
            case AUDIO:
            case MEMBERS:
                return MediaStore.Audio.Media.CONTENT_TYPE;
            case AUDIO_ID:
                return MediaStore.Audio.Media.ENTRY_CONTENT_TYPE;
            case GENRES:
                return MediaStore.Audio.Genres.CONTENT_TYPE;
            case GENRE_ID:
                return MediaStore.Audio.Genres.ENTRY_CONTENT_TYPE;
            default:
                return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        String idArg = null;
        switch (matcher.match(uri)) {
            case AUDIO:
                builder.setTables("audio");
                break;
            case AUDIO_ID:
                builder.setTables("audio");
                builder.appendWhere("_id=?");
                idArg = uri.getLastPathSegment();
                break;
            case GENRES:
                builder.setTables("genres");
                break;
            case GENRE_ID:
                builder.setTables("genres");
                builder.appendWhere("_id=?");
                idArg = uri.getLastPathSegment();
                break;
            case MEMBERS:
                builder.setTables(MEMBERS_TABLES);
                builder.appendWhere("audio_genres_map.genre_id=?");
                idArg = uri.getPathSegments().get(3);
                break;
            case PLAYLIST_MEMBERS:
                builder.setTables(PLAYLIST_TABLES);
                builder.appendWhere("audio_playlists_map.playlist_id=?");
                idArg = uri.getPathSegments().get(3);
                break;
            // URIs outside the six patterns, such as the playlist list itself, albums or artists,
            // throw here; the real media store serves those.
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        Cursor cursor = builder.query(helper.getReadableDatabase(), projection, selection,
                withFirst(idArg, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues row = new ContentValues(values);
        long id;
        switch (matcher.match(uri)) {
            case AUDIO:
                fillAudio(db, row);
                id = db.insertOrThrow("audio", null, row);
                break;
            case GENRES:
                id = db.insertOrThrow("genres", null, row);
                break;
            case MEMBERS:
                id = addMember(db, Long.parseLong(uri.getPathSegments().get(3)),
                        row.getAsLong(MediaStore.Audio.Genres.Members.AUDIO_ID));
                break;
            case PLAYLIST_MEMBERS:
                row.put("playlist_id", Long.parseLong(uri.getPathSegments().get(3)));
                id = db.insertOrThrow("audio_playlists_map", null, row);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        changed(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count;
        switch (matcher.match(uri)) {
            case AUDIO:
                count = db.delete("audio", selection, selectionArgs);
                break;
            case AUDIO_ID:
                count = db.delete("audio", and("_id=?", selection), withFirst(uri.getLastPathSegment(), selectionArgs));
                break;
            case GENRES:
                count = db.delete("genres", selection, selectionArgs);
                break;
            case GENRE_ID:
                count = db.delete("genres", and("_id=?", selection), withFirst(uri.getLastPathSegment(), selectionArgs));
                break;
            case MEMBERS:
                count = db.delete("audio_genres_map", and("genre_id=?", selection),
                        withFirst(uri.getPathSegments().get(3), selectionArgs));
                break;
            // Playlist members cannot be deleted or updated here, since those URIs throw, whereas
            // the real media store supports both.
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Only genre links to removed audio or genres are swept; playlist rows that name deleted
        // audio stay, while the real media store drops those too.
        db.execSQL("DELETE FROM audio_genres_map WHERE audio_id NOT IN (SELECT _id FROM audio)"
                + " OR genre_id NOT IN (SELECT _id FROM genres)");
        changed(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues row = new ContentValues(values);
        int count;
        switch (matcher.match(uri)) {
            case AUDIO:
                fillKeys(row);
                count = db.update("audio", row, selection, selectionArgs);
                break;
            case AUDIO_ID:
                fillKeys(row);
                count = db.update("audio", row, and("_id=?", selection), withFirst(uri.getLastPathSegment(), selectionArgs));
                break;
            case GENRES:
                count = db.update("genres", row, selection, selectionArgs);
                break;
            case GENRE_ID:
                count = db.update("genres", row, and("_id=?", selection), withFirst(uri.getLastPathSegment(), selectionArgs));
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        changed(uri);
        return count;
    }

    private void changed(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    /** Fills what the media scanner would: keys, album and artist ids, dates, is_music. */
    private static void fillAudio(SQLiteDatabase db, ContentValues row) {
        long now = System.currentTimeMillis() / 1000;
        String data = row.getAsString(MediaStore.Audio.AudioColumns.DATA);
        if (!row.containsKey(MediaStore.Audio.AudioColumns.TITLE) && data != null) {
            String name = new File(data).getName();
            row.put(MediaStore.Audio.AudioColumns.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        }
        if (!row.containsKey(MediaStore.Audio.AudioColumns.ALBUM_ID)) {
            // Albums are told apart by name alone here, so same-named albums by different artists
            // share one album_id; the real media store keeps them apart.
            row.put(MediaStore.Audio.AudioColumns.ALBUM_ID,
                    nameId(db, "album_ids", row.getAsString(MediaStore.Audio.AudioColumns.ALBUM)));
        }
        if (!row.containsKey(MediaStore.Audio.AudioColumns.ARTIST_ID)) {
            row.put(MediaStore.Audio.AudioColumns.ARTIST_ID,
                    nameId(db, "artist_ids", row.getAsString(MediaStore.Audio.AudioColumns.ARTIST)));
        }
        if (!row.containsKey(MediaStore.Audio.AudioColumns.DATE_ADDED)) {
            row.put(MediaStore.Audio.AudioColumns.DATE_ADDED, now);
        }
        if (!row.containsKey(MediaStore.Audio.AudioColumns.DATE_MODIFIED)) {
            File file = data == null ? null : new File(data);
            row.put(MediaStore.Audio.AudioColumns.DATE_MODIFIED,
                    file != null && file.exists() ? file.lastModified() / 1000 : now);
        }
        fillKeys(row);
    }

    private static void fillKeys(ContentValues row) {
        key(row, MediaStore.Audio.AudioColumns.TITLE, "title_key");
        key(row, MediaStore.Audio.AudioColumns.ALBUM, "album_key");
        key(row, MediaStore.Audio.AudioColumns.ARTIST, "artist_key");
    }

    private static void key(ContentValues row, String column, String keyColumn) {
        if (row.containsKey(column) && !row.containsKey(keyColumn)) {
            String value = row.getAsString(column);
            // Keys here are only the trimmed lowercase text; the real media store builds collation
            // keys that also drop leading articles and punctuation, so sorting can differ.
            row.put(keyColumn, value == null ? null : value.trim().toLowerCase(Locale.ROOT));
        }
    }

    /** The id kept for a name in an id table, made on first use. */
    private static long nameId(SQLiteDatabase db, String table, String name) {
        String value = name == null ? "" : name;
        try (Cursor cursor = db.query(table, new String[]{"_id"}, "name=?", new String[]{value}, null, null, null)) {
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        ContentValues values = new ContentValues();
        values.put("name", value);
        return db.insertOrThrow(table, null, values);
    }

    private static long addMember(SQLiteDatabase db, long genreId, long audioId) {
        ContentValues values = new ContentValues();
        values.put("genre_id", genreId);
        values.put("audio_id", audioId);
        db.insertWithOnConflict("audio_genres_map", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        return audioId;
    }

    private static String and(String first, String selection) {
        return selection == null || selection.isEmpty() ? first : first + " AND (" + selection + ")";
    }

    private static String[] withFirst(String first, String[] args) {
        if (first == null) {
            return args;
        }
        String[] all = new String[(args == null ? 0 : args.length) + 1];
        all[0] = first;
        if (args != null) {
            System.arraycopy(args, 0, all, 1, args.length);
        }
        return all;
    }

    private static final class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, null, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                    + " title_key TEXT, track INTEGER DEFAULT 0, year INTEGER DEFAULT 0, duration INTEGER DEFAULT 0,"
                    + " date_added INTEGER, date_modified INTEGER, album_id INTEGER, album TEXT, album_key TEXT,"
                    + " artist_id INTEGER, artist TEXT, artist_key TEXT, genre TEXT, is_music INTEGER DEFAULT 1)");
            db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)");
            db.execSQL("CREATE TABLE audio_genres_map (audio_id INTEGER, genre_id INTEGER, UNIQUE (audio_id, genre_id))");
            db.execSQL("CREATE TABLE audio_playlists_map (_id INTEGER PRIMARY KEY AUTOINCREMENT, playlist_id INTEGER,"
                    + " audio_id INTEGER, play_order INTEGER DEFAULT 0)");
            db.execSQL("CREATE TABLE album_ids (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)");
            db.execSQL("CREATE TABLE artist_ids (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
