/*
 * Carries one record of fourteen strings and three ints and lets Android pass it through a Parcel.
 * writeToParcel writes seventeen values in a fixed order, and CREATOR hands the Parcel to the
 * constructor, which reads them back in that order. Four fields, auditName, startType, endType and
 * updateTime, are declared after the accessors but are parceled last, in the same slots on both
 * sides. The fields are public and also have getters and setters over the same state.
 */
package com.fennovel.hddparent.pages.entity.kaoqin;

import android.os.Parcel;
import android.os.Parcelable;

public class JlBean implements Parcelable {

    public String id;
    public String studentName;
    public String className;
    public String gradeName;
    public String imei;
    public String type;
    public String content;
    public int status;
    public String reason;
    public String enabledFlag;
    public String endTime;
    public String startTime;
    public String createTime;

    /**
     * Reads seventeen values in the order writeToParcel writes them; status, startType and endType
     * are ints and the rest are strings. Reordering shifts every later value. A type mismatch makes
     * an int slot be read as part of a string, or a string as an int.
     */
    public JlBean(Parcel in) {
        id = in.readString();
        studentName = in.readString();
        className = in.readString();
        gradeName = in.readString();
        imei = in.readString();
        type = in.readString();
        content = in.readString();
        status = in.readInt();
        reason = in.readString();
        enabledFlag = in.readString();
        endTime = in.readString();
        startTime = in.readString();
        createTime = in.readString();
        auditName = in.readString();
        startType = in.readInt();
        endType = in.readInt();
        updateTime = in.readString();
    }

    /**
     * Rebuilds a JlBean through the Parcel constructor, since Android reads this field by the name
     * CREATOR. newArray gives an array of the requested size with every element null.
     */
    public static final Creator<JlBean> CREATOR = new Creator<JlBean>() {
        @Override
        public JlBean createFromParcel(Parcel in) {
            return new JlBean(in);
        }

        @Override
        public JlBean[] newArray(int size) {
            return new JlBean[size];
        }
    };

    public String getAuditName() {
        return auditName;
    }

    public String getClassName() {
        return className;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEnabledFlag() {
        return enabledFlag;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getEndType() {
        return endType;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getId() {
        return id;
    }

    public String getImei() {
        return imei;
    }

    public String getReason() {
        return reason;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStartType() {
        return startType;
    }

    public int getStatus() {
        return status;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAuditName(String auditName) {
        this.auditName = auditName;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEnabledFlag(String enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEndType(int endType) {
        this.endType = endType;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartType(int startType) {
        this.startType = startType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * These fields are declared after the methods, yet every method above can still use them. In
     * the Parcel layout they fill the last four slots: auditName, then startType, endType and
     * updateTime.
     */
    public String auditName;
    public int startType;
    public int endType;
    public String updateTime;

    /**
     * 0 says the written data holds no file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(studentName);
        dest.writeString(className);
        dest.writeString(gradeName);
        dest.writeString(imei);
        dest.writeString(type);
        dest.writeString(content);
        dest.writeInt(status);
        dest.writeString(reason);
        dest.writeString(enabledFlag);
        // endTime is written before startTime, and the constructor also reads endTime first;
        // swapping only one side would swap the two times on the receiving end.
        dest.writeString(endTime);
        dest.writeString(startTime);
        dest.writeString(createTime);
        dest.writeString(auditName);
        // The two int fields sit between auditName and updateTime; writing them as strings would
        // break the constructor, which reads them with readInt.
        dest.writeInt(startType);
        dest.writeInt(endType);
        dest.writeString(updateTime);
    }
}
