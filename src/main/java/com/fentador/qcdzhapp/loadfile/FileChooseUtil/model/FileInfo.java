/*
 * Parcelable holder for a chosen file's path, name and size, so that a list of them can travel in
 * an Intent extra; the Parcel constructor rebuilds it by reading fields back in exactly the order
 * writeToParcel writes them.
 */
package com.fentador.qcdzhapp.loadfile.FileChooseUtil.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选中的文件：路径、名称、大小
 */
public class FileInfo implements Parcelable {

    private String file_path;
    private String file_name;
    private long file_size;

    public FileInfo(String file_path, String file_name, long file_size) {
        this.file_path = file_path;
        this.file_name = file_name;
        this.file_size = file_size;
    }

    /**
     * The read order must stay two strings and then a long, matching writeToParcel; reordering
     * either side would put values into the wrong fields.
     */
    protected FileInfo(Parcel in) {
        file_path = in.readString();
        file_name = in.readString();
        file_size = in.readLong();
    }

    public String getFile_path() {
        return file_path;
    }

    public String getFile_name() {
        return file_name;
    }

    public long getFile_size() {
        return file_size;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(file_path);
        dest.writeString(file_name);
        dest.writeLong(file_size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel needs this static CREATOR to rebuild FileInfo objects, for example when the caller
     * reads the file_data_list extra.
     */
    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel in) {
            return new FileInfo(in);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };
}
