/*
 * BaseEntity carrying a download_cnd_url string and a play_cnd_url string, both null when unset.
 */
package cn.telbero.cinema.entity.cdndata;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * cdn返回数据
 */
public class NewCdnInfoEntity extends BaseEntity {
    public String download_cnd_url;
    public String play_cnd_url;
}
