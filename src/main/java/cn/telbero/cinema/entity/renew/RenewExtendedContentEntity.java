/*
 * Paging data: totals, page size and number, and first/last page flags, with no consistency check
 * between them.
 */
package cn.telbero.cinema.entity.renew;

public class RenewExtendedContentEntity {
    public int total_page ;
    public int total_size ;
    public int page_size ;
    public int page_number ;
    public boolean first_page ;
    public boolean last_page ;
}
