/*
 * An AlertDialog whose body is inflated from call_customer_phone_dialog in every constructor, so
 * the title and enter views exist right after construction. setTitle changes the title only for
 * non-empty text. A tap on the enter view is forwarded to the OnClickListener registered with
 * setOnclickListener. The dialog does not dismiss itself on that tap, so closing it is up to the
 * listener.
 */
package cn.telbero.cinema.view.customdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.telbero.cinema.R;

public class CallCustomerPhoneAlertDialog extends AlertDialog implements View.OnClickListener{
    private TextView titleView;
    private TextView enterView;

    private CallCustomerPhoneAlertDialog.OnClickListener clickListener;


    public CallCustomerPhoneAlertDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CallCustomerPhoneAlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public CallCustomerPhoneAlertDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context context){
        View view = View.inflate(context, R.layout.call_customer_phone_dialog,null);
        // Set in the constructor, before the dialog is first created, so the AlertDialog uses this
        // view as its content.
        setView(view);
        titleView = (TextView)view.findViewById(R.id.tv_title);

        enterView = (TextView)view.findViewById(R.id.tv_enter);
        enterView.setOnClickListener(this);
    }

    /**
     * A call with a String argument resolves to this overload rather than
     * AlertDialog.setTitle(CharSequence), so it writes the custom titleView. Null or empty text is
     * ignored and the layout's text stays. Returns this for chaining.
     */
    public CallCustomerPhoneAlertDialog setTitle(String title){
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }

        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_enter://进入过影后
                // With no listener registered, the tap does nothing; in either case the dialog
                // stays open.
                if(clickListener != null)clickListener.enter();
                break;
        }
    }

    /**
     * Holds one listener; a later call replaces the earlier one, and null clears it.
     */
    public void setOnclickListener(CallCustomerPhoneAlertDialog.OnClickListener listener){
        this.clickListener = listener;
    }

    public interface OnClickListener{
        void enter();
    }
}
