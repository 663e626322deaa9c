/*
 * Response wrapper for the splash request, carrying its splash details in content.
 */
package cn.telbero.cinema.activity.splash.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class SplashEntity extends BaseEntity {
    public SplashInfo content;
}
