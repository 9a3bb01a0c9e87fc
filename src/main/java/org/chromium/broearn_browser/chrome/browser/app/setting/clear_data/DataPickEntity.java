/*
 * Value object for one clearing time range: a period number, its display title and whether it is
 * the chosen row. It is parcelable so the clear-data screen and the range picker can pass it
 * through intent extras.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.clear_data;

import android.os.Parcel;
import android.os.Parcelable;

public class DataPickEntity implements Parcelable {

    private String mTitle;
    private int mTimePeriod;
    private boolean mIsChoose;

    public DataPickEntity(int timePeriod, String title, boolean isChoose) {
        this.mTitle = title;
        this.mIsChoose = isChoose;
        this.mTimePeriod = timePeriod;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: title, chosen flag as a byte,
     * then period. Changing one side without the other mixes the fields up.
     */
    protected DataPickEntity(Parcel in) {
        mTitle = in.readString();
        mIsChoose = in.readByte() != 0;
        mTimePeriod = in.readInt();
    }

    public String getTitle() {
        return mTitle;
    }

    public int getTimePeriod() {
        return mTimePeriod;
    }

    public void setTimePeriod(int timePeriod) {
        this.mTimePeriod = timePeriod;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public boolean isChoose() {
        return mIsChoose;
    }

    public void setChoose(boolean choose) {
        this.mIsChoose = choose;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        // The flag is stored as byte 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte((byte) (mIsChoose ? 1 : 0));
        dest.writeInt(mTimePeriod);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * getParcelableExtra uses this to rebuild instances on the receiving side.
     */
    public static final Creator<DataPickEntity> CREATOR = new Creator<DataPickEntity>() {
        @Override
        public DataPickEntity createFromParcel(Parcel in) {
            return new DataPickEntity(in);
        }

        @Override
        public DataPickEntity[] newArray(int size) {
            return new DataPickEntity[size];
        }
    };
}
