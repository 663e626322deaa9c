/*
 * Serializable report details: the reporting user, a list of report types and the infrom_content
 * text.
 */
package cn.telbero.cinema.entity.report;

import java.io.Serializable;
import java.util.List;

public class GetReportBodyEntity implements Serializable{
        public int user_id;          /* 当前用户Id */
        public List<String> inform_type; /* 举报类型 */
        public String infrom_content;
    }
