// Stand-in for the unserved photo picker library: the picked photo/video model (callers' name
// f.j.b.h.b.c.c_2). Short field names are the ones the callers read.
package f.j.b.h.b.c;

import android.os.Parcel;
import android.os.Parcelable;

public class c_2 implements Parcelable {

    /** File name. */
    public String c;
    /** Source to load: the content Uri, or the path when there is none. */
    public Object d;
    /** File path. */
    public String p;
    /** File size in bytes; 0 when unknown. */
    public long k1;
    public long time;
    public int width;
    public int height;
    public long duration;
    public String type;

    public c_2(String name, String path, Object uri, long time, int width, int height, long size, long duration,
               String type) {
        this.c = name;
        this.p = path;
        this.d = uri != null ? uri : path;
        this.time = time;
        this.width = width;
        this.height = height;
        this.k1 = size;
        this.duration = duration;
        this.type = type;
    }

    /** The file path. */
    public String a() {
        return p;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(c);
        dest.writeString(p);
        dest.writeValue(d);
        dest.writeLong(time);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(k1);
        dest.writeLong(duration);
        dest.writeString(type);
    }

    public static final Creator<c_2> CREATOR = new Creator<c_2>() {
        @Override
        public c_2 createFromParcel(Parcel in) {
            return new c_2(in.readString(), in.readString(), in.readValue(c_2.class.getClassLoader()), in.readLong(),
                    in.readInt(), in.readInt(), in.readLong(), in.readLong(), in.readString());
        }

        @Override
        public c_2[] newArray(int size) {
            return new c_2[size];
        }
    };
}
