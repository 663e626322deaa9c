/*
 * Implements Output by logging each written line at error level under the tag MyOutput.
 */
package cn.telbero.cinema.netdiagnosis;

import android.util.Log;

public class MyOutput implements Output {
	public static final   String TAG="MyOutput";
	@Override
	public void write(String ping) {
		Log.e(TAG, "write line : "+ping );

	}
}
