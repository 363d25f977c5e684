package com.eltatix.eltatix.requests.requestModels;

/**
 * Price and storefront are whole ints, so a fractional price cannot be carried in this body.
 */
public class BuySubscriptionBodyModel {
    int storefront_id,product_price,product_length = 1;
    String token_id,test7211="test";

    // product_length is not taken from the argument; it always stays 1
    public BuySubscriptionBodyModel(int storefront_id, String token_id, int product_price, int product_length) {
        this.storefront_id = storefront_id;
        this.token_id = token_id;
        this.product_price = product_price;
    }
}
