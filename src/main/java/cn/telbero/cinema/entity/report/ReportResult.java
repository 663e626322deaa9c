/*
 * Wraps the server's reply to a report submission in content.
 */
package cn.telbero.cinema.entity.report;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 *举报返回实体
 */
public class ReportResult extends BaseEntity {
    /**
     * Resolves to the nested ReportEntity below, not to the package's own ReportEntity class.
     */
    public ReportEntity content;


    public static class ReportEntity {
        public int code;//（4104，举报成功）（4105，举报类型为空） （4106，举报内容为空）（4107，非法内容）
        public int total; //（今日举报总数）
        public String message;
    }
}
