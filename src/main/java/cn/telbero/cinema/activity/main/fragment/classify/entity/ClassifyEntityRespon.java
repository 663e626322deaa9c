/*
 * Holds a ClassifyEntity list under oldFindCategoryList and, unlike its sibling types, does not
 * extend BaseEntity.
 */
package cn.telbero.cinema.activity.main.fragment.classify.entity;

import java.util.List;

public class ClassifyEntityRespon {

    public List<ClassifyEntity> oldFindCategoryList;
}
