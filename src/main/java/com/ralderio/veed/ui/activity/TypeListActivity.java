package com.ralderio.veed.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.ralderio.veed.util.StringDecoder;

/** A typed list page: the FragmentHostActivity opened with a type id. */
public class TypeListActivity extends FragmentHostActivity {

    public static void startActivity(Context context, int id) {
        Intent intent = new Intent(context, TypeListActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), id);
        context.startActivity(intent);
    }
}
