/*
 * Contract for two classification loads: a paged one that takes a JSONArray, and a parameterless
 * newer one with its own listener type.
 */
package cn.telbero.cinema.activity.main.fragment.classify.model;

import com.alibaba.fastjson.JSONArray;

public interface ClassifyModel {

    void loadClassifyList(int pageNum,int position, JSONArray new_oldCategoryList, OnLoadClassifyListListener listener);
    void loadClassifyList_new( New_OnLoadClassifyListListener listener);
}
