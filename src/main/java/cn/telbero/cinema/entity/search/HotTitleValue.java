/*
 * Describes a movie entry in a hot-search group that can travel between Android components as a
 * Parcelable. writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds the object
 * through the protected Parcel constructor.
 */
package cn.telbero.cinema.entity.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class HotTitleValue  extends BaseEntity implements Parcelable{
    public int movie_id;
    public String movie_name;/*电影名称 */
    public String movie_image_url;/* 电影海报URL */
    public String movie_index;/* 当前电影第几集 */
    public String movie_vip_state;/* 第3个按钮 */
    public String need_seed_number_str;/* 需要用多少号码值就可以兑换这部电影 */
    public String need_seed_desc_str;/* 需要用多少种子就可以兑换这部电影 */

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or moving a field in
     * one place without the other shifts every later value.
     */
    protected HotTitleValue(Parcel in) {
        movie_id = in.readInt();
        movie_name = in.readString();
        movie_image_url = in.readString();
        movie_index = in.readString();
        // The two seed fields are read and written last, after movie_vip_state.
        movie_vip_state=in.readString();
        need_seed_number_str = in.readString();
        need_seed_desc_str = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(movie_id);
        dest.writeString(movie_name);
        dest.writeString(movie_image_url);
        dest.writeString(movie_index);
        dest.writeString(movie_vip_state);
        dest.writeString(need_seed_number_str);
        dest.writeString(need_seed_desc_str);


    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name when unparceling; newArray only allocates
     * an array of nulls of the given size.
     */
    public static final Creator<HotTitleValue> CREATOR = new Creator<HotTitleValue>() {
        @Override
        public HotTitleValue createFromParcel(Parcel in) {
            return new HotTitleValue(in);
        }

        @Override
        public HotTitleValue[] newArray(int size) {
            return new HotTitleValue[size];
        }
    };
}
