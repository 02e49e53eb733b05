/*
 * Pairs a Baidu LatLng with float copies of its coordinates, an index, an angle and an optional
 * address, and implements Parcelable so the point can be sent through Android Bundles and Intents.
 * convertFromGps returns a new point converted from GPS coordinates by Baidu's CoordinateConverter
 * and leaves this one unchanged.
 */
package com.fennovel.hddparent.baidu.byo;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

public class MyLatLng implements Parcelable {

    public LatLng mLatLng;

    /**
     * Float copies keep about seven significant digits; for example, 39.9151234567 is stored as
     * roughly 39.915123, while mLatLng keeps the full double.
     */
    public float latitude;
    public float longitude;

    public int trackIndex;//索引
    public int angle;//角度

    public String address;

    public MyLatLng(double latitude, double longitude) {
        mLatLng = new LatLng(latitude, longitude);
        this.latitude = (float) mLatLng.latitude;
        this.longitude = (float) mLatLng.longitude;
    }

    public MyLatLng(LatLng latLng) {
        // latLng must be non-null; its values are copied into a new LatLng rather than keeping the
        // given object.
        this(latLng.latitude, latLng.longitude);
    }

    public MyLatLng convertFromGps() {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(mLatLng);
        LatLng desLatLng = converter.convert();

        // Only the coordinates carry over, so trackIndex, angle and address come back as 0, 0 and
        // null.
        return new MyLatLng(desLatLng.latitude, desLatLng.longitude);
    }

    @Override
    public String toString() {
        return "MyLatLng{" +
                "mLatLng=" + mLatLng +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", trackIndex=" + trackIndex +
                ", address='" + address + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order must match the read order in the Parcel constructor; a new field has to
        // be added at the same position in both places.
        dest.writeParcelable(mLatLng, flags);

        dest.writeFloat(latitude);
        dest.writeFloat(longitude);

        dest.writeInt(trackIndex);

        dest.writeInt(angle);

        dest.writeString(address);
    }

    public MyLatLng(Parcel in) {
        // The floats are read back exactly as they were written, not recomputed from mLatLng.
        mLatLng = in.readParcelable(LatLng.class.getClassLoader());

        latitude = in.readFloat();
        longitude = in.readFloat();

        trackIndex = in.readInt();

        angle = in.readInt();

        address = in.readString();
    }
    public static final Creator<MyLatLng> CREATOR = new Creator<MyLatLng>() {
        @Override
        public MyLatLng createFromParcel(Parcel in) {
            return new MyLatLng(in);
        }

        @Override
        public MyLatLng[] newArray(int size) {
            return new MyLatLng[size];
        }
    };
}
