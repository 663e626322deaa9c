package cn.telbero.cinema.entity.report;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/*
 * 举报实体类
 */
public class ReportEntity extends BaseEntity {

}
