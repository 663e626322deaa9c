/*
 * Extends BaseEntity with a public content field of type DiagnosisPlayEntity.
 */
package cn.telbero.cinema.netdiagnosis;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class DiagnosisPlayInfo extends BaseEntity{
    public DiagnosisPlayEntity content;
}
