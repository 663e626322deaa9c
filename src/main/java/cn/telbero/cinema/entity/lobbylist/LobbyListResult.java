/*
 * Wraps the list of LobbyListEntity items as content on top of BaseEntity.
 */
package cn.telbero.cinema.entity.lobbylist;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class LobbyListResult extends BaseEntity {
    public List<LobbyListEntity> content ;
}
