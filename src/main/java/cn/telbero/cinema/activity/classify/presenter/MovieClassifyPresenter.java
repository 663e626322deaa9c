package cn.telbero.cinema.activity.classify.presenter;

/**
 * The rank variant also passes sortType.
 */
public interface MovieClassifyPresenter {
    void loadClassifyList(String categoryId, int pageIndex, int pageSize);
    void loadClassifyRankList(String categoryId, int pageIndex, int pageSize,int sortType);
}
