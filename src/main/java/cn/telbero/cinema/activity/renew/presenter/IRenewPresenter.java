/*
 * The requests the view layer can start. Their results arrive later on the view, not as return
 * values.
 */
package cn.telbero.cinema.activity.renew.presenter;

public interface IRenewPresenter {

    void getCategoryByType(String type);
    void getCategoryValueById(String type,String valueId,int pageIndex,int pageSize,int sortType);
    void getTraillerPlayUrl(String trailerId);
}
