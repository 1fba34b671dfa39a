package com.ralderio.veed.data.db;

import com.litesuits.orm.LiteOrm;
import com.ralderio.veed.base.App;

/** The app's one local database (LiteOrm over SQLite): notices, favourites, history, downloads. */
public class LiteOrmHelper {

    public static final String DB_NAME = "veed.db";

    private static volatile LiteOrm sLiteOrm;

    public static LiteOrm getInstance() {
        if (sLiteOrm == null) {
            synchronized (LiteOrmHelper.class) {
                if (sLiteOrm == null) {
                    sLiteOrm = LiteOrm.newSingleInstance(App.getInstance(), DB_NAME);
                }
            }
        }
        return sLiteOrm;
    }
}
