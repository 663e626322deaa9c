/*
 * BaseEntity response wrapping a single TestCdnEntity in content, null until filled.
 */
package cn.telbero.cinema.entity.cdndata;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class TestCdnResult extends BaseEntity {
    public TestCdnEntity content;
}
