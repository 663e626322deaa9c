/*
 * Contract for loading one page of a category's movies by id, page number and page size.
 */
package cn.telbero.cinema.activity.main.fragment.classify.model;

public interface CategoryModel {

    void loadClassifyList(String category_id,int pageNum, int numberContent, OnLoadCategoryListListener listener);
}
