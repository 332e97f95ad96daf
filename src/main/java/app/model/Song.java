/*
 * Holds one media-store audio row as immutable fields and passes it between components as a
 * Parcelable. Identity is the id alone: two Song objects with the same id are equal even when
 * their other fields differ. The artwork URI is derived from the album id in the constructor and
 * is not written to the parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One audio row of the media store.
 */
public class Song implements Parcelable {

    /**
     * Returned where there is no song. Its ids are -1, so it matches no real row and equals only
     * songs whose id is also -1.
     */
    public static final Song EMPTY_SONG = new Song(-1, "", -1, -1, -1, "", -1, -1, "", -1, "");

    public final long id;
    public final String title;
    public final int track;
    public final int year;
    public final long duration;
    public final String data;
    public final long dateModified;
    public final long albumId;
    public final String albumName;
    public final long artistId;
    public final String artistName;
    public final String artworkKey;

    public Song(long id, String title, int track, int year, long duration, String data, long dateModified,
                long albumId, String albumName, long artistId, String artistName) {
        this.id = id;
        this.title = title;
        this.track = track;
        this.year = year;
        this.duration = duration;
        this.data = data;
        this.dateModified = dateModified;
        this.albumId = albumId;
        this.albumName = albumName;
        this.artistId = artistId;
        this.artistName = artistName;
        // For example, albumId 42 gives a URI ending in albumart/42. Because it is rebuilt here,
        // the parcel does not need to carry it.
        this.artworkKey = "content://media/external/audio/albumart/" + albumId;
    }

    protected Song(Parcel in) {
        // Eleven reads in the order writeToParcel writes; the constructor's parameter order
        // matches that order.
        this(in.readLong(), in.readString(), in.readInt(), in.readInt(), in.readLong(), in.readString(),
                in.readLong(), in.readLong(), in.readString(), in.readLong(), in.readString());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Song && ((Song) o).id == id;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, which keeps hashCode consistent with equals.
        return Long.hashCode(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeInt(track);
        dest.writeInt(year);
        dest.writeLong(duration);
        dest.writeString(data);
        dest.writeLong(dateModified);
        dest.writeLong(albumId);
        dest.writeString(albumName);
        dest.writeLong(artistId);
        dest.writeString(artistName);
    }

    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };
}
