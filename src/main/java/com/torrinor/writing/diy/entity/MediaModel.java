/*
 * Immutable media entry passed between activities as a Parcelable extra. writeToParcel and
 * createFromParcel must keep the same field order: path, then duration.
 */
package com.torrinor.writing.diy.entity;

import android.os.Parcel;
import android.os.Parcelable;

// 媒体库中的一个文件：路径和时长（毫秒）
public class MediaModel implements Parcelable {
    private final String path;
    /**
     * Shown in the picker through ImageRepository.formatTime as m:ss.
     */
    private final long durationV;

    public MediaModel(String path, long durationV) {
        this.path = path;
        this.durationV = durationV;
    }

    public String getPath() {
        return path;
    }

    public long getDurationV() {
        return durationV;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(durationV);
    }

    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            // Reads in the order written, string first and then long; swapping them would misread
            // the parcel.
            return new MediaModel(in.readString(), in.readLong());
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
}
