/*
 * Shows the item name with delete and cancel buttons, plus a priority button that appears only
 * when finished is false. Each button dismisses the dialog and then calls the matching
 * DeleteCallback method, if a callback is set. The handlers read the callback field at click time,
 * so setCallback works before or after the dialog is shown. Only onDelete has to be implemented;
 * the other callback methods default to doing nothing.
 */
package com.ralderio.veed.ui.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralderio.veed.R;
import com.ralderio.veed.data.bean.RadioFavorite;

/** Asks before a download is removed; an unfinished one can instead be moved to the front. */
public class DeleteConfirmDialog extends BaseDialog {

    public interface DeleteCallback {
        void onDelete();

        default void onPriority() {
        }

        default void onCancel() {
        }

        default void onItemSelected(RadioFavorite favorite) {
        }

        default void onSkip(RadioFavorite favorite) {
        }

        default void onFavorite(RadioFavorite favorite) {
        }
    }

    private final String name;
    private final boolean finished;
    private DeleteCallback callback;

    public DeleteConfirmDialog(Context context, String itemId, String name, int type, int position, boolean finished) {
        super(context, R.style.PlayerDialog);
        this.name = name;
        this.finished = finished;
    }

    public void setCallback(DeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_delete_confirm;
    }

    @Override
    public void setupViews() {
        ((TextView) findViewById(R.id.tv_delete_name)).setText(name);
        View priority = findViewById(R.id.btn_delete_priority);
        // Priority is offered only for unfinished items; for a finished one the button takes no
        // space.
        priority.setVisibility(finished ? View.GONE : View.VISIBLE);
        priority.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // A null callback still lets each button close the dialog.
                if (callback != null) {
                    callback.onPriority();
                }
            }
        });
        findViewById(R.id.btn_delete_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onDelete();
                }
            }
        });
        findViewById(R.id.btn_delete_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }
}
