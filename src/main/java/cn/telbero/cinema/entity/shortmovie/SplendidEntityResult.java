/*
 * Wraps the list of SplendidEntity short videos in the public content field.
 */
package cn.telbero.cinema.entity.shortmovie;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;

public class SplendidEntityResult extends BaseEntity {

    public ArrayList<SplendidEntity> content;
}
