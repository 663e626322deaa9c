/*
 * Reuses the inherited title and list screen; initData only runs the parent's setup.
 */
package cn.telbero.cinema.activity.category;

import cn.telbero.cinema.activity.base.BaseTitleRecyclerViewActivity;

public class CategoryScreenActivity extends BaseTitleRecyclerViewActivity {


    @Override
    public void initData() {
        super.initData();

    }
}
