/*
 * Plain holder for one saved search: its _id, text and type.
 */
package cn.telbero.cinema.entity.searchhistory;

/**
 *搜索记录 ,数据库实体
 */
public class SearchHistory {
        public int _id;
         public  String searchText;
        public String searchType;
    }
