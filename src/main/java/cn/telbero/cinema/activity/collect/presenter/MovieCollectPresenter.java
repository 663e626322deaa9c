/*
 * Actions a favorites screen asks for: paged loading and deletion.
 */
package cn.telbero.cinema.activity.collect.presenter;

public interface MovieCollectPresenter {

    void loadCollectList(int page, int pageSize);

    void deleteAllCollectData();

    void deleteSingleCollectData(int id);
}
