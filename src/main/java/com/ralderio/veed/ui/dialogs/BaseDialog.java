package com.ralderio.veed.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

/** Dialog base: shows the layout its subclass names, binds its views, then lets it set them up. */
public abstract class BaseDialog extends Dialog {

    protected Context baseContext;
    protected Context context;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.baseContext = context;
        this.context = context;
    }

    public abstract int getLayoutId();

    public void setupViews() {
    }

    public void populateViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        setupViews();
        populateViews();
    }
}
