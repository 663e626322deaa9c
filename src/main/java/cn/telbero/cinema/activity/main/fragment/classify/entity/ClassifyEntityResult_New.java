/*
 * Result wrapper for the classification list that loadClassifyList_new fetches and
 * ClassifyView.addClassifyData receives.
 */
package cn.telbero.cinema.activity.main.fragment.classify.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * 分类
 */

public class ClassifyEntityResult_New extends BaseEntity{

    public List<ClassifyEntity_New> content;
}
