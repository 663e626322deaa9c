/*
 * Result wrapper whose content list carries the ClassifyEntity entries passed to
 * OnLoadClassifyListListener.onSuccess.
 */
package cn.telbero.cinema.activity.main.fragment.classify.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class ClassifyEntityResult extends BaseEntity {
    public List<ClassifyEntity> content;
}
