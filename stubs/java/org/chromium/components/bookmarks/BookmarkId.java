// Stand-in for Chromium (host program): the id of a bookmark node (the fork passes it in intents, so it is Parcelable).
package org.chromium.components.bookmarks;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Identifies a bookmark by numeric id and type, and equality and hashing use both. A parcel
 * carries the id and then the type, and they are read back in the same order.
 */
public class BookmarkId implements Parcelable {
    private final long mId;
    private final int mType;

    public BookmarkId(long id, int type) {
        mId = id;
        mType = type;
    }

    public long getId() {
        return mId;
    }

    public int getType() {
        return mType;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BookmarkId && ((BookmarkId) o).mId == mId && ((BookmarkId) o).mType == mType;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mId) * 31 + mType;
    }

    @Override
    public String toString() {
        return (mType == BookmarkType.READING_LIST ? "r" : "") + mId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeInt(mType);
    }

    public static final Creator<BookmarkId> CREATOR = new Creator<BookmarkId>() {
        @Override
        public BookmarkId createFromParcel(Parcel in) {
            return new BookmarkId(in.readLong(), in.readInt());
        }

        @Override
        public BookmarkId[] newArray(int size) {
            return new BookmarkId[size];
        }
    };
}
