/*
 * Holds a result whose content pairs a phone number with a pumpkin seed count, plus a timestamp
 * string. The Gson annotation maps the timestampX field to the key "timestamp", so the Java name
 * differs but the serialized name does not.
 */
package cn.telbero.cinema.entity.user;

import com.google.gson.annotations.SerializedName;
import com.belrafen.vcinemalibrary.base.BaseEntity;

public class PumpkinSpeedEntity extends BaseEntity {

    private ContentBean content;
    @SerializedName("timestamp")
    private String timestampX;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public String getTimestampX() {
        return timestampX;
    }

    public void setTimestampX(String timestampX) {
        this.timestampX = timestampX;
    }

    /**
     * Static nested class, so it can be created without an enclosing PumpkinSpeedEntity instance.
     */
    public static class ContentBean {
        private String phone;
        private int pumpkin_seed;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getPumpkin_seed() {
            return pumpkin_seed;
        }

        public void setPumpkin_seed(int pumpkin_seed) {
            this.pumpkin_seed = pumpkin_seed;
        }
    }
}
