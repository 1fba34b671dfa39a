package com.ralderio.veed.data.bean;

import java.io.Serializable;

public class ProductBean implements Serializable {
    public String productId;

    public String getProductId() {
        return productId;
    }
}
