/*
 * View-facing entry that starts the classification list load without any paging arguments.
 */
package cn.telbero.cinema.activity.main.fragment.classify.presenter;

public interface ClassifyPresenter {

    void loadClassifyList();
}
