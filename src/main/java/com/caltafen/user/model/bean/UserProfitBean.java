/*
 * Carries eight string-valued profit totals and counts (own, superior, upper, an overall total and
 * up_month_total) and implements Parcelable so the values can travel in an Intent or Bundle.
 * writeToParcel and the Parcel constructor form a pair that must keep one fixed field order, and
 * CREATOR is how the framework rebuilds instances from a parcel. The only constructor takes a
 * Parcel.
 */
package com.caltafen.user.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserProfitBean implements Parcelable {

    public String all_total;
    public String my_number;
    public String my_total;
    public String superior_number;
    public String superior_total;
    public String upper_total;
    public String upper_number;
    public String up_month_total;

    public String getAll_total() {
        return all_total;
    }

    public String getMy_number() {
        return my_number;
    }

    public String getMy_total() {
        return my_total;
    }

    public String getSuperior_number() {
        return superior_number;
    }

    public String getSuperior_total() {
        return superior_total;
    }

    public String getUp_month_total() {
        return up_month_total;
    }

    public String getUpper_number() {
        return upper_number;
    }

    public String getUpper_total() {
        return upper_total;
    }

    public void setAll_total(String all_total) {
        this.all_total = all_total;
    }

    public void setMy_number(String my_number) {
        this.my_number = my_number;
    }

    public void setMy_total(String my_total) {
        this.my_total = my_total;
    }

    public void setSuperior_number(String superior_number) {
        this.superior_number = superior_number;
    }

    public void setSuperior_total(String superior_total) {
        this.superior_total = superior_total;
    }

    public void setUp_month_total(String up_month_total) {
        this.up_month_total = up_month_total;
    }

    public void setUpper_number(String upper_number) {
        this.upper_number = upper_number;
    }

    public void setUpper_total(String upper_total) {
        this.upper_total = upper_total;
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them, from my_number to
     * up_month_total. This order differs from the declaration order, and changing one side without
     * the other would shift every value into the wrong field.
     */
    public UserProfitBean(Parcel p) {
        this.my_number = p.readString();
        this.my_total = p.readString();
        this.superior_number = p.readString();
        this.superior_total = p.readString();
        this.upper_number = p.readString();
        this.upper_total = p.readString();
        this.all_total = p.readString();
        this.up_month_total = p.readString();
    }


    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        // This write order is the format read back by the Parcel constructor, so a new field must
        // be added at the same position on both sides.
        p.writeString(my_number);
        p.writeString(my_total);
        p.writeString(superior_number);
        p.writeString(superior_total);
        p.writeString(upper_number);
        p.writeString(upper_total);
        p.writeString(all_total);
        p.writeString(up_month_total);
    }

    /**
     * Required by the Parcelable contract: createFromParcel delegates to the Parcel constructor,
     * and newArray allocates an array of nulls of the given size.
     */
    public static final Creator<UserProfitBean> CREATOR = new Creator<UserProfitBean>() {
        @Override
        public UserProfitBean createFromParcel(Parcel parcel) {
            return new UserProfitBean(parcel);
        }

        @Override
        public UserProfitBean[] newArray(int i) {
            return new UserProfitBean[i];
        }
    };
}
