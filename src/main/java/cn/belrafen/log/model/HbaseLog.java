/*
 * Mutable bean describing one HBase cell as four strings: the row key, the column family and
 * qualifier that name the column, and the cell value.
 */
package cn.belrafen.log.model;

/**
 * Hbase的日志实体类
 * 
 *
 */
public class HbaseLog {

	/**
	 * All four start null, and the setters accept any value, including null.
	 */
	private String rowKey;
	private String columnFamily;
	private String columnQualifier;
	private String columnValue;

	public String getRowKey() {
		return rowKey;
	}

	public void setRowKey(String rowKey) {
		this.rowKey = rowKey;
	}

	public String getColumnFamily() {
		return columnFamily;
	}

	public void setColumnFamily(String columnFamily) {
		this.columnFamily = columnFamily;
	}

	public String getColumnQualifier() {
		return columnQualifier;
	}

	public void setColumnQualifier(String columnQualifier) {
		this.columnQualifier = columnQualifier;
	}

	public String getColumnValue() {
		return columnValue;
	}

	public void setColumnValue(String columnValue) {
		this.columnValue = columnValue;
	}

}
