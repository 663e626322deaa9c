package cn.telbero.cinema.activity.classify.presenter;

/**
 * The rank variant also narrows results by filterId.
 */
public interface MovieClassifyPresenter {
    void loadClassifyList(String categoryId, int rank, int index);
    void loadClassifyRankList(String categoryId, int rank, int index,int filterId);
}
