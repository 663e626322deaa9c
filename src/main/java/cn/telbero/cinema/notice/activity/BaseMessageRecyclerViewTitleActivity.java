/*
 * Sets the inherited page counter to 1 in an instance initializer, which runs before any subclass
 * constructor body.
 */
package cn.telbero.cinema.notice.activity;

import cn.telbero.cinema.activity.base.BaseTitleRecyclerViewActivity;

public abstract class BaseMessageRecyclerViewTitleActivity extends BaseTitleRecyclerViewActivity{
    {
        page = 1;
    }
}
