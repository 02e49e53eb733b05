/*
 * Carries one record of sixteen strings, one int and six doubles, including three
 * latitude/longitude pairs, and lets Android pass it between components through a Parcel.
 * writeToParcel writes all twenty-three values in a fixed order. CREATOR rebuilds an object by
 * handing the Parcel to the constructor, which reads the values back in that same order. The
 * fields are public and also have getters and setters, so direct writes and setter calls change
 * the same state, and that state is what gets parceled.
 */
package com.fennovel.hddparent.pages.entity.baojing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The only declared constructor takes a Parcel, so Java adds no no-argument constructor to this
 * class.
 */
public class BJBean implements Parcelable {

    public String id;
    public String imei;
    public String content;
    public int status;
    public String userId;
    public String createTime;
    public String updateTime;
    public String teacherPhone;
    public String posType;
    public String acc;
    public String direction;
    public String gpsSpeed;
    public String gpsTime;
    public String otherPosTime;
    public double latitude;
    public double longitude;
    public String studentName;
    public double bdLat;
    public double bdLng;
    public double ggLat;
    public double ggLng;
    public String addr;
    public String userName;

    /**
     * A Parcel stores values by position, not by name, so each read here must match the write at
     * the same position in writeToParcel in both order and type. A field whose read is added
     * without a matching write, or the reverse, makes every later value come from the wrong slot.
     */
    public BJBean(Parcel in) {
        id = in.readString();
        imei = in.readString();
        content = in.readString();
        status = in.readInt();
        userId = in.readString();
        createTime = in.readString();
        updateTime = in.readString();
        teacherPhone = in.readString();
        posType = in.readString();
        acc = in.readString();
        direction = in.readString();
        gpsSpeed = in.readString();
        gpsTime = in.readString();
        otherPosTime = in.readString();
        // These are read with readDouble to match the writeDouble calls for the same fields;
        // reading them any other way would misalign everything after them.
        latitude = in.readDouble();
        longitude = in.readDouble();
        studentName = in.readString();
        bdLat = in.readDouble();
        bdLng = in.readDouble();
        ggLat = in.readDouble();
        ggLng = in.readDouble();
        addr = in.readString();
        userName = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR when it unparcels a BJBean.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * requested size whose elements are all null.
     */
    public static final Creator<BJBean> CREATOR = new Creator<BJBean>() {
        @Override
        public BJBean createFromParcel(Parcel in) {
            return new BJBean(in);
        }

        @Override
        public BJBean[] newArray(int size) {
            return new BJBean[size];
        }
    };

    public String getAcc() {
        return acc;
    }

    public String getAddr() {
        return addr;
    }

    public double getBdLat() {
        return bdLat;
    }

    public double getBdLng() {
        return bdLng;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDirection() {
        return direction;
    }

    public double getGgLat() {
        return ggLat;
    }

    public double getGgLng() {
        return ggLng;
    }

    public String getGpsSpeed() {
        return gpsSpeed;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public String getId() {
        return id;
    }

    public String getImei() {
        return imei;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getOtherPosTime() {
        return otherPosTime;
    }

    public String getPosType() {
        return posType;
    }

    public int getStatus() {
        return status;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getTeacherPhone() {
        return teacherPhone;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setBdLat(double bdLat) {
        this.bdLat = bdLat;
    }

    public void setBdLng(double bdLng) {
        this.bdLng = bdLng;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setGgLat(double ggLat) {
        this.ggLat = ggLat;
    }

    public void setGgLng(double ggLng) {
        this.ggLng = ggLng;
    }

    public void setGpsSpeed(String gpsSpeed) {
        this.gpsSpeed = gpsSpeed;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setOtherPosTime(String otherPosTime) {
        this.otherPosTime = otherPosTime;
    }

    public void setPosType(String posType) {
        this.posType = posType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setTeacherPhone(String teacherPhone) {
        this.teacherPhone = teacherPhone;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    /**
     * Returns 0 because none of the written values is a file descriptor, which is what
     * CONTENTS_FILE_DESCRIPTOR would signal.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(imei);
        dest.writeString(content);
        dest.writeInt(status);
        dest.writeString(userId);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeString(teacherPhone);
        dest.writeString(posType);
        dest.writeString(acc);
        dest.writeString(direction);
        dest.writeString(gpsSpeed);
        dest.writeString(gpsTime);
        dest.writeString(otherPosTime);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(studentName);
        // The two extra coordinate pairs follow studentName rather than the first pair, and the
        // constructor reads them at the same position.
        dest.writeDouble(bdLat);
        dest.writeDouble(bdLng);
        dest.writeDouble(ggLat);
        dest.writeDouble(ggLng);
        dest.writeString(addr);
        dest.writeString(userName);
    }
}
