// Stand-in for the support library's AlertDialog.Builder (shrunken name and members kept), over the framework's.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListAdapter;

public class q {
    private final AlertDialog.Builder builder;

    public q(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    /** Title. */
    public q a(int titleId) {
        builder.setTitle(titleId);
        return this;
    }

    /** Message. */
    public q b(int messageId) {
        builder.setMessage(messageId);
        return this;
    }

    /** Positive button. */
    public q a(int textId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textId, listener);
        return this;
    }

    public q a(DialogInterface.OnCancelListener listener) {
        builder.setOnCancelListener(listener);
        return this;
    }

    /** List items. */
    public q a(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        builder.setAdapter(adapter, listener);
        return this;
    }

    /** Create. */
    public AlertDialog b() {
        return builder.create();
    }

    /** Show. */
    public AlertDialog c() {
        return builder.show();
    }
}
