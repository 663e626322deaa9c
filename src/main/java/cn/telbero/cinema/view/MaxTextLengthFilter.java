/*
 * Limits how much text an edit field can hold. filter works out how many incoming characters still
 * fit and passes the input through whole when they all fit; otherwise it trims the input and calls
 * tip, which shows a toast.
 */
package cn.telbero.cinema.view;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import cn.telbero.cinema.application.PumpkinApplication;
import cn.telbero.cinema.R;

/**
 * Caps an edit field at maxLength characters. Input beyond the cap is cut, never splitting a
 * surrogate pair; with showTip the user is told the cap was reached.
 */
public class MaxTextLengthFilter implements InputFilter {

    private final int maxLength;
    private final boolean showTip;

    public MaxTextLengthFilter(int maxLength, boolean showTip) {
        this.maxLength = maxLength;
        this.showTip = showTip;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left once the replaced span from dstart to dend is removed. For example, with
        // maxLength 10, a dest of length 8 and a pure insert, keep is 2.
        int keep = maxLength - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            // Null tells the framework to accept the source unchanged.
            return null;
        }
        tip();
        if (keep <= 0) {
            return "";
        }
        keep += start;
        // keep is now an end index into source. A high surrogate just before it would lose its low
        // half, so it is dropped too.
        if (Character.isHighSurrogate(source.charAt(keep - 1))) {
            keep--;
            if (keep == start) {
                return "";
            }
        }
        return source.subSequence(start, keep);
    }

    private void tip() {
        if (showTip && PumpkinApplication.getInstance() != null) {
            Toast.makeText(PumpkinApplication.getInstance(),
                    PumpkinApplication.getInstance().getString(R.string.views_max_text_length, maxLength),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
