/*
 * Describes the three renew requests. Each one reports its result through the `RenewCallback` it
 * is given, not by returning it.
 */
package cn.telbero.cinema.activity.renew.model;

public interface IRenewModel {

    void getCategoryByType(String type, RenewCallback callback);
    void getCategoryValueById(String type,String valueId,int pageIndex,int pageSize,int sortType,RenewCallback callback);
    void getTraillerPlayUrl(String trailerId, RenewCallback callback);
}
