/*
 * Response wrapper whose content holds the list of films returned for an actor search.
 */
package cn.telbero.cinema.entity.actormovieextensioninfo;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * 描述：根据演员ID搜索相关影片封装对象
 */
public class ActorMovieExtensionResult extends BaseEntity {
    public List<ActorMovieExtensionEntity> content;
}
