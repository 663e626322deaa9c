package cn.telbero.cinema.entity.scan;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 扫码登录请求实体
 */
public class ScanLoginRequest extends BaseEntity {

    /* 接口操作平台1android  2ios  3web */
    public int platform;

    /* 扫码登录data */
    public ScanLoginEntity content;
}
