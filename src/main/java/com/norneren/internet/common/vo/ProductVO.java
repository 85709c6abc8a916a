/*
 * A purchasable product: its price as a BigDecimal, the features it includes, and a checked flag
 * for selection, which is the only field with a setter.
 */
package com.norneren.internet.common.vo;

import java.math.BigDecimal;
import java.util.List;

public class ProductVO {
    private BigDecimal price;
    private boolean checked;
    private List<ProductFeatureVO> productFeatures;

    public BigDecimal getPrice() {
        return price;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<ProductFeatureVO> getProductFeatures() {
        return productFeatures;
    }
}
