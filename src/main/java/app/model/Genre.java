/*
 * An immutable genre value that can be passed in a Parcel. Its Parcel constructor and
 * writeToParcel keep the same field order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A media-store genre with the number of its songs.
 */
public class Genre implements Parcelable {

    public final long id;
    public final String name;
    public final int songCount;

    public Genre(long id, String name, int songCount) {
        this.id = id;
        this.name = name;
        this.songCount = songCount;
    }

    protected Genre(Parcel in) {
        // Reads the id, name and count in the order writeToParcel writes them; changing only one
        // of the two orders would mix up the fields.
        this(in.readLong(), in.readString(), in.readInt());
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(songCount);
    }

    public static final Creator<Genre> CREATOR = new Creator<Genre>() {
        @Override
        public Genre createFromParcel(Parcel in) {
            return new Genre(in);
        }

        @Override
        public Genre[] newArray(int size) {
            return new Genre[size];
        }
    };
}
