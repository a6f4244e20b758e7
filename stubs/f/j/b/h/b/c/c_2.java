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

    /** The callers' constructor; only name, path, source and size are ever read, the other details are not kept. */
    public c_2(String name, String path, Object uri, long time, int width, int height, long size, long duration,
               String type) {
        this.c = name;
        this.p = path;
        this.d = uri != null ? uri : path;
        this.k1 = size;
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
        dest.writeLong(k1);
    }

    public static final Creator<c_2> CREATOR = new Creator<c_2>() {
        @Override
        public c_2 createFromParcel(Parcel in) {
            return new c_2(in.readString(), in.readString(), in.readValue(c_2.class.getClassLoader()), 0L, 0, 0,
                    in.readLong(), 0L, null);
        }

        @Override
        public c_2[] newArray(int size) {
            return new c_2[size];
        }
    };
}
