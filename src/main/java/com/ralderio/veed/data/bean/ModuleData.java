/*
 * A module of movie items tagged by module_key, data_type and secname. It has getters only, and
 * MovieDetailResponse carries a list of these as modules.
 */
package com.ralderio.veed.data.bean;

import java.io.Serializable;
import java.util.List;

public class ModuleData implements Serializable {
    public String module_key;
    public String data_type;
    public String secname;
    public List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> data;

    public String getModule_key() {
        return module_key;
    }

    public String getData_type() {
        return data_type;
    }

    public String getSecname() {
        return secname;
    }

    public List<MovieListResponse2.DataBeanX.DataBean.Movies20Bean> getData() {
        return data;
    }
}
