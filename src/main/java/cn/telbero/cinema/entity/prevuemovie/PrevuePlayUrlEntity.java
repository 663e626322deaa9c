/*
 * Wraps the list of PrevuePlayUrl items as content on top of BaseEntity.
 */
package cn.telbero.cinema.entity.prevuemovie;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * 预告片播放地址
 */
public class PrevuePlayUrlEntity extends BaseEntity {
    public List<PrevuePlayUrl> content;
}
