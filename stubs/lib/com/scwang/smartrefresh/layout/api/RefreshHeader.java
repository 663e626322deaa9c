// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout), which no registry serves.
package com.scwang.smartrefresh.layout.api;

/** The view above the content that shows a pull-to-refresh. */
public interface RefreshHeader extends RefreshInternal {
}
