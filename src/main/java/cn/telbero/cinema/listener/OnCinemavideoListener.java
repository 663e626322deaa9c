/*
 * Callback contract through which a cinema list hands item, upcoming-title, history, order-button
 * and banner clicks to its host, each call carrying the clicked item's id and type.
 */
package cn.telbero.cinema.listener;

import android.view.View;

/**
 * 影库列表页回调接口
 */
public interface OnCinemavideoListener {
    /**
     * to 详情页面
     */
    void gotoCinemaVideoListener(View v, int position, String id, String title, int type, int len, String imageURl);

    void gotoUpComingCinemaVideoListener(View v, int position, String id,String title, int type, String imageURl);

    void historyAndCollectToCinemaListener(String id, int position, int type, String imageURl);

    void orderbuttonclick(String movieId, int type, int position, String title,int isNeedVipToMovie);


    void bannerOnClickListener(String id, String movieWebUrl, int type, String title);
}
