/*
 * Request body for one page of the lobby list: page count and number, a tab type and a user id. It
 * is Serializable so it can pass through Java serialization.
 */
package cn.telbero.cinema.entity.lobbylist;

import java.io.Serializable;

/**
 * 获取大厅列表请求
 */
public class GetLobbyListBody implements Serializable {
    public int page_count;
    public int page_number;
    public String tab_type;
    public int user_id;
}
