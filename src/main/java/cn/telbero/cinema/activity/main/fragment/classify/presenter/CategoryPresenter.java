/*
 * View-facing entry that loads a category page by id, page and size.
 */
package cn.telbero.cinema.activity.main.fragment.classify.presenter;

public interface CategoryPresenter {

    void loadClassifyList(String category_id,int pageNum, int numberContent);
}
