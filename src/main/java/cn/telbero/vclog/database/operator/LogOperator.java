/*
 * Holds a Context, a class token and a DataBaseHelper created from that context; no methods here
 * read them after construction.
 */
package cn.telbero.vclog.database.operator;

import android.content.Context;

import cn.telbero.vclog.database.DataBaseHelper;

public class LogOperator<T> {
    public static final String TAG = LogOperator.class.getName();

    private DataBaseHelper mDBOpenHelper;
    private Context mContext ;
    private Class<T> clazz ;

    public LogOperator(Context context,Class<T> clazz) {
        this.mContext = context;
        this.clazz = clazz ;
        mDBOpenHelper = new DataBaseHelper(mContext);
    }
}
