/*
 * Serializable body that names the reported item by type and _id, together with the report
 * details.
 */
package cn.telbero.cinema.entity.report;

import java.io.Serializable;

public class GetReportBody implements Serializable{
        public int type;//内容type
        public String _id;//内容id
        public GetReportBodyEntity inform_contents; //举报内容
    }
