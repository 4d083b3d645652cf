// Stand-in for the IgaWorks commerce SDK's product: what a purchase event reports.
package com.igaworks.commerce;

import java.util.Map;

public class IgawCommerceProductModel {
    private final String description;

    private IgawCommerceProductModel(String description) {
        this.description = description;
    }

    public static IgawCommerceProductModel create(String productId, String productName, double price,
                                                  double discount, int quantity, IgawCommerce.Currency currency,
                                                  IgawCommerceProductCategoryModel category,
                                                  Map<String, String> extraAttrs) {
        return new IgawCommerceProductModel(String.format("{%s, %s, %s, %s, %d, %s, %s, %s}", productId,
                productName, price, discount, quantity, currency, category, extraAttrs));
    }

    @Override
    public String toString() {
        return description;
    }
}
